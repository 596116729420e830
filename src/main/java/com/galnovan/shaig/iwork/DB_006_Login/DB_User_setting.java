/*
 * Declares DB_User_setting as an empty class with no fields or methods.
 */
package com.galnovan.shaig.iwork.DB_006_Login;

public class DB_User_setting {
}

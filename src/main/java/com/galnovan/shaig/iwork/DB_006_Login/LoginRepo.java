/*
 * Declares LoginRepo with one private DBHelper field and no constructor or methods.
 */
package com.galnovan.shaig.iwork.DB_006_Login;

import com.galnovan.shaig.iwork.DB.DBHelper;

public class LoginRepo {

    private DBHelper dbHelper;
}

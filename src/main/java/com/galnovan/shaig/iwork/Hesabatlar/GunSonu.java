/*
 * Activity with no behaviour beyond what AppCompatActivity gives.
 */
package com.galnovan.shaig.iwork.Hesabatlar;

import android.support.v7.app.AppCompatActivity;

public class GunSonu extends AppCompatActivity{
}

package com.galnovan.shaig.iwork.BarcodeScanner;

import android.app.Activity;

/**
 * Declares no members, so it behaves exactly like a plain Activity.
 */
public class BaseScannerActivity extends Activity {

}

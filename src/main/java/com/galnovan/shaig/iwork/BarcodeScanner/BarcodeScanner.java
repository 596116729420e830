/*
 * Camera barcode screen: onCreate builds the ZBar view, the camera runs only between onResume and
 * onPause, and the first decoded code is written into the goods list's static search field before
 * the screen closes. SatishMallarList.searchView must already exist when a result arrives.
 */
package com.galnovan.shaig.iwork.BarcodeScanner;

import android.os.Bundle;

import com.galnovan.shaig.iwork.Page_Mallar_list.SatishMallarList;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Scans a barcode with the camera and hands it to the goods list's search field.
 */
public class BarcodeScanner extends BaseScannerActivity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZBarScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered before startCamera, so the first decoded frame already has
        // somewhere to go.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; onResume restarts it.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Passing false sets the text without submitting the query.
        SatishMallarList.searchView.setQuery(rawResult.getContents(), false);
        finish();
    }
}

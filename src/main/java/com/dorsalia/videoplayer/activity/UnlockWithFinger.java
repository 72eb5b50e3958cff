/*
 * Opens MainActivity only after the fingerprint helper library reports a matching finger. onCreate
 * builds the helper with this activity as its callback, onResume starts listening and onPause
 * stops it, so scanning runs only while the screen is in the foreground. The callbacks below are
 * how results come back; they only update the message text or move on to MainActivity.
 */
package com.dorsalia.videoplayer.activity;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.dorsalia.videoplayer.R;

public class UnlockWithFinger extends AppCompatActivity implements FingerPrintAuthCallback {
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private TextView mAuthMsgTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_with_finger);
        this.mAuthMsgTv = findViewById(R.id.auth_message_tv);
        this.mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
    }

    public void onResume() {
        super.onResume();
        // The prompt is reset on every resume, so a mismatch or error message from an earlier
        // attempt does not stay on screen.
        this.mAuthMsgTv.setText(R.string.scanfinger);
        this.mFingerPrintAuthHelper.startAuth();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onPause() {
        super.onPause();
        this.mFingerPrintAuthHelper.stopAuth();
    }

    public void onNoFingerPrintHardwareFound() {
    }

    public void onNoFingerPrintRegistered() {
        this.mAuthMsgTv.setText(R.string.registerFinger);
    }

    public void onBelowMarshmallow() {
    }

    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        Toast.makeText(this, "Authentication succeeded.", Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes this screen from the back stack, so pressing back in MainActivity does
        // not return to the scanner.
        finish();
    }

    public void onAuthFailed(int errorCode, String errorMessage) {
        // Only codes 456 and 843 change the message: 456 shows the app's own mismatch string and
        // 843 shows the text the library supplied. Any other code, 566 included, leaves the
        // current text unchanged.
        switch (errorCode) {
            case 456:
                this.mAuthMsgTv.setText(R.string.mismachFinger);
                return;
            case 566:
                return;
            case 843:
                this.mAuthMsgTv.setText(errorMessage);
                return;
            default:
                return;
        }
    }
}

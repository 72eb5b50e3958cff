/*
 * Runs a fingerprint scan through FingerPrintAuthHelper and, on success, turns the fingerprint
 * lock on or off in AppSharedPrefrence. The helper is created in onCreate with this activity as
 * its callback, started in onResume and stopped in onPause, so scanning follows the activity's
 * foreground lifetime. A successful scan enables the fingerprint lock when the stored lock state
 * is "LockState2" and otherwise removes the lock. Both outcomes, and back, return to
 * SettingActivity.
 */
package com.dorsalia.videoplayer.activity;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.multidots.fingerprintauth.FingerPrintUtils;
import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;

public class FingerLock extends AppCompatActivity implements FingerPrintAuthCallback {

    // Displays messages about the fingerprint authentication
    private TextView mAuthMsgTv;
    // Shown when no fingerprint is registered; opens the security settings
    private Button mGoToSettingsBtn;
    // Reference of FingerPrintAuthHelper
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private AppSharedPrefrence appSharedPrefrence;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_lock);
        // Preferences shared with the other lock screens; onAuthSuccess reads and writes the lock
        // state through this instance.
        appSharedPrefrence=new AppSharedPrefrence(FingerLock.this);

        mGoToSettingsBtn = (Button) findViewById(R.id.go_to_settings_btn);
        // The settings button only becomes visible from onNoFingerPrintRegistered.
        mGoToSettingsBtn.setOnClickListener(view -> FingerPrintUtils.openSecuritySettings(FingerLock.this));

        // Displays message auth or not
        mAuthMsgTv = (TextView) findViewById(R.id.auth_message_tv);

        // To set callback inside the helper to identify the Authentication status
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, because onNoFingerPrintRegistered may have shown the button and
        // replaced the prompt during an earlier visit.
        mGoToSettingsBtn.setVisibility(View.GONE);
        mAuthMsgTv.setText(R.string.scanfinger);
        mFingerPrintAuthHelper.startAuth();
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startAuth in onResume, so each resume starts a fresh scan after the previous
        // one was stopped.
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintRegistered() {
        mAuthMsgTv.setText( R.string.registerFinger);
        mGoToSettingsBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBelowMarshmallow() {

    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject successCrypto) {
        // "LockState2" is the state written after any lock removal, so here it means no lock is
        // set and the scan enables the fingerprint lock. Any other state, such as "FingerLock"
        // from SettingActivity's switch, is treated as a removal request.
        if (appSharedPrefrence.getLockState().equals("LockState2")){
            appSharedPrefrence.setLockState("FingerLock");
            appSharedPrefrence.setPassVal("Safe");
            // "Done" here matches the value that SettingActivity and SetPasswordActivity read as
            // change mode.
            appSharedPrefrence.setChangePass("Done");
            Toast.makeText(FingerLock.this, "Authentication succeeded.", Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(FingerLock.this,SettingActivity.class);
            startActivity(intent);
            finish();
        }else{
            // These are the same three values that CheckPtrnActivity writes when it removes a
            // pattern, so settings and splash treat both kinds of lock alike once removed.
            appSharedPrefrence.setLockState("LockState2");
            appSharedPrefrence.setPattern("Removed");
            appSharedPrefrence.setPassVal("Unsafe");
            Toast.makeText(FingerLock.this, "Lock Removed", Toast.LENGTH_SHORT).show();
            Intent intent=new Intent(FingerLock.this,SettingActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Error codes reported by FingerPrintAuthHelper
        switch (errorCode) {
            // Code 456 shows the mismatch text, 566 changes nothing, and 843 shows the helper's
            // own message; any other code leaves the current text as it is.
            case 456:
                mAuthMsgTv.setText(R.string.mismachFinger);
                break;
            case 566:
                break;
            case 843:
                mAuthMsgTv.setText(errorMessage);
                break;
            default:
        }
    }
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(FingerLock.this,SettingActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {

    }

}

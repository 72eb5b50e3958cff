/*
 * Settings screen whose switch turns the app lock on or off and whose change-password row starts a
 * pattern change. Each decision reads AppSharedPrefrence: PassVal is "Safe" while a lock is set,
 * LockState names the lock, and ChangePass is written here before each handoff to tell
 * CheckPtrnActivity and SetPasswordActivity whether they are removing or changing. checkFinger
 * chooses between pattern setup and a fingerprint-or-pattern dialog depending on the device, and
 * onResume syncs the switch with PassVal. Each navigation from here finishes this activity, and
 * the lock screens return by starting it anew.
 */
package com.dorsalia.videoplayer.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;

public class SettingActivity extends AppCompatActivity {
    private Switch mySwitch;
    private AppSharedPrefrence appSharedPrefrence;
    /**
     * Held as a field so an earlier dialog can be dismissed before a new one is shown, and so the
     * dialog's own click handlers can close it.
     */
    private ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView actionBarText=(TextView) findViewById(R.id.tv_actionbar);
        LinearLayout changePasswordLayout=findViewById(R.id.changePassword);
        mySwitch =  findViewById(R.id.mySwitch);
        appSharedPrefrence=new AppSharedPrefrence(SettingActivity.this);
        actionBarText.setText(R.string.setting);
          mySwitch.setOnClickListener(v -> {
              // Written on every switch tap, before branching, so the next screen runs in setup or
              // removal mode rather than with a leftover "Done" from the change row.
              appSharedPrefrence.setChangePass("GoToChange");
                // isChecked already reflects the tap, so this branch is the user turning the
                // switch on while no lock is set; every other tap is handled as removal and routed
                // by the kind of lock.
                if (mySwitch.isChecked() && appSharedPrefrence.getPassVal().equals("Unsafe")) {
                    checkFinger();
                } else if (appSharedPrefrence.getLockState().equals("FingerLock")){
                    // Reached with the lock state "FingerLock", so a successful scan in FingerLock
                    // takes its removal path.
                    Intent intent=new Intent(SettingActivity.this,FingerLock.class);
                    startActivity(intent);
                    finish();
                }else{
                    // With "GoToChange" set, CheckPtrnActivity clears the pattern once the user
                    // confirms it.
                    Intent intent=new Intent(SettingActivity.this,CheckPtrnActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        changePasswordLayout.setOnClickListener(v -> {
            // "Removed" is the pattern value after any removal, and enabling the fingerprint lock
            // leaves it as it was, so a change is only offered when a pattern is actually stored.
            if (appSharedPrefrence.getPattren().equals("Removed")){
                if (appSharedPrefrence.getLockState().equals("FingerLock")){
                    Toast.makeText(SettingActivity.this, "Can not reset fingerPrint", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SettingActivity.this, "First set password", Toast.LENGTH_SHORT).show();
                }
            }else{
                // "Done" makes CheckPtrnActivity show the change prompt and forward to
                // SetPasswordActivity after confirmation.
                appSharedPrefrence.setChangePass("Done");
                Intent intent=new Intent(SettingActivity.this,CheckPtrnActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void checkFinger() {
        // FingerprintManager exists only from API 23; older devices go straight to the pattern
        // flow, as do devices without the fingerprint service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The service is checked for null before the cast; a missing service or no
                // detected sensor both lead to the pattern flow.
                if (getSystemService(FINGERPRINT_SERVICE) == null || !((FingerprintManager) getSystemService(FINGERPRINT_SERVICE)).isHardwareDetected()) {
                    // "Done" means an existing pattern has to be confirmed first; otherwise a new
                    // pattern is set directly.
                    if (appSharedPrefrence.getChangePass().equals("Done")){
                        Intent intent=new Intent(SettingActivity.this,CheckPtrnActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        Intent intent=new Intent(SettingActivity.this,SetPasswordActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    try {
                        // An earlier dialog is dismissed before the field is reassigned, so it is
                        // not left on screen without a reference.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                       // The ProgressDialog serves only as a container: it is shown with an empty
                       // title and message, and its content is then replaced by the choose_lock
                       // layout. It cannot be cancelled, so the user has to pick one of the three
                       // icons.
                       progressDialog = ProgressDialog.show(this, "", "", true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setContentView(R.layout.choose_lock);
                        ImageView patternImage = (ImageView) progressDialog.findViewById(R.id.pattern);
                        ImageView fingerImage = (ImageView) progressDialog.findViewById(R.id.finger);
                        ImageView cancelImage = (ImageView) progressDialog.findViewById(R.id.cancel);
                        patternImage.setOnClickListener(v -> {
                            Intent intent=new Intent(SettingActivity.this,SetPasswordActivity.class);
                            startActivity(intent);
                            progressDialog.dismiss();
                            finish();
                        });
                        fingerImage.setOnClickListener(v -> {
                            Intent intent=new Intent(SettingActivity.this,FingerLock.class);
                            startActivity(intent);
                            progressDialog.dismiss();
                            finish();
                        });
                        cancelImage.setOnClickListener(v -> {
                            // The tap has already checked the switch, but no lock was set, so
                            // cancel unchecks it again.
                            mySwitch.setChecked(false);
                            progressDialog.dismiss();
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (appSharedPrefrence.getChangePass().equals("Done")){
                Intent intent=new Intent(SettingActivity.this,CheckPtrnActivity.class);
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent(SettingActivity.this, SetPasswordActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the switch with the stored value each time the screen returns, which undoes a
        // tap that did not end in a lock change.
        if(appSharedPrefrence.getPassVal().equals("Safe")) {
            mySwitch.setChecked(true);
        } else {
            mySwitch.setChecked(false);
        }
    }
}

/*
 * Confirms the user's stored lock pattern before either removing the lock or moving on to set a
 * new pattern. pLock configures the pattern view and attaches a listener that saves each completed
 * drawing as a string in newPassword. The save button compares that string with the pattern held
 * in AppSharedPrefrence. The ChangePass preference, written by SettingActivity before it opens
 * this screen, picks both the prompt text and the outcome: "GoToChange" clears the lock and
 * returns to settings, and any other value forwards to SetPasswordActivity.
 */
package com.dorsalia.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;

import java.util.List;

public class CheckPtrnActivity extends AppCompatActivity {
    private PatternLockView patternLockView;
    /**
     * String form of the last completed drawing; it stays null until the user finishes one, which
     * is why the click handler checks for null before comparing.
     */
    private String newPassword;
    private AppSharedPrefrence appSharedPrefrence;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_ptrn);

        patternLockView= (PatternLockView) findViewById(R.id.patter_lock_view_check);
        TextView profileName=findViewById(R.id.profile_name_check);
        TextView saveButton=findViewById(R.id.save_Pattern_check);
        appSharedPrefrence=new AppSharedPrefrence(CheckPtrnActivity.this);
        // "Done" is written by the change-password row in SettingActivity; any other value,
        // including the "GoToChange" written by the switch, shows the removal prompt.
        if (appSharedPrefrence.getChangePass().equals("Done")){
            profileName.setText(R.string.ConfirmChangeText);
        }else {
            profileName.setText(R.string.ConfirmRemoveText);
        }

        pLock();

        saveButton.setOnClickListener(v -> {
            String savedPattern=appSharedPrefrence.getPattren();
            // Only the latest drawing counts, because each completion overwrites newPassword, so
            // redrawing before tapping save compares the new drawing.
            if (newPassword != null && newPassword.equals(savedPattern)){
                if (appSharedPrefrence.getChangePass().equals("GoToChange")){
                    // Removal writes "Removed" in place of the pattern, "Unsafe" as the pass value
                    // and "LockState2" as the lock state. SettingActivity reads these back to show
                    // its switch off, and SplashActivity reads them to skip the lock screen.
                    appSharedPrefrence.setPattern("Removed");
                    appSharedPrefrence.setPassVal("Unsafe");
                    appSharedPrefrence.setLockState("LockState2");
                    Intent intent=new Intent(CheckPtrnActivity.this,SettingActivity.class);
                    startActivity(intent);
                    finish();
                    Toast.makeText(CheckPtrnActivity.this, "Password Removed ", Toast.LENGTH_SHORT).show();
                }else{
                    // Confirming the old pattern in change mode leads straight to setting a new
                    // one.
                    Intent intent=new Intent(CheckPtrnActivity.this,SetPasswordActivity.class);
                    startActivity(intent);
                    finish();
                }
            }else{
                Toast.makeText(CheckPtrnActivity.this, "Password not match", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void pLock() {
        // A 3-dot grid with the same setup as SetPasswordActivity, so a drawing here is encoded
        // the same way as the saved pattern it is compared with.
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int)com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int)ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int)ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.colorAccent));
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
        patternLockView.addPatternLockListener(mPatternLockViewListener);
    }

    private final PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete");
            // patternToString encodes the drawn dot sequence through this view; the result is only
            // stored here and is compared when save is tapped.
            newPassword=PatternLockUtils.patternToString(patternLockView, pattern);
        }
        @Override
        public void onCleared() { }
    };
    @Override
    public void onBackPressed() {
        // Back starts a fresh SettingActivity and finishes this screen, which leaves the stored
        // preferences unchanged.
        Intent intent=new Intent(CheckPtrnActivity.this,SettingActivity.class);
        startActivity(intent);
        finish();
    }
}

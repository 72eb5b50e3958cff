/*
 * Lock screen that SplashActivity opens when a pattern lock is active: the user draws a pattern,
 * and MainActivity opens only if the drawing matches the stored one. onCreate configures the view
 * through pLock and attaches the listener, whose onComplete does the comparison. A wrong drawing
 * produces no message or counter and leaves the user here to draw again.
 */
package com.dorsalia.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;

import java.util.List;

public class PatternActivity extends AppCompatActivity  {
    private PatternLockView patternLockView;
    private TextView profileName;
    private AppSharedPrefrence appSharedPrefrence;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        patternLockView= (PatternLockView) findViewById(R.id.enter_patter_lock);
        profileName=findViewById(R.id.profile_name);
        appSharedPrefrence=new AppSharedPrefrence(PatternActivity.this);
        pLock();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart, so the prompt is restored each time the activity becomes visible again.
        profileName.setText(R.string.draw_pattern);
    }

    private void pLock() {
        // A 3-dot grid configured like the one in SetPasswordActivity, so a drawing encodes the
        // same way as the pattern saved there.
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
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

            // The drawing is encoded as a string through this view and compared by exact string
            // equality with the stored value.
            String newLock=PatternLockUtils.patternToString(patternLockView, pattern);
            String oldLock=appSharedPrefrence.getPattren();
            if (newLock.equals(oldLock)){
                // Finishing after the start keeps this lock screen off the back stack, so back
                // from MainActivity does not return to it.
                Intent intent=new Intent(PatternActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
        @Override
        public void onCleared() {
        }
    };
}

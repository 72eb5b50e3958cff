/*
 * Two-step pattern setup: the user draws on the first view and taps save, then redraws on a second
 * view and taps confirm. Only a matching pair is written to AppSharedPrefrence as the new pattern
 * lock. Both views share one listener, and confirmBoolean tells it which step is active: true
 * sends a completed drawing to firstPattern and firstLength, false sends it to secondPattern. The
 * save handler flips the flag and swaps which views are visible, and the confirm handler compares
 * the saved copy with the second drawing.
 */
package com.dorsalia.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;

import java.util.List;

public class SetPasswordActivity extends AppCompatActivity{
    private PatternLockView mPatternLockView,mPatternLockView2;
    /**
     * All three start as null; savedPattern gets a value only when save accepts a drawing.
     */
    private String firstPattern,secondPattern,savedPattern=null;
    /**
     * True while the first view collects input; an accepted save sets it to false for the rest of
     * this activity.
     */
    private boolean confirmBoolean;
    private TextView saveButton,confirmButton,textLimit,profileName;
    private CardView cardViewSave,cardViewConfirm;
    /**
     * Length of the encoded first drawing; it stays 0 until a drawing completes, so tapping save
     * before drawing is rejected.
     */
    private int firstLength;
    private AppSharedPrefrence appSharedPrefrence;
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreate, so both views are already assigned here.
        profileName.setText(R.string.draw_pattern);
        textLimit.setText(R.string.passlimit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        appSharedPrefrence=new AppSharedPrefrence(SetPasswordActivity.this);
        mPatternLockView2= (PatternLockView) findViewById(R.id.patter_lock_view2);
        confirmButton=findViewById(R.id.save_Pattern2);
        saveButton=findViewById(R.id.save_Pattern);
        cardViewSave=findViewById(R.id.cardViewSave);
        cardViewConfirm=findViewById(R.id.cardViewConfirm);
        profileName=findViewById(R.id.profile_name);
        textLimit=findViewById(R.id.textlimit);
        // Has to be true before any drawing, so the first completed pattern is routed to
        // firstPattern.
        confirmBoolean=true;
        pLock();
        savePattern();
        confirmPattern();
    }
    private void savePattern(){
        saveButton.setOnClickListener(v -> {
            // Accepts an encoded length from 4 to 6: a first pattern whose string has length 3 or
            // 7 gets the toast, and length 5 moves on to confirmation.
            if (firstLength>=4 && firstLength<=6) {
                // A snapshot of the first drawing; after the flag flips below, the listener no
                // longer writes firstPattern, so the two stay equal.
                savedPattern = firstPattern;
                cardViewSave.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.INVISIBLE);
                mPatternLockView.setVisibility(View.INVISIBLE);
                textLimit.setVisibility(View.INVISIBLE);
                cardViewConfirm.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                mPatternLockView2.setVisibility(View.VISIBLE);
                profileName.setText(R.string.confirm);
                // From here on, every completed drawing is recorded as secondPattern.
                confirmBoolean=false;
                // The second view is configured, and the shared listener attached, only once it is
                // shown.
                pLockConfirm();
            }else {
                Toast.makeText(SetPasswordActivity.this, "Please Draw a pattern", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void confirmPattern(){
        confirmButton.setOnClickListener(v -> {
            // If nothing has been drawn on the second view, secondPattern is null and equals
            // returns false, so the failure branch runs.
            if (savedPattern.equals(secondPattern)){
                // The pattern "Safe" and "Pattern" values are what make SplashActivity open
                // PatternActivity on the next launch and SettingActivity show its switch on.
                appSharedPrefrence.setPattern(firstPattern);
                appSharedPrefrence.setPassVal("Safe");
                appSharedPrefrence.setLockState("Pattern");
                if (appSharedPrefrence.getChangePass().equals("Done")){
                    Toast.makeText(SetPasswordActivity.this, "Password Changed", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(SetPasswordActivity.this, "Set Password", Toast.LENGTH_SHORT).show();
                }
            }else{
                // In change mode both toasts are queued one after the other; otherwise only the
                // second one is shown.
                if (appSharedPrefrence.getChangePass().equals("Done")){
                    Toast.makeText(SetPasswordActivity.this, "Password not Changed", Toast.LENGTH_SHORT).show();
                }
                Toast.makeText(SetPasswordActivity.this, "Unable to Set Password", Toast.LENGTH_SHORT).show();
            }

        });
    }
    private void pLock() {
        mPatternLockView = (PatternLockView) findViewById(R.id.patter_lock_view);
        mPatternLockView.setDotCount(3);
        mPatternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        mPatternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);
        mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(this, R.color.colorAccent));
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
    }
    private void pLockConfirm() {
        mPatternLockView2.setDotCount(3);
        mPatternLockView2.setDotNormalSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        mPatternLockView2.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView2.setPathWidth((int) ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        mPatternLockView2.setAspectRatioEnabled(true);
        mPatternLockView2.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        mPatternLockView2.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView2.setDotAnimationDuration(150);
        mPatternLockView2.setPathEndAnimationDuration(100);
        // The confirm view uses colorPrimary for its correct state, unlike the first view's
        // colorAccent; this is the only setup difference between the two.
        mPatternLockView2.setCorrectStateColor(ResourceUtils.getColor(this, R.color.colorPrimary));
        mPatternLockView2.setInStealthMode(false);
        mPatternLockView2.setTactileFeedbackEnabled(true);
        mPatternLockView2.setInputEnabled(true);
        mPatternLockView2.addPatternLockListener(mPatternLockViewListener);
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
            if (confirmBoolean){
                // The first drawing is encoded through the first view and the second through
                // mPatternLockView2, matching the view each step uses.
                firstPattern=PatternLockUtils.patternToString(mPatternLockView, pattern);
                firstLength=firstPattern.length();
            }else{
                secondPattern=PatternLockUtils.patternToString(mPatternLockView2, pattern);
            }
        }
        @Override
        public void onCleared() { }
    };

    @Override
    public void onBackPressed() {
        // Back discards any drawings and returns to settings without writing preferences.
        Intent intent=new Intent(SetPasswordActivity.this,SettingActivity.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Launch screen that waits one second on a background thread and then routes by the stored lock.
 * It opens UnlockWithFinger when PassVal is "Safe" and LockState is "FingerLock", PatternActivity
 * when PassVal is "Safe" and LockState is "Pattern", and MainActivity otherwise. Each branch
 * finishes the splash, so back never returns to it.
 */
package com.dorsalia.videoplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;

public class SplashActivity extends AppCompatActivity {
    private AppSharedPrefrence appSharedPrefrence;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        appSharedPrefrence=new AppSharedPrefrence(SplashActivity.this);
        showView();
    }

    private void showView() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The delay runs on the worker thread, so the splash layout stays on screen
                    // while it waits; the next activity is also started from this thread.
                    sleep(1000);
                    // PassVal has to be "Safe" for either lock screen, so a lock state left behind
                    // after a removal, such as "LockState2" with "Unsafe", falls through to
                    // MainActivity.
                    if(appSharedPrefrence.getPassVal().equals("Safe") && appSharedPrefrence.getLockState().equals("FingerLock")) {
                        Intent intent = new Intent(SplashActivity.this, UnlockWithFinger.class);
                        startActivity(intent);
                        finish();
                    } else if (appSharedPrefrence.getPassVal().equals("Safe") && appSharedPrefrence.getLockState().equals("Pattern")){
                        Intent intent = new Intent(SplashActivity.this, PatternActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, is only printed, and no next
                    // screen is started.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}

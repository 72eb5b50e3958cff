/*
 * Robolectric tests of the app lock, set through the settings switch as a drawn pattern or a
 * fingerprint. Lock state lives in AppSharedPrefrence: the pattern as a string of dot digits,
 * PassVal ("Safe" or "Unsafe") and LockState ("Pattern" or "FingerLock"). patternLock and
 * fingerLock write that state directly, as a finished setup would. settings() launches the app,
 * gets past whichever lock screen comes up, and opens settings from the drawer, so each test can
 * change the lock and relaunch to see which screen the splash picks.
 */
package com.dorsalia.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.dorsalia.videoplayer.activity.CheckPtrnActivity;
import com.dorsalia.videoplayer.activity.FingerLock;
import com.dorsalia.videoplayer.activity.MainActivity;
import com.dorsalia.videoplayer.activity.PatternActivity;
import com.dorsalia.videoplayer.activity.SetPasswordActivity;
import com.dorsalia.videoplayer.activity.SettingActivity;
import com.dorsalia.videoplayer.activity.UnlockWithFinger;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    /**
     * Preferences of the running app, read and written directly to set up or check the lock.
     */
    private AppSharedPrefrence prefs;

    @Before
    public void boot() {
        Host.boot(true);
        prefs = new AppSharedPrefrence(RuntimeEnvironment.getApplication());
    }

    /** The device's fingerprint sensor, as Robolectric emulates it. */
    private static ShadowFingerprintManager sensor() {
        // Robolectric's shadow of the fingerprint service sets detected hardware and enrolled
        // fingers and fires authentication results.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /** Launches the app, unlocks it as a user would, and opens the drawer's settings. */
    private SettingActivity settings() {
        Activity screen = Host.launch();
        if (screen instanceof PatternActivity) {
            // The stored pattern is a string of dot digits, so "0125" becomes the dots 0, 1, 2, 5.
            draw(screen, R.id.enter_patter_lock, prefs.getPattren().chars().map(c -> c - '0').toArray());
            screen = Host.next(screen);
        } else if (screen instanceof UnlockWithFinger) {
            sensor().authenticationSucceeds();
            screen = Host.next(screen);
        }
        ((ListView) screen.findViewById(R.id.drawer_list)).performItemClick(null, 2, 2);
        return Host.next(screen);
    }

    /**
     * Taps the lock switch and returns whichever screen it starts.
     */
    private static <T extends Activity> T tapSwitch(SettingActivity settings) {
        settings.findViewById(R.id.mySwitch).performClick();
        return Host.next(settings);
    }

    /** Drags a finger over the dots, numbered row by row from 0, and lifts it. */
    private static void draw(Activity activity, int id, int... dots) {
        PatternLockView view = activity.findViewById(id);
        long time = SystemClock.uptimeMillis();
        // The loop runs dots.length + 1 times: DOWN on the first dot, MOVE on each later one, then
        // UP on the last dot again. Each touch lands in the middle of its cell in a 3 by 3 grid.
        // Dot 5 is column 5 % 3 = 2 and row 5 / 3 = 1, so x = 2.5 * width / 3 and y = 1.5 * height
        // / 3.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
                    (dot % 3 + 0.5f) * view.getWidth() / 3, (dot / 3 + 0.5f) * view.getHeight() / 3, 0));
        }
    }

    private static void assertToast(String text) {
        // Idles the looper first so that a posted toast has been shown.
        Host.await(() -> true);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets the lock as a completed pattern setup would leave it.
     */
    private void patternLock(String pattern) {
        prefs.setPattern(pattern);
        prefs.setPassVal("Safe");
        prefs.setLockState("Pattern");
    }

    private void fingerLock(boolean enrolled) {
        sensor().setIsHardwareDetected(true);
        // One enrolled finger, or none when enrolled is false.
        sensor().setDefaultFingerprints(enrolled ? 1 : 0);
        prefs.setPassVal("Safe");
        prefs.setLockState("FingerLock");
    }

    @Test
    public void settingsShowTheSwitchOnExactlyWhenALockIsSet() {
        SettingActivity settings = settings();
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.tv_actionbar)).getText().toString());
        // With no lock the switch is off; after patternLock, a freshly opened settings screen
        // shows it on.
        assertFalse(((Switch) settings.findViewById(R.id.mySwitch)).isChecked());
        patternLock("0125");
        assertTrue(((Switch) settings().findViewById(R.id.mySwitch)).isChecked());
    }

    @Test
    public void turningTheLockOnOffersTheLockTypesTheDeviceHas() {
        // Without fingerprint hardware the switch goes straight to pattern setup; with hardware, a
        // dialog offers cancel, finger or pattern.
        assertTrue(tapSwitch(settings()) instanceof SetPasswordActivity);
        sensor().setIsHardwareDetected(true);
        SettingActivity settings = settings();
        settings.findViewById(R.id.mySwitch).performClick();
        Host.tapInDialog(R.id.cancel);
        // Cancel leaves the switch off.
        assertFalse(((Switch) settings.findViewById(R.id.mySwitch)).isChecked());
        settings.findViewById(R.id.mySwitch).performClick();
        Host.tapInDialog(R.id.finger);
        assertTrue(Host.next(settings) instanceof FingerLock);
        settings = settings();
        settings.findViewById(R.id.mySwitch).performClick();
        Host.tapInDialog(R.id.pattern);
        assertTrue(Host.next(settings) instanceof SetPasswordActivity);
    }

    @Test
    public void withoutAFingerprintServiceTurningTheLockOnSetsAPattern() {
        // With the fingerprint service unavailable, the switch also goes straight to pattern
        // setup.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false);
        assertTrue(tapSwitch(settings()) instanceof SetPasswordActivity);
    }

    @Test
    public void aPatternOfFourToSixDotsIsStoredWhenConfirmed() {
        SetPasswordActivity set = tapSwitch(settings());
        View save = set.findViewById(R.id.save_Pattern);
        save.performClick();
        assertToast("Please Draw a pattern");
        // Three dots are refused, and so are the seven drawn below; four dots are taken and bring
        // up the confirm view.
        draw(set, R.id.patter_lock_view, 0, 1, 2);
        save.performClick();
        assertToast("Please Draw a pattern");
        draw(set, R.id.patter_lock_view, 0, 1, 2, 5, 4, 3, 6);
        save.performClick();
        assertToast("Please Draw a pattern");
        draw(set, R.id.patter_lock_view, 0, 1, 2, 5);
        save.performClick();
        View confirm = set.findViewById(R.id.save_Pattern2);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        draw(set, R.id.patter_lock_view2, 0, 1, 2, 4);
        confirm.performClick();
        // A confirm that differs from the first pattern fails and marks PassVal Unsafe.
        assertToast("Unable to Set Password");
        assertEquals("Unsafe", prefs.getPassVal());
        draw(set, R.id.patter_lock_view2, 0, 1, 2, 5);
        confirm.performClick();
        // A matching confirm stores the pattern, and the next launch asks for it.
        assertToast("Set Password");
        assertEquals("0125", prefs.getPattren());
        assertTrue(Host.launch() instanceof PatternActivity);
    }

    @Test
    public void onlyTheStoredPatternUnlocks() {
        patternLock("0125");
        PatternActivity lock = Host.launch();
        draw(lock, R.id.enter_patter_lock, 0, 1, 2, 4);
        Host.await(() -> true);
        // A wrong pattern starts no screen.
        assertNull(shadowOf(lock).getNextStartedActivity());
        draw(lock, R.id.enter_patter_lock, 0, 1, 2, 5);
        assertTrue(Host.next(lock) instanceof MainActivity);
    }

    @Test
    public void theStoredPatternRemovesTheLock() {
        patternLock("0125");
        CheckPtrnActivity check = tapSwitch(settings());
        // With a pattern set, the switch opens the check screen showing its remove text.
        assertEquals(check.getString(R.string.ConfirmRemoveText), ((TextView) check.findViewById(R.id.profile_name_check)).getText().toString());
        draw(check, R.id.patter_lock_view_check, 0, 1, 2, 4);
        check.findViewById(R.id.save_Pattern_check).performClick();
        assertToast("Password not match");
        draw(check, R.id.patter_lock_view_check, 0, 1, 2, 5);
        check.findViewById(R.id.save_Pattern_check).performClick();
        assertToast("Password Removed ");
        // After the removal settings reopen, and the next launch goes straight to the grid.
        assertTrue(Host.next(check) instanceof SettingActivity);
        assertTrue(Host.launch() instanceof MainActivity);
    }

    @Test
    public void changingThePatternAsksForTheOldOneFirst() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.changePassword).performClick();
        // With no lock set, there is nothing to change.
        assertToast("First set password");
        patternLock("0125");
        settings = settings();
        settings.findViewById(R.id.changePassword).performClick();
        CheckPtrnActivity check = Host.next(settings);
        // The check screen shows its change text, and the right pattern leads on to pattern setup
        // for the new one.
        assertEquals(check.getString(R.string.ConfirmChangeText), ((TextView) check.findViewById(R.id.profile_name_check)).getText().toString());
        draw(check, R.id.patter_lock_view_check, 0, 1, 2, 5);
        check.findViewById(R.id.save_Pattern_check).performClick();
        SetPasswordActivity set = Host.next(check);
        draw(set, R.id.patter_lock_view, 6, 7, 8, 5, 2);
        set.findViewById(R.id.save_Pattern).performClick();
        draw(set, R.id.patter_lock_view2, 6, 7, 8, 5, 2);
        set.findViewById(R.id.save_Pattern2).performClick();
        assertToast("Password Changed");
        PatternActivity lock = Host.launch();
        draw(lock, R.id.enter_patter_lock, 6, 7, 8, 5, 2);
        // The next launch unlocks with the new pattern.
        assertTrue(Host.next(lock) instanceof MainActivity);
    }

    @Test
    public void theFingerprintLockCannotChangeAPattern() {
        fingerLock(true);
        SettingActivity settings = settings();
        settings.findViewById(R.id.changePassword).performClick();
        // A fingerprint lock has no pattern to change.
        assertToast("Can not reset fingerPrint");
    }

    @Test
    public void aRecognisedFingerTurnsTheFingerprintLockOn() {
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        SettingActivity settings = settings();
        settings.findViewById(R.id.mySwitch).performClick();
        Host.tapInDialog(R.id.finger);
        FingerLock finger = Host.next(settings);
        sensor().authenticationSucceeds();
        assertToast("Authentication succeeded.");
        // After success settings reopen, and the next launch shows the fingerprint lock screen.
        assertTrue(Host.next(finger) instanceof SettingActivity);
        assertTrue(Host.launch() instanceof UnlockWithFinger);
    }

    @Test
    public void onlyARecognisedFingerUnlocks() {
        fingerLock(true);
        UnlockWithFinger lock = Host.launch();
        TextView message = lock.findViewById(R.id.auth_message_tv);
        assertEquals(lock.getString(R.string.scanfinger), message.getText().toString());
        sensor().authenticationFails();
        Host.await(() -> true);
        // A failed scan swaps the prompt for the mismatch message, and a success then opens the
        // grid.
        assertEquals(lock.getString(R.string.mismachFinger), message.getText().toString());
        sensor().authenticationSucceeds();
        assertTrue(Host.next(lock) instanceof MainActivity);
    }

    @Test
    public void withNoFingerEnrolledTheLockScreensSaySo() {
        fingerLock(false);
        UnlockWithFinger lock = Host.launch();
        assertEquals(lock.getString(R.string.registerFinger), ((TextView) lock.findViewById(R.id.auth_message_tv)).getText().toString());
        // FingerLock is built directly, with no finger enrolled, to reach its link to the device's
        // security settings.
        FingerLock finger = org.robolectric.Robolectric.buildActivity(FingerLock.class).setup().get();
        View goToSettings = finger.findViewById(R.id.go_to_settings_btn);
        assertEquals(View.VISIBLE, goToSettings.getVisibility());
        goToSettings.performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(finger).getNextStartedActivity().getAction());
    }

    @Test
    public void aRecognisedFingerRemovesTheFingerprintLock() {
        fingerLock(true);
        // With the fingerprint lock on, the switch opens FingerLock; a recognised finger removes
        // the lock, and the next launch goes straight to the grid.
        FingerLock finger = tapSwitch(settings());
        sensor().authenticationSucceeds();
        assertToast("Lock Removed");
        assertTrue(Host.next(finger) instanceof SettingActivity);
        assertTrue(Host.launch() instanceof MainActivity);
    }
}

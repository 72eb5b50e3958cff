/*
 * Robolectric tests of launching without a lock. The splash leads to the main grid of the media
 * store's videos, and the back key either closes the open drawer or finishes the screen.
 */
package com.dorsalia.videoplayer;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;

import com.dorsalia.videoplayer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void withoutLockSplashReachesTheGridOfTheMediaStoresVideos() throws Exception {
        Host.boot(true);
        Host.video("holiday.mp4", new byte[10]);
        Host.video("birthday.mkv", new byte[10]);
        MainActivity main = Host.launch();
        // The names are compared as sets, so the grid's order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("holiday.mp4", "birthday.mkv")), new HashSet<>(Host.names(main)));
    }

    @Test
    public void backFromTheGridClosesAnOpenDrawerElseLeaves() {
        Host.boot(true);
        MainActivity main = Host.launch();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false skips the animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        drawer.closeDrawer(GravityCompat.START, false);
        // With the drawer closed, back finishes the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}

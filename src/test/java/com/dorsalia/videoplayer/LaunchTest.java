package com.dorsalia.videoplayer;

import com.dorsalia.videoplayer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void withoutLockSplashReachesTheGridOfTheMediaStoresVideos() throws Exception {
        Host.boot(true);
        Host.video("holiday.mp4", new byte[10]);
        Host.video("birthday.mkv", new byte[10]);
        MainActivity main = Host.launch();
        assertEquals(new HashSet<>(Arrays.asList("holiday.mp4", "birthday.mkv")), new HashSet<>(Host.names(main)));
    }
}

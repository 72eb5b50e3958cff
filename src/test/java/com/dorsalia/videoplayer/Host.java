package com.dorsalia.videoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorsalia.videoplayer.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start command and the tests: the media store, the user's videos and
 * permissions, and the screens Android would start.
 */
public class Host {
    /** The media player the app made last, as Robolectric stands it in. */
    public static MediaPlayer player;
    /** The controller of the screen started last, to drive its life cycle as Android would. */
    public static ActivityController<? extends Activity> controller;

    /** Registers the media store stand-in and grants the storage permissions, as a user would. */
    public static void boot(boolean granted) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Each video lasts 125 s; the device's media player is Robolectric's.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        if (granted) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /** Writes a file named like a video into the phone's Movies folder. */
    public static File video(String name, byte[] content) throws IOException {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        File file = new File(movies, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Idles the main looper until the condition holds, failing after five seconds. */
    public static void await(BooleanSupplier condition) {
        for (int tries = 0; tries < 250; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
            controller = started;
            return started.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the app's launcher screen and returns the screen its splash opens. */
    public static <T extends Activity> T launch() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The grid of the screen, once its rows are laid out. */
    public static RecyclerView grid(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycle);
        await(() -> grid.getAdapter() != null && !grid.hasPendingAdapterUpdates() && !grid.isLayoutRequested());
        return grid;
    }

    /** Taps the view of that id in the dialog shown last. */
    public static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        await(() -> true);
    }

    /** The grid row that shows the name. */
    public static View row(Activity activity, String name) {
        int index = names(activity).indexOf(name);
        if (index < 0) {
            throw new AssertionError(name + " not in " + names(activity));
        }
        return grid(activity).getChildAt(index);
    }

    /** The names shown in the grid's rows. */
    public static List<String> names(Activity activity) {
        RecyclerView grid = grid(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            TextView name = row.findViewById(row.findViewById(R.id.AllnameTV) != null ? R.id.AllnameTV : R.id.nameTV);
            names.add(name.getText().toString());
        }
        return names;
    }
}

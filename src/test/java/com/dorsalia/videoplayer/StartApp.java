package com.dorsalia.videoplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The start command: launches the app under Robolectric with the videos of -Dvideos, prints the
 * screen it reaches and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.boot(true);
        File[] files = new File(System.getProperty("videos", "")).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile()) {
                Host.video(file.getName(), Files.readAllBytes(file.toPath()));
            }
        }
        Activity screen = Host.launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Grid: " + Host.names(screen));
        // Lets the thumbnails load before the picture is taken.
        Thread.sleep(1000);
        Host.await(() -> true);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}

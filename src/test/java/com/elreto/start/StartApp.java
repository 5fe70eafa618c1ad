package com.elreto.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elreto.ahaa766.MainActivity;
import com.elreto.jobs.AppTest;
import com.elreto.line.ui.main.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the server replacement, then MainActivity in Robolectric until
 * the home screen shows; prints the home screen's visible texts and saves target/start-home.png.
 * Not part of the test run (excluded in pom.xml); run it with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        System.out.println("shop server replacement: " + server.url());
        MainActivity splash = start(MainActivity.class);
        until("the splash hands over to home", splash::isFinishing);
        HomeActivity home = follow(HomeActivity.class);
        long settle = System.currentTimeMillis() + 3000;
        until("the home screen loads", () -> System.currentTimeMillis() > settle);
        System.out.println("Home screen texts: " + visibleTexts(home));

        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}

/*
 * Finds the launcher activity through the package manager instead of naming it. It then brings
 * that activity through a full Robolectric lifecycle and draws its decor view into a bitmap of the
 * same size. The PNG path is relative to the working directory, so writing it fails with
 * FileNotFoundException unless the target folder already exists.
 */
package com.calrovio.light.crown.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the app through its launcher intent, shows it and saves its
 * screen as target/screen.png. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.calrovio.light.crown.editor");
        // The launcher intent carries only a class name. Loading the class lets buildActivity
        // construct it, and asSubclass throws at once if it is not an Activity.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible, so the views are laid out and have a size
        // before they are drawn. Native graphics mode makes draw produce real pixels.
        View screen = Robolectric.buildActivity(main, launcher).setup().get().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + main.getName() + "; its screen is in target/screen.png");
    }
}

/*
 * Launches the splash screen, then launches whatever activity it starts, using that intent. It
 * lays the new screen's window out by hand at a fixed size, prints its view tree and draws it to a
 * PNG of the same size.
 */
package com.velvorix.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvorix.service.activities.homepage.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (README): the backend stand-in, then the launcher activity after the
 * Application, following it to the screen it opens next; prints that screen's views and writes
 * target/screenshot.png. Run with: mvn -q test -Dtest=RunApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestCase {

    @Test
    public void launch() throws Exception {
        Intent next = nextStarted(launch(SplashActivity.class, null));
        // The class is read from the started intent at run time, so whichever screen the launcher
        // chooses is the one opened.
        Activity screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out by hand at 480 by 800 gives the dump and the bitmap the same
        // fixed size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println("Screen: " + screen.getClass().getName());
        dump(root, "");
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String out = System.getProperty("user.dir") + "/target/screenshot.png";
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + out);
    }

    private static void dump(View view, String indent) {
        // Each line holds the class's simple name, then "#" and the resource entry name when an id
        // is set, the quoted text for a TextView, and "(hidden)" when not VISIBLE. Children are
        // indented two more spaces per level.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String hidden = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + hidden);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}

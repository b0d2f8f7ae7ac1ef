/*
 * Starts the login screen in Robolectric, prints its text views as an indented tree and saves a
 * PNG of it. Native graphics mode makes draw() produce real pixels.
 */
package com.brilabex.reportingapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilabex.reportingapp.auth.LoginActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run here: LoginActivity in Robolectric against the backend stand-in. It prints
 * the screen's views and draws it to target/start.png. `mvn test -Dtest=StartApp`
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        View screen = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN)).getWindow().getDecorView();
        print(screen, "");
        // The bitmap matches the laid-out decor view. A width or height of zero would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Buttons and edit fields are TextViews, so their text and hint are printed. Groups recurse
     * two spaces deeper, and other views print nothing.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + text.getText()
                    + "\"" + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

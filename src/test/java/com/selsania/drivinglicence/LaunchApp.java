package com.selsania.drivinglicence;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quizapi.QuizApiServer;

/**
 * The start command (README), not a test: starts the stand-in server, points the app at it,
 * launches the app as Android does (App, then the launcher activity from the manifest) and
 * prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        QuizApiServer.startAsProxy();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The launcher activity comes from the manifest, so changing it there changes what
            // this starts.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
            // visible() attaches the window, so views report VISIBLE and print shows them.
            View screen = Robolectric.buildActivity(activity, launcher).setup().visible().get().getWindow().getDecorView();
            System.out.println("\n" + app.getClass().getSimpleName() + " started " + activity.getSimpleName() + ", which shows:");
            print(screen);
        } finally {
            // Runs even when launching throws, so the server never outlives the run.
            QuizApiServer.stop();
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree. Buttons print too, since they are TextViews.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

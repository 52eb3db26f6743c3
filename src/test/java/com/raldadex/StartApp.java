package com.raldadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * README's start command (not a test: surefire runs it only when named with -Dtest=StartApp). Under Robolectric,
 * the app's host here, it launches the manifest's launcher activity as Android would, against the replacement
 * server, follows the screens the app moves on to by itself, and prints what each holds; a PNG of each goes to
 * target/screens/. With -Dphone=NUMBER it first registers that number, so the start goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.serve();
        String phone = System.getProperty("phone");
        if (phone != null && !phone.isEmpty()) {
            AppRun.signedIn(phone);
        }
        Context context = AppRun.app();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Activity activity = Screens.start(intent);
            show(screen, activity);
            Screens.idle(Duration.ofSeconds(3));
            intent = Screens.nextStarted(activity);
        }
    }

    private static void show(int screen, Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + screen + ": " + name);
        for (String text : Screens.texts(activity)) {
            System.out.println("   " + text);
        }
        File png = new File("target/screens/" + screen + "-" + name + ".png");
        if (Screens.screenshot(activity, png)) {
            System.out.println("   (screenshot: " + png.getPath() + ")");
        }
    }
}

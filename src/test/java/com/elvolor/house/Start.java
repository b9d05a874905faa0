package com.elvolor.house;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;

import com.elvolor.house.activity.NavigationActivity;
import com.elvolor.house.activity.SplashActivity;
import com.elvolor.house.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts the backend stand-in and launches SplashActivity the way
 * Android does, follows the screens it opens (the guide on a first launch, then MainActivity),
 * prints each screen's visible texts and saves a picture of it under target/screens/.
 * With -Dstart.activity=<class> [-Dstart.extras="key=value;key:int=1;key:bool=true"] it launches
 * that declared activity instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.shared();
        // a device with a camera, as phones have (the scan screen leaves one without)
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        System.out.println("backend stand-in: " + server.base());
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            startApp();
        } else {
            // frames run only as the clock moves, so an endless animation can't hold a launch forever
            ShadowChoreographer.setPaused(true);
            Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                    name.startsWith(".") ? "com.elvolor.house" + name : name));
            putExtras(intent, System.getProperty("start.extras", ""));
            Activity screen = Screens.launch(intent);
            // lets its first requests answer, and the clock move so that frames lay out what they bring
            for (int i = 0; i < 15; i++) {
                Screens.settle(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            show(screen, 1);
        }
    }

    private void startApp() throws Exception {
        Activity screen = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        show(screen, 1);
        for (int n = 2; n <= 4; n++) {
            Intent next = Screens.nextStarted(screen, 5000);
            if (next == null) {
                return;
            }
            screen = Screens.launch(next);
            show(screen, n);
            if (screen instanceof NavigationActivity) {
                // the guide: its last page's start button opens MainActivity
                ViewPager pager = screen.findViewById(R.id.viewpager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                Screens.settle(300);
                show(screen, n);
                Screens.findShown(screen, R.id.btn_start).performClick();
            }
        }
    }

    private static void show(Activity screen, int n) throws Exception {
        String name = n + "-" + screen.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        for (String text : Screens.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("  picture: " + Screens.shot(screen, name));
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(";")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }
}

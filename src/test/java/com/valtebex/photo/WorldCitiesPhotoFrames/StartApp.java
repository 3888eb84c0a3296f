package com.valtebex.photo.WorldCitiesPhotoFrames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitec.intercross.CrossIntersticialFallo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import promotionserver.PromotionServer;

/**
 * Starts the app in its host, Robolectric: MainApplication, then the manifest's launcher activity, with its promotion
 * URL pointed at the promotion server stand-in on 127.0.0.1; prints the texts that the screen shows.
 * Not in the default test set: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PromotionServer server = new PromotionServer(new File("stubs/promotionserver"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Built from the manifest's launcher activity. With none declared it is null and the
            // next line throws.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
            // Set on the built but not yet created activity, so the load that onCreate starts goes
            // to the local server. The field must be named urlJson.
            ReflectionHelpers.setField(controller.get(), "urlJson", server.url("studio/frames/crossfallo.json"));
            Activity activity = controller.setup().get();
            // Times out with an assertion error if crossfallo.json never loads.
            Screen.idleUntil(() -> CrossIntersticialFallo.app != null);

            System.out.println(app.getClass().getSimpleName() + " started " + activity.getClass().getSimpleName()
                    + "; fallback interstitial loaded: " + CrossIntersticialFallo.app.get("titulo"));
            for (String text : Screen.texts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}

/*
 * Robolectric tests of Splash, LauncherActivity and BackScreen. Each activity is pointed at a JSON
 * file on a local promotion server by overwriting its urlJson field before onCreate. Lists are
 * read only after the looper has run until every adapter item has a row. Link taps are checked
 * twice: once while any intent may start, and once after checkActivities makes starts that nothing
 * resolves fail. The server is started once for the class and shared by all tests.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.activities;

import static com.valtebex.photo.WorldCitiesPhotoFrames.Screen.idleUntil;
import static com.valtebex.photo.WorldCitiesPhotoFrames.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lanvitec.intercross.CrossIntersticialFallo;
import com.lanvitec.intercross.IntersticialActivityCuartared;
import com.valtebex.photo.WorldCitiesPhotoFrames.R;

import java.io.File;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import promotionserver.PromotionServer;

/** The start, the start screen with its ads and promotion list, the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {
    private static PromotionServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PromotionServer(new File("stubs/promotionserver"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * buildActivity creates the instance without running its lifecycle, so urlJson is already set
     * when setup runs onCreate. setField fails if no field has that name.
     */
    private static <T extends Activity> T start(Class<T> type, String path) {
        ActivityController<T> controller = Robolectric.buildActivity(type);
        ReflectionHelpers.setField(controller.get(), "urlJson", server.url(path));
        return controller.setup().get();
    }

    private static String nextStarted() {
        // Removes the next intent from the application's queue; the tests rely on it also holding
        // the starts made by the activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static ListView loadedList(Activity activity) throws InterruptedException {
        final ListView list = (ListView) activity.findViewById(R.id.list);
        // The adapter appears only after the load, so wait for it as well as for the rows. An
        // empty result ends the wait as soon as the adapter is set, with 0 items and 0 children.
        idleUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        return list;
    }

    @Test
    public void splashStartButtonOpensLauncherAndBackKeyOpensExitScreen() {
        Splash splash = start(Splash.class, "studio/frames/crossfallo.json");
        splash.findViewById(R.id.btn_start).performClick();
        assertEquals(LauncherActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());

        // A second Splash, because the first is finishing. Back must open the exit screen rather
        // than leave.
        start(Splash.class, "studio/frames/crossfallo.json").onBackPressed();
        assertEquals(BackScreen.class.getName(), nextStarted());
    }

    @Test
    public void launcherListsPromotionsAndOpensTappedLink() throws Exception {
        LauncherActivity launcher = start(LauncherActivity.class, "studio/frames/listviewstart.json");
        ListView list = loadedList(launcher);
        assertEquals(Arrays.asList("Paris Photo Frames", "Tokyo Photo Frames"), texts(list));

        // Row 1 is Tokyo, so the view intent carries that store link.
        shadowOf(list).performItemClick(1);
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valtebex.photo.tokyo", view.getDataString());

        // From here, starting an intent that nothing resolves fails. Because the tap below passes
        // and queues nothing, the app must handle that failure itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app can open a link now
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void startButtonOpensChooserAndFallbackInterstitialWhenNoAdFills() throws Exception {
        // Cleared so the wait below can only be met by this Splash's own load.
        CrossIntersticialFallo.app = null;
        start(Splash.class, "studio/frames/crossfallo.json");
        idleUntil(() -> CrossIntersticialFallo.app != null);

        LauncherActivity launcher = start(LauncherActivity.class, "studio/frames/listviewstart.json");
        // With the fallback interstitial loaded, one tap starts two activities and finishes the
        // launcher.
        launcher.findViewById(R.id.button3).performClick();
        assertEquals(IntersticialActivityCuartared.class.getName(), nextStarted()); // the latest first
        assertEquals(ImageChooserActivity.class.getName(), nextStarted());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void backScreenListsExitPromotionsAndCancelReturnsToSplash() throws Exception {
        BackScreen back = start(BackScreen.class, "studio/frames/listviewexit.json");
        ListView list = loadedList(back);
        assertEquals(Arrays.asList("New York Photo Frames", "Rome Photo Frames"), texts(list));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app can open a link
        // The first exit promotion, tapped while no app can open links, starts nothing.
        shadowOf(list).performItemClick(0);
        assertNull(shadowOf(back).getNextStartedActivity());

        // Cancel goes back to Splash and finishes the exit screen.
        back.findViewById(R.id.btn_cancel).performClick();
        assertEquals(Splash.class.getName(), nextStarted());
        assertTrue(back.isFinishing());
    }

    @Test
    public void missingPromotionFileLeavesListEmpty() throws Exception {
        // The server answers 404 here, yet the launcher still sets an adapter, with no items.
        LauncherActivity launcher = start(LauncherActivity.class, "studio/frames/missing.json");
        assertEquals(0, loadedList(launcher).getAdapter().getCount());
    }
}

/*
 * Robolectric tests of the other-apps dialog and the interstitial screens, fed by a local HTTP
 * promotion server that is started once for the class. Each test builds a Cross object with a
 * server URL, which starts a load. The test then runs the main looper until the result appears in
 * that class's static field, calls the show method, and checks the dialog or the activity the host
 * was asked to start. The loaded data lives in statics, so setUp clears them before every test;
 * otherwise one test's load could satisfy another's wait.
 */
package com.lanvitec.intercross;

import static com.valtebex.photo.WorldCitiesPhotoFrames.Screen.idleUntil;
import static com.valtebex.photo.WorldCitiesPhotoFrames.Screen.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import promotionserver.PromotionServer;

/** The other-apps dialog and the interstitials, in a host activity. */
@RunWith(RobolectricTestRunner.class)
public class IntercrossTest {
    private static PromotionServer server;
    private AppCompatActivity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PromotionServer(new File("stubs/promotionserver"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // These statics outlive a test, so each wait on them must start from empty or null to see
        // this test's own load.
        CrossDialog.listApps = new ArrayList<>();
        CrossDialog.listEnable = true;
        CrossIntersticial.app = null;
        CrossIntersticialInterior.app = null;
        CrossIntersticialFallo.app = null;
        // A fresh host per test, so its fragment manager and its queue of started intents start
        // empty.
        host = Robolectric.setupActivity(AppCompatActivity.class);
    }

    private Dialog shownDialog() {
        // Null until showDialog has committed the fragment under this tag, so callers check for
        // null before calling isShowing.
        DialogFragment fragment = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("OtherAppsFragment");
        return fragment == null ? null : fragment.getDialog();
    }

    /** Opens the activity that the host was asked to start, as Android would. */
    private IntersticialActivity opened(Class<? extends IntersticialActivity> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be opened once.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Built with the intent that was actually started, so the activity sees the extras the
        // interstitial put on it.
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    @Test
    public void dialogListsAppsOpensStoreAndCloses() throws Exception {
        CrossDialog crossDialog = new CrossDialog(host, server.url("studio/frames/otherapps.json"));
        // Showing before both entries arrive would take the retry path that the last test covers.
        idleUntil(() -> CrossDialog.listApps.size() == 2);
        crossDialog.showDialog();
        // The fragment commit runs on the main looper, so the dialog exists only after idling.
        idleUntil(() -> shownDialog() != null && shownDialog().isShowing());

        RecyclerView list = (RecyclerView) shownDialog().findViewById(R.id.recyclerView);
        // Rows are bound only after the list lays out, so wait for both before reading their
        // texts.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("London Photo Frames", "Berlin Photo Frames"), texts(list));

        // Row 1 is the second entry, so the store link must name the berlin package.
        list.getChildAt(1).performClick();
        assertEquals("market://details?id=com.valtebex.photo.berlin", shadowOf(host).getNextStartedActivity().getDataString());

        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.cerrar).performClick();
        // The dismiss is processed on the looper; without idling, isShowing would still be true.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inactiveListShowsNoDialog() throws Exception {
        CrossDialog crossDialog = new CrossDialog(host, server.url("studio/frames/otherappsoff.json"));
        // The file gives one entry, yet 3 s of looper time later there is still no dialog
        // fragment.
        idleUntil(() -> CrossDialog.listApps.size() == 1);
        crossDialog.showDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shownDialog());
    }

    @Test
    public void interstitialShowsAppInDeviceLanguageAndButtonOpensStore() throws Exception {
        Locale before = Locale.getDefault();
        // Spanish is in effect only while the interstitial loads and starts its activity; finally
        // restores the default so later tests see the old locale.
        Locale.setDefault(new Locale("es"));
        try {
            CrossIntersticial intersticial = new CrossIntersticial(host, server.url("studio/frames/intersticial.json"));
            idleUntil(() -> CrossIntersticial.app != null);
            intersticial.showIntersticial();
        } finally {
            Locale.setDefault(before);
        }
        IntersticialActivity shown = opened(IntersticialActivity.class);
        // texts walks the tree depth-first and keeps only shown TextViews, so the order follows
        // the layout under fondo.
        assertEquals(Arrays.asList("Close", "Marcos de Madrid", "Frame your photos with Madrid.", "Install", "Privacy policy"),
                texts(shown.findViewById(R.id.fondo)));

        shown.findViewById(R.id.boton).performClick();
        assertEquals("market://details?id=com.valtebex.photo.madrid", shadowOf(shown).getNextStartedActivity().getDataString());
    }

    @Test
    public void interiorInterstitialShowsItsOwnAppAndFailingUrlOpensNothing() throws Exception {
        CrossIntersticialInterior interior = new CrossIntersticialInterior(host, server.url("studio/frames/intersticialinterior.json"));
        idleUntil(() -> CrossIntersticialInterior.app != null);
        interior.showIntersticial();
        assertEquals("Lisbon Photo Frames", ((android.widget.TextView) opened(IntersticialActivityInterior.class).findViewById(R.id.titulo)).getText().toString());

        // The server answers 404 for missing.json, so the load fails. 30 rounds of 100 ms give 3 s
        // of looper time, with 10 ms real sleeps so the loading thread can finish; app must stay
        // null and nothing may be started.
        new CrossIntersticialFallo(host, server.url("studio/frames/missing.json")).showIntersticial();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNull(CrossIntersticialFallo.app);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void showingBeforeASlowLoadChecksOnceASecond() throws Exception {
        // The socket is bound with a backlog of 10 but never accepts, so a request connects and
        // then gets no response. None of the four loads completes, and every show call finds
        // nothing loaded.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/never.json";
            // One counter per subclass; each counts the first call and every retry, because the
            // retries call the overridden method.
            int[] calls = new int[4];
            new CrossDialog(host, url) {
                @Override public void showDialog() { calls[0]++; super.showDialog(); }
            }.showDialog();
            new CrossIntersticial(host, url) {
                @Override public void showIntersticial() { calls[1]++; super.showIntersticial(); }
            }.showIntersticial();
            new CrossIntersticialFallo(host, url) {
                @Override public void showIntersticial() { calls[2]++; super.showIntersticial(); }
            }.showIntersticial();
            new CrossIntersticialInterior(host, url) {
                @Override public void showIntersticial() { calls[3]++; super.showIntersticial(); }
            }.showIntersticial();
            // idleFor runs every task due within the next 5 s, so retries due at 1 s through 5 s
            // all run: 1 + 5 = 6 calls per class.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertArrayEquals(new int[] {6, 6, 6, 6}, calls); // at 0 s, then once a second
        }
    }
}

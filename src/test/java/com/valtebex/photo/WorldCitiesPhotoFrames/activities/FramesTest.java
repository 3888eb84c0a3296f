/*
 * Robolectric tests of the photo flow. ImageChooserActivity requests an image, stores the chosen
 * Uri on MainApplication and opens FramesGrid. FramesGrid draws the tapped frame asset over that
 * photo, saves the result, and then either opens it for viewing or returns it to its caller.
 * Native graphics mode makes bitmaps really encode, decode and keep their pixels, which the pixel
 * checks depend on. framesGrid writes a real PNG and stores its Uri before the activity is set up,
 * so the activity finds a photo to frame.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.activities;

import static com.valtebex.photo.WorldCitiesPhotoFrames.Screen.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;

import com.valtebex.photo.WorldCitiesPhotoFrames.MainApplication;
import com.valtebex.photo.WorldCitiesPhotoFrames.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Choosing a photo, then the frame that is drawn over it and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {

    @Test
    public void pickedPhotoIsKeptAndOpensFramesCancelledPickReturnsToLauncher() {
        // Setting up the chooser is enough for it to ask for a pick for result; no tap is needed.
        ImageChooserActivity chooser = Robolectric.setupActivity(ImageChooserActivity.class);
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Answers that request as a picker would, with the photo Uri as the result data.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, ((MainApplication) chooser.getApplication()).getPhotoLoc());
        assertEquals(FramesGrid.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());

        ImageChooserActivity cancelled = Robolectric.setupActivity(ImageChooserActivity.class);
        // The same pick intent is reused, because receiveResult matches the result to a pending
        // request by its intent. A cancel with null data must send the user to LauncherActivity.
        shadowOf(cancelled).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(LauncherActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
    }

    private static FramesGrid framesGrid(String callingPackage) throws Exception {
        // A 40×30 photo, solid red, so any red pixel in the saved image can only come from the
        // photo.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainApplication.getApp().setPhotoLoc(Uri.fromFile(file));

        ActivityController<FramesGrid> controller = Robolectric.buildActivity(FramesGrid.class);
        // getCallingPackage returns this value. With null the activity opens the saved file for
        // viewing; with a package name it sets a result and finishes instead.
        shadowOf(controller.get()).setCallingPackage(callingPackage);
        return controller.setup().get();
    }

    private static void tapFirstFrame(FramesGrid activity) throws Exception {
        GridView grid = (GridView) activity.findViewById(R.id.image_gallery);
        // Cells appear as the grid lays out, so wait until every adapter item has a view. The
        // count must then equal the number of files under assets/frames, one cell per frame.
        idleUntil(() -> grid.getChildCount() == grid.getAdapter().getCount());
        assertEquals(activity.getAssets().list("frames").length, grid.getChildCount());
        grid.getChildAt(0).performClick();
    }

    @Test
    public void tapSavesPhotoUnderFrameAndOpensIt() throws Exception {
        FramesGrid activity = framesGrid(null);
        tapFirstFrame(activity);

        String saved = MainApplication.getApp().getFrameAndPhotoLoc();
        Bitmap framed = BitmapFactory.decodeFile(saved);
        Bitmap frame = BitmapFactory.decodeStream(activity.getAssets().open("frames/" + activity.getAssets().list("frames")[0]));
        assertEquals(frame.getWidth(), framed.getWidth());
        assertEquals(frame.getHeight(), framed.getHeight());
        // The saved image has the frame's size, shows the red photo at its centre, and keeps the
        // frame asset's own pixel at (1,1).
        assertEquals(Color.RED, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2));
        assertEquals(frame.getPixel(1, 1), framed.getPixel(1, 1));

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(new File(saved)), view.getData());
        assertEquals("image/*", view.getType());

        // A second tap on the same activity queues no further view intent.
        tapFirstFrame(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openedForResultReturnsFramedPhotoAndFinishes() throws Exception {
        FramesGrid activity = framesGrid("com.example.caller");
        tapFirstFrame(activity);

        // A calling package makes the activity return RESULT_OK with the saved file's Uri and
        // finish.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(new File(MainApplication.getApp().getFrameAndPhotoLoc())),
                shadowOf(activity).getResultIntent().getData());
        assertTrue(activity.isFinishing());
    }
}

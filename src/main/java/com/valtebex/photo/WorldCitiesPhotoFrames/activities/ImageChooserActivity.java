/*
 * Has no layout. On creation it launches ACTION_GET_CONTENT for any image type and waits for the
 * result. A picked image's URI is stored in the application object and FramesGrid is opened;
 * anything else returns to LauncherActivity. In both cases this activity finishes.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valtebex.photo.WorldCitiesPhotoFrames.MainApplication;

/** Asks the system image picker for a photo, then opens FramesGrid to frame it. */
public class ImageChooserActivity extends AppCompatActivity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED, a null intent and an intent without a URI all count as no choice.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            MainApplication.getApp().setPhotoLoc(data.getData());
            startActivity(new Intent(this, FramesGrid.class));
        } else {
            startActivity(new Intent(this, LauncherActivity.class));
        }
        // Finishing keeps this invisible picker out of the back stack, so Back from the next
        // screen doesn't land on it.
        finish();
    }
}

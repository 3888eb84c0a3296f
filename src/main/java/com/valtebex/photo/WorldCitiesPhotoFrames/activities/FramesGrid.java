/*
 * Full-screen grid of frame images whose file names come from the assets folder "frames". The
 * adapter receives a flag that is true only when the activity was started by a caller that expects
 * a result. Each time the screen resumes, the adapter's static mFrameSelected flag is reset. Back
 * reopens LauncherActivity in a cleared task.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.valtebex.photo.WorldCitiesPhotoFrames.R;
import com.valtebex.photo.WorldCitiesPhotoFrames.adapter.FramesGridAdapter;

import java.io.IOException;

public class FramesGrid extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();

        setContentView(R.layout.frames);

        GridView grid = (GridView) findViewById(R.id.image_gallery);

        try {
            // getCallingPackage is non-null only when this activity was started for a result,
            // which sets the adapter flag.
            if (getCallingPackage() != null) {
                grid.setAdapter(new FramesGridAdapter(this, getImages(), true));
            } else {
                grid.setAdapter(new FramesGridAdapter(this, getImages(), false));
            }
        } catch (IOException e) {
            // If the asset listing fails, the grid is left without an adapter.
            e.printStackTrace();
        }
    }

    private String[] getImages() throws IOException {
        // Lists the entries of the frames asset folder as names relative to it.
        return getAssets().list("frames");
    }

    @Override
    protected void onResume() {
        // Reset before the screen becomes visible again, so returning here allows a new frame to
        // be picked.
        FramesGridAdapter.mFrameSelected = false;
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        Intent launcherIntent = new Intent(this, LauncherActivity.class);
        // Clearing the task makes the launcher the only activity left, and super.onBackPressed
        // then finishes this one.
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launcherIntent);
        super.onBackPressed();
    }
}

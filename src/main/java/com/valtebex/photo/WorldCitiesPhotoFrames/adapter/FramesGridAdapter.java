/*
 * Turns file names under assets/frames into grid cells that show each frame. Tapping a cell loads
 * that frame and the photo whose URI the application object holds, draws the photo stretched to
 * the frame's size with the frame on top, and writes the result as a PNG into the app's external
 * Pictures folder. The file's path goes back to the application object. The hosting activity then
 * either returns the file as its result and finishes, or opens it in an image viewer. A static
 * flag lets only the first tap do this.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valtebex.photo.WorldCitiesPhotoFrames.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** One cell a frame of assets/frames; a tap frames the chosen photo with it and saves the result as a PNG. */
public class FramesGridAdapter extends BaseAdapter {
    private static final String TAG = "FramesGridAdapter";

    /**
     * Set by the first tap and never cleared in this class, so later taps do nothing until other
     * code resets it. Because it is static, every adapter instance shares it.
     */
    public static boolean mFrameSelected = false;

    private final Context context;
    private final String[] images;
    /**
     * true: hand the framed file back to the activity's caller and finish. false: open the file
     * for viewing.
     */
    private final boolean returnResult;

    public FramesGridAdapter(Context context, String[] images, boolean returnResult) {
        this.context = context;
        this.images = images;
        this.returnResult = returnResult;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Cells are plain ImageViews, so a recycled convertView can be cast back. Each bind
        // decodes the frame from assets again, on the main thread.
        ImageView cell = convertView == null ? new ImageView(context) : (ImageView) convertView;
        cell.setAdjustViewBounds(true);
        try {
            cell.setImageBitmap(loadFrame(images[position]));
        } catch (IOException e) {
            Log.e(TAG, "Can't read frame " + images[position], e);
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFrameSelected) {
                    return;
                }
                // The flag is set before the work starts, so a failure below still leaves it set.
                mFrameSelected = true;
                try {
                    frameChosenPhoto(images[position]);
                } catch (IOException e) {
                    Log.e(TAG, "Can't frame the photo", e);
                }
            }
        });
        return cell;
    }

    private Bitmap loadFrame(String name) throws IOException {
        InputStream in = context.getAssets().open("frames/" + name);
        try {
            // decodeStream returns null when the data isn't a decodable image; the finally block
            // closes the stream either way.
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    private void frameChosenPhoto(String frameName) throws IOException {
        Bitmap frame = loadFrame(frameName);
        InputStream in = context.getContentResolver().openInputStream(MainApplication.getApp().getPhotoLoc());
        Bitmap photo;
        try {
            photo = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }

        // The output takes the frame's exact pixel size. The photo is scaled to fill it without
        // keeping its aspect ratio: a 400x300 photo on a 600x600 frame is stretched to 600x600.
        Bitmap framed = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawBitmap(photo, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
        // Drawn second, so the frame's opaque parts cover the photo and its transparent parts let
        // the photo show through.
        canvas.drawBitmap(frame, 0, 0, null);

        // A millisecond timestamp names each file, so framings made at different times don't
        // overwrite each other.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "framed_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality argument 100 has no effect.
            framed.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        MainApplication.getApp().setFrameAndPhotoLoc(file.getAbsolutePath());

        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) context;
        if (returnResult) {
            activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            activity.finish();
        } else {
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setDataAndType(Uri.fromFile(file), "image/*");
            activity.startActivity(view);
        }
    }
}

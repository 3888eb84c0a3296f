package com.valtebex.photo.WorldCitiesPhotoFrames;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: run the main looper until a condition holds; read the texts a view tree shows. */
public final class Screen {
    private Screen() {
    }

    /** Runs the main looper, 50 ms of its clock at a time, while other threads work; 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds, which is 25 s of looper clock and 10 s of real sleep. A condition
        // already true runs none.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real sleep lets background threads, such as network loads, progress; advancing
            // looper time alone does not.
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}

/*
 * Shows the splash layout and, on creation, builds a CrossIntersticialFallo with the JSON URL,
 * keeping it in a public static field. The start button goes on to LauncherActivity and Back goes
 * to BackScreen. Both finish the splash, so it is not returned to.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvitec.intercross.CrossIntersticialFallo;
import com.valtebex.photo.WorldCitiesPhotoFrames.R;

public class Splash extends AppCompatActivity {

    public static CrossIntersticialFallo fallored;

    // URL to get the fallback interstitial JSON
    private String urlJson = "https://cdn.lanvitec.example/studio/frames/crossfallo.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // Rebuilt on every onCreate, replacing any earlier instance in the static field.
        fallored = new CrossIntersticialFallo(this, urlJson);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Splash.this, LauncherActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackScreen.class));
        finish();
    }
}

/*
 * Builds a full-screen promotion from a string map that getApp returns, and subclasses override
 * getApp to read another source's map. onCreate reads colors, the image URL, texts, the store id
 * and the policy URL from that map, then wires three buttons: install, privacy policy and close.
 * The map must already be filled when the activity starts, and every color key must hold a string
 * that Color.parseColor accepts, or onCreate throws.
 */
package com.lanvitec.intercross;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

/** Shows the app that CrossIntersticial loaded: image, title, body, install button and privacy policy link. */
public class IntersticialActivity extends AppCompatActivity {

    /**
     * Reads the static map held by CrossIntersticial at the moment onCreate calls this.
     */
    protected HashMap<String, String> getApp() {
        return CrossIntersticial.app;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intersticial);

        // Final so the click listeners can capture it. Later changes to this map's entries show up
        // in clicks, but a new map assigned to the static field does not.
        final HashMap<String, String> app = getApp();

        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything else.
        findViewById(R.id.fondo).setBackgroundColor(Color.parseColor(app.get("fondoColor")));
        // Picasso loads the image off the main thread and sets it when it is ready, so the screen
        // can appear before the image does.
        Picasso.with(this).load(app.get("img_url")).into((ImageView) findViewById(R.id.imagen));

        TextView titulo = (TextView) findViewById(R.id.titulo);
        titulo.setText(app.get("titulo"));
        titulo.setTextColor(Color.parseColor(app.get("fuenteColorTitulo")));

        TextView body = (TextView) findViewById(R.id.body);
        body.setText(app.get("body"));
        body.setTextColor(Color.parseColor(app.get("fuenteColorBody")));

        Button boton = (Button) findViewById(R.id.boton);
        boton.setText(app.get("botonText"));
        boton.setTextColor(Color.parseColor(app.get("letrasBotonColor")));
        boton.setBackgroundColor(Color.parseColor(app.get("botonColor")));
        boton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bundleId = app.get("bundle_id");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bundleId)));
                } catch (ActivityNotFoundException anfe) {
                    // no Play Store app installed, open the store page in a browser
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + bundleId)));
                }
            }
        });

        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the install button, nothing here catches ActivityNotFoundException, so it
                // propagates if no app can view the URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.get("policy_url"))));
            }
        });

        findViewById(R.id.cerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });
    }
}

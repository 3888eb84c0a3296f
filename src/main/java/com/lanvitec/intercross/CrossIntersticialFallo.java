/*
 * Fetches one interstitial's data from a URL and opens IntersticialActivityCuartared with it once
 * it is ready. On success, the "data" object's colour strings, language-chosen texts, bundle id,
 * policy URL and image URL go into the static app map, and Picasso pre-fetches the image.
 * showIntersticial either starts the activity right away or checks again every second by reposting
 * taskOpenRunApp on loopHandler. A failed load stops that loop, and an "ads_active" of "false"
 * also clears appEnable, so nothing is launched. This class keeps its own static app and
 * appEnable, separate from the other interstitial classes.
 */
package com.lanvitec.intercross;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossIntersticialFallo extends LinearLayout {

    private Context context;
    /**
     * A Handler built with no arguments is bound to the Looper of the thread that constructs the
     * view; all polling runs there.
     */
    private Handler loopHandler = new Handler();
    /**
     * Read once per instance; a later locale change does not alter which suffix getValueLang
     * tries.
     */
    private String lang = Locale.getDefault().getLanguage();


    public static boolean appEnable = true;
    public static HashMap<String, String> app;

    public CrossIntersticialFallo(Context context, String url) {

        super(context);
        this.context = context;
        loadIntersticial(url);
    }

    private Runnable taskOpenRunApp = new Runnable() {
        @Override
        public void run() {
            loopHandler.postDelayed(taskOpenRunApp, 1000);

            showIntersticial();
        }
    };
    /**
     * Removing the callback before reposting keeps exactly one pending check, however often this
     * is called while app is still null.
     */
    public void showIntersticial() {
        if (app != null) {
            openIntersticial();
        } else {
            if(!appEnable) {
                loopHandler.removeCallbacks(taskOpenRunApp);
            } else  {
                loopHandler.removeCallbacks(taskOpenRunApp);
                loopHandler.postDelayed(taskOpenRunApp, 1000);
            }
        }
    }
    private void openIntersticial() {
        loopHandler.removeCallbacks(taskOpenRunApp);

        if (appEnable) {

                Intent intent = new Intent(context, IntersticialActivityCuartared.class);
                ((AppCompatActivity) context).startActivityForResult(intent, 1);

        }
    }
    private void loadIntersticial(String url) {
        ClientAPI.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                loopHandler.removeCallbacks(taskOpenRunApp);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject error) {
                super.onFailure(statusCode, headers, t, error);
                loopHandler.removeCallbacks(taskOpenRunApp);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray error) {
                super.onFailure(statusCode, headers, t, error);
                loopHandler.removeCallbacks(taskOpenRunApp);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                HashMap<String, String> item = new HashMap<String, String>();
                try {
                    // The disable check runs before parsing but does not stop it, so app can still
                    // be filled while openIntersticial refuses to launch.
                    if (res.getString("ads_active").equals("false")) {
                        loopHandler.removeCallbacks(taskOpenRunApp);
                        appEnable = false;
                    }

                    JSONObject c = res.getJSONObject("data");
                    String img_url = c.getString("img_url");


                    item.put("fuenteColorTitulo",  c.getString("fuenteColorTitulo"));
                    item.put("fuenteColorBody",  c.getString("fuenteColorBody"));
                    item.put("fondoColor",  c.getString("fondoColor"));
                    item.put("botonColor",  c.getString("botonColor"));
                    item.put("letrasBotonColor",  c.getString("letrasBotonColor"));
                    item.put("titulo",  getValueLang(c, "titulo"));
                    item.put("body",  getValueLang(c, "body"));
                    item.put("botonText",  getValueLang(c, "botonText"));
                    item.put("bundle_id",  c.getString("bundle_id"));
                    item.put("policy_url",  c.getString("policy_url"));
                    item.put("img_url",  img_url);


                    Log.i("data", item.toString());

                    // fetch() downloads into Picasso's cache without a target, so a later load of
                    // the same URL can come from the cache.
                    Picasso.with(context).load(img_url).fetch();



                    app = item;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * For value "titulo" and lang "en" it reads "titulo_en" if that is present and non-null,
     * otherwise "titulo"; if neither exists it prints the stack trace and returns an empty string.
     */
    private String getValueLang(JSONObject c, String value) {
        String valueString = "";

        if (!c.isNull(value +"_" + lang)) {
            try {
                valueString = c.getString(value +"_" + lang);
            } catch  (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                valueString = c.getString(value);
            } catch  (JSONException e) {
                e.printStackTrace();
            }
        }
        return valueString;
    }
}

/*
 * Loads a JSON list of apps from a URL when the view is built and shows it in an OtherAppsFragment
 * dialog once it has arrived. The success handler fills the static listApps, which
 * OtherAppsFragment reads. showDialog opens the dialog at once, or polls every second through a
 * Runnable on loopHandler that reposts itself. A failed request or an "ads_active" value of
 * "false" cancels the poll, and "false" also clears listEnable. The context must be an
 * AppCompatActivity, because openDialog casts it.
 */
package com.lanvitec.intercross;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossDialog extends LinearLayout {
    private Context context;
    private Handler loopHandler = new Handler();
    private String lang = Locale.getDefault().getLanguage();


    /**
     * Static, so one response with ads_active "false" disables every instance; nothing shown here
     * sets it back to true.
     */
    public static boolean listEnable = true;
    public static ArrayList<HashMap<String, String>> listApps = new ArrayList<HashMap<String, String>>();

    public CrossDialog(Context context, String url) {

        super(context);
        this.context = context;
        loadDialogApps(url);
    }

    private Runnable taskOpenRunDialog = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the loop going; showDialog then cancels or replaces this post,
            // so at most one run is pending.
            loopHandler.postDelayed(taskOpenRunDialog, 1000);

            showDialog();
        }
    };
    /**
     * A non-empty list opens the dialog. An empty list either stops polling (listEnable false) or
     * retries in 1000 ms. Removing before posting keeps repeated calls from stacking timers.
     */
    public void showDialog() {
        if (listApps.size() != 0) {
            openDialog();
        } else {
            if(!listEnable) {
                loopHandler.removeCallbacks(taskOpenRunDialog);
            } else  {
                loopHandler.removeCallbacks(taskOpenRunDialog);
                loopHandler.postDelayed(taskOpenRunDialog, 1000);
            }
        }
    }
    private void openDialog() {
        loopHandler.removeCallbacks(taskOpenRunDialog);

        if (listEnable) {
            try {
                OtherAppsFragment otherAppsFragment = new OtherAppsFragment();
                otherAppsFragment.show(((AppCompatActivity) context).getSupportFragmentManager(),
                        "OtherAppsFragment");

            } catch (Exception e) {
                Log.i("Exception", e.getMessage());
            }
        }
    }
    private void loadDialogApps(final String url) {
        // Each onFailure overload, whether the body is text, a JSON object or a JSON array,
        // cancels the pending poll; a later showDialog call on an empty list starts it again.
        ClientAPI.get(url, null, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                super.onFailure(statusCode, headers, res, t);
                loopHandler.removeCallbacks(taskOpenRunDialog);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject error) {
                super.onFailure(statusCode, headers, t, error);
                loopHandler.removeCallbacks(taskOpenRunDialog);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray error) {
                super.onFailure(statusCode, headers, t, error);
                loopHandler.removeCallbacks(taskOpenRunDialog);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject res) {
                ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                HashMap<String, String> item;

                try {
                    if (res.getString("ads_active").equals("false")) {
                        loopHandler.removeCallbacks(taskOpenRunDialog);
                        listEnable = false;
                    }


                    // Parsing continues when ads are disabled, so listApps may fill while
                    // openDialog still refuses to show it.
                    JSONArray apps = res.getJSONArray("data");
                    // looping through all apps
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject c = apps.getJSONObject(i);
                        String img_url = c.getString("img_url");

                        item = new HashMap<String, String>();
                        item.put("id",  c.getString("id"));
                        item.put("nombre",  getValueLang(c, "nombre"));
                        item.put("bundle_id",  c.getString("bundle_id"));
                        item.put("img_url",  img_url);

                        Picasso.with(context).load(img_url).fetch();
                        list.add(item);
                    }

                    // Assigned only after every entry has parsed; an earlier JSONException,
                    // including one from a missing "ads_active", leaves the old list in place.
                    listApps = list;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Tries the suffixed key first, for example "nombre_es" when lang is "es", then the plain key
     * if the suffixed one is missing or JSON null; if both are missing it returns "".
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

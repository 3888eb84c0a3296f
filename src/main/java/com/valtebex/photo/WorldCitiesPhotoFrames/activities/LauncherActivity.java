/*
 * Start screen that prepares ads, shows a cross-promotion list and offers a button that opens
 * ImageChooserActivity. onCreate starts loading an AdMob interstitial and a Facebook interstitial,
 * initializes StartApp and fetches the promotion JSON through GetPromotions. It also requests a
 * Facebook banner, which falls back to an AdMob banner on error, and then wires the start button.
 * On a tap, the first ready ad is shown in the order AdMob, Facebook, StartApp, with
 * Splash.fallored as a last resort. The interstitial fields must be created before the button
 * listener can run, because the click handler calls them without null checks.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.valtebex.photo.WorldCitiesPhotoFrames.R;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app start activity that contains a simple button to kick off the editor.
 */
public class LauncherActivity extends Activity {
    private String TAG = "Crosspromotion";


    ArrayList<HashMap<String, String>> promotionList;
    private ListView lv;
    private Context ctx;
    Button botonstart;


    /**
     * Created in the instance initializer below, so it exists before onCreate runs.
     */
    private StartAppAd startAppAd;

    private AdView adView;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.google.android.gms.ads.AdView mAdView;


    // URL to get crosspromotion JSON
    private String urlJson = "https://cdn.lanvitec.example/studio/frames/listviewstart.json";

    {
        // Instance initializers run during construction, so this activity is passed as context
        // before its onCreate.
        startAppAd = new StartAppAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView, like the fullscreen flags that follow.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.launcher_activity);

        // The interstitials start loading here so they have time to finish before the user taps
        // start; isLoaded and isAdLoaded stay false until then.
        loadAdmob();
        loadFacebook();
        LoadInterStartapp();

        // Starts the promotion download; the list fills in asynchronously.
        listadocross();

        loadBannerFacebook();

        // Wired last, after mInterstitialAd and interstitialAd exist, since the click handler
        // dereferences both.
        botonstartlistener();
    }

    public void botonstartlistener() {
        botonstart = (Button) findViewById(R.id.button3);
        botonstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser is started first, then an ad is shown if one is ready, and this
                // activity is finished in every case.
                Intent i = new Intent(LauncherActivity.this, ImageChooserActivity.class);
                startActivity(i);
                // AdMob is tried first and Facebook second. StartApp is tried only when neither
                // has finished loading.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {

                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            // If StartApp cannot display an ad, the interstitial held by
                            // Splash.fallored is shown instead.
                            Splash.fallored.showIntersticial();
                        }
                    });

                }
                finish();
            }
        });
    }


    private void listadocross() {
        // Same setup as in BackScreen: the list and lv must exist before GetPromotions runs, since
        // it appends to the one and sets an adapter on the other.
        promotionList = new ArrayList<>();
        lv = (ListView) findViewById(R.id.list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getting values from selected ListItem
                String link = ((HashMap) lv.getAdapter().getItem(position)).get("link").toString();
                Uri uri = Uri.parse(link); // a link that no app can open, such as one missing 'http://', is ignored
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        // The application context is handed to the adapter in onPostExecute.
        ctx = getApplication();
        // Calling async task to get json
        new GetPromotions().execute();

    }

    private void loadBannerFacebook() {
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        // The placement id comes from resources, and the banner is 50dp high. It is added to the
        // container before it loads.
        adView = new AdView(this, getString(R.string.fb_banner_start), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // On a Facebook error, the AdMob banner in the same layout is requested instead,
                // so at most one network fills the banner slot per failure.
                loadBannerAdmob();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        adView.loadAd();
    }

    private void loadBannerAdmob() {
        // This view is requested only after Facebook fails, so it stays empty otherwise.
        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        mAdView.loadAd(adRequest);
    }

    private void loadAdmob() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(LauncherActivity.this);
        // The ad unit id must be set before loadAd is called.
        mInterstitialAd.setAdUnitId(getString(R.string.admob_intersticial_id_start));

        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int e) {

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; isLoaded turns true only once this request succeeds.
        mInterstitialAd.loadAd(adRequest);

    }

    private void loadFacebook() {
        // The placement id comes from resources; the ad is loaded below and shown only from the
        // start button.
        interstitialAd = new InterstitialAd(LauncherActivity.this, getString(R.string.fb_interstitial_id_start));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(com.facebook.ads.Ad arg0) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad arg0) {

            }

            @Override
            public void onError(com.facebook.ads.Ad arg0, AdError arg1) {

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad arg0) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad arg0) {

            }
        });
        interstitialAd.loadAd();
    }

    private void LoadInterStartapp() {
        // Initializes StartApp with the app id from resources. This must happen before
        // startAppAd.showAd is used in the click handler.
        StartAppSDK.init(this, getString(R.string.startapp_app_id), false);
        // Turns off StartApp's own splash ad, so only the interstitial path above uses StartApp.
        StartAppAd.disableSplash();
    }

    @Override
    protected void onDestroy() {
        // Null checks cover the case where onCreate did not get far enough to create these.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Async task class to get json by making HTTP call
     */
    class GetPromotions extends AsyncTask<String, String, Void> {

        /**
         * Built when the task object is constructed in listadocross, so it belongs to this
         * activity's window.
         */
        private ProgressDialog progressDialog = new ProgressDialog(LauncherActivity.this);
        InputStream inputStream = null;
        String result = "";


        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            progressDialog.setMessage(getResources().getString(R.string.loading_data));
            progressDialog.show();

            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                public void onCancel(DialogInterface arg0) {
                    // Cancelling the dialog cancels the task, and AsyncTask then skips
                    // onPostExecute, so the list gets no adapter.
                    GetPromotions.this.cancel(true);
                }
            });
        }

        @Override
        protected Void doInBackground(String... params) {

            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(urlJson);

            Log.e(TAG, "Response from url: " + jsonStr);

            // A null response counts as a failed request and leaves the list empty.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray promotions = jsonObj.getJSONArray("appgroup");

                    // looping through all promotions
                    for (int i = 0; i < promotions.length(); i++) {
                        JSONObject c = promotions.getJSONObject(i);

                        // A missing key makes getString throw and ends the loop. Earlier entries
                        // stay in the list; for example, a bad fourth entry leaves three rows.
                        String id = c.getString("id");
                        String name = c.getString("appname");
                        String image = c.getString("image");
                        String link = c.getString("link");

                        // tmp hash map for single promotion
                        HashMap<String, String> promotion = new HashMap<>();

                        // adding each child node to HashMap key => value
                        promotion.put("id", id);
                        promotion.put("name", name);
                        promotion.put("image", image);
                        promotion.put("link", link);



                        // adding promotion to promotion list
                        promotionList.add(promotion);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }

            // The parsed data travels through promotionList, not the return value.
            return null;
        }

        /**
         * Runs on the UI thread; the adapter gets whatever was parsed, possibly nothing.
         */
        @Override
        protected void onPostExecute(Void result) {
            // Dismiss progress dialog
            progressDialog.dismiss();

            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new CustomListAdapter(LauncherActivity.this, promotionList, ctx);

            lv.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        Intent splashIntent = new Intent(this, Splash.class);
        // Clearing the task leaves Splash as the only activity. finish and super.onBackPressed
        // then both close this one.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(splashIntent);
        finish();

        super.onBackPressed();
    }
}

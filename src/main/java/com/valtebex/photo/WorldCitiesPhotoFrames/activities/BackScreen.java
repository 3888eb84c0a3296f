/*
 * Full-screen exit screen that downloads a JSON list of promoted apps in the background and shows
 * it in a list. GetPromotions fetches and parses the JSON off the UI thread, appending one map per
 * entry to promotionList. Then, back on the UI thread, it wraps that list in a CustomListAdapter
 * and attaches it to lv. Tapping a row opens its link. Cancel and Back both return to Splash and
 * finish this screen, while Exit ends the whole process. promotionList and lv must both be set
 * before the task starts, because the task reads them without checks.
 */
package com.valtebex.photo.WorldCitiesPhotoFrames.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valtebex.photo.WorldCitiesPhotoFrames.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackScreen   extends  AppCompatActivity implements View.OnClickListener{
    private String TAG = "Crosspromotion";

    /**
     * Each map holds the keys id, name, image and link. The background thread fills it, and it
     * reaches the adapter only in onPostExecute, after the thread is done.
     */
    ArrayList<HashMap<String, String>> promotionList;
    Button bt_cancle, bt_exit;
    private ListView lv;
    private Context ctx;

    // URL to get crosspromotion JSON
    private String urlJson = "https://cdn.lanvitec.example/studio/frames/listviewexit.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();

        setContentView(R.layout.backscreen);
        // Runs after setContentView, because the button lookups search the backscreen layout.
        init();

        // Created before the task is started below, since doInBackground appends to it without a
        // null check.
        promotionList = new ArrayList<>();

        lv = (ListView) findViewById(R.id.list);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // getting values from selected ListItem
                String link =  ((HashMap) lv.getAdapter().getItem(position)).get("link").toString();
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

    public void init()
    {
        bt_cancle=(Button)findViewById(R.id.btn_cancel);
        bt_exit=(Button)findViewById(R.id.btn_exit);
        bt_cancle.setOnClickListener(this);
        bt_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Compares by reference against the two buttons wired in init.
        if(v==bt_cancle)
        {
            Intent i=new Intent(getApplicationContext(),Splash.class);
            startActivity(i);
            finish();
        }
        else if(v==bt_exit)
        {
            // Ends the whole process, not just this activity, so no earlier screen is resumed.
            System.exit(0);
        }
    }



    @Override
    public void onBackPressed() {
        // Back leads to Splash rather than to whatever screen came before, and this activity is
        // finished.
        Intent i=new Intent(getApplicationContext(),Splash.class);
        startActivity(i);
        finish();
    }

    /**
     * Async task class to get json by making HTTP call
     */
    class GetPromotions extends AsyncTask<String, String, Void> {

        /**
         * Built when the task object is constructed in onCreate, so it belongs to this activity's
         * window.
         */
        private ProgressDialog progressDialog = new ProgressDialog(BackScreen.this);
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
                    // onPostExecute, so the list stays without an adapter.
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

            // A null response is treated as a failed request, and the list is left empty.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray promotions = jsonObj.getJSONArray("appgroup");

                    // looping through all promotions
                    for (int i = 0; i < promotions.length(); i++) {
                        JSONObject c = promotions.getJSONObject(i);

                        // Each getString throws if its key is missing, which stops the loop.
                        // Entries already added stay. For example, if the third entry lacks link,
                        // only the first two are shown.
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

            // The result is carried in promotionList, not in the return value.
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground. The adapter gets whatever was added,
         * possibly an empty list.
         */
        @Override
        protected void onPostExecute(Void result) {
            // Dismiss progress dialog
            progressDialog.dismiss();

            /**
             * Updating parsed JSON data into ListView
             * */
            ListAdapter adapter = new CustomListAdapter(BackScreen.this, promotionList, ctx);

            lv.setAdapter(adapter);
        }
    }
}

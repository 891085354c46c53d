/*
 * Launch screen that sets up shared state and then decides when to open MainActivity. onCreate
 * resets the four AppData lists, starts BackgroundService, and, when there is a connection, checks
 * the local AppMaster table. If the table is empty, it fetches the settings JSON with Volley, and
 * a background task inserts the "data" rows into AppMaster. These cases all end in callHome, which
 * opens MainActivity after one second: no connection, a filled table, a request error, an empty or
 * unreadable response, and the end of the insert task. responseAppData carries the response into
 * decoding, and myDatabase is the connection the insert task opens and closes.
 */
package com.beltario.editor.Leipzig;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.beltario.editor.Bonn.DatabaseHelper;
import com.beltario.editor.Gelsenkirchen.PrefManager;
import com.beltario.editor.Gelsenkirchen.AppConstants;
import com.beltario.editor.Kiel.Krefeld.ConnectionDetector;
import com.beltario.editor.Kiel.Krefeld.AppData;
import com.beltario.editor.Kiel.Krefeld.BackgroundService;
import com.beltario.editor.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends Activity {


    PrefManager objPref;
    /**
     * The settings request, which carries TAG_REQUEST while it sits in the queue.
     */
    private JsonObjectRequest jsonObjRequest;
    private JSONObject responseAppData;
    private RequestQueue mVolleyQueue;
    private static final String TAG_REQUEST = "MY_TAG";
    private JSONArray jsonAppData;
    private DatabaseHelper objDb;

    public static String name = "";
    public static String email = "";

    ConnectionDetector connectionDetector;

    /**
     * Opened at the start of DecodeAppSettingData.doInBackground and closed in that method's
     * finally block.
     */
    SQLiteDatabase myDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        objPref = new PrefManager(this);

        objDb= new DatabaseHelper(this);

        connectionDetector = new ConnectionDetector(this);

        mVolleyQueue = Volley.newRequestQueue(this);

        // Starts BASE_AGREEMENT_CIPHER; as declared below, it does no work in either step.
        new BASE_AGREEMENT_CIPHER().execute();

        try {
            // Each launch replaces the four lists with new empty ones; MainActivity's back
            // handling finishes directly while all four stay empty.
            AppData.allAppsArrayList =new ArrayList<>();
            AppData.withBannersArrayList =new ArrayList<>();
            AppData.withoutBannersArrayList =new ArrayList<>();
            AppData.commonAllAppsArrayList =new ArrayList<>();
        }catch (Exception e){
        }
        // The service is started whether or not a connection is present.
        startService(new Intent(SplashActivity.this, BackgroundService.class));
        try {
            if (connectionDetector.isConnectingToInternet()) {
                getData();
            } else {
                callHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the main thread's Handler with a 1000 ms delay, then opens MainActivity and
     * finishes this activity, so back from MainActivity does not return to the splash screen.
     */
    public void callHome() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.right_in,R.anim.left_out);
            }
        }, 1000);
    }

    private void getData() {
        // A zero row count is the only case that triggers a download; any rows already stored skip
        // the network entirely.
        if (objDb.getAppMasterSize() == 0) {
            // If MASTER is Empty
            objPref.setIsFirstTimeLoading("false");
            getAppSettingData();
        } else {
            Log.e("Service", "Started from splash");
            callHome();
        }
    }




    /*
    * USE:- Get Complete App Setting
    */
    private void getAppSettingData() {
        Uri.Builder builder;
        String url = AppConstants.SettingUrl;
        Log.e("getAppSettingData", "url:- " + url);
        // The URL from AppConstants goes through Uri.Builder unchanged, with no query parameters
        // added.
        builder = Uri.parse(url).buildUpon();
        jsonObjRequest = new JsonObjectRequest(Request.Method.GET, builder.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject _response) {
                        try {
                            responseAppData = _response;
                            // The "AppMaster" type is handed on to the task, which stores it but
                            // inserts through a fixed AppMaster query.
                            startDecodingAppSettingData("AppMaster");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // callHome runs for every error before the type checks, and since each
                        // branch is empty, the error type does not change the outcome.
                        callHome();
                        if (error instanceof NetworkError) {

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof NoConnectionError) {

                        } else if (error instanceof TimeoutError) {

                        }
                    }
                });
        // Allows a 30 s timeout with one retry; with Volley's default multiplier of 1, the second
        // attempt's timeout grows to 30000 + 30000 × 1 = 60000 ms.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 1000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }

    /*
    * Use   :- Start Decoding App Setting Data
    */
    public void startDecodingAppSettingData(final String type) {
        try {
            // An empty "data" array skips the insert and goes straight home; a missing key throws,
            // is caught here, and goes home too.
            if (responseAppData.getJSONArray("data").length() > 0)
            {
                jsonAppData = responseAppData.getJSONArray("data");

                // The insert runs off the main thread, and the task's onPostExecute calls callHome
                // once it finishes.
                new DecodeAppSettingData(jsonAppData, type).execute();
            }
            else
            {
                callHome();

            }
        } catch (Exception e) {
            e.printStackTrace();
            callHome();
        }
    }

    /*
   * Use:-Decode App Setting Data
   */
    public class DecodeAppSettingData extends AsyncTask<Object, Integer, String> {

        JSONArray jsonArr;
        String type;

        /**
         * @param response complete array data
         * @param type     type of the inserted data
         */
        public DecodeAppSettingData(JSONArray response, String type) {
            jsonArr = response;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(Object... arg0) {
            try {
                // Opens the same database file name that DatabaseHelper uses, as a separate
                // connection from objDb.
                myDatabase = openOrCreateDatabase(DatabaseHelper.DATABASE_NAME, MODE_PRIVATE, null);

                // Six placeholders, bound by index 1 to 6 in this column order for each row.
                String InsertImageMasterQuery = "INSERT INTO AppMaster(AMID, DAID, PackageName, AppName, IconPath, FullScreenPath) VALUES (?,?,?,?,?,?);";

                SQLiteStatement InsertImageMasterStatement;

                InsertImageMasterStatement = myDatabase.compileStatement(InsertImageMasterQuery);

                // One transaction covers the whole array, so the rows are written all together or
                // not at all.
                myDatabase.beginTransaction();

                // Any bad row, such as a missing key or a non-integer application_id, stops the
                // loop before setTransactionSuccessful, so no row is kept and the next launch
                // downloads the list again.
                try {
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jObj = jsonArr.getJSONObject(i);

                        // Clearing before each row keeps one row's values from carrying into the
                        // next reuse of the compiled statement.
                        InsertImageMasterStatement.clearBindings();
                        // Bind Values Which you got from Server
                        InsertImageMasterStatement.bindString(1, String.valueOf(jObj.getInt("application_id")));
                        InsertImageMasterStatement.bindString(2, jObj.getString("account_id").toString());
                        InsertImageMasterStatement.bindString(3, jObj.getString("package_name").toString());
                        InsertImageMasterStatement.bindString(4, jObj.getString("application_name").toString());
                        InsertImageMasterStatement.bindString(5, jObj.getString("logo").toString());
                        InsertImageMasterStatement.bindString(6, jObj.getString("promo").toString());
                        InsertImageMasterStatement.execute();
                    }
                    // Stores the last element's application_id as LastAMID; for three rows, that
                    // is index 2. This point is only reached with a non-empty array, since an
                    // empty one never starts the task.
                    JSONObject jObj = jsonArr.getJSONObject(jsonArr.length() - 1);
                    objPref.setLastAMID(jObj.getString("application_id"));
                    Log.e("application_id ", " :: " + objPref.getLastAMID());
                    myDatabase.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Commits only if setTransactionSuccessful ran; otherwise every insert from this
                // run is rolled back.
                myDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                System.gc();
                return null;
            } finally {
                // The finally block logs "Success" and closes the connection however the try
                // ended, including the early return from the catch.
                Log.e("Insert ", "Success");
                myDatabase.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground, which returns null on every path, so
            // the splash moves on whether or not the insert succeeded.
            callHome();
        }
    }

    /**
     * Both steps are empty: doInBackground returns null, and onPostExecute only calls super.
     */
    public class BASE_AGREEMENT_CIPHER extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }
}

/*
 * Shows business listings for a sub-category in the saved city, fetched from Constants.GETLIST,
 * and lets the user call a listing or narrow the results by locality. onCreate reads the city id
 * from shared preferences, sets up the RecyclerView and the locality dialog, asks for call
 * permission if it is missing, then calls the one-argument execute. Each response refills the
 * shared listings and localites lists, hands the localities and the current selection to
 * locationDialog, and attaches a new adapter and click listeners. When the locality dialog reports
 * a selection, the two-argument execute repeats the request with localities[] parameters, and its
 * handler installs the same listener, so later selections keep re-querying.
 */
package tech.cylato.findworld.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.ListingAdapter;
import tech.cylato.findworld.helper.Constants;
import tech.cylato.findworld.helper.LocationDialog;
import tech.cylato.findworld.helper.SearchDialog;
import tech.cylato.findworld.other.Listings;
import tech.cylato.findworld.other.Localities;
import tech.cylato.fonticons.FontIcon;

public class Listing extends AppCompatActivity {
    /**
     * Listings built from each response's list array. Every new adapter is given this same list
     * object. The filtered request clears it before refilling; the first load only appends.
     */
    private List<Listings> listings;
    private RecyclerView listing_rv;
    /**
     * Localities offered by locationDialog, cleared and rebuilt on every valid response.
     */
    private ArrayList<Localities> localites;
    private LocationDialog locationDialog;
    private SharedPreferences sharedPreferences;
    private SearchDialog searchDialog;
    /**
     * Values last chosen in the locality dialog, sent as localities[] and handed back to setData
     * with each new locality list; empty until the user picks something.
     */
    private List<String> selectedData = new ArrayList<>();
    private FontIcon list_locality, list_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        sharedPreferences = getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE);
        // City id saved under SHAREDPREFERENCE_CITYID, or null if none was saved. It is final so
        // the response callbacks can reuse it for every filtered re-query.
        final String city_id = sharedPreferences.getString(Constants.SHAREDPREFERENCE_CITYID, null);
        listings = new ArrayList<>();
        localites = new ArrayList<>();
        listing_rv = findViewById(R.id.listing_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Listing.this);
        listing_rv.setLayoutManager(linearLayoutManager);
        listing_rv.setNestedScrollingEnabled(false);
        locationDialog = new LocationDialog(Listing.this);
        list_locality = findViewById(R.id.list_locality);
        list_search = findViewById(R.id.list_search);
        // The listing loads whether or not the permission is granted, because execute is called in
        // both cases; asking here lets the contact buttons dial directly later.
        if (!checkIfAlreadyhavePermission()) {
            getPermission();
        }
        execute(city_id);

    }


    /**
     * Loads the unfiltered list. The set parameter is keyword when the launching intent carries
     * keyword=true and city otherwise, and cat_id comes from the sub_cat_id extra. Unlike the
     * filtered variant, this one appends to listings without clearing it.
     */
    public void execute(final String city_id) {
        ConnectionServer connectionServer = new ConnectionServer();
        connectionServer.set_url(Constants.GETLIST);
        connectionServer.set_current_activity(Listing.this);
        connectionServer.requestedMethod("POST");
        if (getIntent().getBooleanExtra("keyword", false)) {
            connectionServer.buildParameter("set", "keyword");
        } else {
            connectionServer.buildParameter("set", "city");
        }
        connectionServer.buildParameter("cat_id", getIntent().getStringExtra("sub_cat_id"));
        connectionServer.buildParameter("city", city_id);


        // If the reply is not valid JSON nothing is updated and no click listeners are attached,
        // so the locality and search icons do nothing until a valid reply arrives.
        connectionServer.execute(new ConnectionServer.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                Log.e("output", output);
                JsonHelper jsonHelper = new JsonHelper(output);
                if (jsonHelper.isValidJson()) {
                    // Base path for images; each listing's thum_image is appended to it, so "img/"
                    // and "a.jpg" give "img/a.jpg".
                    String path = jsonHelper.GetResult("img_url");

                    JSONArray jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "list");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonHelper.setChildjsonObj(jsonArray, i);
                        // In this first load the display name is read from buisiness_name, and sno
                        // is passed for two of the constructor's arguments.
                        listings.add(new Listings(jsonHelper.GetResult("buisiness_name"), path + jsonHelper.GetResult("thum_image"), jsonHelper.GetResult("sno"), jsonHelper.GetResult("locality"),jsonHelper.GetResult("contact"),jsonHelper.GetResult("sno"),jsonHelper.GetResult("verified")));
                    }

                    // The loop above selects each list entry through setChildjsonObj before
                    // reading fields, so re_init is called before the localities array is looked
                    // up.
                    jsonHelper.re_init();
                    JSONArray jsonArray1 = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "localities");
                    localites.clear();

                    for (int j = 0; j < jsonArray1.length(); j++) {

                        jsonHelper.setChildjsonObj(jsonArray1, j);


                        // The first load offers every locality with a count fixed at "0"; the
                        // filtered reload reads address and count_list instead.
                        localites.add(new Localities(jsonHelper.GetResult("sno"), jsonHelper.GetResult("locality"),"0"));

                    }

                    locationDialog.setData(localites,selectedData);
                    // A new adapter is built on each response, always over the same listings list.
                    ListingAdapter listingAdapter = new ListingAdapter(Listing.this, listings);
                    listingAdapter.setOnContactListner(new ListingAdapter.onContactListner() {
                        @Override
                        public void onClick(String contact) {
                            // If the permission is still missing, a tap only asks for it again.
                            // onRequestPermissionsResult does not place the call, so the user must
                            // tap once more after granting.
                            if (!checkIfAlreadyhavePermission()) {
                                getPermission();
                            } else {
                                Log.e("contact",contact);
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                // The contact string goes into the tel: URI unchanged, and
                                // ACTION_CALL dials it without the dialer's confirmation step.
                                callIntent.setData(Uri.parse("tel:" + contact));
                                startActivity(callIntent);
                            }
                        }
                    });
                    listing_rv.setAdapter(listingAdapter);

                    list_locality.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locationDialog.showLocalities();
                        }
                    });

                    list_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new SearchDialog is created on every tap rather than reused.
                            searchDialog = new SearchDialog(Listing.this);
                            searchDialog.ShowDialog();
                        }
                    });

                    // Choosing localities stores the selection and re-queries through the filtered
                    // execute, which installs its own listener for the next choice.
                    locationDialog.setOnDataSet(new LocationDialog.OnDataSet() {
                        @Override
                        public void onSet(List<String> data) {
                            selectedData = data;
                            execute(city_id,data);
                        }
                    });


                }
            }
        });
    }

    /**
     * Filtered reload: the same request as execute(city_id) plus one localities[] entry per
     * selected value, so ["3","7"] adds localities[]=3 and localities[]=7. An empty list sends no
     * localities[] parameter. connectionServer is final so the response callback can refer to it.
     */
    public void execute(final String city_id, List<String> data) {
        final ConnectionServer connectionServer = new ConnectionServer();
        connectionServer.set_current_activity(Listing.this);
        connectionServer.set_url(Constants.GETLIST);
        connectionServer.requestedMethod("POST");
        if (getIntent().getBooleanExtra("keyword", false)) {
            connectionServer.buildParameter("set", "keyword");
        } else {
            connectionServer.buildParameter("set", "city");
        }
        connectionServer.buildParameter("cat_id", getIntent().getStringExtra("sub_cat_id"));
        connectionServer.buildParameter("city", city_id);
        for (int counter = 0; counter < data.size(); counter++) {
            connectionServer.buildParameter("localities[]", data.get(counter).toString());
        }


        connectionServer.execute(new ConnectionServer.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                Log.e("output", output);
                JsonHelper jsonHelper = new JsonHelper(output);
                if (jsonHelper.isValidJson()) {
                    String path = jsonHelper.GetResult("img_url");

                    JSONArray jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "list");
                    // Cleared so the filtered results replace the earlier ones instead of being
                    // added to them.
                    listings.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {


                        jsonHelper.setChildjsonObj(jsonArray, i);
                        // Here the display name is read from name rather than buisiness_name.
                        listings.add(new Listings(jsonHelper.GetResult("name"), path + jsonHelper.GetResult("thum_image"), jsonHelper.GetResult("sno"), jsonHelper.GetResult("locality"),jsonHelper.GetResult("contact"),
                                jsonHelper.GetResult("sno"),jsonHelper.GetResult("verified")));

                    }

                    jsonHelper.re_init();
                    JSONArray jsonArray1 = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "localities");
                    localites.clear();
                    for (int j = 0; j < jsonArray1.length(); j++) {

                        jsonHelper.setChildjsonObj(jsonArray1, j);
                        // Only localities that have listings are offered
                        if (Integer.valueOf(jsonHelper.GetResult("count_list")) > 0) {
                        // The dialog labels each locality with address and shows count_list as its
                        // count. count_list must parse as an integer, or Integer.valueOf throws
                        // NumberFormatException and the rest of this handler is skipped.
                        localites.add(new Localities(jsonHelper.GetResult("sno"), jsonHelper.GetResult("address"),jsonHelper.GetResult("count_list")));
                        }

                    }
                   Log.e("output",localites.toString());
                    // The dialog receives the rebuilt localities together with the selection that
                    // produced this response.
                    locationDialog.setData(localites,selectedData);
                    ListingAdapter listingAdapter = new ListingAdapter(Listing.this, listings);
                    listingAdapter.setOnContactListner(new ListingAdapter.onContactListner() {
                        @Override
                        public void onClick(String contact) {
                            if (!checkIfAlreadyhavePermission()) {
                                getPermission();
                            } else {
                                Log.e("contact",contact);
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse("tel:" + contact));
                                startActivity(callIntent);
                            }
                        }
                    });
                    listing_rv.setAdapter(listingAdapter);

                    list_locality.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            locationDialog.showLocalities();
                        }
                    });

                    list_search.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            searchDialog = new SearchDialog(Listing.this);
                            searchDialog.ShowDialog();
                        }
                    });

                    locationDialog.setOnDataSet(new LocationDialog.OnDataSet() {
                        @Override
                        public void onSet(List<String> data) {
                            // The stored selection is handed back to locationDialog by the next
                            // response.
                            selectedData = data;
                            for (int counter = 0; counter > data.size(); counter++) {
                                connectionServer.buildParameter("localities[]", data.get(counter).toString());
                            }
                            // execute builds a new ConnectionServer from data, so the new
                            // selection reaches the server through this call.
                            execute(city_id,data);
                        }
                    });


                }
            }
        });
    }

    @Override
    public void onBackPressed() {
       // super.onBackPressed finishes this activity. When it was launched with direct=true,
       // MainActivity is then started, so back leads there.
       super.onBackPressed();
        if(getIntent().getBooleanExtra("direct",false)){
            Intent intent=new Intent(Listing.this,MainActivity.class);
            startActivity(intent);
        }
    }

    void getPermission() {

        // Requests CALL_PHONE with request code 1. This class does not check the code when the
        // result comes back.
        ActivityCompat.requestPermissions(Listing.this,
                new String[]{Manifest.permission.CALL_PHONE},
                1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to super. No call is retried after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    private boolean checkIfAlreadyhavePermission() {
        // The result is PERMISSION_GRANTED only when CALL_PHONE is currently granted to the app.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


}

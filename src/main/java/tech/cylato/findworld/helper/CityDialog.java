/*
 * Lets the user pick a city from a server list and saves the choice in preferences. ShowCity
 * builds the dialog and posts to the cities endpoint. The dialog appears only when a valid JSON
 * reply arrives, and the list is filled at that point. Typing in the search box filters the
 * adapter. Picking a city stores its name and id, dismisses the dialog, and calls the ChangeCity
 * listener. Call setCancelable and onChangeCity before ShowCity, because the flag is applied and
 * the listener is needed during it.
 */
package tech.cylato.findworld.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.CityAdapter;
import tech.cylato.findworld.other.Cities;
import tech.cylato.fonticons.FontIcon;

public class CityDialog {
    public Context context;
    private Dialog dialog;
    private WindowManager.LayoutParams lp;
    private CityAdapter cityAdapter;
    private List<Cities> cities;
    private RecyclerView city_recycler;
    private EditText search_city;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferenceseditor;
    private ChangeCity delegate;
    /**
     * Defaults to true and is applied only inside ShowCity, so a later setCancelable call does not
     * affect a dialog that is already built.
     */
    private Boolean cancelable=true;

    public CityDialog(Context context) {
        this.context = context;

    }

    public void ShowCity() {
        dialog = new Dialog(context, android.R.style.DeviceDefault_Light_ButtonBar);
        dialog.setContentView(R.layout.helper_city);
        dialog.setTitle("Set City");
        dialog.setCancelable(cancelable);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Clearing just this bit with AND-NOT removes the dimmed backdrop and keeps every other
        // window flag.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);


        // The dialog fills the whole screen in both directions.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sharedPreferences = context.getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE);
        sharedPreferenceseditor = sharedPreferences.edit();
        // A new list on each ShowCity, so calling it again does not append to an older city list.
        cities = new ArrayList<>();
        city_recycler = dialog.findViewById(R.id.city_recycler);

        ConnectionServer connectionServer = new ConnectionServer();
        connectionServer.set_url(Constants.CITIES);
        connectionServer.requestedMethod("POST");
        connectionServer.execute(new ConnectionServer.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                Log.e("output", output);
                JsonHelper jsonHelper = new JsonHelper(output);
                if (jsonHelper.isValidJson()) {
                    // The dialog is shown only after a valid reply, so the search box and cancel
                    // icon cannot be used before cityAdapter exists; an invalid reply means
                    // nothing appears.
                    dialog.show();
                    // The reply holds a "citys" array; each entry supplies "city_name" for display
                    // and "sno" as its id.
                    JSONArray jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "citys");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Points the helper at entry i, so the two GetResult calls that follow
                        // read that entry's fields.
                        jsonHelper.setChildjsonObj(jsonArray, i);
                        cities.add(new Cities(jsonHelper.GetResult("city_name"), jsonHelper.GetResult("sno")));
                    }
                    cityAdapter = new CityAdapter(context, cities);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    city_recycler.setLayoutManager(linearLayoutManager);
                    city_recycler.setAdapter(cityAdapter);
                    cityAdapter.setOnCityListner(new CityAdapter.SetCity() {
                        @Override
                        public void changedData(String value, String tag) {
                            // value is the display name and tag the id; commit() finishes writing
                            // both before the listener runs and reads them.
                            sharedPreferenceseditor.putString(Constants.SHAREDPREFERENCE_CITYNAME, value);
                            sharedPreferenceseditor.putString(Constants.SHAREDPREFERENCE_CITYID, tag);
                            sharedPreferenceseditor.commit();

                            dialog.dismiss();
                            // The listener must be registered through onChangeCity before a city
                            // is picked, because it is called unconditionally here.
                            delegate.onChange();
                        }
                    });
                }
            }
        });
        search_city = dialog.findViewById(R.id.search_city);
        search_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is lowercased with the device locale before it reaches the adapter's
                // filter.
                String text = search_city.getText().toString().toLowerCase(Locale.getDefault());
                cityAdapter.filter(text);
            }
        });
        FontIcon cancel_city = dialog.findViewById(R.id.cancel_city);
        cancel_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog; stored city values stay as they were and no
                // listener is called.
                dialog.dismiss();
            }
        });
    }

    public void onChangeCity(final ChangeCity mListener) {
        this.delegate = mListener;

    }

    public interface ChangeCity {
        void onChange();
    }

    public void setCancelable(Boolean cencalable){
       this.cancelable=cencalable;
    }

}

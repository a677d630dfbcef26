/*
 * Opens a search dialog that queries the server after every edit of the keyword field and lists
 * the matching results. Each edit cancels the previous request, starts a fresh result list and
 * posts the trimmed text with the saved city id. When a valid JSON reply arrives, the entries in
 * its "search" array become Searches items, and a new SearchAdapter, given the dialog, replaces
 * the list's adapter.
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
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.SearchAdapter;
import tech.cylato.findworld.other.Searches;

public class SearchDialog {
    private Context context;
    private RecyclerView businessListView;
    private List<Searches> searches;
    /**
     * Holds the latest request so the next edit can cancel it; null until the first edit.
     */
    private ConnectionServer connectionServer;
    private SharedPreferences sharedPreferences;
    private EditText et_keyword;

    public SearchDialog(Context context) {
        this.context = context;
    }

    public void  ShowDialog() {
        // Read once per ShowDialog call; the city id is then looked up from it on every request.
        sharedPreferences = context.getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE);
        final Dialog dialog = new Dialog(context, android.R.style.DeviceDefault_Light_ButtonBar);
        dialog.setContentView(R.layout.dialog_search);
        dialog.show();

        et_keyword = dialog.findViewById(R.id.et_keyword);
        businessListView = dialog.findViewById(R.id.businessListView);

        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // cancel(true) asks an older request that is still running to stop, so when typing
                // quickly the newest query takes its place.
                if (connectionServer != null) {
                    connectionServer.cancel(true);
                }
                searches = new ArrayList<>();
                connectionServer = new ConnectionServer();
                connectionServer.requestedMethod("POST");
                connectionServer.set_url(Constants.SEARCH);
                // Leading and trailing spaces are trimmed, so "  cafe " is sent as "cafe".
                connectionServer.buildParameter("query", et_keyword.getText().toString().trim());
                // An empty string is sent as the city when none has been saved.
                connectionServer.buildParameter("city", sharedPreferences.getString(Constants.SHAREDPREFERENCE_CITYID, ""));
                connectionServer.execute(new ConnectionServer.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        JsonHelper jsonHelper = new JsonHelper(output);
                        Log.e("output", output);
                        if (jsonHelper.isValidJson()) {
                            JSONArray jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "search");
                            // A missing or empty array adds nothing, yet the adapter below is
                            // still replaced, which clears the old results from the list.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // setChildjsonObj points the helper at element i, so the
                                    // following GetResult calls read name, sno and type from that
                                    // element.
                                    jsonHelper.setChildjsonObj(jsonArray, i);
                                    searches.add(new Searches(
                                            jsonHelper.GetResult("name"),
                                            jsonHelper.GetResult("sno"),
                                            jsonHelper.GetResult("type")
                                    ));
                                }
                            }
                            SearchAdapter searchAdapter = new SearchAdapter(context, searches, dialog);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                            businessListView.setLayoutManager(linearLayoutManager);
                            businessListView.setAdapter(searchAdapter);
                        }
                    }
                });
            }
        });
    }

}

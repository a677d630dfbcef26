/*
 * Builds a vertical list of deal cards. When the view is created it posts to url. When the reply
 * arrives it reads img_url and the list array, builds one Deals per element, and then sets a
 * HomeDealAdapter. Subclasses change only url, in their constructor, which runs before
 * onCreateView reads it. The request carries no parameters and shows no spinner, since no screen
 * is passed to ConnectionServer.
 */
package tech.cylato.findworld.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.HomeDealAdapter;
import tech.cylato.findworld.helper.Constants;
import tech.cylato.findworld.other.Deals;

/**
 * Deals tab: the "list" of the reply from url, each card opening Details of its listing.
 */
public class DealFragment extends Fragment {

    /**
     * Protected so that a subclass constructor can point this same screen at another address.
     */
    protected String url = Constants.DEALS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment_view = inflater.inflate(R.layout.fragment_deal, container, false);
        final RecyclerView deal_rv = fragment_view.findViewById(R.id.deal_rv);
        deal_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        final List<Deals> deals = new ArrayList<>();

        ConnectionServer connectionServer = new ConnectionServer();
        connectionServer.set_url(url);
        connectionServer.requestedMethod("POST");
        connectionServer.execute(new ConnectionServer.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                Log.e("output", output);
                JsonHelper jsonHelper = new JsonHelper(output);
                if (jsonHelper.isValidJson()) {
                    // Read while the cursor is still on the root, because setChildjsonObj below
                    // moves it into the list elements.
                    String path = jsonHelper.GetResult("img_url");
                    JSONArray jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonHelper.setChildjsonObj(jsonArray, i);
                        // Each image address is the shared prefix plus the element's file name;
                        // e.g. "p/" and "a.jpg" give "p/a.jpg".
                        deals.add(new Deals(path + jsonHelper.GetResult("image"), jsonHelper.GetResult("details"), jsonHelper.GetResult("list_id")));
                    }
                    // The adapter is set once, after all rows are added. A reply that is not valid
                    // JSON leaves the list with no adapter.
                    deal_rv.setAdapter(new HomeDealAdapter(getContext(), deals));
                }
            }
        });
        return fragment_view;
    }
}

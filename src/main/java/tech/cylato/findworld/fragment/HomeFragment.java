/*
 * Builds the home screen: an auto-scrolling image slider with a dot indicator above a vertical
 * list of categories, each holding its subcategories. onCreateView inflates the layout, shows a
 * shimmer placeholder on the list and posts a request to the category endpoint. When the response
 * arrives, the callback parses categories, subcategories and slider images into the fragment's
 * lists. It then builds both adapters, starts the slider and swaps the real list in for the
 * placeholder. Each image URL is a base path from the same response followed by the item's "image"
 * value.
 */
package tech.cylato.findworld.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.DetailsPagerAdapter;
import tech.cylato.findworld.adapter.HomeSubCategoriesAdapter;
import tech.cylato.findworld.helper.Constants;
import tech.cylato.findworld.helper.ImageLoader;
import tech.cylato.findworld.other.HomeCategories;
import tech.cylato.findworld.other.HomeSubCategories;
import tech.cylato.findworld.other.Images;

public class HomeFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private Context context;

    private ShimmerRecyclerView home_category_wrapper;
    private AutoScrollViewPager home_view_pager;
    private ImageView home_top_image;
    private CircleIndicator circleIndicator;
    private int currentPage;
    private Timer timer;

    private HomeSubCategoriesAdapter homeSubCategoriesAdapter;
    private DetailsPagerAdapter detailsPagerAdapter;

    private List<HomeCategories> homeCategories;
    private List<HomeSubCategories> homeSubCategories;
    private List<Images> images;

    public HomeFragment() {

    }

    /**
     * The values go into the arguments Bundle, which onCreate reads when getArguments is not null.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragment_view = inflater.inflate(R.layout.fragment_home, container, false);

        // Stored for later use. It is null if the fragment is not attached.
        context = getContext();

        ImageLoader imageLoader = new ImageLoader();
        homeCategories = new ArrayList<>();
        homeSubCategories = new ArrayList<>();
        images = new ArrayList<>();


        home_category_wrapper = fragment_view.findViewById(R.id.home_top_front);
        home_view_pager = fragment_view.findViewById(R.id.home_view_pager);
        circleIndicator = fragment_view.findViewById(R.id.home_indicator);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        home_category_wrapper.setLayoutManager(linearLayoutManager);
        homeSubCategoriesAdapter = new HomeSubCategoriesAdapter(getContext(), homeSubCategories);
        home_category_wrapper.setAdapter(homeSubCategoriesAdapter);
        // The shimmer stays until the response callback calls hideShimmerAdapter.
        home_category_wrapper.showShimmerAdapter();

        ConnectionServer connection = new ConnectionServer();
        connection.set_url(Constants.CATEGORY_WITH_SUBCATEGORY);
        connection.requestedMethod("POST");

        connection.execute(new ConnectionServer.AsyncResponse() {
            @Override
            public void processFinish(String output) {

                Log.e("output", output);

                JsonHelper jsonHelper = new JsonHelper(output);

                // If the response is not valid JSON the lists stay empty. The adapters are still
                // built below, so the slider and list come up empty and the shimmer is hidden.
                if (jsonHelper.isValidJson()) {

                    /**CATEGORIES**/
                    String path = jsonHelper.GetResult("img_url");
                    // GetResult reads from the helper's current object, which setChildjsonObj
                    // changes. So both root-level base paths are read before descending into the
                    // arrays.
                    String slider_path = jsonHelper.GetResult("slider_img_url");
                    JSONArray jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "category");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonHelper.setChildjsonObj(jsonArray, i);

                        String cat_name = jsonHelper.GetResult("can_name");
                        String sno = jsonHelper.GetResult("sno");

                        /**SUB CATEGORIES**/
                        homeCategories = new ArrayList<>();

                        // homeCategories gets a new list for each category, so each category keeps
                        // its own subcategories. Reusing one list would give every category all
                        // subcategories seen so far.
                        JSONArray jsonArray1 = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "subcat");

                        for (int j = 0; j < jsonArray1.length(); j++) {
                            jsonHelper.setChildjsonObj(jsonArray1, j);

                            // Each image becomes the base path followed by its "image" value, e.g.
                            // base "B/" and image "x.png" give "B/x.png".
                            homeCategories.add(new HomeCategories(
                                    jsonHelper.GetResult("sno"),
                                    jsonHelper.GetResult("sub_catagery_name"),
                                    path + jsonHelper.GetResult("image")
                            ));
                        }

                        // Each HomeSubCategories entry pairs a category's sno and name with the
                        // HomeCategories list built from its subcat array.
                        homeSubCategories.add(new HomeSubCategories(sno, cat_name, homeCategories));
                    }

                    /**IMAGES SLIDER IMAGES*/
                    jsonHelper.re_init();

                    // re_init has just reset the helper to the root object, so "slider" is looked
                    // up at the top level. Otherwise it would be looked up in the last subcategory
                    // visited.
                    jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "slider");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonHelper.setChildjsonObj(jsonArray, i);

                        images.add(new Images(slider_path + jsonHelper.GetResult("image")));
                    }
                }

                /**IMAGE SLIDER ADAPTER**/
                detailsPagerAdapter = new DetailsPagerAdapter(getContext(), images);
                home_view_pager.setAdapter(detailsPagerAdapter);
                // Pages advance every 2000 milliseconds once startAutoScroll is called.
                home_view_pager.setInterval(2000);
                home_view_pager.startAutoScroll();
                circleIndicator.setViewPager(home_view_pager);
                // The indicator's observer is registered so its dots follow any later change to
                // the slider's data.
                detailsPagerAdapter.registerDataSetObserver(circleIndicator.getDataSetObserver());

                homeSubCategoriesAdapter = new HomeSubCategoriesAdapter(getContext(), homeSubCategories);
                // A new adapter wraps the same filled list. Passing true removes and recycles the
                // views shown so far.
                home_category_wrapper.swapAdapter(homeSubCategoriesAdapter, true);
                home_category_wrapper.hideShimmerAdapter();
                // Nested scrolling is off, so the list's scroll is not passed on to an enclosing
                // scrolling parent.
                home_category_wrapper.setNestedScrollingEnabled(false);

            }
        });

        SharedPreferences city_prefrence = getContext().getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE);
        String cityId = city_prefrence.getString(Constants.SHAREDPREFERENCE_CITYID, null);

        return fragment_view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

}

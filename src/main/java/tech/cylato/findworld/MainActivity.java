/*
 * Runs the main screen: a toolbar with the chosen city, a fragment container and a bottom tab bar.
 * onCreate places HomeFragment without adding it to the back stack, shows the saved city or forces
 * a city choice, and wires the city and search buttons. change_layout takes the tapped tab,
 * recolours the bar labels, and either swaps in a tagged fragment on the back stack or opens a
 * dialog. The fragment tags are shared: after back is pressed, find_fragment reads the tag of the
 * restored fragment and switch_bottom maps it to a bar tab to highlight. The city name comes from
 * the SharedPreferences file that SplashScreen also uses.
 */
package tech.cylato.findworld;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.cylato.findworld.fragment.CouponFragment;
import tech.cylato.findworld.fragment.DealFragment;
import tech.cylato.findworld.fragment.HomeFragment;
import tech.cylato.findworld.fragment.ProfileFragment;
import tech.cylato.findworld.helper.AddBusinessDialog;
import tech.cylato.findworld.helper.CityDialog;
import tech.cylato.findworld.helper.Constants;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.helper.SearchDialog;
import tech.cylato.fonticons.FontIcon;

public class MainActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    /**
     * Holds the transaction most recently begun. Each transaction is committed as soon as it is
     * built and is never reused.
     */
    private FragmentTransaction fragmentTransaction;
    private CityDialog cityDialog;

    private SearchDialog searchDialog;
    private AddBusinessDialog addBusinessDialog;


    private ProximaFonts city_home_name,search;
    private LinearLayout master_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // initializing dialogs
        cityDialog = new CityDialog(this);
        // This opens the same file SplashScreen uses.
        sharedPreferences = getSharedPreferences(Constants.SHAREDPREFERENCE,MODE_PRIVATE);

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first fragment is not put on the back stack, so pressing back on this screen finds
        // an empty stack and runs the default back action. The tag "home_constant" is one of the
        // names switch_bottom recognises.
        fragmentTransaction.replace(R.id.home_fragment_container,new HomeFragment(),"home_constant");
        fragmentTransaction.commit();





        FontIcon city_home = findViewById(R.id.city_home);
        city_home_name = findViewById(R.id.city_home_name);
        master_bottom = findViewById(R.id.master_bottom);
        search = findViewById(R.id.search);



        city_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user may dismiss the dialog here, unlike the forced prompt in changeCity. A
                // city chosen in it refreshes the header through changeCity.
                cityDialog.setCancelable(true);
                cityDialog.ShowCity();
                cityDialog.onChangeCity(new CityDialog.ChangeCity() {
                    @Override
                    public void onChange() {
                       changeCity();
                    }
                });
            }
        });


        // On start this either shows the saved city or opens a city dialog that cannot be
        // dismissed.
        changeCity();

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchDialog = new SearchDialog(MainActivity.this);
                searchDialog.ShowDialog();
            }
        });

    }



    /**
     * Reads the saved city name. A null value means no city has been chosen yet.
     */
    public void changeCity() {
        String city_name = sharedPreferences.getString(Constants.SHAREDPREFERENCE_CITYNAME, null);
        if (city_name == null) {
            cityDialog.setCancelable(false);
            cityDialog.ShowCity();

            // Once a city is picked, the header is refreshed and the activity relaunches its own
            // intent and finishes, rebuilding the screen with a city now saved.
            cityDialog.onChangeCity(new CityDialog.ChangeCity() {
                @Override
                public void onChange() {
                    changeCity();
                    Intent intent = getIntent();
                    finish();
                    startActivity(intent);
                }
            });

        } else {
            city_home_name.setText(city_name);
        }
    }

    /**
     * view must be a LinearLayout whose children are all TextViews and whose tag is one of the six
     * names below. A tag with no matching case only recolours the labels.
     */
    public void change_layout(View view){
        LinearLayout tab = (LinearLayout) view;

        int total_count = tab.getChildCount();


       // Resets ids f_1 to f_8 to the idle colour. Each name must resolve to a TextView in this
       // layout.
       for(int d =1;d<=8;d++) {
           int id = getResources().getIdentifier("f_" + d, "id", getPackageName());
           TextView label = findViewById(id);
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
               label.setTextColor(getResources().getColor(R.color.bottom, this.getTheme()));
           } else {
               label.setTextColor(getResources().getColor(R.color.bottom));
           }
       }

        // The highlight runs after the reset, so only the tapped tab's labels end up in the
        // primary colour.
        for(int i=0;i<total_count;i++) {
            TextView label = (TextView) tab.getChildAt(i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                label.setTextColor(getResources().getColor(R.color.colorPrimary, this.getTheme()));
            } else {
                label.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        Fragment fragment;

        // "search" and "add_business" only open dialogs. The fragment in the container stays the
        // same while the tapped tab is highlighted.
        switch (tab.getTag().toString()){
            case "home":
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragment = new HomeFragment();
                fragmentTransaction.replace(R.id.home_fragment_container,fragment,"home_constant");
                // Each entry is named after the fragment class, and onBackPressed pops one entry
                // at a time.
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();


                break;
            case "deals":
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragment = new DealFragment();
                fragmentTransaction.replace(R.id.home_fragment_container,fragment,"deals_constant");
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
                break;
            case "search":
                searchDialog = new SearchDialog(MainActivity.this);
                searchDialog.ShowDialog();

                break;
            case "add_business":
                addBusinessDialog = new AddBusinessDialog(this);
                addBusinessDialog.showDialog();

                break;
            case "coupons":
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragment = new CouponFragment();
                fragmentTransaction.replace(R.id.home_fragment_container,fragment,"coupon_constant");
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.commit();
                break;
            case "profile":

                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragment = new ProfileFragment();
                    // The back-stack name comes from fragment, while the container receives a
                    // separate new ProfileFragment instance.
                    fragmentTransaction.replace(R.id.home_fragment_container, new ProfileFragment(),"profile_constant");
                    fragmentTransaction.addToBackStack(fragment.getClass().getName());
                    fragmentTransaction.commit();





                break;
        }



    }


    /**
     * Maps a fragment tag to a bottom bar child: home 0, coupon 1, deals 2, profile 3. Any other
     * tag leaves tab null.
     */
    void switch_bottom(String mode){

        LinearLayout master_bottom = findViewById(R.id.master_bottom);

        for(int d =1;d<=8;d++) {
            int id = getResources().getIdentifier("f_" + d, "id", getPackageName());
            TextView label = findViewById(id);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                label.setTextColor(getResources().getColor(R.color.bottom, this.getTheme()));
            } else {
                label.setTextColor(getResources().getColor(R.color.bottom));
            }
        }

        LinearLayout tab = null;

        switch (mode){
            case "home_constant":
                tab  = (LinearLayout) master_bottom.getChildAt(0);
                break;
            case "coupon_constant":
                tab  = (LinearLayout) master_bottom.getChildAt(1);
                break;
            case "deals_constant":
                tab  = (LinearLayout) master_bottom.getChildAt(2);
                break;
            case "profile_constant":
                tab  = (LinearLayout) master_bottom.getChildAt(3);
                break;
        }

        int total_count = tab.getChildCount();

        // This uses the same reset-then-highlight order as change_layout.
        for(int i=0;i<total_count;i++) {
            TextView label = (TextView) tab.getChildAt(i);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                label.setTextColor(getResources().getColor(R.color.colorPrimary, this.getTheme()));
            } else {
                label.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }

    }

    /**
     * Returns the tag of the fragment now in the container. It depends on every replace into this
     * container supplying a tag, which each call in this class does.
     */
    String find_fragment(){

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        return currentFragment.getTag().toString();
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack the default back action runs. Otherwise the last tab switch is
        // popped and the bar is recoloured for the fragment now in the container.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
            // The pop in super runs before the lookup. In the other order, the tab being left
            // would be highlighted.
            switch_bottom(find_fragment());
        }
    }
}

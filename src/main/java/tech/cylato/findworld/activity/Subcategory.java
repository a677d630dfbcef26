/*
 * Shows the subcategories of one category, fetched from the server when the screen is created. The
 * category id comes from the launching intent and is POSTed as "sno" to Constants.SUBCATEGORIES.
 * In the reply, "cat_name" becomes both the toolbar title and the heading text, and each element
 * of the "category" array becomes a SubCategories row in a vertical list. If that array is empty,
 * a not-found image replaces the list. The search icon opens a SearchDialog, and pressing back
 * opens MainActivity.
 */
package tech.cylato.findworld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.SubCategoriesAdapter;
import tech.cylato.findworld.helper.Constants;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.helper.SearchDialog;
import tech.cylato.findworld.other.SubCategories;
import tech.cylato.fonticons.FontIcon;

public class Subcategory extends AppCompatActivity {

    private RecyclerView subcategories_rv;
    private List<SubCategories> subCategories;
    private ProximaFonts subcategory_name;
    private FontIcon subcatagory_search;
    private SearchDialog searchDialog;
    private ImageView notfond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title stays blank until the server reply supplies the category name.
        getSupportActionBar().setTitle("");

        // The launching intent must carry a "sub_cat_id" string extra; HomeSubCategoriesAdapter's
        // "view all" link supplies the section id under this key.
        String cat_id = getIntent().getStringExtra("sub_cat_id").toString();


        subcategories_rv = findViewById(R.id.subcategories_rv);
        notfond=findViewById(R.id.notfound);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        subcategories_rv.setLayoutManager(linearLayoutManager);

        subcategory_name=findViewById(R.id.subcategory_name);
        subcatagory_search=findViewById(R.id.subcatagory_search);
        subcategory_name.setText("");


        // The list is created before the request so that the callback has a list to append each
        // parsed row to.
        subCategories = new ArrayList<SubCategories>();
        ConnectionServer connectionServer = new ConnectionServer();
        connectionServer.requestedMethod("POST");
        connectionServer.set_url(Constants.SUBCATEGORIES);

        // The server takes the category id under the name "sno", not under the intent's key.
        connectionServer.buildParameter("sno", cat_id);


        connectionServer.execute(new ConnectionServer.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                Log.e("output", output);
                JsonHelper jsonHelper = new JsonHelper(output);
                // If the reply is not valid JSON, nothing changes: the title stays blank and the
                // empty list stays visible, without the not-found image.
                if (jsonHelper.isValidJson()) {
                       getSupportActionBar().setTitle(jsonHelper.GetResult("cat_name"));
                       subcategory_name.setText(jsonHelper.GetResult("cat_name"));


                    JSONArray jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(), "category");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Each pass selects element i of the "category" array, and the following
                        // GetResult calls read "sno" and "sub_catagery_name" from that selected
                        // element.
                        jsonHelper.setChildjsonObj(jsonArray, i);
                        subCategories.add(new SubCategories(jsonHelper.GetResult("sno"),jsonHelper.GetResult("sub_catagery_name")));

                    }
                    // The adapter is attached only when at least one row was parsed; otherwise the
                    // list is hidden and the not-found image is shown.
                    if(subCategories.size()>0) {
                        SubCategoriesAdapter subCategoriesAdapter = new SubCategoriesAdapter(Subcategory.this, subCategories);
                        subcategories_rv.setAdapter(subCategoriesAdapter);
                    }else{
                        subcategories_rv.setVisibility(View.GONE);
                        notfond.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        subcatagory_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog bound to this activity.
                searchDialog=new SearchDialog(Subcategory.this);
                searchDialog.ShowDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and MainActivity is then started as a new
        // activity.
        super.onBackPressed();
        Intent intent = new Intent(Subcategory.this,MainActivity.class);
        startActivity(intent);
    }
}

/*
 * Shows one directory listing, chosen by the "sno" string extra of the launching intent, and lets
 * the user rate, share, contact or enquire about it. onCreate binds the views and wires the
 * comment button, then sends one POST request for the listing. Its callback fills an image pager,
 * the weekly hours, a short and a full keyword list, the comment list, the title, address and
 * contact fields, and the share, contact and enquiry buttons. GetResult reads from whichever
 * object the last setChild call selected, so each section calls re_init() before stepping into its
 * own child of the response. A posted comment that the server accepts restarts the activity with
 * the same intent so the data loads again.
 */
package tech.cylato.findworld.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;

import tech.cylato.commentratingmaker.RatingDialog;
import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.ContactAdapter;
import tech.cylato.findworld.adapter.DetailsPagerAdapter;
import tech.cylato.findworld.adapter.HoursAdapter;
import tech.cylato.findworld.adapter.KeywordDetailsAdapter;
import tech.cylato.findworld.adapter.RattingAdapter;
import tech.cylato.findworld.helper.Constants;
import tech.cylato.findworld.helper.ContactDialog;
import tech.cylato.findworld.helper.EnquiryDialog;
import tech.cylato.findworld.helper.KeywordDialog;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.Hours;
import tech.cylato.findworld.other.Images;
import tech.cylato.findworld.other.KeywordDeals;
import tech.cylato.findworld.other.Keywords;
import tech.cylato.findworld.other.Ratting;

public class Details extends AppCompatActivity
{
    private CollapsingToolbarLayout collapsingToolbar;
    private DetailsPagerAdapter detailsPagerAdapter;
    private ViewPager collapsing_view_pager;
    /**
     * Absolute image URLs for the header pager; filled only in the data callback.
     */
    private List<Images> images;
    private CircleIndicator circleIndicator;
    private RecyclerView working_hours;
    private HoursAdapter hoursAdapter;
    private List<Hours> hours;
    private List<Keywords> keywords;
    private RecyclerView also_listed_in;
    /**
     * Every keyword of the listing, shown by the keyword dialog and counted in the "More..."
     * label.
     */
    private List<KeywordDeals> keywordDealsFull;
    private View click_to_dialog;
    /**
     * At most the first three keywords, shown inline in the also-listed-in list.
     */
    private List<KeywordDeals> keywordDeals;
    /**
     * Phone numbers split from the comma-separated contact field; null until the data callback
     * runs, and then handed to the contact dialog.
     */
    private List<String> contacts;
    private ContactAdapter contactAdapter;
    private RecyclerView comments;
    private RelativeLayout commentnow;
    /**
     * Comments and ratings read from the response's comment array, in server order.
     */
    private ArrayList<Ratting>ratinglist;
    private ProximaFonts more;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar_layout);
        collapsing_view_pager = findViewById(R.id.collapsing_view_pager);
        circleIndicator = findViewById(R.id.indicator);
        working_hours = findViewById(R.id.working_hours);
        comments = findViewById(R.id.comments);
        commentnow = findViewById(R.id.commentnow);
        also_listed_in = findViewById(R.id.also_listed_in);
        click_to_dialog = findViewById(R.id.click_to_dialog);
        more = findViewById(R.id.more);
        // The stored user id and name decide how a comment is attributed.
        sharedPreferences = getSharedPreferences(Constants.SHAREDPREFERENCE,MODE_PRIVATE);
        final Button sharer_detail = findViewById(R.id.sharer_detail);
        commentnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                final RatingDialog ratingDialog = new RatingDialog(Details.this);
                ratingDialog.setRatingDialogListner(new RatingDialog.RatingDialogListner() {
                    @Override
                    public void okButtonListner(float rating, String comment) {
                        // The dialog closes before the POST is sent, so it is gone whatever the
                        // server answers.
                        ratingDialog.closeDialog();
                        Log.e("comment",comment);
                        ConnectionServer comment_To_Server = new ConnectionServer();
                        comment_To_Server.set_url(Constants.ADDCOMMENT);
                        comment_To_Server.requestedMethod("POST");
                        comment_To_Server.buildParameter("rating_val",String.valueOf(rating));
                        comment_To_Server.buildParameter("comment",comment);
                        // The same "sno" extra that fetches the listing identifies it to the
                        // comment endpoint.
                        comment_To_Server.buildParameter("list_id",getIntent().getStringExtra("sno"));
                        // Only the user id key is checked, so a stored id without a stored name
                        // sends the getString default of null as the name.
                        if(sharedPreferences.contains(Constants.SHAREDPREFERENCE_USERID))
                        {
                            comment_To_Server.buildParameter("name",sharedPreferences.getString(Constants.SHAREDPREFERENCE_USERNAME,null));
                            comment_To_Server.buildParameter("user_id",sharedPreferences.getString(Constants.SHAREDPREFERENCE_USERID,null));
                        }
                        else
                        {
                            // With no stored user id, the comment is sent under a placeholder name
                            // and user id "-1".
                            comment_To_Server.buildParameter("name","UNKNOWN");
                            comment_To_Server.buildParameter("user_id","-1");

                        }
                        comment_To_Server.execute(new ConnectionServer.AsyncResponse() {
                            @Override
                            public void processFinish(String output) {
                                JsonHelper jsonHelper = new JsonHelper(output);
                                // Only an answer that is valid JSON with status "done" has an
                                // effect; any other answer leaves the screen as it is, with no
                                // message.
                                if(jsonHelper.isValidJson())
                                {
                                    if(jsonHelper.GetResult("status").equals("done"))
                                    {
                                        // The intent is taken before finish() so the new instance
                                        // gets the same extras, including "sno" and "direct", and
                                        // fetches the listing again with the new comment.
                                        Intent intent = getIntent();
                                        finish();
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void cancelButtonListner() {

                    }

                    @Override
                    public void onRatingChangeListner(float rating) {

                    }
                });
                // Five stars, moved in whole-star steps, so the rating sent is a whole number from
                // the dialog's range.
                ratingDialog.setStarLimit(5);
                ratingDialog.stepSize(1);
                ratingDialog.showRatingDialog();
            }
        });
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager that is
        // already attached to one RecyclerView cannot be given to another.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        working_hours.setLayoutManager(linearLayoutManager);
        LinearLayoutManager comment_manager = new LinearLayoutManager(this);
        comments.setLayoutManager(comment_manager);
        LinearLayoutManager keywords_manager = new LinearLayoutManager(this);
        also_listed_in.setLayoutManager(keywords_manager);
        // The lists are created before the request so the callback can append to them.
        hours = new ArrayList<>();
        ratinglist = new ArrayList<>();
        images = new ArrayList<>();
        keywords = new ArrayList<>();
        keywordDeals = new ArrayList<>();
        keywordDealsFull = new ArrayList<>();
        ConnectionServer connectionServer = new ConnectionServer();
        connectionServer.set_current_activity(this);
        connectionServer.requestedMethod("POST");
        connectionServer.set_url(Constants.GETDATA);
        connectionServer.buildParameter("sno",getIntent().getStringExtra("sno"));
        connectionServer.execute(new ConnectionServer.AsyncResponse() {
            @Override
            public void processFinish(String output)
            {
                Log.e("output",output);
                JsonHelper jsonHelper = new JsonHelper(output);
                if(jsonHelper.isValidJson())
                {
                    String path = jsonHelper.GetResult("img_url");
                    JSONArray jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(),"image");
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        jsonHelper.setChildjsonObj(jsonArray,i);
                        images.add(new Images(path+jsonHelper.GetResult("images")));
                        // The adapter is rebuilt and the indicator bound again after each image,
                        // so after the loop the pager shows every image; an empty image array
                        // leaves the pager with no adapter at all.
                        detailsPagerAdapter = new DetailsPagerAdapter(Details.this,images);
                        collapsing_view_pager.setAdapter(detailsPagerAdapter);
                        circleIndicator.setViewPager(collapsing_view_pager);
                        detailsPagerAdapter.registerDataSetObserver(circleIndicator.getDataSetObserver());
                    }
                    jsonHelper.re_init();
                    // The timing object uses short day keys, which are mapped here to full day
                    // names in a fixed Monday to Sunday order, whatever order the keys have in the
                    // JSON.
                    jsonHelper.setChildjsonObj(jsonHelper.getCurrentJsonObj(),"timing");
                    hours.add(new Hours("Monday",jsonHelper.GetResult("mon")));
                    hours.add(new Hours("Tuesday",jsonHelper.GetResult("tues")));
                    hours.add(new Hours("Wednesday",jsonHelper.GetResult("wed")));
                    hours.add(new Hours("Thursday",jsonHelper.GetResult("thurs")));
                    hours.add(new Hours("Friday",jsonHelper.GetResult("fri")));
                    hours.add(new Hours("Saturday",jsonHelper.GetResult("satur")));
                    hours.add(new Hours("Sunday",jsonHelper.GetResult("sun")));
                    hoursAdapter = new HoursAdapter(Details.this,hours);
                    working_hours.setAdapter(hoursAdapter);
                    int short_count = 0;
                    jsonHelper.re_init();
                    jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(),"keywords");
                    // short_count is the smaller of the array length and 3, for example 5 keywords
                    // give 3 and 2 keywords give 2.
                    if(jsonArray.length()<3)
                    {
                        short_count = jsonArray.length();
                    }
                    else
                    {
                        short_count = 3;
                    }
                    for(int i=0;i<short_count;i++)
                    {
                        jsonHelper.setChildjsonObj(jsonArray,i);
                        // Each keyword element yields its "keyword" and "keyword_name" values, in
                        // that order.
                        keywordDeals.add(new KeywordDeals(jsonHelper.GetResult("keyword"),jsonHelper.GetResult("keyword_name")));
                    }
                    KeywordDetailsAdapter keywordDetailsAdapter = new KeywordDetailsAdapter(Details.this,keywordDeals);
                    also_listed_in.setAdapter(keywordDetailsAdapter);
                    jsonHelper.re_init();
                    // The same keywords array is read a second time, now in full, for the dialog.
                    jsonArray = jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(),"keywords");
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        jsonHelper.setChildjsonObj(jsonArray,i);
                        keywordDealsFull.add(new KeywordDeals(jsonHelper.GetResult("keyword"),jsonHelper.GetResult("keyword_name")));
                    }
                    // The label counts all keywords, including the three shown inline, so a
                    // listing with 5 keywords shows "5 More...".
                    more.setText(keywordDealsFull.size()+" More...");
                    // The dialog gets the full list, so keywords beyond the third can only be seen
                    // there.
                    click_to_dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            KeywordDialog keywordDialog = new KeywordDialog(Details.this,keywordDealsFull);
                            keywordDialog.showDialog();
                        }
                    });
                    jsonHelper.re_init();
                    jsonArray =jsonHelper.setChildjsonArray(jsonHelper.getCurrentJsonObj(),"comment");
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        jsonHelper.setChildjsonObj(jsonArray,i);
                        // The rating value is read from the "reatting" key and passed as the
                        // second constructor argument, between comment and name.
                        ratinglist.add(new Ratting(jsonHelper.GetResult("comment"),jsonHelper.GetResult("reatting"),jsonHelper.GetResult("name")));
                    }
                    RattingAdapter rattingAdapter = new RattingAdapter(Details.this,ratinglist);
                    comments.setAdapter(rattingAdapter);

                    jsonHelper.re_init();
                    // Name, sno, address, contact, verified and description all come from the
                    // "data" child object.
                    jsonHelper.setChildjsonObj(jsonHelper.getCurrentJsonObj(),"data");
                    collapsingToolbar.setTitle(jsonHelper.GetResult("buisiness_name"));
                    // Copied into final locals so the share listener can use them after this
                    // callback returns.
                    final String bui_name = jsonHelper.GetResult("buisiness_name");
                    final String bui_sno = jsonHelper.GetResult("sno");
                    sharer_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            // The share intent carries the business name as subject and a details
                            // link built from its sno as text, and is sent through a chooser so
                            // the user picks the app.
                            intent.setType("text/html");
                            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, bui_name);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                intent.putExtra(Intent.EXTRA_TEXT,"http://directory.example/Listing/details/"+ bui_sno);
                            }
                            else
                            {
                                intent.putExtra(Intent.EXTRA_TEXT,"http://directory.example/Listing/details/"+ bui_sno);
                            }
                            startActivity(Intent.createChooser(intent,"Share Find World"));
                        }
                    });
                    ProximaFonts details_address = findViewById(R.id.details_address);
                    details_address.setText(jsonHelper.GetResult("address"));

                    ProximaFonts details_contact = findViewById(R.id.details_contact);
                    details_contact.setText(jsonHelper.GetResult("contact"));

                    ImageView detail_verified = findViewById(R.id.detail_verified);
                    // The verified icon is made visible only for the exact string "Yes"; any other
                    // value leaves the visibility the layout gives it.
                    if("Yes".equals(jsonHelper.GetResult("verified")))
                    {
                        detail_verified.setVisibility(View.VISIBLE);
                    }

                    // The regex "\\," matches a literal comma and nothing is trimmed, so "111,222"
                    // gives two numbers, "111, 222" gives "111" and " 222", and a value with no
                    // comma gives a one-item list.
                    String[] contactsArr = jsonHelper.GetResult("contact").split("\\,");
                    contacts = new ArrayList<String>();
                    for(String ctr:contactsArr)
                    {
                        contacts.add(ctr);
                    }
                    // Both dialogs are created once per load and reused on every click of their
                    // buttons.
                    final ContactDialog contactDialog = new ContactDialog(Details.this);
                    final EnquiryDialog enquiryDialog = new EnquiryDialog(Details.this);
                    Button details_contact_btn = findViewById(R.id.details_contact_btn);
                    Button details_enquiry_btn = findViewById(R.id.details_enquiry_btn);
                    details_enquiry_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // The enquiry is tied to the listing's "sno" extra together with the
                            // dialog's UNKNOWN constant.
                            enquiryDialog.showEnquiry(getIntent().getStringExtra("sno"),EnquiryDialog.UNKNOWN);
                        }
                    });
                    details_contact_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            contactDialog.showContact(contacts);
                        }
                    });

                    ProximaFonts detail_about_us = findViewById(R.id.detail_about_us);
                    detail_about_us.setText(jsonHelper.GetResult("description"));


                }

            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // The default back handling runs first and finishes this activity.
        super.onBackPressed();
        // "direct" defaults to false, so only intents that set it to true make back open
        // MainActivity instead of simply returning to whatever screen came before.
        if(getIntent().getBooleanExtra("direct",false))
        {
            Intent intent = new Intent(Details.this,MainActivity.class);
            startActivity(intent);
        }
    }
}

/*
 * Shows the signed-in user's profile screen and wires each of its rows to an action. onCreateView
 * inflates the layout, loads the preferences into the shared fields, and attaches click listeners:
 * web links, logout, share and change password. Each listener reads those fields later, when it is
 * clicked, so they must be set before any click can happen. Logout clears the stored user id and
 * name and restarts MainActivity. Share and change password send the stored user id to the server
 * through ConnectionServer and act only on a valid JSON reply.
 */
package tech.cylato.findworld.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Login;
import tech.cylato.findworld.helper.Constants;
import tech.cylato.findworld.helper.ProximaFonts;

/**
 * Use the {@link ProfileFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ProfileFragment extends Fragment {
    /**
     * Keys that pair the Bundle writes in newInstance with the reads in onCreate; both sides must
     * use the same strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private ProximaFonts txt_user_name;
    /**
     * Set once in onCreateView and read later by the click listeners, so they outlive the method
     * that created them.
     */
    private SharedPreferences sharedpreference;
    private SharedPreferences.Editor sharedpreferenceeditor;
    private View fragment_view;
    /**
     * Replaced on every change-password click, so the close, submit and reply callbacks always act
     * on the newest dialog.
     */
    private Dialog change_pass_dialog;
    private EditText new_password;
    private EditText new_password_confirm;
    private LinearLayout sharer;
    private String mParam1;
    private String mParam2;


    public ProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ProfileFragment.
     */
    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Values passed as arguments, not set on fields, are the ones the framework hands back
        // when it recreates the fragment, and onCreate reads them from there.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor instead of
        // newInstance, leaving both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragment_view = inflater.inflate(R.layout.fragment_profile, container, false);
        txt_user_name = fragment_view.findViewById(R.id.txt_user_name);
        LinearLayout linear_layout_for_web = fragment_view.findViewById(R.id.linear_layout_for_web);
        // Every child of this row becomes a link, so each child must carry its target URL as its
        // tag; the click opens that URL in whatever app handles ACTION_VIEW.
        for (int lt = 0; lt < linear_layout_for_web.getChildCount(); lt++) {
            linear_layout_for_web.getChildAt(lt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(view.getTag().toString()));
                    startActivity(browserIntent);
                }
            });
        }
        // Uses the same preferences file that CityDialog writes, so user and city data sit side by
        // side.
        sharedpreference = getContext().getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE);
        sharedpreferenceeditor = sharedpreference.edit();
        // No stored user id means nobody is logged in, so Login is started; setup still continues
        // below, and the name then shows the "username" default.
        if (!sharedpreference.contains(Constants.SHAREDPREFERENCE_USERID)) {
            Intent intent = new Intent(getContext(), Login.class);
            getContext().startActivity(intent);
        }
        txt_user_name.setText(sharedpreference.getString(Constants.SHAREDPREFERENCE_USERNAME, "username"));
        LinearLayout change_password = fragment_view.findViewById(R.id.change_password);
        LinearLayout logout = fragment_view.findViewById(R.id.logout);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id and name are removed, so the chosen city survives logout; commit()
                // writes synchronously before MainActivity starts and reads the values.
                sharedpreferenceeditor.remove(Constants.SHAREDPREFERENCE_USERID);
                sharedpreferenceeditor.remove(Constants.SHAREDPREFERENCE_USERNAME);
                sharedpreferenceeditor.commit();

                Intent intent = new Intent(getContext(), MainActivity.class);
                // The host activity is finished and a new MainActivity is started, so the profile
                // screen is not left on the back stack.
                getActivity().finish();
                getContext().startActivity(intent);
            }
        });
        sharer = fragment_view.findViewById(R.id.sharer);
        sharer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectionServer sharerConnectionServer = new ConnectionServer();
                sharerConnectionServer.requestedMethod("POST");
                sharerConnectionServer.set_url(Constants.SHARER);
                // The server receives the stored user id under "reco"; its reply supplies the
                // title and link to share.
                sharerConnectionServer.buildParameter("reco", sharedpreference.getString(Constants.SHAREDPREFERENCE_USERID, null));
                sharerConnectionServer.execute(new ConnectionServer.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        Log.e("output", output);
                        JsonHelper jsonHelper = new JsonHelper(output);
                        // The share sheet opens only for a valid JSON reply; any other reply does
                        // nothing visible.
                        if (jsonHelper.isValidJson()) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/html");
                            share.putExtra(Intent.EXTRA_SUBJECT, jsonHelper.GetResult("title"));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                share.putExtra(Intent.EXTRA_TEXT, jsonHelper.GetResult("link"));
                            } else {
                                share.putExtra(Intent.EXTRA_TEXT, jsonHelper.GetResult("link"));
                            }
                            // The chooser lets the user pick the target app for the text built
                            // from the reply's "title" and "link".
                            startActivity(Intent.createChooser(share, "Share Your Samadhan"));
                        }
                    }
                });
            }
        });
        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                change_pass_dialog = new Dialog(getContext());
                change_pass_dialog.setContentView(R.layout.dialog_change_password);
                change_pass_dialog.show();
                ImageView close_button = change_pass_dialog.findViewById(R.id.close_button);
                Button submit_password = change_pass_dialog.findViewById(R.id.submit_password);
                close_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        change_pass_dialog.dismiss();
                    }
                });
                new_password_confirm = change_pass_dialog.findViewById(R.id.new_password_confirm);
                new_password = change_pass_dialog.findViewById(R.id.new_password);
                // A new validator is built for each dialog, so it checks this dialog's fields and
                // not ones from an earlier opening.
                final AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
                // The pattern allows only letters, digits and whitespace, at least one character:
                // "abc 12" passes, "p@ss" and an empty field fail.
                awesomeValidation.addValidation(new_password, "[a-zA-Z0-9\\s]+", "Please Enter Password");
                awesomeValidation.addValidation(new_password_confirm, "[a-zA-Z0-9\\s]+", "Please Enter Confirm Password");
                submit_password.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (awesomeValidation.validate()) {
                            // The match is checked only after both fields pass the pattern: "abc1"
                            // and "abc1 " both pass validation but differ, so the mismatch
                            // Snackbar shows.
                            if (new_password.getText().toString().equals(new_password_confirm.getText().toString())) {
                                ConnectionServer connectionServer = new ConnectionServer();
                                connectionServer.set_url(Constants.CHANGEPASSWORD);
                                connectionServer.buildParameter("pass", new_password.getText().toString());
                                // The new password goes under "pass" and the stored user id under
                                // "recognization".
                                connectionServer.buildParameter("recognization", sharedpreference.getString(Constants.SHAREDPREFERENCE_USERID, null));
                                connectionServer.execute(new ConnectionServer.AsyncResponse() {
                                    @Override
                                    public void processFinish(String output) {
                                        JsonHelper jsonHelper = new JsonHelper(output);
                                        if (jsonHelper.isValidJson()) {
                                            // Only a "done" status closes the dialog and confirms,
                                            // on the fragment's view; any other status leaves the
                                            // dialog open with no message.
                                            if (jsonHelper.GetResult("status").equals("done")) {
                                                change_pass_dialog.dismiss();
                                                Snackbar.make(fragment_view, "Password has been successfully changed", Snackbar.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // This Snackbar is anchored to the clicked submit button, so it
                                // appears from inside the dialog.
                                Snackbar.make(view, "Password & Confirm Password didn't match", Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        return fragment_view;
    }

}

/*
 * Signs a user in against Constants.LOGIN and saves the returned id and name in shared preferences
 * before opening MainActivity. onCreate wires the form: two validation rules, a login button that
 * hides itself while its request runs, a create-account link to Signup, an add-business dialog,
 * and a skip button shown only on the first launch. A reply whose status is failed shows the
 * server's msg in a Snackbar; any other valid JSON reply counts as success. Back always leads on
 * to MainActivity after this activity finishes.
 */
package tech.cylato.findworld.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.helper.AddBusinessDialog;
import tech.cylato.findworld.helper.Constants;
import tech.cylato.findworld.helper.ProximaFonts;

public class Login extends AppCompatActivity {

    private SharedPreferences sharedPreferences;
    /**
     * Two editors: sharedPreferencesEditor writes the first-launch flag in onCreate, and
     * sharedPreferenceseditor writes the login result.
     */
    private SharedPreferences.Editor sharedPreferencesEditor, sharedPreferenceseditor;
    private Button add_business, skipper;
    private View parentview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ProximaFonts login_create_account = findViewById(R.id.login_create_account);

        parentview = findViewById(android.R.id.content);

        final AwesomeValidation awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);

        final EditText login_id = findViewById(R.id.login_id);
        final EditText login_password = findViewById(R.id.login_password);
        Button login_button = findViewById(R.id.login_button);
        add_business = findViewById(R.id.add_business);
        skipper = findViewById(R.id.skipper);

        sharedPreferences = getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE);
        sharedPreferencesEditor = sharedPreferences.edit();

        // The skip button is only offered on the first launch
        if (!sharedPreferences.contains(Constants.SHAREDPREFERENCE_FIRSTTIME)) {

            // Only the key's presence is checked, so the stored value does not matter. commit
            // writes it synchronously, so skipper stays hidden on every later launch.
            sharedPreferencesEditor.putString(Constants.SHAREDPREFERENCE_FIRSTTIME, "false");
            sharedPreferencesEditor.commit();
            skipper.setVisibility(View.VISIBLE);

        }

        add_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddBusinessDialog addBusinessDialog = new AddBusinessDialog(Login.this);
                addBusinessDialog.showDialog();
            }


        });
        skipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping opens MainActivity without signing in and without finishing Login.
                Intent intent = new Intent(Login.this, MainActivity.class);
                startActivity(intent);
            }
        });
        // The id field must match an email address pattern. The password must contain at least one
        // non-whitespace character, so "   " is rejected.
        awesomeValidation.addValidation(login_id, Patterns.EMAIL_ADDRESS, "Please Enter username");
        awesomeValidation.addValidation(login_password, ".*\\S.*", "Please Enter Password");


        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (awesomeValidation.validate()) {
                    // The button is hidden until the reply arrives, so repeated taps cannot send
                    // the same login twice. The callback makes it visible again, whether or not
                    // the reply is valid JSON.
                    v.setVisibility(View.GONE);
                    ConnectionServer connectionServer = new ConnectionServer();
                    connectionServer.set_url(Constants.LOGIN);
                    connectionServer.buildParameter("username", login_id.getText().toString());
                    connectionServer.buildParameter("pass", login_password.getText().toString());
                    connectionServer.execute(new ConnectionServer.AsyncResponse() {
                        @Override
                        public void processFinish(String output) {
                            v.setVisibility(View.VISIBLE);
                            Log.e("output", output);
                            JsonHelper jsonHelper = new JsonHelper(output);
                            if (jsonHelper.isValidJson()) {

                                // Any status value other than failed is treated as a successful
                                // login.
                                if (jsonHelper.GetResult("status").equals("failed")) {
                                    Snackbar.make(parentview, jsonHelper.GetResult("msg"), Snackbar.LENGTH_SHORT).show();
                                } else {
                                    sharedPreferences = getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE);

                                    sharedPreferenceseditor = sharedPreferences.edit();

                                    // repo is saved as the user id and name as the username, under
                                    // the same keys that Signup writes.
                                    sharedPreferenceseditor.putString(Constants.SHAREDPREFERENCE_USERID, jsonHelper.GetResult("repo"));
                                    sharedPreferenceseditor.putString(Constants.SHAREDPREFERENCE_USERNAME, jsonHelper.GetResult("name"));

                                    sharedPreferenceseditor.commit();

                                    // MainActivity is started on top of Login; Login itself is not
                                    // finished here.
                                    Intent intent = new Intent(Login.this, MainActivity.class);
                                    startActivity(intent);

                                }
                            }

                        }
                    });
                } else {
                    // Shown when either rule fails; AwesomeValidation's BASIC style also marks the
                    // failing fields.
                    Snackbar.make(parentview, "Please Fill all the Fields", Snackbar.LENGTH_SHORT).show();
                }

            }
        });

        login_create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, Signup.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back finishes Login and then always starts MainActivity, whichever activity opened
        // Login.
        Intent intent = new Intent(Login.this, MainActivity.class);
        startActivity(intent);
    }
}

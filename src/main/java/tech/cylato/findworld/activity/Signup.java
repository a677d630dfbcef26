/*
 * Registers a new account. The user fills in four fields, each checked against a pattern; the
 * values are sent to Constants.SIGNUP, and the email is sent under the username key. On success
 * the returned id and name are saved under the same preference keys Login uses, and MainActivity
 * is opened. A reply with status failed shows the server's msg instead.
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
import tech.cylato.findworld.helper.Constants;

public class Signup extends AppCompatActivity {
    private AwesomeValidation awesomeValidation;
    private View parentview;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferenceseditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        parentview = findViewById(android.R.id.content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);




        // Rules bind to view ids. The name allows letters and whitespace, and the contact allows
        // digits and whitespace; "Ann Lee" passes, "Ann-Lee" fails on the hyphen, and "98 76"
        // passes as a contact.
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        awesomeValidation.addValidation(Signup.this, R.id.signup_name, "[a-zA-Z\\s]+", R.string.signup_name_error);
        awesomeValidation.addValidation(Signup.this, R.id.signup_email, Patterns.EMAIL_ADDRESS, R.string.signup_email_error);
        awesomeValidation.addValidation(Signup.this, R.id.signup_contact, "[0-9\\s]+", R.string.signup_contact_error);
        // Passwords allow letters, digits and whitespace only.
        awesomeValidation.addValidation(Signup.this, R.id.signup_password, "[a-zA-Z0-9\\s]+", R.string.signup_password_error);

        Button signup = findViewById(R.id.signup);

        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built only when all four fields pass, and each value is read
                // again from its view at the moment of the click.
                if (awesomeValidation.validate()) {

                    ConnectionServer connectionServer = new ConnectionServer();

                    connectionServer.set_url(Constants.SIGNUP);
                    connectionServer.buildParameter("name",((EditText)findViewById(R.id.signup_name)).getText().toString());
                    // The email field is sent under the username key, the same key Login sends its
                    // email-checked id under.
                    connectionServer.buildParameter("username",((EditText)findViewById(R.id.signup_email)).getText().toString());
                    connectionServer.buildParameter("contact",((EditText)findViewById(R.id.signup_contact)).getText().toString());
                    connectionServer.buildParameter("pass",((EditText)findViewById(R.id.signup_password)).getText().toString());

                    connectionServer.execute(new ConnectionServer.AsyncResponse() {
                        @Override
                        public void processFinish(String output) {
                            Log.e("output", output);

                            JsonHelper jsonHelper = new JsonHelper(output);
                            if (jsonHelper.isValidJson()) {

                                // A failed status shows the server's msg. Any other status in a
                                // valid JSON reply is taken as success, and invalid JSON leaves
                                // the screen unchanged.
                                if (jsonHelper.GetResult("status").equals("failed")) {
                                    Snackbar.make(parentview, jsonHelper.GetResult("msg"), Snackbar.LENGTH_SHORT).show();
                                } else {
                                    sharedPreferences = getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE);

                                    sharedPreferenceseditor = sharedPreferences.edit();

                                    // repo becomes the stored user id and name the username, so
                                    // after signup the app holds the same state as after a login.
                                    sharedPreferenceseditor.putString(Constants.SHAREDPREFERENCE_USERID, jsonHelper.GetResult("repo"));
                                    sharedPreferenceseditor.putString(Constants.SHAREDPREFERENCE_USERNAME, jsonHelper.GetResult("name"));

                                    sharedPreferenceseditor.commit();

                                    // MainActivity is opened on top of Signup, and Signup is not
                                    // finished.
                                    Intent intent = new Intent(Signup.this, MainActivity.class);
                                    startActivity(intent);

                                }
                            }
                        }
                    });

                } else {
                    // Shown when any of the four rules fails; the BASIC style also marks each
                    // failing field with its error string.
                    Snackbar.make(parentview, "Please fill all the fields", Snackbar.LENGTH_SHORT).show();
                }

            }
        });

    }

    }

/*
 * Collects a business name, phone, email and address in a dialog and posts them to the
 * add-business endpoint. showDialog builds a new dialog, binds its fields, and registers one
 * pattern per field. The submit handler sends a request only when every field passes. cancelDialog
 * dismisses the dialog that showDialog created, so it needs showDialog to have run first.
 */
package tech.cylato.findworld.helper;

import android.app.Dialog;
import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.R;

public class AddBusinessDialog {
    private Context context;
    private Dialog dialog;
    private Button add_business_submit;
    private EditText add_business_name;
    private EditText add_business_contact;
    private EditText add_business_email;
    private EditText add_business_address;
    /**
     * Rebuilt on each showDialog, so it always refers to the current dialog's fields.
     */
    private AwesomeValidation awesomeValidation;

    public AddBusinessDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        dialog = new Dialog(context, R.style.GenralDialog);
        dialog.setContentView(R.layout.dialog_add_business);
        dialog.setTitle("Set Add Business");
        dialog.show();
        // The lookups work only after setContentView, because the views come from that layout.
        add_business_submit = dialog.findViewById(R.id.add_business_submit);
        add_business_name = dialog.findViewById(R.id.add_business_name);
        add_business_contact = dialog.findViewById(R.id.add_business_contact);
        add_business_email = dialog.findViewById(R.id.add_business_email);
        add_business_address = dialog.findViewById(R.id.add_business_address);

        //Validation Code Start

        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        // Letters and spaces only: "Green Cafe" passes, "Cafe 24" fails.
        awesomeValidation.addValidation(add_business_name, "[a-zA-Z\\s]+", "Please Fill Correct Name");
        // Digits and spaces only, with no length check: "98 765" passes, "+91…" fails because of
        // the plus sign.
        awesomeValidation.addValidation(add_business_contact, "[0-9\\s]+", "Please Fill Correct Phone Number");
        awesomeValidation.addValidation(add_business_email, Patterns.EMAIL_ADDRESS, "Please Fill Correct Email");
        // Needs at least one non-whitespace character anywhere, so "   " fails and "12 Main St"
        // passes.
        awesomeValidation.addValidation(add_business_address, ".*\\S.*", "Please Fill Correct Address");

        //Validation Code End

        add_business_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate() is true only when every registered field matches; otherwise no
                // request is sent.
                if (awesomeValidation.validate()) {
                    ConnectionServer connectionServer = new ConnectionServer();
                    connectionServer.set_url(Constants.ADDBUSINESS);
                    connectionServer.requestedMethod("POST");
                    // The request is given the dialog's context along with the four form values.
                    connectionServer.set_current_activity(context);
                    connectionServer.buildParameter("name", add_business_name.getText().toString());
                    connectionServer.buildParameter("contact", add_business_contact.getText().toString());
                    connectionServer.buildParameter("email", add_business_email.getText().toString());
                    connectionServer.buildParameter("address", add_business_address.getText().toString());
                    connectionServer.execute(new ConnectionServer.AsyncResponse() {
                        @Override
                        public void processFinish(String output) {
                            // Only a "done" reply is thanked and closes the dialog; otherwise the
                            // form stays open with its input, so it can be sent again.
                            JsonHelper jsonHelper = new JsonHelper(output);
                            if (jsonHelper.isValidJson() && jsonHelper.GetResult("status").equals("done")) {
                                Toast.makeText(context, "Thanks, We will contact you shortly", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Throws if called before showDialog, since dialog is assigned only there.
     */
    public void cancelDialog(){
        dialog.dismiss();
    }
}

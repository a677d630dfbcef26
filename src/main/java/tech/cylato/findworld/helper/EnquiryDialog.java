/*
 * Shows an enquiry form in a dialog for one listing, checks each field against a pattern and, when
 * all of them pass, posts the values to the enquiry endpoint. showEnquiry builds the dialog, its
 * views and the validator afresh on each call, and stores the listing id in sno, which the submit
 * handler reads later. The dialog closes and the server's message is toasted only when the reply
 * is valid JSON with status "done"; any other reply leaves the form open.
 */
package tech.cylato.findworld.helper;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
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

public class EnquiryDialog {
    private Context context;
    public static int UNKNOWN = 1;
    public static int REGULAR = 2;
    private Dialog enquiry_dialog;
    private Button submit_enquiry;
    private EditText enquiry_name, enquiry_email, enquiry_contact, enquiry_query;
    private AwesomeValidation awesomeValidation;
    /**
     * Listing id sent as list_id; showEnquiry sets it before the click listener can read it.
     */
    private String sno;
    private int type;

    public EnquiryDialog(Context context) {
        this.context = context;
    }

    public void showEnquiry(String sno, int type) {
        this.sno = sno;
        this.type = type;
        enquiry_dialog = new Dialog(context, R.style.Theme_Dialog);
        enquiry_dialog.setContentView(R.layout.dialog_enquiry);
        enquiry_dialog.show();

        submit_enquiry = enquiry_dialog.findViewById(R.id.submit_enquiry);
        enquiry_name = enquiry_dialog.findViewById(R.id.enquiry_name);
        enquiry_email = enquiry_dialog.findViewById(R.id.enquiry_email);
        enquiry_contact = enquiry_dialog.findViewById(R.id.enquiry_contact);
        enquiry_query = enquiry_dialog.findViewById(R.id.enquiry_query);

        // A new validator on each call, so rules added for an earlier dialog's fields are not
        // carried over to this one.
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);

        // Name allows only letters and whitespace, so "Ann Lee" passes and "Ann3" fails; contact
        // allows digits and whitespace, so "98 76" passes; the query needs at least one non-space
        // character.
        awesomeValidation.addValidation(enquiry_name, "[a-zA-Z\\s]+", "Please Fill the Correct Name");
        awesomeValidation.addValidation(enquiry_email, Patterns.EMAIL_ADDRESS, "Please Fill the Correct Email");
        awesomeValidation.addValidation(enquiry_contact, "[0-9\\s]+", "Please Fill the Correct Contact");
        awesomeValidation.addValidation(enquiry_query, ".*\\S.*", "Please Fill the Correct Contact");

        submit_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate() checks all four rules and returns false if any fails, so nothing is
                // sent until every field passes.
                if (awesomeValidation.validate()) {
                    ConnectionServer enqiryConnectionServer = new ConnectionServer();
                    enqiryConnectionServer.requestedMethod("POST");
                    enqiryConnectionServer.set_url(Constants.ENQUIRY);
                    enqiryConnectionServer.set_current_activity(context);
                    enqiryConnectionServer.buildParameter("list_id", sno);
                    enqiryConnectionServer.buildParameter("name", enquiry_name.getText().toString());
                    enqiryConnectionServer.buildParameter("email", enquiry_email.getText().toString());
                    enqiryConnectionServer.buildParameter("contact", enquiry_contact.getText().toString());
                    enqiryConnectionServer.buildParameter("message", enquiry_query.getText().toString());
                    enqiryConnectionServer.execute(new ConnectionServer.AsyncResponse() {
                        @Override
                        public void processFinish(String output) {
                            Log.e("output", output);
                            JsonHelper jsonHelper = new JsonHelper(output);
                            if (jsonHelper.isValidJson()) {
                                // Any status other than "done" falls through silently, keeping the
                                // dialog open with the typed values.
                                if (jsonHelper.GetResult("status").equals("done")) {
                                    enquiry_dialog.dismiss();
                                    Toast.makeText(context, jsonHelper.GetResult("msg"), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                }
            }
        });


    }
}

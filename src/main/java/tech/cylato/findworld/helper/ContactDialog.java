/*
 * Shows a list of contact strings in a dialog: showContact builds a new dialog and fills a
 * vertical RecyclerView through ContactAdapter. Each call creates a separate dialog.
 */
package tech.cylato.findworld.helper;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.ContactAdapter;

public class ContactDialog {
    private Dialog dialog;
    Context context;

    public ContactDialog(Context context) {
        this.context = context;
    }


    public void showContact(List<String> contacts) {
        // Each call makes a fresh dialog with its own adapter, so calling it again does not reuse
        // an earlier list.
        dialog = new Dialog(context,R.style.Theme_Dialog);
        dialog.setContentView(R.layout.helper_contact);

        RecyclerView helper_contact_rv = dialog.findViewById(R.id.helper_contact_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        helper_contact_rv.setLayoutManager(linearLayoutManager);
        ContactAdapter contactAdapter = new ContactAdapter(context, contacts);
        helper_contact_rv.setAdapter(contactAdapter);
        // Shown only after the adapter is attached, so the list is filled when the dialog appears.
        dialog.show();
    }
}

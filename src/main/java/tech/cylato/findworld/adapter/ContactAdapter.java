/*
 * Fills a RecyclerView with one inflated row_contact per string, setting the row's text to the
 * string at that position. The list is kept by reference, not copied, so later changes to it
 * appear once the adapter is notified.
 */
package tech.cylato.findworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.helper.ProximaFonts;

/**
 * Phone numbers, one per row.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    Context context;
    List<String> contacts;

    public ContactAdapter(Context context, List<String> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public ContactAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the right layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactAdapter.ViewHolder holder, int position) {
        // The string is shown exactly as given, with no trimming or formatting.
        holder.row_contact.setText(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ProximaFonts row_contact;

        public ViewHolder(View itemView) {
            super(itemView);
            row_contact = itemView.findViewById(R.id.row_contact);
        }
    }
}

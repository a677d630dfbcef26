/*
 * Shows search suggestions inside a dialog and opens the matching screen when one is tapped. At
 * bind time each row gets its id and type packed into its view tag. The click handler unpacks
 * them, dismisses the dialog passed in by the caller, and starts Details for a "list" result or
 * Listing for a "keyword" result. Any other type matches no case, so nothing starts and the dialog
 * stays open.
 */
package tech.cylato.findworld.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Details;
import tech.cylato.findworld.activity.Listing;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.Searches;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder>
{
    Context context;
    List<Searches> searches;
    Dialog dialog;

    public SearchAdapter(Context context, List<Searches> searches, Dialog dialog) {

        this.context = context;
        this.searches = searches;
        this.dialog = dialog;
    }

    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.row_search,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder, int position)
    {
        holder.row_search.setText(searches.get(position).getSearch());
        // The tag packs id and type as "idn##type", e.g. "42##list", and the click handler splits
        // it back apart. The id must not contain "##". The type must be non-empty, since split
        // drops trailing empty strings and id_and_type[1] would then be out of range.
        holder.row_search.setTag(searches.get(position).getIdn() + "##" + searches.get(position).getType());

        // A new listener is set on every bind, replacing the one left on a reused view.
        holder.row_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] id_and_type = view.getTag().toString().split("##");

                Log.e("type", id_and_type[1]);

                // Example: the tag "42##keyword" splits into ["42", "keyword"] and starts Listing
                // with sub_cat_id "42".
                switch (id_and_type[1])
                {
                    case "list":

                        // The dialog is dismissed only in the two handled cases, just before the
                        // new screen starts.
                        dialog.dismiss();

                        Intent intent = new Intent(context, Details.class);
                        // Details gets the id under "sno", with direct set to true.
                        intent.putExtra("sno",id_and_type[0]);
                        intent.putExtra("direct",true);

                        context.startActivity(intent);

                        break;

                    case "keyword":

                        dialog.dismiss();

                        Intent intent2 = new Intent(context, Listing.class);
                        // A keyword result's id is sent under "sub_cat_id", and the keyword flag
                        // set to true tells it apart from a plain subcategory tap.
                        intent2.putExtra("sub_cat_id",id_and_type[0]);
                        intent2.putExtra("keyword",true);
                        intent2.putExtra("direct",true);

                        context.startActivity(intent2);

                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ProximaFonts row_search;
        public ViewHolder(View itemView) {
            super(itemView);

            row_search = itemView.findViewById(R.id.row_search);
        }
    }
}

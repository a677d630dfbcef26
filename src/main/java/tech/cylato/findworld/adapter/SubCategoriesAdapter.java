/*
 * Lists subcategories and opens Listing for the one tapped. Binding writes each row's text and
 * stores its id as the tag on the row layout. The click listener is set once per holder and reads
 * that tag when tapped. So it always uses the row currently bound, not the one the holder was
 * first created for, and passes the id as the "sub_cat_id" extra.
 */
package tech.cylato.findworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Listing;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.SubCategories;

public class SubCategoriesAdapter extends RecyclerView.Adapter<SubCategoriesAdapter.ViewHolder> {

    Context context;
    List<SubCategories>subCategories;

    public  SubCategoriesAdapter(Context context,List<SubCategories>subCategories){

        this.context = context;
        this.subCategories = subCategories;
    }

    @Override
    public SubCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_subcategory,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SubCategoriesAdapter.ViewHolder holder, int position) {

        holder.subCatText.setText(subCategories.get(position).getSubCatText());
        // The value from getId is stored as the tag and later sent as "sub_cat_id". A
        // null tag would make toString throw on click.
        holder.parentLinearLayout.setTag(subCategories.get(position).getId());

    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout parentLinearLayout;
        ProximaFonts subCatText;

        public ViewHolder(View itemView) {
            super(itemView);

            // Both ids must exist in row_subcategory. Otherwise findViewById returns null and
            // setting the listener below throws.
            parentLinearLayout = itemView.findViewById(R.id.row_subcategory_parentlinear);
            subCatText = itemView.findViewById(R.id.row_subcategory_text);

            parentLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike SearchAdapter, only sub_cat_id is put on the intent, with no keyword
                    // or direct flag.
                    Intent intent = new Intent(context,Listing.class);
                    intent.putExtra("sub_cat_id",view.getTag().toString());

                    context.startActivity(intent);
                }
            });
        }
    }
}

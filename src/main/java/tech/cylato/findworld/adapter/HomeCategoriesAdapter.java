/*
 * Shows category tiles, each with an image and a name, and is used as the inner horizontal list in
 * HomeSubCategoriesAdapter. Binding stores each category's id in the tile's tag. A click listener
 * attached once per view holder reads that tag and opens Listing with the id under "sub_cat_id".
 */
package tech.cylato.findworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Listing;
import tech.cylato.findworld.helper.ImageLoader;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.HomeCategories;

public class HomeCategoriesAdapter extends RecyclerView.Adapter<HomeCategoriesAdapter.ViewHolder> {

    Context context;
    List<HomeCategories> homeCategories;
    ImageLoader imageLoader;
    public HomeCategoriesAdapter(Context context, List<HomeCategories> homeCategories) {
        this.context = context;
        this.homeCategories = homeCategories;
        // A single loader serves every row of this adapter.
        imageLoader=new ImageLoader();
    }

    @Override
    public HomeCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_home_category, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeCategoriesAdapter.ViewHolder holder, int position) {
        imageLoader.loadImage(homeCategories.get(position).getImageUrl(),holder.imageView,context);
        holder.hca_category_name.setText(homeCategories.get(position).getCategoryName());
        // The tag is refreshed on every bind, so the listener installed once in the holder always
        // opens the item currently shown, even after the view is recycled.
        holder.home_category_parentlayout.setTag(homeCategories.get(position).getId());


    }

    @Override
    public int getItemCount() {
        return homeCategories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout home_category_parentlayout;
        ProximaFonts hca_category_name;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.row_home_category_image);
            home_category_parentlayout = itemView.findViewById(R.id.home_category_parentlayout);
            hca_category_name = itemView.findViewById(R.id.hca_category_name);
            // The listener is attached once per holder rather than per bind, because it reads the
            // id from the view's tag instead of capturing a position.
            home_category_parentlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(context,Listing.class);
                    // The category id goes under the same "sub_cat_id" key that
                    // KeywordDetailsAdapter uses, but without the "keyword" flag.
                    intent.putExtra("sub_cat_id",v.getTag().toString());
                    context.startActivity(intent);
                }
            });
        }
    }
}

/*
 * Shows home-screen sections, each with a title, a "view all" link and a nested horizontal list of
 * category tiles. On every bind, the nested list gets a new horizontal layout manager and a new
 * HomeCategoriesAdapter built from that section's own category list. "View all" reads the section
 * id from its tag and opens Subcategory with it.
 */
package tech.cylato.findworld.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Subcategory;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.HomeSubCategories;

public class HomeSubCategoriesAdapter extends RecyclerView.Adapter<HomeSubCategoriesAdapter.ViewHolder> {

    Context context;
    List<HomeSubCategories> homeSubCategoriesList;
    /**
     * This field holds only the inner adapter from the most recent bind; each bind overwrites it,
     * so it does not refer to any particular row.
     */
    private HomeCategoriesAdapter homeCategoriesAdapter;

    public HomeSubCategoriesAdapter(Context context,List<HomeSubCategories> homeSubCategories) {
        this.context=context;
        this.homeSubCategoriesList=homeSubCategories;

    }

    @Override
    public HomeSubCategoriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_topfront_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeSubCategoriesAdapter.ViewHolder holder, int position) {
        holder.cateogries_name.setText(homeSubCategoriesList.get(position).getName());
        // The section id is kept in the link's tag for the click listener attached in the holder.
        holder.view_all.setTag(homeSubCategoriesList.get(position).getID());

        // The inner list is rebuilt on each bind because a recycled holder may now show a
        // different section, and its old adapter would still list the previous section's
        // categories.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        holder.home_category_wrapper.setLayoutManager(linearLayoutManager);
        homeCategoriesAdapter=new HomeCategoriesAdapter(context,homeSubCategoriesList.get(position).getHomeCategoriesList());
        holder.home_category_wrapper.setAdapter(homeCategoriesAdapter);
        // This stops the inner horizontal list from taking part in nested scrolling with the outer
        // list.
        holder.home_category_wrapper.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return homeSubCategoriesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ProximaFonts cateogries_name;
        ProximaFonts view_all;
        ShimmerRecyclerView home_category_wrapper;
        public ViewHolder(View itemView) {
            super(itemView);
            cateogries_name=itemView.findViewById(R.id.topfront_categories_name);
            view_all=itemView.findViewById(R.id.topfront_view_all);
            home_category_wrapper=itemView.findViewById(R.id.home_category_wrapper);
            view_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent =new Intent(context,Subcategory.class);
                    // Subcategory reads this extra and sends it to the server as "sno".
                    intent.putExtra("sub_cat_id",v.getTag().toString());
                    context.startActivity(intent);
                }
            });

        }
    }
}

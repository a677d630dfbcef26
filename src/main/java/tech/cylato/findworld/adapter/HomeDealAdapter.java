/*
 * Shows deal cards, each with an image and a details text. Tapping a card opens Details with the
 * deal's listing id under "sno". The id travels in the card's tag and is read back in the click
 * handler.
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
import tech.cylato.findworld.activity.Details;
import tech.cylato.findworld.helper.ImageLoader;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.Deals;

public class HomeDealAdapter extends RecyclerView.Adapter<HomeDealAdapter.ViewHolder>{

    Context context;
    List<Deals> deals;
    ImageLoader imageLoader;
    public HomeDealAdapter(Context context, List<Deals> deals) {
        this.context =context;
        this.deals=deals;
        // A single loader serves every card of this adapter.
        imageLoader=new ImageLoader();
    }

    @Override
    public HomeDealAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.bast_deal_layout_dsp, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeDealAdapter.ViewHolder holder, int position) {
        imageLoader.loadImage(deals.get(position).getImage(),holder.image_deal,context);
        holder.deal_name.setText(deals.get(position).getDetails());
        // The listing id, not the deal itself, is what Details receives.
        holder.deal_Layout_dsp.setTag(deals.get(position).getListingId());
        // A new listener is set on every bind and replaces the previous one on a recycled card, so
        // it can also be built here rather than in the holder.
        holder.deal_Layout_dsp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,Details.class);
                // Details receives the id under "sno", the same key that ListingAdapter uses.
                intent.putExtra("sno",v.getTag().toString());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image_deal;
        ProximaFonts deal_name;
        LinearLayout deal_Layout_dsp;
        public ViewHolder(View itemView) {
            super(itemView);
            image_deal=itemView.findViewById(R.id.image_deal);
            deal_name=itemView.findViewById(R.id.deal_name);
            deal_Layout_dsp=itemView.findViewById(R.id.deal_Layout_dsp);

        }
    }
}

/*
 * Binds a list of Ratting items to comment rows, each showing the reviewer's name, the comment
 * text and a star rating. onCreateViewHolder inflates row_comments, the ViewHolder looks up the
 * three views once, and onBindViewHolder fills them from the item at the given position.
 */
package tech.cylato.findworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.Ratting;

public class RattingAdapter extends RecyclerView.Adapter<RattingAdapter.ViewHolder>
{
    private Context context;
    /**
     * Read by position on each bind. Changes to the list need a notify call before the
     * RecyclerView shows them.
     */
    private List<Ratting> rattings;

    public RattingAdapter(Context context, List<Ratting> rattings) {
        this.context = context;
        this.rattings = rattings;
    }

    @Override
    public RattingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_comments,parent,false);
        RattingAdapter.ViewHolder viewHolder = new RattingAdapter.ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RattingAdapter.ViewHolder holder, int position) {

        holder.reviewBy.setText(rattings.get(position).getName());
        holder.reviewDescription.setText(rattings.get(position).getComment());
        // The rate arrives as a string and is parsed here, so "4" gives a rating of 4.0. A null or
        // non-numeric value makes Float.parseFloat throw during binding.
        holder.reviewRating.setRating(Float.parseFloat(rattings.get(position).getRate()));
    }

    @Override
    public int getItemCount()
    {
        return rattings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private ProximaFonts reviewBy,reviewDescription;
        private RatingBar reviewRating;

        public ViewHolder(View itemView) {
            super(itemView);

            reviewBy = itemView.findViewById(R.id.reviewBy);
            reviewDescription = itemView.findViewById(R.id.reviewDescription);
            reviewRating = itemView.findViewById(R.id.reviewRating);
        }
    }
}

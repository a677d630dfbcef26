/*
 * Fills a RecyclerView with one row_hours row per Hours entry, putting the entry's day and time
 * into the row's two text views. The list is kept by reference, so its order is the display order.
 * For example, seven entries from Monday to Sunday give seven rows in that order.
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
import tech.cylato.findworld.other.Hours;

/**
 * Opening hours, one row per day with its time.
 */
public class HoursAdapter extends RecyclerView.Adapter<HoursAdapter.ViewHolder> {

    Context context;
    List<Hours> hours;

    public HoursAdapter(Context context, List<Hours> hours) {
        this.context = context;
        this.hours = hours;
    }

    @Override
    public HoursAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_hours, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HoursAdapter.ViewHolder holder, int position) {
        // Both texts are set on every bind, because a recycled row still holds the previous
        // entry's values.
        holder.row_hours_day.setText(hours.get(position).getDay());
        holder.row_hours_time.setText(hours.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ProximaFonts row_hours_day, row_hours_time;

        public ViewHolder(View itemView) {
            super(itemView);
            row_hours_day = itemView.findViewById(R.id.row_hours_day);
            row_hours_time = itemView.findViewById(R.id.row_hours_time);
        }
    }
}

/*
 * Shows localities in a RecyclerView and lets the user toggle each one on or off. The caller's
 * selected_localities list is held by reference, not copied. Binding reads it to show or hide each
 * row's check icon, and a row click adds or removes that row's sno string, so the caller sees
 * every change directly. Each row's sno is stored as the tag on its parent layout so the click
 * handler knows which locality was tapped.
 */
package tech.cylato.findworld.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.helper.ProximaFonts;
import tech.cylato.findworld.other.Localities;
import tech.cylato.fonticons.FontIcon;

public class LocalityAdapter extends RecyclerView.Adapter<LocalityAdapter.ViewHolder> {

    private final List<Localities> localities;
    /**
     * Holds sno strings of selected rows. It is owned by the caller and changed in place by row
     * clicks.
     */
    private final List<String> selected_localities;
    private final Context context;

    public LocalityAdapter(Context context, List<Localities> localities, List<String> selected_localities) {

        this.context = context;
        this.localities = localities;
        this.selected_localities = selected_localities;
    }

    @Override
    public LocalityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.row_locality, parent, false);
        LocalityAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LocalityAdapter.ViewHolder holder, int position) {

        holder.row_locality.setText(localities.get(position).getLocality());
        holder.row_locality_parent.setTag(localities.get(position).getSno());

        // Selection is matched with String equals against the sno.
        if (selected_localities.contains(localities.get(position).getSno())) {
            holder.row_check.setVisibility(View.VISIBLE);

        } else {
            holder.row_check.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return localities.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ProximaFonts row_locality;
        FontIcon row_check;
        LinearLayout row_locality_parent;

        public ViewHolder(View itemView) {
            super(itemView);

            row_locality = itemView.findViewById(R.id.row_locality);
            row_check = itemView.findViewById(R.id.row_check);
            row_locality_parent = itemView.findViewById(R.id.row_locality_parent);


            // The toggle reads the tag rather than a captured position, so it stays right after
            // this holder is rebound to another row. The check icon is flipped here directly with
            // no notify call. The contains check before add keeps clicks from adding duplicates,
            // and remove drops the matching string.
            row_locality_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selected_localities.contains(view.getTag().toString())) {
                        selected_localities.remove(view.getTag().toString());
                        row_check.setVisibility(View.GONE);
                    } else {
                        selected_localities.add(view.getTag().toString());
                        row_check.setVisibility(View.VISIBLE);

                    }
                }
            });
        }
    }
}

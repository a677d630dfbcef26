/*
 * Each row binds a keyword's id into the row tag and its name into the text. A tap reads the id
 * back from the tag and starts Listing with it under "sub_cat_id", plus a boolean "keyword" set to
 * true. Category tiles in HomeCategoriesAdapter open the same screen with the same key but without
 * the flag. The two constructors differ only in whether a dialog is supplied.
 */
package tech.cylato.findworld.adapter;

import android.app.Dialog;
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
import tech.cylato.findworld.other.KeywordDeals;

/**
 * Keyword rows, inline or in a dialog. Tapping a row closes the dialog, if any, and opens Listing
 * for that keyword.
 */
public class KeywordDetailsAdapter extends RecyclerView.Adapter<KeywordDetailsAdapter.ViewHolder> {

    private List<KeywordDeals> keywordDeals;
    private Context context;
    private int keywordAllSize;
    private Dialog dialog;
    /**
     * This field is overwritten on every tap and only ever holds the most recently built intent.
     */
    private Intent intent;

    /**
     * Used for inline lists: dialog stays null, so taps skip the dismissal.
     */
    public KeywordDetailsAdapter(Context context, List<KeywordDeals> keywordDeals) {
        this.context = context;
        this.keywordDeals = keywordDeals;
    }

    /**
     * Used when the rows sit inside a dialog, which is closed before Listing is opened.
     */
    public KeywordDetailsAdapter(Context context, List<KeywordDeals> keywordDeals, Dialog dialog) {
        this.context = context;
        this.keywordDeals = keywordDeals;
        this.dialog = dialog;
    }

    @Override
    public KeywordDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.row_detail_keywords, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(KeywordDetailsAdapter.ViewHolder holder, int position) {
        // The keyword id rides in the tag so that the click handler reads the row's current item.
        holder.row_detail_keyword_layout.setTag(keywordDeals.get(position).getId());
        holder.row_detail_keyword_name.setText(keywordDeals.get(position).getKeywordName());
        holder.row_detail_keyword_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                intent=new Intent(context, Listing.class);
                intent.putExtra("sub_cat_id",v.getTag().toString());
                // This flag is the only thing that marks the launch as keyword-driven rather than
                // category-driven.
                intent.putExtra("keyword",true);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywordDeals.size() ;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout row_detail_keyword_layout;
        private ProximaFonts row_detail_keyword_name;

        public ViewHolder(View itemView) {
            super(itemView);
            row_detail_keyword_layout = itemView.findViewById(R.id.row_detail_keyword_layout);
            row_detail_keyword_name = itemView.findViewById(R.id.row_detail_keyword_name);

        }
    }
}

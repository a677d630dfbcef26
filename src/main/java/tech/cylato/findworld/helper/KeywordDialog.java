/*
 * Opens a dialog that lists keyword deals in a vertical RecyclerView. showDialog creates a new
 * Dialog on each call and hands it, together with the deals, to KeywordDetailsAdapter, so the
 * adapter receives the dialog it is shown in.
 */
package tech.cylato.findworld.helper;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.KeywordDetailsAdapter;
import tech.cylato.findworld.other.KeywordDeals;

public class KeywordDialog {
    private Context context;
    private List<KeywordDeals> keywordDeals;
    private RecyclerView dialog_also_listed_in;
    private Dialog dialog;

    /**
     * Keeps the list reference as given; the deals are read only when showDialog builds the
     * adapter.
     */
    public KeywordDialog(Context context, List<KeywordDeals> keywordDeals) {
        this.context = context;
        this.keywordDeals = keywordDeals;
    }

    public KeywordDialog(Context context, List<KeywordDeals> keywordDeals, Dialog dialog) {
        this.context = context;
        this.keywordDeals = keywordDeals;
        this.dialog = dialog;
    }

    public void  showDialog() {
        final Dialog dialog = new Dialog(context, android.R.style.DeviceDefault_Light_ButtonBar);
        dialog.setContentView(R.layout.dialog_keyword);
        dialog.show();
        dialog_also_listed_in = dialog.findViewById(R.id.dialog_also_listed_in);
        // A LinearLayoutManager built from the context gives a vertical, one-column list of the
        // deals in list order.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        dialog_also_listed_in.setLayoutManager(linearLayoutManager);
        KeywordDetailsAdapter keywordDetailsAdapter = new KeywordDetailsAdapter(context, keywordDeals,dialog);
        dialog_also_listed_in.setAdapter(keywordDetailsAdapter);
    }
}

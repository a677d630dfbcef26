/*
 * Shows a full-screen locality picker and reports the chosen locality ids back through an
 * OnDataSet callback. Callers call setData, and optionally setCancelable and setOnDataSet, before
 * showLocalities, which reads those fields when it builds the dialog. The same selected_data list
 * given to LocalityAdapter is the one passed to onSet, so the callback gets that list as it stands
 * when the set icon is tapped.
 */
package tech.cylato.findworld.helper;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import tech.cylato.findworld.R;
import tech.cylato.findworld.adapter.LocalityAdapter;
import tech.cylato.findworld.other.Localities;
import tech.cylato.fonticons.FontIcon;

public class LocationDialog {
    private Context context;
    private Dialog dialog;
    List<Localities> localities;
    private List<String> selected_data;
    /**
     * Applied only inside showLocalities, so changing it after the dialog is shown has no effect
     * on that dialog.
     */
    private boolean cancelable = true;
    private RecyclerView locality_recycler;
    private OnDataSet delegate = null;
    public LocationDialog(Context context) {
        this.context = context;
    }

    public void setData(List<Localities> localities, List<String> selected_data) {
        this.localities = localities;
        this.selected_data = selected_data;
    }

    public void showLocalities() {
        dialog = new Dialog(context, android.R.style.DeviceDefault_Light_ButtonBar);
        dialog.setContentView(R.layout.helper_locality);
        dialog.setTitle("Choose Locality");
        dialog.setCancelable(cancelable);
        locality_recycler = dialog.findViewById(R.id.locality_recycler);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.CENTER;
        // Clears only the dim-behind bit and leaves the other window flags as they were, so the
        // screen behind is not darkened.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        // MATCH_PARENT in both directions makes the dialog fill the window.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        LocalityAdapter localityAdapter = new LocalityAdapter(context, this.localities, this.selected_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        locality_recycler.setLayoutManager(linearLayoutManager);
        locality_recycler.setAdapter(localityAdapter);
        dialog.show();
        FontIcon cancel_locality = dialog.findViewById(R.id.cancel_locality);
        FontIcon set_locality = dialog.findViewById(R.id.set_locality);
        cancel_locality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        set_locality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // delegate is null unless setOnDataSet was called, so it must be set before the
                // user taps this icon.
                delegate.onSet(selected_data);
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the selected locality ids when the user confirms.
     */
    public interface OnDataSet {
        void onSet(List<String> ids);
    }

    public void setCancelable(Boolean cencalable) {
        this.cancelable = cencalable;
    }

    public void setOnDataSet(OnDataSet delegate) {
        this.delegate = delegate;
    }
}

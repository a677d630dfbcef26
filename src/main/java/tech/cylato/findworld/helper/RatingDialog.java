/*
 * Creates a RatingBar for the stored context, with a rating step of 5, each time showDialog is
 * called.
 */
package tech.cylato.findworld.helper;

import android.content.Context;
import android.widget.RatingBar;

public class RatingDialog {
    private Context context;

    public RatingDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setStepSize(5);
    }
}

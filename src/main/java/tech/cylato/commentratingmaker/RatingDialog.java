/*
 * Wraps a styled Android dialog that holds a rating bar, a comment field and OK and cancel
 * buttons, and passes what the user does to one listener. The constructor inflates the layout and
 * sets a minimum rating of 1. showRatingDialog shows the dialog and wires the buttons. The
 * listener from setRatingDialogListner is called directly by all three callbacks, so it must be
 * set before the dialog is shown or the rating changes. Cancel dismisses the dialog itself, but OK
 * does not; the caller closes it with closeDialog.
 */
package tech.cylato.commentratingmaker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

public class RatingDialog {

    private Context context;
    private Dialog ratingDialog;
    private Button ok_button;
    private Button cancel_button;
    private RatingBar ratingDialogBar;
    private RatingDialogListner deligate;
    private EditText comment_id;

    private int starcount;
    /**
     * Holds the last non-empty comment sent. If the user sends "great" and then clears the field,
     * the next OK sends "great" again, not an empty string.
     */
    private String commenttext  ="";
    public RatingDialog(Context context) {

        this.context = context;

        ratingDialog =new Dialog(context,R.style.RatingDialog);
        ratingDialog.setContentView(R.layout.rating_dialog);

        ratingDialogBar =ratingDialog.findViewById(R.id.ratingDialogBar);
        ok_button = ratingDialog.findViewById(R.id.ok_button);
        cancel_button = ratingDialog.findViewById(R.id.cancel_button);
        comment_id = ratingDialog.findViewById(R.id.comment_id);
        // Installs the change listener with a floor of 1. Calling setMinRating later replaces this
        // listener, because a RatingBar keeps only one.
        setMinRating(1);
    }

    public void showRatingDialog(){
        ratingDialog.show();



            // The handlers are attached again on every show, replacing the earlier ones, so
            // calling show more than once does not add duplicate callbacks.
            ok_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field text wins only when it is non-empty; otherwise the stored
                    // commenttext is kept.
                    commenttext = (TextUtils.isEmpty(comment_id.getText().toString()))?commenttext:comment_id.getText().toString();
                    deligate.okButtonListner(ratingDialogBar.getRating(),commenttext);
                }
            });


            cancel_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ratingDialog.dismiss();
                    deligate.cancelButtonListner();
                }
            });




    }

    public void setStarLimit(int numStars){
       ratingDialogBar.setNumStars(numStars);
    }

    public void stepSize(float stepSize){
        ratingDialogBar.setStepSize(stepSize);
    }

    public void closeDialog(){
        ratingDialog.dismiss();
    }

    public void setMinRating(final float minRating){
        ratingDialogBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // For example, with a step size of 0.5 and a minimum of 1, a drag to 0.5 is pushed
                // back up to 1, and the listener receives 1, never 0.5.
                if(rating < minRating){
                    // setRating runs this listener again with minRating, which reports the floor.
                    ratingBar.setRating(minRating);
                } else {
                    deligate.onRatingChangeListner(rating);
                }
            }
        });
    }

    /**
     * There is one listener slot, and a second call replaces the first listener.
     */
    public void setRatingDialogListner(RatingDialogListner deligate){
        this.deligate  = deligate;
    }


    public interface RatingDialogListner{
        void okButtonListner(float rating,String comment);
        void cancelButtonListner();
        void onRatingChangeListner(float rating);
    }


}

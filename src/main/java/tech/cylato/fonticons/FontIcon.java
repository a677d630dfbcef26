/*
 * A text view drawn in the FontAwesome icon font, so its text characters render as icons. The
 * typeface is read from assets once, by the first instance, and shared through a static field.
 */
package tech.cylato.fonticons;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that shows its text as glyphs of the FontAwesome icon font from assets.
 */
public class FontIcon extends AppCompatTextView {

    private static Typeface fontAwesome;

    public FontIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (fontAwesome == null) {
            fontAwesome = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
        }
        setTypeface(fontAwesome);
    }
}

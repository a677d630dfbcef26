/*
 * A text view that sets the Proxima typeface from assets on itself. The typeface is loaded once
 * into a static field and shared by every instance, so only the first construction reads the asset
 * file.
 */
package tech.cylato.findworld.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The TextView the layouts use for text, in the Proxima font from assets.
 */
public class ProximaFonts extends AppCompatTextView {

    private static Typeface proxima;

    public ProximaFonts(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (proxima == null) {
            proxima = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Regular.ttf");
        }
        setTypeface(proxima);
    }
}

/*
 * Loads fonts lazily through a single static instance created from the first context passed in.
 * Each asset font is loaded on its first request and its Typeface is cached by index.
 */
package buddy.biased.wizardsquared;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

class TextLover {
    private static TextLover singleton;
    private static final String[] fonts = {"fonts/wendy.ttf", "fonts/chewy.ttf"};

    private final Context context;
    private final SparseArray<Typeface> faces = new SparseArray<Typeface>();

    private TextLover(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their argument.
     */
    public static TextLover get(Context context) {
        if (singleton == null) {
            singleton = new TextLover(context);
        }

        return singleton;
    }

    public Typeface getFont(int index) {
        Typeface face = faces.get(index);

        if (face == null) {
            // index must be 0 or 1, the bounds of fonts.
            face = Typeface.createFromAsset(context.getAssets(), fonts[index]);
            faces.append(index, face);
        }

        return face;
    }
}

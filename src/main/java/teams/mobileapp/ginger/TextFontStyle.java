/*
 * A TextView subclass that applies a typeface loaded from an app asset path. The two constructors
 * used for layout inflation read that path from the TextFontStyle styleable. The context-only
 * constructor keeps the default font.
 */
package teams.mobileapp.ginger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextFontStyle extends AppCompatTextView
{
    public TextFontStyle(Context context) {
        super(context);
    }

    public TextFontStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TextFontStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.TextFontStyle);
        // Takes the attribute at index 1 of R.styleable.TextFontStyle as the asset path. It may be
        // null when the attribute is absent.
        String typefaceAssetPath = ta.getString(1);
        setCustomFont(ctx, typefaceAssetPath);
        // Hands the TypedArray back for reuse, so ta must not be read after this line.
        ta.recycle();
    }

    public boolean setCustomFont(Context ctx, String asset)  {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(ctx.getAssets(), asset);
        } catch (Exception e) {
            // If createFromAsset throws for any reason, the current typeface stays and false tells
            // the caller no font was applied.
            return false;
        }

        setTypeface(typeface);
        return true;
    }

}

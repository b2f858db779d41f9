/*
 * Text view that draws an icon glyph from a font bundled in the assets, set from XML attributes or
 * through setters. The constructor reads the icon, rotating and autoFit attributes, applies the
 * icon font, shows the icon text and starts a rotate animation if rotating is set. When autoFit is
 * on, each layout pass resizes the text so the glyph's larger dimension matches the view's width
 * or height. Static helpers set a view's layout width or height from a float.
 */
package de.zalriza.fundamentals.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;

import de.zalriza.fundamentals.AnimRes;
import de.zalriza.fundamentals.AttrRes;

@Deprecated
public class IconView extends AppCompatTextView {
    private String icon;
    /**
     * Read only in init, so it decides whether the animation starts when the view is built.
     */
    private boolean rotating = false;
    /**
     * Checked on every onLayout; it can be changed after construction through setAutoFit.
     */
    private boolean autoFit = false;

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme().
                obtainStyledAttributes(attrs, AttrRes.IconView, 0, 0);
        try {
            icon = a.getString(AttrRes.IconView_icon);
            rotating = a.getBoolean(AttrRes.IconView_rotating, false);
            autoFit = a.getBoolean(AttrRes.IconView_autoFit, false);
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            a.recycle();
        }
    }

    private void loadIconFont(Context context) {
        Typeface mFont = Typeface.createFromAsset(context.getAssets(), "avm_icon_font.ttf");
        // Style 0 is Typeface.NORMAL.
        setTypeface(mFont, 0);
    }

    // Scales the text so that its larger dimension matches the view's size.
    private void autoFitText(int newWidth, int newHeight) {
        // A zero or negative width, as before the view is measured, leaves the size alone.
        if (newWidth <= 0) {
            return;
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();

        float textWidth = getPaint().measureText(getText().toString());
        float textHeight = (fontMetrics.descent - fontMetrics.ascent);

        // Wide glyphs scale to the width and tall ones to the height; e.g. text 40 px wide and 20
        // px high with newWidth 80 gives 20 * (80 / 40) = 40 px.
        if (textWidth >= textHeight) {
            // The 0.1 px tolerance skips setTextSize when the width already matches, and the
            // positive checks avoid dividing by zero for empty text.
            if (textWidth > 0 && textHeight > 0 && Math.abs(textWidth - newWidth) > 0.1f) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, (textHeight * (newWidth / textWidth)));
            }
        } else {
            if (textHeight > 0 && textWidth > 0 && Math.abs(textHeight - newHeight) > 0.1f) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textHeight * (newHeight / textHeight));
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read first, as the following steps use icon and rotating.
        readAttributes(context, attrs);
        loadIconFont(context);
        setText(icon);
        if (rotating) {
            Animation an = AnimationUtils.loadAnimation(getContext(), AnimRes.rotate);
            startAnimation(an);
        }
    }

    /**
     * The view must already have layout params; the float is truncated, so 12.7 becomes 12.
     */
    public static void setHeight(View view, float val) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) val;
        view.setLayoutParams(params);
    }

    public static void setWidth(View view, float val) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) val;
        view.setLayoutParams(params);
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The new size uses the frame width and height from this layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (autoFit) {
            autoFitText(right - left, bottom - top);
        }
    }

    public void setAutoFit(boolean autofit) {
        this.autoFit = autofit;
    }

    public void setColor(int col) {
        setTextColor(col);
    }

    public void setIcon(String s) {
        setText(s);
    }

    public void setRotating(boolean r) {
        // Only the field changes; init is the only place that reads the flag to start the
        // animation.
        rotating = r;
    }

    /**
     * Takes a string resource id and shows that resource's text.
     */
    public void setIcon(int icon) {
        setText(getContext().getString(icon));
    }

}

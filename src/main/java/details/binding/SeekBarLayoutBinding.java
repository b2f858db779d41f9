/*
 * Declares a seek bar row's views: the seek bar, an icon, an arrow and a container frame. It also
 * has six protected binding variables: two click listeners, an enabled flag, a label, and two
 * Integer values named progress and color. Subclasses implement the matching setters. The
 * constructor forwards the binding basics to ViewDataBinding and stores the four view references.
 */
package details.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.databinding.ViewDataBinding;

public abstract class SeekBarLayoutBinding extends ViewDataBinding {
    public final ImageView arrowView;
    public final FrameLayout container;
    public final ImageView iconView;
    protected Integer color;
    protected View.OnClickListener clickListener;
    protected Boolean enabled;
    protected String label;
    protected Integer progress;
    public final SeekBar seekBar;
    protected View.OnClickListener secondaryClickListener;

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setColor(Integer num);

    public abstract void setEnabled(Boolean bool);

    public abstract void setLabel(String str);

    public abstract void setProgress(Integer num);

    public abstract void setSecondaryClickListener(View.OnClickListener onClickListener);

    protected SeekBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, SeekBar seekBar, ImageView iconView, ImageView arrowView, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.container = container;
    }
}

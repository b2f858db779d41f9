/*
 * Holds the views of a seek bar row, handed over by a subclass constructor, and the
 * PlayerViewModel that a subclass stores for its bindings.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import viewmodel2.PlayerViewModel;

public abstract class SeekBarItemBinding extends ViewDataBinding {

  public final ImageView mIconView;

  public final ProgressBar mProgressBar;
  public final RelativeLayout mLeftLayout;
  public final RelativeLayout mRightLayout;
  public final TextView mTitleView;
  public final TextView mValueView;

  protected PlayerViewModel mHandler;

  /**
   * The two RelativeLayout arguments are assigned in order, first to mLeftLayout and then to
   * mRightLayout, so swapping them at a call site swaps the fields; the seek bar field, declared
   * after the constructor, is set here too.
   */
  protected SeekBarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView imageView,
                               RelativeLayout leftLayout,
                               RelativeLayout rightLayout,
                               AppCompatSeekBar seekBar,
                               ProgressBar progressBar, TextView titleView,
                               TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mIconView = imageView;
    this.mLeftLayout = leftLayout;
    this.mRightLayout = rightLayout;
    this.mSeekBar = seekBar;
    this.mProgressBar = progressBar;
    this.mTitleView = titleView;
    this.mValueView = valueView;
  }

  public final AppCompatSeekBar mSeekBar;
}

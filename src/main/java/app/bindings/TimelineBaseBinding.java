/*
 * Holds the image, text and two button views of a timeline item with buttons, handed over by a
 * subclass constructor, plus the TimelineButtonsModel that TimelineButtonsBinding stores in
 * setItem and reads when binding.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import viewmodel2.TimelineButtonsModel;
import de.zalriza.android.adc.molecules.AvmButton;

public abstract class TimelineBaseBinding extends ViewDataBinding {

  public final ImageView mImageView;

  public final TextView mDetailsTextView;

  public final TextView mTitleTextView;

  protected TimelineButtonsModel mHandler;

  /**
   * Arguments come button-first, primary then secondary, which differs from the field order;
   * TimelineButtonsBinding passes slot 2 as primary and slot 1 as secondary.
   */
  protected TimelineBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AvmButton primaryButton,
                                AvmButton secondaryButton,
                                TextView detailTextView,
                                ImageView imageView,
                                TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mPrimaryButton = primaryButton;
    this.mSecondaryButton = secondaryButton;
    this.mDetailsTextView = detailTextView;
    this.mImageView = imageView;
    this.mTitleTextView = titleTextView;
  }

  /**
   * Primary Button
   */
  public final AvmButton mPrimaryButton;
  /**
   * Secondary Button
   */
  public final AvmButton mSecondaryButton;
}

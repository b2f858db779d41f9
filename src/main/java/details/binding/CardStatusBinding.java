/*
 * Binds an ErrorPresenter to a status card. Setting the presenter, or a change in the presenter's
 * ErrorInfo LiveData, sets a bit in dirtyFlags and requests a rebind. executeBindings then takes
 * those bits and asks the presenter for texts, icon and flags for the current ErrorInfo. It pushes
 * the results into the text, image, button, card and progress views, and keeps the button's cached
 * click listener pointed at the current presenter.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.error.ErrorInfo;
import app.error.ErrorPresenter;
import binding.TextBindingAdapter;
import de.zalriza.android.adc.molecules.AvmBindings;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.details.BindingIds;
import de.zalriza.android.smarthome.details.ViewIds;
import app.resources.VisibilityUtils;

public class CardStatusBinding extends AbstractBrightnessBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the guideline's view id to slot 6 of the bindings array, so mapBindings can place that
     * view by id.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private ActionClickListener clickListener;
    /**
     * Bit 1 means the ErrorInfo LiveData changed, bit 2 a new presenter, bit 4 full invalidation;
     * starting at -1 sets every bit, so hasPendingBindings reports true before the first pass.
     */
    private long dirtyFlags = -1;
    private final CardView cardView;
    private final ProgressBar progressBar;

    static {
        viewIdMap.put(ViewIds.guideline, 6);
    }

    public CardStatusBinding(DataBindingComponent bindingComponent, View root) {
        // The seven slots hold the card (0), two text views, the image, the button, the progress
        // bar (5) and the guideline (6).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private CardStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[3], (Guideline) bindings[6], (AvmButton) bindings[4], (ImageView) bindings[2], (TextView) bindings[1]);
        // Clears the layout tags mapBindings used to find these views; setRootTag then links this
        // binding to the root view.
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
        this.imageView.setTag(null);
        this.subtitleView.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.progressBar = (ProgressBar) bindings[5];
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough, because bit 4 alone passes both the 7 and 6
            // masks in executeBindings, so everything is refreshed.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the presenter's ErrorInfo LiveData, is observed, and only the whole-object
        // change id marks it; returning true lets the framework schedule a rebind.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeItem((LiveData<ErrorInfo>) object, fieldId);
    }

    private boolean onChangeItem(LiveData<ErrorInfo> liveData, int i) {
        if (i == BindingIds._all) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingIds.errorPresenter == variableId) {
            bindState((ErrorPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void bindState(ErrorPresenter state) {
        this.state = state;
        synchronized (this) {
            // Bit 2 makes the next pass re-target the click listener as well as refresh the views;
            // notifyPropertyChanged informs observers of this binding that the errorPresenter
            // variable changed.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingIds.errorPresenter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set by changes during the pass cause
            // another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String message = null;
        boolean isSilent = false;
        String buttonMessage = null;
        String title = null;
        int iconRes = 0;
        boolean canRetry = false;
        boolean visibility1 = false;
        boolean visibility2 = false;
        int visibility3 = 0;
        boolean showProgress = false;
        View.OnClickListener clickHandler = null;

        ErrorPresenter state = this.state;
        if ((dirtyFlags & 7) != 0) {
            // For a LiveData-only change (bit 1) clickHandler stays null, but the listener
            // assignment at the end also requires bit 2 or 4, so the button keeps its current
            // listener.
            if ((dirtyFlags & 6) == 0 || state == null) {
                clickHandler = null;
            } else {
                ActionClickListener clickListener = this.clickListener;
                if (clickListener == null) {
                    clickListener = new ActionClickListener();
                    this.clickListener = clickListener;
                }
                clickHandler = clickListener.withTarget(state);
            }
            LiveData<ErrorInfo> data = null;
            if (state != null) {
                data = state.getState();
            }
            // Re-registered on every pass, so a new presenter swaps the observed LiveData and a
            // null presenter unregisters it.
            updateLiveDataRegistration(0, data);
            ErrorInfo errorInfo = null;
            if (data != null) {
                errorInfo = data.getValue();
            }
            // With a null presenter all values keep their defaults (null texts, icon 0, false
            // flags), so the title and action button become GONE.
            if (state != null) {
                message = state.getMessage(getRoot().getContext(), errorInfo);
                isSilent = state.isSilent(errorInfo);
                buttonMessage = state.getActionLabel(getRoot().getContext(), errorInfo);
                title = state.getTitle(getRoot().getContext(), errorInfo);
                iconRes = state.getIconRes(errorInfo);
                canRetry = state.canRetry(errorInfo);
                visibility1 = state.shouldReport(errorInfo);
                showProgress = state.handlesError(errorInfo);
                visibility2 = state.isDismissible(errorInfo);
            }
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= canRetry ? 16 : 8;
            }
            if ((dirtyFlags & 7) != 0) {
                dirtyFlags |= visibility1 ? 64 : 32;
            }
            visibility3 = canRetry ? View.VISIBLE : View.GONE;
        }

        // Mapping as coded: the title view gets the message and is visible only when canRetry is
        // true; the button follows shouldReport, the image follows isDismissible, the subtitle
        // gets the title, the card follows handlesError and the progress bar follows isSilent.
        if ((7 & dirtyFlags) != 0) {
            TextBindingAdapter.setText(titleView, message);
            titleView.setVisibility(visibility3);
            actionButton.setVisibility(visibility1 ? View.VISIBLE : View.GONE);
            AvmBindings.setText(actionButton, null, buttonMessage);
            imageView.setVisibility(VisibilityUtils.toViewVisibility(visibility2));
            imageView.setImageResource(iconRes);
            TextBindingAdapter.setText(subtitleView, title);
            cardView.setVisibility(VisibilityUtils.toViewVisibility(showProgress));
            progressBar.setVisibility(VisibilityUtils.toViewVisibility(isSilent));
        }
        if ((dirtyFlags & 6) != 0) {
            actionButton.setOnClickListener(clickHandler);
        }
    }

    /**
     * One instance is cached and re-pointed at each presenter; withTarget returns null for a null
     * presenter, so no listener is set, and onClick passes the clicked view to bindView.
     */
    public static class ActionClickListener implements View.OnClickListener {
        private ErrorPresenter target;

        public ActionClickListener withTarget(ErrorPresenter value) {
            this.target = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.target.bindView(view);
        }
    }
}

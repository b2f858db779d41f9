/*
 * Base binding for the migration button row: it exposes the row's seven views as fields and holds
 * the SuccessfulBoxMigrationViewModel to bind. Its static inflate methods create the binding from
 * the layout resource, and the concrete binding supplies setViewModel and the binding logic.
 */
package dashboard.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resourceids.LayoutIds;
import de.zalriza.android.adc.molecules.AvmButton;
import de.zalriza.android.smarthome.dashboard.viewmodel.SuccessfulBoxMigrationViewModel;

public abstract class ButtonItemBinding extends ViewDataBinding {
    @NonNull
    public final Barrier bottomBarrier;
    @NonNull
    public final AvmButton button;
    @NonNull
    public final View divider;
    @NonNull
    public final View footer;
    @NonNull
    public final AppCompatImageView leftIcon;
    @NonNull
    public final AppCompatImageView rightIcon;
    @NonNull
    public final Barrier topBarrier;

    /**
     * Written by setViewModel in the concrete binding and read there on each rebind and on each
     * click.
     */
    @Bindable
    protected SuccessfulBoxMigrationViewModel mViewModel;

    protected ButtonItemBinding(Object _bindingComponent, View _root, int _localFieldCount, Barrier topBarrier, Barrier bottomBarrier, AvmButton button, View divider, AppCompatImageView leftIcon, AppCompatImageView rightIcon, View footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBarrier = topBarrier;
        this.bottomBarrier = bottomBarrier;
        this.button = button;
        this.divider = divider;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.footer = footer;
    }

    /**
     * Inflates the layout with an explicit binding component; with attachToRoot true, the new
     * views are added to root.
     */
    @Deprecated
    @NonNull
    public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.buttonItem, root, attachToRoot, component);
    }

    /**
     * Uses the default component set through DataBindingUtil, which is null if none was ever set.
     */
    @NonNull
    public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The implementation stores the model, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable SuccessfulBoxMigrationViewModel viewModel);
}

/*
 * Keeps the four views of a temperature tile in step with a TemperatureSensorItemViewModel.
 * Setting the view model, or a change in one of its four observed LiveData values, sets a dirty
 * bit and requests a rebind. executeBindings then takes and clears the bits, re-registers the
 * LiveData of the current view model and rewrites only the views whose bits are set. The flags are
 * read and written under the binding's own lock, because setters and LiveData callbacks can mark
 * them while a pass is running.
 */
package dashboard.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import de.zalriza.android.smarthome.dashboard.viewmodel.items.TemperatureSensorItemViewModel;
import app.resourceids.ScalarConstants;

/**
 * Binding of the temperature sensor tile (layout dashboard_item_temperature): the device name, its
 * temperature and humidity, and the battery warning icon. Dirty bits: 0x1 name, 0x2 temperature,
 * 0x4 humidity, 0x8 battery low (the observed LiveData, local ids 0 to 3), 0x10 the view model,
 * 0x20 the full invalidation.
 */
public class DashboardItemTemperatureBinding extends ViewDataBinding {
    @NonNull
    public final CardView dashboardItem;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView temperatureText;
    @NonNull
    public final TextView humidityText;
    @NonNull
    public final ImageView batteryIcon;

    private TemperatureSensorItemViewModel mViewModel;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-invalidation bit.
     */
    private long mDirtyFlags = -1L;

    public DashboardItemTemperatureBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the five views of the layout into the array that the private
        // constructor reads by index, so the index order must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private DashboardItemTemperatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves four LiveData slots, matching local ids 0 to 3 used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 4);
        this.dashboardItem = (CardView) bindings[0];
        this.titleText = (TextView) bindings[1];
        this.temperatureText = (TextView) bindings[2];
        this.humidityText = (TextView) bindings[3];
        this.batteryIcon = (ImageView) bindings[4];
        // Clears the tags the layout used to locate these views.
        this.dashboardItem.setTag(null);
        this.titleText.setTag(null);
        this.temperatureText.setTag(null);
        this.humidityText.setTag(null);
        this.batteryIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x20 is set, and it is part of every mask in executeBindings, so a full
            // invalidation refreshes all four views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the variable id ScalarConstants.MAX_VALUE is accepted; any other id returns false,
        // so the caller knows it was not bound.
        if (ScalarConstants.MAX_VALUE == variableId) {
            setViewModel((TemperatureSensorItemViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(TemperatureSensorItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(ScalarConstants.MAX_VALUE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only changes from local ids 0 to 3 that report the whole value (field id _all);
        // for example a humidity change arrives as local id 2 and sets bit 0x4.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != ScalarConstants._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // marks a new bit and causes another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TemperatureSensorItemViewModel viewModel = mViewModel;
        LiveData<String> name = viewModel != null ? viewModel.getStatusText() : null;
        LiveData<Integer> temperature = viewModel != null ? viewModel.getTemperatureLiveData() : null;
        LiveData<Integer> humidity = viewModel != null ? viewModel.getHumidityLiveData() : null;
        LiveData<Boolean> batteryLow = viewModel != null ? viewModel.getBatteryLowLiveData() : null;
        // Registering on each pass swaps observation to the current view model's LiveData; a null
        // argument drops the previous registration.
        updateLiveDataRegistration(0, name);
        updateLiveDataRegistration(1, temperature);
        updateLiveDataRegistration(2, humidity);
        updateLiveDataRegistration(3, batteryLow);
        // 0x31 combines the name bit 0x1 with the view-model bit 0x10 and the full bit 0x20; the
        // other masks follow the same pattern with their own LiveData bit.
        if ((dirtyFlags & 0x31L) != 0) {
            titleText.setText(name != null ? name.getValue() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            temperatureText.setText(viewModel != null
                    ? viewModel.formatTemperature(getRoot().getContext(), temperature.getValue()) : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            humidityText.setText(viewModel != null
                    ? viewModel.formatHumidity(getRoot().getContext(), humidity.getValue()) : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // safeUnbox turns a null value into false, so the icon stays hidden until the LiveData
            // reports true.
            boolean low = batteryLow != null && safeUnbox(batteryLow.getValue());
            batteryIcon.setVisibility(low ? View.VISIBLE : View.GONE);
        }
    }
}

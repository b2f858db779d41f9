/*
 * Binds three optional strings into five TextViews and decides which of those views are shown.
 * Each setter stores its value, sets its dirty bit (0x1 subText, 0x2 mainText, 0x4 detailText,
 * with 0x8 from invalidateAll) and requests a rebind. executeBindings derives empty-or-null checks
 * and applies them to the views whose masks overlap the dirty bits. titleView shows mainText,
 * hintView shows subText, and actionView shows detailText while sharing its visibility with
 * labelView. valueView gets no text and is shown only when both mainText and subText are
 * non-empty.
 */
package details.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import binding.TextBindingAdapter;
import de.zalriza.android.smarthome.details.BindingIds;

public class DeviceInfoTextBindingImpl extends AbstractTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is bound by id alone, so no id lookup table is needed when mapBindings fills the six
     * slots.
     */
    @Nullable
    private static final SparseIntArray viewIdToIndex = null;

    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public DeviceInfoTextBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIdToIndex));
    }

    private DeviceInfoTextBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The field count of 0 means no observable sources, which is why onFieldChange always
        // returns false. Slots 3 and 4 are passed in swapped order, so labelView gets slot 4 and
        // hintView slot 3.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.labelView.setTag(null);
        this.hintView.setTag(null);
        this.actionView.setTag(null);

        setRootTag(root);
        // Starts the first full bind with only bit 0x8 set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variableValue) {
        // Unknown ids return false; a non-String value throws ClassCastException at the cast.
        boolean handled = true;
        if (BindingIds.subText == variableId) {
            setSubText((String) variableValue);
        } else if (BindingIds.mainText == variableId) {
            setMainText((String) variableValue);
        } else if (BindingIds.detailText == variableId) {
            setDetailText((String) variableValue);
        } else {
            handled = false;
        }
        return handled;
    }

    public void setMainText(@Nullable String mainText) {
        this.mainText = mainText;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.mainText);
        super.requestRebind();
    }

    public void setSubText(@Nullable String subText) {
        this.subText = subText;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.subText);
        super.requestRebind();
    }

    public void setDetailText(@Nullable String detailText) {
        this.detailText = detailText;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingIds.detailText);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask tested in executeBindings (0x9, 0xA, 0xB, 0xC), so it
            // refreshes every view.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags;
        // Snapshot and clear under the lock, so a setter that runs during binding schedules
        // another pass.
        synchronized (this) {
            localDirtyFlags = dirtyFlags;
            this.dirtyFlags = 0;
        }
        String localSubText = this.subText;
        String localMainText = this.mainText;
        String localDetailText = this.detailText;

        boolean localSubTextEmpty = false;
        boolean localMainTextEmpty = false;
        boolean localDetailTextEmpty = false;
        boolean localDetailTextNull = false;
        boolean localSubTextNull = false;
        boolean localMainTextNull = false;
        boolean localSecondaryEmptyOrNull = false;
        boolean localTertiaryEmptyOrNull = false;
        boolean localSecondaryLabelGone = false;
        boolean localMainTextEmptyOrNull = false;
        boolean localDetailLabelGone = false;

        // 0xB (sub, main or full) guards every value that feeds valueView's visibility. An empty
        // subText sets helper bit 0x20, and any other value, null included, sets 0x10.
        if ((localDirtyFlags & 0xBL) != 0) {
            localSubTextEmpty = localSubText != null ? localSubText.isEmpty() : false;
            if ((localDirtyFlags & 0xBL) != 0) {
                if (localSubTextEmpty) {
                    localDirtyFlags |= 0x20L;
                } else {
                    localDirtyFlags |= 0x10L;
                }
            }
        }
        if ((localDirtyFlags & 0xAL) != 0) {
            localMainTextEmpty = localMainText != null ? localMainText.isEmpty() : false;
            if ((localDirtyFlags & 0xAL) != 0) {
                if (localMainTextEmpty) {
                    localDirtyFlags |= 0x2000L;
                } else {
                    localDirtyFlags |= 0x1000L;
                }
            }
        }
        if ((localDirtyFlags & 0xCL) != 0) {
            localDetailTextEmpty = localDetailText != null ? localDetailText.isEmpty() : false;
            if ((localDirtyFlags & 0xCL) != 0) {
                if (localDetailTextEmpty) {
                    localDirtyFlags |= 0x80L;
                } else {
                    localDirtyFlags |= 0x40L;
                }
            }
        }
        // detailText is tested for null only when it was found non-empty (bit 0x40); an empty
        // string already makes the missing check true.
        if ((localDirtyFlags & 0x40L) != 0) {
            localDetailTextNull = localDetailText == null;
        }
        // Likewise for subText through bit 0x10, so a null subText counts as missing.
        if ((localDirtyFlags & 0x10L) != 0) {
            localSubTextNull = localSubText == null;
        }
        if ((localDirtyFlags & 0xBL) != 0) {
            localSecondaryEmptyOrNull = localSubTextEmpty ? true : localSubTextNull;
            if ((localDirtyFlags & 0xBL) != 0) {
                if (localSecondaryEmptyOrNull) {
                    localDirtyFlags |= 0x800L;
                } else {
                    localDirtyFlags |= 0x400L;
                }
            }
        }
        if ((localDirtyFlags & 0xCL) != 0) {
            localTertiaryEmptyOrNull = localDetailTextEmpty ? true : localDetailTextNull;
            if ((localDirtyFlags & 0xCL) != 0) {
                if (localTertiaryEmptyOrNull) {
                    localDirtyFlags |= 0x80000L;
                } else {
                    localDirtyFlags |= 0x40000L;
                }
            }
        }
        // When subText is present (0x400), mainText emptiness is computed again because a
        // subText-only change skipped the 0xA block. For example, with only 0x1 dirty, subText "B"
        // and mainText "", valueView is still hidden.
        if ((localDirtyFlags & 0x400L) != 0) {
            localMainTextEmpty = localMainText != null ? localMainText.isEmpty() : false;
            if ((localDirtyFlags & 0xAL) != 0) {
                if (localMainTextEmpty) {
                    localDirtyFlags |= 0x2000L;
                } else {
                    localDirtyFlags |= 0x1000L;
                }
            }
        }
        if ((localDirtyFlags & 0xBL) != 0) {
            // True when subText is empty or null or mainText is empty. A false result sets
            // 0x10000, which forces the mainText null check below.
            localSecondaryLabelGone = localSecondaryEmptyOrNull ? true : localMainTextEmpty;
            if ((localDirtyFlags & 0xBL) != 0) {
                if (localSecondaryLabelGone) {
                    localDirtyFlags |= 0x20000L;
                } else {
                    localDirtyFlags |= 0x10000L;
                }
            }
        }
        if ((localDirtyFlags & 0x11000L) != 0) {
            localMainTextNull = localMainText == null;
        }
        if ((localDirtyFlags & 0xAL) != 0) {
            localMainTextEmptyOrNull = localMainTextEmpty ? true : localMainTextNull;
            if ((localDirtyFlags & 0xAL) != 0) {
                if (localMainTextEmptyOrNull) {
                    localDirtyFlags |= 0x8000L;
                } else {
                    localDirtyFlags |= 0x4000L;
                }
            }
        }
        if ((localDirtyFlags & 0xBL) != 0) {
            // Final rule for valueView: hidden when subText is missing or mainText is empty or
            // null. Example: mainText "Power" with subText null gives true and GONE; mainText
            // "Power" with subText "5 W" gives false and VISIBLE.
            localDetailLabelGone = localSecondaryLabelGone ? true : localMainTextNull;
            if ((localDirtyFlags & 0xBL) != 0) {
                if (localDetailLabelGone) {
                    localDirtyFlags |= 0x200L;
                } else {
                    localDirtyFlags |= 0x100L;
                }
            }
        }

        // 8 is View.GONE and 0 is View.VISIBLE. These are computed on every pass but applied only
        // under their matching mask, so defaults left false by a partial pass are never used.
        int localMainTextVisibility = localMainTextEmptyOrNull ? 8 : 0;
        int localSecondaryVisibility = localDetailLabelGone ? 8 : 0;
        int localTertiaryVisibility = localTertiaryEmptyOrNull ? 8 : 0;

        if ((localDirtyFlags & 0xAL) != 0) {
            TextBindingAdapter.setText(this.titleView, localMainText);
            this.titleView.setVisibility(localMainTextVisibility);
        }
        // Only valueView's visibility is set here; this class never binds text to it.
        if ((localDirtyFlags & 0xBL) != 0) {
            this.valueView.setVisibility(localSecondaryVisibility);
        }
        // labelView and actionView share detailText's visibility, but only actionView receives the
        // text.
        if ((localDirtyFlags & 0xCL) != 0) {
            this.labelView.setVisibility(localTertiaryVisibility);
            TextBindingAdapter.setText(this.actionView, localDetailText);
            this.actionView.setVisibility(localTertiaryVisibility);
        }
        if ((localDirtyFlags & 0x9L) != 0) {
            // hintView receives subText, but this binding never changes its visibility.
            TextBindingAdapter.setText(this.hintView, localSubText);
        }
    }
}

/*
 * Base class for a single-text-row binding: it holds the bound LogEntryViewModel, which subclasses
 * assign in setItem and getItem returns.
 */
package ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.diagnostics.LogEntryViewModel;

public abstract class TextItemBinding extends ViewDataBinding {


    protected LogEntryViewModel item;

    protected TextItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(LogEntryViewModel item);

    public LogEntryViewModel getItem() {
        return item;
    }
}

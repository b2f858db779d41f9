/*
 * Base binding for a screen with an app bar, a toolbar and a RecyclerView inside a
 * ConstraintLayout. The constructor only stores the views passed in by subclasses. The
 * LogViewModel sits in a protected field that subclasses assign in setViewModel, and getViewModel
 * returns that field, which is null until a model is set.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import app.diagnostics.LogViewModel;

public abstract class ToolbarListBinding extends ViewDataBinding {


    public final AppBarLayout appBar;

    protected LogViewModel viewModel;
    /**
     * The views are public final fields, so callers reach them directly without any lookup.
     */
    public final RecyclerView recyclerView;
    public final ConstraintLayout container;
    public final Toolbar toolbar;

    protected ToolbarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppBarLayout appBar, RecyclerView recyclerView, ConstraintLayout container,
                                 Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.container = container;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(LogViewModel viewModel);

    public LogViewModel getViewModel() {
        return viewModel;
    }
}

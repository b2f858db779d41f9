/*
 * Base for a header binding that holds only a protected TimelineHeaderModel slot; its title view
 * is kept by the subclass.
 */
package app.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import viewmodel2.TimelineHeaderModel;

public abstract class TimelineHeaderBinding extends ViewDataBinding {

    protected TimelineHeaderModel viewModel;

    protected TimelineHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

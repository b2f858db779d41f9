/*
 * Resolves data binding for the single feedback layout: a view gets a binding only when both its
 * layout id and its tag match, and the tag can be turned back into that id.
 */
package de.zalriza.android.adc.feedback;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutResourceIds;
import feedback.FeedbackBindingImpl;

/**
 * Maps the feedback layout to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Any other layout id gives null rather than an error.
        if (layoutId != LayoutResourceIds.mainLayoutId) {
            return null;
        }
        // A matching id with a different or null tag throws.
        if ("layout/feedback_0".equals(view.getTag())) {
            return new FeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback is invalid. Received: " + view.getTag());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are never mapped.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // An unknown tag maps to 0.
        return "layout/feedback_0".equals(tag) ? LayoutResourceIds.mainLayoutId : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}

/*
 * Lets the data binding lookup build the action card's binding. getDataBinder answers only for
 * ActionCardLayouts.cardLayout, checks that the view carries the layout's tag and creates
 * CardItemBindingImpl. getLayoutId maps that tag back, and the base adapters mapper is its only
 * dependency.
 */
package de.zalriza.android.adc.actioncard;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

import app.actioncard.ActionCardLayouts;
import ui.binding.cards.CardItemBindingImpl;

/**
 * The action card module's mapper (the dashboard mapper names it among its dependencies): the
 * action card view's own layout and its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Other layouts get null, meaning this mapper does not handle them.
        if (layoutId != ActionCardLayouts.cardLayout) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Only the _0 tag is accepted; any other tag on the right layout is an error, not a
        // fallback.
        if ("layout/action_card_0".equals(tag)) {
            return new CardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for action_card is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Unknown tags map to 0, which is not a layout id here.
        return "layout/action_card_0".equals(tag) ? ActionCardLayouts.cardLayout : 0;
    }
}

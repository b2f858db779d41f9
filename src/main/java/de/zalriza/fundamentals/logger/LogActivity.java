/*
 * Shows a log list in a RecyclerView backed by a LogViewModel that reads through a LogReader.
 * onCreate builds and wires the view model, binds it to the layout, sets a linear layout manager,
 * hands the intent extras to the view model and then fills the action bar from it. A property
 * callback, registered in onCreate and removed in onDestroy, moves the list to the view model's
 * scroll position each time the adapter property changes.
 */
package de.zalriza.fundamentals.logger;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.zalriza.fundamentals.IdRes;
import de.zalriza.fundamentals.LayoutIds;
import de.zalriza.fundamentals.databinding.LogBinding;

public class LogActivity extends Activity {

    private LogViewModel viewModel;
    private LogBinding binding;

    // Scrolls the log list whenever the view model publishes a new adapter.
    private final Observable.OnPropertyChangedCallback adapterCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Other property changes are ignored, so only a new adapter moves the list.
            if (propertyId == IdRes.adapter) {
                binding.logList.getLayoutManager().G1(viewModel.getScrollPosition());
            }
        }
    };


    public void updateActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(viewModel.getTitle());
            actionBar.setDisplayHomeAsUpEnabled(viewModel.isHomeAsUpEnabled());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new LogViewModel();

        viewModel.setLogReader(new LogReader());
        // The callback stays registered until onDestroy removes it.
        viewModel.addOnPropertyChangedCallback(adapterCallback);

        binding = DataBindingUtil.setContentView(this, LayoutIds.activity_log);
        binding.setViewModel(viewModel);
        binding.logList.setHasFixedSize(true);

        // The layout manager is set before readExtras because an adapter change raised from there
        // reaches the callback, which reads it through getLayoutManager and would get null without
        // it.
        binding.logList.setLayoutManager(new LinearLayoutManager(this));

        viewModel.readExtras(getIntent().getExtras());

        // Runs after readExtras so the title and up flag reflect the values the view model holds
        // once the extras are applied.
        updateActionBar();

    }

    @Override
    protected void onDestroy() {
        viewModel.removeOnPropertyChangedCallback(adapterCallback);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the activity; the item still goes to super, whose result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a fixed list of log strings in a RecyclerView. Each row is inflated through data binding,
 * and every bind gives the row a fresh view model carrying its string.
 */
package app.diagnostics

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ui.binding.TextItemBinding
import app.logview.LogIds

class LogListAdapter(private val list: List<String>) :
    RecyclerView.Adapter<BindingViewHolder<TextItemBinding>>() {
    override fun onBindViewHolder(holder: BindingViewHolder<TextItemBinding>, position: Int) {
        val model = LogEntryViewModel()
        // The model is attached before its text is set, so the text change notifies a binding that
        // is already watching it.
        holder.binding.item = model
        model.text = list[position]
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<TextItemBinding> {
        val binding = DataBindingUtil.inflate<TextItemBinding>(
            LayoutInflater.from(parent.context),
            LogIds.logItem, parent, false
        )
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}

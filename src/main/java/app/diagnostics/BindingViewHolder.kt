/*
 * Holds a non-null data binding and uses its root as the item view.
 */
package app.diagnostics

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder<T : ViewDataBinding?>(val binding: T) :
    RecyclerView.ViewHolder(binding!!.root)

/*
 * Shows a list of open-source library entries in a RecyclerView. The constructor keeps the list
 * and an inflater. onCreateViewHolder inflates one row layout into a holder, and onBindViewHolder
 * hands the entry at the requested position to that holder.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.licenses.OpenSourceLibrary
import resources.LayoutRes
import ui.licenses.OpenSourceLibraryViewHolder

internal class ItemListAdapter(context: Context?, mItems: List<OpenSourceLibrary>) : RecyclerView.Adapter<OpenSourceLibraryViewHolder>() {
    private val items: List<OpenSourceLibrary>
    private val inflater: LayoutInflater

    init {
        items = mItems
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpenSourceLibraryViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve against it.
        val view = inflater.inflate(LayoutRes.libraryItem, parent, false)
        return OpenSourceLibraryViewHolder(view)
    }

    override fun onBindViewHolder(holder: OpenSourceLibraryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

/*
 * A fragment that shows open source libraries in a vertical RecyclerView, sorted by name.
 * Subclasses supply the list through loadLibraries, which runs on each onViewCreated.
 */
package app.libraries

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemListAdapter
import app.libraryresources.LayoutRes
import app.libraryresources.R
import app.licenses.OpenSourceLibrary

internal abstract class LibraryListFragment : BaseLayoutFragment() {

    override val layoutId: Int
        get() = LayoutRes.libraryListLayout

    /**
     * Load library items to display in list.
     *
     * @return The [List] of [OpenSourceLibrary] instances to show.
     */
    protected abstract fun loadLibraries(): List<OpenSourceLibrary>

    /**
     * Left empty here; the list setup happens in onViewCreated after super has called this.
     */
    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listView = view.findViewById<RecyclerView>(R.id.libraryList)
        listView.layoutManager = LinearLayoutManager(requireContext())
        val libraries = sortLibraries(loadLibraries())
        listView.adapter = ItemListAdapter(requireContext(), libraries)
    }

    /**
     * Sorting is by String.compareTo, which is case-sensitive: "Zeta" sorts before "alpha" because
     * uppercase letters come first. A library with a null name makes the !! throw.
     */
    private fun sortLibraries(libraries: List<OpenSourceLibrary>): List<OpenSourceLibrary> {
        return libraries.sortedWith { o1, o2 ->
            o1.name!!.compareTo(o2.name!!)
        }
    }
}

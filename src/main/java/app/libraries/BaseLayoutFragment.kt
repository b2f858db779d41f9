/*
 * A fragment base that inflates the layout named by layoutId and, after the framework's
 * onViewCreated, hands the new view to onContentViewCreated for subclass setup.
 */
package app.libraries

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

internal abstract class BaseLayoutFragment : Fragment() {

    internal abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onContentViewCreated(view, savedInstanceState)
    }

    internal abstract fun onContentViewCreated(view: View, savedInstanceState: Bundle?)
}

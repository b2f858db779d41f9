package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * This Fragment has a layout without binding.
 */
abstract class LayoutFragment : androidx.fragment.app.Fragment() {
    /**
     * Layout resource of the content view.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Get the view ids and wire up the view.
     */
    abstract fun initViews(view: View, savedInstanceState: Bundle?)

    /**
     * The parent container is passed so layout params resolve. attachToRoot is false because the
     * fragment manager adds the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base call, so subclasses find the view fully created when they look up
        // ids and wire listeners.
        initViews(view, savedInstanceState)
    }
}

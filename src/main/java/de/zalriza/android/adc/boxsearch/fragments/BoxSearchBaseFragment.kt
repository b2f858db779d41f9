/*
 * Base class for search fragments. It requires the hosting context to implement
 * BoxSearchViewActionHandler and keeps that reference only while attached. It exposes the parent
 * as a BoxSearchFragment when it is one, and tracks which white bars the fragment requested.
 * Subclasses can rebuild the request from an int bitmask that uses the same bit layout as
 * WhiteBarsConfig.toFlags.
 */
package de.zalriza.android.adc.boxsearch.fragments

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import de.zalriza.android.adc.boxsearch.api.BoxSearchFragment
import de.zalriza.android.adc.boxsearch.api.BoxSearchViewActionHandler

abstract class BoxSearchBaseFragment : Fragment() {

    /**
     * first is the top bar and second the bottom bar; both stay false until a subclass assigns the
     * pair.
     */
    protected var requestedInsets: Pair<Boolean, Boolean> = Pair(false,false)

    protected var actionHandler: BoxSearchViewActionHandler? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context without the interface fails at once with a RuntimeException.
        if (context is BoxSearchViewActionHandler) {
            actionHandler = context as BoxSearchViewActionHandler
        } else {
            throw RuntimeException(context.toString() + " must implement BoxSearchViewActionHandler")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so that no reference to the detached context remains; subclasses must
        // handle null from this point on.
        actionHandler = null
    }

    /**
     * Null unless the parent fragment is a BoxSearchFragment.
     */
    protected val boxSearchApi: BoxSearchFragment?
        get() {
            val parent = parentFragment
            return if (parent is BoxSearchFragment) {
                parent
            } else {
                null
            }
        }

    protected fun hasBottomWhiteBar() : Boolean {
        return requestedInsets.second
    }

    protected fun hasTopWhiteBar() : Boolean {
        return requestedInsets.first
    }

    // bit 1: white top bar, bit 2: white bottom bar
    protected fun insetsFromFlags(flagSet: Int): Pair<Boolean, Boolean> {
        // Example: 3 gives (true, true) and 2 gives (false, true); higher bits are ignored.
        val topWhiteBar = (flagSet and 1) != 0
        val bottomWhiteBar = (flagSet and 2) != 0
        return Pair(topWhiteBar, bottomWhiteBar)
    }

    protected fun insetsFromBundle(bundle: Bundle): Pair<Boolean, Boolean> {
        // A missing key reads as 0, which means no white bars.
        return insetsFromFlags(bundle.getInt("requested_inset_setup", 0))
    }

}

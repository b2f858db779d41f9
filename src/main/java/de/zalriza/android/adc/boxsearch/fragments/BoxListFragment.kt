/*
 * Lists found boxes and lets the user pick one, open an IP-entry dialog, start a scan or open
 * onboarding. Results can arrive before onCreate has built config and adapter, so the public
 * update methods first write to foundBoxes and searchDone and only touch the adapter once it
 * exists; onCreate then replays that buffer and sets the progress state. The view binding lives
 * from onCreateView to onDestroyView, and onViewCreated wires the list, the buttons and a delayed
 * layout animation. A pick from the list or a checked IP address ends in
 * boxSearchApi.onBoxSelected.
 */
package de.zalriza.android.adc.boxsearch.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import app.boxsearch.BoxListAdapter
import androidx.core.os.bundleOf
import com.google.android.material.snackbar.Snackbar
import app.boxlogin.binding2.BoxListBinding
import de.zalriza.android.adc.boxsearch.api.WhiteBarsConfig
import de.zalriza.android.adc.boxsearch.api.observeBarStyle
import app.resources.applyPaddingInsets
import app.box.BoxInfo2
import res.BoxSearchResources
import res.BoxSearchStrings
import app.boxsearch2.BoxSearchConfig
import transitions.PathFactory

class BoxListFragment : BoxSearchBaseFragment(), BoxIpInputDialogViewActionHandler {
    companion object {
        /**
         * Puts the config under "config", the key onCreate reads back and onSaveInstanceState
         * writes, and stores the inset setup as flags.
         */
        fun newInstance(config: BoxSearchConfig, insetSetup: WhiteBarsConfig): BoxListFragment {
            val bundle = bundleOf(
                    "config" to config,
                    "requested_inset_setup" to insetSetup.toFlags()
            )
            return BoxListFragment().apply { arguments = bundle }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so delayed work must re-read it.
     */
    private var binding: BoxListBinding? = null
    private lateinit var config: BoxSearchConfig
    private lateinit var adapter: BoxListAdapter

    /**
     * Set when a search ends and cleared only by clearBoxInfos; onCreate uses it to decide whether
     * replayed results still show progress.
     */
    private var searchDone: Boolean = false
    /**
     * Captured in onViewCreated and used by animateListLayout to pick which constraints to move.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * Buffer of results, kept even when the adapter does not exist yet; storeBoxInfo keeps one
     * entry per macA.
     */
    private val foundBoxes: MutableSet<BoxInfo2> = mutableSetOf()

    // Shown as this fragment's child, so the dialog finds this list as its parent fragment and hands
    // the entered address to onBoxIpEntered.
    private fun showIpInputDialog(view: View?) {
        BoxIpInputDialog()
                .show(childFragmentManager, "BoxIpInputDialog")
    }

    private fun onScanClicked(view: View?) {
        boxSearchApi?.notifyHostSearchStart()
    }

    private fun onManualEntryClicked(view: View?) {
        boxSearchApi?.showOnboarding()
    }

    /**
     * Matches on macA rather than full equality, so a rediscovered box whose other fields changed
     * still replaces its old entry.
     */
    private fun removeMatching(boxInfo: BoxInfo2) {
        foundBoxes.removeIf { it.macA == boxInfo.macA }
    }

    /**
     * Hidden boxes are removed from the incoming set only, then that set is unioned with what the
     * adapter already holds and the whole union is passed on. Example: incoming {A, B}, hidden
     * {B}, adapter {C} gives addBoxes({A, C}).
     */
    private fun updateAdapterList(boxInfoSet: Set<BoxInfo2>) {
        val combinedSet =
                boxInfoSet.toMutableSet().apply {
                    removeAll(config.hiddenBoxes)
                } + adapter.getBoxes()
        adapter.addBoxes(combinedSet)
    }

    /**
     * Runs 100 ms after posting. Each lambda re-reads binding and returns if the view was
     * destroyed meanwhile. Portrait pins infoText to the top and contentLayout to the bottom;
     * landscape moves only infoText.
     */
    private fun animateListLayout() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireBinding().listLayout.postDelayed({
                val d = binding
                        ?: return@postDelayed
                d.listLayout.apply l@{
                    PathFactory.animateLayout(this)
                    ConstraintSet().apply s@{
                        // Cloning the current constraints means only the anchors changed below
                        // differ when applied.
                        clone(this@l)

                        connect(d.infoText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        clear(d.infoText.id, ConstraintSet.BOTTOM)

                        connect(d.contentLayout.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                        clear(d.contentLayout.id, ConstraintSet.TOP)

                        applyTo(this@l)
                    }
                }
            }, 100)
        } else {
            requireBinding().listLayout.postDelayed({
                val d = binding
                        ?: return@postDelayed
                d.listLayout.apply l@{
                    PathFactory.animateLayout(this)
                    ConstraintSet().apply s@{
                        clone(this@l)

                        connect(d.infoText.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                        clear(d.infoText.id, ConstraintSet.BOTTOM)

                        applyTo(this@l)
                    }
                }
            }, 100)
        }
    }


    /**
     * The address is checked through actionHandler, and a successful check reaches onBoxSelected;
     * with no handler nothing happens.
     */
    override fun onBoxIpEntered(ipAddress: String) {
        actionHandler?.checkBox(ipAddress, this::onBoxSelected)
    }

    private fun onBoxSelected(boxInfo: BoxInfo2) {
        boxSearchApi?.onBoxSelected(boxInfo, true)
    }

    private fun storeBoxInfo(boxInfo: BoxInfo2) {
        // Removing by macA first keeps only the newest info for each box.
        removeMatching(boxInfo)
        foundBoxes += boxInfo
    }

    private fun clearBoxInfos() {
        foundBoxes.clear()
        // Resetting searchDone here makes the next onCreate replay show progress again.
        searchDone = false
    }

    private fun requireBinding(): BoxListBinding {
        // Throws if called outside the view lifecycle.
        return binding!!
    }

    /**
     * Reads the adapter, not foundBoxes, so before onCreate it returns an empty set even when
     * results are buffered.
     */
    fun getBoxInfos(): Set<BoxInfo2> {
        if (!this::adapter.isInitialized)
            return emptySet()
        return adapter.getBoxes()
    }

    fun hasNoBoxes(): Boolean = getBoxInfos().isEmpty()

    /**
     * Always buffered; shown only once config and adapter exist, and never when the box is in
     * hiddenBoxes.
     */
    fun insertBox(boxInfo: BoxInfo2) {
        storeBoxInfo(boxInfo)
        if (!this::config.isInitialized || !this::adapter.isInitialized)
            return
        if (!config.hiddenBoxes.contains(boxInfo))
            adapter.addBox(boxInfo)
    }

    fun removeBox(boxInfo: BoxInfo2) {
        removeMatching(boxInfo)
        if (!this::adapter.isInitialized)
            return
        adapter.removeBox(boxInfo)
    }

    /**
     * A false setSearchDone never clears searchDone; it only skips stopping the progress
     * indicator.
     */
    fun showSearchResults(boxInfoSet: Set<BoxInfo2>, setSearchDone: Boolean) {
        boxInfoSet.forEach(this::storeBoxInfo)
        if (setSearchDone)
            searchDone = setSearchDone
        if (!this::config.isInitialized || !this::adapter.isInitialized)
            return

        updateAdapterList(boxInfoSet)
        if (setSearchDone)
            adapter.setInProgress(false)
    }

    /**
     * The snackbar appears only while attached, for a search that was not ended by the user, and
     * while a view exists.
     */
    fun onSearchFinished(byUser: Boolean = false) {
        searchDone = true
        if (!this::adapter.isInitialized)
            return

        adapter.setInProgress(false)
        if (isAdded && !byUser) {
            binding?.let {
                Snackbar.make(it.coordinatorLayout, BoxSearchStrings.searchFinished, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments from newInstance are required; without them the fragment cannot start.
        val args = arguments ?: throw IllegalArgumentException("Can not initialize without bundle")
        setHasOptionsMenu(true)

        // Kept if already set, so a second onCreate on the same instance does not replace config
        // or adapter.
        if (!this::config.isInitialized)
            config = args.getParcelable<BoxSearchConfig>("config")!!

        if (!this::adapter.isInitialized)
            adapter = BoxListAdapter(this::onBoxSelected)

        requestedInsets = insetsFromBundle(args)

        // Replays results that arrived before the adapter existed; progress stays on unless the
        // search already finished.
        if (foundBoxes.isNotEmpty()) {
            updateAdapterList(foundBoxes)
            adapter.setInProgress(!searchDone)
        }
        // showProgress is consumed once: it is set to false so later onCreate calls with the same
        // config do not force progress again.
        if (config.showProgress) {
            if (!searchDone && !adapter.isInProgress())
                adapter.setInProgress(true)
            config.showProgress = false
        }

        observeBarStyle(this, true, false, BoxSearchResources.barStyle)
    }

    fun resetSearch() {
        clearBoxInfos()
        if (this::adapter.isInitialized) {
            adapter.clearBoxes()
            adapter.setInProgress(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        BoxListBinding.inflate(inflater, container, false).apply {
            // Insets are applied only under a top white bar, and contentLayout is padded as well
            // only in landscape.
            if (hasTopWhiteBar()) {
                val o = resources.configuration.orientation

                infoText.applyPaddingInsets(applySwipeTop = true)
                if (o == Configuration.ORIENTATION_LANDSCAPE) {
                    contentLayout.applyPaddingInsets(applySwipeTop = true)
                }
            }

            binding = this
        }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves config, including any showProgress value consumed in onCreate.
        outState.putParcelable("config", config)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orientation = resources.configuration.orientation
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireBinding().recyclerView.adapter = adapter
        // Without an item animator, adapter updates show without item change animations.
        requireBinding().recyclerView.itemAnimator = null

        requireBinding().infoText.text = getString(BoxSearchStrings.searchDescription)

        animateListLayout()

        // Secondary opens the IP dialog, tertiary starts a host search and primary opens
        // onboarding.
        requireBinding().secondaryButton.setOnClickListener(this::showIpInputDialog)
        requireBinding().tertiaryButton.setOnClickListener(this::onScanClicked)
        requireBinding().primaryButton.setOnClickListener(this::onManualEntryClicked)
    }
}

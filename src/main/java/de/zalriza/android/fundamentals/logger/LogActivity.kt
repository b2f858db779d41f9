/*
 * Shows the log entries in a list under a toolbar and lets the user share a log file through a
 * chooser. onCreate connects a LogViewModel, backed by LogEntriesProvider, to a data-bound layout.
 * It asks the view model to load its adapter from the launching intent's extras and registers a
 * callback that scrolls the list whenever lastPosition changes; onDestroy removes that callback.
 * The window is drawn edge-to-edge, and applyPaddingInsets turns system-bar and cutout insets into
 * padding: left, right and bottom on the root, top on the toolbar.
 */
package de.zalriza.android.fundamentals.logger

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.ToolbarListBinding
import app.diagnostics.LogViewModel
import app.logview.BR
import res.Colors
import res.Ids
import res.Layouts
import res.Menus
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class LogActivity : AppCompatActivity() {

    private lateinit var binding: ToolbarListBinding
    /**
     * Created anew in each onCreate, so every recreation of the activity loads the entries again.
     */
    private lateinit var viewModel: LogViewModel

    /** Listener for [LogViewModel.lastPosition]. */
    private val propertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            if (propertyId == BR.lastPosition) {
                // Needs binding to be assigned already: the callback is registered before
                // setContentView, so lastPosition must not change before binding is set.
                binding.recyclerView.layoutManager?.scrollToPosition(viewModel.getLastPosition())
            }
        }
    }

    /** Inset types applied as padding by default. */
    private val insetTypeMask = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops the view model from calling back into this
        // activity's binding after it is destroyed.
        viewModel.removeOnPropertyChangedCallback(propertyChangedCallback)

        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the content view is set, so the window is already
        // edge-to-edge when the layout is first inflated.
        applySystemBarStyle()

        super.onCreate(savedInstanceState)

        viewModel = LogViewModel()
        viewModel.setModel(LogEntriesProvider())
        viewModel.addOnPropertyChangedCallback(propertyChangedCallback)

        binding = DataBindingUtil.setContentView<ToolbarListBinding>(this, Layouts.log)
        binding.setViewModel(viewModel)

        // The top side is left out because the toolbar takes the top inset itself, so the status
        // bar area is padded only once.
        binding.root.applyPaddingInsets(left = true, right = true, bottom = true)
        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@LogActivity)
        }

        // Load log entries/adapter. It handles an optional started intent and loads proper LogEntries.
        viewModel.loadAdapter(intent.extras)

        setupToolbar(binding.toolbar)
    }

    /**
     * Sets up the toolbar as the action bar.
     */
    private fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        toolbar.applyPaddingInsets(top = true)

        supportActionBar?.run {
            setTitle(viewModel.count)
            setDisplayShowTitleEnabled(viewModel.hasEntries())
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(Menus.log, menu)

        menu?.findItem(Ids.actionView)?.run {
            tintMenuIcon(item = this)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            Ids.actionView -> {
                FileLogger.logDebugWithTag("DBG", "***** Action 'R.id.action_view' clicked!")
                shareLogFile()
                true
            }

            android.R.id.home -> {
                finish()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * share log file via a chooser
     */
    private fun shareLogFile() {
        // The name is "protokoll-", then the current local time as yyyyMMdd-HHmm, then ".txt". The
        // same string goes to FileLogger.getFileUri and is also used as the shared text, the extra
        // title and the chooser title.
        val title: String = "protokoll-" + LocalDateTime.now().format(TIMESTAMP_FORMAT) + ".txt"
        Intent().run {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_STREAM, FileLogger.getFileUri(title))
            putExtra(Intent.EXTRA_TEXT, title)
            putExtra(Intent.EXTRA_TITLE, title)
            // Lets the app picked in the chooser read the URI put in EXTRA_STREAM.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            startActivity(Intent.createChooser(this, title))
        }
    }

    /**
     * tintMenuIcon
     * Tints the menu icon based on the current UI mode (Dark/Light).
     */
    private fun tintMenuIcon(item: MenuItem) {
        // Keeps only the night bits of uiMode; only UI_MODE_NIGHT_YES counts as dark, so an
        // undefined night mode gets the light tint.
        val isDarkTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val color = if (isDarkTheme) ICON_TINT_DARK else ICON_TINT_LIGHT

        val drawable: Drawable = item.icon!!
        // DrawableCompat applies the tint to the wrapped drawable, and the wrapped drawable is set
        // back on the item so the tint shows.
        DrawableCompat.wrap(drawable).let { wrappedDrawable ->
            DrawableCompat.setTint(wrappedDrawable, color)
            item.icon = wrappedDrawable
        }
    }

    /**
     * Draws behind the system bars, using the system bar color for both bar scrims.
     */
    private fun AppCompatActivity.applySystemBarStyle() {
        enableEdgeToEdge(
            SystemBarStyle.dark(getColor(Colors.systemBar)),
            SystemBarStyle.dark(getColor(Colors.systemBar))
        )
    }

    /**
     * Adds the window insets of [typeMask] to the current padding on the chosen sides.
     */
    fun View.applyPaddingInsets(
        left: Boolean = false,
        top: Boolean = false,
        right: Boolean = false,
        bottom: Boolean = false,
        typeMask: Int = insetTypeMask
    ) {
        // Captured once, so each later inset pass adds to the view's original padding instead of
        // piling onto the padding from an earlier pass.
        val basePadding = arrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            val insets = windowInsets.getInsets(typeMask)
            val padding = addInsets(basePadding, insets, arrayOf(left, top, right, bottom))
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            // Returning the insets unconsumed lets child views receive them too.
            windowInsets
        }
    }

    /**
     * Adds each inset to its base value (left, top, right, bottom) where the matching flag is set.
     */
    private fun addInsets(baseValues: Array<Int>, insets: Insets, flags: Array<Boolean>): Array<Int> {
        // Example: base (16, 0, 16, 8), insets (0, 24, 0, 48), flags (true, false, true, true)
        // give (16, 0, 16, 56).
        val insetValues = arrayOf(insets.left, insets.top, insets.right, insets.bottom)
        return baseValues.mapIndexed { index, value ->
            value + if (flags[index]) insetValues[index] else 0
        }.toTypedArray()
    }

    /**
     * Slots are read as left, top, right, bottom, the same order in which basePadding and
     * insetValues are built.
     */
    private val Array<Int>.left: Int
        get() = this[0]

    private val Array<Int>.top: Int
        get() = this[1]

    private val Array<Int>.right: Int
        get() = this[2]

    private val Array<Int>.bottom: Int
        get() = this[3]

    companion object {

        /**
         * Minutes are the finest unit, so two shares in the same minute get the same name.
         */
        private val TIMESTAMP_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd-HHmm")

        private val ICON_TINT_LIGHT: Int = Color.parseColor("#ffffffff")
        private val ICON_TINT_DARK: Int = Color.parseColor("#ff1577cf")
    }
}

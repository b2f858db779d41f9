package de.zalriza.android.smarthome.deviceregistration.activities

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import de.zalriza.android.smarthome.deviceregistration.fragments.RegisterDeviceSelectionFragment
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.utils.overrideBackTransition
import app.resources.InsetsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import registration.R
import app.ui.BaseActivity

/**
 * an Activity (more precisely a [BaseActivity]) containing the wizard to register a new device.
 */
class RegisterDeviceActivity : BaseActivity() {

    /**
     * The back transition is applied after super.finish() so the closing animation replaces the
     * default one.
     */
    override fun finish() {
        super.finish()
        overrideBackTransition()
    }

    /**
     * This always reports the up navigation as handled, whether a fragment was popped or the
     * activity finished.
     */
    override fun onSupportNavigateUp(): Boolean {
        // If the fragment manager has no fragments in the back-stack, pressing the up button
        // immediately triggers a finish(); otherwise the fragment manager pops the back stack.
        if (!supportFragmentManager.popBackStackImmediate()) {
            finish()
        }

        return true
    }

    /**
     * Window insets are applied before super.onCreate and before the content view is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        InsetsHelper.applyWindowInsets(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_device)

        // Create the initial fragment, only if no fragment has been previously
        // set up. This can happen only if the application launching this activity
        // is terminated while this activity is running (e.g. due to low-memory
        // while in background) and then restarted; in this case, the system saves
        // the state of the previous application BEFORE unloading it, so upon
        // restarting, we need to check if this activity has not been fully initialized
        // yet (i.e. the view has to be created but no fragment has been previously
        // added to the activity manager's backstack) and only then create the initial
        // fragment.
        if (savedInstanceState == null)
            // This runs only on a fresh start. After recreation, the fragment manager restores the
            // previously added fragment itself, and adding it again would stack a duplicate.
            lifecycleScope.launch(Dispatchers.IO) {
                // The box is looked up in the background; the fragment transaction
                // has to run on the main thread.
                val telbeVia = RepositoryProvider.notificationRepository.getFirst() ?: return@launch

                // If the repository has no entry, the coroutine returns early above,
                // and this transaction never runs.
                withContext(Dispatchers.Main) {
                    supportFragmentManager.beginTransaction().replace(
                        R.id.fragment_container,
                        RegisterDeviceSelectionFragment.newInstance(telbeVia.id)
                    ).commit()
                }
            }
    }
}

/*
 * Shows the fragment that confirms a box migration, built from the "telbeViaId" intent extra, with
 * light status and navigation bars, and plays a back transition whenever the activity finishes.
 */
package de.zalriza.android.smarthome.dashboard.activities

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import de.zalriza.android.smarthome.dashboard.fragments.SuccessfulBoxMigrationFragment
import de.zalriza.android.smarthome.utils.overrideBackTransition
import app.thermostat2.WindowAppearanceHelper
import app.resourceids.LayoutIds
import app.resourceids.ViewIds

class SuccessfulBoxMigrationActivity : AppCompatActivity(LayoutIds.SUCCESSFUL_BOX_MIGRATION) {

    /**
     * Runs after super.finish, so every finish, including one requested by the fragment, uses the
     * back transition.
     */
    override fun finish() {
        super.finish()
        overrideBackTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        if(savedInstanceState == null) {
            // A missing extra on first creation throws; on recreation the restored fragment keeps
            // its own argument.
            val telbeViaUdn = intent.getStringExtra(
                "telbeViaId"
            ) ?: throw IllegalStateException("SuccessfulBoxMigrationActivity created but no value " +
                    "for EXTRA_TELBEVIA_UDN has been passed")

            val fragment = SuccessfulBoxMigrationFragment.newInstance(telbeViaUdn)

            supportFragmentManager.beginTransaction()
                .replace(ViewIds.MIGRATION_CONTAINER, fragment)
                .commit()
        }

        WindowAppearanceHelper.setLightStatusBar(this)
        WindowAppearanceHelper.setLightNavigationBar(this)
    }
}

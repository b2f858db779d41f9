/*
 * Lets the user switch notifications on or off for each device and each device group. onCreate
 * builds the view model from three repositories and looks up the two categories in the inflated
 * XML. It then starts a coroutine that fills each category with one checkbox per entry, or with a
 * single non-selectable note when that list is empty. Each checkbox change goes straight to the
 * view model with the entry's id, so the checkboxes themselves write nothing to shared
 * preferences.
 */
package de.zalriza.android.smarthome.settings.fragments

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import de.zalriza.android.smarthome.repository.RepositoryProvider
import de.zalriza.android.smarthome.settings.R
import de.zalriza.android.smarthome.settings.SettingsStrings
import de.zalriza.android.smarthome.settings.viewmodel.MessageSettingDataHolder
import de.zalriza.android.smarthome.settings.viewmodel.MessagesPreferenceViewModel
import de.zalriza.android.smarthome.settings.viewmodel.MessagesPreferenceViewModelFactory
import kotlinx.coroutines.launch

/**
 * Shows the [Preference]s for device and group messages
 * and gives the user the possibility to opt out of receiving notification messages for single devices or groups
 */
class MessageSettingsFragment : BaseSettingsFragment() {

    private lateinit var viewModel: MessagesPreferenceViewModel

    /**
     * [PreferenceCategory] holding all available devices
     */
    private lateinit var prefCategoryDevices: PreferenceCategory

    /**
     * [PreferenceCategory] holding all available device groups
     */
    private lateinit var prefCategoryGroups: PreferenceCategory


    /**
     * Provides a [CheckBoxPreference] with previously set values
     */
    private fun createCheckBoxPreference(context: Context, dataHolder: MessageSettingDataHolder) : CheckBoxPreference {
        return CheckBoxPreference(context).apply {
            // set default values of the preference
            title = dataHolder.title
            // Not persisted, so the checked state comes only from the data holder each time the
            // screen is built and is never written to shared preferences.
            isPersistent = false
            summary = dataHolder.subTitle
            isChecked = dataHolder.isChecked

            // Returning true lets the checkbox take the new value. The cast holds because a
            // checkbox preference reports its new state as a Boolean.
            setOnPreferenceChangeListener { _, newValue ->
               viewModel.updateNotifyUser(dataHolder.id, newValue as Boolean)
                true
            }
        }
    }


    private fun createInfoPreference(context: Context, titleText: String): Preference {
        return Preference(context).apply {
            // set default values of the preference
            title = titleText
            isPersistent = false
            // Not selectable, so the note cannot be clicked or focused like a setting.
            isSelectable = false
        }
    }


    private fun loadSettingsData(){
        lifecycleScope.launch {
            // The block starts once the fragment is at least created and is cancelled when the
            // fragment is destroyed, so it stops adding preferences once the categories are gone.
            repeatOnLifecycle(Lifecycle.State.CREATED) {

                val deviceSettingsData = viewModel.getDevicePrefs()

                // Example: two devices and no groups give two checkboxes under devices and a
                // single no-groups note under groups.
                if (deviceSettingsData.isNotEmpty()) {
                    deviceSettingsData.forEach { dataHolder ->
                        prefCategoryDevices.addPreference(createCheckBoxPreference(requireContext(), dataHolder))
                    }
                } else {
                    // add info (title) to category using a non selectable Preference
                    @Suppress("IgnoredReturnValue")
                    prefCategoryDevices.addPreference(
                        createInfoPreference(
                            requireContext(),
                            requireContext().getString(SettingsStrings.no_devices_available)
                        )
                    )
                }

                val groupSettingsData = viewModel.getGroupPrefs()

                if (groupSettingsData.isNotEmpty()) {
                    groupSettingsData.forEach { dataHolder ->
                        prefCategoryGroups.addPreference(createCheckBoxPreference(requireContext(), dataHolder))
                    }
                } else {
                    // add info (title) to category using a non selectable Preference
                    @Suppress("IgnoredReturnValue")
                    prefCategoryGroups.addPreference(
                        createInfoPreference(
                            requireContext(),
                            requireContext().getString(SettingsStrings.no_groups_available)
                        )
                    )
                }

            }
        }
    }


    private fun bindCategories(){
        // Both keys must exist in the XML resource, because findPreference returns null otherwise
        // and the !! throws.
        prefCategoryDevices = findPreference("pref_category_devices")!!
        prefCategoryGroups = findPreference("pref_category_groups")!!
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(
            this, MessagesPreferenceViewModelFactory(
                RepositoryProvider.notificationRepository,
                RepositoryProvider.smartHomeRepository,
                RepositoryProvider.localRepository
            )
        )[MessagesPreferenceViewModel::class.java]

        // Must come after super.onCreate, which inflates the preference XML through
        // onCreatePreferences, since the categories cannot be found before that. It must also come
        // before loadSettingsData, which adds entries to both categories.
        bindCategories()
        loadSettingsData()
    }



    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_message, rootKey)
    }

    override fun getTitleText(): String {
        return requireContext().getString(SettingsStrings.message_settings_title)
    }

}

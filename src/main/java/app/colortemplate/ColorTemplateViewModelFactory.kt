/*
 * Builds ColorTemplateViewModel with the smart home repository taken from the provider.
 */
package app.colortemplate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.zalriza.android.smarthome.repository.RepositoryProvider

class ColorTemplateViewModelFactory(private val repoProvider: RepositoryProvider) :
    ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so the cast holds only when ColorTemplateViewModel is the class
     * requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ColorTemplateViewModel(repoProvider.smartHomeRepository) as T
}

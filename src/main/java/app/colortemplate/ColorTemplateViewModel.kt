/*
 * Applies a color template through the repository and exposes the outcome as LiveData.
 * setColorTemplate pushes into colorTemplateInput, and switchMap turns each value into a fresh
 * repository request.
 */
package app.colortemplate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.localconfig.ColorTemplate
import app.repository.SmartHomeRepository
import de.zalriza.android.smarthome.repository.remote.Resource

class ColorTemplateViewModel(private val smartHomeRepository: SmartHomeRepository) :
    ViewModel() {

    private val colorTemplateInput: MutableLiveData<ColorTemplate> = MutableLiveData()
    /**
     * Runs lazily once observed, and a newer template drops the previous request's LiveData.
     */
    private val colorTemplateUnits = colorTemplateInput.switchMap {
        unitsForTemplate(it)
    }

    fun setColorTemplate(colorTemplate: ColorTemplate) {
        // setValue must run on the main thread, and setting an equal template again still starts a
        // new request.
        colorTemplateInput.value = colorTemplate
    }

    fun getColorTemplateUnits(): LiveData<Resource<Unit>> {
        return colorTemplateUnits
    }

    private fun unitsForTemplate(colorTemplate: ColorTemplate) =
        smartHomeRepository.applyColorTemplate(colorTemplate)

}

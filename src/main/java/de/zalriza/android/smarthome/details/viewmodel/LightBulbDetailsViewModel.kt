/*
 * Drives a light bulb details screen, covering on/off, brightness level and color, including
 * templates and an on/off timer. Units from the repository are registered through onUnitSelected,
 * and their LiveData observers push database values into the exposed LiveData. User actions
 * (setLevel, setPowerState, hue, saturation, temperature or custom color picks) send repository
 * requests and update state straight away. They also stamp a time so that database updates
 * arriving within LEVEL_REFRESH_DELAY are ignored and cannot overwrite that state. Each request
 * LiveData is swapped through a property setter that moves the matching status observer, and the
 * status flags it sets gate later updates and clicks. At construction the color state is restored
 * on the worker dispatcher from the color unit and the locally stored preset, and subclasses
 * supply the unit lookup, indicator computation and saving.
 */
package de.zalriza.android.smarthome.details.viewmodel

import app.actioncard.ButtonData
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.heating.getLongTemperatureName
import commonresources.R as CommonR
import connection.ConnectionStateDetector
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit
import de.zalriza.android.smarthome.commondata.models.units.ColorUnit.ColorMode
import app.localconfig.ColorUnitFat
import de.zalriza.android.smarthome.commondata.models.units.CountUnit
import de.zalriza.android.smarthome.commondata.models.units.SwitchableUnit
import de.zalriza.android.smarthome.commonviews.views.LightBulbColorView
import de.zalriza.android.smarthome.commonviews.views.ToggleState
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerImpl
import de.zalriza.android.smarthome.details.viewmodel.interfaces.OnOffTimerViewModel
import de.zalriza.android.smarthome.repository.remote.Resource
import de.zalriza.android.smarthome.repository.remote.ResourceState
import app.temperature.DeviceType
import app.temperature.HslColorTemplateConfig
import app.temperature.TemperatureColorTemplateConfig
import app.temperature.TemplateConfig
import app.error.ErrorInfo
import app.error.ErrorStyle
import extensions.isCompatible
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.CombinedLiveData
import app.livedata.SingleLiveEvent
import app.localconfig.LocalColorConfiguration
import logging.AppLog
import app.automation.ColorTable
import app.automation.TelbeVia2
import app.automation.TextResource
import app.automation.SmartHomeDevice2
import app.automation.findColorIndices
import app.preferences.PreferenceHelper
import app.repository.DashboardRepository
import app.repository.TelbeViaRepository
import app.repository.LocalConfigurationRepository
import app.repository.SmartHomeRepository
import blinds.TemplateItem
import java.time.LocalDateTime

abstract class LightBulbDetailsViewModel(
    protected val smartHomeRepository: SmartHomeRepository,
    private val onOffTimer: OnOffTimerImpl,
    telbeViaRepository: TelbeViaRepository,
    private val dashboardRepository: DashboardRepository,
    private val preferenceHelper: PreferenceHelper,
    private val localConfigurationRepository: LocalConfigurationRepository,
    connectionStateDetector: ConnectionStateDetector,
    protected val boxId: Long,
    protected val identifier: String,
    private val detailsType: DeviceType,
    private val coroutineDispatcherWorker: CoroutineDispatcher,
    coroutineDispatcherMain: CoroutineDispatcher,
) : DetailsViewModel(
    smartHomeRepository,
    telbeViaRepository,
    connectionStateDetector,
    boxId,
    identifier,
    detailsType
),
    ErrorStyle,
    MessageListener,
    OnOffTimerViewModel {
    companion object {
        private const val TAG = "LightBulbDetailsVm"
        /**
         * Length in ms of the window after a local on/off, level or color change during which
         * incoming database values for that aspect are dropped.
         */
        private const val LEVEL_REFRESH_DELAY = 5000L
        private const val MIN_LEVEL = 0
        private const val MAX_LEVEL = 100
        /**
         * Tab indices compared against mutableSelectedTabIndex and the activeTabIndex passed to
         * onTabSelected.
         */
        private const val TEMPERATURE_TAB = 0
        private const val COLOR_TAB = 1

        /**
         * Color modes in which the color of a light bulb can be set
         */
        private val COLOR_CAPABLE_MODES = listOf(ColorMode.COLOR_TEMPERATURE, ColorMode.RGB)
    }

    // Blocks level updates from the database while an on/off or level change is pending
    private var isLevelRequestRunning: Boolean = false
    /**
     * Set only through setLevelLocked; while true, handleLevelUnitUpdate2 ignores database levels
     * and a switch-off does not force the level to 0.
     */
    private var isLevelLocked: Boolean = false
    /**
     * True from a hue, saturation or temperature click until the request reports error or success;
     * while set, database color updates do not overwrite the picker indices.
     */
    private var isColorRequestActive: Boolean = false

    /**
     * Each of these three is assigned at most once, in onUnitSelected, so every access is guarded
     * by an isInitialized check.
     */
    protected lateinit var onOffUnitLiveData: LiveData<SwitchableUnit>
    private lateinit var colorUnitDb: LiveData<ColorUnit>
    private lateinit var levelUnitDb: LiveData<CountUnit>

    /**
     * Assigning a new request detaches the observer from the previous request and attaches it to
     * the new one, so only the latest request's status reaches levelRequestObserver.
     */
    private var levelRequest: LiveData<Resource<Int>>? = null
        set(value) {
            field?.removeObserver(levelRequestObserver)
            value?.observe(lifecycleOwner, levelRequestObserver)
            field = value
        }

    /**
     * Same swap pattern as levelRequest; a newer color request replaces the older one, whose later
     * status updates are no longer observed.
     */
    private var setColorRequest: LiveData<Resource<Any?>>? = null
        set(value) {
            field?.removeObserver(setColorRequestObserver)
            value?.observe(lifecycleOwner, setColorRequestObserver)
            field = value
        }

    /**
     * Same swap pattern; only the most recent setOnOff request is observed.
     */
    private var toggleRequest: LiveData<Resource<Unit>>? = null
        set(value) {
            field?.removeObserver(toggleRequestObserver)
            value?.observe(lifecycleOwner, toggleRequestObserver)
            field = value
        }

    val selectedTab = MutableLiveData<Int>().apply { value = 0 }

    override val urlParameterProvider: ((String) -> Unit) -> Unit = { callback ->
        requestConfigUrl("common", "group", callback)
    }

    /**
     * Starting the stamps one full delay in the past makes the first database updates count as not
     * recent, so they are applied at once.
     */
    private var recentOnOffChange: Long = System.currentTimeMillis() - LEVEL_REFRESH_DELAY
    private var recentLevelChange: Long = System.currentTimeMillis() - LEVEL_REFRESH_DELAY
    private var recentColorChange: Long = System.currentTimeMillis() - LEVEL_REFRESH_DELAY

    /**
     * Kept as fields so that one fixed Observer instance is registered; the request setters need
     * the same instance to call removeObserver.
     */
    private val onOffUnitObserver: Observer<SwitchableUnit?> = Observer(::handleOnOffUnitUpdate)

    private val colorUnitObserver: Observer<ColorUnit?> = Observer(::handleColorUnitDbUpdate)

    private val levelUnitObserver: Observer<CountUnit?> = Observer(::handleLevelUnitUpdate2)

    /**
     * Observes the state of the request sent by [SmartHomeRepository.setLevel].
     */
    private val levelRequestObserver: Observer<Resource<Int>?> = Observer(::handleLevelRequestUpdate2)

    /**
     * Observes the result of the [SmartHomeRepository.setColor], [SmartHomeRepository.setColorTemperature] and
     * [SmartHomeRepository.setCustomColor] calls.
     */
    private val setColorRequestObserver: Observer<Resource<*>?> = Observer(::handleSetColorRequestUpdate)

    /**
     * Observes the result of the [SmartHomeRepository.setPowerState] call.
     */
    private val toggleRequestObserver: Observer<Resource<Unit>?> = Observer(::handleToggleRequestUpdate5)

    /**
     * Temperature values whose list positions are the temperature indices;
     * sendColorTemperatureRequest and updateColorIndices read its current value directly and skip
     * when it is null.
     */
    val colorTemperaturesLiveData: LiveData<List<Int>> = smartHomeRepository.observeIdsForBox(boxId)

    /**
     * Table rows matched by hue and saturation index or by hue and saturation value; readers of
     * its current value skip their work when it is null.
     */
    val colorDefaultsLiveData: LiveData<List<ColorTable>> = smartHomeRepository.observeItemsForBox(boxId)
    val busyEvent = SingleLiveEvent<Boolean>()
    protected val valuePlaceholderState = MutableLiveData<String>().apply { value = "--" }
    protected val selectedColorUnit = MutableLiveData<ColorUnit>()
    private val mutableLevelUnit = MutableLiveData<CountUnit>()
    private val mutableColorIndicatorState = MutableLiveData<LightBulbColorView.IndicatorState>()
    private val mutableIsOn = MutableLiveData<Boolean>().apply { value = false }
    protected val pendingOnState = MutableLiveData<Boolean>().apply { value = false }
    private val mutableToggleInProgress = MutableLiveData<Boolean>().apply { value = false }
    private val mutableSelectedTabIndex = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Defaults to full brightness until a level unit or an off state replaces it.
     */
    protected val levelState = MutableLiveData<Int>().apply { value = MAX_LEVEL }
    private val mutableColorTabVisibility = MutableLiveData<Boolean>().apply { value = false }
    protected val hueIndexState = MutableLiveData<Int?>()
    protected val saturationIndexState = MutableLiveData<Int?>()
    private val mutableHue = MutableLiveData<Int?>()
    private val mutableSaturation = MutableLiveData<Int?>()
    protected val colorTemperatureIndexState = MutableLiveData<Int?>()
    private val mutableColorSetRequestInProgress = MutableLiveData<Boolean>().apply { value = false }
    private val mutableInitiallyLoaded = MutableLiveData<Boolean>().apply { value = false }
    protected val onOffIndicatorState = MutableLiveData<ToggleState>().apply {
        // The lateinit check avoids touching onOffUnitLiveData before onUnitSelected has set it;
        // in that case the indicator starts as OFF.
        value = if (hasOnOffUnitDb() && onOffUnitLiveData.value?.isSwitchedOn == true) ToggleState.ON else ToggleState.OFF
    }
    private val mutableIsCustomColorSupported = MutableLiveData(false)
    private val mutableIsCustomColorActive = MutableLiveData(false)
    val colorTemplateHintClickEvent = SingleLiveEvent<Boolean>()
    val telbeViaSupport = MutableLiveData(false)
    val showColorTemplateDialogEvent = SingleLiveEvent<TemplateConfig>()

    init {
        // Restoring reads repositories, so it runs on the worker dispatcher; the indicator is then
        // computed on the main dispatcher after the restored values have been posted.
        viewModelScope.launch(coroutineDispatcherWorker) {
            loadColorState(identifier, boxId)
            withContext(coroutineDispatcherMain) {
                computeLightBulbIndicatorState()
            }
        }
    }

    /**
     * Latest hue and saturation from the custom color picker; null means nothing has been picked
     * yet, and the flow below ignores it.
     */
    val hueSaturationPair = MutableLiveData<Pair<Int, Int>?>(null)

    init {
        viewModelScope.launch {
            // combine emits when either source changes, so a pair picked while a request was
            // running is checked again once the in-progress flag turns false. For example, with
            // (120, 50) picked during a request and mutableHue at 100, the flag's change to false
            // lets the pair be sent. The 50 ms debounce lets only the last of a fast series of
            // picks through.
            combine(
                hueSaturationPair.asFlow().debounce(50L),
                mutableColorSetRequestInProgress.asFlow()
            ) { hueSaturation, isRequestInProgress ->
                hueSaturation to isRequestInProgress
            }.collect { (hueSaturation, isRequestInProgress) ->
                // Only sends the picked color when no other color request is running and it differs from the current one
                if (hueSaturation != null && isRequestInProgress != true &&
                    (hueSaturation.first != mutableHue.value || hueSaturation.second != mutableSaturation.value)
                ) {
                    sendCustomColorRequest(hueSaturation.first, hueSaturation.second)
                }
            }
        }
    }

    val selectedColorUnitLiveData: LiveData<ColorUnit>
        get() = selectedColorUnit
    val selectedLevelUnitLiveData: LiveData<CountUnit>
        get() = mutableLevelUnit
    val colorIndicatorStateLiveData: LiveData<LightBulbColorView.IndicatorState>
        get() = mutableColorIndicatorState
    val onLiveData: LiveData<Boolean>
        get() = mutableIsOn
    val togglePendingLiveData: LiveData<Boolean>
        get() = mutableToggleInProgress
    val activeTabIndexLiveData: LiveData<Int>
        get() = mutableSelectedTabIndex
    val levelLiveData: MutableLiveData<Int>
        get() = levelState
    val colorTabVisibleLiveData: LiveData<Boolean>
        get() = mutableColorTabVisibility
    val hueIndexLiveData: LiveData<Int?>
        get() = hueIndexState
    val saturationIndexLiveData: LiveData<Int?>
        get() = saturationIndexState
    val hue: LiveData<Int?>
        get() = mutableHue
    val saturation: LiveData<Int?>
        get() = mutableSaturation
    val colorTemperatureIndexLiveData: LiveData<Int?>
        get() = colorTemperatureIndexState
    val colorRequestLoadingLiveData: LiveData<Boolean>
        get() = mutableColorSetRequestInProgress
    val initialSyncDone: LiveData<Boolean>
        get() = mutableInitiallyLoaded
    val onOffIndicatorLiveData: LiveData<ToggleState>
        get() = onOffIndicatorState
    val isCustomColorSupported: LiveData<Boolean>
        get() = mutableIsCustomColorSupported
    val customColorModeLiveData: LiveData<Boolean>
        get() = mutableIsCustomColorActive

    /** The level the slider shows: the bulb's level, or the slider's position while the user drags it. */
    val brightnessLiveData: MutableLiveData<Int> = MediatorLiveData<Int>().apply { addSource(levelState) { value = it } }

    /**
     * Defaults to the group members currently held in devices.
     */
    abstract fun computeLightBulbIndicatorState(groupMembers: List<SmartHomeDevice2>? = devices.value)

    abstract suspend fun fetchColorUnit(identifier: String): ColorUnit?

    abstract suspend fun requestTemplateName(): String

    protected abstract fun getTemplateIds(): LiveData<List<String>>

    abstract fun onPowerSwitchChanged(buttonView: CompoundButton, isChecked: Boolean)

    abstract fun formatChangeLabel(context: Context, hasChanged: Boolean): String

    abstract fun saveColorUnit(colorUnit: ColorUnit?)

    abstract fun getPowerStateText(context: Context, isTurnedOn: Boolean?): String

    /**
     * Uses postValue because it is reached from the worker-dispatcher restore in
     * loadInitialColorState as well as from database updates.
     */
    private fun setColorIndices(colorDefaults: List<ColorTable>, hue: Int, saturation: Int) {
        val (hueIndex, saturationIndex) = colorDefaults.findColorIndices(hue, saturation)
        hueIndexState.postValue(hueIndex)
        saturationIndexState.postValue(saturationIndex)
    }

    /**
     * True, when there are no color templates and the user has not dismissed the hint.
     */
    private fun shouldShowColorTemplateHint(): CombinedLiveData<List<TemplateItem>, Boolean, Boolean> {
        // A null preference counts as not hidden, and null or empty templates count as none, so
        // the hint shows until templates exist or the hint is dismissed.
        return CombinedLiveData(
            colorTemplates(),
            preferenceHelper.getPreferenceAsLiveData("is-color-template-hint-hidden", false)
        ) { templates, isHidden -> templates.isNullOrEmpty() && isHidden != true }
    }

    private fun hasColorUnitDb(): Boolean {
        return ::colorUnitDb.isInitialized
    }

    private fun hasLevelUnitDb(): Boolean {
        return ::levelUnitDb.isInitialized
    }

    protected fun hasOnOffUnitDb(): Boolean {
        return ::onOffUnitLiveData.isInitialized
    }

    /**
     * Restores the color state from the color unit and the locally stored color preset.
     */
    private suspend fun loadInitialColorState(identifier: String, boxId: Long) {
        // All four lookups finish before any state is posted, so the restore works from one
        // consistent snapshot of table, temperatures, preset and unit.
        val colorDefaults = smartHomeRepository.getItemsForBox(boxId)
        val colorTemperatures = smartHomeRepository.getIdsForBox(boxId)
        val colorPreset = localConfigurationRepository.fetchDetails(identifier)
        val colorUnit = fetchColorUnit(identifier)
        // The unit's own values win for its active mode; the other modes are filled from the
        // preset so that switching tabs still has values to send. A null unit or another mode
        // restores everything from the preset.
        when (colorUnit?.mode) {
            ColorMode.COLOR_TEMPERATURE ->
                restoreTemperatureModeState(colorUnit!!, colorTemperatures, colorPreset, colorDefaults)

            // An RGB unit counts as custom when isCustomColorUnit says so, which by default means
            // isManualRgb.
            ColorMode.RGB -> if (isCustomColorUnit(colorUnit!!)) {
                restoreCustomColorModeState(colorUnit, colorPreset, colorDefaults, colorTemperatures)
            } else {
                restoreDefaultColorModeState(colorUnit, colorDefaults, colorPreset, colorTemperatures)
            }

            else -> {
                restoreColorIndices(colorDefaults, colorPreset)
                restoreCustomColor(colorPreset)
                restoreTemperatureIndex(colorTemperatures, colorPreset)
            }
        }
        // With a unit present, custom color is offered only while the unit reports on == true;
        // without a unit both flags come from the preset.
        if (colorUnit != null) {
            mutableIsCustomColorActive.postValue(isCustomColorUnit(colorUnit))
            mutableIsCustomColorSupported.postValue((colorUnit.on == true))
        } else {
            mutableIsCustomColorActive.postValue(colorPreset.isCustomColorActive)
            mutableIsCustomColorSupported.postValue(colorPreset.isCustomColorConfigurationEnabled)
        }
    }

    private fun restoreTemperatureIndex(colorTemperatures: List<Int>, colorPreset: LocalColorConfiguration) {
        // Looks up the position of the preset's temperature through
        // ColorTable.indexOfColorTemperature.
        colorTemperatureIndexState.postValue(ColorTable.indexOfColorTemperature(colorTemperatures, colorPreset.colorTemperature))
    }

    private fun restoreCustomColor(colorPreset: LocalColorConfiguration) {
        // The flag is read at call time; during loadInitialColorState it is posted only after the
        // restore steps, so this sees the value it had before. When the flag is not true, the
        // preset values are posted even if they are null.
        if (mutableIsCustomColorSupported.value == true &&
            (colorPreset.hueCustomValue == null || colorPreset.saturationCustomValue == null)
        ) {
            AppLog.info(TAG, "Can not restore RGB custom values from local preset")
            return
        }
        mutableHue.postValue(colorPreset.hueCustomValue)
        mutableSaturation.postValue(colorPreset.saturationCustomValue)
    }

    private fun restoreColorIndices(colorDefaults: List<ColorTable>, colorPreset: LocalColorConfiguration) {
        // Both preset values are needed to find a table position; with either missing the indices
        // stay as they are.
        if (colorPreset.hue != null && colorPreset.saturation != null) {
            setColorIndices(colorDefaults, colorPreset.hue!!, colorPreset.saturation!!)
            return
        }
        AppLog.info(TAG, "Can not restore RGB preset color indices from local preset")
    }

    private fun restoreTemperatureModeState(
        actualColorUnit: ColorUnit,
        colorTemperatures: List<Int>,
        colorPreset: LocalColorConfiguration,
        colorDefaults: List<ColorTable>,
    ) {
        // The unit's current temperature takes priority; the preset's temperature is used only
        // when the unit has none.
        if (actualColorUnit.colorTemperature != null) {
            colorTemperatureIndexState.postValue(ColorTable.indexOfColorTemperature(colorTemperatures, actualColorUnit.colorTemperature))
        } else {
            restoreTemperatureIndex(colorTemperatures, colorPreset)
        }
        restoreColorIndices(colorDefaults, colorPreset)
        restoreCustomColor(colorPreset)
    }

    private fun restoreCustomColorModeState(
        actualColorUnit: ColorUnit,
        colorPreset: LocalColorConfiguration,
        colorDefaults: List<ColorTable>,
        colorTemperatures: List<Int>,
    ) {
        // Target hue and saturation are taken from the unit only when isValidRgbTarget accepts
        // them; otherwise the preset's custom values are restored.
        if (actualColorUnit.isValidRgbTarget()) {
            mutableHue.postValue(actualColorUnit.targetHue)
            mutableSaturation.postValue(actualColorUnit.targetSaturation)
        } else {
            restoreCustomColor(colorPreset)
        }
        restoreColorIndices(colorDefaults, colorPreset)
        restoreTemperatureIndex(colorTemperatures, colorPreset)
    }

    private fun restoreDefaultColorModeState(
        actualColorUnit: ColorUnit,
        colorDefaults: List<ColorTable>,
        colorPreset: LocalColorConfiguration,
        colorTemperatures: List<Int>,
    ) {
        // isValidRgb is checked before hue and saturation are unwrapped with !!.
        if (actualColorUnit.isValidRgb()) {
            setColorIndices(colorDefaults, actualColorUnit.hue!!, actualColorUnit.saturation!!)
        } else {
            restoreColorIndices(colorDefaults, colorPreset)
        }
        restoreTemperatureIndex(colorTemperatures, colorPreset)
        restoreCustomColor(colorPreset)
    }

    private fun sendLevelRequest(currentLevel: Int) {
        // Nothing is sent when the level unit has not been registered or has no value yet; the
        // slider state then stays unchanged.
        if (::levelUnitDb.isInitialized) {
            val levelUnit = levelUnitDb.value
            if (levelUnit != null) {
                levelRequest = smartHomeRepository.setLevel(boxId, levelUnit, currentLevel)
                // The level is shown before the request completes, and recentLevelChange makes
                // handleLevelUnitUpdate2 drop database levels for the next LEVEL_REFRESH_DELAY ms
                // so an older value cannot overwrite it.
                levelState.postValue(currentLevel)
                recentLevelChange = System.currentTimeMillis()
            }
        }
    }

    /**
     * Sends the default color matching the given hue and saturation indices.
     */
    private fun sendColorRequest(hueIndex: Int, saturationIndex: Int) {
        if (colorDefaultsLiveData.value == null) {
            AppLog.warn(TAG, "sendSetColorRequest skipped, colorDefaults are null")
            return
        }
        // Both indices must match one table row; for example, a hue index of 3 with saturation
        // index 2 sends that row's temperature, hue and saturation values.
        val colorDefault = colorDefaultsLiveData.value!!.firstOrNull {
            it.hueIndex == hueIndex && it.saturationIndex == saturationIndex
        }
        if (colorDefault == null) {
            AppLog.warn(
                TAG,
                "sendSetColorRequest skipped, no color found for hueIndex $hueIndex and satIndex $saturationIndex"
            )
            return
        }
        val colorUnit = selectedColorUnit.value
        if (colorUnit != null) {
            // The repository result is cast to the common request type so that one observer
            // handles preset, temperature and custom color requests.
            setColorRequest = smartHomeRepository.setColorPreset(
                boxId,
                colorUnit,
                colorDefault.colorTemperature,
                colorDefault.hue,
                colorDefault.saturation
            ) as LiveData<Resource<Any?>>
            recentColorChange = System.currentTimeMillis()
            // The unit object held in selectedColorUnit is changed in place and stored locally
            // before the same instance is assigned back, which notifies observers. The default
            // color is marked active only when the unit reports on == true.
            val updatedColorUnit = selectedColorUnit.value?.also { unit ->
                unit.setHue(colorDefault.hue)
                unit.setSaturation(colorDefault.saturation)
                unit.setMode(ColorMode.RGB)
                if (unit.on == true) {
                    unit.setDefaultColorActive(true)
                }
                localConfigurationRepository.updateColor(identifier, unit)
            }
            // Uses direct value assignment, so this path expects the main thread, as the click
            // handlers that call it run there.
            selectedColorUnit.value = updatedColorUnit
            hueIndexState.value = hueIndex
            saturationIndexState.value = saturationIndex
            mutableIsCustomColorActive.value = false
            if (updatedColorUnit != null) {
                saveColorUnit(updatedColorUnit)
            }
        }
    }

    private fun sendColorTemperatureRequest(temperatureIndex: Int) {
        // An index outside the temperature list, or a missing list or unit, ends the call with
        // nothing sent.
        val temperature = colorTemperaturesLiveData.value?.getOrNull(temperatureIndex) ?: return
        val colorUnit = selectedColorUnit.value ?: return
        setColorRequest = smartHomeRepository.setColorTemperature(
            boxId,
            colorUnit,
            temperature
        ) as LiveData<Resource<Any?>>
        recentColorChange = System.currentTimeMillis()
        // The picked index is written right away; the database update that follows will not
        // replace it while isRecentColorChange holds.
        colorTemperatureIndexState.value = temperatureIndex
        val updatedColorUnit = selectedColorUnit.value?.also { unit ->
            unit.setColorTemperature(temperature)
            unit.setMode(ColorMode.COLOR_TEMPERATURE)
            localConfigurationRepository.updateColor(identifier, unit)
        }
        // Unlike the other color senders, this posts the updated unit, so observers see it on a
        // later main-thread pass.
        selectedColorUnit.postValue(updatedColorUnit)
        if (updatedColorUnit != null) {
            saveColorUnit(updatedColorUnit)
        }
    }

    private fun handleColorUnitDbUpdate(colorUnit: ColorUnit?) {
        if (colorUnit != null) {
            val isRgb = colorUnit.mode == ColorMode.RGB
            // The tab-visibility flag is cleared once the unit's mode matches the selected tab,
            // for example RGB while COLOR_TAB is selected.
            if (mutableSelectedTabIndex.value == TEMPERATURE_TAB &&
                colorUnit.mode == ColorMode.COLOR_TEMPERATURE
            ) {
                mutableColorTabVisibility.postValue(false)
            } else if (mutableSelectedTabIndex.value == COLOR_TAB && isRgb) {
                mutableColorTabVisibility.postValue(false)
            }
            // Database values older than a local change are skipped for LEVEL_REFRESH_DELAY ms so
            // the picked color is not reverted before the box reports it.
            if (!isRecentColorChange) {
                selectedColorUnit.value = colorUnit
                computeLightBulbIndicatorState()
                mutableIsCustomColorSupported.postValue((colorUnit.on == true))
                mutableIsCustomColorActive.postValue(isCustomColorUnit(colorUnit))
                // While a clicked color request is running, the picker indices keep the user's
                // choice instead of the database's.
                if (!isColorRequestActive) {
                    updateColorIndices(colorUnit)
                }
            }
        }
    }

    private fun handleOnOffUnitUpdate(onOffUnit: SwitchableUnit?) {
        if (onOffUnit != null) {
            // The timer is initialized again on every non-null update, using the unit's name.
            onOffTimer.initialize(viewModelScope, smartHomeRepository, onOffUnit.name)
            // The raw on state is always applied; only the indicator, pending state and level
            // handling below are held back during the refresh window.
            mutableIsOn.value = onOffUnit.isSwitchedOn
        }
        // Within LEVEL_REFRESH_DELAY ms of setPowerState, database on/off values do not touch the
        // indicator or level. setPowerState itself calls this method before it stamps
        // recentOnOffChange, so its own call still passes this check unless another toggle came
        // less than the delay before.
        if (System.currentTimeMillis() - recentOnOffChange < LEVEL_REFRESH_DELAY) {
            return
        }
        if (onOffUnit != null) {
            pendingOnState.value = onOffUnit.isSwitchedOn
            onOffIndicatorState.value = if (onOffUnit.isSwitchedOn) ToggleState.ON else ToggleState.OFF
            // Switching on lifts the level block and replays the last known database level;
            // switching off shows level 0 and blocks database levels, unless the level is locked.
            if (onOffUnit.isSwitchedOn) {
                isLevelRequestRunning = false
                if (::levelUnitDb.isInitialized) {
                    handleLevelUnitUpdate2(levelUnitDb.value)
                }
            } else if (!isLevelLocked) {
                isLevelRequestRunning = true
                levelState.postValue(0)
            }
        }
        // The first on/off update, with or without a unit, marks the screen as initially loaded.
        if (mutableInitiallyLoaded.value == false) {
            mutableInitiallyLoaded.postValue(true)
        }
        computeLightBulbIndicatorState()
    }

    private fun handleSetColorRequestUpdate(resource: Resource<*>?) {
        when (resource?.status) {
            is ResourceState.Error -> {
                isColorRequestActive = false
                mutableColorSetRequestInProgress.postValue(false)
                errorEvent.clear()
            }

            is ResourceState.Loading -> {
                // Loading sets the in-progress LiveData that the click handlers and the
                // hue/saturation flow check before sending anything.
                isColorRequestActive = true
                mutableColorSetRequestInProgress.postValue(true)
            }

            is ResourceState.Success -> {
                isColorRequestActive = false
                mutableColorSetRequestInProgress.postValue(false)
            }

            null -> {}
        }
    }

    private fun getColorName(context: Context, colorUnit: ColorUnit): String {
        val unknownColor = context.getString(CommonR.string.color_unknown)
        val colorDefaults = colorDefaultsLiveData.value ?: return unknownColor
        // Falls back to the unknown color text when the table is missing or no row has this exact
        // hue and saturation.
        val colorDefault = colorDefaults.firstOrNull {
            it.saturation == colorUnit.saturation && it.hue == colorUnit.hue
        } ?: return unknownColor
        // The row's colorTemperatureIndex is looked up in color_name_ids, and the name at the same
        // position in color_names is used. For example, an index value found at position 4 of the
        // ids gives color_names[4].
        val colorNameIndex = colorDefault.colorTemperatureIndex
        val colorNameIds = context.resources.getIntArray(R.array.color_name_ids)
        val position = colorNameIds.indexOf(colorNameIndex)
        val colorName = context.resources.getStringArray(R.array.color_names)[position]
        // Without a saturation index, 0 is used, which getSaturationName maps to an empty string.
        return colorName + ", " + getSaturationName(context, saturationIndexState.value ?: 0)
    }

    private fun updateColorIndices(colorUnit: ColorUnit) {
        when (colorUnit.mode) {
            ColorMode.COLOR_TEMPERATURE -> {
                val temperatures = colorTemperaturesLiveData.value
                if (temperatures != null) {
                    // List.indexOf gives -1 when the unit's temperature is not in the list.
                    colorTemperatureIndexState.postValue(temperatures.indexOf(colorUnit.colorTemperature))
                }
            }

            ColorMode.RGB -> {
                // For a custom unit, the picker values come from the target hue and saturation
                // instead of table indices.
                if (isCustomColorUnit(colorUnit)) {
                    mutableHue.postValue(colorUnit.targetHue)
                    mutableSaturation.postValue(colorUnit.targetSaturation)
                    return
                }
                val defaults = colorDefaultsLiveData.value
                // Default colors need both the table and valid hue and saturation values;
                // otherwise the indices stay unchanged.
                if (defaults != null && colorUnit.isValidRgb()) {
                    setColorIndices(defaults, colorUnit.hue!!, colorUnit.saturation!!)
                    return
                }
            }

            else -> {}
        }
    }

    fun getStatusText(context: Context): String {
        // isGroupMode decides between the group and the single-device wording.
        return if (isGroupMode()) {
            context.getString(R.string.status_group)
        } else {
            context.getString(R.string.status_device)
        }
    }

    /**
     * True, when the last color change was sent less than [LEVEL_REFRESH_DELAY] ms ago.
     */
    protected val isRecentColorChange: Boolean
        get() = System.currentTimeMillis() - recentColorChange < LEVEL_REFRESH_DELAY

    fun setColorIndicatorState(indicatorState: TileColorState?) {
        // Each tile state maps to the indicator state of the same name; null leaves the current
        // indicator as it is.
        val mappedIndicatorState = when (indicatorState) {
            TileColorState.ACTIVE_SAME_COLOR -> LightBulbColorView.IndicatorState.ACTIVE_SAME_COLOR
            TileColorState.ACTIVE_MIXED_COLOR -> LightBulbColorView.IndicatorState.ACTIVE_MIXED_COLOR
            TileColorState.INACTIVE_SAME_COLOR -> LightBulbColorView.IndicatorState.INACTIVE_SAME_COLOR
            TileColorState.INACTIVE_MIXED_COLOR -> LightBulbColorView.IndicatorState.INACTIVE_MIXED_COLOR
            TileColorState.DISCONNECTED -> LightBulbColorView.IndicatorState.DISCONNECTED
            TileColorState.INACTIVE_CUSTOM_COLOR -> LightBulbColorView.IndicatorState.INACTIVE_CUSTOM_COLOR
            TileColorState.ACTIVE_CUSTOM_COLOR -> LightBulbColorView.IndicatorState.ACTIVE_CUSTOM_COLOR

            null -> return
        }


        // Compares against the last applied value so that an unchanged state is not posted again.
        if (mutableColorIndicatorState.value == mappedIndicatorState) {
            return
        }

        mutableColorIndicatorState.postValue(mappedIndicatorState)
    }

    /**
     * True, when the color temperature tab is selected or is the only color tab, and color temperature is supported.
     */
    fun isTemperaturePickerVisible(
        supportedColorModes: List<ColorMode>?,
        isTabSelected: Boolean?,
    ): Boolean {
        // With both color modes supported, the picker shows only while its tab is selected. With
        // only COLOR_TEMPERATURE among the color modes, it shows regardless of tab, and with null
        // modes it is hidden.
        return (isTabSelected == true || !hasMultipleColorModes(supportedColorModes)) &&
            supportedColorModes != null &&
            supportedColorModes.contains(ColorMode.COLOR_TEMPERATURE)
    }

    override fun updateDateTime(dateTime: LocalDateTime) {
        // Timer state lives in onOffTimer; this view model only forwards to it.
        onOffTimer.updateDateTime(dateTime)
    }

    /**
     * Subclasses may override this to choose another test for a custom color; every
     * custom-versus-default branch in this class goes through it.
     */
    open fun isCustomColorUnit(colorUnit: ColorUnit): Boolean {
        return colorUnit.isManualRgb()
    }

    override val dateTimeFlow: MutableStateFlow<LocalDateTime>
        get() = onOffTimer.dateTimeFlow

    override val sectionDataFlow: StateFlow<OnOffTimerViewModel.OnOffTimerSectionData>
        get() = onOffTimer.sectionDataFlow

    /**
     * True, when more than one of the color capable modes is supported.
     */
    fun hasMultipleColorModes(supportedColorModes: List<ColorMode>?): Boolean {
        // Only COLOR_TEMPERATURE and RGB are counted, so [RGB, COLOR_TEMPERATURE, UNKNOWN] gives 2
        // and returns true, while [RGB, UNKNOWN] gives 1 and returns false.
        val colorSupportedForTupe = supportedColorModes?.filter { mode ->
            COLOR_CAPABLE_MODES.any { mode == it }
        } ?: emptyList()

        return colorSupportedForTupe.size > 1
    }

    /**
     * Observes list of color templates of the template ids
     */
    fun colorTemplates(): LiveData<List<TemplateItem>> {
        // switchMap observes the templates for the latest id list and drops the previous
        // observation whenever the ids change. Each call builds a new chain.
        return getTemplateIds().switchMap { templateIds ->
            dashboardRepository.observeTemplates(templateIds)
        }
    }

    fun isColorSupportedOnline(isOnline: Boolean?, supportedColorModes: List<ColorMode>?): Boolean {
        // Returns true as soon as one supported mode is COLOR_TEMPERATURE or RGB; offline, null or
        // empty modes give false.
        if (isOnline == true && supportedColorModes != null && supportedColorModes.isNotEmpty()) {
            for (colorMode in supportedColorModes) {
                if (COLOR_CAPABLE_MODES.contains(colorMode)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True, when the color tab is selected or is the only color tab, and RGB is supported.
     */
    fun isColorPickerVisible(supportedColorModes: List<ColorMode>?, isTabSelected: Boolean?): Boolean {
        // Mirrors isTemperaturePickerVisible, with RGB as the required mode.
        return (isTabSelected == true || !hasMultipleColorModes(supportedColorModes)) &&
            supportedColorModes != null &&
            supportedColorModes.contains(ColorMode.RGB)
    }

    override fun handlesError(error: ErrorInfo?): Boolean {
        // Auth and retry-limit errors are handled by this screen; isLevelUsable turns the level
        // control off for exactly these.
        return error is ErrorInfo.ExtrasError.AuthError || error is ErrorInfo.CountedError.RetryLimitError
    }

    fun isLevelUsable(levelUnit: CountUnit?, error: ErrorInfo?): Boolean {
        return levelUnit != null && !handlesError(error)
    }

    override fun getTitle(context: Context, error: ErrorInfo?): String {
        return context.getString(R.string.error_title)
    }

    fun createColorTemplateHintButton(): ButtonData {
        // Writes the same preference key that shouldShowColorTemplateHint observes, so dismissing
        // hides the hint through that LiveData; apply writes asynchronously.
        return ButtonData(
            { _: View ->
                preferenceHelper.preferences
                    .edit()
                    .putBoolean("is-color-template-hint-hidden", true)
                    .apply()
            },
            AvmButton.ButtonType.SECONDARY,
            R.string.color_template_hint_dismiss
        )
    }

    fun isComposeViewVisible(isGroupOrDeviceNotPartOfGroup: Boolean, isConfigurationSupported: Boolean): Boolean {
        // Both conditions must hold.
        return isConfigurationSupported && isGroupOrDeviceNotPartOfGroup
    }

    fun getTitleText(context: Context): String {
        return context.getString(R.string.light_bulb_title)
    }

    /**
     * Starts observing the given unit, if it is not observed yet.
     */
    open fun onUnitSelected(unit: BaseUnit) {
        // Each unit kind is registered only the first time one is seen, and later units of that
        // kind are ignored. The early returns mean a unit registers only under the first type it
        // matches in this order. Only the on/off source is filtered with distinctUntilChanged.
        if (unit is SwitchableUnit && !hasOnOffUnitDb()) {
            onOffUnitLiveData = smartHomeRepository.getUnit(SwitchableUnit::class.java, unit.id).distinctUntilChanged()
            onOffUnitLiveData.observe(lifecycleOwner, onOffUnitObserver)
            return
        }
        if (unit is ColorUnit && !hasColorUnitDb()) {
            colorUnitDb = smartHomeRepository.getUnit(ColorUnit::class.java, unit.id)
            colorUnitDb.observe(lifecycleOwner, colorUnitObserver)
            return
        }
        if (unit is CountUnit && !hasLevelUnitDb()) {
            levelUnitDb = smartHomeRepository.getUnit(CountUnit::class.java, unit.id)
            levelUnitDb.observe(lifecycleOwner, levelUnitObserver)
        }
    }

    open fun onButtonOffClicked() {}

    open fun onButtonOnClicked() {}

    fun formatLevel(level: Int?): String {
        // Null gives an empty string, and other values are clamped to 0..100; for example -5 gives
        // "0" and 130 gives "100".
        if (level == null) {
            return ""
        }

        return when {
            level in MIN_LEVEL..MAX_LEVEL -> level.toString()
            level < MIN_LEVEL -> MIN_LEVEL.toString()
            else -> MAX_LEVEL.toString()
        }
    }

    /**
     * Handle Max level sets the current level to 100.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onMaxLevelClicked(view: View) {
        // Goes through setLevel, so at full level already nothing is sent, and the bulb is
        // switched on first if it is off.
        setLevel(MAX_LEVEL)
    }

    fun formatLevelText(context: Context, level: Int?): String {
        if (level == null) {
            return ""
        }

        // The clamped number is inserted into the localized percent format.
        return String.format(context.getString(R.string.level_percent_format), formatLevel(level))
    }

    /**
     * Handle Min level sets the current level to 0.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onMinLevelClicked(view: View) {
        // Goes through setLevel, which turns a level of 0 into a power-off request rather than a
        // level request.
        setLevel(MIN_LEVEL)
    }

    override fun getMessage(context: Context, error: ErrorInfo?): String {
        return context.getString(R.string.error_message)
    }

    /**
     * Handle Hue clicked sends the default color of the hue index stored in the tag of [hueButton]
     * and the selected saturation index.
     *
     * @param hueButton
     */
    fun onHueClicked(hueButton: View) {
        // Clicks are ignored while a color request is in flight.
        if (mutableColorSetRequestInProgress.value == true) return

        // Set before sending so that database color updates cannot overwrite the picked index
        // until the request finishes.
        isColorRequestActive = true

        // The button's tag must hold an Int, the hue index. A missing saturation index falls back
        // to 1.
        val index = hueButton.tag as Int
        hueIndexState.postValue(index)
        sendColorRequest(index, saturationIndexState.value ?: 1)
    }

    override fun onMessage(message: TextResource) {
        // Forwards the message to messageEvent from any thread through postValue.
        messageEvent.postValue(message)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onColorTemplateHintClicked(hintButton: View) {
        colorTemplateHintClickEvent.postValue(true)
    }

    /**
     * Handle Tab select takes [activeTabIndex] and, unless it is the [isInitialTabSelect], sends the
     * set color request matching the selected tab.
     *
     * @param activeTabIndex
     * @param isInitialTabSelect
     */
    fun onTabSelected(activeTabIndex: Int, isInitialTabSelect: Boolean) {
        // Selecting a tab makes the color tab visible until handleColorUnitDbUpdate sees the
        // unit's mode match the tab.
        mutableSelectedTabIndex.postValue(activeTabIndex)
        mutableColorTabVisibility.postValue(true)
        // The first selection when the screen opens only records the tab and sends nothing.
        if (isInitialTabSelect) {
            return
        }
        when (activeTabIndex) {
            TEMPERATURE_TAB -> {
                // The temperature tab resends the stored temperature index; without one nothing is
                // sent.
                val index = colorTemperatureIndexState.value ?: return
                sendColorTemperatureRequest(index)
            }

            COLOR_TAB -> {
                // The color tab resends either the stored custom hue and saturation or the stored
                // default indices, depending on the current unit; any missing value stops the
                // send.
                if (isCustomColorUnit(selectedColorUnit.value!!)) {
                    val hueValue = mutableHue.value ?: return
                    val saturationValue = mutableSaturation.value ?: return
                    sendCustomColorRequest(hueValue, saturationValue)
                } else {
                    val hueNumber = hueIndexState.value ?: return
                    val satNumber = saturationIndexState.value ?: return
                    sendColorRequest(hueNumber, satNumber)
                }
            }
        }
    }

    override fun getMessage2(context: Context?, error: ErrorInfo?): String? {
        // Always returns an empty string.
        return String()
    }

    /**
     * Subclasses can override this to change how the initial color state is restored; the default
     * restores from the unit and local preset.
     */
    open suspend fun loadColorState(identifier: String, boxId: Long) {
        loadInitialColorState(identifier, boxId)
    }

    fun setLevel(currentLevel: Int) {
        // Setting the level it already shows does nothing.
        if (levelState.value == currentLevel) {
            return
        }
        // An unknown on state counts as on.
        val isTurnedOn = mutableIsOn.value ?: true
        // Level 0 becomes a power-off request and no level is sent.
        if (currentLevel == 0) {
            setPowerState(false)
            return
        }
        // For example, choosing 40 while off first sends the level and then switches on;
        // setPowerState(true) then replays the database level, which is ignored for
        // LEVEL_REFRESH_DELAY ms after sendLevelRequest.
        if (!isTurnedOn) {
            sendLevelRequest(currentLevel)
            setPowerState(true)
            return
        }
        sendLevelRequest(currentLevel)
    }

    /**
     * Handle saturation clicked sends the default color of the saturation index stored in the tag of [satButton]
     * and the selected hue index.
     *
     * @param satButton
     */
    fun onSaturationClicked(satButton: View) {
        // Same gating as onHueClicked; the tag holds the saturation index and a missing hue index
        // falls back to 1.
        if (mutableColorSetRequestInProgress.value == true) return

        isColorRequestActive = true

        val index = satButton.tag as Int
        saturationIndexState.postValue(index)
        val hueNumber = hueIndexState.value ?: 1

        sendColorRequest(hueNumber, index)
    }

    override fun handleTelbeViaUpdate(telbeVia: TelbeVia2) {
        // Keeps the base class's handling and also publishes whether the reported version is
        // compatible.
        super.handleTelbeViaUpdate(telbeVia)
        telbeViaSupport.postValue(telbeVia.isCompatible())
    }

    fun getSaturationName(context: Context, saturationIndex: Int): String {
        // Only indices 1 to 3 have names; any other index gives an empty string.
        return when (saturationIndex) {
            1 -> context.getString(R.string.saturation_low)
            2 -> context.getString(R.string.saturation_medium)
            3 -> context.getString(R.string.saturation_high)
            else -> ""
        }
    }

    /**
     * Handle temperature clicked sends the color temperature whose index is the tag of temperatureButton.
     *
     * @param temperatureButton
     */
    fun onTemperatureClicked(temperatureButton: View) {
        // Same gating as onHueClicked; the tag holds the position in colorTemperaturesLiveData.
        if (mutableColorSetRequestInProgress.value == true) return

        isColorRequestActive = true

        val index = temperatureButton.tag as Int
        colorTemperatureIndexState.postValue(index)
        sendColorTemperatureRequest(index)
    }

    override fun isDismissible(error: ErrorInfo?): Boolean {
        // Errors on this screen are never dismissible.
        return false
    }

    override fun isRecoverable(error: ErrorInfo?): Boolean {
        // Only connection errors count as recoverable.
        return error is ErrorInfo.ExtrasError.ConnectionError
    }

    fun sendCustomColorRequest(hue: Int, saturation: Int) {
        // Without a selected unit nothing is sent.
        val colorUnit = selectedColorUnit.value ?: return
        setColorRequest = smartHomeRepository.setColor(
            boxId,
            colorUnit,
            hue,
            saturation
        ) as LiveData<Resource<Any?>>
        recentColorChange = System.currentTimeMillis()
        // The unit is marked as custom RGB with its default color inactive, then stored locally
        // before being reassigned.
        val updatedColorUnit = selectedColorUnit.value?.also { unit ->
            unit.setTargetHue(hue)
            unit.setCustomSaturation(saturation)
            unit.setMode(ColorMode.RGB)
            unit.setDefaultColorActive(false)
            localConfigurationRepository.updateColor(identifier, unit)
        }
        selectedColorUnit.value = updatedColorUnit
        // These values are what the hue/saturation flow compares against, so a debounced pair
        // equal to the one just sent is not sent again.
        mutableHue.value = hue
        mutableSaturation.value = saturation
        mutableIsCustomColorActive.value = true
        if (updatedColorUnit != null) {
            saveColorUnit(updatedColorUnit)
        }
    }

    fun setLevelLocked(isLocked: Boolean) {
        // While locked, database levels are ignored and switching off does not reset the level to
        // 0.
        isLevelLocked = isLocked
    }

    fun setHueSaturation(hue: Int, saturation: Int) {
        // Goes through the debounced flow in the second init block rather than sending directly,
        // so fast picks collapse into one request.
        hueSaturationPair.postValue(hue to saturation)
    }

    open fun handleLevelRequestUpdate2(resource: Resource<Int>?) {
        // The running flag it sets blocks handleLevelUnitUpdate2 from applying database levels
        // until the request ends; an error also clears errorEvent.
        when (resource?.status) {
            is ResourceState.Error -> {
                isLevelRequestRunning = false
                errorEvent.clear()
            }

            is ResourceState.Loading -> isLevelRequestRunning = true
            is ResourceState.Success -> isLevelRequestRunning = false
            null -> {}
        }
    }

    fun getColorLabel(context: Context): String {
        // isGroupMode decides between the group and device labels.
        return if (isGroupMode()) {
            context.getString(R.string.color_label_group)
        } else {
            context.getString(R.string.color_label_device)
        }
    }

    open fun handleLevelUnitUpdate2(levelUnit: CountUnit?) {
        // All three gates must pass. For example, after a level change at t=0, a database level
        // arriving at t=3000 ms is dropped and one arriving at t=5000 ms is applied, provided no
        // request is running and the level is not locked.
        if (!isLevelRequestRunning && !isLevelLocked &&
            System.currentTimeMillis() - recentLevelChange >= LEVEL_REFRESH_DELAY
        ) {
            if (levelUnit != null) {
                levelState.postValue(levelUnit.count)
            }
            // The unit, even a null one, replaces the exposed level unit only when the gates pass.
            mutableLevelUnit.value = levelUnit
        }
    }

    open fun getColorSummaryText(
        context: Context,
        colorUnit: ColorUnit?,
        colorTemperatures: List<Int>?,
        colorIndicatorState: LightBulbColorView.IndicatorState?,
    ): String {
        // Temperature mode gives the long temperature name, RGB gives the custom label or the
        // table color name, and a null unit or other mode gives the not-available text.
        return when (colorUnit?.mode) {
            ColorMode.COLOR_TEMPERATURE -> colorUnit!!.getLongTemperatureName(context, colorTemperatures)
            ColorMode.RGB -> if (isCustomColorUnit(colorUnit!!)) {
                context.getString(R.string.color_custom)
            } else {
                getColorName(context, colorUnit)
            }

            else -> context.getString(R.string.color_not_available)
        }
    }

    open fun handleToggleRequestUpdate5(resource: Resource<Unit>?) {
        when (resource?.status) {
            is ResourceState.Loading -> mutableToggleInProgress.postValue(true)
            is ResourceState.Success -> {
                mutableToggleInProgress.postValue(false)
                mutableIsOn.postValue(pendingOnState.value)
            }

            is ResourceState.Error -> {
                mutableToggleInProgress.postValue(false)
                errorEvent.clear()
            }

            null -> {}
        }
    }

    fun showAddColorTemplateDialog(colorUnit: ColorUnit?, level: Int?) {
        if (colorUnit != null && level != null) {
            // A template stored at level 0 would switch the bulb off, so 0 is saved as 100
            // instead.
            val levelForTemplate = if (level == 0) MAX_LEVEL else level
            viewModelScope.launch(coroutineDispatcherWorker) {
                // The template name is requested on the worker dispatcher; the result is posted as
                // an event, and only when a config could be built.
                val templateDeviceIdentifier = requestTemplateName()
                val colorMode = colorUnit.mode
                val templateConfig: TemplateConfig? = when (colorMode) {
                    ColorMode.COLOR_TEMPERATURE -> TemperatureColorTemplateConfig(
                        boxId,
                        isGroupMode(),
                        listOf(templateDeviceIdentifier),
                        levelForTemplate,
                        colorUnit.colorTemperature!!
                    )

                    ColorMode.RGB -> {
                        // With autoMode true, the default hue and saturation are saved; otherwise
                        // the target values are. A null autoMode counts as false.
                        val isDefaultColorActive = colorUnit.autoMode ?: false
                        val hueSaturation = if (isDefaultColorActive) {
                            colorUnit.hue to colorUnit.saturation
                        } else {
                            colorUnit.targetHue to colorUnit.targetSaturation
                        }
                        if (hueSaturation.first != null && hueSaturation.second != null) {
                            HslColorTemplateConfig(
                                boxId,
                                isGroupMode(),
                                listOf(templateDeviceIdentifier),
                                levelForTemplate,
                                hueSaturation.first!!,
                                hueSaturation.second!!,
                                isDefaultColorActive
                            )
                        } else {
                            AppLog.warn(
                                TAG,
                                """Wanted to open color template dialog but hue and/or saturation are null:
                                |colorUnit.autoMode: ${colorUnit.autoMode}
                                |hue: ${hueSaturation.first}
                                |saturation: ${hueSaturation.second}""".trimMargin()
                            )
                            null
                        }
                    }

                    else -> {
                        AppLog.warn(
                            TAG,
                            "Wanted to open color template dialog but ColorUnit.ColorMode is not supported: $colorMode."
                        )
                        null
                    }
                }
                if (templateConfig != null) {
                    showColorTemplateDialogEvent.postValue(templateConfig)
                }
            }
            return
        }
        // Names which of the two inputs was missing in the log.
        val missing = if (colorUnit == null && level == null) {
            "colorUnit and level"
        } else if (colorUnit == null) {
            "colorUnit"
        } else {
            "level"
        }
        AppLog.warn(TAG, "Wanted to open color template dialog but something was null: $missing")
    }

    fun isToggleAllowed(isToggling: Boolean, isTelbeViaOnline: Boolean): Boolean {
        // A toggle needs the box online and no toggle already in progress.
        if (!isTelbeViaOnline) {
            return false
        }
        return !isToggling
    }

    /**
     * True, when the device is online and the color template hint should be shown.
     */
    fun shouldShowColorTemplateHintBanner(): CombinedLiveData<Boolean, Boolean, Boolean> {
        // onlineState comes from the base class; a null from either source counts as false.
        return CombinedLiveData(onlineState, shouldShowColorTemplateHint()) { isOnline, shouldShowHint ->
            isOnline == true && shouldShowHint == true
        }
    }

    open fun setPowerState(targetState: Boolean): Boolean {
        // The target is recorded even when no on/off unit is available, in which case nothing is
        // sent and false is returned.
        pendingOnState.value = targetState
        if (::onOffUnitLiveData.isInitialized) {
            val unit = onOffUnitLiveData.value
            if (unit != null) {
                toggleRequest = smartHomeRepository.setOnOff(boxId, unit, targetState)
                refreshEvent.postValue(Unit)
                // Switching on lifts the level block and replays the database level; switching off
                // shows level 0 and blocks database levels until the next switch-on.
                if (targetState) {
                    isLevelRequestRunning = false
                    if (::levelUnitDb.isInitialized) {
                        handleLevelUnitUpdate2(levelUnitDb.value)
                    }
                } else {
                    levelState.value = 0
                    isLevelRequestRunning = true
                }
                // The cached unit is updated in place and run through the normal update handler so
                // the UI reflects the target at once; stamping recentOnOffChange afterwards starts
                // the window in which database on/off values are ignored.
                unit.setSwitchedOn(targetState)
                handleOnOffUnitUpdate(unit)
                recentOnOffChange = System.currentTimeMillis()
                return true
            }
        }
        return false
    }

    fun isColorControlEnabled(isOnline: Boolean?, colorUnit: ColorUnit?, level: Int?, showError: Boolean): Boolean {
        // Needs the box online, a known color mode, a level of 0 or more and no error shown; a
        // null online state, unit or level disables color control.
        return isOnline == true && colorUnit != null &&
            colorUnit.mode != ColorMode.UNKNOWN && level != null &&
            level >= 0 && !showError
    }

    fun getLevelLabel(context: Context): String {
        return if (isGroupMode()) {
            context.getString(R.string.level_label_group)
        } else {
            context.getString(R.string.level_label_device)
        }
    }

    fun hasLevelUnit(levelUnit: CountUnit?): Boolean {
        return levelUnit != null
    }
}

/** Sets whether the unit's default (preset) colour is active; the two colour unit classes hold it under their own names. */
private fun ColorUnit.setDefaultColorActive(active: Boolean) {
    // Any other ColorUnit type is left unchanged.
    when (this) {
        is ColorUnitFat -> setAutoMode(active)
        is thermostat.ColorUnit -> isDefaultColorActive = active
    }
}

/** Sets the unit's custom saturation, held under each colour unit class's own name. */
private fun ColorUnit.setCustomSaturation(saturation: Int) {
    // Any other ColorUnit type is left unchanged.
    when (this) {
        is ColorUnitFat -> setTargetSaturation(saturation)
        is thermostat.ColorUnit -> saturationCustomValue = saturation
    }
}

/*
 * Shows the durations of SwitchTimerDuration as a tappable list and hands the tapped one, in
 * minutes, to the parent details fragment's ThermostatDetailsViewModel, then closes itself. The
 * boolean flag read by isAntiFreeze picks both the title and which setter gets the minutes,
 * anti-freeze or boost. newInstance only fills the arguments through
 * BaseDetailFragment.createArguments. The sheet keeps no state of its own: every choice goes
 * straight to the shared view model.
 */
package de.zalriza.android.smarthome.details.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import app.temperature.DeviceType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.zalriza.android.smarthome.details.R
import de.zalriza.android.smarthome.details.TimerStringIds
import de.zalriza.android.smarthome.details.compose.timer_switch.SwitchTimerDuration
import de.zalriza.android.smarthome.details.viewmodel.ThermostatDetailsViewModel
import fds.textviews.FdsBody2SemiBold
import theme.AppTheme
import theme.ComposeContainer

/**
 * Bottom sheet of the thermostat details that asks how long boost or anti-freeze should last.
 * Anti-freeze when the arguments hold AntiFreezeBottomSheetFragmentBundleKey, boost otherwise.
 * It works on the view model of the details fragment that shows it.
 */
class DurationBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Read from the arguments on each access; requireArguments throws when none were set. When the
     * key is absent the default false applies, which means boost.
     */
    private val isAntiFreeze: Boolean
        get() = requireArguments().getBoolean("AntiFreezeBottomSheetFragmentBundleKey", false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireParentFragment throws unless the sheet is shown as a child of a fragment, and
        // scoping to that parent makes it share the details fragment's view model instance rather
        // than create its own.
        val viewModel = ViewModelProvider(requireParentFragment())[ThermostatDetailsViewModel::class.java]
        // Read once, before composition, so the lambdas below capture a plain Boolean instead of
        // reading the arguments again.
        val antiFreeze = isAntiFreeze
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the sheet's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeContainer {
                    Column(Modifier.fillMaxWidth().padding(vertical = AppTheme.spacing.medium)) {
                        FdsBody2SemiBold(
                            stringResource(
                                if (antiFreeze) R.string.thermostat_anti_freeze_duration_title
                                else R.string.thermostat_boost_duration_title
                            ),
                            Modifier.padding(horizontal = AppTheme.spacing.medium)
                        )
                        // Entries whose minutes are null are skipped. Values under 60 read as
                        // minutes, others as whole hours by integer division: 30 shows as 30
                        // minutes, 120 as 2 hours, and 90 would show as 1 hour.
                        SwitchTimerDuration.entries.mapNotNull { it.minutes }.forEach { minutes ->
                            val label = if (minutes < 60) {
                                pluralStringResource(TimerStringIds.minutesPlural, minutes, minutes)
                            } else {
                                pluralStringResource(TimerStringIds.hoursPlural, minutes / 60, minutes / 60)
                            }
                            Text(
                                text = label,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Both setters return false and send nothing when no
                                        // thermostat unit is known yet or the minutes fall outside
                                        // 1..1440; the sheet is dismissed either way and the
                                        // result is ignored.
                                        if (antiFreeze) viewModel.setAntiFreezeDuration(minutes)
                                        else viewModel.setBoostDuration(minutes)
                                        dismiss()
                                    }
                                    .padding(AppTheme.spacing.medium)
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(type: DeviceType, boxId: Long, identifier: String): DurationBottomSheetFragment =
            DurationBottomSheetFragment().apply {
                arguments = BaseDetailFragment.createArguments(type, boxId, identifier)
            }
    }
}

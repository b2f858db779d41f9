package de.zalriza.android.smarthome.details.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.temperature.DeviceType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import de.zalriza.android.smarthome.details.viewmodel.LightBulbDetailsViewModel
import details.binding.ColorPickerBinding

/**
 * Bottom sheet of the light bulb details with the colour wheel and the brightness slider. It works
 * on the view model of the details fragment that shows it; a colour picked by the user goes to
 * the view model as hue (degrees) and saturation (0..255).
 */
class ColorPickerBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewModel = ViewModelProvider(requireParentFragment())[LightBulbDetailsViewModel::class.java]
        val binding = ColorPickerBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.colorPicker.setColorListener(ColorEnvelopeListener { envelope, fromUser ->
            if (fromUser) {
                val hsv = FloatArray(3)
                Color.colorToHSV(envelope.color, hsv)
                viewModel.setHueSaturation(hsv[0].toInt(), (hsv[1] * 255).toInt())
            }
        })
        return binding.root
    }

    companion object {
        fun newInstance(type: DeviceType, boxId: Long, identifier: String): ColorPickerBottomSheetFragment =
            ColorPickerBottomSheetFragment().apply {
                arguments = BaseDetailFragment.createArguments(type, boxId, identifier)
            }
    }
}

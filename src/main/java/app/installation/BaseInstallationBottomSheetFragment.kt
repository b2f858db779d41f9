/*
 * Shows a device installation flow as a Compose screen inside a bottom sheet that the user cannot
 * cancel, drag or collapse. The Factory's newInstance packs the device id and product model into
 * the arguments, and onCreateView reads them back and hands them to buildContent, which wraps
 * buildScreen in ComposeContainer. buildScreen picks one screen per supported product and gives
 * each a callback that dismisses the fragment, so the sheet closes when the screen calls back, or
 * at once for any other product. onCreateDialog waits for the dialog to show before it expands the
 * sheet to full height and swaps its background.
 */
package app.installation

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.energymeter.installation.InstallationBaseScreen as EnergyMeterInstallationBaseScreen
import app.installation.databinding.InstallationBottomSheetBinding
import logging.LoggerFacade
import elnevik.InstallationBaseScreen as ElneVikInstallationBaseScreen
import theme.ComposeContainer
import com.google.android.material.color.MaterialColors
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import de.zalriza.android.smarthome.commonresources.FritzDeviceModel
import de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor.InstallationBaseScreen as DCSensorInstallationBaseScreen

class BaseInstallationBottomSheetFragment : BottomSheetDialogFragment() {

    companion object Factory {
        private const val DEVICE_ID_PARAM = "deviceId"
        private const val PRODUCT_PARAM = "product"

        /**
         * The product may be null; it is stored as a Serializable and later leads buildScreen to
         * its dismissing else branch.
         */
        fun newInstance(deviceId: String, product: FritzDeviceModel?): BaseInstallationBottomSheetFragment {
            val fragment = BaseInstallationBottomSheetFragment()
            val args = Bundle()
            args.putString(DEVICE_ID_PARAM, deviceId)
            args.putSerializable(PRODUCT_PARAM, product)
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: InstallationBottomSheetBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the sheet, so dismiss() from the screen
        // callbacks is the way out.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // error() throws IllegalStateException, so the fragment must be created through
        // newInstance or given a deviceId argument by other means.
        val deviceId = arguments?.getString(DEVICE_ID_PARAM) ?: error("No deviceId passed for BaseInstallationBottomSheetFragment")
        // From API 33 the typed getSerializable overload is used; older versions use the untyped
        // call with a cast that allows null.
        val product = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(PRODUCT_PARAM, FritzDeviceModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable(PRODUCT_PARAM) as FritzDeviceModel?
        }

        binding = InstallationBottomSheetBinding.inflate(inflater, container, false)
        binding!!.composeView.apply {
            // The composition is disposed with the fragment's view lifecycle, in step with binding
            // being cleared in onDestroyView.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                buildContent(product, deviceId, this@BaseInstallationBottomSheetFragment)
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(false)
        // The design_bottom_sheet container is looked up only once the dialog is shown, and a
        // missing container skips all changes below.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                matchParentHeight(it)
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Expanded together with MATCH_PARENT height the sheet fills the screen, and with
                // dragging off it cannot be pulled down to collapse or hide.
                behavior.isDraggable = false
                it.background = createBackground(it)
            }
        }
        return dialog
    }

    private fun createBackground(bottomSheet: View): MaterialShapeDrawable {
        val shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel.builder(requireContext(), 0, R.style.CustomBottomSheetDialogTheme)
            .build()
        // The sheet's current background must be a MaterialShapeDrawable, or the cast throws
        // ClassCastException; its tint, elevation and shadow settings are copied so the new
        // drawable looks the same apart from shape and fill.
        val materialShapeDrawable = bottomSheet.background as MaterialShapeDrawable
        val rv = MaterialShapeDrawable(shapeAppearanceModel)
        rv.initializeElevationOverlay(requireContext())
        // getColorStateListOrNull yields null when the theme lacks colorSurfaceContainerHigh.
        rv.fillColor = MaterialColors.getColorStateListOrNull(requireContext(), R.attr.colorSurfaceContainerHigh)
        rv.setTintList(materialShapeDrawable.tintList)
        rv.elevation = materialShapeDrawable.elevation
        rv.shadowCompatibilityMode = materialShapeDrawable.shadowCompatibilityMode
        rv.shadowVerticalOffset = materialShapeDrawable.shadowVerticalOffset
        return rv
    }

    private fun matchParentHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    @Composable
    private fun buildContent(product: FritzDeviceModel?, deviceId: String, fragment: BaseInstallationBottomSheetFragment) {
        ComposeContainer { buildScreen(product, deviceId, fragment) }
    }

    @Composable
    private fun buildScreen(product: FritzDeviceModel?, deviceId: String, fragment: BaseInstallationBottomSheetFragment) {
        when (product) {
            FritzDeviceModel.FD350 -> DCSensorInstallationBaseScreen(deviceId) { fragment.dismiss() }
            FritzDeviceModel.FSE250 -> EnergyMeterInstallationBaseScreen(deviceId) { fragment.dismiss() }
            FritzDeviceModel.FD303 -> ElneVikInstallationBaseScreen(deviceId) { fragment.dismiss() }
            else -> {
                LoggerFacade.instance.logVerbose("BaseInstallationBottomSheetFragment", "Product $product not supported, dismissing BaseInstallationBottomSheetFragment")
                // Also reached for a null product; dismissal then happens during the first
                // composition, and Unit gives this branch the same type as the others.
                fragment.dismiss()
                Unit
            }
        }
    }
}

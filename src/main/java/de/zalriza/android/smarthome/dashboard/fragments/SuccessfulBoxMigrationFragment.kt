/*
 * Shows the success screen after a box migration. It reads the box identifier from its arguments
 * and builds a SuccessfulBoxMigrationViewModel for it with the notification and local
 * repositories. It then animates the footer, icons, divider and button, and it finishes the host
 * activity when the view model emits a migration event. The identifier must be supplied through
 * newInstance; without it, onViewCreated throws.
 */
package de.zalriza.android.smarthome.dashboard.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dashboard.binding.ButtonItemBinding
import de.zalriza.android.smarthome.dashboard.viewmodel.BoxMigrationViewModelFactory
import de.zalriza.android.smarthome.dashboard.viewmodel.SuccessfulBoxMigrationViewModel
import de.zalriza.android.smarthome.repository.RepositoryProvider
import app.thermostat2.AnimationHelper

class SuccessfulBoxMigrationFragment : Fragment() {

    private lateinit var viewModel: SuccessfulBoxMigrationViewModel
    private var binding: ButtonItemBinding? = null
    val requireBinding get() = binding!!
    private var boxUdn: String? = null

    companion object {
        /**
         * Argument key only; the activity reads its own intent extra under a different key,
         * "telbeViaId".
         */
        const val EXTRA_TELBEVIA_UDN = "telbeViaUdn"
        /**
         * Stores the identifier under EXTRA_TELBEVIA_UDN, the same key that onViewCreated reads.
         */
        fun newInstance(boxUdn: String): SuccessfulBoxMigrationFragment {
            return SuccessfulBoxMigrationFragment().apply {
                arguments = bundleOf(EXTRA_TELBEVIA_UDN to boxUdn)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonItemBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read in onViewCreated, so a missing argument fails when the view is built, not when the
        // fragment is created.
        boxUdn = arguments?.getString(EXTRA_TELBEVIA_UDN, null)
            ?: throw IllegalStateException("SuccessfulBoxMigrationFragment created but no value for " +
                    "EXTRA_TELBEVIA_UDN has been passed")

        // A view model that already exists for this fragment is returned as it is, keeping the
        // identifier it was built with.
        viewModel = ViewModelProvider(
            this,
            BoxMigrationViewModelFactory(
                boxUdn!!,
                RepositoryProvider.notificationRepository,
                RepositoryProvider.localRepository
            )
        )[SuccessfulBoxMigrationViewModel::class.java]

        requireBinding.setViewModel(viewModel)
        requireBinding.lifecycleOwner = viewLifecycleOwner

        animateViews()

        // Any emission finishes the activity; the event's value is ignored.
        viewModel.migrationEvent.observe(viewLifecycleOwner) {
            finishActivity()
        }
    }

    /**
     * rightIcon is passed on its own as the key view for AnimationHelper, apart from the other
     * four views.
     */
    private fun animateViews() = AnimationHelper.animateViews(
        views = listOf(
            requireBinding.footer,
            requireBinding.leftIcon,
            requireBinding.divider,
            requireBinding.button
        ),
        keyAnimationView = requireBinding.rightIcon
    )
    private fun finishActivity() = activity?.finish()
}

/*
 * Drives the compartment-opening step of the SydaTix flow. The presenter pushes connection events
 * into onNewViewState, which rewrites the title, description and buttons and animates a
 * LockerDrawable. Arguments carry one SydaTixIntentData parcel under "extra_sydatix_data", which
 * newInstance puts there. The presenter is initialised in onAttach before any event arrives, and
 * the Bluetooth receiver is registered only while the fragment is resumed. An error after opening
 * is kept in presenter.hasReceivedErrorAfterOpen and mirrored into a Compose state that shows a
 * disconnect dialog, while the open button's click listener is replaced as events move from
 * connect to open to closed.
 */
package com.zendeno.sydatix.ui.open

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.fonts.getHighlightBoldTagsSpannable
import com.zendeno.data.ItemId
import com.zendeno.extensions.setRoundedCornersOutline
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixLocation
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.databinding.FragmentSydaTixOpenBinding
import com.zendeno.sydatix.manager.SydaTixEvent
import com.zendeno.sydatix.ui.LockerDrawable
import com.zendeno.sydatix.ui.SydaTixActivity
import com.zendeno.sydatix.ui.SydaTixAnalyticsViewModel
import com.zendeno.sydatix.ui.SydaTixFlowStep
import com.zendeno.sydatix.ui.error.SydaTixErrorType
import com.zendeno.sydatix.ui.open.mvp.SydaTixOpenPresenter
import com.zendeno.sydatix.ui.open.mvp.SydaTixOpenView
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class SydaTixOpenFragment : Hilt_SydaTixOpenFragment(R.layout.fragment_swip_box_open), SydaTixOpenView, SydaTixFlowStep {

    private val binding by viewBinding(FragmentSydaTixOpenBinding::bind)
    @Inject
    internal lateinit var presenter: SydaTixOpenPresenter

    /**
     * Set only by onSydaTixNameLoaded and read in the Opening branch, so an Opening event that
     * arrives before the name is loaded throws UninitializedPropertyAccessException.
     */
    private lateinit var sydaTixName: String
    /**
     * All three lazy values read the same parcel; a missing "extra_sydatix_data" throws on first
     * access.
     */
    private val itemId by lazy { requireArguments().getParcelable<SydaTixIntentData>("extra_sydatix_data")!!.itemId }
    private val mode by lazy { requireArguments().getParcelable<SydaTixIntentData>("extra_sydatix_data")!!.sydaTixMode }
    private val shouldMock by lazy { requireArguments().getParcelable<SydaTixIntentData>("extra_sydatix_data")!!.shouldMock }
    /**
     * Created on first access, which happens inside the Compose content, so it starts from the
     * presenter flag's value at that moment; onErrorReceivedAfterOpen later flips it to true.
     */
    private val errorState by lazy { mutableStateOf(presenter.hasReceivedErrorAfterOpen) }
    /**
     * The when covers every SydaTixMode: Pickup gets receive wording and both drop-off modes share
     * one set, so adding a mode forces a branch here.
     */
    private val stringResources by lazy {
        when (mode) {
            SydaTixMode.Pickup -> StringResources(
                connectedToBoxTitle = com.zendeno.common.translations.R.string.swip_box_connected,
                connectedToBoxDesc = com.zendeno.common.translations.R.string.swip_box_connected_to_box_desc,
                compartmentOpenedDesc = com.zendeno.common.translations.R.string.swip_box_opened_desc,
                finishFragmentButtonText = com.zendeno.common.translations.R.string.done,
                unableToOpenText = com.zendeno.common.translations.R.string.swip_box_unable_to_receive_parcel,
            )

            SydaTixMode.DropOffSend, SydaTixMode.DropOffReturn -> StringResources(
                connectedToBoxTitle = com.zendeno.common.translations.R.string.jalleVan_connected_label,
                connectedToBoxDesc = com.zendeno.common.translations.R.string.swip_box_drop_off_connected_to_box_desc,
                compartmentOpenedDesc = com.zendeno.common.translations.R.string.swip_box_returns_opened_desc,
                finishFragmentButtonText = com.zendeno.common.translations.R.string.swip_box_confirm_delivery,
                unableToOpenText = com.zendeno.common.translations.R.string.swip_box_returns_unable_to_drop_off_parcel,
            )
        }
    }
    /**
     * Scoped to this fragment, so it lives as long as the fragment and not the activity.
     */
    private val analyticsViewModel by viewModels<SydaTixAnalyticsViewModel>()
    private var lockerDrawable: LockerDrawable? = null
    /**
     * Set by onReopenButtonClick and cleared by the Open event, so an Opening that follows a
     * reopen skips the zoom.
     */
    private var reopenRequested = false

    override fun onAttach(context: Context) {
        // Hilt injects into Android entry points during super.onAttach, so presenter must not be
        // touched before this call.
        super.onAttach(context)
        // Reading itemId evaluates the lazy argument lookup, so the fragment must have been
        // created through newInstance or it throws here.
        presenter.init(itemId.id, mode)
        // Ties the presenter to this fragment's lifecycle and saved-state registry, under a fixed
        // key that must stay stable for restored state to be found.
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered in onPause, so the two calls always pair and no
        // broadcast is handled while the fragment is paused.
        requireContext().registerReceiver(
            bluetoothReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    override fun onPause() {
        super.onPause()
        requireContext().unregisterReceiver(bluetoothReceiver)
    }

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            intent.apply {
                if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    // The -1 default, used when the extra is absent, matches no branch. Only
                    // STATE_TURNING_OFF reacts; every other state is ignored.
                    when (getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                        BluetoothAdapter.STATE_TURNING_OFF -> showPermissionsView()
                    }
                }
            }
        }
    }

    /**
     * A null activity makes this a no-op, but an activity of another type throws
     * ClassCastException.
     */
    override fun showPermissionsView() {
        (activity as SydaTixActivity?)?.slideInPermissionsFragment()
    }

    override fun onCompartmentInfoLoaded(
        lockerName: String,
        compartmentNumber: Int,
        location: SydaTixLocation,
        configuration: LockerConfiguration
    ) {
        // When we need to recreate the view we should not create a new drawable
        if (lockerDrawable == null) {
            // Built only on the first load with Fragment.context, which may be null; later loads
            // reuse it so its animation state survives view recreation.
            lockerDrawable = LockerDrawable(
                context = context,
                compartment = compartmentNumber,
                location = location,
                configuration = configuration,
                name = lockerName,
            )
        }
        // Set on every call so a recreated view shows the drawable that already exists.
        binding.box.setImageDrawable(lockerDrawable)
    }

    override fun onErrorReceivedAfterOpen() {
        // Writing the Compose state recomposes disconnectedDialog and shows the dialog.
        errorState.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.card.setRoundedCornersOutline(10f)
        binding.disconnectedDialog.run {
            // Disposes the composition when the view's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // remember returns the same errorState object, so writes from the dialog callbacks
                // reach the fragment's state.
                val state = remember { errorState }
                if (state.value) {
                    // The OK button and dismiss both clear the state and hide the ComposeView
                    // itself (the run receiver), so the dialog appears again only after a new
                    // error.
                    ZendeNoDialog(
                        title = stringResource(com.zendeno.common.translations.R.string.parcelLocker_disconnected_label),
                        message = stringResource(com.zendeno.common.translations.R.string.parcelLocker_noConnectionNoReopen_text),
                        buttons = listOf(
                            DialogButton(
                                text = stringResource(com.zendeno.common.translations.R.string.swip_box_open_dialog_button_okay),
                                onClick = {
                                    state.value = false
                                    visibility = View.GONE
                                },
                            ),
                        ),
                        onDismiss = {
                            state.value = false
                            visibility = View.GONE
                        },
                    )
                }
            }
        }

        // This listener stays only until the Open or Closed event swaps in a confirm handler.
        binding.openButton.setOnClickListener { onOpenButtonClick() }
        binding.unableToOpen.setOnClickListener {
            onUnableToOpenClick()
        }
    }

    private fun onOpenButtonClick() {
        // The presenter is told first, then the UI switches straight to the opening look; a later
        // Opening event repeats most of these changes.
        presenter.onOpenClicked()
        binding.openButton.setText(com.zendeno.common.translations.R.string.swip_box_opening)
        binding.openButton.isEnabled = false
        binding.unableToOpen.isVisible = false
        lockerDrawable?.zoomToCompartment()
    }

    private fun onUnableToOpenClick() {
        // Both modes report a non-terminal error and differ only in error type.
        when (mode) {
            SydaTixMode.Pickup -> (activity as SydaTixActivity).showError(
                isTerminal = false,
                errorType = SydaTixErrorType.Generic,
            )

            SydaTixMode.DropOffSend, SydaTixMode.DropOffReturn -> (activity as SydaTixActivity).showError(
                isTerminal = false,
                errorType = SydaTixErrorType.ReturnTechnicalIssue
            )
        }
    }

    /**
     * Installed by the Open event, while onClosedConfirmClick is installed by the Closed event;
     * both confirm through the same presenter call.
     */
    private fun onOpenConfirmClick() {
        presenter.onConfirmSuccessClicked()
    }

    private fun onReopenButtonClick() {
        // Once an error has been received after opening, a reopen tap does nothing.
        if (!presenter.hasReceivedErrorAfterOpen) {
            reopenRequested = true
            presenter.onReopenClicked()
            binding.reopenButton.isVisible = false
            lockerDrawable?.reset()
            lockerDrawable?.startWormAnimation()
            // Restores the space_32 bottom margin that the Closed event reduced to space_8.
            binding.openButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin =
                    requireContext().resources.getDimension(com.zendeno.common.views.R.dimen.space_32).toInt()
            }
            // Analytics is not sent for mocked sessions.
            if (!shouldMock) {
                analyticsViewModel.onReopenTapped()
            }
        }
    }

    private fun onClosedConfirmClick() {
        presenter.onConfirmSuccessClicked()
    }

    override fun onSydaTixNameLoaded(sydaTixName: String) {
        this.sydaTixName = sydaTixName
    }

    override fun onNewViewState(viewState: SydaTixEvent, itemId: ItemId) {
        // The first event fixes the mode-specific strings through the lazy value.
        val resources = stringResources
        when (viewState) {
            // Connecting and CompartmentOpenTokenReceived leave the current UI as it is.
            SydaTixEvent.Connecting -> {
            }

            SydaTixEvent.CompartmentOpenTokenReceived -> {
            }

            SydaTixEvent.Connected -> {
                binding.unableToOpen.isVisible = false
                binding.openButton.setText(com.zendeno.common.translations.R.string.swip_box_connected_to_box_open_compartment)
                binding.desc.isVisible = true
                binding.desc.setText(resources.connectedToBoxDesc)
                binding.title.setText(resources.connectedToBoxTitle)
                binding.openButton.isEnabled = true
            }

            SydaTixEvent.Opening -> {
                binding.title.text = getString(com.zendeno.common.translations.R.string.swip_box_opening_compartment_title)
                binding.desc.isVisible = true
                // Formats the description with sydaTixName and turns its bold tags into a
                // spannable.
                binding.desc.text = requireContext().getHighlightBoldTagsSpannable(getString(com.zendeno.common.translations.R.string.swip_box_connecting_to_compartment_desc, sydaTixName))
                binding.openButton.setText(com.zendeno.common.translations.R.string.swip_box_opening)
                binding.openButton.isEnabled = false
                binding.unableToOpen.isVisible = false

                // After a reopen the drawable was reset and started its worm animation, so zooming
                // is skipped.
                if (!reopenRequested) {
                    lockerDrawable?.zoomToCompartment()
                }
            }

            SydaTixEvent.Open -> {
                // Cleared so the next Opening that is not a reopen zooms again.
                reopenRequested = false
                binding.title.setText(com.zendeno.common.translations.R.string.swip_box_opened)
                binding.desc.isVisible = true
                binding.desc.setText(resources.compartmentOpenedDesc)
                binding.unableToOpen.isVisible = true
                binding.openButton.isEnabled = true
                binding.unableToOpen.setText(resources.unableToOpenText)
                binding.openButton.setText(resources.finishFragmentButtonText)
                // From here on the main button confirms the pickup or drop-off instead of opening.
                binding.openButton.setOnClickListener { onOpenConfirmClick() }
                lockerDrawable?.openCompartment()
            }
            SydaTixEvent.Closed -> {
                binding.title.setText(com.zendeno.common.translations.R.string.swip_box_thank_you)
                binding.desc.isVisible = false
                binding.unableToOpen.isVisible = true
                binding.openButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    bottomMargin =
                        requireContext().resources.getDimension(com.zendeno.common.views.R.dimen.space_8).toInt()
                }
                binding.openButton.setText(resources.finishFragmentButtonText)
                binding.openButton.setOnClickListener { onClosedConfirmClick() }

                // The closed look shows a reopen button that is enabled only while no error after
                // opening has been received.
                lockerDrawable?.closeCompartment()
                binding.reopenButton.isVisible = true
                binding.reopenButton.isEnabled = !presenter.hasReceivedErrorAfterOpen
                binding.reopenButton.setOnClickListener { onReopenButtonClick() }
            }

            SydaTixEvent.Disconnected,
            SydaTixEvent.ConnectionTimeout,
            SydaTixEvent.ConnectionFailure -> {
                // Runs in lifecycleScope, so the block is cancelled if the fragment's lifecycle is
                // destroyed before it runs.
                lifecycleScope.launch {

                    // Example: Open, then Disconnected sets the flag and disables reopen without
                    // calling the timeout handler; a second disconnect, or one before any opening,
                    // goes to onConnectionTimeoutReceived.
                    if (hasOpenedBox() && !presenter.hasReceivedErrorAfterOpen) {
                        // The box has been opened and the locker disconnected, so re-opening is no longer possible
                        presenter.hasReceivedErrorAfterOpen = true
                        binding.reopenButton.isEnabled = false
                    } else {
                        presenter.onConnectionTimeoutReceived()
                    }
                }
            }

            // These permission, Bluetooth and open-failure events need no change here; the
            // trailing comma in the list is allowed by Kotlin.
            SydaTixEvent.BluetoothStateChange.LocationPermissionNotGranted,
            SydaTixEvent.BluetoothStateChange.BluetoothPermissionsNotGranted,
            SydaTixEvent.BluetoothStateChange.LocationServicesNotEnabled,
            SydaTixEvent.BluetoothStateChange.BluetoothNotAvailable,
            SydaTixEvent.BluetoothStateChange.BluetoothNotEnabled,
            SydaTixEvent.CompartmentOpenFail, -> {
            }

            SydaTixEvent.Scanning -> {
            }
        }
    }

    /**
     * Public so callers outside the fragment can ask the presenter whether the box was opened.
     */
    fun hasOpenedBox(): Boolean {
        return presenter.hasOpenedBox()
    }

    override fun onExitFlow() {
        // Leaving the flow always disconnects through the presenter.
        presenter.disconnect()
    }

    override fun exitWithSuccess() {
        (activity as SydaTixActivity).exitWithSuccess(itemId)
    }

    override fun showError(isTerminal: Boolean, errorType: SydaTixErrorType) {
        // Only terminal errors disconnect before the activity shows the error screen.
        if (isTerminal) {
            presenter.disconnect()
        }
        (activity as SydaTixActivity).showError(isTerminal, errorType)
    }

    override fun onTimeout(sydaTixName: String) {
        (activity as SydaTixActivity).showRetryFragment(sydaTixName)
    }

    /**
     * Holds string resource ids; reopenCompartment has a default, so both modes share it.
     */
    private data class StringResources(
        val connectedToBoxTitle: Int,
        val connectedToBoxDesc: Int,
        val compartmentOpenedDesc: Int,
        val finishFragmentButtonText: Int,
        val unableToOpenText: Int,
        val reopenCompartment: Int = com.zendeno.common.translations.R.string.swip_box_reopen_compartment,
    )

    companion object {
        /**
         * The bundle key must match the one the lazy itemId, mode and shouldMock readers use.
         */
        fun newInstance(sydaTixIntentData: SydaTixIntentData) = SydaTixOpenFragment().apply {
            arguments = bundleOf(
                "extra_sydatix_data" to sydaTixIntentData
            )
        }
    }
}

/*
 * Shows a Compose list of delivery route events for one item, built from the view model's state,
 * and reacts to one-shot view-model events by opening either a photo-access bottom sheet or a
 * deviation photo view. The view model's shouldOpenDeliveryImageOnLogin flag is set when the
 * access sheet opens. It is cleared when the sheet reports a dismissal or when a login result
 * arrives. Login results come from a fragment-result listener or from the level-up activity
 * launcher's OK or canceled result, and both paths go through handleLoginResult. The status bar
 * color is applied on view creation and again when the sheet closes.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendeno.Navigator
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.common.utils.setLightStatusBarColor
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.ItemId
import com.zendeno.tracking.details.v2.deliveryRouteEvents
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.consumeAsFlow

@AndroidEntryPoint
class DeliveryUpdatesFragment : Hilt_DeliveryUpdatesFragment() {

    @Inject
    internal lateinit var navigator: Navigator

    internal val viewModel by viewModels<DeliveryUpdatesViewModel>()
    /**
     * Reads the id only on first access, so arguments must already be set, normally by
     * newInstance; a missing argument makes the !! throw.
     */
    private val itemIdLazy = lazyItemId()
    val itemId get() = itemIdLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = fragmentComposeScaffold(context) {
        // collectAsState makes the content recompose whenever stateFlow emits; toListState only
        // reads the current value.
        val state: DeliveryUpdatesListState = viewModel.stateFlow.collectAsState().toListState()
        // Until a details item is loaded, the list is empty rather than showing stale events.
        val items = when (val item = state.detailsItem) {
            null -> emptyList()
            else -> item.deliveryRouteEvents()
        }
        DeliveryUpdates(
            items,
            { action ->
                if (action != null) {
                    viewModel.onActionClickedCallback(action)
                }
            },
            { requireActivity().supportFragmentManager.popBackStack() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateStatusBarColor()
        // The events are consumed as a flow, so each event reaches only this collector, once.
        lifecycleScope.launch {
            viewModel
                .events
                .consumeAsFlow()
                .collect { event ->
                    withContext(Dispatchers.Main.immediate) {
                        handleEvent(event)
                    }
                }
        }
        registerLoginResultListener()
        registerLevelUpListener()
    }

    private fun State<DeliveryUpdatesListState>.toListState(): DeliveryUpdatesListState = value

    private fun registerLoginResultListener() {
        // This listener is owned by the fragment, not its view, so it stays registered for the
        // fragment's whole lifetime. Registering again under the same key replaces the earlier
        // listener.
        requireActivity().supportFragmentManager
            .setFragmentResultListener("key_profile_account_logged_in_result", this, ::onLoginResult)
    }

    private fun registerLevelUpListener() {
        val activity = requireActivity()
        // The level-up listener is owned by this fragment's view lifecycle, so it is removed when
        // the view is destroyed and registered again when the view is recreated.
        activity.supportFragmentManager.setFragmentResultListener("request_key_should_level_up", viewLifecycleOwner) { _, result ->
            val shouldLevelUp = result.getBoolean("result_should_level_up")
            if (shouldLevelUp) {
                telriTraLauncher.launch(navigator.telriTraIntent(context, ProfileAnalytics.LevelUpOrigin.TrackingDetails))
            }
        }
    }

    private fun onLoginResult(requestKey: String, bundle: Bundle) {
        // A missing value counts as not logged in.
        val loggedInResult = bundle.getBoolean("arg_profile_account_logged_in_value")
        handleLoginResult(loggedInResult)
    }

    // Opens the photo view after a successful login and clears the pending-open flag either way.
    private fun handleLoginResult(loggedInResult: Boolean) {
        // The flag is reset only after evaluateAndOpenPhotoView has returned, within the same
        // coroutine, so it is still set while that call runs.
        lifecycleScope.launch {
            if(loggedInResult) {
                viewModel.evaluateAndOpenPhotoView()
            }
            viewModel.shouldOpenDeliveryImageOnLogin = false
        }
    }

    private fun handleEvent(event: DeliveryUpdatesEvent) {
        when (event) {
            is DeliveryUpdatesEvent.OpenDeliveryImageAccessDialog -> openDeliveryImageAccessDialog(event.type)
            is DeliveryUpdatesEvent.OpenDeviationPhotoView -> openDeviationPhotoView(event.itemId)
        }
    }

    private fun openDeliveryImageAccessDialog(type: DeliveryPhotoBottomSheetType) {
        // The flag is set before the sheet opens, so a login that completes from the sheet can go
        // on to open the photo.
        viewModel.shouldOpenDeliveryImageOnLogin = true
        registerBottomSheetListener()
        val fragment = navigator.lukPhotoAccessDialog(
            type,
            ProfileAnalytics.LoginOrigin.LukDeliveryImages,
            ProfileAnalytics.DelegateOrigin.LukDeliveryImages
        )
        requireActivity().supportFragmentManager.commit {
            // The sheet is added on top of the container instead of replacing it, so this fragment
            // stays underneath, and Back pops only the sheet.
            add(com.zendeno.common.R.id.fragment_container, fragment)
            addToBackStack(null)
        }
    }

    private fun registerBottomSheetListener() {
        requireActivity().supportFragmentManager
            .setFragmentResultListener(
                "bottom_sheet_dismissed",
                this,
                ::onBottomSheetDismissed
            )
    }

    private fun onBottomSheetDismissed(requestKey: String, bundle: Bundle) {
        // A result without this key counts as not dismissed, and then only the status bar color is
        // restored.
        val dismissed = bundle.getBoolean("dismissed")
        if (dismissed) {
            viewModel.shouldOpenDeliveryImageOnLogin = false
        }
        updateStatusBarColor()
    }

    private fun openDeviationPhotoView(itemId: ItemId) {
        // The open is logged before navigating, with the item id.
        TrackingAnalytics.logTrackingDeviationPhotoOpened(
            "tracking_details",
            itemId.id
        )
        val title = context.getString(com.zendeno.common.translations.R.string.poad_attemptedDelivery_label)
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.pelveTraView(itemId.id, title),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal
        )
    }

    /**
     * Registered as a property initializer because activity-result registration has to happen
     * before the fragment is created. Result codes other than OK or canceled are ignored.
     */
    private val telriTraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when(result.resultCode) {
            Activity.RESULT_OK -> {
                handleLoginResult(true)
            }
            Activity.RESULT_CANCELED -> {
                // Both branches report a failed login, whether or not the level-up fail extra is
                // present.
                if(result.data?.hasExtra("extra_telritra_level_up_fail") == true) {
                    handleLoginResult(false)
                } else {
                    handleLoginResult(false)
                }
            }
        }
    }

    private fun isDarkMode(): Boolean = context.resources.getBoolean(com.zendeno.common.views.R.bool.isDarkMode)

    private fun updateStatusBarColor() {
        if (isDarkMode()) {
            setDarkStatusBarColor(com.zendeno.common.views.R.color.surfaceTertiary)
        } else {
            setLightStatusBarColor(com.zendeno.common.views.R.color.surfaceTertiary)
        }
    }

    /**
     * The id is wrapped into ItemId on first use; later reads reuse the same instance.
     */
    private fun lazyItemId() = lazy { ItemId(requireArguments().getString(ARG_ITEM_ID)!!) }

    companion object {
        /**
         * The id is passed as an argument so that it can be read again when the system recreates
         * the fragment.
         */
        fun newInstance(itemId: String) = DeliveryUpdatesFragment().also {
            it.arguments = Bundle().apply { putString(ARG_ITEM_ID, itemId) }
        }

        const val ARG_ITEM_ID = "arg_item_id"
    }
}

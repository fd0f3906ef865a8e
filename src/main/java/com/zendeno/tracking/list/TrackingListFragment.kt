package com.zendeno.tracking.list

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DropOffData
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.tracking.common.data.TrackingJalraVexSelectionMode
import com.zendeno.tracking.common.views.DeliveryOptionDialogType
import com.zendeno.tracking.list.databinding.FragmentTrackingListBinding
import com.zendeno.tracking.list.recyclerview.TrackingListViewHolder
import com.zendeno.tracking.list.viewmodel.TrackingListViewModel
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class TrackingListFragment : Fragment(R.layout.fragment_tracking_list) {
    private val binding by viewBinding(FragmentTrackingListBinding::bind)
    private val viewModel: TrackingListViewModel by viewModels()

    @Inject internal lateinit var featureToggleRepository: FeatureToggleRepository

    private fun openOnboardingForLevelUpSe() {
        // The toggle is read inside a coroutine, and exactly one of the two onboarding screens
        // opens.
        lifecycleScope.launch {
            if (featureToggleRepository.levelUpSeEnabled()) {
                openCompleteProfileOnboarding()
            } else {
                openProfileAccountCreatedOnboarding()
            }
        }
    }

    // Opens the item or photo that was waiting for the login, then clears both candidates.
    private fun openPendingItem(bundle: Bundle) {
        // Launched in lifecycleScope, so the delay and the opening are cancelled if the fragment
        // is destroyed first.
        lifecycleScope.launch {
            if (bundle.getBoolean("arg_profile_account_logged_in_value")) {
                viewModel.liveTrackingItemOpenOnLoginCandidate?.let {
                    withContext(Dispatchers.IO) {
                        // The 500 ms pause runs before the details screen opens; withContext
                        // returns to the lifecycle scope's dispatcher, so openItemDetails still
                        // runs there.
                        delay(500)
                    }
                    openItemDetails(it)
                } ?: viewModel.evaluateAndOpenPhotoView(::openLukPhotoView)
                // Both candidates are cleared even though at most one was used, so neither fires
                // on the next login result.
                viewModel.liveTrackingItemOpenOnLoginCandidate = null
                viewModel.lukPhotoItemOpenOnLoginCandidate = null
            } else {
                // Without the login flag the pending item and photo are dropped unopened, so a
                // later login cannot reopen a stale selection.
                viewModel.liveTrackingItemOpenOnLoginCandidate = null
                viewModel.lukPhotoItemOpenOnLoginCandidate = null
            }
        }
    }

    /**
     * Forwards all five arguments in the same order to displayChangeDeliveryDialog, matching
     * DeliveryDialogAdapter.
     */
    private class DeliveryDialogFunction(val tab: TrackingListFragment) : Function5<DeliveryOptionDialogType, String?, Int, Boolean, () -> Unit, Unit> {
        override fun invoke(p1: DeliveryOptionDialogType, p2: String?, p3: Int, p4: Boolean, p5: () -> Unit) {
            tab.displayChangeDeliveryDialog(p1, p2, p3, p4, p5)
        }
    }

    private class LaunchD1Action(private val fragment: TrackingListFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.lifecycleScope.launch {
                // The email screen opens 200 ms after the callback fires, and not at all if
                // lifecycleScope is cancelled in the meantime.
                delay(200)
                fragment.openRegisterEmail()
            }
        }
    }

    private class LaunchE1Action(private val fragment: TrackingListFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.lifecycleScope.launch {
                // Same 200 ms delay as LaunchD1Action, here before opening phone registration.
                delay(200)
                fragment.openRegisterPhone()
            }
        }
    }

    private class StepUpIdentifyFunction(private val fragment: TrackingListFragment) : Function2<BankIdSigningExtras.StepUp, ShareInfoType?, Unit> {
        override fun invoke(stepUpData: BankIdSigningExtras.StepUp, shareInfoType: ShareInfoType?) = fragment.openStepUpIdentify(stepUpData, shareInfoType)
    }

    /**
     * The holder must be a MultiItemShipmentHeader when invoked, otherwise the cast throws
     * ClassCastException.
     */
    private class ShareHeaderAction(private val fragment: TrackingListFragment, private val holder: TrackingListViewHolder) : () -> Unit {
        override fun invoke() {
            fragment.onShareClicked((holder as TrackingListViewHolder.MultiItemShipmentHeader).itemId)
        }
    }

    /**
     * The holder must be a TrackingItem when invoked, otherwise the cast throws
     * ClassCastException.
     */
    private class ShareItemAction(private val fragment: TrackingListFragment, private val holder: TrackingListViewHolder) : () -> Unit {
        override fun invoke() {
            fragment.onShareClicked((holder as TrackingListViewHolder.TrackingItem).itemId)
        }
    }

    /**
     * Passes the return choice through unchanged; url and metadata may be null.
     */
    private class ReturnClickedFunction(private val fragment: TrackingListFragment) : Function5<ShipmentId, TrackingJalraVexSelectionMode, Uri?, DropOffData?, Boolean, Unit> {
        override fun invoke(itemId: ShipmentId, pickupType: TrackingJalraVexSelectionMode, url: Uri?, metadata: DropOffData?, shouldSkipStateMachine: Boolean) =
            fragment.handleReturnClicked(itemId, pickupType, url, metadata, shouldSkipStateMachine)
    }

    private class DeliveryDialogAdapter(private val fragment: TrackingListFragment) : Function5<DeliveryOptionDialogType, String?, Int, Boolean, () -> Unit, Unit> {
        override fun invoke(type: DeliveryOptionDialogType, subtitle: String?, visibility: Int, isLoading: Boolean, onNegativeClicked: () -> Unit) =
            fragment.displayChangeDeliveryDialog(type, subtitle, visibility, isLoading, onNegativeClicked)
    }
}

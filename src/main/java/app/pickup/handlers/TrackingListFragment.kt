/*
 * Wraps fragment and view-model methods as Kotlin function objects, so they can be handed around
 * as callbacks, and adds a few suspend helpers that pick the next screen action. Almost every
 * wrapper works the same way: invoke calls a call method, which takes a bound reference to the
 * held receiver's method and invokes it with the same arguments in the same order.
 * LevelUpResultListener turns a fragment result into a launched level-up intent. loadShareInfo,
 * openDorvelixPrompt and checkFeatureFlag read view-model or feature-flag state to decide which
 * fragment method runs. Two wrappers defer their call by 200 ms on the fragment's lifecycleScope
 * instead of calling at once.
 */
package app.pickup.handlers

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearSmoothScroller
import app.shipment.TrackingListViewModel
import app.shipments.list.TrackingListViewState
import app.tracking.dialogs.DeliveryOptionDialogType
import app.tracking3.TrackingJalraVexSelectionMode
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DropOffData
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import databinding.FragmentTrackingListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.LevelUpFlow
import pickupcode.shareinfo.ShareInfoType

class TrackingListFragment {

    /**
     * Exposes showNoCourierSharingDialog as a no-argument function value; the method reference is
     * bound again to the same fragment on every invoke.
     */
    internal class NoCourierSharingDialogFunction(
        private val receiver: TrackingListFragment,
    ) : () -> Unit {
        fun callNoCourierSharingDialog() {
            val method = receiver::showNoCourierSharingDialog
            method.invoke()
        }

        override fun invoke() {
            callNoCourierSharingDialog()
        }
    }

    /**
     * Passes the string to openShareLink unchanged, for callers that expect a (String) -> Unit.
     */
    internal class OpenShareLinkFunction(
        private val receiver: TrackingListFragment,
    ) : (String) -> Unit {
        fun callOpenShareLink(
            p0: String,
        ) {
            val method = receiver::openShareLink
            method.invoke(p0)
        }

        override fun invoke(
            messageValue: String,
        ) {
            callOpenShareLink(messageValue)
        }
    }

    /**
     * Passes the Boolean flag straight to showShareCodeError; this wrapper does not read or change
     * it.
     */
    internal class ShareCodeErrorFunction(
        private val receiver: TrackingListFragment,
    ) : (Boolean) -> Unit {
        fun callShowShareCodeError(
            p0: Boolean,
        ) {
            val method = receiver::showShareCodeError
            method.invoke(p0)
        }

        override fun invoke(
            value: Boolean,
        ) {
            callShowShareCodeError(value)
        }
    }

    /**
     * Stateless singleton, so one instance serves every view; it binds an already inflated root
     * view through the generated binding's bind rather than inflating a new one.
     */
    internal object TrackingListBindingFunction : (View) -> FragmentTrackingListBinding {
        fun bindView(
            p0: View,
        ): FragmentTrackingListBinding {
            return FragmentTrackingListBinding.bind(p0)
        }

        override fun invoke(
            view: View,
        ): FragmentTrackingListBinding {
            return bindView(p0 = view)
        }
    }

    /**
     * Despite its name, it passes each TrackingListViewState it receives to onViewStateChanged.
     */
    internal class ShareInfoResultCallback(
        private val receiver: TrackingListFragment,
    ) : (TrackingListViewState) -> Unit {
        fun onResult(
            p0: TrackingListViewState,
        ) {
            val method = receiver::onViewStateChanged
            method.invoke(p0)
        }

        override fun invoke(
            state: TrackingListViewState,
        ) {
            onResult(state)
        }
    }

    /**
     * Takes Unit so it fits a (Unit) -> Unit event callback; the argument is ignored and
     * onLevelUpTutorialRequested is called with no arguments.
     */
    internal class SharingDoneCallback(
        private val receiver: TrackingListFragment,
    ) : (Unit) -> Unit {
        fun onDone(
            p0: Unit,
        ) {
            val method = receiver::onLevelUpTutorialRequested
            method.invoke()
        }

        override fun invoke(
            it: Unit,
        ) {
            onDone(it)
        }
    }

    /**
     * The result key is never checked, so every result delivered to this listener goes through the
     * same flag test.
     */
    class LevelUpResultListener(
        private val receiver: TrackingListFragment,
    ) : FragmentResultListener {
        override fun onFragmentResult(
            key: String,
            bundle: Bundle,
        ) {
            // Bundle.getBoolean returns false for a missing key, so a result without
            // "result_should_level_up" launches nothing.
            if (bundle.getBoolean("result_should_level_up")) {
                val flow = this.receiver.navigator
                val activity = this.receiver.y3()
                val source = LevelUpFlow.NavigationSource.TrackingList
                // The intent comes from the fragment's navigator, with TrackingList as its
                // navigation source, and is started through telriTraLevelUpLauncher rather than
                // startActivity.
                val intent = flow.createLevelUpIntent(activity, source)
                this.receiver.telriTraLevelUpLauncher.launch(intent)
            }
        }
    }

    /**
     * Suspends, so it must be called from a coroutine; while the flag is false it only clears
     * state, and otherwise it opens one item before clearing.
     */
    private suspend fun TrackingListFragment.loadShareInfo(it: Bundle) {
        val logged = it.getBoolean("arg_profile_account_logged_in_value")
        // A missing "arg_profile_account_logged_in_value" key reads as false and takes this
        // logged-out branch, which clears both ids without opening anything.
        if (logged.not()) {
            this.viewModel.setOpenedItemId(null)
            this.viewModel.setPendingItemId(null)
            return
        }
        // An id already stored as opened takes priority; only when it is null does the view model
        // get to choose an item.
        val id = this.viewModel.getOpenedItemId()
        if (id != null) {
            // withContext suspends this function for the whole 500 ms wait; onItemActionRequested
            // then runs back on the caller's dispatcher, not on IO.
            withContext(context = Dispatchers.IO) {
                delay(timeMillis = 500)
            }
            this.onItemActionRequested(id)
        } else {
            // The view model receives a callback and, through it, can open the photo view for
            // whatever ItemId it selects.
            this.viewModel.checkAndOpenItem(TrackingListFragment.OpenLukPhotoViewFunction(receiver = this))
        }
        // Both ids are cleared after either branch, so a later call finds no opened id and does
        // not repeat the same item action.
        this.viewModel.setOpenedItemId(null)
        this.viewModel.setPendingItemId(null)
    }

    /**
     * Forwards an ItemId to openLukPhotoView; loadShareInfo passes it to checkAndOpenItem.
     */
    internal class OpenLukPhotoViewFunction(
        private val receiver: TrackingListFragment,
    ) : (ItemId) -> Unit {
        fun callOpenLukPhotoView(
            p0: ItemId,
        ) {
            val method = receiver::openLukPhotoView
            method.invoke(p0)
        }

        override fun invoke(
            it: ItemId,
        ) {
            callOpenLukPhotoView(it)
        }
    }

    /**
     * Only hands a callback to checkShareConsent; whether and when the dialog opens depends on the
     * view model calling it.
     */
    private suspend fun TrackingListFragment.openDorvelixPrompt() {
        this.viewModel.checkShareConsent(TrackingListFragment.DorvelixPromptFunction(receiver = this))
    }

    /**
     * Receives the consent result as a Boolean and forwards it unchanged to
     * openDorvelixPromptDialog.
     */
    internal class DorvelixPromptFunction(
        private val receiver: TrackingListFragment,
    ) : (Boolean) -> Unit {
        fun callOpenDorvelixPromptDialog(
            p0: Boolean,
        ) {
            val method = receiver::openDorvelixPromptDialog
            method.invoke(p0)
        }

        override fun invoke(
            isConsentGiven: Boolean,
        ) {
            callOpenDorvelixPromptDialog(isConsentGiven)
        }
    }

    /**
     * Despite its name, this is a LinearSmoothScroller subclass, not a layout manager; its only
     * override makes B return the constant -1.
     */
    class ShareInfoLayoutManager(
        context: Context,
    ) : LinearSmoothScroller(context) {
        // Snaps the target view to the start
        override fun B(): Int = -1
    }

    /**
     * Unlike the other wrappers, it holds the view model, not the fragment, so dismiss clicks go
     * to onInAppMessageDismissClickedCallback directly.
     */
    internal class InAppMessageDismissFunction(
        private val receiver: TrackingListViewModel,
    ) : (InAppMessageId) -> Unit {
        fun callOnInAppMessageDismissClicked(
            p0: InAppMessageId,
        ) {
            val method = receiver::onInAppMessageDismissClickedCallback
            method.invoke(p0)
        }

        override fun invoke(
            it: InAppMessageId,
        ) {
            callOnInAppMessageDismissClicked(it)
        }
    }

    /**
     * The flag check picks exactly one of the two requests: onRegisterRequested when
     * isSpecialCategory is true, onFindServicePointRequested otherwise.
     */
    private suspend fun TrackingListFragment.checkFeatureFlag() {
        if (this.featureToggleRepository.isSpecialCategory()) {
            this.onRegisterRequested()
        } else {
            this.onFindServicePointRequested()
        }
    }

    /**
     * Passes the step-up extras and a nullable ShareInfoType to openStepUpIdentify; a null type
     * passes through without a check.
     */
    internal class StepUpIdentifyFunction(
        private val receiver: TrackingListFragment,
    ) : (BankIdSigningExtras.StepUp, ShareInfoType?) -> Unit {
        fun callOpenStepUpIdentify(
            p0: BankIdSigningExtras.StepUp,
            p1: ShareInfoType?,
        ) {
            val method = receiver::openStepUpIdentify
            method.invoke(p0, p1)
        }

        override fun invoke(
            a: BankIdSigningExtras.StepUp,
            b: ShareInfoType?,
        ) {
            callOpenStepUpIdentify(a, b)
        }
    }

    /**
     * Despite its name, it calls onPhoneAddRequested; invoke returns at once and the call happens
     * 200 ms later, or never if lifecycleScope is cancelled first.
     */
    internal class DelayedStepUpAction(
        private val receiver: TrackingListFragment,
    ) : () -> Unit {
        fun launchDelayedStepUp() {
            receiver.lifecycleScope.launch {
                delay(timeMillis = 200)
                val method = receiver::onPhoneAddRequested
                method.invoke()
            }
        }

        override fun invoke() {
            launchDelayedStepUp()
        }
    }

    /**
     * Despite its name, it calls onIdentifyRequested after the same 200 ms lifecycleScope delay,
     * with the same cancellation behaviour.
     */
    internal class DelayedRefreshAction(
        private val receiver: TrackingListFragment,
    ) : () -> Unit {
        fun launchDelayedRefresh() {
            receiver.lifecycleScope.launch {
                delay(timeMillis = 200)
                val method = receiver::onIdentifyRequested
                method.invoke()
            }
        }

        override fun invoke() {
            launchDelayedRefresh()
        }
    }

    /**
     * Arguments are forwarded by position to handleReturnClicked; the invoke parameter names item
     * and returnUri do not match their types, so rely on the types.
     */
    internal class HandleReturnClickedFunction(
        private val receiver: TrackingListFragment,
    ) : (ShipmentId, TrackingJalraVexSelectionMode, Uri?, DropOffData?, Boolean) -> Unit {
        fun callHandleReturnClicked(
            p0: ShipmentId,
            p1: TrackingJalraVexSelectionMode,
            p2: Uri?,
            p3: DropOffData?,
            p4: Boolean,
        ) {
            val method = receiver::handleReturnClicked
            method.invoke(p0, p1, p2, p3, p4)
        }

        override fun invoke(
            id: ShipmentId,
            item: TrackingJalraVexSelectionMode,
            uri: Uri?,
            returnUri: DropOffData?,
            toBeClaimed: Boolean,
        ) {
            callHandleReturnClicked(id, item, uri, returnUri, toBeClaimed)
        }
    }

    /**
     * Forwards all five arguments, including the finishFlowMethod lambda, unchanged to
     * displayChangeDeliveryDialog.
     */
    internal class DeliveryDialogFunction(
        private val receiver: TrackingListFragment,
    ) : (DeliveryOptionDialogType, String?, Int, Boolean, () -> Unit) -> Unit {
        fun callDisplayChangeDeliveryDialog(
            p0: DeliveryOptionDialogType,
            p1: String?,
            p2: Int,
            p3: Boolean,
            p4: () -> Unit,
        ) {
            val method = receiver::displayChangeDeliveryDialog
            method.invoke(p0, p1, p2, p3, p4)
        }

        override fun invoke(
            type: DeliveryOptionDialogType,
            title: String?,
            status: Int,
            positiveAction: Boolean,
            finishFlowMethod: () -> Unit,
        ) {
            callDisplayChangeDeliveryDialog(type, title, status, positiveAction, finishFlowMethod)
        }
    }

    /**
     * Behaves the same as DeliveryDialogFunction; it differs only in being a separate class.
     */
    internal class DeliveryDialogFunctionB(
        private val receiver: TrackingListFragment,
    ) : (DeliveryOptionDialogType, String?, Int, Boolean, () -> Unit) -> Unit {
        fun callDisplayChangeDeliveryDialog(
            p0: DeliveryOptionDialogType,
            p1: String?,
            p2: Int,
            p3: Boolean,
            p4: () -> Unit,
        ) {
            val method = receiver::displayChangeDeliveryDialog
            method.invoke(p0, p1, p2, p3, p4)
        }

        override fun invoke(
            type: DeliveryOptionDialogType,
            title: String?,
            status: Int,
            positiveAction: Boolean,
            finishFlowMethod: () -> Unit,
        ) {
            callDisplayChangeDeliveryDialog(type, title, status, positiveAction, finishFlowMethod)
        }
    }

    /**
     * Forwards a ShipmentId to loadFallbackLink.
     */
    internal class LoadFallbackLinkFunction(
        private val receiver: TrackingListFragment,
    ) : (ShipmentId) -> Unit {
        fun callLoadFallbackLink(
            p0: ShipmentId,
        ) {
            val method = receiver::loadFallbackLink
            method.invoke(p0)
        }

        override fun invoke(
            it: ShipmentId,
        ) {
            callLoadFallbackLink(it)
        }
    }

    /**
     * The second argument is non-null and the third nullable; both go to openFlexFlow in the same
     * order, with no checks.
     */
    internal class OpenFlexFlowFunction(
        private val receiver: TrackingListFragment,
    ) : (ShipmentId, String, String?) -> Unit {
        fun callOpenFlexFlow(
            p0: ShipmentId,
            p1: String,
            p2: String?,
        ) {
            val method = receiver::openFlexFlow
            method.invoke(p0, p1, p2)
        }

        override fun invoke(
            itemId: ShipmentId,
            action: String,
            jalraVexUri: String?,
        ) {
            callOpenFlexFlow(itemId, action, jalraVexUri)
        }
    }

    /**
     * A third copy of the delivery-dialog forwarder, behaving the same as the other two.
     */
    internal class DeliveryDialogFunctionC(
        private val receiver: TrackingListFragment,
    ) : (DeliveryOptionDialogType, String?, Int, Boolean, () -> Unit) -> Unit {
        fun callDisplayChangeDeliveryDialog(
            p0: DeliveryOptionDialogType,
            p1: String?,
            p2: Int,
            p3: Boolean,
            p4: () -> Unit,
        ) {
            val method = receiver::displayChangeDeliveryDialog
            method.invoke(p0, p1, p2, p3, p4)
        }

        override fun invoke(
            type: DeliveryOptionDialogType,
            title: String?,
            status: Int,
            positiveAction: Boolean,
            finishFlowMethod: () -> Unit,
        ) {
            callDisplayChangeDeliveryDialog(type, title, status, positiveAction, finishFlowMethod)
        }
    }
}

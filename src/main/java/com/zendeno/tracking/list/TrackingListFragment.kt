/*
 * Shows the tracked shipments for one direction in a RecyclerView and turns taps on rows, banners,
 * prompts and row actions into screens, dialogs and share flows. Most taps go to the view model
 * together with fragment callbacks, and the fragment acts only when one of those callbacks is
 * invoked, for example to open a pickup code, a SydaTix flow or a delivery option dialog. View
 * states arrive through a flow collected in the view's scope and are copied onto the adapter,
 * which exists only from its creation in onViewCreated until onDestroyView. Results come back
 * through activity result launchers created at construction and through fragment result listeners
 * on the activity's fragment manager. One dialog field holds whichever alert or delivery dialog is
 * showing, so a new dialog replaces the old one and onStop closes it.
 */
package com.zendeno.tracking.list

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.Navigator
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.getShareIntent
import com.zendeno.customs.ui.CustomsDkActivity
import com.zendeno.flex.ui.FlexActivity
import app.analytics2.CustomsAndVatAnalytics
import com.zendeno.common.utils.replaceFragment
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.common.either.Either
import com.zendeno.isBankIdInstalled
import com.zendeno.jalravex.flow.cancellation.showJalraVexChangeDialog
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.registerdelegate.KEY_PROFILE_ACCOUNT_LOGGED_IN_RESULT
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.tracking.common.analytics.TrackingListItemAnalyticsData
import com.zendeno.tracking.common.data.ShareCodeError
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.navigation.TrackingParent
import com.zendeno.tracking.common.views.getTrackingListDeliveryOptionDialog
import com.zendeno.tracking.list.data.TrackingListBanner
import com.zendeno.tracking.list.data.TrackingListViewState
import com.zendeno.tracking.list.recyclerview.TrackingListAdapter
import com.zendeno.tracking.pickupcode.PickupCodeActivity
import com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoActivity
import com.zendeno.ui.compose.QuickActionMenuAnchor
import app.tracking.prompt.PromptType as TrackingListPromptType
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DropOffData
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import app.tracking3.ReturnStep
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
class TrackingListFragment : Hilt_TrackingListFragment(R.layout.fragment_tracking_list, AnalyticsScreenView.TrackingReceivingList) {
    /**
     * The binding is only valid while the fragment has a view, so every use of it here runs
     * between onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentTrackingListBinding::bind)
    internal val viewModel: TrackingListViewModel by viewModels()

    @Inject internal lateinit var featureToggleRepository: FeatureToggleRepository
    @Inject internal lateinit var navigator: Navigator
    @Inject internal lateinit var commonPreferences: CommonPreferences
    @Inject internal lateinit var preferencesRepository: PreferencesRepository

    /**
     * Non-null only from the moment the view coroutine builds it until onDestroyView clears it.
     * onViewStateChanged and scrollToShipment handle the null case.
     */
    private var adapter: TrackingListAdapter? = null
    /**
     * Shared by showMessage and displayChangeDeliveryDialog, so at most one of their dialogs is
     * tracked at a time.
     */
    private var dialog: Dialog? = null

    /**
     * Read on each access from the arguments set by newInstance. A fragment built without that
     * argument throws here, because requireArguments fails or the cast of a missing value fails.
     */
    private val direction: TrackingDirection
        get() = requireArguments().getSerializable(ARG_DIRECTION) as TrackingDirection

    /** The tab host (TrackingOverviewFragment) sits above the pager fragment that holds this list. */
    private val trackingParent: TrackingParent?
        get() = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<TrackingParent>().firstOrNull()

    /**
     * The result callback is empty, so the launcher only starts the level-up screen and ignores
     * its outcome. Like the other launchers it is created as a field, because the result API
     * requires registration before the fragment is created.
     */
    internal val levelUpLauncher = registerForActivityResult(StartActivityForResult()) { }

    /**
     * Acts only on RESULT_OK with data. If result_type is missing or is not a ShareInfoType, the
     * whole result is dropped, including any link.
     */
    private val shareInfoLauncher = registerForActivityResult(StartActivityForResult()) {
        val data = it.data
        if (it.resultCode == Activity.RESULT_OK && data != null) {
            val shareInfoType = data.getSerializableExtra("result_type") as? ShareInfoType ?: return@registerForActivityResult
            // The view model is told about the accepted share first. The share sheet then opens
            // only when the screen also returned a link.
            viewModel.onAcceptedCodeShare(shareInfoType)
            data.getStringExtra("result_link")?.let(::showShareMenu)
        }
    }

    /**
     * The signed item id is read from the result. A cancelled result or a missing id does nothing.
     */
    private val bankIdSigningLauncher = registerForActivityResult(StartActivityForResult()) {
        val itemId = it.data?.getParcelableExtra<ItemId>("extra_bank_id_signing_item_id")
        if (it.resultCode == Activity.RESULT_OK && itemId != null) {
            // The view model is given all three openers and picks the one that fits the item, as
            // in onActionClicked.
            viewModel.onStepUpSuccessful(itemId, ::openSydaTixFlow, ::openPickupCodeView, ::openDoorCodeView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands the view model the direction and the two scroll callbacks before anything collects
        // its state.
        viewModel.init(direction, TrackingListFragmentScrollToTop(this), TrackingListFragmentScrollToShipment(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is built inside this view-scoped coroutine, so adapter stays null until it
        // is assigned below, and the coroutine ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            val listAdapter = TrackingListAdapter(
                context = requireContext(),
                preferences = preferencesRepository.currentPreferences(),
                onActionClickedCallback = ::onActionClicked,
                onBannerCloseClickedCallback = viewModel::onBannerCloseClicked,
                onBannerClickedCallback = { banner -> if (banner is TrackingListBanner.ProfileBanner) showLogin() },
                onInAppMessageDismissClickedCallback = { id: InAppMessageId -> viewModel.onInAppMessageDismissClickedCallback(id.id) },
                onPromptPrimaryButton = { type -> if (type == TrackingListPromptType.AddPhone || type == TrackingListPromptType.AddPhoneSingleCTA) openRegisterPhone() },
                onPromptSecondaryButton = { type -> if (type == TrackingListPromptType.AddPhone || type == TrackingListPromptType.AddPhoneSingleCTA) viewModel.dismissPhonePrompt() },
                commonPreferences = commonPreferences,
            )
            // a row's tap: the item's details, or in edit mode the shipment's selection (the view model decides)
            listAdapter.setItemClickListener { holder ->
                when (holder) {
                    is TrackingListViewHolder.TrackingItem -> viewModel.onItemClick(holder.itemId, holder.shipmentId, holder.analyticsData, ::openItemDetails)
                    is TrackingListViewHolder.MultiItemShipmentItem -> viewModel.onItemClick(holder.itemId, holder.shipmentId, holder.analyticsData, ::openItemDetails)
                    is TrackingListViewHolder.MultiItemShipmentHeader -> viewModel.onMultiItemShipmentHeaderClicked(holder.shipmentId, holder.analyticsData)
                    else -> Unit
                }
            }
            // Assigned before collecting starts, so the first state that reaches
            // onViewStateChanged already finds an adapter.
            adapter = listAdapter
            binding.recyclerView.adapter = listAdapter
            // collect suspends until the flow ends, which is why the prompt flow below gets its
            // own coroutine instead of following this line.
            viewModel.viewStateFlow.collect(TrackingListFragmentViewStateHandler(this@TrackingListFragment)::invoke)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.openModtogerflexFullScreenPrompt.collect(TrackingListFragmentDorveLixPromptHandler(this@TrackingListFragment)::invoke)
        }
        // The login and level-up screens post their results on the activity's fragment manager.
        requireActivity().supportFragmentManager.setFragmentResultListener("request_key_should_level_up", viewLifecycleOwner, TrackingListFragmentLevelUpResultListener(this))
        // When the login screen reports back, any item that was waiting for the login is opened or
        // cleared.
        requireActivity().supportFragmentManager.setFragmentResultListener(KEY_PROFILE_ACCOUNT_LOGGED_IN_RESULT, viewLifecycleOwner) { _, bundle -> openPendingItem(bundle) }
    }

    override fun onDestroyView() {
        // The adapter is detached from the RecyclerView first, then destroyed, then the field is
        // cleared. Any later state is then ignored by onViewStateChanged.
        binding.recyclerView.adapter = null
        adapter?.destroy()
        adapter = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        // Closes whichever dialog is showing once the fragment is no longer visible and forgets
        // it, so the next dialog starts fresh.
        dialog?.dismiss()
        dialog = null
    }

    internal fun onViewStateChanged(state: TrackingListViewState) {
        // Returns without effect when there is no adapter, for example before the view coroutine
        // has built it.
        val listAdapter = adapter ?: return
        // Copies every field of the new state onto the adapter's state and then calls
        // dispatchUpdates once, so the list is refreshed once per state rather than once per
        // field.
        listAdapter.state.apply {
            banners = state.banners
            inAppMessagingBanners = state.inAppMessagingBanners
            prompts = state.prompts
            listItems = state.shipments
            liveTrackingsMap = state.liveTrackingsMap
            editMode = state.edit
            deliveryImageEnabled = state.deliveryImageEnabled
            appTheme = state.appTheme
            jalleVanConfig = state.jalleVanConfig
            dkSysaLorEnabled = state.dkSysaLorEnabled
            featureToggles = state.featureToggles
            dispatchUpdates(requireContext())
        }
    }

    /**
     * Row actions: the ones the list view model has a flow for run here; every other action is
     * handled by the item's details screen, which is opened instead.
     */
    private fun onActionClicked(
        action: TrackingAction,
        itemId: ItemId,
        shipmentId: ShipmentId,
        title: String?,
        senderName: String?,
        analyticsData: TrackingListItemAnalyticsData,
        anchor: QuickActionMenuAnchor?,
    ) {
        // title, senderName and anchor are accepted to match the adapter's callback but are not
        // used by any branch here.
        when (action) {
            // All five code-style actions go through the same view model call, which is given both
            // the pickup code opener and the door code opener.
            TrackingAction.PickUpParcel, TrackingAction.ShowDigitalSlip, TrackingAction.ShowPakkeboksCodes,
            TrackingAction.ShowGenericJalleVanCodes, TrackingAction.ShowGenericJalleVanQRCodes ->
                viewModel.onOpenPickupCodeClicked(itemId, analyticsData, ::openPickupCodeView, ::openDoorCodeView)
            // The three pickup actions pass SydaTixMode.Pickup. The drop-off actions below omit
            // the mode and so use the view model's default.
            TrackingAction.NaerboksOpenForPickup -> viewModel.onSydaTixOpenClicked(itemId, SydaTixType.Naerboks, ::openSydaTixFlow, SydaTixMode.Pickup)
            TrackingAction.LahiboksiOpenForPickup -> viewModel.onSydaTixOpenClicked(itemId, SydaTixType.Lahiboksi, ::openSydaTixFlow, SydaTixMode.Pickup)
            TrackingAction.MyBoxOpenForPickup -> viewModel.onSydaTixOpenClicked(itemId, SydaTixType.MyBox, ::openSydaTixFlow, SydaTixMode.Pickup)
            TrackingAction.NaerboksOpenForDropOff -> viewModel.onSydaTixOpenClicked(itemId, SydaTixType.Naerboks, ::openSydaTixFlow)
            TrackingAction.LahiboksiOpenForDropOff -> viewModel.onSydaTixOpenClicked(itemId, SydaTixType.Lahiboksi, ::openSydaTixFlow)
            TrackingAction.MyBoxOpenForDropOff -> viewModel.onSydaTixOpenClicked(itemId, SydaTixType.MyBox, ::openSydaTixFlow)
            // Wraps the fragment so the view model can start BankID step-up. The result comes back
            // through bankIdSigningLauncher.
            TrackingAction.StepUpIdentify -> viewModel.onStepUpClicked(itemId = itemId, openStepUpIdentify = StepUpIdentifyFunction(this))
            TrackingAction.MarkAsDelivered -> viewModel.markItemAsDeliveredClicked(itemId, analyticsData)
            // Each return action maps to one ReturnStep (Select, Book, Change or Find).
            // ReturnClickedFunction routes the view model's answer to handleReturnClicked.
            TrackingAction.ReturnSelectPickup -> viewModel.onJalraVexButtonClicked(shipmentId, ReturnStep.Select, ReturnClickedFunction(this), ::displayDeliveryOptionDialog)
            TrackingAction.ReturnBookPickup -> viewModel.onJalraVexButtonClicked(shipmentId, ReturnStep.Book, ReturnClickedFunction(this), ::displayDeliveryOptionDialog)
            TrackingAction.ReturnChangePickup -> viewModel.onJalraVexButtonClicked(shipmentId, ReturnStep.Change, ReturnClickedFunction(this), ::displayDeliveryOptionDialog)
            TrackingAction.ReturnFindServicePoint -> viewModel.onJalraVexButtonClicked(shipmentId, ReturnStep.Find, ReturnClickedFunction(this), ::displayDeliveryOptionDialog)
            // The creation is logged by the view model, and the item's details screen is then
            // opened for the actual flow.
            TrackingAction.CreateSysaLor -> {
                viewModel.logSysaLorCreate(itemId)
                openItemDetails(itemId)
            }
            TrackingAction.Login, TrackingAction.CreateAccount, TrackingAction.CreateAccountOrLogin -> showLogin()
            TrackingAction.RegisterEmail -> openRegisterEmail()
            TrackingAction.RegisterNumber, TrackingAction.RegisterEmailOrNumber -> openRegisterPhone()
            TrackingAction.Share -> onShareClicked(itemId)
            // An empty preselected service point and a null pickup point are passed, so the flex
            // flow starts with nothing preselected.
            TrackingAction.FlexSelectDeliveryOption, TrackingAction.FlexChangeDelivery, TrackingAction.FlexChangeServicePoint ->
                viewModel.onFlexClicked(shipmentId, action, "", null, ::openFlexFlow, ::displayDeliveryOptionDialog)
            // Always passes false for the view model's flag, together with the dialog and fallback
            // link openers.
            TrackingAction.FlexExternalLinkView, TrackingAction.FlexExternalLinkChange, TrackingAction.FlexExternalLinkSelect ->
                viewModel.onFlexExternalLinkClicked(shipmentId, false, ::displayDeliveryOptionDialog, ::openFlexFallbackLink)
            // Customs actions skip the view model and open the customs screen directly, tagged as
            // coming from the list.
            TrackingAction.ShowCustomsInvoice, TrackingAction.ShowCustomsLinkout ->
                startActivity(CustomsDkActivity.createIntent(requireContext(), itemId.id, CustomsAndVatAnalytics.ViewSource.List))
            else -> openItemDetails(itemId)
        }
    }

    /**
     * Fills in defaults before the dialog is shown: a null item count becomes 1 and a null split
     * flag becomes false. For example, (type, "Shop", null, null, go) shows the dialog for one
     * item that is not split.
     */
    private fun displayDeliveryOptionDialog(type: DeliveryOptionDialogType, senderName: String?, itemCount: Int?, isSplit: Boolean?, onContinue: () -> Unit) =
        DeliveryDialogAdapter(this).invoke(type, senderName, itemCount ?: 1, isSplit ?: false, onContinue)

    /**
     * Delegates to the nearest TrackingParent. When the list has no such ancestor, the tap is
     * silently ignored.
     */
    internal fun openItemDetails(itemId: ItemId) {
        trackingParent?.openTrackingDetails(itemId)
    }

    internal fun openLukPhotoView(itemId: ItemId) {
        // The delivery photo is shown on the item's details screen.
        openItemDetails(itemId)
    }

    private fun openFlexFlow(shipmentId: ShipmentId, preselectedServicePoint: String, pickupPointId: String?) {
        startActivity(FlexActivity.createIntent(requireContext(), shipmentId.id, preselectedServicePoint, pickupPointId))
    }

    /** The shipment's flex page on the web, as the details screen opens it; an error when it has none. */
    private fun openFlexFallbackLink(shipmentId: ShipmentId) {
        // Launched in the view's scope, so the URL lookup is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            when (val url = viewModel.getFlexFallbackUrl(shipmentId)) {
                is Either.Success -> startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, url.value))
                is Either.Error -> showMessage(TranslationsR.string.general_noConnection_label, TranslationsR.string.general_noConnection_text)
            }
        }
    }

    internal fun openDoorCodeView(itemId: ItemId) {
        // Built by the navigator and tagged with the list as the origin for delivery code
        // analytics.
        startActivity(navigator.doorCode(requireContext(), itemId.id, DeliveryCodeAnalytics.ShownOrigin.TrackingList))
    }

    internal fun openPickupCodeView(itemId: ItemId) {
        startActivity(PickupCodeActivity.createIntent(requireContext(), itemId.id, DeliveryCodeAnalytics.ShownOrigin.TrackingList))
    }

    /**
     * The flag chosen by the caller decides which of the two SydaTix activities receives the same
     * intent data.
     */
    internal fun openSydaTixFlow(sydaTixIntentData: SydaTixIntentData, sydaTixV2Enabled: Boolean) {
        val context = requireContext()
        startActivity(
            if (sydaTixV2Enabled) com.zendeno.sydatix.v2.SydaTixActivity.createIntent(context, sydaTixIntentData)
            else com.zendeno.sydatix.ui.SydaTixActivity.newIntent(context, sydaTixIntentData)
        )
    }

    internal fun openStepUpIdentify(stepUp: BankIdSigningExtras.StepUp, shareInfoType: ShareInfoType?) {
        // Without the BankID app installed there is nothing to sign with.
        if (!isBankIdInstalled(requireContext())) return
        // Only whether a share type was given is passed on, as shouldShareAfter. The type itself
        // does not travel with the signing intent.
        bankIdSigningLauncher.launch(navigator.bankIdSigning(requireContext(), stepUp, shouldShareAfter = shareInfoType != null))
    }

    internal fun openCompleteProfileOnboarding() {
        // Goes through levelUpLauncher, whose result callback is empty, so nothing happens here
        // when the onboarding returns.
        levelUpLauncher.launch(navigator.completeProfileOnboardingIntent(requireContext(), ProfileAnalytics.LevelUpOrigin.TrackingList))
    }

    internal fun openProfileAccountCreatedOnboarding() {
        // Pushed on the activity's fragment manager with a back stack entry and a modal
        // transition, so back returns to the list.
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.profileAccountCreatedOnboarding(),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal,
        )
    }

    internal fun openRegisterEmail() {
        startActivity(navigator.profileRegisterEmailDelegateIntent(requireContext(), ProfileAnalytics.DelegateOrigin.TrackingList))
    }

    internal fun openRegisterPhone() {
        // Also used by the phone prompt buttons and the register actions, all tagged with the
        // phone prompt delegate origin.
        startActivity(navigator.profileRegisterPhoneDelegateIntent(requireContext(), ProfileAnalytics.DelegateOrigin.TrackingListPhonePrompt))
    }

    private fun showLogin() {
        // The login screen is shown as a modal replacement on the activity. Its result arrives
        // through the KEY_PROFILE_ACCOUNT_LOGGED_IN_RESULT listener set in onViewCreated.
        requireActivity().supportFragmentManager.replaceFragment(
            targetFragment = navigator.iamLogin(
                origin = ProfileAnalytics.LoginOrigin.TrackingList,
                delegateOrigin = ProfileAnalytics.DelegateOrigin.TrackingList,
                action = ProfileAnalytics.Action.Login,
            ),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal,
        )
    }

    internal fun openDorveLixPrompt() {
        // Uses the fragment's scope rather than the view's. The dialog is added on top of the
        // shared fragment container with a back stack entry, so the list stays underneath and back
        // closes the dialog.
        lifecycleScope.launch {
            viewModel.evaluateDorvelixPrompt { isLevelledUp ->
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(com.zendeno.common.R.id.fragment_container, navigator.dorveLixDialog(isLevelledUp, true))
                    .addToBackStack(null)
                    .commit()
            }
        }
    }

    internal fun displayChangeDeliveryDialog(type: DeliveryOptionDialogType, senderName: String?, itemCount: Int, isSplit: Boolean, onContinue: () -> Unit) {
        // Any earlier dialog is dismissed before the new one is stored and shown, so two dialogs
        // never stack.
        dialog?.dismiss()
        dialog = getTrackingListDeliveryOptionDialog(requireContext(), itemCount, senderName, type, isSplit, onContinue).also { it.show() }
    }

    /**
     * Find opens the drop-off map for the item; selecting and booking a pickup open the return pickup
     * flow; a booked pickup (with its cancellation link) asks whether to change it there or cancel it.
     */
    internal fun handleReturnClicked(shipmentId: ShipmentId, mode: ReturnStep, cancellationLink: Uri?, dropOffData: DropOffData?, isJalleVanHandoverAllowed: Boolean) {
        // Built as a lambda so that it runs only when chosen below, either directly or from the
        // change dialog.
        val openFlow = { startActivity(navigator.jalraVexFlowIntent(requireContext(), shipmentId.id, dropOffData, isJalleVanHandoverAllowed)) }
        when {
            // The conditions are checked in order. Find without drop-off data and Change without a
            // cancellation link both fall through to openFlow. For example, (Change, null link)
            // opens the flow rather than the dialog.
            mode == ReturnStep.Find && dropOffData != null ->
                startActivity(navigator.dropOffActivityIntent(requireContext(), dropOffData))
            mode == ReturnStep.Change && cancellationLink != null ->
                showJalraVexChangeDialog(shipmentId.id, cancellationLink, openFlow)
            else -> openFlow()
        }
    }

    internal fun onShareClicked(itemId: ItemId) {
        // The view model decides which single callback applies. The consent screen is started
        // through shareInfoLauncher, so its accepted result returns to that launcher's callback
        // and may then open the share menu.
        viewModel.onShareClicked(
            itemId = itemId,
            showCannotShareJalleVanSendReturn = TrackingListFragmentShowCannotShareJalleVanSendReturn(this),
            showCannotShareDKSysaLor = TrackingListFragmentShowCannotShareDKSysaLor(this),
            showShareCodeError = TrackingListFragmentShowShareCodeError(this),
            openShareCodeConsent = { type, shareLink, needsRegistration, id ->
                shareInfoLauncher.launch(ShareInfoActivity.createIntent(requireContext(), shareLink, type, needsRegistration, id.id))
            },
            showShareInfoSysaLorDk = { shareLink, showPinInfo, id ->
                startActivity(DkSysaLorShareInfoActivity.newIntent(requireContext(), showPinInfo, shareLink, ProfileAnalytics.LevelUpOrigin.TrackingList, id))
            },
            showNoCourierSharingDialog = { showMessage(TranslationsR.string.sysaLor_courierNotAllowed_error_label, TranslationsR.string.sysaLor_courierNotAllowed_text) },
            openShareLink = TrackingListFragmentShowShareMenu(this),
            showShareCodeNetworkError = TrackingListFragmentShareCodeErrorFlagHandler(this),
        )
    }

    internal fun scrollToTop() {
        binding.recyclerView.smoothScrollToPosition(0)
    }

    internal fun scrollToShipment(shipmentId: ShipmentId) {
        // Index of the first shipment group that contains an item with this shipment id. An
        // unknown id returns -1 and nothing scrolls.
        val position = viewModel.shipments.indexOfFirst { shipment -> shipment.any { it.shipmentId == shipmentId } }
        if (position < 0) return
        // Counts rows not taken by shipments: a one-item shipment takes one row, a larger one
        // takes one header row plus one row per item. For sizes [1,3,2] that is 1+4+3=8 rows, so
        // an adapter with 10 rows gives headerRows = 2.
        val headerRows = (adapter?.itemCount ?: 0) - viewModel.shipments.sumOf { if (it.size == 1) 1 else it.size + 1 }
        binding.recyclerView.layoutManager?.startSmoothScroll(
            TrackingListFragmentShipmentScroller(requireContext()).apply { targetPosition = headerRows.coerceAtLeast(0) + viewModel.shipments.take(position).sumOf { if (it.size == 1) 1 else it.size + 1 } }
        )
    }

    internal fun showShareCodeError(error: ShareCodeError) {
        // All three errors share the same title and differ only in the message. The when
        // expression covers every ShareCodeError, so a new value must be added here.
        showMessage(
            TranslationsR.string.error_tracking_share_box_title,
            when (error) {
                ShareCodeError.Register -> TranslationsR.string.tracking_list_share_error_register
                ShareCodeError.Login -> TranslationsR.string.tracking_list_share_error_login
                ShareCodeError.NotOwned -> TranslationsR.string.tracking_list_share_error_not_owned
            },
        )
    }

    internal fun showShareCodeError(isNetworkError: Boolean) {
        // A network failure gets the no-connection title and text; any other failure gets the
        // generic share error.
        if (isNetworkError) {
            showMessage(TranslationsR.string.error_tracking_share_box_no_connection_title, TranslationsR.string.general_noConnection_text)
        } else {
            showMessage(TranslationsR.string.error_tracking_share_box_title, TranslationsR.string.error_message_generic)
        }
    }

    internal fun showCannotShareDKSysaLor() {
        showMessage(TranslationsR.string.error_tracking_share_box_title, TranslationsR.string.sysaLor_alreadyShared_error_text)
    }

    internal fun showCannotShareJalleVanSendReturn() {
        showMessage(TranslationsR.string.parcel_box_share_not_available_title, TranslationsR.string.parcel_box_share_not_available_description)
    }

    internal fun showShareMenu(shareLink: String) {
        // The link is wrapped in a share intent by the getShareIntent extension.
        startActivity(shareLink.getShareIntent())
    }

    private fun showMessage(titleRes: Int, messageRes: Int) {
        dialog?.dismiss()
        // The OK button has no listener, so it only closes the dialog, which stays in the dialog
        // field until it is replaced or onStop clears it.
        dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(TranslationsR.string.info_dialog_ok, null)
            .create()
            .also { it.show() }
    }

    private fun openOnboardingForLevelUpSe() {
        // The remote toggle is checked in the fragment's scope. When enabled, the complete-profile
        // onboarding is opened; otherwise the account-created onboarding is opened.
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
        lifecycleScope.launch {
            // The logged-in flag in the result bundle decides between opening a pending item and
            // just clearing. Both candidates are cleared in either case.
            if (bundle.getBoolean("arg_profile_account_logged_in_value")) {
                // A pending tracked item takes priority. openItemDetails returns Unit, so the
                // photo view is only evaluated when there is no such item.
                viewModel.liveTrackingItemOpenOnLoginCandidate?.let {
                    withContext(Dispatchers.IO) {
                        // Waits 500 ms before opening the item details. The coroutine resumes on
                        // its own dispatcher afterwards.
                        delay(500)
                    }
                    openItemDetails(it)
                } ?: viewModel.evaluateAndOpenPhotoView(::openLukPhotoView)
                viewModel.liveTrackingItemOpenOnLoginCandidate = null
                viewModel.lukPhotoItemOpenOnLoginCandidate = null
            } else {
                viewModel.liveTrackingItemOpenOnLoginCandidate = null
                viewModel.lukPhotoItemOpenOnLoginCandidate = null
            }
        }
    }

    /**
     * Forwards its five arguments in order to displayChangeDeliveryDialog, matching the shape of a
     * delivery dialog callback.
     */
    private class DeliveryDialogFunction(val tab: TrackingListFragment) : Function5<DeliveryOptionDialogType, String?, Int, Boolean, () -> Unit, Unit> {
        override fun invoke(p1: DeliveryOptionDialogType, p2: String?, p3: Int, p4: Boolean, p5: () -> Unit) {
            tab.displayChangeDeliveryDialog(p1, p2, p3, p4, p5)
        }
    }

    /**
     * Waits 200 ms in the fragment's scope and then opens email registration.
     */
    private class LaunchD1Action(private val fragment: TrackingListFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.lifecycleScope.launch {
                delay(200)
                fragment.openRegisterEmail()
            }
        }
    }

    /**
     * Same as LaunchD1Action but opens phone registration after the 200 ms wait.
     */
    private class LaunchE1Action(private val fragment: TrackingListFragment) : Function0<Unit> {
        override fun invoke() {
            fragment.lifecycleScope.launch {
                delay(200)
                fragment.openRegisterPhone()
            }
        }
    }

    /**
     * Lets the view model start step-up through openStepUpIdentify without holding a lambda. It is
     * passed in onActionClicked for StepUpIdentify.
     */
    private class StepUpIdentifyFunction(private val fragment: TrackingListFragment) : Function2<BankIdSigningExtras.StepUp, ShareInfoType?, Unit> {
        override fun invoke(stepUpData: BankIdSigningExtras.StepUp, shareInfoType: ShareInfoType?) = fragment.openStepUpIdentify(stepUpData, shareInfoType)
    }

    /**
     * The holder must be a MultiItemShipmentHeader, otherwise the cast throws. Its item id is
     * shared through onShareClicked.
     */
    private class ShareHeaderAction(private val fragment: TrackingListFragment, private val holder: TrackingListViewHolder) : () -> Unit {
        override fun invoke() {
            fragment.onShareClicked((holder as TrackingListViewHolder.MultiItemShipmentHeader).itemId)
        }
    }

    /**
     * The holder must be a TrackingItem, otherwise the cast throws.
     */
    private class ShareItemAction(private val fragment: TrackingListFragment, private val holder: TrackingListViewHolder) : () -> Unit {
        override fun invoke() {
            fragment.onShareClicked((holder as TrackingListViewHolder.TrackingItem).itemId)
        }
    }

    /**
     * Arguments are forwarded positionally to handleReturnClicked. The first is a shipment id, and
     * the last becomes isJalleVanHandoverAllowed.
     */
    private class ReturnClickedFunction(private val fragment: TrackingListFragment) : Function5<ShipmentId, ReturnStep, Uri?, DropOffData?, Boolean, Unit> {
        override fun invoke(itemId: ShipmentId, pickupType: ReturnStep, url: Uri?, metadata: DropOffData?, shouldSkipStateMachine: Boolean) =
            fragment.handleReturnClicked(itemId, pickupType, url, metadata, shouldSkipStateMachine)
    }

    /**
     * Used by displayDeliveryOptionDialog. Despite their names, the arguments are forwarded in
     * order as type, sender name, item count, split flag and continue action.
     */
    private class DeliveryDialogAdapter(private val fragment: TrackingListFragment) : Function5<DeliveryOptionDialogType, String?, Int, Boolean, () -> Unit, Unit> {
        override fun invoke(type: DeliveryOptionDialogType, subtitle: String?, visibility: Int, isLoading: Boolean, onNegativeClicked: () -> Unit) =
            fragment.displayChangeDeliveryDialog(type, subtitle, visibility, isLoading, onNegativeClicked)
    }

    companion object {
        /**
         * The same key is written by newInstance and read by the direction getter.
         */
        private const val ARG_DIRECTION = "arg_direction"

        /**
         * Stores the direction in the arguments so that the direction getter can read it back
         * after the fragment is recreated.
         */
        fun newInstance(direction: TrackingDirection): TrackingListFragment = TrackingListFragment().apply {
            arguments = bundleOf(ARG_DIRECTION to direction)
        }
    }
}

/*
 * Shows one item's details and carries out the navigation the view model asks for. The item id
 * travels in the fragment arguments set by newInstance and is read on each use. onCreate hands
 * that id to the view model, and onViewCreated collects state and events only while the view is
 * started. At most one dialog is kept, in the dialog field: showDialog replaces it, while onStop
 * and hideProgressDialog clear it. Two activity-result launchers are registered as the fragment is
 * constructed, and they feed BankID and share results back to the view model.
 */
package com.zendeno.tracking.details.v2

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.analytics2.CustomsAndVatAnalytics
import app.analytics2.DeliveryCodeLogger
import app.delivery3.OutgoingCodeType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.Navigator
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.getShareIntent
import com.zendeno.common.utils.replaceFragment
import com.zendeno.customs.ui.CustomsDkActivity
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.DropOffData
import com.zendeno.data.FindZendeNoLocationData
import com.zendeno.data.ItemId
import com.zendeno.data.LiveTrackMessageType
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.data.ShipmentId
import com.zendeno.flex.ui.FlexActivity
import com.zendeno.isBankIdInstalled
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.relocate.RelocateParcelActivity
import com.zendeno.sysalor.flow.SysaLorActivity
import com.zendeno.sysalor.flow.SysaLorType
import com.zendeno.tracking.common.data.ShareCodeError
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.getTextRes
import com.zendeno.tracking.common.ui.toDisplayString
import com.zendeno.tracking.common.views.DeliveryOptionDialogType
import com.zendeno.tracking.common.views.getArchiveDialog
import com.zendeno.tracking.common.views.getChangeDirectionDialog
import com.zendeno.tracking.common.views.getDeleteDialog
import com.zendeno.tracking.common.views.getTrackingListDeliveryOptionDialog
import com.zendeno.tracking.common.views.getUnarchiveDialog
import com.zendeno.tracking.details.R
import com.zendeno.tracking.details.data.TrackingChangeDeliveryOpenData
import com.zendeno.tracking.experiencefeedback.ExperienceFeedbackActivity
import com.zendeno.tracking.pickupcode.PickupCodeActivity
import com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import com.zendeno.tracking.returncode.ReturnCodeActivity
import com.zendeno.tutorial.bigbox.BigBoxOnboardingActivity
import com.zendeno.tutorial.bigbox.BigBoxOnboardingData
import com.zendeno.tutorial.cleveron.CleveronOnboardingActivity
import com.zendeno.tutorial.cleveron.CleveronOnboardingData
import com.zendeno.tutorial.rekslip.RekSlipTutorialActivity
import com.zendeno.tutorial.sydatix.BoxTutorialRegisterType
import com.zendeno.tutorial.sydatix.BoxTutorialType
import com.zendeno.tutorial.sydatix.SydaTixTutorialType
import com.zendeno.tutorial.sydatix.SydatixTutorialActivity
import com.zendeno.tutorial.sydatix.SydatixTutorialData
import com.zendeno.tutorial.tracking.TrackingOnboardingActivity
import com.zendeno.tutorial.tracking.TrackingOnboardingData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.view.LayoutInflater
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zendeno.data.MapDetailsInput
import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.v2.compose.ActionsSection
import com.zendeno.tracking.details.v2.compose.DeliveryUpdates
import com.zendeno.tracking.details.v2.compose.StatusHeader
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.QuickActionMenuAnchor
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import kotlinx.coroutines.launch

/**
 * Tracking details screen of the v2 tab design for one item. [TrackingDetailsViewModel] follows
 * the item and hands its [TrackingDetailsViewModel.TrackingDetailsViewState] to the Compose column
 * (status header, the header's action buttons, delivery updates, the rows of the view data); every
 * click goes back to the view model, whose [DetailsEvent]s [handleEvent] turns into the methods
 * below, which open each action's screen through the [Navigator] or the screen's own intent.
 */
@AndroidEntryPoint
class TrackingDetailsFragment2 : Hilt_TrackingDetailsFragment2(0) {

    @Inject internal lateinit var supportChatHolder: SupportChatHolder
    /**
     * Supplies most of the target fragments and intents the open methods below start.
     */
    @Inject internal lateinit var navigator: Navigator
    @Inject internal lateinit var commonPreferences: CommonPreferences
    @Inject internal lateinit var preferencesRepository: PreferencesRepository

    /**
     * viewModels() ties the view model to this fragment, so it outlives view recreation but not
     * the fragment itself.
     */
    internal val viewModel: TrackingDetailsViewModel by viewModels()

    /** The last view data the view model built; kept for the screen's title. */
    internal var viewData: com.zendeno.tracking.details.fragment.TrackingDetailsViewData? = null

    /**
     * Written only through showDialog, which dismisses the previous dialog first. onStop and
     * hideProgressDialog dismiss it and reset it to null.
     */
    private var dialog: Dialog? = null

    /** The item this screen shows; read from the arguments set by [newInstance]. */
    val itemId: ItemId
        get() = ItemId(requireArguments().getString(ARG_ITEM_ID)!!)

    /**
     * Registered while the fragment is being constructed, as the activity result API requires.
     * Only RESULT_OK reports a step-up success; any other result code is ignored.
     */
    private val bankIdSigningLauncher = registerForActivityResult(StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) viewModel.onStepUpSuccessful()
    }

    private val shareInfoLauncher = registerForActivityResult(StartActivityForResult()) {
        val data = it.data
        if (it.resultCode == Activity.RESULT_OK && data != null) {
            // The result needs RESULT_OK and non-null data. A missing or wrongly typed result_type
            // drops the whole result, link included. With a type, the view model hears of the
            // accepted share first, and then a result_link, if present, opens the share menu.
            val type = data.getSerializableExtra("result_type") as? ShareInfoType ?: return@registerForActivityResult
            viewModel.onAcceptedCodeShare(type)
            data.getStringExtra("result_link")?.let(::showShareMenu)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every create, including recreation, always with the id from the arguments.
        viewModel.init(itemId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        fragmentComposeScaffold(context) {
            val state by viewModel.stateFlow.collectAsState()
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // A null viewData shows an empty title rather than nothing.
                Text(
                    text = state.viewData?.trackingTitle.orEmpty(),
                    modifier = Modifier.padding(16.dp),
                    style = TextStyles.heading1,
                    color = LocalColors.current.contentPrimary,
                )
                // Each optional section is left out while its part of the state is null.
                state.statusHeader?.let { StatusHeader(statusHeader = it) }
                // Clicks pass straight to the view model's callback together with their anchor.
                ActionsSection(
                    actionItems = state.nonHighlightedActions,
                    state = state.printShippingLabelState,
                    onActionClicked = viewModel::onActionClickedCallback,
                )
                state.actionDescription?.let {
                    Text(text = it, modifier = Modifier.padding(16.dp, 4.dp, 16.dp, 16.dp), style = TextStyles.description, color = LocalColors.current.contentSecondary)
                }
                state.deliveryUpdates?.let {
                    DeliveryUpdates(Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), it, viewModel::onDeliveryUpdatesClicked)
                }
                // Rows whose section type has no text are skipped inside DetailsRow.
                state.viewData?.listItems.orEmpty().forEach { DetailsRow(it) }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle restarts both collections each time the view reaches STARTED and
        // cancels them when it falls below. The state collector runs in a child launch because
        // collecting events suspends for as long as collection is active.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.stateFlow.collect(ViewStateCollector(this@TrackingDetailsFragment2)) }
                viewModel.events.collect { handleEvent(it) }
            }
        }
    }

    /**
     * Dismissing here means no dialog, including a progress dialog, carries over into the next
     * start.
     */
    override fun onStop() {
        super.onStop()
        dialog?.dismiss()
        dialog = null
    }

    /**
     * A row of the view data below the header: section titles, cells, events and the settings
     * buttons as text; an event's action and a settings button take their click.
     */
    @androidx.compose.runtime.Composable
    private fun DetailsRow(section: TrackingDetailsSection) {
        // Section headers and settings buttons show their string. Cells show the label and content
        // on two lines. Events join their non-null parts with newlines. For example, an event with
        // header "X", no description, location "Y" and no action shows "X\nY". Any other section
        // type returns early and draws no row.
        val text = when (section) {
            is TrackingDetailsSection.SectionHeader -> getString(section.textRes)
            is TrackingDetailsSection.SettingsButton -> getString(section.textRes)
            is TrackingDetailsSection.SectionCell.Plain -> "${getString(section.labelRes)}\n${section.content.orEmpty()}"
            is TrackingDetailsSection.SectionCell.Info -> "${getString(section.labelRes)}\n${section.content}"
            is TrackingDetailsSection.ItemEvent ->
                listOfNotNull(section.header, section.description, section.location, section.action?.let { getString(it.getTextRes()) }).joinToString("\n")
            else -> null
        } ?: return
        // Only settings buttons and events with an action are clickable. An event click goes to
        // the view model with a null anchor.
        val click: (() -> Unit)? = when (section) {
            is TrackingDetailsSection.SettingsButton -> section.onClickedCallback
            is TrackingDetailsSection.ItemEvent -> section.action?.let { action -> { viewModel.onActionClickedCallback(action, null) } }
            else -> null
        }
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .then(if (click != null) Modifier.clickable(onClick = click) else Modifier),
            style = TextStyles.description,
            color = LocalColors.current.contentPrimary,
        )
    }

    fun hideProgressDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * The dialog cannot be cancelled, so it stays until hideProgressDialog, another showDialog or
     * onStop removes it.
     */
    fun showProgressDialog() {
        showDialog(MaterialAlertDialogBuilder(requireContext()).setMessage(TranslationsR.string.general_loading_label).setCancelable(false).create())
    }

    /**
     * The delivery and deviation photos open the same navigator screen; only the title differs.
     */
    fun openDeliveryPhotoView(itemId: ItemId) {
        openFragment(navigator.pelveTraView(itemId.id, getString(TranslationsR.string.tracking_details_delivery_photo_title)))
    }

    fun openDeviationPhotoView(itemId: ItemId) {
        openFragment(navigator.pelveTraView(itemId.id, getString(TranslationsR.string.tracking_details_deviation_photo_title)))
    }

    fun showGooglePlayInAppReview() {
        // The store's review dialog is another app; nothing is shown here.
    }

    /**
     * Opens modally on the activity's fragment manager and adds it to the back stack.
     */
    fun openDeliveryImageAccessDialog(type: DeliveryPhotoBottomSheetType) {
        openFragment(navigator.lukPhotoAccessDialog(type, ProfileAnalytics.LoginOrigin.TrackingDetails, ProfileAnalytics.DelegateOrigin.TrackingDetails), ZendeNoTransition.Modal)
    }

    /**
     * Pops the top entry of the parent fragment manager's back stack.
     */
    fun exit() {
        parentFragmentManager.popBackStack()
    }

    fun openProfileLogin(origin: ProfileAnalytics.LoginOrigin, action: ProfileAnalytics.Action) {
        openFragment(navigator.iamLogin(origin = origin, delegateOrigin = ProfileAnalytics.DelegateOrigin.TrackingDetails, action = action), ZendeNoTransition.Modal)
    }

    fun showErrorDialog(isNetworkError: Boolean) {
        if (isNetworkError) showMessage(TranslationsR.string.general_noConnection_label, TranslationsR.string.general_noConnection_text)
        else showMessage(TranslationsR.string.error_tracking_share_box_title, TranslationsR.string.error_message_generic)
    }

    fun openJalraVexFlow(shipmentId: ShipmentId, dropOffData: DropOffData?, isJalleVanSendReturnEnabled: Boolean) {
        startActivity(navigator.jalraVexFlowIntent(requireContext(), shipmentId.id, dropOffData, isJalleVanSendReturnEnabled))
    }

    /**
     * This shorter overload passes no drop-off data and false for the send-return flag.
     */
    internal fun openJalraVexFlow(shipmentId: ShipmentId) = openJalraVexFlow(shipmentId, null, false)

    fun openJalraVexOnboarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.ReturnHomePickup))

    fun openCleveronTutorial(cleveronOnboardingData: CleveronOnboardingData) {
        startActivity(CleveronOnboardingActivity.createIntent(requireContext(), cleveronOnboardingData))
    }

    fun openBigBoxTutorial(bigBoxData: BigBoxOnboardingData) {
        startActivity(BigBoxOnboardingActivity.newIntent(requireContext(), bigBoxData))
    }

    fun openJalraVexFindMap() = openFindDropOffLocation()

    /**
     * Like every dialog here, this goes through showDialog and replaces any dialog already shown.
     */
    fun displayArchiveDialog(itemCount: Int, senderName: String?, onArchiveClicked: () -> Unit) =
        showDialog(getArchiveDialog(requireContext(), itemCount, senderName, onArchiveClicked))

    fun displayUnarchiveDialog(itemCount: Int, senderName: String?, onUnarchiveClicked: () -> Unit) =
        showDialog(getUnarchiveDialog(requireContext(), itemCount, senderName, onUnarchiveClicked))

    fun openSydatixTutorial(
        shipmentId: ShipmentId,
        requiresRegistration: Boolean,
        senderName: String?,
        tutorialType: SydaTixTutorialType,
        registerType: BoxTutorialRegisterType?,
        isOwnedByUser: Boolean,
    ) {
        // BoxTutorialType is looked up by the name of the SydaTixTutorialType constant, so both
        // enums need a constant with that name; otherwise valueOf throws IllegalArgumentException.
        val data = SydatixTutorialData(senderName, shipmentId.id, requiresRegistration, BoxTutorialType.valueOf(tutorialType.name), registerType)
        startActivity(SydatixTutorialActivity.createIntent(requireContext(), data, isOwnedByUser))
    }

    fun openSydaTixFlow(itemId: ItemId, boxType: SydaTixType, sydaTixV2Enabled: Boolean, sydaTixMode: SydaTixMode) {
        val data = com.zendeno.sydatix.common.data.SydaTixIntentData(itemId, boxType, sydaTixMode)
        // The v2 flag picks which of the two activity classes opens. Both receive the same intent
        // data.
        startActivity(
            if (sydaTixV2Enabled) com.zendeno.sydatix.v2.SydaTixActivity.createIntent(requireContext(), data)
            else com.zendeno.sydatix.ui.SydaTixActivity.newIntent(requireContext(), data)
        )
    }

    fun openBoxSendOnboarding() = openTrackingOnboarding(TrackingOnboardingData(type = TrackingOnboardingData.Type.Send))

    fun openOptionalReturnOnboarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.OptionalReturn))

    fun openDropOff(dropOffData: DropOffData) {
        startActivity(navigator.dropOffActivityIntent(requireContext(), dropOffData))
    }

    fun openFlexFlow(shipmentId: ShipmentId, preselectedServicePoint: String, preselectedServicePointId: String?) {
        startActivity(FlexActivity.createIntent(requireContext(), shipmentId.id, preselectedServicePoint, preselectedServicePointId))
    }

    /**
     * Adds the dialog over the activity's fragment container instead of replacing it, as
     * openFragment would. It goes on the back stack so that back removes it.
     */
    fun openDorvelixFlow(isUserLevelledUp: Boolean) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(com.zendeno.common.R.id.fragment_container, navigator.dorveLixDialog(isUserLevelledUp, true))
            .addToBackStack(null)
            .commit()
    }

    fun openTelriTraLevelUpOnboarding() {
        startActivity(navigator.completeProfileOnboardingIntent(requireContext(), ProfileAnalytics.LevelUpOrigin.TrackingDetails))
    }

    fun openTelriTraLevelUpTutorial() {
        startActivity(navigator.telriTraIntent(requireContext(), ProfileAnalytics.LevelUpOrigin.TrackingDetails))
    }

    fun openRelocateFlow(itemId: ItemId, type: TrackingAnalytics.AnalyticsDistributionPointType) {
        startActivity(RelocateParcelActivity.createIntent(requireContext(), itemId, type))
    }

    fun openSysaLorFlow(itemId: ItemId) {
        startActivity(SysaLorActivity.createIntent(requireContext(), itemId))
    }

    fun openChangeIdentificationPopup(itemId: ItemId, type: SysaLorType) {
        startActivity(SysaLorActivity.createIntent(requireContext(), itemId))
    }

    fun openChat(itemId: ItemId) {
        openFragment(navigator.fenlaZo())
    }

    fun openChatPrivacyLink() {
        openUri(Uri.parse(getString(TranslationsR.string.chat_privacy_link)))
    }

    fun openCustomsFlow(itemId: ItemId) {
        startActivity(CustomsDkActivity.createIntent(requireContext(), itemId.id, CustomsAndVatAnalytics.ViewSource.Details))
    }

    fun openReturnCodeOnBoarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.ReturnCode))

    fun openReturnCodeView(itemId: String, printShippingLabelData: PrintShippingLabelData) {
        startActivity(ReturnCodeActivity.createIntent(requireContext(), itemId, DeliveryCodeLogger.CodeOrigin.TrackingDetails, printShippingLabelData))
    }

    fun openBoxWithReservationOnboarding(returnDestination: String?, timeLeftMin: Long, mode: BoxReservationMode) {
        // Send mode opens the send-with-reservation onboarding; every other mode opens the
        // return-with-reservation type. timeLeftMin is passed through as it is.
        val type = if (mode == BoxReservationMode.Send) TrackingOnboardingData.Type.SendWithReservation else TrackingOnboardingData.Type.ReturnWithReservation
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, type, timeLeftMin))
    }

    fun openLiveTrackingAccessDialog(type: LiveTrackMessageType) {
        openFragment(navigator.liveTrackingAccessDialog(type, ProfileAnalytics.DelegateOrigin.TrackingDetails, ProfileAnalytics.LoginOrigin.TrackingDetails), ZendeNoTransition.Modal)
    }

    fun openQrCodeReturnOnboarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.QrCode))

    fun openLabellessReturnOnboarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.GenericLabellessReturn))

    fun openBoxReturnOnBoarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.ParcelLockerLabellessReturn))

    fun openPdfUri(pdfUri: Uri) {
        // Grants read permission on the URI so that the PDF viewer receiving the intent can open
        // it.
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(pdfUri, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    fun openExternalFlexLink(flexFallbackUrl: Uri) = openUri(flexFallbackUrl)

    fun openEmailOrNumber(quickActionMenuAnchor: QuickActionMenuAnchor) {
        // Index 0 of the two-item list opens email registration; any other index opens phone
        // registration.
        showDialog(
            MaterialAlertDialogBuilder(requireContext())
                .setItems(arrayOf(getString(TranslationsR.string.tracking_action_register_email), getString(TranslationsR.string.tracking_action_register_phone_number))) { _, which ->
                    if (which == 0) openColloEmailRegistrationFlow() else openColloPhoneRegistrationFlow()
                }
                .create()
        )
    }

    fun showDoorCodeFlow(itemId: ItemId) {
        startActivity(navigator.doorCode(requireContext(), itemId.id, DeliveryCodeAnalytics.ShownOrigin.TrackingDetails))
    }

    fun openShareLink(shareableQueryString: String) = showShareMenu(shareableQueryString)

    fun openSendFeedbackView(shipmentId: ShipmentId) {
        startActivity(ExperienceFeedbackActivity.createIntent(requireContext(), shipmentId.id, true))
    }

    fun openShareCodeConsent(shareInfoType: ShareInfoType, shareableQueryString: String, hasBoxCredentialsToSign: Boolean) {
        // The consent screen's answer comes back through shareInfoLauncher, which tells the view
        // model and may open the share menu.
        shareInfoLauncher.launch(ShareInfoActivity.createIntent(requireContext(), shareableQueryString, shareInfoType, hasBoxCredentialsToSign, itemId.id))
    }

    fun openJalraVexChangePopup(shipmentId: ShipmentId, cancellationLink: Uri) {
        startActivity(navigator.jalleVanReturnCancellationIntent(requireContext(), itemId.id, com.zendeno.common.analytics.CancellationSource.TrackingDetails))
    }

    internal fun showJalraVexChangePopup(shipmentId: ShipmentId, cancellationUri: Uri) = openJalraVexChangePopup(shipmentId, cancellationUri)

    fun openPrintShippingLabel(shipmentId: ShipmentId, recipient: String, outgoingQrCode: String) {
        // The outgoing code type is always QR_CODE here.
        startActivity(navigator.printShippingLabelIntent(requireContext(), PrintShippingLabelData(shipmentId, recipient, outgoingQrCode, OutgoingCodeType.QR_CODE)))
    }

    fun openEditReservation() {
        // Shown on the child fragment manager, so the sheet belongs to this fragment.
        com.zendeno.tracking.parcelboxsendreturn.trackingdetails.EditReservationBottomSheetDialogFragment.newInstance(itemId)
            .show(childFragmentManager, "edit_reservation")
    }

    fun showPrintAtServicePointCodeView(itemId: ItemId) {
        startActivity(PickupCodeActivity.createIntent(requireContext(), itemId.id, DeliveryCodeAnalytics.ShownOrigin.TrackingDetails))
    }

    fun openPickupCodeView(itemId: ItemId, hideBankIdButtonForCleveron: Boolean) {
        startActivity(PickupCodeActivity.createIntent(requireContext(), itemId.id, DeliveryCodeAnalytics.ShownOrigin.TrackingDetails, hideBankIdButtonForCleveron))
    }

    fun openColloEmailRegistrationFlow() {
        startActivity(com.zendeno.collo.subscriptionslist.SubscriptionsActivity.createIntent(requireContext(), com.zendeno.collo.subscriptionslist.SubscriptionsActivity.SubscriptionType.Email))
    }

    fun openColloPhoneRegistrationFlow() {
        startActivity(com.zendeno.collo.subscriptionslist.SubscriptionsActivity.createIntent(requireContext(), com.zendeno.collo.subscriptionslist.SubscriptionsActivity.SubscriptionType.Phone))
    }

    fun openStepUpIdentify(bankIdSigningExtras: BankIdSigningExtras.StepUp, type: ShareInfoType?) {
        // Without the BankID app installed there is nothing to sign with.
        if (!isBankIdInstalled(requireContext())) return showErrorDialog(false)
        // shouldShareAfter is true exactly when a share type was given. The signing result arrives
        // in bankIdSigningLauncher.
        bankIdSigningLauncher.launch(navigator.bankIdSigning(requireContext(), bankIdSigningExtras, shouldShareAfter = type != null))
    }

    fun openREKRequiredSlipTutorial(withCourier: Boolean) {
        startActivity(RekSlipTutorialActivity.newIntent(requireContext(), withCourier))
    }

    fun openFindDropOffLocation() {
        startActivity(navigator.findZendeNoLocationsIntent(requireContext(), MapAnalytics.LocationsViewLoadOrigin.TrackingDetails, FindZendeNoLocationData.Default))
    }

    fun displaySignUpDialogForInAppSupport(country: ZendeNoCountry, onContinueClicked: () -> Unit) {
        showDialog(
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(TranslationsR.string.support_sign_up_for_chat_text)
                .setPositiveButton(TranslationsR.string.general_continue_action) { _, _ -> onContinueClicked() }
                .setNegativeButton(TranslationsR.string.general_cancel_action, null)
                .create()
        )
    }

    fun showInfoDialog(type: TrackingDetailsInfoDialogType) {
        // Only DeliveryTo carries its own text; every other type maps to a fixed string resource.
        val message = when (type) {
            is TrackingDetailsInfoDialogType.DeliveryTo -> type.dialogContent
            is TrackingDetailsInfoDialogType.IdentificationLevelInfo -> getString(TranslationsR.string.tracking_details_info_identification_text)
            TrackingDetailsInfoDialogType.RecipientAddress -> getString(TranslationsR.string.tracking_details_info_recipient_address_text)
            TrackingDetailsInfoDialogType.ReturnDate -> getString(TranslationsR.string.tracking_details_info_return_date_text)
            TrackingDetailsInfoDialogType.Collo -> getString(TranslationsR.string.tracking_details_info_collo_text)
        }
        showDialog(MaterialAlertDialogBuilder(requireContext()).setMessage(message).setPositiveButton(TranslationsR.string.info_dialog_ok, null).create())
    }

    fun displayChangeDeliveryDialog(
        itemCount: Int,
        senderName: String?,
        dialogType: DeliveryOptionDialogType,
        openData: TrackingChangeDeliveryOpenData,
        isSplitShipment: Boolean,
    ) {
        // The dialog's confirm callback opens the change screen described by openData.
        showDialog(getTrackingListDeliveryOptionDialog(requireContext(), itemCount, senderName, dialogType, isSplitShipment) { openChangeDelivery(openData) })
    }

    /** Opens the screen that the change-delivery dialog leads to. */
    private fun openChangeDelivery(data: TrackingChangeDeliveryOpenData) {
        // The Flex flow goes back through the view model so that its analytics run. The other
        // three cases open directly from here.
        when (data) {
            is TrackingChangeDeliveryOpenData.FlexFlow ->
                viewModel.onNativeFlexClicked(data.shipmentId.id, data.preselectedServicePoint, data.preselectedServicePointId)
            is TrackingChangeDeliveryOpenData.JalraVexFlow -> openJalraVexFlow(data.shipmentId)
            is TrackingChangeDeliveryOpenData.ExternalFlex -> openExternalFlexLink(data.uri)
            is TrackingChangeDeliveryOpenData.JalraVexChangeDialog -> showJalraVexChangePopup(data.shipmentId, data.cancellationUri)
        }
    }

    fun displayChangeNameDialog(itemCount: Int, senderName: String?, onConfirmClicked: () -> Unit) {
        showDialog(
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(TranslationsR.string.tracking_details_alert_change_name_title)
                .setPositiveButton(TranslationsR.string.general_continue_action) { _, _ -> onConfirmClicked() }
                .setNegativeButton(TranslationsR.string.general_cancel_action, null)
                .create()
        )
    }

    fun displayChangeDirectionDialog(itemCount: Int, senderName: String?, changeToDirection: TrackingDirection, onMoveClicked: () -> Unit) =
        showDialog(getChangeDirectionDialog(requireContext(), itemCount, senderName, changeToDirection, onMoveClicked))

    fun displayConfirmDelete(itemCount: Int, senderName: String?, onDeleteClicked: () -> Unit) =
        showDialog(getDeleteDialog(requireContext(), itemCount, senderName, onDeleteClicked))

    fun showNoCourierSharingDialog() =
        showMessage(TranslationsR.string.sysaLor_courierNotAllowed_error_label, TranslationsR.string.sysaLor_courierNotAllowed_text)

    fun showCannotShareDKSysaLor() =
        showMessage(TranslationsR.string.error_tracking_share_box_title, TranslationsR.string.sysaLor_alreadyShared_error_text)

    fun showCannotShareJalleVanSendReturn() =
        showMessage(TranslationsR.string.parcel_box_share_not_available_title, TranslationsR.string.parcel_box_share_not_available_description)

    /**
     * Both flags default to false, and each of the two helpers below sets just one of them.
     */
    fun showSustainabilityDialog(showSwan: Boolean = false, showFossilFree: Boolean = false) {
        openFragment(navigator.sustainabilityDialogFragment(showSwan, showFossilFree), ZendeNoTransition.Modal)
    }

    fun showSwanInfoDialog() = showSustainabilityDialog(showSwan = true)

    fun showFossilFreeInfoDialog() = showSustainabilityDialog(showFossilFree = true)

    fun showShareInfoSysaLorDk(shareLink: String, isUserLevelledUpAndHasSysaLor: Boolean, itemId: ItemId) {
        startActivity(DkSysaLorShareInfoActivity.newIntent(requireContext(), isUserLevelledUpAndHasSysaLor, shareLink, ProfileAnalytics.LevelUpOrigin.TrackingDetails, itemId))
    }

    fun showShareMenu(shareLink: String) {
        startActivity(shareLink.getShareIntent())
    }

    fun showShareCodeError(isNetworkError: Boolean) {
        if (isNetworkError) showMessage(TranslationsR.string.error_tracking_share_box_no_connection_title, TranslationsR.string.general_noConnection_text)
        else showMessage(TranslationsR.string.error_tracking_share_box_title, TranslationsR.string.error_message_generic)
    }

    fun showShareCodeError(shareCodeError: ShareCodeError) {
        // The title is the same for all three errors; the when over the error picks only the
        // message.
        showMessage(
            TranslationsR.string.error_tracking_share_box_title,
            when (shareCodeError) {
                ShareCodeError.Register -> TranslationsR.string.tracking_list_share_error_register
                ShareCodeError.Login -> TranslationsR.string.tracking_list_share_error_login
                ShareCodeError.NotOwned -> TranslationsR.string.tracking_list_share_error_not_owned
            },
        )
    }

    fun showClipboardToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    // ---- helpers ----

    private fun openTrackingOnboarding(data: TrackingOnboardingData) {
        startActivity(TrackingOnboardingActivity.createIntent(requireContext(), data))
    }

    private fun openUri(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Replaces on the activity's fragment manager and adds to the back stack. The transition is
     * Next unless the caller passes another.
     */
    private fun openFragment(fragment: androidx.fragment.app.Fragment, transition: ZendeNoTransition = ZendeNoTransition.Next) {
        requireActivity().supportFragmentManager.replaceFragment(targetFragment = fragment, addToBackStack = true, transitionType = transition)
    }

    /**
     * Dismissing before showing means this fragment never keeps a reference to more than one
     * dialog.
     */
    private fun showDialog(newDialog: Dialog) {
        dialog?.dismiss()
        dialog = newDialog.also { it.show() }
    }

    /**
     * The OK button has no listener, so tapping it only closes the dialog.
     */
    private fun showMessage(titleRes: Int, messageRes: Int) {
        showDialog(
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(TranslationsR.string.info_dialog_ok, null)
                .create()
        )
    }


    fun openDeliveryUpdates() {
        openFragment(navigator.deliveryUpdatesFragment(itemId.id))
    }

    /**
     * Service points and the Jalle Van map details open the same map screen with different input
     * types.
     */
    fun showServicePointDetails(distributionPointId: String, countryCode: String) {
        openFragment(navigator.mapDetails(MapDetailsInput.ServicePoint(distributionPointId, countryCode)))
    }

    fun showSydaTixDetails(distributionPointId: String, itemId: ItemId, countryCode: String) {
        openFragment(navigator.mapDetails(MapDetailsInput.JalleVan(distributionPointId, countryCode, itemId)))
    }

    fun showIdentificationInfoDialog(identificationInfoType: IdentificationInfoType, telriTraName: String?) {
        // The title is the name passed in and the message is the fixed identification text.
        showDialog(
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(telriTraName)
                .setMessage(TranslationsR.string.tracking_details_info_identification_text)
                .setPositiveButton(TranslationsR.string.info_dialog_ok, null)
                .create()
        )
    }

    companion object {
        private const val ARG_ITEM_ID = "arg_item_id"

        /**
         * This is the only place the item id argument is set. A fragment created any other way
         * throws from the !! in itemId, first in onCreate.
         */
        fun newInstance(itemId: String) = TrackingDetailsFragment2().apply {
            arguments = Bundle().apply { putString(ARG_ITEM_ID, itemId) }
        }
    }
}

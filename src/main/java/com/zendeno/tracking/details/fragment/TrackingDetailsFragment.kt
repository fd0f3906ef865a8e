/*
 * Shows one tracked item in the first tab design and carries out what its presenter asks for. In
 * onAttach the presenter is initialised with the item id from the arguments and bound to the
 * lifecycle. It then pushes view data into setViewData, which fills the toolbar, the illustration,
 * the event rows and the map slot. It also calls the view methods, which mostly start an activity,
 * push a fragment on the activity's back stack or show a dialog. Row clicks, dialog confirmations
 * and the results of the signing and share-consent screens flow back into the presenter. At most
 * one dialog is held at a time and it is dropped on stop; the adapter lives only as long as the
 * view.
 */
package com.zendeno.tracking.details.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.CustomsAndVatAnalytics
import app.analytics2.DeliveryCodeLogger
import app.delivery3.OutgoingCodeType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.jalravex.flow.cancellation.showJalraVexChangeDialog
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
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
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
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
import com.zendeno.tracking.details.databinding.FragmentTrackingDetailsBinding
import com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapFragment
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsPresenter
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.PickupAtServicePointMapFragment
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsView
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

/**
 * Tracking details screen of the first tab design for one item. The presenter
 * ([TrackingDetailsPresenter], bound to this fragment's lifecycle) follows the item and hands its
 * view data to [setViewData]; every action of the item comes back to the presenter, which calls
 * the [TrackingDetailsView] method that opens its screen, through the [Navigator] or the target
 * screen's own intent.
 */
@AndroidEntryPoint
class TrackingDetailsFragment : Hilt_TrackingDetailsFragment(R.layout.fragment_tracking_details), TrackingDetailsView {

    @Inject internal lateinit var supportChatHolder: SupportChatHolder
    @Inject internal lateinit var remoteConfigRepository: RemoteConfigRepository
    /**
     * Hilt fills these fields inside super.onAttach, so none of them may be read before that call;
     * onAttach uses presenter right after it.
     */
    @Inject internal lateinit var presenter: TrackingDetailsPresenter
    @Inject internal lateinit var navigator: Navigator
    @Inject internal lateinit var commonPreferences: CommonPreferences
    @Inject internal lateinit var preferencesRepository: PreferencesRepository

    /**
     * The binding is built from the fragment's view, so it is only usable between onViewCreated
     * and onDestroyView; updateToolbarOnScroll checks view before touching it.
     */
    private val binding by viewBinding(FragmentTrackingDetailsBinding::bind)

    /**
     * The one dialog this screen currently owns. showDialog dismisses the previous one before
     * storing a new one, and hideProgressDialog and onStop dismiss and clear it, whatever kind it
     * is.
     */
    private var dialog: Dialog? = null
    /**
     * Exists only while the view does: it is created in onViewCreated and destroyed and cleared in
     * onDestroyView, so setViewData outside that window updates no rows.
     */
    private var adapter: TrackingDetailsAdapter? = null

    /** The item this screen shows; read from the arguments set by [newInstance]. */
    val itemId: ItemId
        get() = ItemId(requireArguments().getString(ARG_ITEM_ID)!!)

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started. Only an OK result that carries the signed item id reaches
     * the presenter; a cancel or a missing extra is dropped. The id comes from the result, not
     * from this screen's arguments.
     */
    private val bankIdSigningLauncher = registerForActivityResult(StartActivityForResult()) {
        val signedItemId = it.data?.getParcelableExtra<ItemId>("extra_bank_id_signing_item_id")
        if (it.resultCode == Activity.RESULT_OK && signedItemId != null) presenter.onStepUpSuccessful(signedItemId)
    }

    /**
     * Receives the outcome of the consent screen opened by openShareCodeConsent. On OK the
     * presenter hears the accepted ShareInfoType first, and then a returned link, if any, opens
     * the share menu. Without a type the whole result is ignored, link included.
     */
    private val shareInfoLauncher = registerForActivityResult(StartActivityForResult()) {
        val data = it.data
        if (it.resultCode == Activity.RESULT_OK && data != null) {
            val type = data.getSerializableExtra("result_type") as? ShareInfoType ?: return@registerForActivityResult
            presenter.onAcceptedCodeShare(type)
            data.getStringExtra("result_link")?.let(::showShareMenu)
        }
    }

    /**
     * The presenter is initialised with the item before it is bound, and both steps need
     * super.onAttach to have run so that Hilt has injected it. itemId reads the arguments, so the
     * fragment must have been built by newInstance or given the same key.
     */
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        presenter.init(itemId)
        // Hands the presenter this fragment as its view, together with the lifecycle and saved
        // state registry that govern it.
        presenter.bindToLifecycle(view = this, lifecycle = lifecycle, savedStateRegistry = savedStateRegistry)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's back arrow leaves through exit, the same method the presenter calls.
        binding.toolbar.setNavigationOnClickListener { exit() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The list sits inside nestedScrollView, which does the scrolling, so the list's own
        // nested scrolling is turned off.
        binding.recyclerView.isNestedScrollingEnabled = false
        // Row actions go to the presenter with the rect of the anchor the adapter reports, for
        // anything that must be placed next to the tapped row.
        adapter = TrackingDetailsAdapter(requireContext()) { action, anchor -> presenter.onActionClicked(action, anchor.rect) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(TrackingDetailsEventDecoration(requireContext()))
        // Every scroll step recomputes the illustration tint from the current offset.
        binding.nestedScrollView.setOnScrollChangeListener { _: View, _: Int, _: Int, _: Int, _: Int -> updateToolbarOnScroll() }
        // The enter transition waits for the first frame, as does the first toolbar tint.
        postponeEnterTransition()
        // OneShotPreDrawListener removes itself after its first pre-draw, so each listener runs
        // once per created view. The start listener must run, or the enter transition postponed
        // above would stay pending.
        OneShotPreDrawListener.add(view, StartPostponedTransitionOnPreDraw(view, this))
        OneShotPreDrawListener.add(view, UpdateToolbarOnPreDraw(view, this))
    }

    /**
     * The recycler lets go of the adapter before the adapter is destroyed, so the list no longer
     * calls into it. Clearing the field frees the adapter while the fragment sits on the back
     * stack without a view, and super runs only after this cleanup.
     */
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        adapter?.destroy()
        adapter = null
        super.onDestroyView()
    }

    /**
     * Dialogs are not kept across a stop: the current one is dismissed and forgotten, so none
     * shows on return unless a new one is requested.
     */
    override fun onStop() {
        super.onStop()
        dialog?.dismiss()
        dialog = null
    }

    /** Tints the illustration as it scrolls under the toolbar. */
    internal fun updateToolbarOnScroll() {
        // Scroll and pre-draw callbacks can arrive when no view exists, and reading binding then
        // would fail.
        if (view == null) return
        val illustration = binding.topIllustration
        val height = illustration.illustrationHeight
        // Before layout the height can be zero, which would divide by zero below.
        if (height <= 0) return
        // Fraction of the illustration scrolled away, clamped to 0..1. With a height of 240,
        // scrollY 120 gives 0.5 and scrollY 480 gives 1.
        val progress = (binding.nestedScrollView.scrollY.toFloat() / height).coerceIn(0f, 1f)
        illustration.setIllustrationTint(progress)
    }

    // ---- TrackingDetailsView ----

    override fun setViewData(viewData: TrackingDetailsViewData) {
        binding.toolbar.title = viewData.trackingTitle
        binding.topIllustration.setIllustrationResources(viewData.topIllustration)
        // The adapter is null before onViewCreated and after onDestroyView, and then the rows stay
        // as they are.
        adapter?.state?.setItems(requireContext(), viewData)
        // The map slot is re-evaluated on every update, so it follows the item between live
        // tracking, waiting at a service point, and neither.
        showMap(viewData)
    }

    /**
     * The map above the rows: the live-tracking map while the item is tracked live, else the
     * service point where it waits; the illustration shows when neither does.
     */
    private fun showMap(viewData: TrackingDetailsViewData) {
        // Whatever map fragment the container holds now, or null.
        val current = childFragmentManager.findFragmentById(R.id.map_fragment_container)
        // A fragment of the right type already in place is reused, so repeated updates do not
        // rebuild the map. Live tracking wins when both flags are set.
        val map = when {
            viewData.showLiveTrackingMap -> current as? LiveTrackingMapFragment ?: LiveTrackingMapFragment.newInstance(itemId)
            // The pickup map is told whether the view data carries a branding icon.
            viewData.showPickupAtServicePointMap ->
                current as? PickupAtServicePointMapFragment ?: PickupAtServicePointMapFragment.newInstance(itemId, viewData.brandingIcon != null)
            else -> null
        }
        // Exactly one of the illustration and the map container is visible.
        binding.topIllustration.isVisible = map == null
        binding.mapFragmentContainer.isVisible = map != null
        // Nothing is committed when the chosen fragment is the one already shown, or when there
        // was and is no map. For example, two live-tracking updates in a row reuse the same
        // instance and stop here. Live tracking followed by pickup replaces the map, and pickup
        // followed by neither removes it.
        if (map === current) return
        childFragmentManager.beginTransaction().apply {
            // When map is null, current cannot be null here, because both being null returned
            // above.
            if (map != null) replace(R.id.map_fragment_container, map) else remove(current!!)
        }.commit()
    }

    /**
     * Dismisses whatever dialog is current, not only one opened by showProgressDialog.
     */
    override fun hideProgressDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Not cancellable, so it stays until hideProgressDialog, another dialog or onStop removes it;
     * showing it dismisses any earlier dialog first.
     */
    override fun showProgressDialog() {
        showDialog(MaterialAlertDialogBuilder(requireContext()).setMessage(TranslationsR.string.general_loading_label).setCancelable(false).create())
    }

    /**
     * Both photo views open the same navigator screen for the item and differ only in the title
     * passed in.
     */
    override fun openDeliveryPhotoView(itemId: String) {
        openFragment(navigator.pelveTraView(itemId, getString(TranslationsR.string.tracking_details_delivery_photo_title)))
    }

    override fun openDeviationPhotoView(itemId: String) {
        openFragment(navigator.pelveTraView(itemId, getString(TranslationsR.string.tracking_details_deviation_photo_title)))
    }

    override fun showGooglePlayInAppReview() {
        // The store's review dialog is another app; nothing is shown here.
    }

    /**
     * Opened with the modal transition on the activity's back stack, as are the login and
     * live-tracking access screens.
     */
    override fun openDeliveryImageAccessDialog(type: DeliveryPhotoBottomSheetType) {
        openFragment(navigator.lukPhotoAccessDialog(type, ProfileAnalytics.LoginOrigin.TrackingDetails, ProfileAnalytics.DelegateOrigin.TrackingDetails), ZendeNoTransition.Modal)
    }

    /**
     * Pops the top entry of the manager this fragment was added to.
     */
    override fun exit() {
        parentFragmentManager.popBackStack()
    }

    override fun openProfileLogin(origin: ProfileAnalytics.LoginOrigin, action: ProfileAnalytics.Action) {
        openFragment(navigator.iamLogin(origin = origin, delegateOrigin = ProfileAnalytics.DelegateOrigin.TrackingDetails, action = action), ZendeNoTransition.Modal)
    }

    /**
     * A network failure shows the no-connection texts; any other failure shows a generic error.
     */
    override fun showErrorDialog(isNetworkError: Boolean) {
        if (isNetworkError) showMessage(TranslationsR.string.general_noConnection_label, TranslationsR.string.general_noConnection_text)
        else showMessage(TranslationsR.string.error_tracking_share_box_title, TranslationsR.string.error_message_generic)
    }

    override fun openJalraVexFlow(shipmentId: String, dropOffData: DropOffData?, isJalleVanSendReturnEnabled: Boolean) {
        startActivity(navigator.jalraVexFlowIntent(requireContext(), shipmentId, dropOffData, isJalleVanSendReturnEnabled))
    }

    /**
     * Unwraps the id and calls the override above, whose remaining arguments take the defaults
     * declared by TrackingDetailsView.
     */
    internal fun openJalraVexFlow(shipmentId: ShipmentId) = openJalraVexFlow(shipmentId.id)

    override fun openJalraVexOnboarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.ReturnHomePickup))

    override fun openCleveronTutorial(cleveronOnboardingData: CleveronOnboardingData) {
        startActivity(CleveronOnboardingActivity.createIntent(requireContext(), cleveronOnboardingData))
    }

    override fun openBigBoxTutorial(bigBoxData: BigBoxOnboardingData) {
        startActivity(BigBoxOnboardingActivity.newIntent(requireContext(), bigBoxData))
    }

    override fun openJalraVexFindMap() = openFindDropOffLocation()

    override fun displayArchiveDialog(itemCount: Int, senderName: String?, onArchiveClicked: () -> Unit) =
        showDialog(getArchiveDialog(requireContext(), itemCount, senderName, onArchiveClicked))

    override fun displayUnarchiveDialog(itemCount: Int, senderName: String?, onUnarchiveClicked: () -> Unit) =
        showDialog(getUnarchiveDialog(requireContext(), itemCount, senderName, onUnarchiveClicked))

    override fun openSydatixTutorial(
        shipmentId: String,
        requiresRegistration: Boolean,
        senderName: String?,
        tutorialType: SydaTixTutorialType,
        registerType: BoxTutorialRegisterType?,
        isOwnedByUser: Boolean,
    ) {
        // BoxTutorialType is looked up by the constant name of tutorialType. valueOf throws
        // IllegalArgumentException if BoxTutorialType has no constant of that name.
        val data = SydatixTutorialData(senderName, shipmentId, requiresRegistration, BoxTutorialType.valueOf(tutorialType.name), registerType)
        startActivity(SydatixTutorialActivity.createIntent(requireContext(), data, isOwnedByUser))
    }

    /**
     * The flag picks between two activities that take the same intent data.
     */
    override fun openSydaTixFlow(itemId: String, boxType: SydaTixType, sydaTixV2Enabled: Boolean, sydaTixMode: SydaTixMode) {
        val data = com.zendeno.sydatix.common.data.SydaTixIntentData(ItemId(itemId), boxType, sydaTixMode)
        startActivity(
            if (sydaTixV2Enabled) com.zendeno.sydatix.v2.SydaTixActivity.createIntent(requireContext(), data)
            else com.zendeno.sydatix.ui.SydaTixActivity.newIntent(requireContext(), data)
        )
    }

    override fun openBoxSendOnboarding() = openTrackingOnboarding(TrackingOnboardingData(type = TrackingOnboardingData.Type.Send))

    override fun openOptionalReturnOnboarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.OptionalReturn))

    override fun openDropOff(dropOffData: DropOffData) {
        startActivity(navigator.dropOffActivityIntent(requireContext(), dropOffData))
    }

    override fun openFlexFlow(shipmentId: String, preselectedServicePoint: String, preselectedServicePointId: String?) {
        startActivity(FlexActivity.createIntent(requireContext(), shipmentId, preselectedServicePoint, preselectedServicePointId))
    }

    /**
     * Added, not replaced, in the activity's fragment container with a back stack entry, so this
     * screen stays underneath and back removes the dialog.
     */
    override fun openDorvelixFlow(isUserLevelledUp: Boolean) {
        requireActivity().supportFragmentManager.beginTransaction()
            .add(com.zendeno.common.R.id.fragment_container, navigator.dorveLixDialog(isUserLevelledUp, true))
            .addToBackStack(null)
            .commit()
    }

    override fun openTelriTraLevelUpOnboarding() {
        startActivity(navigator.completeProfileOnboardingIntent(requireContext(), ProfileAnalytics.LevelUpOrigin.TrackingDetails))
    }

    override fun openTelriTraLevelUpTutorial() {
        startActivity(navigator.telriTraIntent(requireContext(), ProfileAnalytics.LevelUpOrigin.TrackingDetails))
    }

    override fun openRelocateFlow(itemId: String, type: TrackingAnalytics.AnalyticsDistributionPointType) {
        startActivity(RelocateParcelActivity.createIntent(requireContext(), ItemId(itemId), type))
    }

    override fun openSysaLorFlow(itemId: String) {
        startActivity(SysaLorActivity.createIntent(requireContext(), ItemId(itemId)))
    }

    override fun openChangeIdentificationPopup(itemId: String, type: SysaLorType) {
        startActivity(SysaLorActivity.createIntent(requireContext(), ItemId(itemId)))
    }

    override fun openChat(itemId: String) {
        openFragment(navigator.fenlaZo())
    }

    /**
     * The link is a translated string resource, opened with a plain view intent.
     */
    override fun openChatPrivacyLink() {
        openUri(Uri.parse(getString(TranslationsR.string.chat_privacy_link)))
    }

    override fun openCustomsFlow(itemId: String) {
        startActivity(CustomsDkActivity.createIntent(requireContext(), itemId, CustomsAndVatAnalytics.ViewSource.Details))
    }

    override fun openReturnCodeOnBoarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.ReturnCode))

    override fun openReturnCodeView(itemId: String, printShippingLabelData: PrintShippingLabelData) {
        startActivity(ReturnCodeActivity.createIntent(requireContext(), itemId, DeliveryCodeLogger.CodeOrigin.TrackingDetails, printShippingLabelData))
    }

    /**
     * Send mode gives the send onboarding, and every other mode is treated as a return.
     * timeLeftMin is passed to the onboarding unchanged.
     */
    override fun openBoxWithReservationOnboarding(returnDestination: String?, timeLeftMin: Long, mode: BoxReservationMode) {
        val type = if (mode == BoxReservationMode.Send) TrackingOnboardingData.Type.SendWithReservation else TrackingOnboardingData.Type.ReturnWithReservation
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, type, timeLeftMin))
    }

    override fun openLiveTrackingAccessDialog(type: LiveTrackMessageType) {
        openFragment(navigator.liveTrackingAccessDialog(type, ProfileAnalytics.DelegateOrigin.TrackingDetails, ProfileAnalytics.LoginOrigin.TrackingDetails), ZendeNoTransition.Modal)
    }

    override fun openQrCodeReturnOnboarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.QrCode))

    override fun openLabellessReturnOnBoarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.GenericLabellessReturn))

    override fun openBoxReturnOnBoarding(returnDestination: String?) =
        openTrackingOnboarding(TrackingOnboardingData(returnDestination, TrackingOnboardingData.Type.ParcelLockerLabellessReturn))

    /**
     * The receiving viewer is granted read access to the uri, which a content uri needs before
     * another app can open it.
     */
    override fun openPdfUri(pdfUri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(pdfUri, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    override fun openExternalFlexLink(flexFallbackUrl: Uri) = openUri(flexFallbackUrl)

    /**
     * Index 0 is the email entry and any other index the phone entry, matching the order of the
     * array.
     */
    override fun openEmailOrNumber(quickActionMenuAnchor: Rect) {
        showDialog(
            MaterialAlertDialogBuilder(requireContext())
                .setItems(arrayOf(getString(TranslationsR.string.tracking_action_register_email), getString(TranslationsR.string.tracking_action_register_phone_number))) { _, which ->
                    if (which == 0) openColloEmailRegistrationFlow() else openColloPhoneRegistrationFlow()
                }
                .create()
        )
    }

    override fun showDoorCodeFlow(itemId: String) {
        startActivity(navigator.doorCode(requireContext(), itemId, DeliveryCodeAnalytics.ShownOrigin.TrackingDetails))
    }

    /**
     * Uses the same share chooser as the consent result in shareInfoLauncher.
     */
    override fun openShareLink(shareableQueryString: String) = showShareMenu(shareableQueryString)

    override fun openSendFeedbackView(shipmentId: String) {
        startActivity(ExperienceFeedbackActivity.createIntent(requireContext(), shipmentId, true))
    }

    /**
     * Launched for a result that shareInfoLauncher handles. The item id passed is this screen's
     * own.
     */
    override fun openShareCodeConsent(shareInfoType: ShareInfoType, shareableQueryString: String, hasBoxCredentialsToSign: Boolean) {
        shareInfoLauncher.launch(ShareInfoActivity.createIntent(requireContext(), shareableQueryString, shareInfoType, hasBoxCredentialsToSign, itemId.id))
    }

    /**
     * Continuing from the dialog opens the flow through the one-argument call, so drop-off data
     * and the flag take the interface defaults.
     */
    override fun openJalraVexChangePopup(shipmentId: String, cancellationLink: Uri) =
        showJalraVexChangeDialog(shipmentId, cancellationLink) { openJalraVexFlow(shipmentId) }

    /**
     * Unwraps ShipmentId for openChangeDelivery.
     */
    internal fun showJalraVexChangePopup(shipmentId: ShipmentId, cancellationUri: Uri) = openJalraVexChangePopup(shipmentId.id, cancellationUri)

    /**
     * The outgoing code is always marked as a QR code here.
     */
    override fun openPrintShippingLabel(shipmentId: String, recipient: String, outgoingQrCode: String) {
        startActivity(navigator.printShippingLabelIntent(requireContext(), PrintShippingLabelData(ShipmentId(shipmentId), recipient, outgoingQrCode, OutgoingCodeType.QR_CODE)))
    }

    /**
     * Shown on the child fragment manager, so the sheet belongs to this fragment and goes away
     * with it.
     */
    override fun openEditReservation() {
        com.zendeno.tracking.parcelboxsendreturn.trackingdetails.EditReservationBottomSheetDialogFragment.newInstance(itemId)
            .show(childFragmentManager, "edit_reservation")
    }

    override fun showPrintAtServicePointCodeView(itemId: String) {
        startActivity(PickupCodeActivity.createIntent(requireContext(), itemId, DeliveryCodeAnalytics.ShownOrigin.TrackingDetails))
    }

    /**
     * Opens the same activity as showPrintAtServicePointCodeView, with the extra flag passed on.
     */
    override fun openPickupCodeView(itemId: String, hideBankIdButtonForCleveron: Boolean) {
        startActivity(PickupCodeActivity.createIntent(requireContext(), itemId, DeliveryCodeAnalytics.ShownOrigin.TrackingDetails, hideBankIdButtonForCleveron))
    }

    override fun openColloEmailRegistrationFlow() {
        startActivity(com.zendeno.collo.subscriptionslist.SubscriptionsActivity.createIntent(requireContext(), com.zendeno.collo.subscriptionslist.SubscriptionsActivity.SubscriptionType.Email))
    }

    override fun openColloPhoneRegistrationFlow() {
        startActivity(com.zendeno.collo.subscriptionslist.SubscriptionsActivity.createIntent(requireContext(), com.zendeno.collo.subscriptionslist.SubscriptionsActivity.SubscriptionType.Phone))
    }

    override fun openStepUpIdentify(bankIdSigningExtras: BankIdSigningExtras.StepUp, type: ShareInfoType?) {
        // Without the BankID app installed there is nothing to sign with.
        if (!isBankIdInstalled(requireContext())) return presenter.onBankIdMissing()
        // Sharing after signing is requested only when a ShareInfoType is given; the result comes
        // back through bankIdSigningLauncher.
        bankIdSigningLauncher.launch(navigator.bankIdSigning(requireContext(), bankIdSigningExtras, shouldShareAfter = type != null))
    }

    override fun openREKRequiredSlipTutorial(withCourier: Boolean) {
        startActivity(RekSlipTutorialActivity.newIntent(requireContext(), withCourier))
    }

    override fun openFindDropOffLocation() {
        startActivity(navigator.findZendeNoLocationsIntent(requireContext(), MapAnalytics.LocationsViewLoadOrigin.TrackingDetails, FindZendeNoLocationData.Default))
    }

    /**
     * Continue runs the given callback; cancel only closes the dialog.
     */
    override fun displaySignUpDialogForInAppSupport(country: ZendeNoCountry, onContinueClicked: () -> Unit) {
        showDialog(
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(TranslationsR.string.support_sign_up_for_chat_text)
                .setPositiveButton(TranslationsR.string.general_continue_action) { _, _ -> onContinueClicked() }
                .setNegativeButton(TranslationsR.string.general_cancel_action, null)
                .create()
        )
    }

    /**
     * DeliveryTo brings its own text, and every other type maps to a fixed string. The when covers
     * every type, so a new type must be added here.
     */
    override fun showInfoDialog(type: TrackingDetailsInfoDialogType) {
        val message = when (type) {
            is TrackingDetailsInfoDialogType.DeliveryTo -> type.dialogContent
            is TrackingDetailsInfoDialogType.IdentificationLevelInfo -> getString(TranslationsR.string.tracking_details_info_identification_text)
            TrackingDetailsInfoDialogType.RecipientAddress -> getString(TranslationsR.string.tracking_details_info_recipient_address_text)
            TrackingDetailsInfoDialogType.ReturnDate -> getString(TranslationsR.string.tracking_details_info_return_date_text)
            TrackingDetailsInfoDialogType.Collo -> getString(TranslationsR.string.tracking_details_info_collo_text)
        }
        showDialog(MaterialAlertDialogBuilder(requireContext()).setMessage(message).setPositiveButton(TranslationsR.string.info_dialog_ok, null).create())
    }

    override fun displayChangeDeliveryDialog(
        itemCount: Int,
        senderName: String?,
        dialogType: DeliveryOptionDialogType,
        openData: TrackingChangeDeliveryOpenData,
        isSplitShipment: Boolean,
    ) {
        // Confirming the dialog opens the target described by openData.
        showDialog(getTrackingListDeliveryOptionDialog(requireContext(), itemCount, senderName, dialogType, isSplitShipment) { openChangeDelivery(openData) })
    }

    /** Opens the screen that the change-delivery dialog leads to. */
    private fun openChangeDelivery(data: TrackingChangeDeliveryOpenData) {
        // Native flex goes back through the presenter instead of straight to openFlexFlow; the
        // other three targets are opened directly from here.
        when (data) {
            is TrackingChangeDeliveryOpenData.FlexFlow ->
                presenter.onNativeFlexClicked(data.shipmentId.id, data.preselectedServicePoint, data.preselectedServicePointId)
            is TrackingChangeDeliveryOpenData.JalraVexFlow -> openJalraVexFlow(data.shipmentId)
            is TrackingChangeDeliveryOpenData.ExternalFlex -> openExternalFlexLink(data.uri)
            is TrackingChangeDeliveryOpenData.JalraVexChangeDialog -> showJalraVexChangePopup(data.shipmentId, data.cancellationUri)
        }
    }

    /**
     * Only a title is shown; confirming runs the callback.
     */
    override fun displayChangeNameDialog(itemCount: Int, senderName: String?, onConfirmClicked: () -> Unit) {
        showDialog(
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(TranslationsR.string.tracking_details_alert_change_name_title)
                .setPositiveButton(TranslationsR.string.general_continue_action) { _, _ -> onConfirmClicked() }
                .setNegativeButton(TranslationsR.string.general_cancel_action, null)
                .create()
        )
    }

    override fun displayChangeDirectionDialog(itemCount: Int, senderName: String?, changeToDirection: TrackingDirection, onMoveClicked: () -> Unit) =
        showDialog(getChangeDirectionDialog(requireContext(), itemCount, senderName, changeToDirection, onMoveClicked))

    override fun displayConfirmDelete(itemCount: Int, senderName: String?, onDeleteClicked: () -> Unit) =
        showDialog(getDeleteDialog(requireContext(), itemCount, senderName, onDeleteClicked))

    override fun showNoCourierSharingDialog() =
        showMessage(TranslationsR.string.sysaLor_courierNotAllowed_error_label, TranslationsR.string.sysaLor_courierNotAllowed_text)

    override fun showCannotShareDKSysaLor() =
        showMessage(TranslationsR.string.error_tracking_share_box_title, TranslationsR.string.sysaLor_alreadyShared_error_text)

    override fun showCannotShareJalleVanSendReturn() =
        showMessage(TranslationsR.string.parcel_box_share_not_available_title, TranslationsR.string.parcel_box_share_not_available_description)

    override fun showSustainabilityDialog(showSwan: Boolean, showFossilFree: Boolean) {
        openFragment(navigator.sustainabilityDialogFragment(showSwan, showFossilFree), ZendeNoTransition.Modal)
    }

    /**
     * These two reuse showSustainabilityDialog with one flag set, and the other flag keeps the
     * default declared by TrackingDetailsView.
     */
    override fun showSwanInfoDialog() = showSustainabilityDialog(showSwan = true)

    override fun showFossilFreeInfoDialog() = showSustainabilityDialog(showFossilFree = true)

    override fun showShareInfoSysaLorDk(shareLink: String, isUserLevelledUpAndHasSysaLor: Boolean, itemId: String) {
        startActivity(DkSysaLorShareInfoActivity.newIntent(requireContext(), isUserLevelledUpAndHasSysaLor, shareLink, ProfileAnalytics.LevelUpOrigin.TrackingDetails, ItemId(itemId)))
    }

    override fun showShareMenu(shareLink: String) {
        startActivity(shareLink.getShareIntent())
    }

    /**
     * Follows showErrorDialog's split between network and other failures, but uses the
     * share-specific no-connection title.
     */
    override fun showShareCodeError(isNetworkError: Boolean) {
        if (isNetworkError) showMessage(TranslationsR.string.error_tracking_share_box_no_connection_title, TranslationsR.string.general_noConnection_text)
        else showMessage(TranslationsR.string.error_tracking_share_box_title, TranslationsR.string.error_message_generic)
    }

    /**
     * The title is fixed and each ShareCodeError picks its message; the when covers every case.
     */
    override fun showShareCodeError(shareCodeError: ShareCodeError) {
        showMessage(
            TranslationsR.string.error_tracking_share_box_title,
            when (shareCodeError) {
                ShareCodeError.Register -> TranslationsR.string.tracking_list_share_error_register
                ShareCodeError.Login -> TranslationsR.string.tracking_list_share_error_login
                ShareCodeError.NotOwned -> TranslationsR.string.tracking_list_share_error_not_owned
            },
        )
    }

    override fun showClipboardToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    // ---- helpers ----

    private fun openTrackingOnboarding(data: TrackingOnboardingData) {
        startActivity(TrackingOnboardingActivity.createIntent(requireContext(), data))
    }

    /**
     * No chooser is shown; the system picks the app for the uri.
     */
    private fun openUri(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Goes through the activity's fragment manager with addToBackStack set, so the new screen is
     * pushed at activity level rather than inside this fragment. Next is the default transition.
     */
    private fun openFragment(fragment: androidx.fragment.app.Fragment, transition: ZendeNoTransition = ZendeNoTransition.Next) {
        requireActivity().supportFragmentManager.replaceFragment(targetFragment = fragment, addToBackStack = true, transitionType = transition)
    }

    /**
     * Keeps one dialog at a time: the previous one is dismissed before the new one is shown and
     * stored, so a second call replaces the first on screen.
     */
    private fun showDialog(newDialog: Dialog) {
        dialog?.dismiss()
        dialog = newDialog.also { it.show() }
    }

    /**
     * A plain title and message with an OK button that only closes the dialog.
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

    companion object {
        /**
         * The key shared by newInstance and the itemId getter.
         */
        private const val ARG_ITEM_ID = "arg_item_id"

        /**
         * Sets the item argument that itemId reads. A fragment built without it fails on that
         * first read, which happens in onAttach.
         */
        fun newInstance(itemId: String) = TrackingDetailsFragment().apply {
            arguments = Bundle().apply { putString(ARG_ITEM_ID, itemId) }
        }
    }
}

/*
 * Keeps one item id, set by init, and the latest item the model pushed, and turns view clicks into
 * model calls and view navigation. init must run before onStarted or any handler, because every
 * path reads the id through requireNotNull and throws while it is unset. Rendering flows from a
 * combined item and more/less stream into a collector object. Most handlers run on attachedScope
 * and first fetch the item through loadTrackingDetailsItem. Delete, archive and direction changes
 * are launched on the constructor's scope instead, and the view exits without waiting for them.
 */
package com.zendeno.tracking.details.fragment.mvp

import android.content.Context
import android.graphics.Rect
import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.makeShareableQueryString
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.sysalor.api.SysaLorRepository
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.zendeno.tracking.details.PickupCodeInfo
import com.zendeno.tracking.details.handleNoSysaLor
import com.zendeno.tracking.details.handleSysaLor
import com.zendeno.tracking.details.isAuthorisationRequired
import com.zendeno.tracking.details.isPreAuthorised
import com.zendeno.data.BankIdSigningExtras

/**
 * Presenter of the first-design tracking details screen: follows one item through the model,
 * renders it into the view with the helper actions of this package, and routes each tracking
 * action and settings click to the view's screens.
 */
@FragmentScoped
internal class TrackingDetailsPresenterImpl @Inject constructor(
    @ApplicationScope private val scope: CoroutineScope,
    model: TrackingDetailsModel,
    @ApplicationContext internal val context: Context,
    internal val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    internal val senderInfoCache: SenderInfoCache,
    internal val featureToggleRepository: FeatureToggleRepository,
    internal val commonPreferences: CommonPreferences,
    internal val preferencesRepository: PreferencesRepository,
    internal val sysaLorRepository: SysaLorRepository,
) : BasePresenter<TrackingDetailsView, TrackingDetailsModel>(model), TrackingDetailsPresenter {

    /**
     * Written only by init. Every reader goes through requireNotNull, so a call before init throws
     * IllegalArgumentException rather than acting on a missing id.
     */
    private var itemIdValue: ItemId? = null

    /** The item's id as the view and analytics take it; throws before [init]. */
    internal val itemId: String
        get() = requireNotNull(itemIdValue).id

    /**
     * Set to true when a photo action has to send the user to login first.
     * evaluateAndOpenPhotoView clears it once it finds the user logged in and opens the photo
     * itself.
     */
    override var shouldOpenDeliveryImageOnLogin: Boolean = false

    /**
     * Mutable flags shared with the action and collector objects of this package, which receive
     * the presenter itself. isLoaded, once true, keeps onStarted from starting another load trace.
     */
    internal var moreToggled = false
    internal var flagToggled = false
    internal var viewedLogged = false
    internal var isLoaded = false
    internal var trace: Trace? = null
    /** The country the user chose; read by the sign-up dialog. */
    internal val country get() = model.userSelectedCountry()

    /**
     * Holds the last non-null item the combined flow delivered, so handlers can get the item
     * without waiting on the model again.
     */
    private var currentItem: TrackingDetailsItem? = null

    /**
     * Only stores the id. Nothing is loaded here; onStarted starts the item flow.
     */
    override fun init(itemId: ItemId) {
        itemIdValue = itemId
    }

    override fun onStarted() {
        super.onStarted()
        // Stopped by the item collector once the first item is shown.
        if (!isLoaded) trace = FirebasePerformance.getInstance().newTrace("tracking_details_load").apply { start() }
        // A more/less click re-renders the current item; a vanished item closes the screen.
        val itemNullCheck = ItemNullCheck(this)
        // Each start launches a fresh collection in startedScope. combine emits again whenever
        // either the item or moreLessFlow emits, and ItemNullCheck's null results are dropped
        // before onEach runs. So currentItem is stored before the collector renders, and a handler
        // started from the rendered screen sees at least that item.
        startedScope.launch {
            combine(model.itemFlow(requireNotNull(itemIdValue)), model.moreLessFlow) { item, unit -> itemNullCheck(item, unit) }
                .filterNotNull()
                .onEach { item -> currentItem = item }
                .collect(TrackingDetailsItemCollector(this@TrackingDetailsPresenterImpl))
        }
    }

    /** The latest item, waiting for the first one when none has arrived yet. */
    internal suspend fun loadTrackingDetailsItem(): TrackingDetailsItem =
        currentItem ?: model.itemFlow(requireNotNull(itemIdValue)).filterNotNull().first()

    /**
     * Returns the same thing as loadTrackingDetailsItem: the cached item, or the first non-null
     * emission of the model's item flow.
     */
    internal suspend fun getTrackingDetailsItem(): TrackingDetailsItem = loadTrackingDetailsItem()

    // ---- helper actions handed to the view data ----

    internal fun toggleWithAction(): () -> Unit = MoreLessToggleAction(this)
    /**
     * Each factory returns a new callable object bound to this presenter. A click therefore reads
     * the presenter's state, such as itemIdValue and the flags, at the moment it fires, not when
     * the lambda was built.
     */
    internal fun toggleFlagAction(): () -> Unit = ToggleFlagAction(this)
    /**
     * The action keeps the item it is given here, so its dialog shows this item even if a newer
     * one has arrived since.
     */
    internal fun deliveryToDialogAction(item: TrackingDetailsItem): () -> Unit = DeliveryToDialogAction(this, item)
    internal fun returnDateInfoDialogAction(): () -> Unit = ReturnDateInfoDialogAction(this)
    internal fun recipientAddressInfoDialogAction(): () -> Unit = RecipientAddressInfoDialogAction(this)
    internal fun refreshViewAction(): () -> Unit = RefreshViewAction(this)
    internal fun itemIdLogger(): (ItemId) -> Unit = ItemIdLogger(this)
    internal fun shipmentIdLogger() = ShipmentIdLogger(this)
    internal fun toggleBooleanAction(): (Boolean) -> Unit = ToggleBooleanAction(this)
    internal fun directionHandler(): (TrackingDirection) -> Unit = DirectionHandler(this)
    internal fun shareClickAction(): () -> Unit = ShareClickAction(this)
    /**
     * A null name reaches the action as an empty string.
     */
    internal fun identificationInfoDialogAction(item: TrackingDetailsItem, name: String?): () -> Unit =
        IdentificationInfoDialogAction(this, item, name.orEmpty())
    internal fun swanInfoDialogAction(): () -> Unit = SwanInfoDialogAction(this)
    internal fun fossilFreeInfoDialogAction(): () -> Unit = FossilFreeInfoDialogAction(this)

    /** Name edits of the parcel info section: the item's name, recipient name and sender name. */
    internal fun showPrimaryMessage(name: String?) {
        // All three name setters first resolve the shipment id for the stored item id. The custom
        // name is therefore written against the shipment, and a null name is passed to the model
        // unchanged.
        attachedScope.launch { model.setCustomName(model.getShipmentId(requireNotNull(itemIdValue)), name) }
    }

    internal fun showSecondaryMessage(name: String?) {
        attachedScope.launch { model.setCustomRecipientName(model.getShipmentId(requireNotNull(itemIdValue)), name) }
    }

    internal fun showTertiaryMessage(name: String?) {
        attachedScope.launch { model.setCustomSenderName(model.getShipmentId(requireNotNull(itemIdValue)), name) }
    }

    /**
     * getDorvelix is awaited before the level check, so the flow opens only after that call
     * returns. If it throws, the coroutine ends and nothing opens.
     */
    internal fun onDorvelixClicked() {
        attachedScope.launch {
            model.getDorvelix()
            view.openDorvelixFlow(model.isUserLevelledUp())
        }
    }

    /** The pickup code the header shows: the collect code where the country takes it, else the item id. */
    internal suspend fun loadPickupInfo(item: TrackingDetailsItem): PickupCodeInfo =
        if (item.sysaLor.code.isNotEmpty()) {
            // The branch depends only on whether sysaLor.code is empty. For example, a code of
            // "A1" goes to handleSysaLor with the user's selected country. An empty code goes to
            // handleNoSysaLor, which also receives the repository, the authorisation and
            // pre-authorisation checks and the photo-id flag.
            handleSysaLor(false, item.sysaLor, itemId, model.userSelectedCountry())
        } else {
            handleNoSysaLor(
                sysaLorRepository, false, isAuthorisationRequired(item), isPreAuthorised(item), itemId,
                item.isIdentifiedWithPhotoId, null,
            )
        }

    internal fun showDeliveryToDialog(message: String) {
        view.showInfoDialog(TrackingDetailsInfoDialogType.DeliveryTo(message))
    }

    /**
     * Steps run in order: log, copy through the model with key and value, then toast the value.
     * The toast therefore appears only after the copy call returns.
     */
    internal fun logIdentifier(key: String, value: String) {
        Timber.d("$key: $value")
        model.setTextToClipboard(key, value)
        view.showClipboardToast(value)
    }

    /**
     * Runs on startedScope, not attachedScope. Nothing is rendered here; the view changes only if
     * the refresh makes the item flow collected in onStarted emit.
     */
    internal fun refreshView() {
        startedScope.launch { model.refresh() }
    }

    internal fun reload() {
        attachedScope.launch { model.unarchiveShipment(requireNotNull(itemIdValue)) }
    }

    /**
     * true marks the item as delivered and false unmarks it. This is the same model call the
     * MarkAsDelivered and UnmarkAsDelivered actions make.
     */
    internal fun onBooleanToggled(value: Boolean) {
        attachedScope.launch { model.markItemAsDelivered(requireNotNull(itemIdValue), value) }
    }

    /**
     * Reads the shipment's item count and the sender name before the dialog opens. The move
     * happens only if the dialog runs DirectionChangeAction, which carries the chosen direction.
     */
    internal fun handleDirection(direction: TrackingDirection) {
        attachedScope.launch {
            val id = requireNotNull(itemIdValue)
            view.displayChangeDirectionDialog(
                model.getItemCountInShipment(id),
                model.getSenderName(id),
                direction,
                DirectionChangeAction(this@TrackingDetailsPresenterImpl, direction),
            )
        }
    }

    /**
     * The write is launched on the injected scope, not attachedScope, and view.exit runs right
     * away without waiting for it.
     */
    internal fun changeDirection(direction: TrackingDirection) {
        scope.launch { model.changeDirection(requireNotNull(itemIdValue), direction) }
        view.exit()
    }

    /**
     * Loads the item first so that the count and sender come from the item's own id. Deleting
     * happens only when RemoveClickAction fires from the dialog.
     */
    internal fun onRemoveClicked() {
        attachedScope.launch {
            val item = loadTrackingDetailsItem()
            view.displayConfirmDelete(
                model.getItemCountInShipment(item.itemId),
                model.getSenderName(item.itemId),
                RemoveClickAction(item, this@TrackingDetailsPresenterImpl),
            )
        }
    }

    /**
     * Follows the same pattern as changeDirection: the delete is launched on the injected scope
     * and the view exits without waiting.
     */
    internal fun removeItem() {
        scope.launch { model.deleteShipment(requireNotNull(itemIdValue)) }
        view.exit()
    }

    /**
     * The dialog is chosen by isArchived. For example, an archived item in a three-item shipment
     * shows the unarchive dialog with count 3 and ArchiveAndReloadAction. Any other item gets the
     * archive dialog with LogArchiveStatusAction.
     */
    internal fun onArchiveClicked() {
        attachedScope.launch {
            val item = loadTrackingDetailsItem()
            val count = model.getItemCountInShipment(item.itemId)
            val sender = model.getSenderName(item.itemId)
            if (item.isArchived) {
                view.displayUnarchiveDialog(count, sender, ArchiveAndReloadAction(item, this@TrackingDetailsPresenterImpl))
            } else {
                view.displayArchiveDialog(count, sender, LogArchiveStatusAction(item, this@TrackingDetailsPresenterImpl))
            }
        }
    }

    /**
     * Archives on the injected scope, then exits at once, like removeItem.
     */
    internal fun onArchived() {
        scope.launch { model.archiveShipment(requireNotNull(itemIdValue)) }
        view.exit()
    }

    // ---- TrackingDetailsPresenter ----

    // Step-up identification from the details differs only in the box type of the item's service
    // point: a big box, else a compact box.
    override suspend fun onStepUpClicked(shareInfoType: ShareInfoType?) {
        val item = loadTrackingDetailsItem()
        val type = if (item.servicePoint?.isBigBox == true) BankIdSigningExtras.StepUp.Type.BigBox else BankIdSigningExtras.StepUp.Type.MyBox
        // Source is always Details here. shareInfoType is only passed through to the view, which
        // asks to share after signing when it is non-null.
        view.openStepUpIdentify(BankIdSigningExtras.StepUp(item.itemId, type, BankIdSigningExtras.StepUp.Source.Details), shareInfoType)
    }

    /**
     * Both step-up outcomes just call refreshView; neither one opens anything.
     */
    override fun onStepUpLinkOutSuccessful() {
        refreshView()
    }

    override fun onStepUpSuccessful(itemId: ItemId) {
        refreshView()
    }

    /**
     * When the user is logged out, the dialog gets the first declared
     * DeliveryPhotoBottomSheetType, so the enum's order decides which sheet appears.
     */
    override suspend fun evaluateAndOpenPhotoView() {
        if (encryptedPreferencesRepository.isLoggedIn()) {
            shouldOpenDeliveryImageOnLogin = false
            view.openDeliveryPhotoView(itemId)
        } else {
            view.openDeliveryImageAccessDialog(DeliveryPhotoBottomSheetType.values().first())
        }
    }

    /**
     * The refresh is awaited before the flow opens, so the flow starts after the model has synced.
     */
    override fun syncAndGetSysaLor() {
        attachedScope.launch {
            model.refresh()
            view.openSysaLorFlow(itemId)
        }
    }

    /**
     * Flex analytics parameters are added before the screen opens, for both direct calls and the
     * Flex actions routed here from onActionClicked.
     */
    override fun onNativeFlexClicked(shipmentId: String, preselectedServicePoint: String, preselectedServicePointId: String?) {
        model.addFlurryParametersForFlex()
        view.openFlexFlow(shipmentId, preselectedServicePoint, preselectedServicePointId)
    }

    override fun onDorvelixSigned(enabled: Boolean) {
        attachedScope.launch { model.onEnabledDorvelix(enabled) }
    }

    override fun onBankIdMissing() {
        view.showErrorDialog(false)
    }

    override fun onAcceptedCodeShare(type: ShareInfoType) {
        attachedScope.launch {
            val item = loadTrackingDetailsItem()
            // When there is no share data, the coroutine ends with no view call. Otherwise the
            // data's toString is the string the consent screen receives.
            val shareData = model.getShareData(item) ?: return@launch
            view.openShareCodeConsent(type, shareData.toString(), item.hasBoxCredentialsToSign)
        }
    }

    override fun onShareClicked() {
        attachedScope.launch {
            val item = loadTrackingDetailsItem()
            val link = makeShareableQueryString(item.shipmentId.id)
            // On success, a null shortUrl falls back to the unshortened link. Any error shows the
            // network form of the share error (true), whatever the failure was.
            when (val result = model.getShortenedUrl(link)) {
                is Either.Success -> view.showShareMenu(result.value.shortUrl ?: link)
                is Either.Error -> view.showShareCodeError(true)
            }
        }
    }

    /**
     * Opens the screen of each action. Actions that need the item wait for it; those that need
     * a login open the profile login first.
     */
    override fun onActionClicked(trackingAction: TrackingAction, quickActionMenuAnchor: Rect?) {
        // Every action waits for the item first, even those that need only the id. Before any item
        // has arrived, a click therefore does nothing until one does.
        attachedScope.launch {
            val item = loadTrackingDetailsItem()
            val shipmentId = item.shipmentId.id
            when (trackingAction) {
                // Four code-related actions share one screen. The BankID button is hidden exactly
                // when the item has cleveronData.
                TrackingAction.ShowDigitalSlip, TrackingAction.PickUpParcel, TrackingAction.ShowPakkeboksCodes,
                TrackingAction.IdentifyWithPhotoId ->
                    view.openPickupCodeView(itemId, hideBankIdButtonForCleveron = item.cleveronData != null)
                TrackingAction.ShowCustomsInvoice, TrackingAction.ShowCustomsLinkout -> view.openCustomsFlow(itemId)
                TrackingAction.SendFeedback -> view.openSendFeedbackView(shipmentId)
                TrackingAction.RegisterEmail -> view.openColloEmailRegistrationFlow()
                TrackingAction.RegisterNumber -> view.openColloPhoneRegistrationFlow()
                // Without an anchor this branch does nothing.
                TrackingAction.RegisterEmailOrNumber -> quickActionMenuAnchor?.let { view.openEmailOrNumber(it) }
                TrackingAction.NaerboksLearnMore, TrackingAction.LahiboksiLearnMore, TrackingAction.MyBoxLearnMore ->
                    view.openSydatixTutorial(
                        shipmentId,
                        model.requiresRegistrationForSydaTix(item.itemId),
                        model.getSenderName(item.itemId),
                        trackingAction.toSydaTixTutorialType(),
                        model.getBoxTutorialRegisterType(item.itemId),
                        model.isOwner(item.itemId),
                    )
                // Calls the suspend override inline in this coroutine, with no share type, so
                // signing is not followed by sharing.
                TrackingAction.StepUpIdentify -> onStepUpClicked(null)
                TrackingAction.MarkAsDelivered -> model.markItemAsDelivered(item.itemId, true)
                TrackingAction.UnmarkAsDelivered -> model.markItemAsDelivered(item.itemId, false)
                TrackingAction.FindDropOffLocation, TrackingAction.FindDropOffLocationReturn,
                TrackingAction.FindDropOffLocationSend, TrackingAction.ReturnFindServicePoint -> view.openFindDropOffLocation()
                // These onboarding branches call package-level functions with the presenter.
                // WithReservationHowItWorks instead builds an OpenBoxOnboarding object and invokes
                // it straight away.
                TrackingAction.BoxReturnHowItWorks -> runBoxReturnOnboarding(this@TrackingDetailsPresenterImpl)
                TrackingAction.OptionalReturnHowItWorks -> runOptionalReturnOnboarding(this@TrackingDetailsPresenterImpl)
                TrackingAction.QrCodeReturnHowItWorks -> runQrCodeReturnOnboarding(this@TrackingDetailsPresenterImpl)
                TrackingAction.LabellessReturnHowItWorks -> runLabellessReturnOnboarding(this@TrackingDetailsPresenterImpl)
                TrackingAction.ReturnCodeHowToWrite -> runReturnCodeOnboarding(this@TrackingDetailsPresenterImpl)
                TrackingAction.JalraVexHowItWorks -> runJalraVexOnboarding(this@TrackingDetailsPresenterImpl)
                TrackingAction.WithReservationHowItWorks -> OpenBoxOnboarding(this@TrackingDetailsPresenterImpl)()
                TrackingAction.WithReservationEdit -> view.openEditReservation()
                TrackingAction.BoxSendHowItWorks -> view.openBoxSendOnboarding()
                // The mode is the first declared DropOffData.Mode, so reordering that enum changes
                // what the flow receives.
                TrackingAction.ReturnSelectPickup, TrackingAction.ReturnBookPickup, TrackingAction.ReturnOptions ->
                    view.openJalraVexFlow(shipmentId, item.toDropOffData(DropOffData.Mode.values().first()))
                // A null cancellation URL opens nothing.
                TrackingAction.ReturnChangePickup -> model.getReturnCancellationUrl(item.itemId)
                    ?.let { view.openJalraVexChangePopup(shipmentId, it) }
                TrackingAction.RekSlipRequiredLearnMore -> view.openREKRequiredSlipTutorial(false)
                TrackingAction.RekSlipRequiredWithCourierLearnMore -> view.openREKRequiredSlipTutorial(true)
                TrackingAction.CreateSysaLor -> view.openSysaLorFlow(itemId)
                TrackingAction.ChangeIdentificationMethod ->
                    view.openChangeIdentificationPopup(itemId, model.getSysaLorType(item))
                // The three external Flex actions share one fallback URL. Any Either.Error shows
                // the network error dialog.
                TrackingAction.FlexExternalLinkView, TrackingAction.FlexExternalLinkChange,
                TrackingAction.FlexExternalLinkSelect -> when (val url = model.getFlexFallbackUrl(item.itemId)) {
                    is Either.Success -> view.openExternalFlexLink(url.value)
                    is Either.Error -> view.showErrorDialog(true)
                }
                // A missing service point name becomes an empty string, while servicePointId may
                // stay null. All three actions go through onNativeFlexClicked and its analytics.
                TrackingAction.FlexSelectDeliveryOption, TrackingAction.FlexChangeDelivery,
                TrackingAction.FlexChangeServicePoint -> onNativeFlexClicked(
                    shipmentId,
                    model.getServicePointName(item.itemId).orEmpty(),
                    item.servicePoint?.servicePointId,
                )
                TrackingAction.CreateAccountOrLogin, TrackingAction.CreateAccount, TrackingAction.Login ->
                    view.openProfileLogin(ProfileAnalytics.LoginOrigin.TrackingDetails, ProfileAnalytics.Action.SignUpOrLogin)
                TrackingAction.OpenChat, TrackingAction.ResumeChat -> chatOrSignUpCheck(this@TrackingDetailsPresenterImpl)
                TrackingAction.OpenChatPrivacyPolicy -> view.openChatPrivacyLink()
                TrackingAction.ViewDeliveryPhoto -> view.openDeliveryPhotoView(itemId)
                TrackingAction.ViewDeviationPhoto -> view.openDeviationPhotoView(itemId)
                // Sets the pending-photo flag before opening the same login the plain login
                // actions use.
                TrackingAction.ViewDeliveryPhotoRegisterOrLogin, TrackingAction.ViewDeviationPhotoRegisterOrLogin -> {
                    shouldOpenDeliveryImageOnLogin = true
                    view.openProfileLogin(ProfileAnalytics.LoginOrigin.TrackingDetails, ProfileAnalytics.Action.SignUpOrLogin)
                }
                // These live and estimated tracking actions only trigger a model refresh.
                TrackingAction.TrackingParcelLive, TrackingAction.TrackingAvailable, TrackingAction.TrackingEstimated ->
                    refreshView()
                // The recipient is the custom recipient name, otherwise the prettified consignee
                // name, otherwise an empty string. For example, a null custom name and a consignee
                // name of "B" give "B". A missing QR code becomes an empty string.
                TrackingAction.PrintShippingLabel -> view.openPrintShippingLabel(
                    shipmentId,
                    item.customRecipientName ?: item.prettifiedConsigneeName.orEmpty(),
                    item.outgoingQrCode.orEmpty(),
                )
                TrackingAction.PrintAtServicePoint -> view.showPrintAtServicePointCodeView(itemId)
                TrackingAction.LevelUpWithTelriTraTutorial -> view.openTelriTraLevelUpTutorial()
                TrackingAction.LevelUpWithTelriTraLearnMore, TrackingAction.LevelUpWithTelriTraIdentificationInfo ->
                    view.openTelriTraLevelUpOnboarding()
                TrackingAction.Share -> onShareClicked()
                // Opens the same code view as PrintAtServicePoint.
                TrackingAction.ShowOutgoingQrCode -> view.showPrintAtServicePointCodeView(itemId)
                else -> Timber.d("No screen for $trackingAction")
            }
        }
    }

}

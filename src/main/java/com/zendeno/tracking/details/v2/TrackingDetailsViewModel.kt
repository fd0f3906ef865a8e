/*
 * Backs the redesigned tracking details screen: one item id, set through init, drives the model's
 * item flow, and each item it emits is rebuilt with the dialog, print-label and two expand flags
 * into a single TrackingDetailsViewState held in stateFlow. User input arrives through public
 * methods and the callback objects handed to asViewData. Most of these launch in viewModelScope,
 * ask the model for data or changes, and answer with a DetailsEvent. That event goes over a
 * buffered channel that the fragment reads from events. Nearly all work goes through the
 * TrackingDetailsModelImpl built here, so init must run before any method that reads itemId.
 */
package com.zendeno.tracking.details.v2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.apptheme.AppThemeRepository
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.makeShareableQueryString
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.livetracking.repositories.LiveTrackingRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.LevelUpRepository
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.supportchat.chatclient.status.ChatStatusRepository
import com.zendeno.supportchat.messaginginapp.SupportChatRepository
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.sysalor.api.SysaLorRepository
import com.zendeno.tracking.common.TrackingPreferences
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.learnMoreREKActions
import com.zendeno.tracking.common.data.learnMoreTrackingActions
import com.zendeno.tracking.common.data.shouldHideShareButtonForStatuses
import com.zendeno.tracking.common.print.PrintShippingLabelRepository
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.repository.TrackingListStateHolder
import com.zendeno.tracking.common.repository.TrackingTabStateHolder
import com.zendeno.tracking.details.PickupCodeInfo
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData
import com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapStateHolder
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsModel
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsModelImpl
import com.zendeno.tracking.details.fragment.mvp.toDropOffData
import com.zendeno.tracking.details.fragment.mvp.toSydaTixTutorialType
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.PickupAtServicePointMapStateHolder
import com.zendeno.tracking.details.fragment.toTrackingDetailActions
import com.zendeno.tracking.details.handleNoSysaLor
import com.zendeno.tracking.details.handleSysaLor
import com.zendeno.tracking.details.isAuthorisationRequired
import com.zendeno.tracking.details.isPreAuthorised
import com.zendeno.tracking.details.repository.TrackingDetailsRepository
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import com.zendeno.tracking.refresh.RefreshRepositoryImpl
import com.zendeno.tracking.repository.TrackingUserDataRepository
import com.zendeno.tracking.repository.urlShortener.URLShortenerRepository
import com.zendeno.ui.compose.QuickActionMenuAnchor
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View model of the redesigned tracking details screen ([TrackingDetailsFragment2]). Its
 * dependencies are those of the first design's [TrackingDetailsModelImpl] (plus the label
 * repository), which it runs for the item's data and the shipment's changes; it turns the item
 * into a [TrackingDetailsViewState] and each click into a [DetailsEvent] for the fragment.
 */
@HiltViewModel
class TrackingDetailsViewModel @Inject internal constructor(
    @ApplicationContext internal val context: Context,
    internal val trackingDetailsRepository: TrackingDetailsRepository,
    internal val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    internal val preferencesRepository: PreferencesRepository,
    internal val featureToggleRepository: FeatureToggleRepository,
    internal val liveTrackingRepository: LiveTrackingRepository,
    internal val trackingCommonRepository: TrackingCommonRepository,
    internal val trackingUserDataRepository: TrackingUserDataRepository,
    internal val sysaLorCache: SysaLorCache,
    internal val sysaLorLocationCache: SysaLorLocationCache,
    internal val sysaLorRepository: SysaLorRepository,
    internal val trackingPreferences: TrackingPreferences,
    internal val trackingTabStateHolder: TrackingTabStateHolder,
    internal val senderInfoCache: SenderInfoCache,
    internal val trackingListStateHolder: TrackingListStateHolder,
    internal val commonPreferences: CommonPreferences,
    internal val liveTrackingMapStateHolder: LiveTrackingMapStateHolder,
    internal val pickupAtServicePointMapStateHolder: PickupAtServicePointMapStateHolder,
    internal val chatStatusRepository: ChatStatusRepository,
    internal val supportChatRepository: SupportChatRepository,
    internal val sydatixCredentialsRepository: SydatixCredentialsRepository,
    internal val urlShortenerRepository: URLShortenerRepository,
    internal val customsPaymentCache: CustomsPaymentCache,
    internal val defaultEtaStringCache: DefaultEtaStringCache,
    internal val appThemeRepository: AppThemeRepository,
    internal val dorvelixRepository: DorvelixRepository,
    internal val levelUpRepository: LevelUpRepository,
    internal val refreshRepositoryImpl: RefreshRepositoryImpl,
    internal val jalleVanConfigRepository: JalleVanConfigRepository,
    internal val pickupCodeRepository: PickupCodeRepository,
    internal val sendingTypeCache: SendingTypeCache,
    internal val printShippingLabelRepository: PrintShippingLabelRepository,
) : ViewModel() {

    // Built once, when the view model is created, from the injected dependencies and passed
    // positionally. The order must match TrackingDetailsModelImpl's constructor, so reordering or
    // adding a dependency means editing both places.
    internal val model: TrackingDetailsModel = TrackingDetailsModelImpl(
        context, trackingDetailsRepository, encryptedPreferencesRepository, preferencesRepository,
        featureToggleRepository, liveTrackingRepository, trackingCommonRepository, trackingUserDataRepository,
        sysaLorCache, sysaLorLocationCache, sysaLorRepository, trackingPreferences, trackingTabStateHolder,
        senderInfoCache, trackingListStateHolder, commonPreferences, liveTrackingMapStateHolder,
        pickupAtServicePointMapStateHolder, chatStatusRepository, supportChatRepository,
        sydatixCredentialsRepository, urlShortenerRepository, customsPaymentCache, defaultEtaStringCache,
        appThemeRepository, dorvelixRepository, levelUpRepository, refreshRepositoryImpl,
        jalleVanConfigRepository, sendingTypeCache, pickupCodeRepository,
    )

    /**
     * What the screen shows: the item, its view data and the sections that the Compose column
     * draws from it (status header, action buttons, delivery updates, the cell sections).
     */
    data class TrackingDetailsViewState(
        val trackingDetailsItem: TrackingDetailsItem? = null,
        val viewData: TrackingDetailsViewData? = null,
        val statusHeader: TrackingDetailsSection.StatusHeader? = null,
        val nonHighlightedActions: List<TrackingDetailsSection> = emptyList(),
        val actionDescription: String? = null,
        val deliveryUpdates: TrackingDetailsSection.DeliveryUpdates? = null,
        val dialogType: TrackingDetailsDialogType? = TrackingDetailsDialogType.None,
        val printShippingLabelState: PrintShippingLabelState = PrintShippingLabelState.Default,
        val appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT,
    ) {
        // These three shortcuts read through viewData, so each is null until the first item has
        // been turned into view data.
        val settings get() = viewData?.settings
        val parcelInfo get() = viewData?.parcelInfo
        val pickupInfo get() = viewData?.pickupInfo
    }

    // Stays null until init. The filterNotNull in itemFlow keeps the whole state pipeline idle
    // until then.
    private val itemIdFlow = MutableStateFlow<ItemId?>(null)

    /** The item of this screen; set by [init] before anything else reads it. */
    val itemId: ItemId
        get() = requireNotNull(itemIdFlow.value)

    // trySend never suspends. With Channel.BUFFERED the channel holds a fixed number of unread
    // events, and an event sent while that buffer is full is not delivered. receiveAsFlow hands
    // each event to only one collector, so a second collector would split the events rather than
    // copy them.
    private val eventChannel = Channel<DetailsEvent>(Channel.BUFFERED)

    /** One-off events for the fragment: dialogs and the screens that actions open. */
    val events: Flow<DetailsEvent> = eventChannel.receiveAsFlow()

    // Nullable, with None as the default. Whatever setInformationDialog stores here is copied into
    // every later view state until it is set again.
    private val dialogTypeFlow = MutableStateFlow<TrackingDetailsDialogType?>(TrackingDetailsDialogType.None)
    private val printShippingLabelStateFlow = MutableStateFlow<PrintShippingLabelState>(PrintShippingLabelState.Default)

    /** Whether the parcel info and the delivery route show all their rows. */
    val trackingExpanded = MutableStateFlow(false)
    // Neither flag's value is read by the combine lambda. A change to either one only makes the
    // combine run buildViewState again, and buildViewState then reads the current values with
    // .value.
    val stateExpanded = MutableStateFlow(false)

    // Set when a photo action sends the user to login instead of the photo.
    // evaluateAndOpenPhotoView clears it again, but only once the user is logged in.
    var shouldOpenDeliveryImageOnLogin: Boolean = false
    internal var serviceCode: String? = null
    internal var senderName: String? = null

    // flatMapLatest cancels the previous model flow whenever init sets a different id, so only the
    // newest item's updates reach the view state.
    private val itemFlow: Flow<TrackingDetailsItem?> = itemIdFlow.filterNotNull().flatMapLatest { itemFlow(it) }

    // SharingStarted.Eagerly starts collecting as soon as the view model exists and keeps going
    // until viewModelScope is cancelled. Until the first item arrives, and whenever the model
    // emits null, the state is an empty TrackingDetailsViewState that still carries the current
    // dialog and print state. Each emission of any of the five inputs rebuilds the whole state by
    // suspending in buildViewState.
    val stateFlow: StateFlow<TrackingDetailsViewState> =
        combine(itemFlow, dialogTypeFlow, printShippingLabelStateFlow, trackingExpanded, stateExpanded) { item, dialog, print, _, _ ->
            item?.let { buildViewState(it, dialog, print) } ?: TrackingDetailsViewState(dialogType = dialog, printShippingLabelState = print)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, TrackingDetailsViewState())

    // The same StateFlow instance as stateFlow, exposed under a second name.
    val viewStateFlow: StateFlow<TrackingDetailsViewState> get() = stateFlow

    // Must run before anything reads itemId. Calling it again with a new id moves the screen to
    // that item, because of flatMapLatest.
    fun init(itemId: ItemId) {
        itemIdFlow.value = itemId
    }

    // Delegates straight to the model; the model alone decides when a new item, or null, is
    // emitted.
    internal fun itemFlow(itemId: ItemId): Flow<TrackingDetailsItem?> = model.itemFlow(itemId)

    /** The latest item, waiting for the first one. */
    internal suspend fun item(): TrackingDetailsItem =
        stateFlow.value.trackingDetailsItem ?: itemFlow.filterNotNull().first()

    // Returns without waiting. Callers on the main thread and inside coroutines can both use it.
    fun triggerEvent(event: DetailsEvent) {
        eventChannel.trySend(event)
    }

    // Reads the flag from the encrypted preferences each time it is called, so the value is always
    // current.
    internal suspend fun isLoggedIn(): Boolean = encryptedPreferencesRepository.isLoggedIn()

    // Collects several suspending values, then asks the item for its view data. From that view
    // data it pulls out the pieces the Compose column draws separately. Everything is recomputed
    // on every emission, so the callbacks are fresh objects each time and capture the expand flags
    // as they are at this moment.
    private suspend fun buildViewState(
        item: TrackingDetailsItem,
        dialog: TrackingDetailsDialogType?,
        print: PrintShippingLabelState,
    ): TrackingDetailsViewState {
        // Takes only the current account snapshot. A later change to the account does not rebuild
        // the state by itself; it shows up the next time another input emits.
        val account = encryptedPreferencesRepository.accountPreferencesFlow.first()
        // A full name is used only when both parts are non-empty. For example, "Ann" and "" give
        // null, and the identification callback then gets "" through orEmpty.
        val name = if (!account.firstName.isNullOrEmpty() && !account.familyName.isNullOrEmpty()) {
            "${account.firstName} ${account.familyName}"
        } else {
            null
        }
        // The theme is computed again on every build and passed into the view data. The state
        // takes its appTheme back from the view data rather than from this value.
        val theme = model.calcAppTheme()
        // The view data is always built in the tab-v2 layout. The two show-more flags come from
        // the expand state flows, so a toggle that writes them makes combine rebuild the state
        // with more or fewer rows.
        val viewData = item.asViewData(
            context = context,
            isShowingMoreParcelInfo = trackingExpanded.value,
            shouldUseNewTrackingTabV2 = true,
            isShowingMoreEvents = stateExpanded.value,
            appTheme = theme,
            onShowMoreLessParcelInfoClickedCallback = TrackingDetailsViewModelToggleAction(this, trackingExpanded.value),
            onShowMoreLessDeliveryRouteClickedCallback = TrackingDetailsViewModelToggleStateAction(this, stateExpanded.value),
            deliveryToClicked = { model.deliveryToDialogContent(item)?.let { setInformationDialog(TrackingDetailsDialogType.DeliveryTo(it)) } },
            returnDateClicked = TrackingDetailsViewModelReturnDateAction(this),
            recipientAddressClicked = ShowRecipientAddressDialogAction(this),
            sustainabilityClicked = SustainabilityDialogAction(this),
            colloAccountInfoClicked = ShowColloInfoAction(this),
            removeClicked = RemoveClickedAction(this),
            archiveClicked = ArchiveClickedAction(this),
            unarchiveClicked = ArchiveClickedAction(this),
            onItemIdLongClick = TrackingDetailsViewModelCopyItemIdAction(this),
            onNameChanged = TrackingDetailsViewModelNameAction(this),
            onRecipientNameChanged = TrackingDetailsViewModelMessageAction(this),
            onSenderNameChanged = TrackingDetailsViewModelStringAction(this),
            onShipmentIdLongClick = TrackingDetailsViewModelCopyShipmentIdAction(this),
            markAsDelivered = TrackingDetailsViewModelMarkDeliveredAction(this),
            changeDirectionClicked = TrackingDetailsViewModelDirectionAction(this),
            recipientDorvelixClicked = { onDorvelixClicked() },
            shareClicked = TrackingDetailsViewModelShareAction(this),
            isLoggedIn = encryptedPreferencesRepository.isLoggedIn(),
            isLevelledUp = encryptedPreferencesRepository.isLevelledUp(),
            identificationSectionInfoBubbleClicked = TrackingDetailsViewModelIdentificationInfoAction(this, item, name.orEmpty()),
            zendeNoCountry = model.userSelectedCountry(),
            swanInfoClicked = { triggerEvent(DetailsEvent.ShowSwanInfoDialog) },
            fossilFreeInfoClicked = { triggerEvent(DetailsEvent.ShowFossilFreeInfoDialog) },
            isSharingEnabled = item.isSharingEnabled,
            dkSysaLorEnabled = featureToggleRepository.isDKSysaLorEnabled(),
            isAuthorisedPickupCode = isPreAuthorised(item),
            pickupCodeInfo = loadPickupInfo(item),
        )
        // Header items are empty when the view data has no header section. In that case
        // statusHeader and actionDescription below both end up null.
        val headerItems = viewData.headerSection?.listItems.orEmpty()
        // If several entries share a section type, only the first status header and the first
        // action description are taken. The header buttons are not taken from the view data;
        // headerActions computes them from the item's actions.
        return TrackingDetailsViewState(
            trackingDetailsItem = item,
            viewData = viewData,
            statusHeader = headerItems.firstOrNull { it is TrackingDetailsSection.StatusHeader } as? TrackingDetailsSection.StatusHeader,
            nonHighlightedActions = headerActions(item),
            actionDescription = (headerItems.firstOrNull { it is TrackingDetailsSection.ActionDescription } as? TrackingDetailsSection.ActionDescription)?.description,
            deliveryUpdates = item.deliveryUpdatesSection(),
            dialogType = dialog,
            printShippingLabelState = print,
            appTheme = viewData.appTheme,
        )
    }

    // A non-empty SysaLor code on the item decides between the two helpers. The first helper gets
    // the user's country; the second gets the repository and the item's authorisation flags. The
    // false and null arguments are passed as they stand.
    private suspend fun loadPickupInfo(item: TrackingDetailsItem): PickupCodeInfo =
        if (item.sysaLor.code.isNotEmpty()) {
            handleSysaLor(false, item.sysaLor, item.itemId.id, model.userSelectedCountry())
        } else {
            handleNoSysaLor(
                sysaLorRepository, false, isAuthorisationRequired(item), isPreAuthorised(item), item.itemId.id,
                item.isIdentifiedWithPhotoId, null,
            )
        }

    // ---- settings and info actions of the view data ----

    fun setInformationDialog(type: TrackingDetailsDialogType) {
        // The dialog is stored in the state first. The fragment therefore sees it in the view
        // state even for None, which sends no event.
        dialogTypeFlow.value = type
        // Maps each dialog type to its info-dialog counterpart. For DeliveryTo and
        // IdentificationLevelInfo, the payload is copied over.
        val infoType = when (type) {
            TrackingDetailsDialogType.None -> null
            TrackingDetailsDialogType.RecipientAddress -> TrackingDetailsInfoDialogType.RecipientAddress
            TrackingDetailsDialogType.ReturnDate -> TrackingDetailsInfoDialogType.ReturnDate
            TrackingDetailsDialogType.Collo -> TrackingDetailsInfoDialogType.Collo
            is TrackingDetailsDialogType.DeliveryTo -> TrackingDetailsInfoDialogType.DeliveryTo(type.dialogContent)
            is TrackingDetailsDialogType.IdentificationLevelInfo ->
                TrackingDetailsInfoDialogType.IdentificationLevelInfo(type.identificationLevel, type.sysaLor, type.telriTraName)
        }
        // Only types other than None send ShowInfoDialog. None only clears the stored dialog.
        infoType?.let { triggerEvent(DetailsEvent.ShowInfoDialog(it)) }
    }

    // The item's archived flag chooses the dialog. Both dialogs carry the shipment's item count
    // and sender name, plus a callback built with the target state: false to unarchive, true to
    // archive.
    fun onArchiveClicked() {
        viewModelScope.launch {
            val item = item()
            val count = model.getItemCountInShipment(item.itemId)
            val sender = model.getSenderName(item.itemId)
            triggerEvent(
                if (item.isArchived) {
                    DetailsEvent.DisplayUnarchiveDialog(count, sender, TrackingDetailsViewModelArchiveAction(item, false, this@TrackingDetailsViewModel))
                } else {
                    DetailsEvent.DisplayArchiveDialog(count, sender, TrackingDetailsViewModelArchiveAction(item, true, this@TrackingDetailsViewModel))
                },
            )
        }
    }

    /** Archives (or brings back) the whole shipment; an archived parcel leaves the screen. */
    fun setArchived(isArchived: Boolean) {
        // Archiving is followed by Exit, so the screen closes. Unarchiving sends no event, and the
        // screen stays open on the same item.
        viewModelScope.launch {
            if (isArchived) {
                model.archiveShipment(itemId)
                triggerEvent(DetailsEvent.Exit)
            } else {
                model.unarchiveShipment(itemId)
            }
        }
    }

    // Confirms before deleting. The dialog gets the shipment's item count and sender name, and a
    // callback that leads to remove.
    fun onRemoveClicked() {
        viewModelScope.launch {
            val item = item()
            triggerEvent(
                DetailsEvent.DisplayConfirmDelete(
                    model.getItemCountInShipment(item.itemId),
                    model.getSenderName(item.itemId),
                    TrackingDetailsViewModelRemoveAction(item, this@TrackingDetailsViewModel),
                ),
            )
        }
    }

    // Deletes the whole shipment of the current item, then sends Exit. Exit is sent only after
    // deleteShipment returns, and is skipped if it throws.
    fun remove() {
        viewModelScope.launch {
            model.deleteShipment(itemId)
            triggerEvent(DetailsEvent.Exit)
        }
    }

    /** Asks before moving the shipment to the other direction's tab. */
    fun setDirection(direction: TrackingDirection) {
        // The shipment is not changed here. Only DirectionSelectedAction, once the user confirms,
        // leads to onDirectionSelected.
        viewModelScope.launch {
            triggerEvent(
                DetailsEvent.DisplayChangeDirectionDialog(
                    model.getItemCountInShipment(itemId),
                    model.getSenderName(itemId),
                    direction,
                    DirectionSelectedAction(this@TrackingDetailsViewModel, direction),
                ),
            )
        }
    }

    // After the shipment moves to the chosen direction, the screen exits.
    fun onDirectionSelected(direction: TrackingDirection) {
        viewModelScope.launch {
            model.changeDirection(itemId, direction)
            triggerEvent(DetailsEvent.Exit)
        }
    }

    // The shipment id is looked up before each write, and the custom name is stored on the
    // shipment rather than the item. Null is passed through unchanged to the model.
    fun setName(name: String?) {
        viewModelScope.launch { model.setCustomName(model.getShipmentId(itemId), name) }
    }

    // Writes the value as the shipment's custom recipient name, resolving the shipment id first as
    // setName does.
    fun setMessage(message: String?) {
        viewModelScope.launch { model.setCustomRecipientName(model.getShipmentId(itemId), message) }
    }

    // Writes the value as the shipment's custom sender name, resolving the shipment id first as
    // setName does.
    fun setString(value: String?) {
        viewModelScope.launch { model.setCustomSenderName(model.getShipmentId(itemId), value) }
    }

    // Runs synchronously on the caller's thread. No event is sent.
    fun copyToClipboard(label: String, text: String) {
        model.setTextToClipboard(label, text)
    }

    // True marks the item as delivered and false unmarks it. Neither sends an event; the state
    // changes only through the model's item flow.
    fun onMarkAsDeliveredClicked(value: Boolean) {
        viewModelScope.launch { model.markItemAsDelivered(itemId, value) }
    }

    // Only the model's refresh is started here. Any new data reaches the screen through the
    // model's item flow.
    fun refresh() {
        viewModelScope.launch { model.refresh() }
    }

    // An alias of refresh.
    fun update() = refresh()

    /** Withdraws the item's collect-code step: the code is fetched again and its screen opens. */
    fun withdraw(item: TrackingDetailsItem) {
        // Waits for the refresh to finish before the SysaLor flow event is sent, and uses the id
        // of the item passed in, not itemId.
        viewModelScope.launch {
            model.refresh()
            triggerEvent(DetailsEvent.OpenSysaLorFlow(item.itemId))
        }
    }

    // The shareable link is built from the shipment id. If shortening succeeds but returns no
    // short URL, the long link is shared instead. Only an Error result sends ShareServerError.
    fun onShareClicked() {
        viewModelScope.launch {
            val item = item()
            val link = makeShareableQueryString(item.shipmentId.id)
            when (val result = model.getShortenedUrl(link)) {
                is Either.Success -> triggerEvent(DetailsEvent.ShowShareMenu(result.value.shortUrl ?: link))
                is Either.Error -> triggerEvent(DetailsEvent.ShareServerError(true))
            }
        }
    }

    // Sends the event at once, without reading the item.
    fun onDeliveryUpdatesClicked() {
        triggerEvent(DetailsEvent.OpenDeliveryUpdates)
    }

    // Waits for getDorvelix before sending the event, then passes whether the user is levelled up.
    private fun onDorvelixClicked() {
        viewModelScope.launch {
            model.getDorvelix()
            triggerEvent(DetailsEvent.OpenDorvelixFlow(model.isUserLevelledUp()))
        }
    }

    // A suspend function, so callers must already be in a coroutine, as onActionClickedCallback
    // is. BigBox is chosen only when the item has a service point and that point's isBigBox is
    // true. Every other case, including no service point, uses MyBox.
    suspend fun onStepUpClicked(shareInfoType: ShareInfoType?) {
        val item = item()
        val type = if (item.servicePoint?.isBigBox == true) BankIdSigningExtras.StepUp.Type.BigBox else BankIdSigningExtras.StepUp.Type.MyBox
        triggerEvent(DetailsEvent.OpenStepUpIdentify(BankIdSigningExtras.StepUp(item.itemId, type, BankIdSigningExtras.StepUp.Source.Details), shareInfoType))
    }

    // Refreshes after a successful step-up identification so the item's data is loaded again.
    fun onStepUpSuccessful() = refresh()

    // When the model returns no share data, the function returns and nothing is sent. Otherwise
    // the share data goes into the consent event as its toString.
    fun onAcceptedCodeShare(type: ShareInfoType) {
        viewModelScope.launch {
            val item = item()
            val shareData = model.getShareData(item) ?: return@launch
            triggerEvent(DetailsEvent.OpenShareCodeConsent(type, shareData.toString(), item.hasBoxCredentialsToSign))
        }
    }

    // A logged-in user goes straight to the photo, and the pending flag is cleared. Otherwise the
    // access dialog opens with the first DeliveryPhotoBottomSheetType constant, and the flag is
    // left as it was.
    suspend fun evaluateAndOpenPhotoView() {
        if (encryptedPreferencesRepository.isLoggedIn()) {
            shouldOpenDeliveryImageOnLogin = false
            triggerEvent(DetailsEvent.OpenDeliveryPhotoView(itemId))
        } else {
            triggerEvent(DetailsEvent.OpenDeliveryImageAccessDialog(DeliveryPhotoBottomSheetType.values().first()))
        }
    }

    // The model is called to add its parameters, then the flex flow opens with the shipment id
    // wrapped from the raw string.
    fun onNativeFlexClicked(shipmentId: String, preselectedServicePoint: String, preselectedServicePointId: String?) {
        model.addFlurryParametersForFlex()
        triggerEvent(DetailsEvent.OpenFlexFlow(ShipmentId(shipmentId), preselectedServicePoint, preselectedServicePointId))
    }

    /**
     * The header's buttons: the item's actions without the learn-more ones (they stay rows of the
     * view data), then Share where the item may be shared.
     */
    internal fun headerActions(item: TrackingDetailsItem): List<TrackingDetailsSection> {
        // The removed actions are the two learn-more lists and five specific actions. They stay as
        // rows of the view data instead of header buttons.
        val actions = item.headerData?.actions.orEmpty().filterNot { action ->
            action in learnMoreTrackingActions || action in learnMoreREKActions ||
                action == TrackingAction.ShowDigitalSlip || action == TrackingAction.ShowPakkeboksCodes ||
                action == TrackingAction.ShowOutgoingQrCode || action == TrackingAction.BoxSendHowItWorks ||
                action == TrackingAction.WithReservationHowItWorks
        }
        // Share needs sharing enabled and a status outside shouldHideShareButtonForStatuses. For
        // example, actions [A, B] with sharing on and an allowed status become [A, B, Share].
        val showShare = item.isSharingEnabled && item.status !in shouldHideShareButtonForStatuses
        // Share is always appended last. The conversion also gets the photo-id flag and whether
        // the status is CustomsInvoicePaid.
        return (if (showShare) actions + TrackingAction.Share else actions)
            .toTrackingDetailActions(item.isIdentifiedWithPhotoId, item.status == TrackingStatus.CustomsInvoicePaid)
    }

    /** Each action of the header or a row opens its screen, as the first design's presenter does. */
    fun onActionClickedCallback(trackingAction: TrackingAction, anchor: QuickActionMenuAnchor?) {
        // Waits for an item first. Each branch then gives an event to send, or null when it has
        // already acted on its own or has nothing to open. Null is dropped at the end.
        viewModelScope.launch {
            val item = item()
            val shipmentId = item.shipmentId
            val event: DetailsEvent? = when (trackingAction) {
                // The BankID button is hidden whenever the item has Cleveron data.
                TrackingAction.ShowDigitalSlip, TrackingAction.PickUpParcel, TrackingAction.IdentifyWithPhotoId ->
                    DetailsEvent.OpenPickupCodeView(item.itemId, hideBankIdButtonForCleveron = item.cleveronData != null)
                TrackingAction.ShowCustomsInvoice, TrackingAction.ShowCustomsLinkout -> DetailsEvent.OpenCustomsFlow(item.itemId)
                TrackingAction.SendFeedback -> DetailsEvent.OpenSendFeedbackView(shipmentId)
                TrackingAction.RegisterEmail -> DetailsEvent.OpenColloEmailRegistrationFlow
                TrackingAction.RegisterNumber -> DetailsEvent.OpenColloPhoneRegistrationFlow
                // Needs a menu anchor; when the anchor is null, nothing happens.
                TrackingAction.RegisterEmailOrNumber -> anchor?.let { DetailsEvent.OpenEmailOrNumber(it) }
                TrackingAction.NaerboksLearnMore, TrackingAction.LahiboksiLearnMore, TrackingAction.MyBoxLearnMore ->
                    DetailsEvent.OpenSydatixTutorial(
                        shipmentId,
                        model.requiresRegistrationForSydaTix(item.itemId),
                        model.getSenderName(item.itemId),
                        trackingAction.toSydaTixTutorialType(),
                        model.getBoxTutorialRegisterType(item.itemId),
                        model.isOwner(item.itemId),
                    )
                // onStepUpClicked sends its own event, so the branch yields null and nothing is
                // sent twice.
                TrackingAction.StepUpIdentify -> { onStepUpClicked(null); null }
                // MarkAsDelivered and UnmarkAsDelivered only change the delivered flag through the
                // model. The screen updates through the item flow.
                TrackingAction.MarkAsDelivered -> { model.markItemAsDelivered(item.itemId, true); null }
                TrackingAction.UnmarkAsDelivered -> { model.markItemAsDelivered(item.itemId, false); null }
                // All four find-location actions lead to the same event.
                TrackingAction.FindDropOffLocation, TrackingAction.FindDropOffLocationReturn,
                TrackingAction.FindDropOffLocationSend, TrackingAction.ReturnFindServicePoint -> DetailsEvent.OpenFindDropOffLocation
                TrackingAction.BoxReturnHowItWorks -> { BoxReturnOnboardingAction(this@TrackingDetailsViewModel); null }
                TrackingAction.OptionalReturnHowItWorks -> { OptionalReturnOnboardingAction(this@TrackingDetailsViewModel); null }
                TrackingAction.QrCodeReturnHowItWorks -> { QrCodeReturnOnboardingAction(this@TrackingDetailsViewModel); null }
                TrackingAction.LabellessReturnHowItWorks -> { LabellessReturnOnboardingAction(this@TrackingDetailsViewModel); null }
                TrackingAction.JalraVexHowItWorks -> { JalraVexOnboardingAction(this@TrackingDetailsViewModel); null }
                TrackingAction.WithReservationEdit -> DetailsEvent.OpenEditReservation
                TrackingAction.BoxSendHowItWorks -> DetailsEvent.OpenBoxSendOnboarding
                // All three return pickup actions open the flow with drop-off data built in the
                // first DropOffData.Mode constant.
                TrackingAction.ReturnSelectPickup, TrackingAction.ReturnBookPickup, TrackingAction.ReturnOptions ->
                    DetailsEvent.OpenJalraVexFlow(shipmentId, item.toDropOffData(DropOffData.Mode.values().first()))
                // When the model has no cancellation URL, the action does nothing.
                TrackingAction.ReturnChangePickup ->
                    model.getReturnCancellationUrl(item.itemId)?.let { DetailsEvent.OpenJalraVexChangePopup(shipmentId, it) }
                TrackingAction.RekSlipRequiredLearnMore -> DetailsEvent.OpenREKRequiredSlipTutorial(false)
                TrackingAction.RekSlipRequiredWithCourierLearnMore -> DetailsEvent.OpenREKRequiredSlipTutorial(true)
                TrackingAction.CreateSysaLor -> DetailsEvent.OpenSysaLorFlow(item.itemId)
                TrackingAction.ChangeIdentificationMethod ->
                    DetailsEvent.OpenChangeIdentificationPopup(item.itemId, model.getSysaLorType(item))
                // A fallback URL from the model opens externally. An Error result shows the error
                // dialog instead.
                TrackingAction.FlexExternalLinkView, TrackingAction.FlexExternalLinkChange,
                TrackingAction.FlexExternalLinkSelect -> when (val url = model.getFlexFallbackUrl(item.itemId)) {
                    is Either.Success -> DetailsEvent.OpenExternalFlexLink(url.value)
                    is Either.Error -> DetailsEvent.ShowErrorDialog(true)
                }
                // Goes through onNativeFlexClicked. A missing service point name becomes an empty
                // string, and a missing service point gives a null id.
                TrackingAction.FlexSelectDeliveryOption, TrackingAction.FlexChangeDelivery,
                TrackingAction.FlexChangeServicePoint -> {
                    onNativeFlexClicked(shipmentId.id, model.getServicePointName(item.itemId).orEmpty(), item.servicePoint?.servicePointId)
                    null
                }
                TrackingAction.CreateAccountOrLogin, TrackingAction.CreateAccount, TrackingAction.Login ->
                    DetailsEvent.OpenProfileLogin(ProfileAnalytics.LoginOrigin.TrackingDetails, ProfileAnalytics.Action.SignUpOrLogin)
                TrackingAction.OpenChat, TrackingAction.ResumeChat -> { InAppSupportSignUpAction(this@TrackingDetailsViewModel); null }
                TrackingAction.OpenChatPrivacyPolicy -> DetailsEvent.OpenPrivacyLink
                TrackingAction.ViewDeliveryPhoto -> DetailsEvent.OpenDeliveryPhotoView(item.itemId)
                TrackingAction.ViewDeviationPhoto -> DetailsEvent.OpenDeviationPhotoView(item.itemId)
                // Besides opening login, this sets the flag that evaluateAndOpenPhotoView clears
                // once the user is logged in.
                TrackingAction.ViewDeliveryPhotoRegisterOrLogin, TrackingAction.ViewDeviationPhotoRegisterOrLogin -> {
                    shouldOpenDeliveryImageOnLogin = true
                    DetailsEvent.OpenProfileLogin(ProfileAnalytics.LoginOrigin.TrackingDetails, ProfileAnalytics.Action.SignUpOrLogin)
                }
                // The three live-tracking actions only wait for a refresh; nothing opens.
                TrackingAction.TrackingParcelLive, TrackingAction.TrackingAvailable, TrackingAction.TrackingEstimated -> {
                    model.refresh(); null
                }
                // The custom recipient name is preferred, then the prettified consignee name, then
                // an empty string. A missing outgoing QR code also becomes empty.
                TrackingAction.PrintShippingLabel -> DetailsEvent.OpenPrintShippingLabel(
                    shipmentId,
                    item.customRecipientName ?: item.prettifiedConsigneeName.orEmpty(),
                    item.outgoingQrCode.orEmpty(),
                )
                TrackingAction.PrintAtServicePoint, TrackingAction.ShowOutgoingQrCode -> DetailsEvent.ShowCodeToBePrintedInServicePoint(item.itemId)
                TrackingAction.LevelUpWithTelriTraTutorial -> DetailsEvent.OpenTelriTraLevelUpTutorial
                TrackingAction.LevelUpWithTelriTraLearnMore, TrackingAction.LevelUpWithTelriTraIdentificationInfo ->
                    DetailsEvent.OpenTelriTraLevelUpOnboarding
                // onShareClicked starts its own coroutine and sends its own event, so this branch
                // yields null.
                TrackingAction.Share -> { onShareClicked(); null }
                else -> null
            }
            // Any action not listed above falls into else and sends nothing, like the branches
            // that yield null.
            event?.let(::triggerEvent)
        }
    }
}

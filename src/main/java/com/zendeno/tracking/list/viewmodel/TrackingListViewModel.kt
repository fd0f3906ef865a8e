/*
 * Backs the tracking list screen: it merges many repository flows into one TrackingListViewState
 * and keeps the latest grouped items in `shipments`, which the tap handlers search by item or
 * shipment id. Handlers never navigate on their own. They log analytics, query or update the
 * repository, then invoke the lambdas the screen passed in, often from viewModelScope after
 * suspend lookups. `init(direction, ...)` must run before anything that reads `direction`, and
 * item lookups find nothing, or throw where they use `first` or `!!`, until the combined flow has
 * emitted once. Sharing runs through onShareClicked or syncAndGetSysaLor, which both build the
 * text with buildShareLink before choosing a dialog.
 */
package com.zendeno.tracking.list.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.TrackingDirection
import com.zendeno.sysalor.flow.analyticsType
import com.zendeno.common.analytics.SysaLorAnalytics
import com.zendeno.common.analytics.SysaLorAnalyticsLocation
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsDirection
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.performance.ZendeNoPerformanceTrace
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.makeShareableSysaLorLink
import com.zendeno.common.utils.makeShareableJalleVanCodeLink
import com.zendeno.common.utils.makeShareableJalleVanSendReturnLink
import com.zendeno.common.utils.makeShareableQueryString
import com.zendeno.common.utils.makeShareableSydaTixLink
import com.zendeno.common.utils.makeShareableSydaTixShortEncodedLink
import com.zendeno.dagger.IoDispatcher
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import com.zendeno.data.ReturnCodeType
import com.zendeno.data.ShipmentId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.jsoncache.remoteconfig.courierIsNotAllowed
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.preferences.CommonPreferences
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.tracking.common.analytics.TrackingListItemAnalyticsData
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.common.data.SysaLorStatus
import com.zendeno.tracking.common.data.ShareCodeError
import com.zendeno.tracking.common.data.ShareData
import com.zendeno.tracking.common.data.TrackingAction
import app.tracking3.ReturnStep
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.boxRegisterType
import com.zendeno.tracking.common.data.hasCode
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.hasSwedishSysaLor
import com.zendeno.tracking.common.repository.CheckedShipment
import com.zendeno.tracking.common.repository.EditMode
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.repository.TrackingListState
import com.zendeno.tracking.common.ui.images.shouldOpenDeliveryImageView
import com.zendeno.tracking.common.views.DeliveryOptionDialogType
import com.zendeno.tracking.list.bubble.toTrackingLogin
import com.zendeno.tracking.list.data.TrackingListBanner
import com.zendeno.tracking.list.data.TrackingListViewState
import app.tracking.prompt.TrackingListPromptData
import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.recyclerview.resolvedTrackingTitle
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.repository.toJalraVexDropOffData
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import com.zendeno.tracking.utils.getLiveTrackingDataPair
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalTime
import org.threeten.bp.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
public class TrackingListViewModel @Inject internal constructor(
	private val mainRepository: TrackingListMainRepository,
	private val featureToggleRepository: FeatureToggleRepository,
	private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
	@ApplicationContext private val context: Context,
	private val commonPreferences: CommonPreferences,
	private val preferencesRepository: PreferencesRepository,
	private val trackingCommonRepository: TrackingCommonRepository,
	@IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
	/**
	 * When false, setup starts a load trace and the first collected view state stops it and flips
	 * this to true; passing true to init skips the trace entirely.
	 */
	private var hasReportedListLoadTime = false
	/**
	 * Stays null whenever the load time was already reported, so the stop call in setup's
	 * collector becomes a no-op.
	 */
	private var listLoadTrace: ZendeNoPerformanceTrace? = null
	/**
	 * Assigned only by init; setup, onShareClicked and syncAndGetSysaLor read it, and reading it
	 * earlier throws UninitializedPropertyAccessException.
	 */
	private lateinit var direction: TrackingDirection
	/**
	 * Holds a scroll request whose shipment was not yet listed; the view-state collector consumes
	 * it after the next emission, and a newer request overwrites an older one.
	 */
	private var pendingShipmentId: ShipmentId? = null
	/**
	 * Replaced on every combined emission with the first banner, or null when the banner list is
	 * empty.
	 */
	private var currentBanner: TrackingListBanner? = null
	public var liveTrackingItemOpenOnLoginCandidate: ItemId? = null
	/**
	 * Read by evaluateAndOpenPhotoView, which returns early while it is null and does not clear it
	 * afterwards.
	 */
	public var lukPhotoItemOpenOnLoginCandidate: ItemId? = null
	public var isStarted: Boolean = false
	/**
	 * Starts as a default view state and is replaced wholesale by each emission of the combine in
	 * setup.
	 */
	private val _viewStateFlow = MutableStateFlow(TrackingListViewState())
	public var viewStateFlow: StateFlow<TrackingListViewState> = _viewStateFlow
	/**
	 * Inner lists group the items; every lookup flattens them first. Empty until the combined flow
	 * first emits, and overwritten inside the combine transform before the matching view state is
	 * published.
	 */
	public var shipments: List<List<TrackingItemData>> = emptyList()

	/**
	 * A MutableSharedFlow built with defaults has no replay and no buffer, so an emit with no
	 * collectors is dropped; the init block waits for a subscriber for that reason.
	 */
	private val _openModtogerflexFullScreenPrompt = MutableSharedFlow<Unit>()
	public val openModtogerflexFullScreenPrompt: SharedFlow<Unit> = _openModtogerflexFullScreenPrompt

	/**
	 * Asks once per ViewModel instance whether the Dorvelix full-screen prompt should be
	 * shown, and emits once the screen collects, so the event is not lost.
	 */
	init {
		viewModelScope.launch {
			if (trackingCommonRepository.shouldShowPromptDorvelix()) {
				// Suspends until at least one collector is attached; the wait ends without
				// emitting if viewModelScope is cancelled first.
				_openModtogerflexFullScreenPrompt.subscriptionCount.first { it > 0 }
				_openModtogerflexFullScreenPrompt.emit(Unit)
			}
		}
	}

	/**
	 * Each call launches a fresh set of collectors in viewModelScope, and the direction must be
	 * stored before setup because setup uses it in the trace name and in several repository flows.
	 */
	public fun init(
		direction: TrackingDirection,
		scrollToTop: () -> Unit,
		scrollToShipment: (ShipmentId) -> Unit,
		hasReportedListLoadTime: Boolean = false,
	) {
		this.hasReportedListLoadTime = hasReportedListLoadTime
		this.direction = direction
		setup(scrollToTop, scrollToShipment)
		observeShipmentIdToScrollTo(scrollToShipment)
	}

	/**
	 * Returns null both for an unknown item and before the first list emission, since `shipments`
	 * is empty then.
	 */
	public fun getPostalCode(itemId: ItemId): String? = shipments.flatten().firstOrNull { it.itemId == itemId }?.consigneePostalCode

	public fun getReturnCodeType(itemId: ItemId): ReturnCodeType? {
		return shipments.flatten().firstOrNull { it.itemId == itemId }?.returnCodeType
	}

	/**
	 * Does nothing when the item is not in the current list, so no analytics event is logged for
	 * it.
	 */
	public fun logSysaLorCreate(itemId: ItemId) {
		val itemData = shipments.flatten().firstOrNull { it.itemId == itemId }
		if (itemData != null) {
			SysaLorAnalytics.logCreateSysaLor(
				SysaLorAnalyticsLocation.TrackingList,
				itemId.id,
				mainRepository.getSysaLorType(itemData).analyticsType,
			)
		}
	}

	/**
	 * The mark-as-delivered analytics event, with its leading flag set to true, is logged before
	 * the repository call, so it is recorded even if marking fails.
	 */
	public fun markItemAsDeliveredClicked(
		itemId: ItemId,
		analyticsItemData: TrackingListItemAnalyticsData,
	) {
		viewModelScope.launch {
			TrackingAnalytics.logMarkAsDelivered(
				true,
				analyticsItemData.serviceCode,
				analyticsItemData.nttStatus,
				TrackingAnalytics.MarkAsDeliveredOrigin.TrackingList,
			)
			mainRepository.markItemAsDelivered(itemId)
		}
	}

	/**
	 * Records that the consent popup for the accepted share type was shown; both SydaTix types
	 * share one flag, and any type not matched here is ignored.
	 */
	public fun onAcceptedCodeShare(type: ShareInfoType) {
		when (type) {
			ShareInfoType.SysaLor -> mainRepository.markSysaLorPopupAsShown()
			ShareInfoType.SydatixSigned,
			ShareInfoType.SydatixBankId,
			-> mainRepository.markSydatixPopupAsShown()
			ShareInfoType.HomeDeliverySysaLor -> mainRepository.markHomeDeliverySysaLorPopupAsShown()
			ShareInfoType.PakkeboksCode -> mainRepository.markPakkeboksPopupAsShown()
			ShareInfoType.GenericJalleVanCode -> mainRepository.markGenericJalleVanPopupAsShown()
			else -> {}
		}
	}

	public fun onBannerCloseClicked(banner: TrackingListBanner) {
		viewModelScope.launch {
			mainRepository.markProfileBannerAsSeen()
		}
	}

	/**
	 * Single-item shipments open the flex flow straight away. Any other count shows a dialog whose
	 * continue callback repeats the same two steps. For example, three items with
	 * FlexChangeServicePoint show a ChangeDelivery dialog.
	 */
	public fun onFlexClicked(
		shipmentId: ShipmentId,
		action: TrackingAction,
		preselectedServicePoint: String,
		pickupPointId: String?,
		openFlexFlow: (shipmentId: ShipmentId, preselectedServicePointId: String, pickupPointId: String?) -> Unit,
		displayChangeDeliveryDialog: (dialogType: DeliveryOptionDialogType, senderName: String?, itemCount: Int?, isSplit: Boolean?, onClickContinue: () -> Unit) -> Unit,
	) {
		viewModelScope.launch {
			val itemCount = mainRepository.getItemCountInShipment(shipmentId)
			// Only an exact count of 1 skips the dialog; every other value goes to the dialog
			// branch.
			if (itemCount == 1) {
				mainRepository.addFlurryParametersForFlex()
				openFlexFlow(shipmentId, preselectedServicePoint, pickupPointId)
			} else {
				val senderName = mainRepository.getSenderName(shipmentId)
				// Both change actions share the ChangeDelivery dialog; any other action throws
				// IllegalArgumentException inside the coroutine.
				val dialogType = when (action) {
					TrackingAction.FlexChangeDelivery -> DeliveryOptionDialogType.ChangeDelivery
					TrackingAction.FlexChangeServicePoint -> DeliveryOptionDialogType.ChangeDelivery
					TrackingAction.FlexSelectDeliveryOption -> DeliveryOptionDialogType.SelectDeliveryOption
					else -> throw IllegalArgumentException("Cannot handle click for action $action")
				}
				val isSplit = mainRepository.isSplitShipment(shipmentId)
				// The flurry parameters are added only when the user continues, not when the
				// dialog opens.
				displayChangeDeliveryDialog(dialogType, senderName, itemCount, isSplit, {
					mainRepository.addFlurryParametersForFlex()
					openFlexFlow(shipmentId, preselectedServicePoint, pickupPointId)
				})
			}
		}
	}

	/**
	 * The link-out event is logged first. A single item or a forced fallback loads the fallback
	 * link at once, and otherwise the ChangeDelivery dialog defers it until the user continues.
	 */
	public fun onFlexExternalLinkClicked(
		shipmentId: ShipmentId,
		forceFallbackFlow: Boolean,
		displayChangeDeliveryDialog: (dialogType: DeliveryOptionDialogType, senderName: String?, itemCount: Int?, isSplit: Boolean?, onClickContinue: () -> Unit) -> Unit,
		loadFallbackLink: (ShipmentId) -> Unit,
	) {
		viewModelScope.launch {
			TrackingAnalytics.logFlexLinkout(ProfileAnalytics.DelegateOrigin.TrackingList)
			val itemCount = mainRepository.getItemCountInShipment(shipmentId)
			if (itemCount == 1 || forceFallbackFlow) {
				loadFallbackLink(shipmentId)
			} else {
				val senderName = mainRepository.getSenderName(shipmentId)
				val isSplit = mainRepository.isSplitShipment(shipmentId)
				displayChangeDeliveryDialog(DeliveryOptionDialogType.ChangeDelivery, senderName, itemCount, isSplit, { loadFallbackLink(shipmentId) })
			}
		}
	}

	public fun onInAppMessageDismissClickedCallback(id: String) {
		viewModelScope.launch {
			mainRepository.onInAppMessageDismissClickedCallback(id)
		}
	}

	/**
	 * In edit mode a tap toggles the whole shipment's checked state, carrying its analytics data,
	 * instead of opening the item.
	 */
	public fun onItemClick(
		itemId: ItemId,
		shipmentId: ShipmentId,
		analyticsData: TrackingListShipmentAnalyticsData,
		openItemDetails: (ItemId) -> Unit,
	) {
		if (mainRepository.isEditing()) {
			mainRepository.toggleChecked(CheckedShipment(shipmentId, analyticsData))
		} else {
			onTrackingItemTapped(itemId, analyticsData.direction, openItemDetails)
		}
	}

	/**
	 * Outside edit mode a header click does nothing.
	 */
	public fun onMultiItemShipmentHeaderClicked(
		shipmentId: ShipmentId,
		analyticsData: TrackingListShipmentAnalyticsData,
	) {
		if (mainRepository.isEditing()) {
			mainRepository.toggleChecked(CheckedShipment(shipmentId, analyticsData))
		}
	}

	public fun onOpenPickupCodeClicked(
		itemId: ItemId,
		analyticsItemData: TrackingListItemAnalyticsData,
		openPickupCodeView: (ItemId) -> Unit,
		openDoorCodeView: (ItemId) -> Unit,
	) {
		// Logged synchronously before the lock-type lookup, so the event is recorded even if the
		// coroutine never completes.
		TrackingAnalytics.logBarcode(
			analyticsItemData.barcodeType,
			analyticsItemData.nttStatus,
			analyticsItemData.servicePointId,
			analyticsItemData.servicePointCountryCode,
			TrackingAnalytics.OpenBarcodeLocation.List,
		)
		viewModelScope.launch {
			// A null outer door lock type means the plain pickup code view; any non-null type
			// opens the door code view instead.
			val outerLockType = mainRepository.getBoxOuterDoorLockType(itemId)
			if (outerLockType == null) {
				openPickupCodeView(itemId)
			} else {
				openDoorCodeView(itemId)
			}
		}
	}

	public fun onOpenReturnCodeClicked(itemId: ItemId, openReturnCodeView: (ItemId) -> Unit) {
		viewModelScope.launch {
			openReturnCodeView(itemId)
		}
	}

	/**
	 * Uses `first`, which throws NoSuchElementException when the shipment is not listed, and
	 * force-unwraps the outgoing QR code, so callers must only offer this for shipments that have
	 * one.
	 */
	public fun onOpenReturnCodeClicked(
		itemId: ItemId,
		shipmentId: ShipmentId,
		openPrintShippingLabel: (ItemId, ShipmentId, String, String) -> Unit,
	) {
		val shipment = shipments.flatten().first { it.shipmentId == shipmentId }
		openPrintShippingLabel(itemId, shipmentId, shipment.resolvedTrackingTitle(shipmentId.id), shipment.outgoingQrCode!!)
	}

	/**
	 * Fetches the cancellation link and item count first. A single item, or the None and Find
	 * steps, go straight to the return handler with drop-off data and the handover flag. Other
	 * steps on a multi-item shipment show a dialog.
	 */
	public fun onJalraVexButtonClicked(
		shipmentId: ShipmentId,
		selectionMode: ReturnStep,
		handleReturnClicked: (
			shipmentId: ShipmentId,
			selectionMode: ReturnStep,
			cancellationLink: Uri?,
			dropoffData: DropOffData?,
			isJalleVanHandoverAllowed: Boolean,
		) -> Unit,
		displayChangeDeliveryDialog: (dialogType: DeliveryOptionDialogType, senderName: String?, itemCount: Int?, isSplit: Boolean?, onClickContinue: () -> Unit) -> Unit,
	) {
		viewModelScope.launch {
			val cancellationLink = mainRepository.getJalraVexCancellationLink(shipmentId)
			val itemCount = mainRepository.getItemCountInShipment(shipmentId)
			if (itemCount == 1 ||
				selectionMode == ReturnStep.None ||
				selectionMode == ReturnStep.Find
			) {
				// `first` throws NoSuchElementException if the shipment is not in the current
				// list.
				val trackingItemData = shipments.flatten()
					.first { it.shipmentId == shipmentId }
				val dropoffData = trackingItemData.toJalraVexDropOffData()
				// Takes only the current config value and does not keep observing it.
				val jalleVanConfig = mainRepository.jalleVanConfigFlow.first()
				// When the item carries no consignor country, the user's selected country decides
				// whether handover is allowed.
				val shownCountryCode = trackingItemData.consignorCountryCode
					?: mainRepository.userSelectedCountry().countryCode
				val isJalleVanHandoverAllowed = jalleVanConfig.isHandoverEnabled(
					shownCountryCode,
					trackingItemData.serviceCode,
					trackingItemData.additionalServiceCodes,
				)
				handleReturnClicked(shipmentId, selectionMode, cancellationLink, dropoffData, isJalleVanHandoverAllowed)
			} else {
				val senderName = mainRepository.getSenderName(shipmentId)
				// Only Select, Book and Change map to dialogs here; since None and Find took the
				// branch above, any other step throws.
				val dialogType = when (selectionMode) {
					ReturnStep.Select -> DeliveryOptionDialogType.SelectReturnOption
					ReturnStep.Book -> DeliveryOptionDialogType.BookPickup
					ReturnStep.Change -> DeliveryOptionDialogType.ChangePickup
					else -> throw IllegalArgumentException("Cannot handle click for selection mode $selectionMode")
				}
				val isSplit = mainRepository.isSplitShipment(shipmentId)
				// Continuing from the dialog passes no drop-off data and disallows handover,
				// unlike the single-item path.
				displayChangeDeliveryDialog(
					dialogType, senderName, itemCount, isSplit,
					{ handleReturnClicked(shipmentId, selectionMode, cancellationLink, null, false) },
				)
			}
		}
	}

	/**
	 * Runs blocking checks first, then builds the share text, then picks exactly one outcome from
	 * an ordered list of conditions. buildShareLink may already have shown an error, in which case
	 * the method ends silently.
	 */
	public fun onShareClicked(
		itemId: ItemId,
		showCannotShareJalleVanSendReturn: () -> Unit,
		showCannotShareDKSysaLor: () -> Unit,
		showShareCodeError: (error: ShareCodeError) -> Unit,
		openShareCodeConsent: (type: ShareInfoType, shareLink: String, needsRegistration: Boolean, itemId: ItemId) -> Unit,
		showShareInfoSysaLorDk: (shareLink: String, showPinInfo: Boolean, itemId: ItemId) -> Unit,
		showNoCourierSharingDialog: () -> Unit,
		openShareLink: (shareLink: String) -> Unit,
		showShareCodeNetworkError: (retryShareSysaLor: Boolean) -> Unit,
	) {
		viewModelScope.launch {
			// Force-unwrap throws NullPointerException if the item is not in the current list.
			val trackingItemData = shipments.flatten().firstOrNull { it.itemId == itemId }!!
			val shareData = mainRepository.getShareData(trackingItemData, direction)
			// An active send-return reservation blocks sharing before any link is built.
			if (shareData.hasCurrentJalleVanSendReturnReservation) {
				showCannotShareJalleVanSendReturn()
				return@launch
			}

			// Applies only when the Danish toggle is on, a code exists and the user's country is
			// Denmark; an already shared code then blocks sharing.
			if (featureToggleRepository.isDKSysaLorEnabled() && shareData.sysaLor.hasCode() && commonPreferences.country == ZendeNoCountry.Denmark) {
				if (shareData.sysaLor?.isShared == true) {
					showCannotShareDKSysaLor()
					return@launch
				}
			}

			val isSydatixLetOthersCollectEnabled = featureToggleRepository.sydatixLetOthersCollectEnabled()

			val shareLink = shareData.buildShareLink(
				isSydatixLetOthersCollectEnabled = isSydatixLetOthersCollectEnabled,
				trackingItemData = trackingItemData,
				showShareCodeNetworkError = showShareCodeNetworkError,
				showShareCodeError = showShareCodeError,
			)

			// The requiredRegister flag is worked out before the null-link check, from the live
			// tracking data and the status resolved from it.
			val liveTrackingData = trackingItemData.getLiveTrackingDataPair(
				mainRepository.liveTrackingDataMapFlow(direction).first(),
			)
			// Registration is required when the login data built from the resolved status yields a
			// box register type.
			val requiredRegister = trackingItemData.toTrackingLogin(
				trackingItemData.resolvedTrackingStatus(liveTrackingData),
			).boxRegisterType() != null

			// A null link means buildShareLink has already shown its own error.
			if (shareLink == null) return@launch

			// Branches are tested top to bottom and only the first match runs. For example, a
			// logged-out user at a SydaTix box with the toggle on gets the Login error even if a
			// Swedish code would otherwise open consent.
			when {
				// These first SydaTix branches all require the let-others-collect toggle; with it
				// off, control falls through to the code-type branches.
				!encryptedPreferencesRepository.isLoggedIn() && trackingItemData.isAtSydaTix && isSydatixLetOthersCollectEnabled -> {
					showShareCodeError(ShareCodeError.Login)
				}
				// The needsRegistration argument is the same credentials flag that chose this
				// branch, so it is always true here.
				trackingItemData.hasMyBoxCredentialsToSign && trackingItemData.isAtSydaTix && isSydatixLetOthersCollectEnabled -> {
					openShareCodeConsent(
						ShareInfoType.SydatixBankId,
						shareLink,
						trackingItemData.hasMyBoxCredentialsToSign,
						itemId,
					)
				}
				// The first-time SydaTix consent goes only to the item's owner. When the popup was
				// already confirmed, the next branch still blocks sharing for items the user does
				// not own.
				shareData.sydatixSignedShareData != null && !mainRepository.hasConfirmedSydatixInfoPopup &&
					isSydatixLetOthersCollectEnabled -> {
					if (trackingItemData.isOwnedByUser) {
						openShareCodeConsent(ShareInfoType.SydatixSigned, shareLink, false, trackingItemData.itemId)
					} else {
						showShareCodeError(ShareCodeError.NotOwned)
					}
				}
				shareData.sydatixSignedShareData != null && !trackingItemData.isOwnedByUser &&
					isSydatixLetOthersCollectEnabled -> {
					// Signed by someone else than the current user
					showShareCodeError(ShareCodeError.NotOwned)
				}
				// Registration is checked only after the signed-share ownership checks.
				requiredRegister && trackingItemData.isAtSydaTix && isSydatixLetOthersCollectEnabled -> {
					showShareCodeError(ShareCodeError.Register)
				}
				// A Swedish code shows a consent popup at most once per popup flag, and the flag
				// is chosen by whether the share is for home delivery.
				shareData.sysaLor.hasSwedishSysaLor() && !shareData.isHomeDeliverySysaLor && !mainRepository.hasConfirmedSysaLorInfoPopup -> {
					openShareCodeConsent(ShareInfoType.SysaLor, shareLink, false, itemId)
				}
				shareData.sysaLor.hasSwedishSysaLor() && shareData.isHomeDeliverySysaLor && !mainRepository.hasConfirmedHomeDeliverySysaLorInfoPopup -> {
					openShareCodeConsent(ShareInfoType.HomeDeliverySysaLor, shareLink, false, itemId)
				}
				// The parcel box code popups are chosen by the runtime type of the code object.
				shareData.jalleVanCode is ShareData.PakkeboksCode && !mainRepository.hasConfirmedPakkeboksCodeInfoPopup -> {
					openShareCodeConsent(ShareInfoType.PakkeboksCode, shareLink, false, itemId)
				}
				shareData.jalleVanCode is ShareData.GenericJalleVanCode && !mainRepository.hasConfirmedGenericJalleVanCodeInfoPopup -> {
					openShareCodeConsent(ShareInfoType.GenericJalleVanCode, shareLink, false, itemId)
				}
				// `&&` binds tighter than `||`, so the inner test is (ready for pickup, user not
				// verified and not levelled up) or (Danish code and levelled up). Only the second
				// case shows PIN info. For example, a levelled-up user with a Danish code passes
				// with showPinInfo true.
				!preferencesRepository.currentPreferences().hasShownDkSysaLorShareTutorial &&
					featureToggleRepository.isDKSysaLorEnabled() &&
					shareData.consigneeCountryCode == ZendeNoCountry.Denmark.countryCode &&
					shareData.isLoggedIn &&
					(
						(shareData.trackingStatus == TrackingStatus.ReadyForPickup || shareData.trackingStatus == TrackingStatus.ReadyForPickupRecommended) &&
							shareData.sysaLor?.status == SysaLorStatus.UserNotVerified &&
							!shareData.isUserLevelledUp ||
							(shareData.sysaLor.hasDanishSysaLor() && shareData.isUserLevelledUp)
						) -> {
					showShareInfoSysaLorDk(shareLink, shareData.sysaLor.hasDanishSysaLor() && shareData.isUserLevelledUp, itemId)
				}
				// Reached only when no earlier branch matched, including the tutorial branch.
				featureToggleRepository.isDKSysaLorEnabled() &&
					shareData.consigneeCountryCode == ZendeNoCountry.Denmark.countryCode &&
					shareData.identificationLevel.courierIsNotAllowed -> {
					showNoCourierSharingDialog()
				}
				else -> {
					// All checks passed, open the share dialog
					openShareLink(shareLink)
				}
			}
		}
	}

	/**
	 * With no outer door lock, a MyBox item starts the SydaTix pickup flow and a BigBox item opens
	 * the pickup code. An item that is neither, or is missing from the list, does nothing. Any
	 * lock type opens the door code view.
	 */
	public fun onStepUpSuccessful(
		itemId: ItemId,
		openSydaTixPickupFlow: (sydaTixData: SydaTixIntentData, isV2: Boolean) -> Unit,
		openPickupCodeView: (itemId: ItemId) -> Unit,
		openDoorCodeView: (itemId: ItemId) -> Unit,
	) {
		viewModelScope.launch {
			val outerLockType = mainRepository.getBoxOuterDoorLockType(itemId)
			if (outerLockType == null) {
				val trackingItemData = shipments.flatten().firstOrNull { it.itemId == itemId } ?: return@launch
				if (trackingItemData.isAtMyBox) {
					openSydaTixPickupFlow(
						SydaTixIntentData(itemId, SydaTixType.MyBox, SydaTixMode.Pickup),
						featureToggleRepository.sydaTixV2Enabled(),
					)
				} else if (trackingItemData.isAtBigBox) {
					openPickupCodeView(itemId)
				}
			} else {
				openDoorCodeView(itemId)
			}
		}
	}

	/**
	 * The step-up type is BigBox only when the service point is one; every other item gets MyBox,
	 * and `type` is passed through unchanged.
	 */
	public fun onStepUpClicked(
		type: ShareInfoType? = null,
		itemId: ItemId,
		openStepUpIdentify: (stepUpData: BankIdSigningExtras.StepUp, type: ShareInfoType?) -> Unit,
	) {
		viewModelScope.launch {
			if (mainRepository.isServicePointABigBox(itemId)) {
				openStepUpIdentify(
					BankIdSigningExtras.StepUp(
						itemId,
						BankIdSigningExtras.StepUp.Type.BigBox,
						BankIdSigningExtras.StepUp.Source.List,
					),
					type,
				)
			} else {
				openStepUpIdentify(
					BankIdSigningExtras.StepUp(
						itemId,
						BankIdSigningExtras.StepUp.Type.MyBox,
						BankIdSigningExtras.StepUp.Source.List,
					),
					type,
				)
			}
		}
	}

	public fun onSydaTixOpenClicked(
		itemId: ItemId,
		sydaTixType: SydaTixType,
		openSydaTixFlow: (sydaTixData: SydaTixIntentData, isSydaTixV2: Boolean) -> Unit,
		sydaTixMode: SydaTixMode? = null,
	) {
		// With no explicit mode, the item must have a SydaTix reservation. The force-unwrap throws
		// otherwise, and the mode is mapped from the reservation type, Send or Return.
		val mode = sydaTixMode ?: run {
			val item = shipments.flatten().find { it.itemId == itemId }
			when (item?.sydaTixReservation?.mode!!) {
				BoxReservationMode.Send -> SydaTixMode.DropOffSend
				BoxReservationMode.Return -> SydaTixMode.DropOffReturn
			}
		}
		// Built outside the coroutine, so a missing reservation throws at the call site rather
		// than inside viewModelScope.
		val sydaTixIntentData = SydaTixIntentData(itemId, sydaTixType, mode)
		viewModelScope.launch {
			openSydaTixFlow(sydaTixIntentData, featureToggleRepository.sydaTixV2Enabled())
		}
	}

	/**
	 * Same lookup and force-unwrap rules as the onOpenReturnCodeClicked overload that takes both
	 * ids, but without the item id.
	 */
	public fun openPrintShippingLabelClicked(shipmentId: ShipmentId, openPrintShippingLabel: (ShipmentId, title: String, qrCode: String) -> Unit) {
		val shipment = shipments.flatten().first { it.shipmentId == shipmentId }
		openPrintShippingLabel(shipmentId, shipment.resolvedTrackingTitle(shipmentId.id), shipment.outgoingQrCode!!)
	}

	public fun dismissPhonePrompt() {
		viewModelScope.launch {
			// Stores the current instant as the dismissal time.
			preferencesRepository.update { it.copy(promptPhoneDismissedAtInstant = Instant.now()) }
		}
	}

	/**
	 * Opens the photo only when shouldOpenDeliveryImageView approves it for this item, the user's
	 * level, country and ownership, after a 500 ms pause.
	 */
	public suspend fun evaluateAndOpenPhotoView(openLukPhotoView: (ItemId) -> Unit) {
		val itemId = lukPhotoItemOpenOnLoginCandidate ?: return
		val userCountry = mainRepository.userSelectedCountry()
		val isUserLevelledUp = mainRepository.isUserLevelledUp()
		val isOwnedByUser = isOwner(itemId)
		val shouldOpenLukPhoto = shouldOpenDeliveryImageView(itemId.id, isUserLevelledUp, userCountry, isOwnedByUser)
		if (shouldOpenLukPhoto) {
			// The delay suspends without blocking, and the callback then runs back in the caller's
			// context.
			withContext(ioDispatcher) {
				delay(500)
			}
			openLukPhotoView(itemId)
		}
	}

	public suspend fun evaluateDorvelixPrompt(openDorvelixPromptDialog: (isLevelledUp: Boolean) -> Unit) {
		// Reads one value of each flow and opens the dialog only while the Dorvelix flag reports
		// unsigned.
		if (trackingCommonRepository.isDorvelixUnsigned().first()) {
			openDorvelixPromptDialog(mainRepository.isUserLevelledUp.first())
		}
	}

	public suspend fun getFlexFallbackUrl(shipmentId: ShipmentId): Either<ApiError, Uri> {
		return mainRepository.getFlexFallbackUrl(shipmentId)
	}

	/**
	 * The tutorial flag is saved before refreshing, so it stays set even when the refresh or link
	 * building fails. Each failure is logged and ends the call without calling showShareMenu.
	 */
	public fun syncAndGetSysaLor(
		itemId: ItemId,
		showShareCodeError: (error: ShareCodeError) -> Unit,
		showShareCodeNetworkError: (retryShareSysaLor: Boolean) -> Unit,
		showShareMenu: (shareLink: String) -> Unit,
	) {
		viewModelScope.launch {
			// Force-unwrap throws NullPointerException if the item is not in the current list.
			val trackingItemData = shipments.flatten().firstOrNull { it.itemId == itemId }!!
			preferencesRepository.update { it.copy(hasShownDkSysaLorShareTutorial = true) }
			val refreshResult = mainRepository.refresh()
			if (refreshResult is Either.Error) {
				refreshResult.value.log("Could not refresh after leveling up with mit-id")
				return@launch
			}
			Timber.d("XXX done: ${LocalTime.now()}")
			val shareData = mainRepository.getShareData(trackingItemData, direction)
			// The share data is read again after the refresh; without a code, the call logs and
			// stops.
			if (!shareData.sysaLor.hasCode()) {
				IllegalStateException().log("No collect code after refresh")
				return@launch
			}
			val isSydatixLetOthersCollectEnabled = featureToggleRepository.sydatixLetOthersCollectEnabled()
			val shareLink = shareData.buildShareLink(
				isSydatixLetOthersCollectEnabled = isSydatixLetOthersCollectEnabled,
				trackingItemData = trackingItemData,
				showShareCodeNetworkError = showShareCodeNetworkError,
				showShareCodeError = showShareCodeError,
			)
			// Both null and empty links are logged instead of opening the share menu.
			if (!shareLink.isNullOrEmpty()) {
				showShareMenu(shareLink)
			} else {
				IllegalStateException().log("No shareLink url produced")
			}
		}
	}

	/**
	 * The unchecked cast suppression covers the casts in the combine below, which gets its values
	 * as one untyped array.
	 */
	@Suppress("UNCHECKED_CAST")
	private fun setup(scrollToTop: () -> Unit, scrollToShipment: (ShipmentId) -> Unit) {
		if (!hasReportedListLoadTime) {
			// The trace name ends with the lowercased direction name, so each direction is traced
			// on its own.
			listLoadTrace = ZendeNoPerformanceTrace("tracking_list_load_${direction.name.lowercase()}").apply { start() }
		}
		viewModelScope.launch {
			// Combines the list state, the items and all data needed to build the view state
			combine(
				mainRepository.stateFlow,
				mainRepository.trackingListItems(direction),
				mainRepository.liveTrackingDataMapFlow(direction),
				mainRepository.bannerFlow,
				mainRepository.actionPromptFlow(direction),
				mainRepository.appThemeFlow,
				mainRepository.isDeliveryImageEnabled(),
				mainRepository.jalleVanConfigFlow,
				mainRepository.jalleVanReturnExpiryRefreshFlow,
				mainRepository.isUserLoggedIn(),
				mainRepository.featureToggles,
			) { values ->
				val listState = values[0] as TrackingListState
				val items = values[1] as List<List<TrackingItemData>>
				val liveTrackingDataMap = values[2] as Map<ItemId, LiveTrackingData>
				val banners = values[3] as Pair<List<TrackingListBanner>, List<InAppMessagingData>>
				val prompts = values[4] as List<TrackingListPromptData>
				val appTheme = values[5] as ZendeNoAppTheme
				val isDeliveryImageEnabled = values[6] as Boolean
				val jalleVanConfig = values[7] as JalleVanConfig
				val jalleVanReturnExpiryRefresh = values[8] as Long
				val isLoggedIn = values[9] as Boolean
				val featureToggles = values[10] as FeatureToggles

				// Updated inside the transform, before the new view state is collected, so lookups
				// already see the new items when the screen reacts.
				shipments = items
				currentBanner = banners.first.firstOrNull()

				TrackingListViewState(
					isLoading = false,
					edit = EditMode(listState.editing, listState.checkedShipments),
					shipments = items,
					liveTrackingsMap = liveTrackingDataMap,
					banners = banners.first,
					inAppMessagingBanners = banners.second,
					prompts = prompts,
					appTheme = appTheme,
					deliveryImageEnabled = isDeliveryImageEnabled,
					jalleVanConfig = jalleVanConfig,
					dkSysaLorEnabled = featureToggles.isDKSysaLorEnabled,
					zendeNoCountry = mainRepository.userSelectedCountry(),
					isUserLoggedIn = isLoggedIn,
					featureToggles = featureToggles,
				)
			}.collect { viewState ->
				_viewStateFlow.value = viewState
				// Runs on the first collected state only, stopping the trace once per ViewModel
				// unless init was told it had already been reported.
				if (!hasReportedListLoadTime) {
					listLoadTrace?.stop()
					hasReportedListLoadTime = true
				}
				// A scroll request waiting for its shipment is honoured after the state that may
				// contain it is published, then cleared.
				pendingShipmentId?.let { shipmentId ->
					scrollToShipment(shipmentId)
					pendingShipmentId = null
				}
			}
		}

		viewModelScope.launch {
			// Each emission from the bottom tab click flow scrolls the list to the top.
			mainRepository.bottomTabClickFlow.collect {
				scrollToTop()
			}
		}
		viewModelScope.launch {
			mainRepository.storeShipmentItemsCount()
		}
		viewModelScope.launch {
			// Forwards every emitted value to the repository for as long as viewModelScope lives.
			mainRepository.hasUnvalidatedContactsFlow.collect { hasUnvalidatedContacts ->
				mainRepository.setHasUnvalidatedContactsAt(hasUnvalidatedContacts)
			}
		}
	}

	private fun observeShipmentIdToScrollTo(scrollToShipment: (ShipmentId) -> Unit) {
		viewModelScope.launch {
			mainRepository.shipmentIdToScrollTo.collect { shipmentId ->
				// Scroll right away if the shipment is already listed, otherwise once the list is loaded
				if (shipments.flatten().any { it.shipmentId == shipmentId }) {
					scrollToShipment(shipmentId)
				} else {
					pendingShipmentId = shipmentId
				}
			}
		}
	}

	private fun onTrackingItemTapped(
		itemId: ItemId,
		direction: TrackingAnalyticsDirection,
		openItemDetails: (ItemId) -> Unit,
	) {
		// The tap is logged with the analytics direction before opening details.
		TrackingAnalytics.logTrackingListItemTapped(direction)
		openItemDetails(itemId)
	}

	private suspend fun isOwner(itemIdToCheck: ItemId): Boolean = mainRepository.isUserOwned(itemIdToCheck)

	/**
	 * Produces the text or link to share. A signed SydaTix share needs a shortened URL, and any
	 * failure there returns null after showing a network, login or generic error. Otherwise the
	 * choice falls through, in order, to collect code, parcel box code, the parcel box send-return
	 * text, and finally a plain tracking query string.
	 */
	private suspend fun ShareData.buildShareLink(
		isSydatixLetOthersCollectEnabled: Boolean,
		trackingItemData: TrackingItemData,
		showShareCodeNetworkError: (retryShareSysaLor: Boolean) -> Unit,
		showShareCodeError: (error: ShareCodeError) -> Unit,
	): String? =
		if (sydatixSignedShareData != null && isSydatixLetOthersCollectEnabled) {
			// The signed link carries the shipment id, item id and signed data plus access id, and
			// is shortened through the repository.
			makeShareableSydaTixLink(
				shipmentId.id,
				trackingItemData.itemId.id,
				sydatixSignedShareData!!.data,
				sydatixSignedShareData!!.accessId,
			).let { signedLink ->
				when (val result = mainRepository.getShortenedUrl(signedLink)) {
					is Either.Error -> {
						// Failed shortening shows a network error, with retry set from the error
						// type, to logged-in users and a login error to everyone else, then yields
						// null.
						if (encryptedPreferencesRepository.isLoggedIn()) {
							showShareCodeNetworkError(result.value.isNetworkError)
						} else {
							showShareCodeError(ShareCodeError.Login)
						}
						null
					}
					is Either.Success -> result.value.shortUrl?.let { shortUrl ->
						context.getString(
							R.string.share_let_others_collect_message,
							trackingItemData.servicePointName ?: context.getString(R.string.zendeno),
							makeShareableSydaTixShortEncodedLink(shortUrl),
						)
					}.also {
						// A successful response without a short URL also yields null and shows a
						// network error with retry disabled.
						if (it == null) {
							showShareCodeNetworkError(false)
						}
					}
				}
			}
		} else when {
			// Without a signed SydaTix share, the first available choice wins: collect code, then
			// parcel box code, then send-return text, then a plain tracking query string.
			sysaLor.hasCode() -> makeShareableSysaLorLink(
				shipmentId.id,
				itemId.id,
				sysaLor!!.code,
			)
			jalleVanCode != null -> makeShareableJalleVanCodeLink(
				shipmentId.id,
				itemId.id,
				jalleVanCode!!.code,
			)
			// The send-return share combines the translated SMS text with the item id.
			isEligibleForJalleVanReturn -> makeShareableJalleVanSendReturnLink(
				context.getString(R.string.sysaLor_shareParcelSMS_text), itemId.id)
			else -> makeShareableQueryString(shipmentId.id)
		}
}

/*
 * Decides how a tracked item's collect code is shared, through extension functions on
 * TrackingListViewModel2 that report every outcome only through the callbacks passed in.
 * onShareClicked finds the item in the loaded shipments and fetches its ShareData. It then builds
 * a link through getShareLink and walks an ordered chain of blocking checks and first-time consent
 * popups, stopping at the first that applies and otherwise handing the link to openShareLink.
 * onAcceptedCodeShare records in mainRepository which consent popup was accepted.
 * syncAndGetSysaLor clears the Danish tutorial flag, refreshes repository data and reopens the
 * share menu with a freshly built link.
 */
package com.zendeno.tracking.list.v2.utils

import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.makeShareableSysaLorLink
import com.zendeno.common.utils.makeShareableJalleVanCodeLink
import com.zendeno.common.utils.makeShareableQueryString
import com.zendeno.common.utils.makeShareableSydaTixLink
import com.zendeno.common.utils.makeShareableSydaTixShortEncodedLink
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.courierIsNotAllowed
import com.zendeno.tracking.common.data.SysaLorStatus
import com.zendeno.tracking.common.data.ShareCodeError
import com.zendeno.tracking.common.data.ShareData
import com.zendeno.tracking.common.data.TrackingStatus
import com.zendeno.tracking.common.data.boxRegisterType
import com.zendeno.tracking.common.data.hasCode
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.hasSwedishSysaLor
import com.zendeno.tracking.list.bubble.toTrackingLogin
import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.TrackingListViewModel2
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import com.zendeno.tracking.utils.getLiveTrackingDataPair
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Returns either a bare link or, on the SydaTix path, a localized message that embeds the
 * shortened link. On the SydaTix path, null is returned only after one of the two error callbacks
 * has been called, so callers can stop without reporting anything themselves.
 */
suspend fun TrackingListViewModel2.getShareLink(
    shareData: ShareData,
    isSydatixLetOthersCollectEnabled: Boolean,
    trackingItemData: TrackingItemData,
    showShareCodeNetworkError: (Boolean) -> Unit,
    showShareCodeError: (ShareCodeError) -> Unit,
): String? {
    // Plain links are built locally without a network call; only the SydaTix path needs the
    // shortening service, and it is used only when both signed data exists and the feature is
    // enabled.
    return if (shareData.sydatixSignedShareData == null || !isSydatixLetOthersCollectEnabled) {
        // Picks the first code available: a sysa lor code wins over a jalle van code, so share
        // data holding both yields the sysa lor link. With neither code, the link carries only the
        // shipment id.
        when {
            shareData.sysaLor.hasCode() -> makeShareableSysaLorLink(shareData.shipmentId.id, shareData.itemId.id, shareData.sysaLor!!.code)
            shareData.jalleVanCode != null -> makeShareableJalleVanCodeLink(shareData.shipmentId.id, shareData.itemId.id, shareData.jalleVanCode!!.code)
            else -> makeShareableQueryString(shareData.shipmentId.id)
        }
    } else {
        // Builds the long signed link from the signed data and its accessId, using the item id
        // from trackingItemData rather than from shareData, and sends it to the shortening
        // service.
        when (val response = mainRepository.getShortenedUrl(makeShareableSydaTixLink(shareData.shipmentId.id, trackingItemData.itemId.id, shareData.sydatixSignedShareData!!.data, shareData.sydatixSignedShareData!!.accessId))) {
            is Either.Success -> {
                if (response.value.shortUrl != null) {
                    // When the item has no service point name, the message falls back to the
                    // generic zendeno string.
                    context.getString(
                        R.string.share_let_others_collect_message,
                        trackingItemData.servicePointName ?: context.getString(R.string.zendeno),
                        makeShareableSydaTixShortEncodedLink(response.value.shortUrl!!)
                    )
                } else {
                    // A successful response without a short url is reported as a non-network
                    // failure.
                    showShareCodeNetworkError(false)
                    null
                }
            }

            is Either.Error -> {
                // Logged-in users get the network or other error from the response; logged-out
                // users are asked to log in instead, whatever the failure was.
                if (encryptedPreferencesRepository.isLoggedIn()) {
                    showShareCodeNetworkError(response.value.isNetworkError)
                } else {
                    showShareCodeError(ShareCodeError.Login)
                }
                null
            }
        }
    }
}

/**
 * Marks the popup for the accepted type as shown. Types with no matching popup fall to the else
 * branch and do nothing.
 */
fun TrackingListViewModel2.onAcceptedCodeShare(type: ShareInfoType) {
    when (type) {
        // Both SydaTix consent flavours share one "shown" flag, so confirming either suppresses
        // the signed-share popup afterwards.
        ShareInfoType.SydatixSigned -> mainRepository.markSydatixPopupAsShown()
        ShareInfoType.SydatixBankId -> mainRepository.markSydatixPopupAsShown()
        ShareInfoType.SysaLor -> mainRepository.markSysaLorPopupAsShown()
        ShareInfoType.HomeDeliverySysaLor -> mainRepository.markHomeDeliverySysaLorPopupAsShown()
        ShareInfoType.PakkeboksCode -> mainRepository.markPakkeboksPopupAsShown()
        ShareInfoType.GenericJalleVanCode -> mainRepository.markGenericJalleVanPopupAsShown()
        else -> Unit
    }
}

/**
 * Runs the whole share decision in viewModelScope, so every callback fires from that coroutine.
 * The checks run in a fixed order, and the first one that applies ends the flow with its own
 * callback.
 */
fun TrackingListViewModel2.onShareClicked(
    itemId: ItemId,
    showCannotShareJalleVanSendReturn: () -> Unit,
    showCannotShareDKSysaLor: () -> Unit,
    showShareCodeError: (ShareCodeError) -> Unit,
    openShareCodeConsent: (ShareInfoType, String?, Boolean, ItemId) -> Unit,
    showShareInfoSysaLorDk: (shareLink: String?, hasDanishSysaLor: Boolean, itemId: ItemId) -> Unit,
    showNoCourierSharingDialog: () -> Unit,
    openShareLink: (String) -> Unit,
    showShareCodeNetworkError: (Boolean) -> Unit,
) {

    viewModelScope.launch {
        // Searches all shipment groups for the clicked item by id.
        val data = shipments.flatten().firstOrNull { it.itemId == itemId }!!
        val shareData = mainRepository.getShareData(data, direction)
        // These blocking cases return before any link is built, so neither triggers a shortening
        // request: a pending send-return reservation, or a Danish sysa lor code already shared
        // while the DK feature is on.
        if (shareData.hasCurrentJalleVanSendReturnReservation) {
            showCannotShareJalleVanSendReturn()
            return@launch
        } else if (featureToggleRepository.isDKSysaLorEnabled() && shareData.sysaLor.hasCode() && commonPreferences.country == ZendeNoCountry.Denmark && shareData.sysaLor?.isShared == true) {
            showCannotShareDKSysaLor()
            return@launch
        }
        // Read once and reused for link building and for every later SydaTix check, so they all
        // see the same toggle value.
        val isSydatixLetOthersCollectEnabled = featureToggleRepository.sydatixLetOthersCollectEnabled()
        val shareLink = getShareLink(
            shareData = shareData,
            isSydatixLetOthersCollectEnabled = isSydatixLetOthersCollectEnabled,
            trackingItemData = data,
            showShareCodeNetworkError = showShareCodeNetworkError,
            showShareCodeError = showShareCodeError
        )

        // Takes the current snapshot of the live-tracking map with first() and pairs it with this
        // item to resolve its status.
        val pair = data.getLiveTrackingDataPair(
            mainRepository.liveTrackingDataMapFlow(direction).first()
        )
        // Computed before the null check below so the live-tracking lookup runs even when no link
        // is produced; the result only matters for the SydaTix registration branch.
        val shouldRegister = data.toTrackingLogin(data.resolvedTrackingStatus(pair)).boxRegisterType() != null

        // A null link ends the flow silently; on the SydaTix path the error has already been shown
        // by getShareLink.
        if (shareLink == null) return@launch

        // These SydaTix checks require the toggle on and the item at SydaTix. A logged-out user
        // gets the Login error, and an item with box credentials to sign opens the BankId consent,
        // whose flag argument is always true here.
        if (!encryptedPreferencesRepository.isLoggedIn() && data.isAtSydaTix && isSydatixLetOthersCollectEnabled) {
            showShareCodeError(ShareCodeError.Login)
            return@launch
        } else if (data.hasMyBoxCredentialsToSign && data.isAtSydaTix && isSydatixLetOthersCollectEnabled) {
            openShareCodeConsent(ShareInfoType.SydatixBankId, shareLink, data.hasMyBoxCredentialsToSign, itemId)
            return@launch
        }

        // The first-time SydaTix consent popup is gated on ownership too: a non-owner gets
        // NotOwned instead of the consent screen, so the popup is never marked as shown for
        // someone who cannot share.
        if (shareData.sydatixSignedShareData != null && !mainRepository.hasConfirmedSydatixInfoPopup && isSydatixLetOthersCollectEnabled) {
            if (!data.isOwnedByUser) {
                showShareCodeError(ShareCodeError.NotOwned)
                return@launch
            }
            // data.itemId equals itemId here, because the lookup above matched on it.
            openShareCodeConsent(ShareInfoType.SydatixSigned, shareLink, false, data.itemId)
            return@launch
        }

        // Reached only once the SydaTix popup has been confirmed; ownership is still enforced on
        // every later share.
        if (shareData.sydatixSignedShareData != null && !data.isOwnedByUser && isSydatixLetOthersCollectEnabled) {
            showShareCodeError(ShareCodeError.NotOwned)
            return@launch
        }

        // The Register error applies only when the login derived from the resolved status has a
        // box register type.
        if (shouldRegister && data.isAtSydaTix && isSydatixLetOthersCollectEnabled) {
            showShareCodeError(ShareCodeError.Register)
            return@launch
        }

        // Home-delivery and regular Swedish sysa lor codes each have their own confirmed flag. A
        // home-delivery share with only the regular popup confirmed still opens the
        // HomeDeliverySysaLor consent.
        if (shareData.sysaLor.hasSwedishSysaLor() && !shareData.isHomeDeliverySysaLor && !mainRepository.hasConfirmedSysaLorInfoPopup) {
            openShareCodeConsent(ShareInfoType.SysaLor, shareLink, false, itemId)
            return@launch
        }

        if (shareData.sysaLor.hasSwedishSysaLor() && shareData.isHomeDeliverySysaLor && !mainRepository.hasConfirmedHomeDeliverySysaLorInfoPopup) {
            openShareCodeConsent(ShareInfoType.HomeDeliverySysaLor, shareLink, false, itemId)
            return@launch
        }

        // Only one parcel box consent applies per share, since jalleVanCode holds a single
        // subtype.
        if (shareData.jalleVanCode is ShareData.PakkeboksCode && !mainRepository.hasConfirmedPakkeboksCodeInfoPopup) {
            openShareCodeConsent(ShareInfoType.PakkeboksCode, shareLink, false, itemId)
            return@launch
        } else if (shareData.jalleVanCode is ShareData.GenericJalleVanCode && !mainRepository.hasConfirmedGenericJalleVanCodeInfoPopup) {
            openShareCodeConsent(ShareInfoType.GenericJalleVanCode, shareLink, false, itemId)
            return@launch
        }

        // Loads the current preferences snapshot to check the Danish tutorial flag.
        val prefs: Preferences = preferencesRepository.currentPreferences()
        // The Danish tutorial is shown at most until the flag is set; syncAndGetSysaLor resets
        // it to false so the tutorial appears again after levelling up.
        if (!prefs.hasShownDkSysaLorShareTutorial) {

            // The Danish tutorial needs the DK toggle on, a consignee in Denmark and logged-in
            // share data. If any of these fails, the flow falls through to the final gate.
            if (featureToggleRepository.isDKSysaLorEnabled() && shareData.consigneeCountryCode == ZendeNoCountry.Denmark.countryCode && shareData.isLoggedIn) {
                if (shareData.trackingStatus == TrackingStatus.ReadyForPickup || shareData.trackingStatus == TrackingStatus.ReadyForPickupRecommended) {
                    // Inside this branch isUserLevelledUp is false, so the flag passed to
                    // showShareInfoSysaLorDk is always false.
                    if (shareData.sysaLor?.status == SysaLorStatus.UserNotVerified && !shareData.isUserLevelledUp) {
                        showShareInfoSysaLorDk(shareLink, shareData.sysaLor.hasDanishSysaLor() && shareData.isUserLevelledUp, itemId)
                        return@launch
                    }
                }
                // Also reached when the item is not ready for pickup; the flag passed here is
                // always true.
                if (shareData.sysaLor.hasDanishSysaLor() && shareData.isUserLevelledUp) {
                    showShareInfoSysaLorDk(shareLink, shareData.sysaLor.hasDanishSysaLor() && shareData.isUserLevelledUp, itemId)
                    return@launch
                }
            }
        }

        // Final gate: a Danish consignee whose identification level disallows couriers gets a
        // dialog instead of the link, and every other case opens the share link.
        if (featureToggleRepository.isDKSysaLorEnabled() && shareData.consigneeCountryCode == ZendeNoCountry.Denmark.countryCode && shareData.identificationLevel.courierIsNotAllowed) {
            showNoCourierSharingDialog()
        } else {
            openShareLink(shareLink)
        }
    }
}

/**
 * Used after the user levels up. Failures here are only logged, apart from what getShareLink
 * reports through the callbacks.
 */
internal fun TrackingListViewModel2.syncAndGetSysaLor(
    itemId: ItemId,
    showShareCodeError: (ShareCodeError) -> Unit,
    showShareCodeNetworkError: (Boolean) -> Unit,
    showShareMenu: (String) -> Unit
) {
    viewModelScope.launch {
        val data = shipments.flatten().firstOrNull { it.itemId == itemId }!!
        // Clearing the flag before refreshing means it stays cleared even when the refresh fails.
        preferencesRepository.update { it.copy(hasShownDkSysaLorShareTutorial = false) }
        // Share data is re-read only after a successful refresh. On error the share menu is never
        // opened.
        when (val mainRepositoryResponse = mainRepository.refresh()) {
            is Either.Error -> log(
                mainRepositoryResponse.value,
                "Could not refresh after leveling up with mit-id"
            )
            is Either.Success -> {
                Timber.d("XXX done: ${LocalTime.now()}")
                val shareData = mainRepository.getShareData(data, direction)
                // Continues only if a sysa lor code exists after the refresh, which makes
                // getShareLink build the sysa lor link unless the SydaTix path applies.
                if (shareData.sysaLor.hasCode()) {
                    val shareLink =
                        getShareLink(
                            shareData = shareData,
                            isSydatixLetOthersCollectEnabled = featureToggleRepository.sydatixLetOthersCollectEnabled(),
                            trackingItemData = data,
                            showShareCodeNetworkError = showShareCodeNetworkError,
                            showShareCodeError = showShareCodeError
                        )
                    // An empty link counts as a failure too, so it is logged and the menu is not
                    // shown.
                    if (!shareLink.isNullOrEmpty()) {
                        showShareMenu(shareLink)
                    } else {
                        log(IllegalStateException(), "No shareLink url produced")
                    }
                } else {
                    log(IllegalStateException(), "No collect code after refresh")
                }
            }
        }
    }
}

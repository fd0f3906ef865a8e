/*
 * Shows the pickup codes for one item and handles sharing them. init must run before onStarted,
 * because the first coroutine in onStarted requires a non-null item id. onStarted launches three
 * coroutines in the started scope: one streams pickup codes to the view, one checks the box door
 * lock type and one streams screen brightness. A share click logs an analytics event, builds a
 * link from the code's type, then sends the view to a consent popup, a Danish tutorial or the
 * plain share, depending on model and preference flags. syncAndGetSysaLor refreshes the model and,
 * if the item's QR code now has a code, opens the share menu.
 */
package com.zendeno.tracking.pickupcode.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.makeShareableSysaLorLink
import com.zendeno.common.utils.makeShareableJalleVanCodeLink
import com.zendeno.common.utils.makeShareableQueryString
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.JalleVanCode
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.hasCode
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.hasSwedishSysaLor
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType
import dagger.hilt.android.scopes.ActivityScoped
import java.time.LocalTime
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * With Hilt's activity scope, classes in the same activity that inject this presenter get this one
 * instance, so values stored by init persist across later onStarted calls.
 */
@ActivityScoped
class PickupCodePresenterImpl @Inject constructor(
    model: PickupCodeModel,
    private val preferencesRepository: PreferencesRepository,
) : BasePresenter<PickupCodeView, PickupCodeModel>(model), PickupCodePresenter {

    /**
     * Null until init runs. The pickup-code coroutine fails on null through requireNotNull, while
     * the lock-type coroutine just returns early.
     */
    private var clickedItemId: String? = null
    private var hideBankIdButton: Boolean = false

    override fun onStarted() {
        super.onStarted()

        // A null flow from the model skips collection, so the view then receives no pickup codes.
        startedScope.launch {
            model
                .pickupCodesFlow(requireNotNull(clickedItemId), hideBankIdButton)
                ?.collect { shipments ->
                    view.onPickupCodesLoaded(shipments)
                }
        }

        // The back-to-door-code button appears only when the model reports a lock type. A null
        // lock type leaves the view as it is.
        startedScope.launch {
            val selectedItemId = clickedItemId ?: return@launch

            val boxDoorLockType = model.getBoxOuterDoorLockType(selectedItemId)
            if (boxDoorLockType != null) {
                view.showBackButtonToDoorCode()
            }
        }

        // Brightness updates reach the view only while the started scope is active.
        startedScope.launch {
            model.screenBrightnessFlow.collect { state ->
                view.onBrightnessStateChanged(state)
            }
        }
    }

    /**
     * Stores the values that onStarted and syncAndGetSysaLor read. hideBankIdButton stays
     * false unless set here.
     */
    override fun init(clickedItemId: String, hideBankIdButtonForCleveron: Boolean) {
        this.clickedItemId = clickedItemId
        hideBankIdButton = hideBankIdButtonForCleveron
    }

    /**
     * Each accepted consent type has its own model marker method. Any type not listed records
     * nothing.
     */
    override fun onAcceptedCodeShare(type: ShareInfoType) {
        when (type) {
            ShareInfoType.SydatixSigned -> model.markSydatixPopupAsShown()
            ShareInfoType.SysaLor -> model.markSysaLorPopupAsShown()
            ShareInfoType.PakkeboksCode -> model.markPakkeboksPopupAsShown()
            ShareInfoType.HomeDeliverySysaLor -> model.markHomeDeliverySysaLorPopupAsShown()
            ShareInfoType.GenericJalleVanCode -> model.markGenericJalleVanPopupAsShown()
            else -> {
                // Noop
            }
        }
    }

    override fun onScreenTouch() {
        model.onScreenTouch()
    }

    /**
     * The analytics event is logged before the link is built, so every click is counted, whichever
     * screen it leads to.
     */
    override fun onShareClicked(pickupCode: PickupCode) {
        startedScope.launch {
            DeliveryCodeAnalytics.logShareCode(
                itemId = pickupCode.itemId.id,
                type = pickupCode.toShareType(),
                origin = pickupCode.toShareOrigin()
            )
            // The link is built once, before branching, so every branch hands the view the same
            // link.
            val shareLink = buildShareLink(pickupCode)

            // Branches are checked in order and only the first match runs, so each consent popup
            // takes priority over the Danish tutorial and the plain share. A Swedish QR code is
            // split by isHomeDeliverySysaLor, because each kind has its own confirmation flag.
            when {
                pickupCode is PickupCode.QR &&
                    pickupCode.sysaLor.hasSwedishSysaLor() &&
                    pickupCode.isHomeDeliverySysaLor &&
                    !model.hasConfirmedHomeDeliverySysaLorInfoPopup ->
                    view.openShareCodeConsent(ShareInfoType.HomeDeliverySysaLor, shareLink)

                pickupCode is PickupCode.QR &&
                    pickupCode.sysaLor.hasSwedishSysaLor() &&
                    !pickupCode.isHomeDeliverySysaLor &&
                    !model.hasConfirmedSysaLorInfoPopup ->
                    view.openShareCodeConsent(ShareInfoType.SysaLor, shareLink)

                pickupCode is PickupCode.Pakkeboks &&
                    !model.hasConfirmedPakkeboksCodeInfoPopup ->
                    view.openShareCodeConsent(ShareInfoType.PakkeboksCode, shareLink)

                pickupCode is PickupCode.GenericJalleVan &&
                    !model.hasConfirmedGenericJalleVanCodeInfoPopup ->
                    view.openShareCodeConsent(ShareInfoType.GenericJalleVanCode, shareLink)

                // The Danish tutorial is shown only while the preference flag is false. For
                // example, a Danish code on a levelled-up item gives hasSysaLorAndLevelledUp true,
                // and missing either one gives false.
                pickupCode is PickupCode.QR && pickupCode.isDkSysaLorEnabledAndAvailable -> {
                    val preferences = preferencesRepository.currentPreferences()
                    if (!preferences.hasShownDkSysaLorShareTutorial) {
                        view.openDkSysaLorShareTutorial(
                            shareLink = shareLink,
                            hasSysaLorAndLevelledUp = pickupCode.sysaLor.hasDanishSysaLor() &&
                                pickupCode.isLevelledUp,
                        )
                    } else {
                        view.openShareLink(shareLink)
                    }
                }

                else -> view.openShareLink(shareLink)
            }
        }
    }

    override fun syncAndGetSysaLor(itemId: String) {
        attachedScope.launch {
            // bffV2ModifiedSince is cleared before refresh is called, so the refresh runs with no
            // modified-since value stored.
            preferencesRepository.update { it.copy(bffV2ModifiedSince = null) }
            // On an error result, the failure is logged and the coroutine stops, so no share menu
            // appears.
            val refreshResult = model.refresh()
            if (refreshResult is Either.Error) {
                refreshResult.value.log("Could not refresh after leveling up with mit-id")
                return@launch
            }
            Timber.d("XXX done: ${LocalTime.now()}")

            // Only the first emission is read. A null flow ends the coroutine silently.
            val shipments = model
                .pickupCodesFlow(itemId, hideBankIdButton)
                ?.first() ?: return@launch
            val shipment = shipments.first { it.itemId.id == itemId }

            // An item whose code is not a QR code is logged and no menu is shown.
            if (shipment !is PickupCode.QR) {
                IllegalStateException().log("No pickup code")
                return@launch
            }
            val qrCode = shipment as PickupCode.QR
            // The share menu opens only if the refreshed QR code has a code and the built link is
            // non-empty. Every other outcome is logged.
            if (qrCode.sysaLor.hasCode()) {
                val shareLink = buildShareLink(shipment)
                if (shareLink.isNotEmpty()) {
                    view.showShareMenu(shareLink)
                } else {
                    IllegalStateException().log("No shareLink url produced")
                }
            } else {
                IllegalStateException().log("No collect code after refresh")
            }
        }
    }

    /**
     * Branches are tried in order. A QR code with a code gets a link carrying that code. Failing
     * that, any JalleVanCode gets a link carrying its pinCode. Anything else gets a query string
     * built only from the shipment id.
     */
    private fun buildShareLink(pickupCode: PickupCode) = when {
        pickupCode is PickupCode.QR && pickupCode.sysaLor.hasCode() -> makeShareableSysaLorLink(
            shipmentId = pickupCode.shipmentId.id,
            itemId = pickupCode.itemId.id,
            sysaLor = pickupCode.code
        )
        pickupCode is JalleVanCode -> makeShareableJalleVanCodeLink(
            shipmentId = pickupCode.shipmentId.id,
            itemId = pickupCode.itemId.id,
            jallevanCode = pickupCode.pinCode
        )
        else -> makeShareableQueryString(
            shipmentId = pickupCode.shipmentId.id
        )
    }
}

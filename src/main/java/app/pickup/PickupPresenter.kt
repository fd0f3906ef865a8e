package app.pickup

import app.analytics2.DeliveryCodeLogger
import app.core.LinkUtils
import app.dispatch.doOnFailure
import app.dispatch.doOnSuccess
import app.errorreporting.ErrorUtils
import app.logging.ErrorLogger
import app.preferences.PreferencesRepository
import app.tracking3.PickupPoint2
import app.tracking3.PinCodeProvider
import app.tracking3.isDisplayable
import app.tracking3.isNotDisplayable
import app.tracking3.isNullWithCode
import app.tracking3.isOkWithCode
import com.zendeno.data.ItemId
import java.time.LocalTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pickupcode.shareinfo.ShareType
import presenter.Presenter
import presenter.attachedScope
import presenter.startedScope

/**
 * Sits between the pickup view and its model: it remembers which item the user clicked, loads that
 * item's data once the screen starts, and decides which share screen and link to show for a chosen
 * pickup code.
 */
class PickupPresenter(
    model: PickupContract.Model,
    private val preferencesRepository: PreferencesRepository,
) : Presenter<PickupContract.Model, PickupContract.View>(model), PickupContract.Presenter {

    /**
     * Set only by onItemClicked; onStarted uses it through requireNotNull, so onItemClicked must
     * run before the presenter starts or the first fetch coroutine throws
     * IllegalArgumentException.
     */
    private var clickedItemId: ItemId? = null
    /**
     * Passed unchanged to model.fetchItems, both on start and when refreshing after level-up.
     */
    private var clickedFlag: Boolean = false

    /**
     * Branches are checked in order and the first match builds the link, so a QrServicePoint whose
     * sysaLor is not displayable skips the collect link and may still match the PinCodeProvider
     * branch; a point matching no branch gets a link built from its shipmentId alone.
     */
    private fun shareLinkFor(pickupCode: PickupPoint2): String {
        return when {
            pickupCode is PickupPoint2.QrServicePoint && pickupCode.sysaLor.isDisplayable() ->
                LinkUtils.buildCollectLink(pickupCode.shipmentId, pickupCode.itemId, pickupCode.pinCode)
            pickupCode is PickupPoint2.KeskoServicePoint -> LinkUtils.buildServicePointLink(
                pickupCode.itemId,
                pickupCode.servicePointId,
                pickupCode.accessCodeViewType.toQueryString()
            )
            pickupCode is PinCodeProvider -> LinkUtils.buildJallevanLink(pickupCode.shipmentId, pickupCode.itemId, pickupCode.pinCode)
            else -> LinkUtils.buildShareLink(pickupCode.shipmentId)
        }
    }

    override fun reload() {
        model.reload()
    }

    override fun onStarted() {
        super.onStarted()
        // Three independent coroutines in startedScope feed the view from separate sources, so
        // items, the door-lock warning and pager data can arrive in any order.
        startedScope.launch {
            model.fetchItems(
                requireNotNull(clickedItemId),
                clickedFlag
            )
                .collect { view.showItems(it) }
        }
        startedScope.launch {
            // Unlike the first coroutine, this one returns quietly when no item was clicked.
            val itemId = clickedItemId ?: return@launch
            val hasHitDoorLock = model.fetchDoorLock(itemId) != null
            if (hasHitDoorLock) view.showDoorLockWarning()
        }

        startedScope.launch {
            model.pickupPages().collect {
                view.showPagerData(it)
            }
        }
    }

    override fun onActionSelected(type: ShareType) {
        // Any other share type, such as KeskoSPCode, is ignored here.
        when (type) {
            ShareType.GenericJalleVanCode -> model.openGenericJalleVanCode()
            ShareType.PakkeboksCode -> model.openPakkeboksCode()
            ShareType.SysaLor -> model.openSysaLor()
            ShareType.HomeDeliverySysaLor -> model.openHomeDeliverySysaLor()
            ShareType.SydatixSigned -> model.openSydatixSigned()
            else -> Unit
        }
    }

    /**
     * Only stores the values; nothing is fetched until the next onStarted.
     */
    override fun onItemClicked(clickedItemId: ItemId, isEditable: Boolean) {
        this.clickedItemId = clickedItemId
        clickedFlag = isEditable
    }

    /**
     * The share is logged and the link is built before a screen is chosen, so every branch below
     * receives the same link.
     */
    override fun onPickupCodeSelected(pickupCode: PickupPoint2) {
        startedScope.launch {
            DeliveryCodeLogger.logTrackingShare(pickupCode.itemId, pickupCode.locationType, pickupCode.bluetoothState)

            val shareLink = shareLinkFor(pickupCode)

            // The first true condition wins, so order matters. For example, a QrServicePoint with
            // sysaLor null-with-code and isHomeDeliverySysaLor true, while home delivery is
            // blocked, fails the first branch. It also fails the third, because that one needs
            // !isHomeDeliverySysaLor. It then reaches the tutorial check or falls to showPickup.
            when {
                pickupCode is PickupPoint2.QrServicePoint
                    && pickupCode.sysaLor.isNullWithCode() && pickupCode.isHomeDeliverySysaLor && !model.isHomeDeliveryBlocked() -> view.showSysaLor(ShareType.HomeDeliverySysaLor, shareLink)

                // This case passes true as the third argument, unlike the other SysaLor branches.
                pickupCode is PickupPoint2.QrServicePoint
                    && pickupCode.sysaLor.isNotDisplayable()
                    && pickupCode.isEligibleForBankId
                    && pickupCode.isOwnedByUser
                    && !pickupCode.isDenmark
                -> view.showSysaLor(ShareType.SysaLor, shareLink, true)

                pickupCode is PickupPoint2.QrServicePoint
                    && pickupCode.sysaLor.isNullWithCode() && !pickupCode.isHomeDeliverySysaLor && !model.isSysaLorBlocked() -> view.showSysaLor(ShareType.SysaLor, shareLink)

                pickupCode is PickupPoint2.PakkeboksPoint && !model.isPakkeboksBlocked() -> view.showSysaLor(ShareType.PakkeboksCode, shareLink)

                pickupCode is PickupPoint2.GenericJalleVanPoint && !model.isGenericJalleVanBlocked() -> view.showSysaLor(ShareType.GenericJalleVanCode, shareLink)

                // Only shown while the share tutorial has not been seen yet
                pickupCode is PickupPoint2.QrServicePoint
                    && pickupCode.isDkSysaLorEnabledAndAvailable
                    && !preferencesRepository.readData().hasShownDkSysaLorShareTutorial -> {
                    // The spinner is shown only when the code is OK and the point is already
                    // levelled up.
                    val showSpinner = pickupCode.sysaLor.isOkWithCode() && pickupCode.isLevelledUp
                    view.showPickupCode(shareLink, showSpinner)
                }

                pickupCode is PickupPoint2.KeskoServicePoint && !model.isKeskoBlocked() -> view.showSysaLor(ShareType.KeskoSPCode, shareLink)

                else -> view.showPickup(shareLink)
            }
        }
    }

    /**
     * Runs in attachedScope, so it needs only an attached view, not a started one.
     */
    override fun refreshAfterLevelUp(itemId: ItemId) {
        attachedScope.launch {
            // pendingLevelUp is cleared before the refresh, so it stays cleared even when the
            // refresh fails.
            preferencesRepository.updatePreferences {
                it.copy(
                    pendingLevelUp = null
                )
            }
            model.refreshPickup()
                .doOnFailure {
                    ErrorUtils.reportError(
                        it,
                        "Could not refresh after leveling up with mit-id"
                    )
                }
                .doOnSuccess {
                    ErrorLogger.log("XXX done: ${LocalTime.now()}")
                    // Takes the first emitted list and picks the item with the same id; first with
                    // a predicate throws NoSuchElementException when no entry matches.
                    val pickup = model
                        .fetchItems(
                            itemId,
                            clickedFlag
                        )
                        .first().first {
                            it.itemId == itemId
                        }
                    // Only QR service points can yield a collect link after level-up, so any other
                    // type is reported and the share is dropped.
                    if (pickup !is PickupPoint2.QrServicePoint) {
                        ErrorUtils.reportError(
                            IllegalStateException(),
                            "No pickup code"
                        )
                        return@doOnSuccess
                    }
                    if ((pickup as PickupPoint2.QrServicePoint)
                            .sysaLor.isDisplayable()
                    ) {
                        val shareLink = shareLinkFor(pickup)
                        // An empty link is reported instead of being passed to the view.
                        if (shareLink.isNotEmpty()) {
                            view.showShareLink(shareLink)
                        } else {
                            ErrorUtils.reportError(
                                IllegalStateException(),
                                "No shareLink url produced"
                            )
                        }
                    } else {
                        ErrorUtils.reportError(
                            IllegalStateException(),
                            "No collect code after refresh"
                        )
                    }
                }
        }
    }
}

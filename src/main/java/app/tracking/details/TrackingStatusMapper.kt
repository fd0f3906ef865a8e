/*
 * Packs a persisted item's properties and the caller's flags into one TrackingLogin, mixing
 * passed-in values with values read from the item.
 */
package app.tracking.details

import app.tracking3.TrackingLogin
import app.tracking3.TrackingStatus
import app.config3.FeatureToggles

/**
 * Mapper functions for the type PersistedDetailsItem
 */


internal fun PersistedDetailsItem.toStatusData(
    status: TrackingStatus,
    isLoggedIn: Boolean,
    psItem: Boolean,
    swpItem: Boolean,
    nbxItem: Boolean,
    pkbItem: Boolean,
    doorCodeFails: Boolean,
    showModal: Boolean,
    boxGo: Boolean,
    bigBoxItem: Boolean,
    inMail: Boolean,
    featureToggles: FeatureToggles,
    parcelCabinetItem: Boolean,
    parcelCabinetErrorDialog: Boolean,
): TrackingLogin {
    // Arguments are positional, so their order must match TrackingLogin's constructor; both
    // feature toggles are negated, so an enabled toggle is passed as false, and
    // hasSecondaryActions runs on every call.
    return TrackingLogin(
        status,
        isLoggedIn,
        swpItem,
        psItem,
        nbxItem,
        pkbItem,
        boxGo,
        bigBoxItem,
        inMail,
        hasSecondaryActions(this),
        jalleVanCode,
        direction,
        doorCodeFails,
        showModal,
        sydaTixAccessKeyStatus,
        isConsigneeEmailExists,
        isConsigneePhoneNumberExists,
        !featureToggles.lahiboksiEnabled,
        !featureToggles.bigBoxEnabled,
        parcelCabinetItem,
        isSydaTixPending,
        parcelCabinetErrorDialog,
    )
}

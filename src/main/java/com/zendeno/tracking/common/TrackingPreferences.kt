/*
 * Declares mutable boolean flags recording which info popups the user has confirmed, plus whether
 * the set-all-shipments popup should still show.
 */
package com.zendeno.tracking.common

interface TrackingPreferences {
    var hasConfirmedSysaLorInfoPopup: Boolean
    var hasConfirmedHomeDeliverySysaLorInfoPopup: Boolean
    var hasConfirmedPakkeboksCodeInfoPopup: Boolean
    var hasConfirmedGenericJalleVanCodeInfoPopup: Boolean
    var shouldShowSetAllShipmentsPopup: Boolean
    var hasConfirmedSydatixSignedInfoPopup: Boolean
}

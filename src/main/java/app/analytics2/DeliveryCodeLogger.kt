/*
 * Reports delivery-code and share events to ZendeNoAnalytics, each as one named event with the
 * item id plus the strings of two enum values. Callers pick a CodeType or ShareType and an origin
 * enum. The enum's loggingString, not its Kotlin name, goes into the "type" and "location"
 * parameters. Renaming an entry therefore leaves the reported value unchanged, while editing its
 * string changes it.
 */
package app.analytics2

import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.analytics.param

object DeliveryCodeLogger {

    /**
     * Where a code was shown; its string fills the "location" parameter of the two code-shown
     * events.
     */
    enum class CodeOrigin(val loggingString: String) {
        TrackingDetails(loggingString = "tracking_details"),
        TrackingList(loggingString = "tracking_list"),
        DeliveryCodeCarousel(loggingString = "carousel")
    }

    /**
     * Kind of code shown; Kotlin names do not always match the reported strings (GenericJalleVan
     * reports "generic_parcel_box"), so search by string when matching reports to entries.
     */
    enum class CodeType(val loggingString: String) {
        Pakkeboks(loggingString = "pakkeboks"),
        GenericJalleVan(loggingString = "generic_parcel_box"),
        CleveronItemId(loggingString = "cleveron_item_id"),
        CleveronSysaLor(loggingString = "parcel_cabinet_collect_code"),
        CleveronPinCode(loggingString = "parcel_cabinet_pin_code"),
        BigBoxQRCode(loggingString = "big_box"),
        ServicePoint(loggingString = "service_point_item_id"),
        HomeSysaLor(loggingString = "home_collect_code"),
        ServicePointSysaLor(loggingString = "service_point_collect_code"),
        ServicePointPinCode(loggingString = "service_point_pin_code"),
        /**
         * SysaLor here and ShareType.SysaLor share the string "collect_code" but are
         * separate enums and are never interchangeable.
         */
        SysaLor(loggingString = "collect_code")
    }

    /**
     * JalleVanCode logs "jallevan_code", the same value as ShareType.JalleVanCode, though one
     * fills "location" and the other "type".
     */
    enum class ShareOrigin(val loggingString: String) {
        QR(loggingString = "barcode"),
        JalleVanCode(loggingString = "jallevan_code")
    }

    enum class ShareType(val loggingString: String) {
        Analog(loggingString = "analog"),
        SysaLor(loggingString = "collect_code"),
        JalleVanCode(loggingString = "jallevan_code"),
        QrReturns(loggingString = "qr_returns")
    }

    /**
     * Uses the same three parameter keys as logTrackingReturnsCodeShown, so the two events differ
     * only by event name.
     */
    fun logDeliveryCodeShown(itemId: String, type: CodeType, origin: CodeOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.DeliveryCodeShown.eventName) {
            param("item_id", itemId)
            param("type", type.loggingString)
            param("location", origin.loggingString)
        }
    }

    fun logTrackingReturnsCodeShown(itemId: String, type: CodeType, origin: CodeOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingReturnsCodeShown.eventName) {
            param("item_id", itemId)
            param("type", type.loggingString)
            param("location", origin.loggingString)
        }
    }

    /**
     * Same three keys as the code-shown events, but "type" and "location" here come from ShareType
     * and ShareOrigin.
     */
    fun logTrackingShare(itemId: String, type: ShareType, origin: ShareOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingShare.eventName) {
            param("item_id", itemId)
            param("type", type.loggingString)
            param("location", origin.loggingString)
        }
    }
}

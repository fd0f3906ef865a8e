/*
 * Sends delivery-code and share events through ZendeNoAnalytics, each carrying item_id, a type and
 * a location taken from the enums' loggingString values. The shown and returns-code-shown calls
 * take the same enums and differ only in the event they send. Nothing here keeps state or filters
 * repeats.
 */
package com.zendeno.common.analytics

object DeliveryCodeAnalytics {

    enum class ShownType(val loggingString: String) {
        Pakkeboks("pakkeboks"),
        GenericJalleVan("generic_parcel_box"),
        CleveronItemId("cleveron_item_id"),
        CleveronSysaLor("parcel_cabinet_collect_code"),
        CleveronPinCode("parcel_cabinet_pin_code"),
        BigBoxQRCode("big_box"),
        ServicePoint("service_point_item_id"),
        HomeSysaLor("home_collect_code"),
        ServicePointSysaLor("service_point_collect_code"),
        ServicePointPinCode("service_point_pin_code"),
        SysaLor("collect_code")
    }

    enum class ShownOrigin(val loggingString: String) {
        TrackingDetails("tracking_details"),
        TrackingList("tracking_list"),
        DeliveryCodeCarousel("carousel")
    }

    enum class ShareType(val loggingString: String) {
        Analog("analog"),
        /**
         * Sends the same "collect_code" text as ShownType.SysaLor, so only the event tells a share
         * apart from a display.
         */
        SysaLor("collect_code"),
        JalleVanCode("jallevan_code"),
        QrReturns("qr_returns")
    }

    enum class ShareOrigin(val loggingString: String) {
        QR("barcode"),
        /**
         * Uses the same text as ShareType.JalleVanCode, but it is sent as the location, not the
         * type.
         */
        JalleVanCode("jallevan_code")
    }

    fun logDeliveryCodeShown(
        itemId: String,
        type: ShownType,
        origin: ShownOrigin
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.DeliveryCodeShown) {
            param("item_id", itemId)
            param("type", type.loggingString)
            // The origin goes under the key "location"; the share and returns calls use the same
            // key.
            param("location", origin.loggingString)
        }
    }

    fun logShareCode(itemId: String, type: ShareType, origin: ShareOrigin) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingShare) {
            param("item_id", itemId)
            param("type", type.loggingString)
            param("location", origin.loggingString)
        }
    }

    fun logTrackingReturnsCodeShown(
        itemId: String,
        type: ShownType,
        origin: ShownOrigin
    ) {
        ZendeNoAnalytics.log(AnalyticsEvent.TrackingReturnsCodeShown) {
            param("item_id", itemId)
            param("type", type.loggingString)
            param("location", origin.loggingString)
        }
    }
}

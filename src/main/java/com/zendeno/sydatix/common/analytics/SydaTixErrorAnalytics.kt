/*
 * Lists error kinds for analytics, each carrying the fixed snake_case string that is logged for
 * it.
 */
package com.zendeno.sydatix.common.analytics

enum class SydaTixErrorAnalytics(val loggingString: String) {
    CompartmentOpenFail("compartment_open_fail"),
    BluetoothUnsupported("bluetooth_unsupported"),
    NoConnection("no_connection"),
    TechnicalIssues("technical_issues"),
    ParcelDidNotFit("parcel_did_not_fit"),
}

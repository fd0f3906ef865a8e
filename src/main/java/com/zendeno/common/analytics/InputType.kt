/*
 * Pairs each input kind with a fixed string value; only Url's value is upper case.
 */
package com.zendeno.common.analytics

enum class InputType(val value: String) {
    Barcode("barcode"),
    Url("URL"),
    ParcelNumber("parcel_number")
}

/*
 * Shipment service kinds, each carrying a lowercase analyticsName string.
 */
package com.zendeno.jalravex.data

enum class JalraVexServiceType(val analyticsName: String) {
    Parcel("parcel"),
    Pallet("pallet"),
    Groupage("groupage")
}

/*
 * Derives a shipment's destination time zone from the consignee's country code, normalised through
 * the shared delivery-country lookup.
 */
@file:JvmName("TIShipmentKt")

package com.zendeno.network.ntt.data

import com.zendeno.common.utils.getDeliveryCountryCode
import org.threeten.bp.ZoneId

/**
 * A null consignee, address or code, or any code besides the four listed, falls back to the system
 * default zone.
 */
val TIShipment.destinationTimeZone: ZoneId
    get() = when (consignee?.address?.countryCode?.toIsoCountryCode()) {
        "DK" -> ZoneId.of("Europe/Copenhagen")
        "FI" -> ZoneId.of("Europe/Helsinki")
        "NO" -> ZoneId.of("Europe/Oslo")
        "SE" -> ZoneId.of("Europe/Stockholm")
        else -> ZoneId.systemDefault()
    }

fun String.toIsoCountryCode(): String = getDeliveryCountryCode(this)

/*
 * Carries an item's delivery service point: its ID, country, optional name and address, and
 * boolean type flags.
 */
package com.zendeno.tracking.pickupcode.repository

/**
 * Only name and address may be null; address defaults to null when omitted.
 */
data class PickupServicePoint(
    val servicePointId: String,
    val countryCode: String,
    val isPakkeboks: Boolean,
    val isGenericJalleVan: Boolean,
    val isCodeJalleVan: Boolean,
    val isSydatix: Boolean,
    val isBigBox: Boolean,
    val name: String?,
    val address: String? = null,
)

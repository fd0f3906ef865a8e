/*
 * Holds one account's stored session, contact, address and key-pair values as an immutable record.
 * Every field except residenceType is nullable and defaults to null, so a default instance means
 * no stored account.
 */
package com.zendeno.common.preferences.encrypted

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate

/**
 * All properties are read-only, so changes are made by building a new instance with copy().
 */
data class AccountPreferences(
    val userId: String? = null,
    val accessToken: String? = null,
    val accessTokenExpiry: Instant? = null,
    val refreshToken: String? = null,
    val userEmail: String? = null,
    val userPhone: String? = null,
    val mostRecentPaymentId: String? = null,
    val partyId: String? = null,
    val dateOfBirth: LocalDate? = null,
    val firstName: String? = null,
    val familyName: String? = null,
    val userAddress: UserAddress? = null,
    val residenceType: ResidenceType = ResidenceType.House,
    val privateKey: String? = null,
    val publicKey: String? = null,
    val certificateRenewal: Instant? = null,
    val certificateExpiry: Instant? = null,
)

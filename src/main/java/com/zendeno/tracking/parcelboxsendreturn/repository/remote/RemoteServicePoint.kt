package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The service point a parcel box stands at, with the capacity of each compartment size. Address
 * and country fields map to snake_case keys; only the second address line may be absent or null.
 */
@Serializable
internal data class RemoteServicePoint(
    val name: String,
    @SerialName("address_1")
    val address1: String,
    @SerialName("address_2")
    val address2: String? = null,
    val city: String,
    val zip: String,
    @SerialName("country_iso")
    val countryIso: String,
    val capacity: List<RemoteCapacity>,
)

/*
 * Serializable service point with a nested delivery address; only the id and country code are
 * non-null.
 */
package com.zendeno.ost.api.cart

import kotlinx.serialization.Serializable

@Serializable
data class RemoteCustomServicePoint(
  val servicePointId: String,
  val name: String?,
  val deliveryAddress: DeliveryAddress
) {

  @Serializable
  data class DeliveryAddress(
    val streetName: String?,
    val streetNumber: String?,
    val postalCode: String?,
    val city: String?,
    val countryCode: String
  ) {

    /**
     * Empty companion lets extensions be declared on DeliveryAddress itself.
     */
    companion object
  }

  companion object
}

/*
 * Holds one localized name for a mode of delivery in one language, and since every field is a
 * plain String it has no column Adapter.
 */
package com.zendeno.persistence

data class FlexModeOfDeliveryNameTranslation(
  val modeOfDelivery: String,
  val language: String,
  val localizedName: String
) {
  override fun toString(): String = """
  |FlexModeOfDeliveryNameTranslation [
  |  modeOfDelivery: $modeOfDelivery
  |  language: $language
  |  localizedName: $localizedName
  |]
  """.trimMargin()
}

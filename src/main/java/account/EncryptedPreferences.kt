/*
 * Groups the prod and at account preferences with a lock flag.
 */
package account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true, generator = "kotshi")
data class EncryptedPreferences(
  val prod: AccountPreferences = AccountPreferences(),
  val at: AccountPreferences = AccountPreferences(),
) {
  /**
   * Declared outside the constructor, so copy() resets it to false.
   */
  var locked = false
}

/*
 * Keeps two separate account profiles, prod and at, in one persisted value.
 */
package com.zendeno.common.preferences.encrypted

data class EncryptedPreferences(
    val prod: AccountPreferences = AccountPreferences(),
    val at: AccountPreferences = AccountPreferences(),
) {
    internal var requiresMigration = false
}

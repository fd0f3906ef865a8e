/*
 * Reads whether the account is logged in from account preferences.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.common.preferences.encrypted.isLoggedIn

internal class LoggedInCheck {
    operator fun invoke(preferences: AccountPreferences): Boolean = preferences.isLoggedIn
}

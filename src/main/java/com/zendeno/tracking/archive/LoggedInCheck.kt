/*
 * Suspending check that reports whether the given account preferences show a logged-in user.
 */
package com.zendeno.tracking.archive

import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.common.preferences.encrypted.isLoggedIn

internal class LoggedInCheck {
  suspend operator fun invoke(preferences: AccountPreferences): Boolean {
    return preferences.isLoggedIn()
  }
}

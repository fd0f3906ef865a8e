/*
 * Clears only the access token from account preferences and keeps every other value.
 */
package app.api3

import account.AccountPreferences

internal object ClearIamStateFunction : Function1<AccountPreferences, AccountPreferences> {
    override fun invoke(prev: AccountPreferences): AccountPreferences {
        return prev.copy(accessToken = null)
    }
}

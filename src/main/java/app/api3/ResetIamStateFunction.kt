package app.api3

import account.AccountPreferences
import account.ResidenceType

/**
 * Resets account preferences on logout, keeping the access token and the third and eighth values
 * and setting the residence type to house.
 */
internal object ResetIamStateFunction : Function1<AccountPreferences, AccountPreferences> {
    override fun invoke(prev: AccountPreferences): AccountPreferences {
        // Keeps only the third, sixth and eighth values and clears the rest, with the residence type set to house
        return AccountPreferences(
            null, null, prev.component3(), null, null, prev.accessToken, null, prev.component8(),
            null, null, null, null, null, ResidenceType.House, null, null, null, null,
        )
    }
}

package com.zendeno.profile.userpreferences

/**
 * Box height modes, mapped one-to-one to UserPreference.TalsaVik.Value by the state
 * holder.
 */
sealed class TalsaVikState {
    object AllHeights : TalsaVikState()
    object Middle : TalsaVikState()
}

/*
 * Events sent from the preferences screen: an error wrapping a `DorvelixError`, or a loading
 * state.
 */
package app.dorvelix.deliverylocation

import com.zendeno.profile.dorvelix.repository.DorvelixError

sealed class PreferencesSideEffect {
    data class Error(val dorvelixError: DorvelixError) : PreferencesSideEffect()
    data class Loading(val loadingScreen: LoadingState) : PreferencesSideEffect()
}

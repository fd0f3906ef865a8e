/*
 * Bottom-sheet view states, where only sign-in carries data (a country) and default and details
 * carry none.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import com.zendeno.common.utils.ZendeNoCountry

sealed class BottomSheetViewState {
    data class SignIn(val country: ZendeNoCountry) : BottomSheetViewState()
    object Default : BottomSheetViewState()
    object Details : BottomSheetViewState()
}

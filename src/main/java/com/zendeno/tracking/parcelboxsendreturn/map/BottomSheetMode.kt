/*
 * Bottom-sheet modes: the default, or detail or sign-in for one service point and country code.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

sealed class BottomSheetMode {
    object Default : BottomSheetMode()
    data class Detail(val servicePointId: String, val countryCode: String) : BottomSheetMode()
    data class SignIn(val servicePointId: String, val countryCode: String) : BottomSheetMode()
}

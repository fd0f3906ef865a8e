/*
 * Hides a sheet by setting the shared visibility flag to false, just as DismissAccessibilitySheet
 * does.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.runtime.MutableState

internal class HideSheetAction(private val sheetVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        sheetVisible.value = false
    }
}

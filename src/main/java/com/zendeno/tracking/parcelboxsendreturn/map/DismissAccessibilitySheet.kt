/*
 * Closes the accessibility sheet by writing false into the shared visibility state that
 * composables read.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.runtime.MutableState

internal class DismissAccessibilitySheet(private val sheetVisible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        sheetVisible.value = false
    }
}

/*
 * Hides the bottom sheet and then passes the selected string to the callback, in that order,
 * inside the given coroutine scope.
 */
package com.zendeno.ost.selectproduct.compose

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles selection of text
 */
internal class TextSelectionHandler(
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
    private val callback: (String) -> Unit,
) {

    fun onTextSelected(string: String) {
        scope.launch {
            state.hide()
            callback(string)
        }
    }
}

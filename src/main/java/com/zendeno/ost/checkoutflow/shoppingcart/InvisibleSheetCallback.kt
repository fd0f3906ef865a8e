/*
 * Runs onInvisible only when the bottom sheet reports it is no longer visible.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.material.ModalBottomSheetState

private class InvisibleSheetCallback(
    private val sheetState: ModalBottomSheetState,
    private val onInvisible: () -> Unit,
) {
    suspend operator fun invoke(){
        if (!sheetState.isVisible) {
            onInvisible()
        }
    } }

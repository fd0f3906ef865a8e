/*
 * Hides the sign-in sheet first, then asks the detail view model to reserve, passing false as its
 * argument.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.runtime.MutableState
import com.zendeno.tracking.parcelboxsendreturn.detail.DropOffDetailViewModel

internal class ReserveAction(
    private val model: DropOffDetailViewModel,
    private val signInSheetState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setSignInSheetVisible(signInSheetState, false)
        model.onReserveClicked(false)
    }
}

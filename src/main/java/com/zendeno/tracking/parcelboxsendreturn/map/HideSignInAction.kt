/*
 * Function object that, when invoked, clears the sign-in sheet visibility flag through the shared
 * helper.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.runtime.MutableState

internal class HideSignInAction(
    private val signInSheetState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setSignInSheetVisible(signInSheetState, false)
    }
}

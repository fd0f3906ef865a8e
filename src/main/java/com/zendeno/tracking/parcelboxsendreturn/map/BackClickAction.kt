/*
 * Decides what a back press closes. It closes at most one thing per call, picked by a fixed
 * priority, and launches sheet animations in the given coroutine scope.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.material.BottomSheetState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Closes the first visible overlay; otherwise collapses or hides the sheets.
internal class BackClickAction(
    private val viewState: DropOffViewState,
    private val sheetState: BottomSheetState,
    private val scope: CoroutineScope,
    private val listSheetState: MutableState<Boolean>,
    private val overlayState: MutableState<Boolean>,
    private val signInSheetState: MutableState<Boolean>,
    private val permissionSheetState: MutableState<Boolean>,
    private val modalSheetState: ModalBottomSheetState,
) : () -> Unit {
    /**
     * Only the first true branch runs. With both the list sheet and the sign-in sheet open, one
     * press closes the list and a second press closes the sign-in sheet.
     */
    override fun invoke() {
        when {
            isListSheetVisible(listSheetState) -> {
                setListSheetVisible(listSheetState, false)
            }
            isOverlayVisible(overlayState) -> {
                setPermissionSheetVisible(overlayState, false)
            }
            isSignInSheetVisible(signInSheetState) -> {
                setSignInSheetVisible(signInSheetState, false)
            }
            isPermissionSheetVisible(permissionSheetState) -> {
                setOverlayVisible(permissionSheetState, false)
            }
            // Reached when none of the four flags reads as visible; a default sheet that is
            // already collapsed is left as is, so the press has no effect.
            viewState.bottomSheetViewState is BottomSheetViewState.Default -> {
                when {
                    sheetState.isExpanded -> {
                        scope.launch { sheetState.collapse() }
                    }
                    else -> Unit
                }
            }
            else -> scope.launch { modalSheetState.hide() }
        }
    }
}

/*
 * Holds a segment control's current and target page in Compose snapshot state, so composables that
 * read either page recompose when it changes. The page count is fixed at construction, and the
 * companion saver carries all three values across recreation.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

class SegmentControllerPagerState(
    val pageCount: Int,
    currentPage: Int = 0,
    targetPage: Int = currentPage
) {


    var currentPage: Int
        get() = currentPageState.value
        set(page) {
            // Writes only on a real change, and stores the page as given, with no check against
            // pageCount.
            if (page != currentPageState.value) {
                currentPageState.value = page
            }
        }
    var targetPage: Int
        get() = targetPageState.value
        set(page) {
            if (page != targetPageState.value) {
                targetPageState.value = page
            }
        }


    private val currentPageState: MutableState<Int> = mutableStateOf(currentPage)


    private val targetPageState: MutableState<Int> = mutableStateOf(targetPage)

    companion object {
        // Saves the values in the order count, current, target; restore reads indexes 0 to 2, so
        // both lambdas must keep that order.
        internal val Saver: Saver<SegmentControllerPagerState, *> = listSaver(
            save = { listOf(it.pageCount, it.currentPage, it.targetPage) },
            restore = { SegmentControllerPagerState(it[0], it[1], it[2]) }
        )
    }
}

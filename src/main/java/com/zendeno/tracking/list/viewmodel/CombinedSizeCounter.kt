/*
 * Returns the total size of three item lists; sizes 2, 0 and 5 give 7.
 */
package com.zendeno.tracking.list.viewmodel

internal class CombinedSizeCounter {
    operator fun invoke(
        firstList: List<TrackingListItem>,
        secondList: List<TrackingListItem>,
        thirdList: List<TrackingListItem>,
    ): Int = firstList.size + secondList.size + thirdList.size
}

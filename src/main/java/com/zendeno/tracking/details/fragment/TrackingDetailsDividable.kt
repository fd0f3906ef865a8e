/*
 * Lets a view holder decide whether a bottom divider follows it and where that divider's ends are
 * inset.
 */
package com.zendeno.tracking.details.fragment

import androidx.recyclerview.widget.RecyclerView

internal interface TrackingDetailsDividable {
    fun shouldShowBottomDivider(next: RecyclerView.ViewHolder?): Boolean
    val dividerInsetStart: Float
    val dividerInsetEnd: Float
}

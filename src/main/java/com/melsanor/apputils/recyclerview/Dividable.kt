package com.melsanor.apputils.recyclerview

/**
 * A view holder that tells [DividerDecoration.ViewHolderDividerDelegate] which dividers it needs.
 */
interface Dividable {
    /**
     * The dividers to draw for this item, a combination of [DividerDecoration.DIVIDER_TOP] and
     * [DividerDecoration.DIVIDER_BOTTOM], or [DividerDecoration.DIVIDER_NONE].
     */
    @DividerDecoration.DividerFlags
    val dividerFlags: Int
}

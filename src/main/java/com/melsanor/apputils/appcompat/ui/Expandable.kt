package com.melsanor.apputils.appcompat.ui

import com.melsanor.apputils.appcompat.R

/**
 * Anything that can be expanded or collapsed.
 */
interface Expandable {

    /**
     * The expanded state.
     */
    var isExpanded: Boolean

    /**
     * Implementations merge this array into their drawable state so that selectors can match
     * state_expanded. It is shared and must not be modified.
     */
    companion object {

        /**
         * State set used when setting the expanded state to an [Expandable].
         */
        val EXPANDED_STATE_SET = intArrayOf(R.attr.state_expanded)
    }
}

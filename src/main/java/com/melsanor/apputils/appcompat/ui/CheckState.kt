/*
 * Cycles a tri-state check: unchecked and partial both advance to checked, and checked returns to
 * unchecked.
 */
package com.melsanor.apputils.appcompat.ui

enum class CheckState {
    UNCHECKED {
        override val nextState: CheckState
            get() = CHECKED
    },
    PARTIAL {
        override val nextState: CheckState
            get() = CHECKED
    },
    CHECKED {
        override val nextState: CheckState
            get() = UNCHECKED
    };

    internal abstract val nextState: CheckState
}

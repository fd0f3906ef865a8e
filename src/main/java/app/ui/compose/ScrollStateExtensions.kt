/*
 * Scroll-position helpers; a maxValue of Int.MAX_VALUE counts as unbounded, which makes canScroll
 * false.
 */
package app.ui.compose

import androidx.compose.foundation.ScrollState

val ScrollState.isAtEnd
    get() = value == maxValue

val ScrollState.isAtStart
    get() = value == 0

val ScrollState.canScroll
    get() = maxValue != 0 && !isUnbounded

val ScrollState.isUnbounded
    get() = maxValue == Int.MAX_VALUE

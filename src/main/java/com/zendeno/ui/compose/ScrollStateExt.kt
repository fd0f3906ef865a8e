/*
 * Provides Boolean helpers over ScrollState; maxValue stays Int.MAX_VALUE until the content is
 * measured, which these helpers treat as settling.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.ScrollState

fun ScrollState.isSettling() = (maxValue == Int.MAX_VALUE)

fun ScrollState.isAtTop() = (value == 0)

fun ScrollState.isAtBottom() = (value == maxValue)

/**
 * A maxValue of 0 means the content fits, so it is not scrollable; the settling case is excluded
 * as well.
 */
fun ScrollState.isScrollable() = (maxValue != 0 && isSettling().not())

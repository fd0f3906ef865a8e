/*
 * Builds a new LayoutTransition that mirrors another one for each of the five transition types.
 * For each type, the enabled flag, the duration and the interpolator are read from the source and
 * written to the copy. The three per-type helpers can also be used alone to copy one setting for
 * one type.
 */
@file:JvmName("LayoutTransitions")

package com.melsanor.apputils.common.ui

import android.animation.LayoutTransition

/**
 * Inside apply, this is the new transition and this@copy is the source.
 */
fun LayoutTransition.copy() = LayoutTransition().apply {
    copyEnabledFrom(this@copy, LayoutTransition.CHANGE_APPEARING)
    copyEnabledFrom(this@copy, LayoutTransition.CHANGE_DISAPPEARING)
    copyEnabledFrom(this@copy, LayoutTransition.APPEARING)
    copyEnabledFrom(this@copy, LayoutTransition.DISAPPEARING)
    copyEnabledFrom(this@copy, LayoutTransition.CHANGING)
    copyDurationFrom(this@copy, LayoutTransition.CHANGE_APPEARING)
    copyDurationFrom(this@copy, LayoutTransition.CHANGE_DISAPPEARING)
    copyDurationFrom(this@copy, LayoutTransition.APPEARING)
    copyDurationFrom(this@copy, LayoutTransition.DISAPPEARING)
    copyDurationFrom(this@copy, LayoutTransition.CHANGING)
    copyInterpolatorFrom(this@copy, LayoutTransition.CHANGE_APPEARING)
    copyInterpolatorFrom(this@copy, LayoutTransition.CHANGE_DISAPPEARING)
    copyInterpolatorFrom(this@copy, LayoutTransition.APPEARING)
    copyInterpolatorFrom(this@copy, LayoutTransition.DISAPPEARING)
    copyInterpolatorFrom(this@copy, LayoutTransition.CHANGING)
}

/**
 * A fresh LayoutTransition starts with its own defaults, so both branches are needed to match the
 * source.
 */
fun LayoutTransition.copyEnabledFrom(other: LayoutTransition, type: Int) {
    if (other.isTransitionTypeEnabled(type)) {
        enableTransitionType(type)
    } else {
        disableTransitionType(type)
    }
}

fun LayoutTransition.copyDurationFrom(other: LayoutTransition, type: Int) {
    setDuration(type, other.getDuration(type))
}

fun LayoutTransition.copyInterpolatorFrom(other: LayoutTransition, type: Int) {
    setInterpolator(type, other.getInterpolator(type))
}

/*
 * Adds an end-only listener to any Animator and returns that same animator with its concrete type,
 * so the call can be chained.
 */
package com.zendeno.common.utils

import android.animation.Animator

fun <T : Animator> T.addEndListener(onEndAction: () -> Unit): T = apply {
    addListener(object : Animator.AnimatorListener {
        // Android also calls onAnimationEnd after a cancel, so the action runs then too.
        override fun onAnimationEnd(animation: Animator) = onEndAction()
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    })
}

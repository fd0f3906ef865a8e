/*
 * Ignores the animated content scope and always yields ExitTransition.None, so the leaving
 * destination vanishes immediately with no exit animation.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition

private object NoExitTransitionVariant : Function1<AnimatedContentTransitionScope<*>, ExitTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition = ExitTransition.None
}

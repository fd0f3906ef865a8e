/*
 * Exit-transition function object that returns ExitTransition.None for any scope, so outgoing
 * content disappears without animation.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition

private object NoExitTransition : Function1<AnimatedContentTransitionScope<*>, ExitTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition = ExitTransition.None
}

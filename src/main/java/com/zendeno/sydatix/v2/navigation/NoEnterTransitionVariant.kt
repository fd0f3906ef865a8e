/*
 * Enter-transition function object that returns EnterTransition.None for any scope, so incoming
 * content shows at once instead of animating.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

private object NoEnterTransitionVariant : Function1<AnimatedContentTransitionScope<*>, EnterTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition = EnterTransition.None
}

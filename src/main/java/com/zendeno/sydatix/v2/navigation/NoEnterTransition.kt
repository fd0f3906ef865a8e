/*
 * Enter-transition factory for Compose animated content that ignores its scope and returns
 * EnterTransition.None, so destinations appear without animation.
 */
package com.zendeno.sydatix.v2.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition

private object NoEnterTransition : Function1<AnimatedContentTransitionScope<*>, EnterTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition = EnterTransition.None
}

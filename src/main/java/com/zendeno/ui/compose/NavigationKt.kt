/*
 * Registers Navigation Compose destinations with slide animations chosen by a ZendeNoTransition
 * value. Forward transitions move up or left, and pop transitions move down or right.
 * animatedComposable checks a boolean supplier for each of the four transition kinds, then calls a
 * private lambda that forwards to a direction helper. All four helpers share
 * zendeNoAnimationTweenOffset. Two small helpers read the back stack and navigate by a Screen's
 * route.
 */
package com.zendeno.ui.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.zendeno.common.utils.ZendeNoTransition

/**
 * Each lambda holds its helper as a function value with a receiver, so animatedComposable can call
 * it as lambda(this, transition) with the navigation transition scope as receiver.
 */
private val enterTransitionLambda: AnimatedContentTransitionScope<*>.(ZendeNoTransition) -> EnterTransition = { enterTransitionFor(it) }
private val exitTransitionLambda: AnimatedContentTransitionScope<*>.(ZendeNoTransition) -> ExitTransition = { exitTransitionFor(it) }
private val popEnterTransitionLambda: AnimatedContentTransitionScope<*>.(ZendeNoTransition) -> EnterTransition = { popEnterTransitionFor(it) }
private val popExitTransitionLambda: AnimatedContentTransitionScope<*>.(ZendeNoTransition) -> ExitTransition = { popExitTransitionFor(it) }

/**
 * Modal slides up and Next slides left; the exhaustive when fails to compile if ZendeNoTransition
 * gains a case.
 */
private fun AnimatedContentTransitionScope<*>.enterTransitionFor(transition: ZendeNoTransition) =
    slideIntoContainer(
        towards = when (transition) {
            ZendeNoTransition.Modal -> AnimatedContentTransitionScope.SlideDirection.Up
            ZendeNoTransition.Next -> AnimatedContentTransitionScope.SlideDirection.Left
        },
        animationSpec = zendeNoAnimationTweenOffset,
    )

/**
 * Exit uses the same directions as enter, so the outgoing screen leaves the way the incoming one
 * arrives: up for Modal and left for Next.
 */
private fun AnimatedContentTransitionScope<*>.exitTransitionFor(transition: ZendeNoTransition) =
    slideOutOfContainer(
        towards = when (transition) {
            ZendeNoTransition.Modal -> AnimatedContentTransitionScope.SlideDirection.Up
            ZendeNoTransition.Next -> AnimatedContentTransitionScope.SlideDirection.Left
        },
        animationSpec = zendeNoAnimationTweenOffset,
    )

/**
 * Popping reverses the forward motion: Modal content returns sliding down, and Next content
 * returns sliding right.
 */
private fun AnimatedContentTransitionScope<*>.popEnterTransitionFor(transition: ZendeNoTransition) =
    slideIntoContainer(
        towards = when (transition) {
            ZendeNoTransition.Modal -> AnimatedContentTransitionScope.SlideDirection.Down
            ZendeNoTransition.Next -> AnimatedContentTransitionScope.SlideDirection.Right
        },
        animationSpec = zendeNoAnimationTweenOffset,
    )

/**
 * The screen being popped leaves downward for Modal or rightward for Next, undoing its own entry.
 */
private fun AnimatedContentTransitionScope<*>.popExitTransitionFor(transition: ZendeNoTransition) =
    slideOutOfContainer(
        towards = when (transition) {
            ZendeNoTransition.Modal -> AnimatedContentTransitionScope.SlideDirection.Down
            ZendeNoTransition.Next -> AnimatedContentTransitionScope.SlideDirection.Right
        },
        animationSpec = zendeNoAnimationTweenOffset,
    )

/**
 * The suppliers run each time a transition starts, not at registration, so they can reflect
 * current state. The pop suppliers default to the enter and exit suppliers. For example, with
 * zendeNoTransition = { Modal } and showExitTransition = { false }, the screen enters sliding up
 * and pops out sliding down, but both its exit and pop-enter fall back to the NavHost defaults.
 */
fun NavGraphBuilder.animatedComposable(
    screen: Screen,
    showEnterTransition: () -> Boolean = { true },
    showExitTransition: () -> Boolean = { true },
    showPopEnterTransition: () -> Boolean = showEnterTransition,
    showPopExitTransition: () -> Boolean = showExitTransition,
    arguments: List<NamedNavArgument> = emptyList(),
    zendeNoTransition: () -> ZendeNoTransition = { ZendeNoTransition.Next },
    content: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit,
) = composable(
    route = screen.route,
    arguments = arguments,
    // A disabled transition yields null, leaving the NavHost default in place
    enterTransition = { if (showEnterTransition()) enterTransitionLambda(this, zendeNoTransition()) else null },
    exitTransition = { if (showExitTransition()) exitTransitionLambda(this, zendeNoTransition()) else null },
    popEnterTransition = { if (showPopEnterTransition()) popEnterTransitionLambda(this, zendeNoTransition()) else null },
    popExitTransition = { if (showPopExitTransition()) popExitTransitionLambda(this, zendeNoTransition()) else null },
    content = content,
)

/**
 * remember has no keys, so the value is computed on first composition and kept even if the back
 * stack later changes while this call stays in the composition.
 */
val NavHostController.hasPreviousStep: Boolean
    @Composable get() = remember { previousBackStackEntry != null }

/**
 * Navigates by the screen's route string with default navigation options.
 */
fun NavController.navigate(screen: Screen) = navigate(screen.route)

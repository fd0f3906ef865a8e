/*
 * Builds slide animations for navigation destinations and registers screens that use them. Four
 * extension-function values turn a TransitionType into a slide direction and pass it, with one
 * shared tween, to slideIntoContainer or slideOutOfContainer. Forward moves slide up or left, and
 * back-stack pops slide down or right. addAnimatedScreen registers a route and wraps each of the
 * four values in a predicate that can switch it off.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.unit.IntOffset
import app.core.TransitionType

/** MotionDefaults' tween (declared raw in Java; a tween animates any value type) for offsets. */
@Suppress("UNCHECKED_CAST")
private val slideSpec = MotionDefaults.getTweenSpec() as FiniteAnimationSpec<IntOffset>

/**
 * Runs with the AnimatedContentTransitionScope as receiver; for example, Modal yields
 * SlideDirection.Up, so the new screen rises into place, and Next yields Left.
 */
val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.(TransitionType) -> EnterTransition =
    { transition ->
        val component = when (transition) {
            // The when has no else branch and compiles only because it covers every
            // TransitionType, so adding a type breaks all four mappings until each gets a branch.
            TransitionType.Modal -> AnimatedContentTransitionScope.SlideDirection.Up
            TransitionType.Next -> AnimatedContentTransitionScope.SlideDirection.Left
        }
        slideIntoContainer(component, slideSpec)
    }

/**
 * Uses the same directions as enterTransition, so the outgoing screen moves along with the
 * incoming one.
 */
val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.(TransitionType) -> ExitTransition =
    { transition ->
        val component = when (transition) {
            TransitionType.Modal -> AnimatedContentTransitionScope.SlideDirection.Up
            TransitionType.Next -> AnimatedContentTransitionScope.SlideDirection.Left
        }
        slideOutOfContainer(component, slideSpec)
    }

/**
 * Pops reverse the forward directions, Down for Modal and Right for Next, so going back retraces
 * the forward slide.
 */
val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.(TransitionType) -> EnterTransition =
    { transition ->
        val component = when (transition) {
            TransitionType.Modal -> AnimatedContentTransitionScope.SlideDirection.Down
            TransitionType.Next -> AnimatedContentTransitionScope.SlideDirection.Right
        }
        slideIntoContainer(component, slideSpec)
    }

val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.(TransitionType) -> ExitTransition =
    { transition ->
        val component = when (transition) {
            TransitionType.Modal -> AnimatedContentTransitionScope.SlideDirection.Down
            TransitionType.Next -> AnimatedContentTransitionScope.SlideDirection.Right
        }
        slideOutOfContainer(component, slideSpec)
    }

/**
 * The predicates and transitionType are called inside the lambdas given to composable, so they are
 * read on each transition, not once at registration. A false predicate makes its lambda return
 * null instead of a slide. The pop predicates default to the forward ones.
 */
fun NavGraphBuilder.addAnimatedScreen(
    screen: RouteProvider,
    showEnterTransition: () -> Boolean = { true },
    showExitTransition: () -> Boolean = { true },
    showPopEnterTransition: () -> Boolean = showEnterTransition,
    showPopExitTransition: () -> Boolean = showExitTransition,
    arguments: List<NamedNavArgument> = emptyList(),
    transitionType: () -> TransitionType = { TransitionType.Next },
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    composable(
        route = screen.route,
        arguments = arguments,
        enterTransition = {
            if (showEnterTransition()) enterTransition(this, transitionType()) else null
        },
        exitTransition = {
            if (showExitTransition()) exitTransition(this, transitionType()) else null
        },
        popEnterTransition = {
            if (showPopEnterTransition()) popEnterTransition(this, transitionType()) else null
        },
        popExitTransition = {
            if (showPopExitTransition()) popExitTransition(this, transitionType()) else null
        },
        content = content,
    )
}

/**
 * remember has no keys, so the value is fixed at the call site's first composition and ignores
 * later back-stack changes while that call stays composed.
 */
val androidx.navigation.NavController.hasPreviousStep: Boolean
    @Composable
    get() = remember { previousBackStackEntry != null }

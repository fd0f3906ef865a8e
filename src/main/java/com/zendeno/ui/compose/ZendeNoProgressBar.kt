package com.zendeno.ui.compose

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import kotlinx.coroutines.flow.first

/**
 * A Lottie progress bar (spinner) that supports loading (infinite loop),
 * check (one-shot confirmation), and cross (one-shot failure) states.
 *
 * When [color] is provided, it tints the whole animation.
 */
@Composable
fun ZendeNoProgressBar(
    modifier: Modifier = Modifier,
    state: ProgressBarState = ProgressBarState.Loading,
    small: Boolean = false,
    color: Color? = null,
    onCheckDone: () -> Unit = {},
    onAnimationEnd: () -> Unit = {},
) {
    val isDark = isSystemInDarkTheme()
    // Loading has no small variant and uses the same resource at every size.
    val resourceId = when (state) {
        ProgressBarState.Check -> when {
            isDark && small -> R.raw.spinner_darkmode_blue_48_check_small
            isDark -> R.raw.spinner_darkmode_blue_48_check_large
            small -> R.raw.spinner_lightmode_blue_48_check_small
            else -> R.raw.spinner_lightmode_blue_48_check_large
        }

        ProgressBarState.Cross -> when {
            isDark && small -> R.raw.spinner_darkmode_blue_48_cross_small
            isDark -> R.raw.spinner_darkmode_blue_48_cross_large
            small -> R.raw.spinner_lightmode_blue_48_cross_small
            else -> R.raw.spinner_lightmode_blue_48_cross_large
        }

        ProgressBarState.Loading -> when {
            isDark -> R.raw.spinner_darkmode_blue_48_default
            else -> R.raw.spinner_lightmode_blue_48_default
        }

        else -> error("No possible configuration of state and system theme state: $state, isDarkMode: $isDark")
    }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resourceId))
    val animatable = rememberLottieAnimatable()

    val isLoading = state == ProgressBarState.Loading
    // The wait below outlives recompositions: it notifies the caller's latest callback.
    val checkDone by rememberUpdatedState(onCheckDone)

    // Keyed only on isLoading, so switching between Check and Cross does not notify twice. Leaving
    // Loading cancels this wait.
    LaunchedEffect(isLoading) {
        if (!isLoading) {
            // Wait until the animation has reached the end, then notify
            snapshotFlow { animatable.composition != null && animatable.iterations == 1 && animatable.isAtEnd && !animatable.isPlaying }
                .first { it }
            checkDone()
        }
    }

    // Keyed on composition too, so the animation restarts once the resource loads and again when a
    // state or theme change swaps the resource. A null composition is skipped, so the end callback
    // fires only after the one-shot has played. OnIterationFinish lets a running loop
    // finish its current cycle before the new state's animation starts.
    LaunchedEffect(composition, isLoading) {
        if (composition == null) return@LaunchedEffect
        animatable.animate(
            composition = composition,
            iterations = if (isLoading) LottieConstants.IterateForever else 1,
            speed = 1f,
            clipSpec = null,
            initialProgress = 0f,
            cancellationBehavior = LottieCancellationBehavior.OnIterationFinish
        )
        // The loop for Loading never returns, so only a one-shot play reaches this call.
        if (!isLoading) {
            onAnimationEnd()
        }
    }

    // A null color passes null properties, which leaves the animation's own colors unchanged. With
    // a color, SRC_ATOP on every layer ("**") keeps each layer's alpha and replaces its color.
    val dynamicProperties = color?.let { overrideColor ->
        rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR_FILTER,
                keyPath = arrayOf("**"),
            ) {
                PorterDuffColorFilter(overrideColor.toArgb(), PorterDuff.Mode.SRC_ATOP)
            },
        )
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        LottieAnimation(
            composition = animatable.composition,
            progress = animatable.progress,
            dynamicProperties = dynamicProperties,
        )
    }
}

/**
 * Centered loading indicator filling the available space.
 */
@Composable
fun ZendeNoProgressBarLoadingView(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier.fillMaxSize().then(modifier),
        contentAlignment = Alignment.Center,
    ) {
        ZendeNoProgressBar(
            modifier = Modifier.size(48.dp),
            state = ProgressBarState.Loading,
        )
    }
}

/**
 * Small progress bar variant on a circular elevated backdrop plate.
 *
 * @param state Which animation to show: Loading (infinite loop), Check, or Cross (one-shot).
 * @param onCheckDone Called after a Check or Cross animation finishes playing.
 */
@Composable
fun ZendeNoProgressBarOnPlate(
    modifier: Modifier = Modifier,
    state: ProgressBarState = ProgressBarState.Loading,
    onCheckDone: () -> Unit = {},
    onAnimationEnd: () -> Unit = {},
) {
    // The circular plate is drawn behind the whole progress bar box, so its size follows the
    // caller's modifier.
    ZendeNoProgressBar(
        modifier = modifier
            .background(
                color = LocalColors.current.surfaceElevatedOnModal,
                shape = CircleShape,
            ),
        state = state,
        small = true,
        onCheckDone = onCheckDone,
        onAnimationEnd = onAnimationEnd,
    )
}

/*
 * Shows a Lottie spinner that loops while loading, or plays a check or cross result once. The
 * animation file is picked by state, system dark theme and size. progressBarWithState loads the
 * composition, and one effect drives a shared animatable while another watches it to report
 * completion. The other two composables wrap it, either centered at 48 dp or on a background
 * plate. Callers move state from Loading to Check or Cross to start the one-shot result animation.
 */
package app.ui.compose

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import kotlinx.coroutines.flow.first

/**
 * When color is given, it tints every layer through a SRC_ATOP color filter, and null keeps the
 * file's own colors. Both callbacks fire only for Check or Cross, never while Loading.
 */
@Composable
internal fun progressBarWithState(
    modifier: Modifier = Modifier,
    state: SpinnerState = SpinnerState.Loading,
    small: Boolean = false,
    color: Color? = null,
    onAnimationEnd: () -> Unit = {},
    onIterationEnd: () -> Unit = {},
) {
    val isDarkMode = isSystemInDarkTheme()
    // Check and Cross have small and large files per theme, while Loading has one file per theme
    // and ignores small. For each theme the small branch must come before the general one. For
    // example, Cross in dark mode with small = false fails the first cross branch and matches the
    // large one.
    val compositionSpec = when {
        state == SpinnerState.Check && isDarkMode && small -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_darkmode_blue_48_check_small
        )

        state == SpinnerState.Check && isDarkMode -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_darkmode_blue_48_check_large
        )

        state == SpinnerState.Check && !isDarkMode && small -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_lightmode_blue_48_check_small
        )

        state == SpinnerState.Check && !isDarkMode -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_lightmode_blue_48_check_large
        )

        state == SpinnerState.Cross && isDarkMode && small -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_darkmode_blue_48_cross_small
        )

        state == SpinnerState.Cross && isDarkMode -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_darkmode_blue_48_cross_large
        )

        state == SpinnerState.Cross && !isDarkMode && small -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_lightmode_blue_48_cross_small
        )

        state == SpinnerState.Cross && !isDarkMode -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_lightmode_blue_48_cross_large
        )

        state == SpinnerState.Loading && isDarkMode -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_darkmode_blue_48_default
        )

        state == SpinnerState.Loading && !isDarkMode -> LottieCompositionSpec.RawRes(
            SpinnerRes.spinner_lightmode_blue_48_default
        )

        else -> throw IllegalStateException("No possible configuration of state and system theme state: $state, isDarkMode: $isDarkMode")
    }

    val composition = rememberLottieComposition(spec = compositionSpec)
    val lottieAnimatable = rememberLottieAnimatable()

    // The key is only whether the state is Loading, so switching between Check and Cross does not
    // restart this watcher. After Loading ends, it suspends until the animatable has a
    // composition, was set to one iteration, is at its end and has stopped. Then it calls
    // onAnimationEnd once.
    LaunchedEffect(key1 = state == SpinnerState.Loading) {
        if (state != SpinnerState.Loading) {
            // Wait until the one-shot animation has played to its end before reporting it
            snapshotFlow { lottieAnimatable.composition != null && lottieAnimatable.iterations == 1 && lottieAnimatable.isAtEnd && !lottieAnimatable.isPlaying }
                .first { it }
            onAnimationEnd()
        }
    }

    // Restarts playback when the composition finishes loading or when the spinner leaves or enters
    // Loading, always starting again from progress zero. A composition still loading is skipped.
    LaunchedEffect(composition.value, state == SpinnerState.Loading) {
        if (composition.value == null) return@LaunchedEffect
        // animate suspends until playback finishes, so Int.MAX_VALUE iterations keep looping for
        // as long as Loading lasts. When a key change cancels this effect, OnIterationFinish lets
        // the current loop reach its end.
        lottieAnimatable.animate(
            composition = composition.value,
            iterations = if (state == SpinnerState.Loading) Int.MAX_VALUE else 1,
            speed = 1f,
            clipSpec = null,
            initialProgress = 0f,
            cancellationBehavior = LottieCancellationBehavior.OnIterationFinish
        )
        // This runs only after animate returns normally from its single Check or Cross iteration.
        if (state != SpinnerState.Loading) {
            onIterationEnd()
        }
    }

    Box(modifier = modifier) {
        val progressBarShownMessage = stringResource(StringIds.general_screenReader_loading_please_wait)
        // The same loading message is announced for every state, including Check and Cross.
        AnnounceForAccessibility(progressBarShownMessage)
        // It draws the animatable's composition and progress rather than composition.value, so the
        // frame follows the playback effect. The "**" key path matches all layers.
        LottieAnimation(
            composition = lottieAnimatable.composition,
            progress = lottieAnimatable.progress,
            dynamicProperties = color?.let { tint ->
                rememberLottieDynamicProperties(rememberLottieDynamicProperty(
                    property = LottieProperty.COLOR_FILTER,
                    keyPath = *arrayOf("**"),
                    callback = { PorterDuffColorFilter(tint.toArgb(), PorterDuff.Mode.SRC_ATOP) }
                ))
            }
        )
    }
}

@Composable
internal fun progressBarLoadingView(modifier : Modifier = Modifier) {
    // fillMaxWidth comes before the caller's modifier, so the caller can still narrow or pad the
    // box around the centered spinner.
    Box(modifier = Modifier.fillMaxWidth().then(modifier), contentAlignment = Alignment.Center) {
        val progressBarShownMessage = stringResource(StringIds.general_loading_label)
        AnnounceForAccessibility(progressBarShownMessage)
        progressBarWithState(modifier = Modifier.size(48.dp), state = SpinnerState.Loading)
    }
}

@Composable
fun progressBarOnPlate(
    modifier: Modifier = Modifier,
    state: SpinnerState = SpinnerState.Loading,
    onAnimationEnd: () -> Unit = {},
    onIterationEnd: () -> Unit = {},
) {
    // small = true selects the small Check and Cross files, and the plate is painted in the
    // theme's background3 behind the animation. No tint is passed, so the files keep their own
    // colors.
    progressBarWithState(
        modifier = modifier.background(color = LocalAppColors.current.background3, shape = RectangleShape),
        state = state,
        small = true,
        onAnimationEnd = onAnimationEnd,
        onIterationEnd = onIterationEnd,
    )
}

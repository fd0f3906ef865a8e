/*
 * Renders a settings screen where the user picks one of two TalsaVikState values, AllHeights or
 * Middle, through radio-button rows, with a Lottie animation that moves to match the pick. The
 * caller owns the selected state: it passes the current value down and gets changes back through
 * selectAccessibilitySetting, so the rows and the animation redraw only when that value changes.
 * TalsaVikLottie turns a change into a new AnimationData, which restarts the Lottie animatable.
 * The private extension functions map each state to its label resource, its right-hand text, its
 * resting progress and its playback speed.
 */
package com.zendeno.profile.userpreferences

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.TransparentToolbar

@Composable
fun BookingTalsaVikScreen(
    currentAccessibilitySetting: TalsaVikState,
    selectAccessibilitySetting: (TalsaVikState) -> Unit,
    onDoneClicked: () -> Unit,
) {
    val systemUiController = rememberSystemUiController()
    val isDarkMode = isSystemInDarkTheme()
    val colors = LocalColors.current
    // Keyed on Unit, so it runs once when the screen enters composition, using the colors and
    // dark-mode flag read at that moment. Dark icons are asked for only when the system is not in
    // dark theme.
    LaunchedEffect(Unit) {
        systemUiController.setSystemBarsColor(
            color = colors.backgroundPrimary,
            darkIcons = !isDarkMode,
        )
    }

    Column(
        modifier = Modifier
            .background(LocalColors.current.backgroundPrimary)
            .fillMaxSize()
            .navigationBarsPadding()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TransparentToolbar(
            title = stringResource(R.string.talsaVik_accessibility_action),
            color = LocalColors.current.contentOnSecondarySurface,
        )
        TalsaVikLottie(
            currentAccessibilitySetting = currentAccessibilitySetting,
        )
        TalsaVikTextBlock()
        // Each row is an extension on the state it stands for, so the receiver decides both its
        // labels and whether its radio button is checked.
        TalsaVikState.AllHeights.TalsaVikTableCell(
            currentAccessibility = currentAccessibilitySetting,
            selectAccessibilityValue = selectAccessibilitySetting,
        )
        Divider(56.dp, 16.dp)
        TalsaVikState.Middle.TalsaVikTableCell(
            currentAccessibility = currentAccessibilitySetting,
            selectAccessibilityValue = selectAccessibilitySetting,
        )
        // Weighted spacer takes the leftover height in the Column, which pushes the Done button to
        // the bottom.
        Spacer(Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.done),
            onClick = onDoneClicked,
        )
    }
}

@Composable
fun ColumnScope.TalsaVikLottie(currentAccessibilitySetting: TalsaVikState) {
    val lottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(com.zendeno.profile.userpreferences.R.raw.box_accessibility_lottie),
    )
    val lottieAnimation = rememberLottieAnimatable()

    // Once the composition loads, the animation jumps straight to the resting frame of the setting
    // shown at that time, with no playback. While the composition is still null the effect returns
    // early, and it runs again when the key changes.
    LaunchedEffect(lottieComposition) {
        lottieAnimation.snapTo(
            composition = lottieComposition ?: return@LaunchedEffect,
            progress = currentAccessibilitySetting.progressFor(),
        )
    }

    // Keeps the last setting the animation responded to. Its change is the key that triggers the
    // remember block below.
    var lastAccessibilitySetting by remember { mutableStateOf(currentAccessibilitySetting) }

    LaunchedEffect(currentAccessibilitySetting) {
        if (lastAccessibilitySetting != currentAccessibilitySetting) {
            lastAccessibilitySetting = currentAccessibilitySetting
        }
    }

    // Continue from the current animation progress towards the selected setting
    val animationData = remember(lastAccessibilitySetting) {
        if (lottieAnimation.progress == 0f && lottieAnimation.progress == 1f) {
            AnimationData(
                progress = currentAccessibilitySetting.progressFor(),
                speed = currentAccessibilitySetting.speedFor(),
            )
        } else {
            AnimationData(
                progress = lottieAnimation.progress,
                speed = currentAccessibilitySetting.speedFor(),
            )
        }
    }

    // A new AnimationData restarts playback. Immediately cancels any run still in progress, so a
    // quick second tap takes over from the current frame. Example: going from AllHeights to Middle
    // plays forward at speed 1 toward progress 1.
    LaunchedEffect(animationData) {
        lottieAnimation.animate(
            composition = lottieComposition ?: return@LaunchedEffect,
            initialProgress = animationData.progress,
            cancellationBehavior = LottieCancellationBehavior.Immediately,
            speed = animationData.speed,
        )
    }

    // Draws whatever frame the animatable currently holds, so both the initial snapTo and later
    // animate runs show up here.
    LottieAnimation(
        composition = lottieAnimation.composition,
        progress = lottieAnimation.progress,
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    )
}

@Composable
fun TalsaVikState.TalsaVikTableCell(
    currentAccessibility: TalsaVikState,
    selectAccessibilityValue: (TalsaVikState) -> Unit,
) {
    // The radio button is checked only when this row's state equals the current selection. A tap
    // reports the row's own state back to the caller.
    TableCell(
        modifier = Modifier,
        labelLeft = stringResource(leftLabelRes()),
        labelColor = LocalColors.current.contentPrimary,
        content = TableCell.StartContent.RadioButton(currentAccessibility == this),
        text = rightLabelText(),
        textColor = LocalColors.current.contentSecondary,
        onClick = { selectAccessibilityValue(this) },
    )
}

private fun TalsaVikState.leftLabelRes(): Int = when (this) {
    TalsaVikState.AllHeights -> R.string.talsaVik_allHeights_label
    TalsaVikState.Middle -> R.string.talsaVik_midSection_label
}

private fun TalsaVikState.rightLabelText(): String = when (this) {
    TalsaVikState.AllHeights -> "13 cm to 200 cm"
    TalsaVikState.Middle -> "50 cm to 105 cm"
}

/**
 * Resting frames sit at the two ends of the animation: AllHeights at 0 and Middle at 1.
 */
private fun TalsaVikState.progressFor(): Float = when (this) {
    TalsaVikState.AllHeights -> 0f
    TalsaVikState.Middle -> 1f
}

/**
 * The sign sets the direction of play. -1 plays backward toward AllHeights' frame 0, and +1 plays
 * forward toward Middle's frame 1.
 */
private fun TalsaVikState.speedFor(): Float = when (this) {
    TalsaVikState.AllHeights -> -1f
    TalsaVikState.Middle -> 1f
}

/**
 * The content slot defaults to empty. The screen calls it without content, so only the heading
 * appears there.
 */
@Composable
fun TalsaVikTextBlock(content: @Composable () -> Unit = {}) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 12.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    Text(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(bottom = 4.dp),
        text = stringResource(R.string.talsaVik_profileBoxSettings_label),
        style = TextStyles.subheading1,
        color = LocalColors.current.contentPrimary,
    )
    content()
}

/**
 * As a data class it compares by value, so the LaunchedEffect keyed on it restarts only when
 * progress or speed actually differ.
 */
private data class AnimationData(
    val progress: Float,
    val speed: Float,
)

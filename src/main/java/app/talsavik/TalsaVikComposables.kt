/*
 * Builds a settings screen with one animation, one radio row for each of two SheetHeight options,
 * and a Done button at the bottom. The screen keeps no selection state of its own. It marks the
 * row that equals currentAccessibilitySetting and reports taps through selectAccessibilitySetting,
 * so the caller must pass the chosen value back in before anything changes. TalsaVikLottie reacts
 * to each new value by playing forward toward progress 1 for Middle, or backward toward 0 for
 * AllHeights. The private when-helpers map each option to its start progress, speed, label and
 * height text.
 */
package app.talsavik

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.PrimaryButton
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.transparentToolbar
import app.ui.compose.withCappedFontScale
import app.resources2.StringIds

@Composable
fun BookingTalsaVikScreen(
    currentAccessibilitySetting: SheetHeight,
    selectAccessibilitySetting: (SheetHeight) -> Unit,
    onDoneClicked: () -> Unit,
) {

    val systemUiController = rememberSystemUiController()
    val isDark = isSystemInDarkTheme()
    val colors = ThemeColors.schemeLazy.current
    // Keyed on Unit, this runs once each time the screen enters composition. It uses the colors
    // captured on that first run, so a later theme change does not recolor the bars. Icons are
    // dark only when the system is not in dark theme.
    LaunchedEffect(Unit) {
        systemUiController.setSystemBarsColor(color = colors.background, darkIcons = !isDark)
    }

    Column(
        modifier =
            d1.p0_2.d(
                d1.p0_2.b(
                    Modifier
                        .background(color = ThemeColors.schemeLazy.current.background)
                        .fillMaxSize(),
                ),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        transparentToolbar(
            title =
                stringResource(
                    StringIds.talsaVik_accessibility_action,
                ),
            titleColor = ThemeColors.schemeLazy.current.onBackground,
        )
        TalsaVikLottie(currentAccessibilitySetting)
        TalsaVikTextBlock()
        // The two rows share one current value, so at most one radio shows as selected. A tap
        // passes the row's own SheetHeight to the callback.
        SheetHeight.AllHeights.TalsaVikTableCell(currentAccessibilitySetting, selectAccessibilitySetting)
        DividerWithWidth(horizontalStartPadding = 56.dp, endPadding = 16.dp)
        SheetHeight.Middle.TalsaVikTableCell(currentAccessibilitySetting, selectAccessibilitySetting)

        // The weighted spacer takes all leftover height, which pins the Done button to the bottom
        // of the column.
        Spacer(Modifier.weight(1f))

        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(StringIds.done),
            onClick = onDoneClicked,
        )
    }
}

@Composable
fun ColumnScope.TalsaVikLottie(currentAccessibilitySetting: SheetHeight) {
    // The composition loads from the raw resource and is null until it is ready. That is why both
    // effects below wrap their work in ?.let.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawIds.box_accessibility_lottie))

    // This single animatable holds the progress that the snap, the animate call and
    // LottieAnimation all share.
    val animatableController = rememberLottieAnimatable()

    // This re-runs once the composition becomes non-null. It jumps straight to the current
    // option's resting frame, 0 for AllHeights and 1 for Middle, with no playback.
    LaunchedEffect(composition) {
        composition?.let { composition ->
            animatableController.snapTo(
                composition,
                getStartProgress(currentAccessibilitySetting),
            )
        }
    }

    // Mirrors the incoming setting but is updated from an effect, so the keyed remember below
    // reacts only when the value really differs.
    var displayedSetting by remember { mutableStateOf(currentAccessibilitySetting) }

    LaunchedEffect(currentAccessibilitySetting) {
        if (displayedSetting != currentAccessibilitySetting) {
            displayedSetting = currentAccessibilitySetting
        }
    }

    // This is rebuilt only when displayedSetting changes. LaunchedEffect compares keys by
    // equality, so the animation restarts only if the new progress or speed differs from the last
    // AnimationData.
    val animationData =
        remember(displayedSetting) {
            if (
                animatableController.progress == 0f &&
                animatableController.progress == 1f
            ) {
                AnimationData(
                    progress = getStartProgress(currentAccessibilitySetting),
                    speed = getAnimationSpeed(currentAccessibilitySetting),
                )
            } else {
                AnimationData(
                    progress = animatableController.progress,
                    speed = getAnimationSpeed(currentAccessibilitySetting),
                )
            }
        }

    // With continueFromPreviousAnimate false, playback starts from animationData.progress.
    // Immediately cancels any run still in progress, so quick toggles reverse from the current
    // frame. For example, switching to AllHeights at progress 0.6 plays backward from 0.6 to 0.
    LaunchedEffect(animationData) {
        composition?.let { composition ->
            animatableController.animate(
                composition = composition,
                speed = animationData.speed,
                continueFromPreviousAnimate = false,
                cancellationBehavior = LottieCancellationBehavior.Immediately,
                initialProgress = animationData.progress,
            )
        }
    }

    // Drawing reads the animatable's own progress, so each frame shows whatever the snap or
    // animate call last set.
    LottieAnimation(
        composition = animatableController.composition,
        progress = animatableController.progress,
        modifier =
            Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
    )
}

/**
 * The receiver is the option this row stands for. It is selected when it equals
 * currentAccessibility, and a click reports the receiver itself.
 */
@Composable
fun SheetHeight.TalsaVikTableCell(
    currentAccessibility: SheetHeight,
    selectAccessibilityValue: (SheetHeight) -> Unit,
) {
    val colors = ThemeColors.schemeLazy.current
    TableCell(
        modifier = Modifier,
        title = stringResource(getLabelRes(this)),
        titleColor = colors.textPrimary,
        content = ContentItem.RadioButton(isSelected = currentAccessibility == this),
        subTitle = getHeightRange(this),
        subTitleColor = colors.textSecondary,
        onClick = { selectAccessibilityValue(this) },
    )
}

/**
 * Shows the centered heading, then any extra content passed in. The default empty lambda adds
 * nothing, which is how the screen calls it.
 */
@Composable
fun TalsaVikTextBlock(
    accessibilityLambda: @Composable () -> Unit = {}
) {
    val colors = ThemeColors.schemeLazy.current
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = 12.dp,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier =
                Modifier
                    .semantics { l3.t_2.u(this) }
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 4.dp),
            text =
                stringResource(
                    StringIds.talsaVik_profileBoxSettings_label,
                ),
            color = colors.textPrimary,
            style =
                TypographyDefaults.headlineSmall.withCappedFontScale(),
        )

        accessibilityLambda()
    }
}

/**
 * The when has no else branch, so any new SheetHeight value needs a case here and in the helpers
 * below.
 */
private fun getStartProgress(setting: SheetHeight): Float {
    return when (setting) {
        SheetHeight.AllHeights -> 0f
        SheetHeight.Middle -> 1f
    }
}

/**
 * The sign of the speed sets the direction, so each option plays toward its own start progress.
 * Middle runs forward to 1 and AllHeights runs backward to 0.
 */
private fun getAnimationSpeed(setting: SheetHeight): Float =
    when (setting) {
        SheetHeight.AllHeights -> -1f
        SheetHeight.Middle -> 1f
    }

private fun getLabelRes(setting: SheetHeight): Int =
    when (setting) {
        SheetHeight.AllHeights -> StringIds.talsaVik_allHeights_label
        SheetHeight.Middle -> StringIds.talsaVik_midSection_label
    }

/**
 * The text is fixed and not taken from string resources, so it is the same in every locale.
 */
private fun getHeightRange(setting: SheetHeight): String =
    when (setting) {
        SheetHeight.AllHeights -> "13 cm to 200 cm"
        SheetHeight.Middle -> "50 cm to 105 cm"
    }

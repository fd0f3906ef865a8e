/*
 * Shows a parcel-measuring tutorial: a segmented control picks one of the given box sizes, its
 * three dimensions appear as tags over a Lottie illustration, and the illustration animates
 * between positions for the chosen tab. A tab tap writes the `selection` state. One effect turns
 * the previous and current indexes into a progress range and a signed speed, then stores them in
 * the `queries` state. A second effect, keyed on that request and the loaded composition, drives
 * the shared `lottieAnimatable` that `LottieAnimation` draws. `HowToMeasureScreen` is separate: it
 * logs the tutorial-opened event and provides the toolbar with its close button.
 */
package com.zendeno.tracking.parcelboxsendreturn.detail

import com.zendeno.tracking.parcelboxsendreturn.detail.MeasureAnimationRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zendeno.common.analytics.JallevanSendReturnAnalytics
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.tracking.parcelboxsendreturn.R
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SegmentController
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.localColors
import com.zendeno.ui.compose.rememberSegmentControllerPagerState

@Composable
fun HowToMeasureScreen(closeClicked: () -> Unit) {
    // Keyed on Unit, so the analytics event is logged once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        JallevanSendReturnAnalytics.logMeasurementTutorialOpened()
    }
    ZendeNoScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(localColors.current.backgroundPrimary),
        topBar = {
            Toolbar(
                modifier = Modifier
                    .background(localColors.current.backgroundPrimary)
                    .statusBarsPadding(),
                title = stringResource(TranslationsR.string.parcel_box_how_to_measure_title),
                color = localColors.current.contentOnSecondarySurface,
                trailing = {
                    ToolbarCloseButton(
                        tint = localColors.current.contentOnSecondarySurface,
                        closeClicked = closeClicked,
                    )
                },
            )
        },
        content = {},
    )
}

/**
 * The caller must supply at least one size, because the selection starts at index 0 and reads
 * `sizes[currentIndex]` directly.
 */
@Composable
internal fun HowToMeasureContent(
    measurementSizes: MeasurementSizes,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Remembered so the selection survives recomposition. A tap passes the old
            // `currentIndex` and the tapped index to `update`, and the animation effect below then
            // reads `previousIndex` and `currentIndex`. The initial (0, 0) has equal indexes, so
            // it triggers no animation.
            val selection = remember { mutableStateOf(MeasureSelection(0, 0)) }
            SegmentButtons(
                measurementSizes = measurementSizes,
                onIndexSelected = { index ->
                    selection.value = selection.value.update(selection.value.currentIndex, index)
                },
            )
            // Shared by the drawing call below and the `animate` effect further down. The effect
            // sets the progress and the composition drawn here.
            val lottieAnimatable = rememberLottieAnimatable()
            BoxWithConstraints {
                LottieAnimation(
                    composition = lottieAnimatable.composition,
                    progress = lottieAnimatable.progress,
                    modifier = Modifier.padding(top = 16.dp),
                )
                // The dimension tags follow the tapped index straight away, even before the
                // animation has loaded.
                val selectedSize = measurementSizes.sizes[selection.value.currentIndex]
                Row(
                    modifier = Modifier.align(Alignment.TopCenter),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The A, B and C labels are paired with height, width and depth in that order.
                    InfoTag("A: ", selectedSize.heightCm.toString())
                    InfoTag("B: ", selectedSize.widthCm.toString())
                    InfoTag("C: ", selectedSize.depthCm.toString())
                }
            }

            val lottieSource = LottieCompositionSpec.RawRes(R.raw.how_to_measure)
            // This is null until the raw resource has loaded, which is why both effects below
            // depend on it being non-null.
            val lottiePainter = rememberLottieComposition(lottieSource)
            // Replaced with a new request on every index change, so the effect keyed on it
            // restarts and plays the new clip.
            val queries = remember { mutableStateOf(MeasureAnimationRequest(0f, null)) }
            // The effect restarts whenever the composition finishes loading or a new request is
            // stored. `Immediately` cancels a running animation at once, so rapid taps jump
            // straight to the latest clip instead of finishing the old one.
            LaunchedEffect(
                key1 = lottiePainter.toLottieComposition(),
                key2 = queries.value,
            ) {
                val clip = queries.value.clipSpec
                val speed = queries.value.speed
                lottieAnimatable.animate(
                    lottiePainter.toLottieComposition(),
                    speed = speed,
                    clipSpec = clip,
                    cancellationBehavior = LottieCancellationBehavior.Immediately,
                )
            }
            // The effect reruns whenever the selection changes. Taps made before the composition
            // loads are ignored for animation purposes, but the tags still update.
            LaunchedEffect(selection.value) {
                if (lottiePainter.toLottieComposition() == null) return@LaunchedEffect

                // Ask to do nothing if no indexes changes
                if (selection.value.previousIndex == selection.value.currentIndex) return@LaunchedEffect

                // Needed in order to play animation reverse
                val previousIndex = selection.value.previousIndex.toProgress()
                val currentIndex = selection.value.currentIndex.toProgress()
                // `LottieClipSpec.Progress` needs min ≤ max, so a backwards move swaps the bounds
                // and uses a negative speed instead. Example: 2→0 gives a clip of 0..1 at speed
                // -6, which plays from 1 back to 0. A move 0→1 gives 0..0.5 at speed 6.
                val shouldPlayReverse = currentIndex < previousIndex

                val progress = LottieClipSpec.Progress(
                    min = if (shouldPlayReverse) currentIndex else previousIndex,
                    max = if (shouldPlayReverse) previousIndex else currentIndex,
                )
                val speed = if (shouldPlayReverse) -6f else 6f
                queries.value = queries.value.update(
                    speed = speed,
                    clip = progress,
                )
            }
        }
    }
}

@Composable
private fun InfoTag(
    text: String,
    value: String
) {
    // The 64dp top padding pushes the tags down from the top edge of the illustration box they
    // overlay.
    Row(
        modifier = Modifier
            .padding(start = 4.dp, top = 64.dp, end = 4.dp)
            .background(
                color = localColors.current.htmIllustration.copy(alpha = 0.5f),
                shape = RoundedCornerShape(8.dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 2.dp, bottom = 10.dp),
            color = localColors.current.contentAccent,
            style = TextStyles.descriptionEmphasis,
        )
        // The raw number is inserted into a translated centimetre template rather than shown as
        // is.
        Text(
            text = stringResource(TranslationsR.string.tracking_details_dimensions_measurement_value_cm, value),
            modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
            color = localColors.current.contentPrimary,
            style = TextStyles.descriptionEmphasis,
        )
    }
}

@Composable
private fun SegmentButtons(
    measurementSizes: MeasurementSizes,
    onIndexSelected: (Int) -> Unit,
) {
    // The `when` has no else branch, so it must cover every `BoxReservationSize` case to compile.
    // Labels keep the order of `sizes`, so a tab index is also an index into `sizes`.
    val labels = measurementSizes.sizes.map { size ->
        when (size.size) {
            BoxReservationSize.Small -> stringResource(TranslationsR.string.parcel_box_small)
            BoxReservationSize.Medium -> stringResource(TranslationsR.string.parcel_box_medium)
            BoxReservationSize.Large -> stringResource(TranslationsR.string.parcel_box_large)
            BoxReservationSize.ExtraSmall -> stringResource(TranslationsR.string.parcel_box_extrasmall)
            BoxReservationSize.SmallSlim -> stringResource(TranslationsR.string.parcel_box_smallslim)
            BoxReservationSize.MediumSlim -> stringResource(TranslationsR.string.parcel_box_mediumslim)
            BoxReservationSize.ExtraLarge -> stringResource(TranslationsR.string.parcel_box_extralarge)
            BoxReservationSize.Mix -> stringResource(TranslationsR.string.parcel_box_mix)
        }
    }

    // The pager is sized to the number of sizes, giving one tab per entry.
    val pagerState = rememberSegmentControllerPagerState(measurementSizes.sizes.size)
    SegmentController(
        modifier = Modifier
            .padding(top = 24.dp),
        tabs = labels,
        pagerState = pagerState,
        onTabClicked = { onIndexSelected(it) },
        contentColor = localColors.current.contentAccent,
        backgroundColor = localColors.current.buttonTabInactive,
        indicatorColor = localColors.current.buttonTabActive,
    )
}

/**
 * Gives the loaded composition, or null while loading.
 */
private fun LottieCompositionResult.toLottieComposition(): LottieComposition? = value

@Preview
@Composable
fun HowToMeasureBottomSheetPreview() {
    // Three sizes cover every distinct `toProgress` point (0, 0.5 and 1).
    HowToMeasureContent(
        MeasurementSizes(
            listOf(
                MeasurementSize(BoxReservationSize.Small, 30, 20, 10),
                MeasurementSize(BoxReservationSize.Medium, 30, 30, 20),
                MeasurementSize(BoxReservationSize.Large, 30, 40, 30),
            )
        )
    )
}

/**
 * Only three positions exist: index 0 is the start, index 1 is the midpoint, and every index from
 * 2 upward maps to the end. With more than three sizes, tabs 2 and above share one point, so
 * moving between them has equal bounds.
 */
private fun Int.toProgress() = when (this) {
    0 -> 0f
    1 -> 0.5f
    else -> 1f
}

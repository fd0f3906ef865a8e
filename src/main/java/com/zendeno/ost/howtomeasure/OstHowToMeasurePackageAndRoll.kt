/*
 * Shows a modal that explains how to measure a parcel and a roll. It has a horizontal pager of
 * illustrated pages, a segmented tab control above the pager when more than one page is given, and
 * two lists of dimensions below it for the page currently shown. One PagerState is shared by the
 * tab control, the pager and the dimension lists: tab clicks animate the pager, and the lists read
 * the pager's current page. The two private illustration composables place text labels around a
 * drawable using ConstraintLayout links and fixed offsets.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.zendeno.ost.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.ost.howtomeasure.OstHowToMeasurePackageAndRollPage.PageType.Parcel
import com.zendeno.ost.howtomeasure.OstHowToMeasurePackageAndRollPage.PageType.Roll
import com.zendeno.ui.compose.DividerOnModal
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SegmentController
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.ToolbarOnModal
import kotlinx.coroutines.launch

/**
 * Builds the whole modal from the given pages. `pages` must hold at least one entry, because
 * `pages[pager.currentPage]` is read on every composition and would throw on an empty list.
 * Closing is left entirely to `onCloseClicked`.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun OstHowToMeasurePackageAndRoll(
    pages: List<OstHowToMeasurePackageAndRollPage>,
    onCloseClicked: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal)
    ) {
        // `animateScrollToPage` is a suspend function, so tab clicks need a coroutine scope tied
        // to this composition to run it from a plain callback.
        val scope = rememberCoroutineScope()
        // The pager starts on page 0, so the first entry of `pages` is the one shown, and whose
        // dimensions are listed, when the modal opens.
        val pager = rememberPagerState()
        ZendeNoScaffold(
            topBar = {
                ToolbarOnModal(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = TranslationsR.string.ost_allowedParcelSizes_action),
                    navIcon = {
                        ToolbarCloseButton(
                            tint = LocalColors.current.contentOnModalPrimary,
                            closeClicked = onCloseClicked,
                        )
                    },
                )
            },
            content = { Column(modifier = Modifier.fillMaxSize()) {
                // With a single page there is nothing to switch to, so the tab control is left
                // out. The pager is still shown with that one page.
                if (pages.size > 1) {
                    SegmentController(
                        modifier = Modifier.padding(top = 16.dp),
                        tabs = pages.map { it.title },
                        pagerState = pager,
                        contentColor = LocalColors.current.contentOnPrimarySurface,
                        backgroundColor = LocalColors.current.buttonOnModalTabInactive,
                        indicatorColor = LocalColors.current.buttonOnModalTabActive,
                        onTabClicked = { index ->
                            scope.launch {
                                // Animates instead of jumping, so a tab click scrolls through any
                                // pages between the current page and the target.
                                pager.animateScrollToPage(index)
                            }
                        },
                    )
                }
                // `weight(1f)` gives the pager whatever height is left in the column after the
                // dividers, dimension lists and bottom spacer take their natural height.
                HorizontalPager(
                    count = pages.size,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = pager,
                ) { page ->
                    val pageType = pages[page].type
                    ConstraintLayout(
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        val (image, text) = createRefs()
                        // A page type other than Parcel or Roll falls to the empty branch. Its
                        // pager page stays blank, while the lists below still show its dimensions.
                        when (pageType) {
                            Parcel -> {
                                OstSeHowToMeasureParcelIllustration(
                                    modifier = Modifier.constrainAs(image) {
                                        // The image and the text are linked to each other top to
                                        // bottom. They are placed as a pair between a point 42dp
                                        // below the parent's top and the parent's bottom.
                                        top.linkTo(parent.top, margin = 42.dp)
                                        bottom.linkTo(text.top)
                                    },
                                )
                                TextBlockSmallTitleIcon(
                                    modifier = Modifier.fillMaxWidth().constrainAs(text) {
                                        top.linkTo(image.bottom)
                                        bottom.linkTo(parent.bottom)
                                    },
                                    title = stringResource(id = TranslationsR.string.ost_se_how_to_measure_package_text_title),
                                    titleColor = LocalColors.current.contentOnModalPrimary,
                                    description = stringResource(id = TranslationsR.string.ost_se_how_to_measure_package_text_desc),
                                    descriptionColor = LocalColors.current.contentOnModalSecondary,
                                )
                            }
                            Roll -> {
                                OstSeHowToMeasureRollIllustration(
                                    modifier = Modifier
                                        .padding(vertical = 42.dp).constrainAs(image) {
                                            top.linkTo(parent.top, margin = 42.dp)
                                            bottom.linkTo(text.top)
                                        },
                                )
                                TextBlockSmallTitleIcon(
                                    modifier = Modifier.fillMaxWidth().constrainAs(text) {
                                        top.linkTo(image.bottom)
                                        bottom.linkTo(parent.bottom)
                                    },
                                    title = stringResource(id = TranslationsR.string.ost_se_how_to_measure_roll_text_title),
                                    titleColor = LocalColors.current.contentOnModalPrimary,
                                    description = stringResource(id = TranslationsR.string.ost_se_how_to_measure_roll_text_desc),
                                    descriptionColor = LocalColors.current.contentOnModalSecondary,
                                )
                            }
                            else -> {}
                        }
                    }
                }

                // Read during composition, so when the pager's current page changes the lists
                // below recompose with that page's values.
                val selectedPackageAndRollPage = pages[pager.currentPage]

                DividerOnModal(16.dp)

                // The maximum list always has exactly two entries, taken from `max1` and `max2`
                // with their labels.
                OstHowToMeasureDimensions(
                    listOf(
                        Dimension(selectedPackageAndRollPage.max1Label, selectedPackageAndRollPage.max1),
                        Dimension(selectedPackageAndRollPage.max2Label, selectedPackageAndRollPage.max2),
                    ),
                )

                DividerOnModal(16.dp)

                // `min1` is always listed. `min2` and `min3` are added only when both the value
                // and its label are non-null. For example, `min2` set but `min2Label` null leaves
                // it out, and `listOfNotNull` then yields one or two entries.
                OstHowToMeasureDimensions(
                    listOfNotNull(
                        Dimension(selectedPackageAndRollPage.min1Label, selectedPackageAndRollPage.min1),
                        if (selectedPackageAndRollPage.min2 != null && selectedPackageAndRollPage.min2Label != null) {
                            Dimension(selectedPackageAndRollPage.min2Label, selectedPackageAndRollPage.min2)
                        } else {
                            null
                        },
                        if (selectedPackageAndRollPage.min3 != null && selectedPackageAndRollPage.min3Label != null) {
                            Dimension(selectedPackageAndRollPage.min3Label, selectedPackageAndRollPage.min3)
                        } else {
                            null
                        },
                    ),
                )

                // Keeps 16dp between the last dimension list and the bottom of the modal.
                Spacer(16.dp)
            } },
            backgroundColor = LocalColors.current.backgroundModal,
        )
    }
}

/**
 * Draws the parcel drawable centered in a full-width box, with three text labels placed relative
 * to the image's edges. The references are named `height`, `width` and `length`, but they show the
 * length, width and height strings in that order.
 */
@Composable
private fun OstSeHowToMeasureParcelIllustration(modifier: Modifier = Modifier) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        val (image, height, width, length) = createRefs()
        Image(
            modifier = Modifier.constrainAs(image) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            painter = painterResource(id = R.drawable.graphics_how_to_measure_se_parcel),
            contentDescription = null,
        )
        Text(
            modifier = Modifier.constrainAs(height) {
                top.linkTo(image.bottom)
                // The length label sits just below the image. It is centered in the span from 26dp
                // inside the image's start to 72dp inside its end. For a 300dp-wide image that
                // span runs from 26dp to 228dp, so the label centers near 127dp, left of the
                // image's middle.
                start.linkTo(image.start, margin = 26.dp)
                end.linkTo(image.end, margin = 72.dp)
            },
            text = stringResource(id = TranslationsR.string.general_length_label),
            style = TextStyles.description,
            color = LocalColors.current.contentOnModalPrimary,
        )
        Text(
            modifier = Modifier.constrainAs(width) {
                // The negative start margin pulls this label back over the image. It starts 22dp
                // inside the image's right edge and sits 10dp above its bottom. The next label
                // uses the same approach at 12dp inside and 36dp below the top.
                start.linkTo(image.end, margin = (-22).dp)
                bottom.linkTo(image.bottom, margin = 10.dp)
            },
            text = stringResource(id = TranslationsR.string.general_width_label),
            style = TextStyles.description,
            color = LocalColors.current.contentOnModalPrimary,
        )
        Text(
            modifier = Modifier.constrainAs(length) {
                start.linkTo(image.end, margin = (-12).dp)
                top.linkTo(image.top, margin = 36.dp)
            },
            text = stringResource(id = TranslationsR.string.general_height_label),
            style = TextStyles.description,
            color = LocalColors.current.contentOnModalPrimary,
        )
    }
}
/**
 * Draws the roll drawable centered in a full-width box with two labels. The reference `height`
 * shows the diameter string, and `length` shows the length string.
 */
@Composable
private fun OstSeHowToMeasureRollIllustration(modifier: Modifier = Modifier) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        val (image, length, height) = createRefs()
        Image(
            modifier = Modifier.constrainAs(image) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            painter = painterResource(id = R.drawable.graphics_how_to_measure_se_roll),
            contentDescription = null,
        )
        Text(
            modifier = Modifier.constrainAs(height) {
                // The diameter label sits directly above the image, its end 32dp in from the
                // image's end edge.
                bottom.linkTo(image.top)
                end.linkTo(image.end, margin = 32.dp)
            },
            text = stringResource(id = TranslationsR.string.general_diameter_label),
            style = TextStyles.description,
            color = LocalColors.current.contentOnModalPrimary,
        )
        Text(
            modifier = Modifier.constrainAs(length) {
                start.linkTo(image.start)
                end.linkTo(image.end, margin = 44.dp)
                // The length label is centered between the image's start and 44dp inside its end.
                // The -6dp top margin pulls it up so it overlaps the image's bottom edge slightly.
                top.linkTo(image.bottom, margin = (-6).dp)
            },
            text = stringResource(id = TranslationsR.string.general_length_label),
            style = TextStyles.description,
            color = LocalColors.current.contentOnModalPrimary,
        )
    }
}

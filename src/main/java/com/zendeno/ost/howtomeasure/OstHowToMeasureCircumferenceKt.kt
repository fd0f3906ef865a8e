/*
 * Builds a Compose screen that explains how to measure either a letter or a parcel. The choice
 * comes from HowToMeasureData.type and is made again at each branch point: the toolbar title, the
 * illustration, the instruction text and one label in the maximum-size list. The screen stacks
 * four parts: a labelled illustration above the instructions, then a list of maximum dimensions
 * and a list of minimum dimensions, all filled from the same data object. The composables hold no
 * state of their own, and closing the screen is left to the caller through onCloseClicked.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import designsystem.CloseButton
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.ThemeColors
import designsystem.TitleAndText
import app.ui.compose.TypographyDefaults
import designsystem.VerticalSpacer
import designsystem.paragraphLargeTextStyle
import designsystem.searchToolbar
import resources.DrawableIds
import measure.Dimensions
import app.ost.measure.Dimension as MeasureDimension
import app.resources2.StringIds

/**
 * Renders the full screen for one measure type, and the only thing it reports back is a tap on the
 * close button.
 */
@Composable
public fun OstHowToMeasureCircumference(
    data: HowToMeasureData,
    onCloseClicked: () -> Unit,
) {
    // The full-size themed Box sits behind the scaffold, so the theme background shows wherever
    // the scaffold does not paint.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.current.background),
        contentAlignment = Alignment.TopStart
    ) {
        ZendeNoScaffold(
            topBar = {
                val title = when (data.type) {
                    HowToMeasureData.MeasureType.Letter -> StringIds.ost_allowedLetterSizes_action
                    HowToMeasureData.MeasureType.PackageCircumference -> StringIds.ost_allowedParcelSizes_action
                }
                searchToolbar(
                    Modifier.statusBarsPadding(),
                    stringResource(title),
                    {
                        CloseButton(
                            iconColor = ThemeColors.current.textPrimary,
                            onClick = onCloseClicked,
                        )
                    },
                )
            },
            content = {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // The two references are linked to each other below, and both are also linked
                    // to the parent's edges.
                    val (illustration, description) = createRefs()

                    when (data.type) {
                        HowToMeasureData.MeasureType.Letter -> {
                            OstHowToMeasureLetterIllustration(
                                modifier = Modifier.constrainAs(illustration) {
                                    // Linking illustration to description and description back to
                                    // illustration makes a vertical chain between the parent's top
                                    // and bottom, with 42dp margins at the top, between the two
                                    // and at the bottom.
                                    top.linkTo(parent.top, 42.dp)
                                    bottom.linkTo(description.top)
                                }
                            )
                            // In the letter case the description is a single TitleAndText, while
                            // the parcel case builds its own two-part instruction text.
                            TitleAndText(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .constrainAs(description) {
                                        // The margins here and in the parcel branch are the same,
                                        // so both layouts share their spacing.
                                        top.linkTo(illustration.bottom, 42.dp)
                                        bottom.linkTo(parent.bottom, 42.dp)
                                    },
                                title = stringResource(StringIds.ost_se_how_to_measure_package_text_title),
                                titleColor = ThemeColors.current.textPrimary,
                                text = stringResource(StringIds.ost_se_how_to_measure_letter_text_desc),
                                textColor = ThemeColors.current.textSecondary,
                            )
                        }

                        HowToMeasureData.MeasureType.PackageCircumference -> {
                            OstHowToMeasureParcelIllustration(
                                modifier = Modifier.constrainAs(illustration) {
                                    top.linkTo(parent.top, 42.dp)
                                    bottom.linkTo(description.top)
                                }
                            )
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .constrainAs(description) {
                                        top.linkTo(illustration.bottom, 42.dp)
                                        bottom.linkTo(parent.bottom, 42.dp)
                                    }
                            ) {
                                // The first word of each instruction is shown as its highlighted title
                                val circumferenceInstruction =
                                    stringResource(StringIds.ost_how_to_measure_circumference_instruction)
                                // If the string has no space, substringBefore and substringAfter
                                // both return the whole string, so the text would appear twice.
                                // For example, "Measure around the widest part" splits into
                                // "Measure" and "around the widest part".
                                OstHowToMeasureParcelDescription(
                                    title = circumferenceInstruction.substringBefore(" "),
                                    description = circumferenceInstruction.substringAfter(" "),
                                )
                                // Uses the same split rule as the circumference instruction, so
                                // this string also needs a space after its first word.
                                val lengthInstruction =
                                    stringResource(StringIds.ost_how_to_measure_length_instruction_package)
                                OstHowToMeasureParcelDescription(
                                    title = lengthInstruction.substringBefore(" "),
                                    description = lengthInstruction.substringAfter(" "),
                                )
                            }
                        }
                    }
                }
                VerticalSpacer(16.dp)
                val maxMeasurements1 = listOf(
                    MeasureDimension(
                        title = stringResource(StringIds.ost_how_to_measure_max_length),
                        text = data.maxLength
                    ),
                    MeasureDimension(
                        title = when (data.type) {
                            // Both types show data.maxDimensionSum here; only the label changes,
                            // to a length, width and height sum for letters or length plus
                            // circumference for parcels.
                            HowToMeasureData.MeasureType.Letter -> stringResource(StringIds.ost_maxLengthWidthHeight_label)
                            HowToMeasureData.MeasureType.PackageCircumference -> stringResource(StringIds.ost_how_to_measure_max_length_plus_circumference)
                        },
                        text = data.maxDimensionSum
                    )
                )
                Dimensions(maxMeasurements1)
                VerticalSpacer(16.dp)
                val minMeasurements = listOfNotNull(
                    MeasureDimension(
                        title = stringResource(StringIds.ost_how_to_measure_min_length),
                        text = data.minLength
                    ),
                    MeasureDimension(
                        title = stringResource(StringIds.ost_how_to_measure_min_width),
                        text = data.minWidth
                    ),
                    data.minHeight?.let {
                        // When data.minHeight is null, the let returns null and listOfNotNull
                        // drops it. Dimensions then gets only the length and width rows instead of
                        // three entries.
                        MeasureDimension(
                            title = stringResource(StringIds.ost_how_to_measure_min_height),
                            text = it
                        )
                    }
                )

                Dimensions(minMeasurements)
            },
        )
    }
}

/**
 * Draws the letter image centred in a full-width ConstraintLayout and places three labels around
 * it. Each label is positioned by fixed dp offsets from the image edges, so the labels line up
 * only with this drawable's proportions.
 */
@Composable
private fun OstHowToMeasureLetterIllustration(modifier: Modifier = Modifier) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (letter, widthLabel, lengthLabel, heightLabel) = createRefs()

        // Constraining the image on all four sides to the parent centres it both ways.
        Image(
            modifier = Modifier.constrainAs(letter) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            painter = painterResource(DrawableIds.graphics_how_to_measure_dk_letter),
            contentDescription = null,
        )
        Text(
            modifier = Modifier.constrainAs(widthLabel) {
                // The label's top and bottom are both constrained, so it is centred vertically in
                // the span from 14dp below the image top to the image bottom. Its start, 12dp
                // before the image end, makes it overlap the right edge.
                top.linkTo(letter.top, 14.dp)
                bottom.linkTo(letter.bottom)
                start.linkTo(letter.end, (-12).dp)
            },
            text = stringResource(StringIds.general_width_label),
            color = ThemeColors.current.textPrimary,
            style = TypographyDefaults.body,
        )
        Text(
            modifier = Modifier.constrainAs(lengthLabel) {
                // The label is centred horizontally between 24dp in from the image start and 64dp
                // in from the image end. Its top sits 18dp above the image bottom, so it overlaps
                // the lower part of the picture.
                end.linkTo(letter.end, 64.dp)
                start.linkTo(letter.start, 24.dp)
                top.linkTo(letter.bottom, (-18).dp)
            },
            text = stringResource(StringIds.general_length_label),
            color = ThemeColors.current.textPrimary,
            style = TypographyDefaults.body,
        )
        Text(
            modifier = Modifier.constrainAs(heightLabel) {
                // The label sits to the left of the image, ending at its start edge. It is centred
                // vertically between 20dp below the image top and 6dp below the image bottom.
                bottom.linkTo(letter.bottom, (-6).dp)
                end.linkTo(letter.start)
                top.linkTo(letter.top, 20.dp)
            },
            text = stringResource(StringIds.general_height_label),
            color = ThemeColors.current.textPrimary,
            style = TypographyDefaults.body,
        )
    }
}

/**
 * Joins title and description with one space and styles only the range from 0 to title.length. For
 * title "Measure" that covers the first 7 characters: bold, 16sp and the primary colour. The rest
 * keeps the secondary colour and paragraph style; an empty title gives an empty range, so nothing
 * is bold.
 */
@Composable
private fun OstHowToMeasureParcelDescription(
    modifier: Modifier = Modifier,
    title: String,
    description: String
) {
    val text = AnnotatedString(
        "$title $description",
        spanStyles = listOf(
            AnnotatedString.Range(
                SpanStyle(
                    color = ThemeColors.current.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold
                ),
                0,
                title.length
            )
        )
    )

    // Centred text with 16dp horizontal padding keeps long instructions off the screen edges; the
    // 10dp vertical padding separates the two instructions stacked in the Column.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp, horizontal = 16.dp),
        textAlign = TextAlign.Center,
        style = TypographyDefaults.body.paragraphLargeTextStyle(),
        color = ThemeColors.current.textSecondary,
    )
}

/**
 * Draws the parcel image and places four labels on it the same way as the letter illustration.
 * Here most labels are pinned to a single edge on each axis instead of centred between two, so
 * each offset sets the label's position directly.
 */
@Composable
private fun OstHowToMeasureParcelIllustration(modifier: Modifier = Modifier) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        // Five references: the image and one label for each measurement shown on it.
        val (parcel, circumferenceLabel, heightLabel, widthLabel, lengthLabel) = createRefs()

        Image(
            modifier = Modifier.constrainAs(parcel) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            painter = painterResource(DrawableIds.graphics_how_to_measure_dk_parcel),
            contentDescription = null,
        )
        Text(
            modifier = Modifier.constrainAs(circumferenceLabel) {
                // With its end at the parcel start minus 34dp, the circumference label reaches
                // 34dp into the image from the left. Its top sits 12dp below the image top.
                end.linkTo(parcel.start, (-34).dp)
                top.linkTo(parcel.top, 12.dp)
            },
            text = stringResource(StringIds.general_circumference_label),
            color = ThemeColors.current.textPrimary,
            style = TypographyDefaults.body,
        )
        Text(
            modifier = Modifier.constrainAs(heightLabel) {
                // The height label starts 12dp inside the image's right edge and 34dp below its
                // top.
                start.linkTo(parcel.end, (-12).dp)
                top.linkTo(parcel.top, 34.dp)
            },
            text = stringResource(StringIds.general_height_label),
            color = ThemeColors.current.textPrimary,
            style = TypographyDefaults.body,
        )
        Text(
            modifier = Modifier.constrainAs(widthLabel) {
                // The width label's bottom sits 10dp above the image bottom, and it starts 22dp
                // inside the right edge. That places it below and left of the height label.
                bottom.linkTo(parcel.bottom, 10.dp)
                start.linkTo(parcel.end, (-22).dp)
            },
            text = stringResource(StringIds.general_width_label),
            color = ThemeColors.current.textPrimary,
            style = TypographyDefaults.body,
        )
        Text(
            modifier = Modifier.constrainAs(lengthLabel) {
                // The length label is centred between 26dp in from the image start and 72dp in
                // from its end. It sits just under the image bottom.
                end.linkTo(parcel.end, 72.dp)
                start.linkTo(parcel.start, 26.dp)
                top.linkTo(parcel.bottom)
            },
            text = stringResource(StringIds.general_length_label),
            color = ThemeColors.current.textPrimary,
            style = TypographyDefaults.body,
        )
    }
}

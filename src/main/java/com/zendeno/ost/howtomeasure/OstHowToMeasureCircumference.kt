/*
 * Renders a full-screen modal that explains how to measure a letter or a parcel and lists its size
 * limits. The public composable reads HowToMeasureData once. Its type picks the toolbar title, the
 * illustration, the instruction text and the label of the sum limit, and its numeric fields fill
 * the two lists of limits. letterIllustration and parcelIllustration draw the picture with
 * dimension labels placed by ConstraintLayout, and parcelDescription renders one instruction line
 * whose leading word is styled. The screen reports closing only through onCloseClicked and keeps
 * no remembered state of its own.
 */
package com.zendeno.ost.howtomeasure

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendeno.common.translations.R
import com.zendeno.ost.R.drawable
import com.zendeno.ui.compose.DividerOnModal
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarOnModal

/**
 * The content column always has the same order: the illustration block takes the leftover height,
 * then a divider, the maximum limits, a second divider and the minimum limits.
 */
@Composable
fun OstHowToMeasureCircumference(
    data: HowToMeasureData,
    onCloseClicked: () -> Unit,
) {
    // The Box fills the screen and paints the modal background beneath the scaffold and everything
    // inside it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal)
    ) {
        ZendeNoScaffold(
            topBar = {
                ToolbarOnModal(
                    title = stringResource(
                        when (data.type) {
                            // The parcel type titles the toolbar with the allowed-parcel-sizes
                            // string, and the letter type on the next line uses the
                            // allowed-letter-sizes string.
                            HowToMeasureData.MeasureType.PackageCircumference -> R.string.ost_allowedParcelSizes_action
                            HowToMeasureData.MeasureType.Letter -> R.string.ost_allowedLetterSizes_action
                        }
                    ),
                    modifier = Modifier.statusBarsPadding(),
                    navIcon = { CloseButtonContent(onClick = onCloseClicked)() }
                )
            },
            content = { Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) gives this block whatever height is left once the dividers and both
                // limit lists are measured. This pushes the lists to the bottom and lets the
                // illustration area grow or shrink with the screen.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // The illustration sits above the measuring instructions for the type; the
                    // two are linked top to bottom between the parent edges.
                    val (illustration, description) = createRefs()
                    // Both type switches are exhaustive whens with no else branch, so adding a new
                    // HowToMeasureData.MeasureType fails to compile here until it gets a title, an
                    // illustration and a sum label.
                    when (data.type) {
                        HowToMeasureData.MeasureType.Letter -> {
                            // The illustration is constrained by TopHeaderConstraints, which is
                            // given the description reference. The description below is
                            // constrained by LetterBottomConstraints, which is given the
                            // illustration reference, so each side refers to the other.
                            letterIllustration(modifier = Modifier.constrainAs(illustration, TopHeaderConstraints(description)))
                            // For a letter, the description is a single titled block with one
                            // paragraph, while the parcel case builds two separate instruction
                            // lines.
                            TextBlockSmallTitleIcon(
                                modifier = Modifier.fillMaxWidth().constrainAs(description, LetterBottomConstraints(illustration)),
                                title = stringResource(R.string.ost_se_how_to_measure_package_text_title),
                                titleColor = LocalColors.current.contentOnModalPrimary,
                                description = stringResource(R.string.ost_se_how_to_measure_letter_text_desc),
                                descriptionColor = LocalColors.current.contentOnModalSecondary,
                            )
                        }
                        HowToMeasureData.MeasureType.PackageCircumference -> {
                            // This is the parcel counterpart: PackageTopConstraints and
                            // PackageBottomConstraints receive the same pair of references,
                            // swapped in the same way.
                            parcelIllustration(modifier = Modifier.constrainAs(illustration, PackageTopConstraints(description)))
                            // The lines stack from the top and are aligned to the start of the
                            // column, while parcelDescription centers the text inside each line.
                            Column(
                                modifier = Modifier.fillMaxWidth().constrainAs(description, PackageBottomConstraints(illustration)),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Splits at the first space: the first word is the styled label and
                                // the rest its value; with no space, both parts get the whole string.
                                stringResource(id = R.string.ost_how_to_measure_circumference_instruction).also { text ->
                                    parcelDescription(label = text.substringBefore(" "), value = text.substringAfter(" "))
                                }
                                // The length instruction is split the same way, so its first word
                                // becomes the second styled label.
                                stringResource(id = R.string.ost_how_to_measure_length_instruction_package).also { text ->
                                    parcelDescription(label = text.substringBefore(" "), value = text.substringAfter(" "))
                                }
                            }
                        }
                    }
                }

                DividerOnModal(16.dp)

                // buildList is inline, so its block may call stringResource. The maximum list
                // always holds exactly two entries, the length limit first and the sum limit
                // second.
                val maxDimensions = buildList {
                    val max = Dimension(
                        title = stringResource(R.string.ost_how_to_measure_max_length),
                        value = data.maxLength
                    )
                    add(max)

                    // Only the label of the sum row depends on the type, and both types take
                    // data.maxDimensionSum as the value.
                    val maxSum = Dimension(
                        title = when (data.type) {
                            // For a parcel, the sum is described as maximum length plus
                            // circumference. For a letter, on the next line, it is the combined
                            // length, width and height label.
                            HowToMeasureData.MeasureType.PackageCircumference -> stringResource(R.string.ost_how_to_measure_max_length_plus_circumference)
                            HowToMeasureData.MeasureType.Letter -> stringResource(R.string.ost_maxLengthWidthHeight_label)
                        },
                        value = data.maxDimensionSum
                    )
                    add(maxSum)
                }
                OstHowToMeasureDimensions(
                    dimensions = maxDimensions
                )

                DividerOnModal(16.dp)

                // The minimum list has two or three entries: length and width always, and height
                // only when data.minHeight is not null. For example, a null minHeight yields [min
                // length, min width].
                val minimumDimensions = buildList {
                    val min = Dimension(
                        title = stringResource(R.string.ost_how_to_measure_min_length),
                        value = data.minLength
                    )
                    add(min)

                    val width = Dimension(
                        title = stringResource(R.string.ost_how_to_measure_min_width),
                        value = data.minWidth
                    )
                    add(width)

                    // A null minHeight drops the row entirely instead of showing an empty value,
                    // and inside the block it is the non-null height.
                    data.minHeight?.let {
                        val height = Dimension(
                            title = stringResource(R.string.ost_how_to_measure_min_height),
                            value = it,
                        )
                        add(height)
                    }
                }
                OstHowToMeasureDimensions(
                    dimensions = minimumDimensions
                )
            } }
        )
    }
}

/**
 * The letter picture is centered at the top, with the width label below it, the length label to
 * its right and the height label to its left. Every label sits outside the image bounds.
 */
@Composable
internal fun letterIllustration(
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        // There are four references, one image and three labels, and each label is positioned
        // relative to the image rather than the parent.
        val (image, width, length, height) = createRefs()

        Image(
            modifier = Modifier.constrainAs(image) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            },
            painter = painterResource(id = drawable.graphics_how_to_measure_dk_letter),
            contentDescription = null//letter illustration returning as decorative
        )

        Text(
            modifier = Modifier.constrainAs(width) {
                top.linkTo(image.bottom)
                centerHorizontallyTo(image)
            },
            color = LocalColors.current.contentOnModalPrimary,
            text = stringResource(R.string.general_width_label),
            style = TextStyles.description
        )

        Text(
            modifier = Modifier.constrainAs(length) {
                centerVerticallyTo(image)
                // Linking start to the image's end places the length label just past the picture's
                // end edge, and the height label below mirrors this on the start side.
                start.linkTo(image.end)
            },
            color = LocalColors.current.contentOnModalPrimary,
            text = stringResource(R.string.general_length_label),
            style = TextStyles.description
        )

        Text(
            modifier = Modifier.constrainAs(height) {
                centerVerticallyTo(image)
                end.linkTo(image.start)
            },
            color = LocalColors.current.contentOnModalPrimary,
            text = stringResource(R.string.general_height_label),
            style = TextStyles.description
        )
    }
}

/**
 * Draws one instruction line as centered, full-width text with vertical padding of 10.dp and
 * horizontal padding of 16.dp. The label is drawn in the primary color, medium weight and 16sp,
 * then comes a space, then the value in the secondary color and the description style. For
 * example, label "Length" with value "from end to end" renders "Length from end to end", with only
 * "Length" emphasized.
 */
@Composable
internal fun parcelDescription(
    modifier: Modifier = Modifier,
    label: String,
    value: String
) {
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp, horizontal = 16.dp),
        color = LocalColors.current.contentOnModalSecondary,
        textAlign = TextAlign.Center,
        style = TextStyles.description,
        text = buildAnnotatedString {
            // The span overrides color, weight and size for the label alone, and the value
            // inherits the color and style set on the Text.
            withStyle(
                style = SpanStyle(
                    color = LocalColors.current.contentOnModalPrimary,
                    fontWeight = FontWeight.Medium,
                    fontSize = 16.sp
                )
            ) {
                append(label)
            }
            // Puts back the single space that substringBefore and substringAfter removed. When the
            // source string has no space, both arguments equal the whole string, so it appears
            // twice in the output.
            append(" ")
            append(value)
        },
    )
}

/**
 * The parcel picture is centered at the top, with four labels laid over it: circumference in the
 * top-end corner, height at the middle of the start edge, width in the bottom-start corner and
 * length in the bottom-end corner. Each label links to the image's own edges, so it lies inside
 * the picture, unlike the labels in letterIllustration.
 */
@Composable
internal fun parcelIllustration(
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(
        modifier = modifier.fillMaxWidth()
    ) {
        // There are five references, one image and four labels, and every label is constrained
        // only to the image.
        val (image, circumference, height, width, length) = createRefs()
        Image(
            modifier = Modifier.constrainAs(image) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            },
            painter = painterResource(id = drawable.graphics_how_to_measure_dk_parcel),
            contentDescription = null // parcel illustration returning as decorative
        )

        Text(
            modifier = Modifier.constrainAs(circumference) {
                // Matching both the top and the end edge pins this label inside the image's
                // top-end corner.
                top.linkTo(image.top)
                end.linkTo(image.end)
            },
            color = LocalColors.current.contentOnModalPrimary,
            text = stringResource(R.string.general_circumference_label),
            style = TextStyles.description
        )

        Text(
            modifier = Modifier.constrainAs(height) {
                centerVerticallyTo(image)
                start.linkTo(image.start)
            },
            color = LocalColors.current.contentOnModalPrimary,
            text = stringResource(R.string.general_height_label),
            style = TextStyles.description
        )

        Text(
            modifier = Modifier.constrainAs(width) {
                // Width and length share the image's bottom edge and are separated only by linking
                // to opposite horizontal edges.
                bottom.linkTo(image.bottom)
                start.linkTo(image.start)
            },
            color = LocalColors.current.contentOnModalPrimary,
            text = stringResource(R.string.general_width_label),
            style = TextStyles.description
        )

        Text(
            modifier = Modifier.constrainAs(length) {
                bottom.linkTo(image.bottom)
                end.linkTo(image.end)
            },
            color = LocalColors.current.contentOnModalPrimary,
            text = stringResource(R.string.general_length_label),
            style = TextStyles.description
        )
    }
}

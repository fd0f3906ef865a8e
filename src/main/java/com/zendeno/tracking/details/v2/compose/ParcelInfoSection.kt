/*
 * Renders a list of tracking detail sections as one vertical Compose column, choosing a composable
 * for each subtype: headers, plain and info cells with an optional icon or label at the end, info
 * cells followed by a speech bubble that highlights a search value, editable single-line text
 * cells, and a show more/less button. The column animates its size changes, so sections added or
 * removed by the button grow or shrink smoothly. Editable cells keep their text in remembered
 * local state and pass it to the section's callback only when the keyboard Done action fires. The
 * bubble text comes from a formatted string resource, and getSearchAnnotatedString styles it so
 * the inserted value stands out.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendeno.common.translations.R
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoAnimationEasing
import com.zendeno.ui.compose.SpeechBubble
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TextStyles

/**
 * Sections are drawn in list order; a null list draws only the empty, bottom-padded column, and
 * subtypes not matched below fall into the empty else branch and draw nothing.
 */
@Suppress("LongMethod")
@Composable
fun ParcelInfoSection(parcelInfoSection: List<TrackingDetailsSection>?) {
    // Spacings
    val defaultSpacing = 16.dp

    // Used to clear focus on OnDone
    val keyboardController = LocalSoftwareKeyboardController.current
    // Both controllers are read here, during composition, because the onDone lambda further down
    // is not composable and cannot read composition locals itself.
    val focusManager = LocalFocusManager.current

    // animateContentSize is the outermost modifier, so the animated size includes the bottom
    // padding that follows it.
    Column(
        modifier = Modifier.animateContentSize(
            animationSpec = tween(
                durationMillis = 300,
                easing = ZendeNoAnimationEasing
            )
        ).padding(bottom = defaultSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Cells are emitted without keys, so any state remembered below belongs to the cell's
        // position in this loop, not to a particular section object.
        parcelInfoSection?.forEach { section ->
            when (section) {
                is TrackingDetailsSection.SectionHeader -> {
                    // Header section
                    TrackingDetailsSubheading1(
                        title = section.textRes,
                    )
                }
                is TrackingDetailsSection.SectionCell.Plain -> {
                    // PlainCell section
                    TableCellHeaderAbove(
                        label = section.label ?: stringResource(section.labelRes, section.labelArgs ?: Any()),
                        content = section.content ?: "",
                        endContent = section.iconRes?.let {
                            // This icon gets no click callback; the plain cell reacts only to its
                            // long-click callback.
                            TableCellHeaderAbove.EndContent.Icon(
                                it,
                                LocalColors.current.contentAccent
                            )
                        },
                        onLongClickCallback = section.onLongClickCallback)
                    // Bottom divider
                    Divider(defaultSpacing)
                }
                is TrackingDetailsSection.SectionCell.Info -> {
                    // InfoCell section
                    // Determine the EndContent that we will show
                    val endContent = when {
                        // The icon takes priority: if a section sets both iconRes and
                        // buttonLabelRes, only the icon is shown and the label resource is
                        // ignored.
                        section.iconRes != null -> TableCellHeaderAbove.EndContent.Icon(
                            section.iconRes,
                            LocalColors.current.contentAccent,
                            onClickCallback = section.onInfoClickedCallback
                        )

                        // The label has no click callback of its own; taps go through the cell's
                        // onInfoClickCallback.
                        section.buttonLabelRes != null -> TableCellHeaderAbove.EndContent.Label(
                            stringResource(section.buttonLabelRes),
                            LocalColors.current.contentAccent
                        )
                        else -> null
                    }

                    // Unlike the plain cell, the label always comes from labelRes and the content
                    // is passed through without an empty-string fallback.
                    TableCellHeaderAbove(
                        label = stringResource(section.labelRes),
                        content = section.content,
                        endContent = endContent,
                        onInfoClickCallback = section.onInfoClickedCallback
                    )
                    // Bottom divider
                    Divider(defaultSpacing)
                }
                is TrackingDetailsSection.SectionCell.InfoWithStringBubble -> {
                    // InfoWithStringBubbleCell section
                    // Determine the EndContent that we will show
                    val endContent = when {
                        // Same precedence as the info cell: the icon wins over the button label,
                        // and null for both leaves the cell with no end content.
                        section.iconRes != null -> TableCellHeaderAbove.EndContent.Icon(
                            section.iconRes,
                            LocalColors.current.contentAccent,
                            onClickCallback = section.onInfoClickedCallback
                        )

                        section.buttonLabelRes != null -> TableCellHeaderAbove.EndContent.Label(
                            stringResource(section.buttonLabelRes),
                            LocalColors.current.contentAccent
                        )
                        else -> null
                    }

                    // Info section
                    TableCellHeaderAbove(
                        label = stringResource(section.labelRes),
                        content = section.content,
                        endContent = endContent,
                        onInfoClickCallback = section.onInfoClickedCallback
                    )
                    // Bubble below
                    section.bubbleText?.let { bubble_content ->
                        val context = LocalContext.current
                        // The search value is formatted into the resource string, then found again
                        // with indexOf so it can be highlighted. For example, if the formatted
                        // text were "Results for ABC" (15 characters), indexOf("ABC") gives 12 and
                        // the emphasised range is 12 to 15. If the value also appears earlier in
                        // the text, the first match is the one highlighted.
                        val bubbleContent =
                            context.getString(R.string.tracking_details_different_search_string, bubble_content)

                        // The bubble is padded on the sides and bottom by defaultSpacing but only
                        // 4 dp on top, which keeps it close to the info cell above it.
                        SpeechBubble(
                            modifier = Modifier.padding(
                                start = defaultSpacing, top = 4.dp, end = defaultSpacing, bottom = defaultSpacing
                            ),
                            text = bubbleContent,
                            annotatedText = getSearchAnnotatedString(
                                bubbleContent,
                                bubbleContent.indexOf(bubble_content),
                                bubbleContent.length
                            ),
                            textColor = LocalColors.current.contentSecondary,
                            textStyle = TextStyles.description,
                            backgroundColor = LocalColors.current.backgroundPrimary,
                            borderColor = LocalColors.current.dividerPrimary
                        )
                    }
                    // Bottom divider
                    Divider(defaultSpacing)
                }
                is TrackingDetailsSection.SectionCell.Edit -> {
                    // Text cell section
                    val initialValue = when {
                        // We first check if user has entered value
                        !section.content.isNullOrEmpty() -> section.content
                        // Check if we have a default value
                        section.defaultValueRes != null -> {
                            // Text the user already entered takes priority over this default,
                            // which is used only when content is null or empty.
                            LocalContext.current.getString(section.defaultValueRes)
                        }
                        // Else we show empty
                        else -> ""
                    }
                    // remember has no keys, so initialValue is used only the first time this
                    // position is composed; later changes to section.content or defaultValueRes do
                    // not reset what the field shows.
                    val textState = remember {
                        mutableStateOf(initialValue)
                    }

                    // Typing only updates local state. section.onValueChanged runs only in onDone,
                    // so text left without pressing Done is never reported, and clearing the cell
                    // through onCellDeleted also empties the field without calling the callback.
                    CellInputField(
                        content = textState.getFieldValue(),
                        onValueChanged = { textState.setFieldValue(it) },
                        labelText = LocalContext.current.getString(section.labelRes),
                        hintText = if (section.hintRes != null) LocalContext.current.getString(section.hintRes) else "",
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                section.onValueChanged(textState.getFieldValue())
                                focusManager.clearFocus()
                                keyboardController?.hide()
                            }
                        ),
                        onCellDeleted = remember(textState) { { textState.setFieldValue("") } }
                    )
                }
                is TrackingDetailsSection.ShowMoreLessButton -> {
                    // ShowMoreOrLess button section
                    PlatelessButton(
                        modifier = Modifier
                            .padding(horizontal = defaultSpacing, vertical = 10.dp)
                            .fillMaxWidth(),
                        text = if (section.isShowingMore) {
                            // The label reflects the current state: "show less" while more is
                            // shown, "show more" otherwise; the section's callback handles the
                            // click.
                            stringResource(R.string.general_showLess_action)
                        } else {
                            stringResource(R.string.general_showMore_action)
                        },
                        onClick = section.onClickedCallback
                    )
                }
                else -> {}
            }
        }
    }
}

/**
 * These wrappers read and write the state's value, so the field lambdas above touch the state in
 * one place.
 */
private fun MutableState<String>.getFieldValue() = value

private fun MutableState<String>.setFieldValue(value: String) {
    this.value = value
}

// Styles the text before the match as secondary and the match itself as emphasized
@Composable
private fun getSearchAnnotatedString(text: String, startIndex: Int, endIndex: Int): AnnotatedString {
    // Both spans use a fixed 12 sp size and zero letter spacing and differ only in colour and
    // weight. The secondary span runs from 0 to startIndex - 1 and the emphasised span from
    // startIndex to endIndex. With startIndex 12 and endIndex 15, that gives 0 to 11 in the
    // secondary style and 12 to 15 emphasised.
    return AnnotatedString(
        text = text,
        spanStyles = listOf(
            AnnotatedString.Range(
                SpanStyle(
                    color = LocalColors.current.contentSecondary,
                    fontSize = 12.sp,
                    fontWeight = TextStyles.description.fontWeight,
                    letterSpacing = 0.sp,
                ),
                0,
                startIndex - 1
            ),
            AnnotatedString.Range(
                SpanStyle(
                    color = LocalColors.current.contentPrimary,
                    fontSize = 12.sp,
                    fontWeight = TextStyles.descriptionEmphasis.fontWeight,
                    letterSpacing = 0.sp
                ),
                startIndex,
                endIndex
            )
        )
    )
}

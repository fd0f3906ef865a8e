/*
 * Renders the dimensions-and-weight part of a tracking details screen with Jetpack Compose.
 * DimensionsSection walks a list of TrackingDetailsSection items and picks a composable for each
 * subtype. DimensionsAndWeight places height, width and depth on the left and weight on the right,
 * each drawn by DimensionsItem as a label above a value. Each measurement goes through
 * getDimensionSpannable and then toString, so only plain text reaches Text.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.translations.R
import com.zendeno.tracking.details.getDimensionSpannable
import com.zendeno.tracking.details.fragment.TrackingDetailsSection
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

/**
 * Shows the four measurements of one item in a single row on the tertiary surface, which matches
 * the section header's background so the two read as one block.
 */
@Composable
fun DimensionsAndWeight(item: TrackingDetailsSection.DimensionsAndWeight) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(localColors.current.surfaceTertiary)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        DimensionsItem(Modifier, R.string.general_height_label, getDimensionSpannable(item.height, LocalContext.current).toString())
        DimensionsItem(Modifier.padding(start = 24.dp), R.string.general_width_label, getDimensionSpannable(item.width, LocalContext.current).toString())
        DimensionsItem(Modifier.padding(start = 24.dp), R.string.general_depth_label, getDimensionSpannable(item.depth, LocalContext.current).toString())
        // The weighted Spacer takes whatever width is left, pushing the weight column to the right
        // edge; if the row is too narrow, it gets no width.
        Spacer(modifier = Modifier.weight(1f))
        // Alignment.End right-aligns the weight's label and value inside their column, so they
        // stay flush with the row's end padding.
        DimensionsItem(Modifier, R.string.general_weight_label, getDimensionSpannable(item.weight, LocalContext.current).toString(), Alignment.End)
    }
}

/**
 * Draws one label-above-value column. The caller's modifier goes on the Column, which is how the
 * 24dp start gaps between the left items are applied.
 */
@Composable
fun DimensionsItem(modifier: Modifier, @StringRes labelRes: Int, value: String, horizontal: Alignment.Horizontal = Alignment.Start) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontal
    ) {
        // The 3dp bottom padding is the only gap between label and value.
        Text(text = stringResource(labelRes), modifier = Modifier.padding(bottom = 3.dp), color = localColors.current.contentSecondary, style = TextStyles.description)
        Text(text = value, color = localColors.current.contentOnTertiarySurface, style = TextStyles.bodyEmphasis)
    }
}


/**
 * A null list renders nothing. Items are drawn in list order, and subtypes with no branch fall
 * into else and render nothing.
 */
@Composable
fun DimensionsSection(sections: List<TrackingDetailsSection>?, appTheme: ZendeNoAppTheme) {
    sections?.forEach { section ->
        when (section) {
            is TrackingDetailsSection.DimensionsAndWeight -> DimensionsAndWeight(section)
            is TrackingDetailsSection.DimensionsSectionHeader -> {
                // Has top padding but none at the bottom, because a following DimensionsAndWeight
                // row brings its own 16dp top padding.
                Text(
                    text = stringResource(id = R.string.tracking_details_dimensions_and_weight_section_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(localColors.current.surfaceTertiary)
                        .padding(start = 16.dp, top = 24.dp),
                    style = TextStyles.subheading1,
                    color = localColors.current.contentOnTertiarySurface
                )
            }
            is TrackingDetailsSection.PostPerson -> PostPersonSection(section = section, appTheme = appTheme)
            is TrackingDetailsSection.SectionCell.Plain -> {
                // A null label falls back to the labelRes string, and a null content falls back to
                // the unknown-value text. The end icon is added only when iconRes is non-null.
                TableCellHeaderAbove(
                    label = section.label ?: stringResource(section.labelRes),
                    content = section.content ?: stringResource(R.string.tracking_details_value_unknown),
                    endContent = section.iconRes?.let {
                        TableCellHeaderAbove.EndContent.Icon(
                            data = it,
                            tint = localColors.current.contentAccent
                        )
                    },
                    onLongClickCallback = section.onLongClickCallback,
                )
                Divider(16.dp)
            }
            is TrackingDetailsSection.SectionHeader -> TrackingDetailsSubheading1(textRes = section.textRes)
            is TrackingDetailsSection.WeightCell -> {
                // The weight is formatted the same way as in DimensionsAndWeight, but is shown as
                // a table cell followed by a divider.
                TableCellHeaderAbove(
                    label = stringResource(id = R.string.general_weight_label),
                    content = getDimensionSpannable(section.weight, LocalContext.current).toString()
                )
                Divider(16.dp)
            }
            else -> {}
        }
    }
}

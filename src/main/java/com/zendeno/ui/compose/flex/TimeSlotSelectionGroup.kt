/*
 * Shows a day's time slots as a date heading above a wrapping row of selectable chips, with one
 * chip per slot labelled by its start and end time. The two composables have the same layout and
 * differ only in which chip component they draw. Each passes the tapped slot to the caller's
 * callback and does not change selection itself, so the chips only change when the caller supplies
 * new data with updated selected flags. Two previews build a sample day of three back-to-back
 * two-hour slots starting now.
 */
package com.zendeno.ui.compose.flex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jakewharton.threetenabp.AndroidThreeTen
import com.zendeno.common.utils.DateFormats
import com.zendeno.ui.compose.FilterChip
import com.zendeno.ui.compose.FilterChipV2
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

/**
 * The opt-in is needed because FlowRow belongs to the experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TimeSlotSelectionGroup(
    data: TimeSlotSelectionGroupData,
    onTimeSlotClicked: (TimeSlotSelectionGroupData.TimeSlot) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this heading shows a date, and it comes from data.date rather than from the slots,
        // so the two can disagree if the caller builds them inconsistently.
        Text(
            text = DateFormats.fullDate.format(data.date),
            style = TextStyles.bodyEmphasis,
            color = LocalColors.current.contentPrimary,
        )

        Spacer(size = 16.dp)

        // Setting maxItemsInEachRow to Int.MAX_VALUE means a row breaks only when it runs out of
        // width. The 8dp spacing applies both between chips and between wrapped rows.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Top),
            maxItemsInEachRow = Int.MAX_VALUE,
        ) {
            // Chips appear in list order. An empty timeSlots list leaves only the heading and the
            // spacer, and nothing here limits how many slots can be selected.
            data.timeSlots.forEach {
                // The label is "from – to", joined with an en dash, with both ends formatted by
                // shortTimeWithoutZone.
                FilterChip(
                    text = "${DateFormats.shortTimeWithoutZone.format(it.from)} – ${DateFormats.shortTimeWithoutZone.format(it.to)}",
                    selected = it.selected,
                    onClick = {
                        onTimeSlotClicked(it)
                    },
                )
            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TimeSlotSelectionGroup2(
    data: TimeSlotSelectionGroupData,
    onTimeSlotClicked: (TimeSlotSelectionGroupData.TimeSlot) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = DateFormats.fullDate.format(data.date),
            style = TextStyles.bodyEmphasis,
            color = LocalColors.current.contentPrimary,
        )

        Spacer(size = 16.dp)

        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Top),
            maxItemsInEachRow = Int.MAX_VALUE,
        ) {
            data.timeSlots.forEach {
                // FilterChipV2 is the only difference from TimeSlotSelectionGroup, so any change
                // to the layout or the label has to be made in both.
                FilterChipV2(
                    text = "${DateFormats.shortTimeWithoutZone.format(it.from)} – ${DateFormats.shortTimeWithoutZone.format(it.to)}",
                    selected = it.selected,
                    onClick = {
                        onTimeSlotClicked(it)
                    },
                )
            }
        }
    }
}

@Composable
@Preview
fun TimeSlotSelectionGroup2Preview() {
    // This sets up ThreeTenABP's time zone data before ZoneId.systemDefault() and now() are called
    // below.
    AndroidThreeTen.init(LocalContext.current)
    val now = OffsetDateTime.now(ZoneId.systemDefault())
    val today = LocalDate.now(ZoneId.systemDefault())
    // If now is 09:30, the slots are 09:30–11:30 (selected), 11:30–13:30 and 13:30–15:30. The
    // empty lambda means taps do nothing in the preview.
    TimeSlotSelectionGroup2(
        TimeSlotSelectionGroupData(
            date = today,
            timeSlots = listOf(
                TimeSlotSelectionGroupData.TimeSlot(true, now, now.plus(Duration.of(2, ChronoUnit.HOURS))),
                TimeSlotSelectionGroupData.TimeSlot(false, now.plus(Duration.of(2, ChronoUnit.HOURS)), now.plus(Duration.of(4, ChronoUnit.HOURS))),
                TimeSlotSelectionGroupData.TimeSlot(false, now.plus(Duration.of(4, ChronoUnit.HOURS)), now.plus(Duration.of(6, ChronoUnit.HOURS))),
            ),
        ),
        {},
    )
}

@Composable
@Preview
fun TimeSlotSelectionGroupPreview() {
    AndroidThreeTen.init(LocalContext.current)
    val now = OffsetDateTime.now(ZoneId.systemDefault())
    val today = LocalDate.now(ZoneId.systemDefault())
    // This builds the same sample data as the preview above, but drawn with the FilterChip variant
    // so the two chip styles can be compared.
    TimeSlotSelectionGroup(
        TimeSlotSelectionGroupData(
            date = today,
            timeSlots = listOf(
                TimeSlotSelectionGroupData.TimeSlot(true, now, now.plus(Duration.of(2, ChronoUnit.HOURS))),
                TimeSlotSelectionGroupData.TimeSlot(false, now.plus(Duration.of(2, ChronoUnit.HOURS)), now.plus(Duration.of(4, ChronoUnit.HOURS))),
                TimeSlotSelectionGroupData.TimeSlot(false, now.plus(Duration.of(4, ChronoUnit.HOURS)), now.plus(Duration.of(6, ChronoUnit.HOURS))),
            ),
        ),
        {},
    )
}

/*
 * Renders one day of bookable time slots as a full-width column: a date heading, then chips that
 * wrap onto new rows. The composable holds no state. Each chip's checked look comes from the
 * slot's selected flag, and a click only reports that slot to onTimeSlotClicked. The caller must
 * therefore supply updated data for a selection to show.
 */
package flex.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.common.utils.DateFormats
import app.ui.compose.FilterChip
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import designsystem.spacer
import app.ui.compose.withCappedFontScale

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TimeSlotSelectionGroup(
    data: TimeSlotSelectionGroupData,
    onTimeSlotClicked: (TimeSlotSelectionGroupData.TimeSlot) -> Unit
) {
    // Read once per composition and reused for both ends of every slot label.
    val timeFormatter = DateFormats.shortTimeWithoutZone

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading uses the full-date format of the group's single date, and every slot below
        // is shown under it.
        Text(
            text = DateFormats.fullDate.format(data.date),
            style = TypographyDefaults.bodyMedium.withCappedFontScale(),
            color = ThemeColors.current.contentPrimary
        )

        16.dp.spacer()

        // Chips flow left to right and wrap when the width runs out, with 8dp between chips and
        // between rows.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        ) {
            // An empty slot list leaves only the date heading. Each label is the formatted start
            // and end times joined by a spaced en dash.
            data.timeSlots.forEach { timeSlot ->
                val label = "${timeFormatter.format(timeSlot.from)} \u2013 ${timeFormatter.format(timeSlot.to)}"

                // The lambda captures this iteration's slot, so each chip reports its own slot.
                FilterChip(
                    text = label,
                    selected = timeSlot.selected,
                    onClick = { onTimeSlotClicked(timeSlot) }
                )
            }
        }
    }
}

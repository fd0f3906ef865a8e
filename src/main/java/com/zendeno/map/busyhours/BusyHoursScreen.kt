/*
 * Renders a busy-hours screen with a toolbar, a row of weekday names, a bar chart of how busy each
 * time slot of the chosen day is, and a description block. BusyHoursScreen reads a
 * BusyHoursViewState and passes the day's BusyHour list to BarDiagram. For each slot, BarDiagram
 * emits a background track, a coloured bar and an optional time label, and it adds a bubble,
 * dashed line and beak for the selected slot. Every child carries a layoutId built from its slot's
 * time or a fixed name, and busyHoursConstraintSet places them. Nothing here changes state: day
 * and track taps leave as DayOfWeek and LocalTime callbacks, so the caller must supply a new view
 * state.
 */
package com.zendeno.map.busyhours

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import designsystem.AppTypography
import designsystem.LocalAppColors
import designsystem.highlightedText
import designsystem.scaledTextStyle
import designsystem.spacer
import designsystem.toolbar
import designsystem.toolbarBackButton
import com.zendeno.common.views.R as IllustrationsR
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import com.zendeno.common.translations.R as TranslationsR

/**
 * Five shades from light to dark, picked by getBarColor for rising occupancy of open slots;
 * NotBusyColor is also the time-label dot.
 */
private val NotBusyColor = Color(0xFF8EDDF9)
private val BitBusyColor = Color(0xFF32B6E2)
private val BusyColor = Color(0xFF00A0D6)
private val VeryBusyColor = Color(0xFF005D92)
private val FullyBookedColor = Color(0xFF0D3562)

/**
 * The slot's LocalTime text, for example 09:30, serves as the layoutId of its Bar, so two slots
 * sharing a time would collide in the constraint set.
 */
fun BusyHour.formatTime(): String {
    return time.toString()
}

fun BusyHour.isOnQuarterHour(): Boolean {
    return time.minute % 4 == 0
}

/**
 * The suffixes keep the indicator and track ids distinct from the bar id built from the same time.
 */
fun BusyHour.indicatorTag(): String = "$time-indicator"
fun BusyHour.backgroundTag(): String = "$time-background"

/**
 * Only Open slots get a busyness label; Closed, Break and BreakRange all map to the closed string.
 */
private val BusyHour.statusLabelRes: Int
    get() = when (this) {
        is BusyHour.Open -> {
            // Thresholds differ from the colour bands in getBarColor: 70 reads very busy, 50 a bit
            // busy and 30 not busy.
            when {
                percentage >= 65 -> TranslationsR.string.servicePoint_statusUsuallyVeryBusyTime_label
                percentage >= 35 -> TranslationsR.string.servicePoint_statusUsuallyBitBusyTime_label
                else -> TranslationsR.string.servicePoint_statusUsuallyNotBusyTime_label
            }
        }

        else -> TranslationsR.string.closed
    }

/**
 * For a BreakRange, the text is the precise range joined by an em dash before the label; any other
 * slot gives its time, a spaced hyphen, then the label, e.g. time 09:30 yields 09:30 - followed by
 * the label.
 */
private fun BusyHour.describeSlot(openingLabel: String): String {
    if (this is BusyHour.BreakRange) {
        return describeStation(this, openingLabel)
    }
    return "$time - $openingLabel"
}

private fun describeStation(
    station: BusyHour.BreakRange,
    openingLabel: String
): String {
    return "${station.preciseBreakRange.start}\u2014${station.preciseBreakRange.endExclusive} - $openingLabel"
}

@Composable
private fun BackgroundIllustration() {
    Image(
        painter = painterResource(IllustrationsR.drawable.ic_background_illustration),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(),
        alignment = Alignment.TopCenter
    )
}

@Composable
private fun BarBackground(slot: BusyHour, action: (LocalTime) -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .layoutId(slot.backgroundTag())
            .height(240.dp)
            .width(10.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                action(slot.time)
            }
            .background(
                color = LocalAppColors.current.barTrack,
                shape = RoundedCornerShape(8.dp)
            )
    )
}

@Composable
private fun DaysOfWeekSelector(selectedDay: DayOfWeek, onDaySelected: (DayOfWeek) -> Unit) {
    Column {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // values() runs Monday to Sunday, so the row always shows all seven days in that
            // order.
            items(DayOfWeek.values()) { day ->
                Text(
                    modifier = Modifier.clickable {
                        onDaySelected(day)
                    },
                    text = day.displayString(),
                    style = if (day == selectedDay) AppTypography.bodyBold else AppTypography.body,
                    color = if (day == selectedDay)
                        LocalAppColors.current.accent
                    else LocalAppColors.current.textDefault,
                )
            }
        }
    }
}

// Capitalized three-letter day name
@Composable
private fun DayOfWeek.displayString(): String {
    // Lowercasing before capitalising the first character evens out whatever case the translation
    // uses, so MONDAY or monday both end as Mon.
    val name = stringResource(
        when (this) {
            DayOfWeek.MONDAY -> TranslationsR.string.monday
            DayOfWeek.TUESDAY -> TranslationsR.string.tuesday
            DayOfWeek.WEDNESDAY -> TranslationsR.string.wednesday
            DayOfWeek.THURSDAY -> TranslationsR.string.thursday
            DayOfWeek.FRIDAY -> TranslationsR.string.friday
            DayOfWeek.SATURDAY -> TranslationsR.string.saturday
            DayOfWeek.SUNDAY -> TranslationsR.string.sunday
        }
    ).lowercase().replaceFirstChar { it.uppercaseChar() }
    return name.take(3)
}

@Composable
private fun getBarColor(slot: BusyHour): Color {
    // BreakRange and Break share the inactive colour; Closed is transparent so no bar shows.
    return when (slot) {
        is BusyHour.BreakRange, is BusyHour.Break -> LocalAppColors.current.barInactive
        is BusyHour.Closed -> Color.Transparent
        is BusyHour.Open -> {
            // Bands are 20 points wide with lower bounds exclusive of the next band, e.g. 45 is
            // below 60 but not below 40, so it is BusyColor; 80 and above are FullyBookedColor.
            when {
                slot.percentage < 20 -> NotBusyColor
                slot.percentage < 40 -> BitBusyColor
                slot.percentage < 60 -> BusyColor
                slot.percentage < 80 -> VeryBusyColor
                else -> FullyBookedColor
            }
        }
    }
}

@Composable
private fun Bar(slot: BusyHour) {
    // Open bars grow from a 20 dp minimum by 2.2 dp per percent, e.g. 50 gives 20 + 110 = 130 dp
    // and 100 reaches the 240 dp track height.
    val barHeight =
        if (slot is BusyHour.Open) 20.dp + ((220.dp * slot.percentage) / 100f) else 240.dp
    // Bars that are not measured still take part in the layout at full track height, which keeps
    // their layoutId anchored for the constraint set; closed ones are drawn fully transparent.
    val alpha = if (slot !is BusyHour.Closed) 1f else 0f
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .height(barHeight)
            .width(10.dp)
            .alpha(alpha)
            .layoutId(slot.formatTime())
            .background(
                color = getBarColor(slot),
                shape = RoundedCornerShape(8.dp)
            )
    )
}

@Composable
private fun TimeIndicator(slot: BusyHour) {
    // Slots failing this test emit nothing, so their indicator id is absent from the layout.
    if (slot.isOnQuarterHour()) {
        Column(
            modifier = Modifier.layoutId(slot.indicatorTag()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                Modifier
                    .size(10.dp)
                    .background(NotBusyColor, CircleShape)
            )
            // Separates the dot from the time text below it.
            spacer(8.dp)
            Text(
                text = "${slot.time}",
                style = scaledTextStyle(AppTypography.caption),
                color = LocalAppColors.current.accent,
            )
        }
    }
}

@Composable
private fun BarDiagram(
    days: List<BusyHour>,
    selectedBusyHour: BusyHour?,
    action: (LocalTime) -> Unit
) {
    // The chart takes 0.685 of the column height offered to it, leaving the rest for the
    // description block.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.685f)
    ) {
        BackgroundIllustration()

        // Only scrollable when there are more than 18 bars
        val scrollState = rememberScrollState().takeIf { days.size > 18 }
        scrollState?.let { state ->
            LaunchedEffect(selectedBusyHour) {
                selectedBusyHour?.let {
                    val index = days.indexOf(it)
                    // Scrolls in proportion to the slot's position, e.g. maxValue 1200 with index
                    // 6 of 24 slots scrolls to 300 px.
                    val animationOffset = state.maxValue * (index.toFloat() / days.size)
                    state.animateScrollTo(animationOffset.toInt())
                }
            }
        }

        // Rebuilt only when the slot list or the selection changes; animateChanges below then
        // animates the move to the new positions.
        val constraintSet = remember(days, selectedBusyHour) {
            busyHoursConstraintSet(days, selectedBusyHour)
        }

        // Children are placed by their layoutId through the constraint set
        ConstraintLayout(
            constraintSet = constraintSet,
            modifier = Modifier
                .then(scrollState?.let { Modifier.horizontalScroll(it) } ?: Modifier)
                .align(Alignment.BottomCenter)
                .padding(top = 64.dp)
                .fillMaxHeight(),
            animateChanges = true
        ) {
            // The three selection markers exist only while a slot is selected; their fixed ids
            // bubble, dashed-line and beak are how the constraint set finds them.
            selectedBusyHour?.let {
                Bubble(it)
                DashedLine()
                Beak()
            }

            // The emit order puts each track under its bar and its label.
            days.forEach { slot ->
                BarBackground(slot, action)
                Bar(slot)
                TimeIndicator(slot)
            }
        }
    }
}

@Composable
private fun ColumnScope.BottomDescriptionBlock(servicePointName: String?) {
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .background(LocalAppColors.current.descriptionBackground)
    ) {
        if (servicePointName != null) {
            Text(
                modifier = Modifier.padding(16.dp),
                style = scaledTextStyle(AppTypography.body),
                text = highlightedText(
                    text = stringResource(TranslationsR.string.servicePoint_busyHoursDesc_text, servicePointName),
                    highlightColor = LocalAppColors.current.textEmphasis,
                    color = LocalAppColors.current.textDefault,
                ),
            )
        }
    }
}

@Composable
private fun Bubble(slot: BusyHour) {
    // Same rounded shape for fill and border so the border follows the filled edge.
    val backgroundColor = LocalAppColors.current.bubbleBackground
    Box(
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .border(1.dp, LocalAppColors.current.bubbleBorder, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .layoutId("bubble")
    ) {
        // Open slots use the emphasis colour; closed and break slots use the muted colour.
        Text(
            text = slot.describeSlot(stringResource(slot.statusLabelRes)),
            style = scaledTextStyle(AppTypography.caption),
            color = if (slot is BusyHour.Open) LocalAppColors.current.textEmphasis
            else LocalAppColors.current.textMuted,
        )
    }
}

@Composable
private fun DashedLine() {
    // Dash and gap both equal 4 dp in pixels, giving an evenly broken line.
    val dash = with(LocalDensity.current) { 4.dp.toPx() }
    val pathEffect = PathEffect.dashPathEffect(
        intervals = floatArrayOf(dash, dash),
        phase = 0f
    )
    val outline = LocalAppColors.current.accent
    Box(
        modifier = Modifier
            .layoutId("dashed-line")
            .clipToBounds()
            .alpha(1f)
    ) {
        // At 252 dp the line is taller than the 240 dp track; clipToBounds on the Box trims the
        // round caps to this canvas.
        Canvas(
            modifier = Modifier
                .height(252.dp)
                .width(4.dp)
        ) {
            // x is half the dash length, i.e. 2 dp, which is the centre of the 4 dp wide canvas.
            drawLine(
                color = outline,
                start = Offset(dash / 2f, 0f),
                end = Offset(dash / 2f, size.height),
                strokeWidth = 2.dp.toPx(),
                cap = StrokeCap.Round,
                pathEffect = pathEffect
            )
        }
    }
}

@Composable
private fun Beak() {
    // Drawn one dp above its constrained position.
    Image(
        painter = painterResource(IllustrationsR.drawable.ic_beak),
        contentDescription = null,
        modifier = Modifier
            .layoutId("beak")
            .offset(y = (-1).dp)
    )
}

@Composable
fun BusyHoursScreen(
    viewState: BusyHoursViewState,
    onBack: () -> Unit = {},
    onDaySelected: (DayOfWeek) -> Unit,
    onHourSelected: (LocalTime) -> Unit,
) {
    // Inset padding comes before background, so the screen colour fills only the area inside the
    // status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .statusBarsPadding()
            .background(LocalAppColors.current.screenBackground)
    ) {
        toolbar(
            title = stringResource(TranslationsR.string.servicePoint_busyHours_label),
            backgroundColor = LocalAppColors.current.toolbarBackground,
            navigationIcon = {
                toolbarBackButton(onClick = { onBack() })
            }
        )
        // The selector highlights the day of the current data, not a separately stored choice.
        DaysOfWeekSelector(viewState.busyDay.dayOfWeek, onDaySelected)
        // Track taps go straight to onHourSelected; the chart redraws only once a new view state
        // carries a different selection.
        BarDiagram(viewState.busyDay.busyHours, viewState.selectedBusyHour, onHourSelected)
        BottomDescriptionBlock(viewState.servicePointName)
    }
}

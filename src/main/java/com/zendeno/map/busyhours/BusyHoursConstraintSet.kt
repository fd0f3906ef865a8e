package com.zendeno.map.busyhours

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet

/**
 * Places the children of the bar diagram by their layoutIds: the hour tracks
 * ([backgroundTag]) side by side along the bottom, each bar ([formatTime]) standing in its track,
 * the time indicators ([indicatorTag]) under their tracks, and for [selectedBusyHour] the dashed
 * line rising from its track with the beak and the bubble on top.
 */
internal fun busyHoursConstraintSet(days: List<BusyHour>, selectedBusyHour: BusyHour?): ConstraintSet = ConstraintSet {
    val backgrounds = days.map { createRefFor(it.backgroundTag()) }

    days.forEachIndexed { index, slot ->
        val background = backgrounds[index]
        constrain(background) {
            bottom.linkTo(parent.bottom, margin = 40.dp)
            if (index == 0) start.linkTo(parent.start) else start.linkTo(backgrounds[index - 1].end)
        }
        constrain(createRefFor(slot.formatTime())) {
            bottom.linkTo(background.bottom)
            start.linkTo(background.start)
            end.linkTo(background.end)
        }
        if (slot.isOnQuarterHour()) {
            constrain(createRefFor(slot.indicatorTag())) {
                top.linkTo(background.bottom, margin = 8.dp)
                start.linkTo(background.start)
                end.linkTo(background.end)
            }
        }
    }

    val selectedIndex = selectedBusyHour?.let { days.indexOf(it) } ?: -1
    if (selectedIndex >= 0) {
        val track = backgrounds[selectedIndex]
        val dashedLine = createRefFor("dashed-line")
        val beak = createRefFor("beak")
        val bubble = createRefFor("bubble")
        constrain(dashedLine) {
            bottom.linkTo(track.bottom)
            start.linkTo(track.start)
            end.linkTo(track.end)
        }
        constrain(beak) {
            bottom.linkTo(dashedLine.top)
            start.linkTo(track.start)
            end.linkTo(track.end)
        }
        constrain(bubble) {
            bottom.linkTo(beak.top)
            start.linkTo(track.start)
            end.linkTo(track.end)
        }
    }
}

/*
 * Marks a time row as describing either opening hours or a drop-off time.
 */
package com.zendeno.map.ui.details

enum class TimeRowType {
    OpeningHour,
    DropOffTime
}

/*
 * Click handler that passes its fixed day to the onDayClick callback.
 */
package com.zendeno.map.busyhours

import org.threeten.bp.DayOfWeek

internal class DayClickAction(private val onDayClick: (DayOfWeek) -> Unit, private val day: DayOfWeek) : () -> Unit {
  override fun invoke() {
    this.onDayClick(this.day)
  }
}

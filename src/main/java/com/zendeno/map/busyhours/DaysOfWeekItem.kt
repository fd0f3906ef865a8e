/*
 * Renders one weekday of a lazy list: it takes the day at the given index from days and shows its
 * display string as clickable text, using the emphasis style and accent colour when it equals
 * selectedDay, otherwise the body style and secondary colour. The click action is remembered per
 * callback and day, so recomposition reuses it. The whole item is skipped when neither scope nor
 * index has changed and the composer is skipping.
 */
package com.zendeno.map.busyhours

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors
import org.threeten.bp.DayOfWeek

public class DaysOfWeekItem(private val days: Array<Any?>, private val onDayClick: (DayOfWeek) -> Unit, private val flags: Int, private val selectedDay: DayOfWeek) : (LazyItemScope, Int, Composer, Int) -> Unit {
  override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
    var dirty = changed
    // When the caller left the change bits for scope unset, the composer is asked whether scope
    // changed, and the answer is recorded in dirty.
    if ((changed and 0xe) == 0) {
      dirty = changed or (if (composer.changed(scope)) 4 else 2)
    }
    // The same check for index, in its own bit range of dirty.
    if ((changed and 0x70) == 0) {
      dirty = dirty or (if (composer.changed(index)) 32 else 16)
    }
    // Nothing changed: keep the previous composition
    if ((dirty and 0x2db) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-1043393750, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:214)")
      }
      // The cast throws if the entry at this index is not a DayOfWeek.
      val day: DayOfWeek = days[index] as DayOfWeek
      // Remembers the click action for this day and callback
      composer.startReplaceableGroup(511388516)
      val invalid = composer.changed(onDayClick) or composer.changed(day)
      var clickAction = composer.rememberedValue()
      // A new action is stored only when the callback or day changed, or when nothing has been
      // remembered yet.
      if (invalid || clickAction === Composer.Empty) {
        clickAction = DayClickAction(onDayClick, day)
        composer.updateRememberedValue(clickAction)
      }
      composer.endReplaceableGroup()
      @Suppress("UNCHECKED_CAST")
      val modifier: Modifier = Modifier.clickable(onClick = clickAction as () -> Unit)
      val text: String = displayString(day, composer, 0)
      val font: TextStyle = if (day == selectedDay) TextStyles.bodyEmphasis else TextStyles.body
      val color: Color
      if (day == selectedDay) {
        composer.startReplaceableGroup(-544084734)
        color = composer.consume(localColors).contentAccent
        composer.endReplaceableGroup()
      } else {
        composer.startReplaceableGroup(-544084647)
        color = composer.consume(localColors).contentSecondary
        composer.endReplaceableGroup()
      }
      Text(text, modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, font, composer, 0, 0, 65528)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}

/*
 * Builds a label from an AdditionalService's Filter.Shown entries: a null or disabled service
 * gives an empty string, and an enabled one with none gives "all".
 */
package app.map

import app.di.AdditionalService
import com.zendeno.Filter

fun AdditionalService?.describe(): String {
  return formatShownFilters(this)
}

private fun formatShownFilters(filter: AdditionalService?) = filter?.run {
  val shownFilters = allowedFilters.filterIsInstance<Filter.Shown>()
  when {
    enabled && shownFilters.isEmpty() -> "all"
    // List.toString joins with ", ", so [OpenNow, Open24Hours] becomes "open_now, open_24" once
    // the brackets are stripped.
    enabled && shownFilters.isNotEmpty() -> shownFilters.map {
      when (it) {
        Filter.Shown.BeforeZendeNoPickup -> "before_zendeno_collects"
        Filter.Shown.CanBeSentFrom -> "can_be_sent_from"
        Filter.Shown.Open24Hours -> "open_24"
        Filter.Shown.OpenNow -> "open_now"
        else -> ""
      }
    }.toString().removeSurrounding("[", "]")
    else -> ""
  }
} ?: ""

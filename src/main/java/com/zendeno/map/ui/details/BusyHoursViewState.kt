/*
 * Distinguishes the busy-hours states; only Open carries data, a string resource for its status.
 */
package com.zendeno.map.ui.details

import androidx.annotation.StringRes

sealed class BusyHoursViewState {
    object Loading : BusyHoursViewState()
    object NoBusyHours : BusyHoursViewState()
    data class Open(@StringRes val statusStringRes: Int) : BusyHoursViewState()
    object Closed : BusyHoursViewState()
}

/*
 * Loads cached busy-hours data for one service point and turns it, with the user's chosen day and
 * time, into one screen state. The fetched data goes into busyHoursMap. Two collectors started in
 * init derive the day's hours and the matching hour from it and from the selection flows.
 * viewState then combines those with the point's name.
 */
package com.zendeno.map.busyhours

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@HiltViewModel
internal class BusyHoursViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val busyHoursStateHolder: BusyHoursStateHolder,
    roundToHour: RoundToHourUseCase
) : ViewModel() {

    /**
     * Must be present in saved state under this key; the non-null assertion throws when the screen
     * is opened without it.
     */
    private val extras: BusyHoursExtras =
        savedStateHandle.get<BusyHoursExtras>("extra_service_point_id")!!

    /**
     * Stays null until the cached fetch succeeds, and the filterNotNull calls below keep every
     * derived flow silent until then.
     */
    private val busyHoursMap = MutableStateFlow<BusyHoursServicePointInformation?>(null)
    private val busyHoursByDay = busyHoursMap.filterNotNull().map { it.busyDayMap }
    private val servicePointName = busyHoursMap.filterNotNull().mapNotNull { it.servicePointName }
    private val selectedDay = MutableStateFlow(LocalDate.now().dayOfWeek)
    /**
     * Starts on the current time rounded to the hour, so it can equal a stored hour's time
     * exactly.
     */
    private val selectedTime = MutableStateFlow(roundToHour(LocalTime.now()))
    private val selectedBusyHour = MutableStateFlow<BusyHour?>(null)
    private val busyDay = MutableStateFlow(BusyHoursViewState.BusyDay())

    /**
     * combine emits only after all three sources have emitted, and servicePointName drops null
     * names, so the state keeps its empty initial value until a named result arrives; Eagerly
     * starts collecting at creation rather than on first observer.
     */
    val viewState: StateFlow<BusyHoursViewState> =
        combine(servicePointName, busyDay, selectedBusyHour) { servicePointName, busyDay, selectedBusyHour ->
            BusyHoursViewState(
                servicePointName = servicePointName,
                busyDay = busyDay,
                selectedBusyHour = selectedBusyHour
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = BusyHoursViewState()
        )

    init {
        updateSelectedHour()
        updateBusyDay()

        viewModelScope.launch {
            val result = busyHoursStateHolder.getCachedBusyHoursData(
                servicePointId = extras.servicePointId,
                countryCode = extras.countryCode
            )

            // A failed result is ignored, leaving busyHoursMap null and the screen in its initial
            // state.
            if (result is Either.Success) {
                busyHoursMap.value = result.value
            }
        }
    }

    private fun updateBusyDay() {
        viewModelScope.launch {
            // A day missing from the map yields null, which is filtered out, so busyDay keeps the
            // previously shown day.
            combine(busyHoursByDay, selectedDay) { busyDayMap, day ->
                if (busyDayMap.containsKey(day)) {
                    BusyHoursViewState.BusyDay(day, visibleBusyHours(busyDayMap[day]!!))
                } else {
                    null
                }
            }.filterNotNull().collect {
                busyDay.value = it
            }
        }
    }

    private fun updateSelectedHour() {
        viewModelScope.launch {
            // Matches on exact time equality; when no entry equals the selected time nothing is
            // emitted and the previous selection stays.
            combine(busyHoursByDay, selectedDay, selectedTime) { busyDayMap, day, time ->
                busyDayMap[day]?.firstOrNull { it.time == time }
            }.filterNotNull().collect {
                selectedBusyHour.value = it
            }
        }
    }

    fun setSelectedDay(dayOfWeek: DayOfWeek) {
        selectedDay.value = dayOfWeek
    }

    fun setSelectedTime(localTime: LocalTime) {
        selectedTime.value = localTime
    }
}

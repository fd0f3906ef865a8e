/*
 * Shows a Material date picker, and a time picker as well for date-time inputs, and writes the
 * choice back into the input as a string in the input's own format. FormDatePickerInput parses the
 * stored value, the start date and the bounds into UTC epoch milliseconds. FormDatePicker then
 * seeds and limits the picker with those values. All parsing and formatting go through a helper
 * that turns any exception into null. So an unparsable string leaves that start or bound unset
 * instead of failing.
 */
package com.salesforce.android.smi.ui.internal.form.components.inputs

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.ui.internal.form.util.mapToString
import com.salesforce.android.smi.ui.internal.theme.getBrandingTokens
import com.salesforce.android.smi.ui.internal.util.LocaleUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@Composable
internal fun FormDatePickerInput(dateInput: Input.DatePickerInput, validationError: Input.ValidationError?) {
    // A stored value wins. The start date is used only when the value is null or fails to parse.
    val initialDate = parseDate(dateInput.value, dateInput.dateOrTimeFormat)
        ?: parseDate(dateInput.startDate, dateInput.dateOrTimeFormat)
    val initialDateMs = initialDate?.time
    val minDateMs = parseDate(dateInput.minimumDate, dateInput.dateOrTimeFormat)?.time
    val maxDateMs = parseDate(dateInput.maximumDate, dateInput.dateOrTimeFormat)?.time
    FormDatePicker(dateInput, initialDateMs, minDateMs, maxDateMs, validationError)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@SuppressWarnings("LongParameterList")
private fun FormDatePicker(
    input: Input.DatePickerInput,
    initialDateMs: Long?,
    minDateMs: Long?,
    maxDateMs: Long?,
    validationError: Input.ValidationError?,
) {
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = initialDateMs,
        initialDisplayMode = DisplayMode.Picker,
    )
    val timePickerState = rememberTimePickerState()
    // This runs on every recomposition, so input.value always mirrors the picker. With no day
    // selected it becomes null. The time picker's hour and minute replace those of the selected
    // day in UTC, even when the time picker is hidden. So for a date-only input they keep the time
    // picker's initial values.
    input.value = datePickerState.selectedDateMillis?.let { selectedDateMS ->
        Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            timeInMillis = selectedDateMS
            set(Calendar.HOUR_OF_DAY, timePickerState.hour)
            set(Calendar.MINUTE, timePickerState.minute)
        }.let { date ->
            formatDate(date.time, input.dateOrTimeFormat)
        }
    }

    DatePicker(
        state = datePickerState,
        dateValidator = {
            (minDateMs == null || it >= minDateMs) && (maxDateMs == null || it <= maxDateMs)
        },
        title = null,
        headline = null,
        showModeToggle = false,
        colors = DatePickerDefaults.colors(
            titleContentColor = MaterialTheme.getBrandingTokens().formDatePickerIcon,
        )
    )

    if (input.isDateTimeValue) {
        TimePicker(
            state = timePickerState,
        )
    }

    val msg = if (validationError == null) {
        null
    } else {
        validationError.mapToString(LocalContext.current)
    }
    msg?.let {
        Text(text = it, color = MaterialTheme.colorScheme.error)
    }
}

/**
 * Runs cb with a formatter in the current locale, set to UTC to match the picker's millisecond
 * values. Any exception, from a bad pattern or from cb, yields null.
 */
private fun <T> withDateFormat(format: String, cb: (SimpleDateFormat) -> T): T? {
    return try {
        SimpleDateFormat(format, LocaleUtil.getCurrentLocale()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.let {
            cb(it)
        }
    } catch (rx: Exception) {
        null
    }
}

private fun parseDate(value: String?, format: String): Date? {
    return value?.let {
        withDateFormat(format) { formatter ->
            formatter.parse(value)
        }
    }
}
private fun formatDate(date: Date?, format: String): String? =
    date?.let {
        withDateFormat(format) { formatter ->
            formatter.format(date)
        }
    }

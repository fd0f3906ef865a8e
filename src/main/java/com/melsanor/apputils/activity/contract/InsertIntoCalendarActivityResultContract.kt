/*
 * Builds an ACTION_INSERT intent that opens a calendar app's new-event screen, pre-filled from
 * Arguments, and returns the raw result unchanged. Arguments hold times as epoch milliseconds, and
 * a secondary constructor takes Instants instead. Nullable fields are passed as extras even when
 * they are null.
 */
package com.melsanor.apputils.activity.contract

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import java.time.Instant

public object InsertIntoCalendarActivityResultContract : ActivityResultContract<InsertIntoCalendarActivityResultContract.Arguments, ActivityResult>() {

	override fun createIntent(context: Context, input: Arguments): Intent {
		// The events content URI combined with the "vnd.android.cursor.dir/event" type targets a
		// calendar app's event-insert screen.
		return Intent(Intent.ACTION_INSERT).setDataAndType(CalendarContract.Events.CONTENT_URI, "vnd.android.cursor.dir/event")
			.putExtra(CalendarContract.Events.TITLE, input.title)
			.putExtra(CalendarContract.Events.DESCRIPTION, input.description)
			.putExtra(CalendarContract.Events.EVENT_LOCATION, input.eventLocation)
			.putExtra(Intent.EXTRA_EMAIL, input.participantEmails.takeUnless { it.isEmpty() }?.joinToString(","))
			.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, input.allDay)
			.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, input.startTime)
			.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, input.endTime)
	}

	override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)

	@Suppress("BooleanPropertyInConstructor")
	public data class Arguments(
		val title: String? = null,
		val description: String? = null,
		val eventLocation: String? = null,
		val participantEmails: Set<String> = emptySet(),
		val startTime: Long? = null,
		val endTime: Long? = null,
		val allDay: Boolean? = null,
	) {

		// Instants are converted with toEpochMilli, and a null Instant stays null, before the
		// primary constructor's check runs.
		@SuppressLint("NewApi")
		public constructor(
			title: String? = null,
			description: String? = null,
			eventLocation: String? = null,
			participantEmails: Set<String> = emptySet(),
			startTime: Instant? = null,
			endTime: Instant? = null,
			allDay: Boolean? = null,
		) : this(title, description, eventLocation, participantEmails, startTime?.toEpochMilli(), endTime?.toEpochMilli(), allDay)

		init {
			// The check applies only when both times are set, so start 2000 with end 1000 throws
			// IllegalArgumentException, while equal times or either time null pass.
			require(startTime == null || endTime == null || startTime <= endTime) {
				"Start time ($startTime) must be <= end time ($endTime)"
			}
		}
	}
}

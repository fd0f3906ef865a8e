package app.core

import android.text.format.DateUtils

import java.util.Locale

import ab0.a_2
import ab0.d_2
import ab0.e_2
import ab0.p_2
import org.threeten.bp.format.n_2.FULL
import org.threeten.bp.temporal.ChronoUnit.DAYS

fun d_2.isToday() = DateUtils.isToday(this.V())

fun d_2.isTomorrow(clock: a_2 = a_2.d()) =
    this.u(clock.a()).A() ==
            e_2.f0(clock).b0(1)

fun d_2.isWithinLastWeek(clock: a_2 = a_2.d()) =
    e_2.f0(clock).let { now ->
        val eventDate = this.u(clock.a()).A()
        // This counts days from the event date to today. 0 is today, 6 is six days ago, and future
        // dates give negatives and fail the range.
        val n = eventDate.n(now, DAYS)

        n in 0..6
    }

fun d_2.getDayName() =
    this.u(p_2.x())
        .A()
        .T()
        .getDisplayName(FULL, Locale.getDefault())

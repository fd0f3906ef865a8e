/*
 * Clickable text span that launches a stored Intent from the clicked view's context, and can
 * itself be written to and rebuilt from a Parcel holding only that Intent.
 */
package com.melsanor.apputils.common.intent

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.text.style.ClickableSpan
import android.view.View
import logging.ErrorLogger
import reporting.ErrorReporter

class IntentSpan(private val intent: Intent) : ClickableSpan(), Parcelable {

    /**
     * Throws if the parcel holds no Intent.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(Intent::class.java.classLoader)!!)

    override fun onClick(widget: View) {
        // Only a missing target activity is caught, logged and reported; any other exception from
        // startActivity reaches the caller.
        try {
            widget.context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.e(e, "Failed to start intent")
            ErrorReporter.report(e)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intent, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntentSpan> {
            override fun createFromParcel(parcel: Parcel): IntentSpan {
                return IntentSpan(parcel)
            }

            override fun newArray(size: Int): Array<IntentSpan?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Sealed set of parcelable singleton filters in two groups, Hidden and Shown, so a when can match
 * one filter or a whole group exhaustively and either can travel in a Bundle or Intent.
 */
package com.zendeno

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Filter : Parcelable {

    sealed class Hidden : Filter() {
        @Parcelize
        object NoDeliveryPoints : Hidden()

        @Parcelize
        object OnlyPakkeboks : Hidden()
    }

    sealed class Shown : Filter() {

        @Parcelize
        object BeforeZendeNoPickup : Shown()

        @Parcelize
        object CanBeSentFrom : Shown()

        @Parcelize
        object EmptiedToday : Shown()

        @Parcelize
        object EmptiedTomorrow : Shown()

        @Parcelize
        object Open24Hours : Shown()


        @Parcelize
        object OpenNow : Shown()
    }
}

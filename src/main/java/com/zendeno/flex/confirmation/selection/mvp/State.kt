/*
 * Holds two flags, whether the step finished successfully and whether it is loading, both false by
 * default, and saves them through an Android Parcel.
 */
package com.zendeno.flex.confirmation.selection.mvp

import android.os.Parcel
import android.os.Parcelable

internal data class State(
    val hasFinishedSuccessfully: Boolean = false,
    val isLoading: Boolean = false,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<State> {
        /**
         * Each Boolean is read as an Int, and any nonzero value means true, in the order
         * hasFinishedSuccessfully then isLoading, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): State = State(parcel.readInt() != 0, parcel.readInt() != 0)
        override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(if (hasFinishedSuccessfully) 1 else 0)
        writeInt(if (isLoading) 1 else 0)
    }
}

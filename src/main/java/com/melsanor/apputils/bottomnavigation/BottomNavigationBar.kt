/*
 * Abstract LinearLayout base for the bar that BottomNavigationBehavior slides, created through a
 * protected no-argument constructor. Its nested SavedState carries a selected index and an
 * optional int array through a Parcel.
 */
package com.melsanor.apputils.bottomnavigation

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout

abstract class BottomNavigationBar
protected constructor() :
        LinearLayout(null) {

    companion object

    class SavedState(source: Parcel) : View.BaseSavedState(source) {

        /**
         * These are read in the same order writeToParcel writes them, after the base state;
         * changing either side alone would misread the parcel.
         */
        private val selectedIndex: Int = source.readInt()
        private val selectedItems: IntArray? = source.createIntArray()

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedIndex)
            out.writeIntArray(selectedItems)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}

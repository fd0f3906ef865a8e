/*
 * Wraps a delegate name string in an inline value class that is parcelled as a single string.
 * CREATOR delegates to DelegateNameCreator, which reads the same string back.
 */
package com.zendeno.data

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class DelegateName(val id: String) : Parcelable {
    object DelegateNameCreator : Parcelable.Creator<DelegateName> {
        override fun createFromParcel(parcel: Parcel): DelegateName = parcel.readDelegateName()
        
        override fun newArray(size: Int): Array<DelegateName?> = arrayOfNulls(size)
        /**
         * Throws if the string read from the parcel is null.
         */
        private fun Parcel.readDelegateName(): DelegateName =
            DelegateName(id = readString()!!)
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(id)
    
    override fun describeContents(): Int = 0
    
    /**
     * Returns the bare string, so string templates show the name itself rather than the wrapper.
     */
    override fun toString(): String = id
    
    companion object {
        
        @JvmField
        val CREATOR: Parcelable.Creator<DelegateName> = DelegateNameCreator
    }
}

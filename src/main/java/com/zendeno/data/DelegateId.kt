/*
 * Wraps a delegate ID string in an inline value class that goes into a Parcel as one string.
 * CREATOR points at DelegateIdCreator, and toString returns the raw ID.
 */
package com.zendeno.data

import android.os.Parcel
import android.os.Parcelable

@JvmInline
value class DelegateId(val id: String) : Parcelable {
    object DelegateIdCreator : Parcelable.Creator<DelegateId> {
        override fun createFromParcel(parcel: Parcel): DelegateId = parcel.readDelegateId()
        
        override fun newArray(size: Int): Array<DelegateId?> = arrayOfNulls(size)
        /**
         * The non-null assertion throws if the parcel holds a null string at this position.
         */
        private fun Parcel.readDelegateId(): DelegateId = DelegateId(id = readString()!!)
    }
    
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(id)
    
    override fun describeContents(): Int = 0
    
    override fun toString(): String = id
    
    companion object {
        
        @JvmField
        val CREATOR: Parcelable.Creator<DelegateId> = DelegateIdCreator
    }
}

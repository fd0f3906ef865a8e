/*
 * Describes which kind of BankID signing is requested and writes each kind to a Parcel by hand.
 * StepUp writes the item ID and then the enum names of type and source, and its CREATOR reads them
 * back in that same order. LevelUp writes only an int marker, which its CREATOR reads and discards
 * before returning the single object.
 */
package com.zendeno.data

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

sealed class BankIdSigningExtras : Parcelable {
    
    data class StepUp(
        val itemId: ItemId,
        val type: Type,
        val source: Source,
    ) : BankIdSigningExtras() {
        
        /**
         * Only the constant name goes into the parcel, never loggingString, so renaming a constant
         * changes the parcelled value.
         */
        enum class Type(val loggingString: String) {
            BigBox("bigbox"),
            MyBox("mybox"),
        }
        
        enum class Source(val loggingString: String) {
            List("list"),
            Details("tracking_details"),
        }
        
        companion object CREATOR : Parcelable.Creator<StepUp> {
            /**
             * The fields must be read in the order writeToParcel writes them, and valueOf throws
             * if the string is not a constant name.
             */
            override fun createFromParcel(source: Parcel): StepUp = StepUp(
                itemId = parcelableCreator<ItemId>().createFromParcel(source),
                type = Type.valueOf(source.readString() as String),
                source = Source.valueOf(source.readString() as String),
            )
            
            override fun newArray(size: Int): Array<StepUp?> = arrayOfNulls(size)
        }
        
        override fun writeToParcel(dest: Parcel, flags: Int) {
            itemId.writeToParcel(dest, flags)
            dest.writeString(type.name)
            dest.writeString(source.name)
        }
        
        override fun describeContents(): Int = 0
    }
    
    object LevelUp : BankIdSigningExtras() {
        @JvmField
        val CREATOR: Parcelable.Creator<LevelUp> = object : Parcelable.Creator<LevelUp> {
            override fun createFromParcel(source: Parcel): LevelUp {
                // Consumes the marker written by writeToParcel
                source.readInt()
                return LevelUp
            }
            
            override fun newArray(size: Int): Array<LevelUp?> = arrayOfNulls(size)
        }
        
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value 1 is only a marker, and the matching createFromParcel reads one int so the
            // parcel position stays aligned.
            dest.writeInt(1)
        }
        
        override fun describeContents(): Int = 0
    }
}

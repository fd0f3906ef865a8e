/*
 * Holds the details of an item being returned or sent: optional dimensions, weight and temperature
 * range, a mode and a label type. The class writes itself to an Android Parcel by hand.
 * writeToParcel and DropOffDataCreator.createFromParcel must handle the fields in exactly the same
 * order. Each nullable Int goes in with a 0/1 presence flag in front of it, and both enums go in
 * as their names.
 */
package com.zendeno.data

import android.os.Parcel
import android.os.Parcelable
import app.delivery3.LabelType

data class DropOffData(
    val itemId: String,
    val description: String? = null,
    val length: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val weight: Int? = null,
    val misc: String? = null,
    val minTemperatureC: Int? = null,
    val maxTemperatureC: Int? = null,
    val mode: Mode,
    val returnCodeType: LabelType,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(itemId)
        parcel.writeString(description)

        // A nullable Int is written as a flag and then the value. A null gives just 0, while a
        // length of 25 gives 1 then 25. The creator reads the flag first and reads a value only
        // after a non-zero flag.
        if (length == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(length)
        }
        if (width == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }
        if (height == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        if (weight == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }

        parcel.writeString(misc)
        if (minTemperatureC == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(minTemperatureC)
        }

        if (maxTemperatureC == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(maxTemperatureC)
        }
        // Mode writes only its name, so the creator can decode it with Mode.CREATOR at this same
        // point in the stream.
        mode.writeToParcel(parcel, flags)
        // Stored by name, so reading fails with an exception if the name no longer matches a
        // LabelType constant.
        parcel.writeString(returnCodeType.name)
    }

    enum class Mode : Parcelable {
        Return, Send;

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Mode> = ModeCreator()
        }

        class ModeCreator : Parcelable.Creator<Mode> {
            /**
             * Throws if the string is null or is not an exact constant name such as Return,
             * because valueOf accepts nothing else.
             */
            override fun createFromParcel(parcel: Parcel): Mode = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<out Mode?> = arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DropOffData> = DropOffDataCreator()
    }

    class DropOffDataCreator : Parcelable.Creator<DropOffData> {
        override fun createFromParcel(parcel: Parcel): DropOffData {
            return DropOffData(
                itemId = parcel.readString()!!,
                description = parcel.readString(),
                length = if (parcel.readInt() == 0) null else parcel.readInt(),
                width = if (parcel.readInt() == 0) null else parcel.readInt(),
                height = if (parcel.readInt() == 0) null else parcel.readInt(),
                weight = if (parcel.readInt() == 0) null else parcel.readInt(),
                misc = parcel.readString(),
                minTemperatureC = if (parcel.readInt() == 0) null else parcel.readInt(),
                maxTemperatureC = if (parcel.readInt() == 0) null else parcel.readInt(),
                mode = Mode.CREATOR.createFromParcel(parcel),
                returnCodeType = LabelType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<out DropOffData?> = arrayOfNulls(size)
    }
}

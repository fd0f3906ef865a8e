/*
 * Defines a parcelable item model with nested dimension, characteristics and temperature-range
 * types, each written by its own writeToParcel and rebuilt by a matching private Creator. A
 * nullable value is written as a presence flag, 0 for null, or 1 followed by the value. Nested
 * objects are written inline after their flag instead of through writeParcelable, so each reading
 * Creator calls the nested CREATOR directly. The parcel carries no field names, so every Creator
 * must read in exactly the order its writeToParcel writes; for example, Dimension(5, null, 7)
 * becomes 1, 5, 0, 1, 7.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository

import android.os.Parcel
import android.os.Parcelable
import app.delivery3.LabelType

/**
 * itemId, characteristics and returnCodeType are non-null, so they are written without a flag, and
 * the Creator reads the two strings with !!.
 */
public data class DeliveryItem(
    public val itemId: String,
    public val description: String?,
    public val dimension: Dimension?,
    public val weight: Int?,
    public val characteristics: Characteristics,
    public val returnCodeType: LabelType,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(description)
        // Copies the property into a local so the null check smart-casts it.
        val dimension = this.dimension
        if (dimension == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dimension.writeToParcel(parcel, flags)
        }
        val weight = this.weight
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(weight)
        }
        // Written without a flag because the field cannot be null; DeliveryItemCreator reads it
        // unconditionally.
        characteristics.writeToParcel(parcel, flags)
        // Written by constant name; on reading, valueOf throws IllegalArgumentException if the
        // name matches no LabelType constant.
        parcel.writeString(returnCodeType.name)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each of the three sides is optional, so a Dimension takes three to six ints in the parcel.
     */
    public data class Dimension(
        public val length: Int?,
        public val width: Int?,
        public val height: Int?,
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val length = this.length
            if (length == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(length)
            }
            val width = this.width
            if (width == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(width)
            }
            val height = this.height
            if (height == null) {
                parcel.writeInt(0)
                // Nothing follows in the method, so this early return writes the same layout an
                // else branch would.
                return
            }
            parcel.writeInt(1)
            parcel.writeInt(height)
        }

        override fun describeContents(): Int {
            return 0
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Dimension> = DimensionCreator()
        }
    }

    /**
     * misc goes through writeString, which accepts null, so it needs no separate flag; only
     * temperatureControl gets one.
     */
    public data class Characteristics(
        public val misc: String?,
        public val temperatureControl: TemperatureControl?,
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(misc)
            val temperatureControl = this.temperatureControl
            if (temperatureControl == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            temperatureControl.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Characteristics> = CharacteristicsCreator()
        }
    }

    /**
     * Both bounds are optional and flagged independently; for example, (null, 8) is written as 0,
     * 1, 8.
     */
    public data class TemperatureControl(
        public val rangeMinimumC: Int?,
        public val rangeMaximumC: Int?,
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val rangeMinimumC = this.rangeMinimumC
            if (rangeMinimumC == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(rangeMinimumC)
            }
            val rangeMaximumC = this.rangeMaximumC
            if (rangeMaximumC == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            parcel.writeInt(rangeMaximumC)
        }

        override fun describeContents(): Int {
            return 0
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<TemperatureControl> = TemperatureControlCreator()
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DeliveryItem> = DeliveryItemCreator()
    }
}

/**
 * Named arguments are evaluated in the order written, so each flag read is followed immediately by
 * its value read, matching writeToParcel.
 */
private class DimensionCreator : Parcelable.Creator<DeliveryItem.Dimension> {
    override fun createFromParcel(parcel: Parcel): DeliveryItem.Dimension {
        return DeliveryItem.Dimension(
            length = if (parcel.readInt() != 0) parcel.readInt() else null,
            width = if (parcel.readInt() != 0) parcel.readInt() else null,
            height = if (parcel.readInt() != 0) parcel.readInt() else null,
        )
    }

    override fun newArray(size: Int): Array<DeliveryItem.Dimension?> = arrayOfNulls(size)
}

private class CharacteristicsCreator : Parcelable.Creator<DeliveryItem.Characteristics> {
    override fun createFromParcel(parcel: Parcel): DeliveryItem.Characteristics {
        return DeliveryItem.Characteristics(
            misc = parcel.readString(),
            temperatureControl = if (parcel.readInt() != 0) {
                // The flag was already consumed above, so the nested Creator starts directly at
                // the first temperature field.
                DeliveryItem.TemperatureControl.CREATOR.createFromParcel(parcel)
            } else {
                null
            },
        )
    }

    override fun newArray(size: Int): Array<DeliveryItem.Characteristics?> = arrayOfNulls(size)
}

private class TemperatureControlCreator : Parcelable.Creator<DeliveryItem.TemperatureControl> {
    override fun createFromParcel(parcel: Parcel): DeliveryItem.TemperatureControl {
        return DeliveryItem.TemperatureControl(
            rangeMinimumC = if (parcel.readInt() != 0) parcel.readInt() else null,
            rangeMaximumC = if (parcel.readInt() != 0) parcel.readInt() else null,
        )
    }

    override fun newArray(size: Int): Array<DeliveryItem.TemperatureControl?> = arrayOfNulls(size)
}

private class DeliveryItemCreator : Parcelable.Creator<DeliveryItem> {
    override fun createFromParcel(parcel: Parcel): DeliveryItem {
        // Arguments read in the same order as DeliveryItem.writeToParcel: itemId, description,
        // dimension flag and body, weight flag and value, characteristics, label name.
        return DeliveryItem(
            itemId = parcel.readString()!!,
            description = parcel.readString(),
            dimension = if (parcel.readInt() != 0) {
                DeliveryItem.Dimension.CREATOR.createFromParcel(parcel)
            } else {
                null
            },
            weight = if (parcel.readInt() != 0) parcel.readInt() else null,
            characteristics = DeliveryItem.Characteristics.CREATOR.createFromParcel(parcel),
            returnCodeType = LabelType.valueOf(parcel.readString()!!),
        )
    }

    override fun newArray(size: Int): Array<DeliveryItem?> = arrayOfNulls(size)
}

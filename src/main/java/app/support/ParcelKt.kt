package app.support

import android.os.Parcel

/** Reads boolean saved as an integer in this [Parcel]. */
fun Parcel.readBoolean(): Boolean = readInt() != 0

/** Writes boolean as an integer into this [Parcel]. */
fun Parcel.writeBoolean(value: Boolean) = writeInt(if (value) 1 else 0)

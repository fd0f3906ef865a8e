/*
 * A parcelable id and text pair for one location entry, with equality and hashing over both fields
 * and a creator that rebuilds it from a parcel.
 */
package com.zendeno.chooselocation

import android.os.Parcel
import android.os.Parcelable

class ChooseLocationItem(val id: String, val text: String) : Parcelable {
	override fun describeContents(): Int = 0

	override fun equals(other: Any?): Boolean {
		return when {
			this === other -> true
			other is ChooseLocationItem -> id == other.id && text == other.text
			else -> false
		}
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + text.hashCode()
		return result
	}

	override fun toString(): String = "ChooseLocationItem(id=$id, text=$text)"

	/**
	 * The id is written before the text, and createFromParcel reads them in the same order, so the
	 * two methods must change together.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(text)
	}

	companion object {
		@JvmField val CREATOR = ParcelCreator()
	}

	class ParcelCreator : Parcelable.Creator<ChooseLocationItem> {
		/**
		 * If either string read back from the parcel is null, the !! throws.
		 */
		override fun createFromParcel(source: Parcel) = ChooseLocationItem(source.readString()!!, source.readString()!!)

		override fun newArray(size: Int): Array<ChooseLocationItem?> = arrayOfNulls(size)
	}
}

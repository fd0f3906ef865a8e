/*
 * Carries a search string and three optional identifiers between screens as a hand-written
 * Parcelable, written and read back field by field in the same order.
 */
package com.zendeno.tracking.search

data class ElleDorData(
    val searchString: String,
    val itemId: String?,
    val sysaLor: String?,
    val jalleVanCode: String?
) : android.os.Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is searchString, itemId, sysaLor, jalleVanCode and must stay in step with
     * createFromParcel.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(searchString)
        dest.writeString(itemId)
        dest.writeString(sysaLor)
        dest.writeString(jalleVanCode)
    }

    companion object {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<ElleDorData> = object : android.os.Parcelable.Creator<ElleDorData> {

            override fun createFromParcel(source: android.os.Parcel): ElleDorData {
                // searchString is always written as non-null, so the !! on the first read depends
                // on the parcel having been produced by writeToParcel.
                return ElleDorData(
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readString())
            }

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<ElleDorData?> {
                return arrayOfNulls(size)
            }

        }

    }

}

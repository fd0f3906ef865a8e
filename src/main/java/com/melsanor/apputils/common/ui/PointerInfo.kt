/*
 * A PointF that also keeps a pointer id plus start and end points, writing them to a Parcel after
 * the base x and y. The CREATOR builds an empty instance and fills it through readFromParcel.
 */
package com.melsanor.apputils.common.ui

import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent

class PointerInfo : PointF() {

    /**
     * Holds INVALID_POINTER_ID until a value is read from a parcel.
     */
    private var pointerId = MotionEvent.INVALID_POINTER_ID
    private val startPosition: PointF = PointF(0f, 0f)
    private val endPosition: PointF = PointF(0f, 0f)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PointerInfo> {
            override fun createFromParcel(source: Parcel): PointerInfo {
                val info = PointerInfo()
                info.readFromParcel(source)
                return info
            }

            override fun newArray(size: Int): Array<PointerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun readFromParcel(parcel: Parcel) {
        super.readFromParcel(parcel)
        pointerId = parcel.readInt()
        // Values are copied into the existing val points, in the order writeToParcel uses; a
        // missing point throws.
        startPosition.set(parcel.readParcelable<PointF>(PointerInfo::class.java.classLoader)!!)
        endPosition.set(parcel.readParcelable<PointF>(PointerInfo::class.java.classLoader)!!)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(pointerId)
        out.writeParcelable(startPosition, flags)
        out.writeParcelable(endPosition, flags)

    }
}

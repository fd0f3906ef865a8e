/*
 * Holds the states of a payment, and each state can be written to an Android Parcel and rebuilt
 * from it. The three singleton states each write a single int. When read back, they return their
 * shared instance. Success and Failed write their fields in a fixed order, and their CREATOR reads
 * the fields back in that same order. The written data carries no tag that tells the subclasses
 * apart, so each CREATOR reads only its own layout.
 */
package com.zendeno.ost.checkoutflow.performpayment.mvp

import android.os.Parcel
import android.os.Parcelable

sealed class PaymentState : Parcelable {

    object InitPayment : PaymentState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one int so the parcel holds data for this state, and createFromParcel must
            // read that same int back.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InitPayment> = object : Parcelable.Creator<InitPayment> {
            override fun createFromParcel(parcel: Parcel): InitPayment {
                // Reads and discards the int so that any read after it starts at the right place.
                // It then returns the singleton, so identity checks still hold after a restore.
                parcel.readInt()
                return InitPayment
            }

            override fun newArray(size: Int): Array<InitPayment?> {
                return arrayOfNulls(size)
            }
        }
    }

    object WaitingForPayment : PaymentState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<WaitingForPayment> = object : Parcelable.Creator<WaitingForPayment> {
            override fun createFromParcel(parcel: Parcel): WaitingForPayment {
                parcel.readInt()
                return WaitingForPayment
            }

            override fun newArray(size: Int): Array<WaitingForPayment?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Finalizing : PaymentState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Finalizing> = object : Parcelable.Creator<Finalizing> {
            override fun createFromParcel(parcel: Parcel): Finalizing {
                parcel.readInt()
                return Finalizing
            }

            override fun newArray(size: Int): Array<Finalizing?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Success(val cartId: String, val hasAddedTrackings: Boolean, val recipient: String?) : PaymentState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes in the order cartId, then the flag as 1 or 0, then recipient, which may be
            // null. For example, Success("c1", true, null) writes "c1", 1, null.
            dest.writeString(cartId)
            dest.writeInt(if (hasAddedTrackings) 1 else 0)
            dest.writeString(recipient)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success {
                    // The !! throws if cartId is read back as null, while recipient keeps the null
                    // that was written.
                    return Success(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Success?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * @param isNetworkError to be able to identify network related errors
     */
    data class Failed(val isNetworkError: Boolean) : PaymentState() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes true as 1 and false as 0, and the reader treats any nonzero value as true.
            dest.writeInt(if (isNetworkError) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failed> = object : Parcelable.Creator<Failed> {
                override fun createFromParcel(parcel: Parcel): Failed {
                    return Failed(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Failed?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

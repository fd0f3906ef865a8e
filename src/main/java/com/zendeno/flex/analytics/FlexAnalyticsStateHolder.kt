/*
 * Keeps the analytics product chosen for payment for the life of the activity-retained scope.
 * toState converts that selection into a parcelable State, and applyState puts it back, so the
 * selection can be written to and restored from a Parcel.
 */
package com.zendeno.flex.analytics

import javax.inject.Inject
import dagger.hilt.android.scopes.ActivityRetainedScoped
import android.os.Parcel
import android.os.Parcelable

@ActivityRetainedScoped
class FlexAnalyticsStateHolder @Inject constructor() {
    var selectedProduct: AnalyticsProduct? = null

    fun toState() = State(
        selectedAnalyticsProductForPayment = selectedProduct,
    )

    fun applyState(state: State) {
        selectedProduct = state.selectedAnalyticsProductForPayment
    }

    data class State(
        val selectedAnalyticsProductForPayment: AnalyticsProduct?,
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A leading 0 marks no product. A 1 is followed by the full AnalyticsProduct layout,
            // which the creator reads only after seeing a non-zero flag.
            if (selectedAnalyticsProductForPayment == null) {
                parcel.writeInt(0)
                return
            }
            parcel.writeInt(1)
            selectedAnalyticsProductForPayment.writeToParcel(parcel, flags)
        }

        class FlexAnalyticsStateCreator : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel) = State(
                selectedAnalyticsProductForPayment = if (parcel.readInt() == 0) null else AnalyticsProduct.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<State?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = FlexAnalyticsStateCreator()
        }
    }
}

/*
 * Shows a pickup card with the tracking name and the formatted pin code. bind takes no share
 * callback or position, so this card sets no click listener or tooltip tag.
 */
package com.zendeno.tracking.pickupcode.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.pickupcode.viewbinding.PickupCodeGenericJalleVanViewBinding
import pickupcode.pager.PinCodeFormatter
import pickupcode.R
import app.tracking3.PickupPoint2.GenericJalleVanPoint

class PickupCodeGenericJalleVanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        PickupCodeGenericJalleVanViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.bg_pickup_card)
    }

    fun bind(codeInfo: GenericJalleVanPoint) {
        setupPickUpCard(codeInfo)
    }

    private fun setupPickUpCard(pickupPoint: GenericJalleVanPoint) {
        binding.trackingName.text = pickupPoint.trackingName
        // The pin code is shown formatted, the same way as on the access code card.
        binding.code.text = PinCodeFormatter(pickupPoint.pinCode).format()
    }
}

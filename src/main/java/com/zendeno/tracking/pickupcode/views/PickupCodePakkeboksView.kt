/*
 * Shows a vertical pickup card whose pin code is split across two text views, along with a share
 * callback and a tooltip tag. bind replaces all shown text each time.
 */
package com.zendeno.tracking.pickupcode.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.pickupcode.viewbinding.PickupCodeJalleVanInstructionsBinding
import pickupcode.R
import app.tracking3.PickupPoint2.PakkeboksPoint

class PickupCodePakkeboksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * View.inflate attaches the layout to this view, and the binding is then bound to the result.
     */
    private val binding = PickupCodeJalleVanInstructionsBinding.bind(
        View.inflate(context, R.layout.view_pickup_code_pakkeboks, this)
    )

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_pickup_card)
    }

    fun bind(codeInfo: PakkeboksPoint, onShareButtonClick: () -> Unit, position: Int) {

        binding.trackingName.text = codeInfo.trackingName

        binding.share.setOnClickListener { onShareButtonClick() }

        // For example, "12345678" gives "1234" and "5678". A pin of six characters gives the
        // overlapping "1234" and "3456", and one of four or fewer characters appears whole in
        // both.
        binding.pin1.text = codeInfo.pinCode.take(4)
        binding.pin2.text = codeInfo.pinCode.takeLast(4)
        // The tag is set after queued UI work, for example "tooltip_0" for position 0.
        binding.share.post { setTooltipTag(position) }
    }

    private fun setTooltipTag(position: Int) {
        binding.share.tag = "tooltip_$position"
    }
}

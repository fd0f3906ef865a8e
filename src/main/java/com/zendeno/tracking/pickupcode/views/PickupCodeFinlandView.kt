/*
 * Shows a pickup card with either a shelf id or an item id and its barcode, along with an
 * identification level line. bind chooses between the two based on whether finnishShelfId is null.
 * Each branch sets the visibility of both alternatives, so a view that is bound again does not
 * keep the other branch's state.
 */
package com.zendeno.tracking.pickupcode.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.common.fonts.highlightPrimary
import com.zendeno.common.views.BarcodeDrawable
import app.pickupcode.viewbinding.PickupCodeFinlandViewBinding
import pickupcode.R
import app.tracking3.PickupPoint2.FinnishServicePoint
import res.R as ResR

class PickupCodeFinlandView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PickupCodeFinlandViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.bg_pickup_card)
        // This starts as an empty barcode, which the item id branch of bind replaces.
        binding.itemIdBarcode.setImageDrawable(BarcodeDrawable())
    }

    fun bind(codeInfo: FinnishServicePoint, onShareButtonClick: () -> Unit, position: Int) {

        binding.trackingName.text = codeInfo.trackingName

        binding.share.setOnClickListener { onShareButtonClick() }

        // A non-null shelf id takes priority, and the item id and its barcode are hidden.
        if (codeInfo.finnishShelfId != null) {
            binding.shelfId.visibility = View.VISIBLE
            binding.shelfId.text = codeInfo.finnishShelfId
            binding.itemId.visibility = View.GONE
            binding.itemIdBarcode.visibility = View.GONE
            binding.idTitle.text = resources.getString(ResR.string.shelf_id)
        } else {
            binding.shelfId.visibility = View.GONE
            binding.itemId.visibility = View.VISIBLE
            binding.itemId.text = codeInfo.itemId
            binding.itemIdBarcode.visibility = View.VISIBLE
            val bgBarcode = BarcodeDrawable()
            bgBarcode.setOrientation(BarcodeDrawable.Orientation.HORIZONTAL)
            bgBarcode.setCode(codeInfo.itemId)
            binding.itemIdBarcode.setImageDrawable(bgBarcode)
            binding.idTitle.text = resources.getString(ResR.string.item_id)
        }

        // For example, title "A" and description "B" give "A B", and highlightPrimary then
        // highlights the "A" part.
        val idLevelText = codeInfo.identificationLevelTitle + " " + codeInfo.identificationLevelDesc
        binding.idLevel.text = highlightPrimary(
            context,
            idLevelText,
            codeInfo.identificationLevelTitle
        )
        // The share button is tagged after queued UI work, for example "tooltip_2" for position 2.
        binding.share.post{setTooltipTag(binding, position)}
    }

    private fun setTooltipTag(binding: PickupCodeFinlandViewBinding,position: Int) {
        binding.share.tag = "tooltip_$position"
    }
}

/*
 * Shows a pickup card with a formatted pin code, plus a QR code, a barcode or neither, depending
 * on accessCodeViewType. bind fills in the name, the share callback and the code, then hands off
 * to one handler per view type. Each handler sets the visibility of the divider, the QR container
 * and the barcode, and also sets the description text. Because all three are set every time,
 * rebinding with another type leaves nothing from the previous bind.
 */
package com.zendeno.tracking.pickupcode.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.zendeno.common.views.BarcodeDrawable
import app.pickupcode.viewbinding.PickupCodeAccessCodeViewBinding
import pickupcode.pager.PinCodeFormatter
import pickupcode.R
import app.tracking3.PickupPoint2.AccessCodeServicePoint as KeskoServicePoint
import com.zendeno.ui.compose.qrcode.QrCodeRenderer
import res.R as ResR

class PickUpCodeAccessCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AccessCodeBaseView(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout directly inside this view.
     */
    private val binding = PickupCodeAccessCodeViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.bg_pickup_card)
    }

    fun bind(codeInfo: KeskoServicePoint, onShareButtonClick: () -> Unit, position: Int) {

        binding.trackingName.text = codeInfo.trackingName

        binding.share.setOnClickListener { onShareButtonClick() }
        // The code appears here as formatted text, while the QR and barcode handlers encode the
        // raw, unformatted code.
        binding.code.text = PinCodeFormatter(codeInfo.code).format()

        when (codeInfo.accessCodeViewType) {
            KeskoServicePoint.AccessCodeViewType.PinCode -> handlePinCode()
            KeskoServicePoint.AccessCodeViewType.PinCodePlusQrCode -> handlePinQrCode(codeInfo)
            KeskoServicePoint.AccessCodeViewType.PinCodePlusBarCode -> handlePinCodePlusBarCode(codeInfo)
        }

        // post defers tagging until queued UI work has run. For example, position 3 gives the tag
        // "tooltip_3".
        binding.share.post { setTooltipTag(binding, position) }
    }

    private fun handlePinCodePlusBarCode(codeInfo: KeskoServicePoint) {
        binding.codeDivider.visibility = View.VISIBLE
        binding.codeQrContainer.visibility = View.GONE
        binding.codeBarcode.visibility = View.VISIBLE
        binding.pickupCodeDescription.text = resources.getString(ResR.string.pickup_code_pincode_barcode_message)
        // A new drawable is created on each bind, so the barcode always matches the current code.
        val bgBarcode = BarcodeDrawable()
        bgBarcode.setOrientation(BarcodeDrawable.Orientation.HORIZONTAL)
        bgBarcode.setCode(codeInfo.code)
        binding.codeBarcode.setImageDrawable(bgBarcode)
    }

    private fun handlePinQrCode(codeInfo: KeskoServicePoint) {
        // INVISIBLE hides the divider but keeps its space in the layout, whereas GONE would remove
        // it.
        binding.codeDivider.visibility = View.INVISIBLE
        binding.codeQrContainer.visibility = View.VISIBLE
        binding.codeBarcode.visibility = View.GONE
        // The QR code is drawn by a composable hosted inside this view.
        binding.codeQr.setContent {
            QrCodeRenderer(dataToEncode = codeInfo.code)
        }
        binding.pickupCodeDescription.text = resources.getString(ResR.string.pickup_code_pincode_qrcode_message)
    }

    private fun handlePinCode() {
        binding.codeDivider.visibility = View.VISIBLE
        binding.codeQrContainer.visibility = View.GONE
        binding.codeBarcode.visibility = View.GONE
        binding.pickupCodeDescription.text = resources.getString(ResR.string.pickup_code_pincode_message)
    }

    private fun setTooltipTag(binding: PickupCodeAccessCodeViewBinding, position: Int) {
        binding.share.tag = "tooltip_$position"
    }
}

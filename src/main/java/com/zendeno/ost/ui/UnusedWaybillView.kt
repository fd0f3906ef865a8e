/*
 * Shows one unused waybill as a padded row with a title, an optional recipient line and a count of
 * further products. setCheckboxVisibility switches the row between showing a checkbox and showing
 * a barcode.
 */
package com.zendeno.ost.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.melsanor.apputils.common.ui.UiUtils
import com.zendeno.ost.R
import com.zendeno.ost.databinding.ViewUnusedWaybillBinding

/**
 * Row showing an unused waybill, with either a checkbox or a barcode.
 */
public class UnusedWaybillView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: ViewUnusedWaybillBinding = ViewUnusedWaybillBinding.inflate(
        LayoutInflater.from(context), this
    )
    fun showWaybill(title: String, recipient: String?, productCount: Int) = with(binding) {
        this.title.text = title
        // A null recipient leaves the line with null text instead of formatting the string.
        recipientTo.text = recipient?.let { resources.getString(R.string.ost_se_recipient_to, recipient) }
        // Only products beyond the first are counted: productCount 3 shows the line with 2, while
        // 1 hides it. The text is set in either case.
        extraProducts.isVisible = productCount > 1
        extraProducts.text = resources.getString(R.string.ost_se_receipt_extra_products, productCount - 1)
    }

    fun setCheckboxVisibility(visible: Boolean) = with(binding) {
        // Checkbox and barcode are mutually exclusive, so exactly one of them is visible after
        // each call.
        checkbox.isVisible = visible
        barcode.isVisible = !visible
    }

    init {
        setBackgroundResource(R.drawable.bg_ost_purchased_item)
        val padding = UiUtils.dpToPx(context.resources, 16f)
        setPadding(padding, padding, padding, padding)
    }
}

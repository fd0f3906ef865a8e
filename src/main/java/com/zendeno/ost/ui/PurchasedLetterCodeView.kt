/*
 * Shows a summary card for purchased letter codes on a padded purchased-item background: a
 * pluralised title, and a subtitle carrying the code count and a validity date.
 */
package com.zendeno.ost.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.melsanor.apputils.common.ui.UiUtils
import com.zendeno.common.utils.DateUtils
import com.zendeno.ost.R
import com.zendeno.ost.databinding.ViewPurchasedLetterCodeBinding
import org.threeten.bp.e_2

public class PurchasedLetterCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This two-argument generated inflate attaches the layout's views directly under this view.
     */
    private val binding: ViewPurchasedLetterCodeBinding = ViewPurchasedLetterCodeBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        setBackgroundResource(R.drawable.bg_ost_purchased_item)
        val padding = UiUtils.dpToPx(context.resources, 16f)
        setPadding(padding, padding, padding, padding)
    }

    fun showLetterCodes(codeCount: Int, validTo: e_2) = with(binding) {
        title.text = resources.getQuantityString(R.plurals.ost_select_product_purchased_letter_code_title, codeCount)

        // codeCount is passed both to pick the plural form and as the first format argument. The
        // second argument is validTo formatted through DateUtils.formatterDDMMMYYYY, so a count of
        // 3 selects the plural form for 3 and shows 3 next to the date.
        subtitle.text = resources.getQuantityString(R.plurals.ost_select_product_purchased_letter_code_subtitle, codeCount, codeCount, DateUtils.formatterDDMMMYYYY.b(validTo))
    }
}

/*
 * Displays a pickup text and a destination text with an optional bottom divider, each of which can
 * be set from XML attributes. The pickup and destination getters read the current text straight
 * from the TextViews, and the setters write through to them, so the shown text is what both
 * properties return.
 */
package com.zendeno.ost.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendeno.ostmodule.R
import com.zendeno.ostmodule.databinding.ViewOstSeCartItemGeneralInfoBinding

class OstSeCartItemDeliveryInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ostSeCartItemDetailsViewStyle
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewOstSeCartItemGeneralInfoBinding =
        ViewOstSeCartItemGeneralInfoBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The getter reads the TextView, so it returns whatever text is shown, including text set on
     * binding.pickup directly.
     */
    var pickup: String = binding.pickup.text.toString()
        get() = binding.pickup.text.toString()
        set(value) {
            binding.pickup.text = value
            field = value
        }

    var destination: String = binding.pickup.text.toString()
        get() = binding.destinationValue.text.toString()
        set(value) {
            binding.destinationValue.text = value
            field = value
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.OstSeCartItemDeliveryInfoView, 0, 0)
            .run {
                // A missing attribute becomes an empty string, which clears any text from the
                // layout. The divider defaults to visible.
                pickup = getString(R.styleable.OstSeCartItemDeliveryInfoView_pickup).orEmpty()
                destination = getString(R.styleable.OstSeCartItemDeliveryInfoView_destination).orEmpty()
                binding.divider.visibility = if (getBoolean(
                        R.styleable.OstSeCartItemDeliveryInfoView_hasBottomDivider, true
                    )
                ) VISIBLE else GONE

                recycle()
            }
    }
}

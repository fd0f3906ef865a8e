/*
 * Shows one row with a destination label, a quantity label and a bar whose length shows that
 * quantity as a share of maxQuantity. The initial quantity, maxQuantity and an optional bar tint
 * come from XML attributes. animateBar grows the bar's layout weight from zero to quantity divided
 * by maxQuantity. On each frame, a spacer view gets the remaining weight, so together they always
 * fill the row.
 */
package com.zendeno.profile.statistics.statistics

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import app.profile.resources.StyleableRes
import app.delivery.views.DeliveryDestinationQuantityBinding

class DeliveryDestinationQuantityView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr){
    private val binding = DeliveryDestinationQuantityBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This is the denominator in animateBar. It comes from XML, defaults to 0, and callers can set
     * it directly before animating.
     */
    var maxQuantity = 0

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        // The typed array is read once and recycled after the last read.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.DeliveryDestinationQuantityView, 0, 0)
        binding.quantity.text = typedArray.getInteger(StyleableRes.DeliveryDestinationQuantityView_quantity, 0).toString()
        maxQuantity = typedArray.getInteger(StyleableRes.DeliveryDestinationQuantityView_maxQuantity, 0)
        // The tint is applied only when the attribute is present. Otherwise the layout's own bar
        // background is kept.
        typedArray.getColorStateList(StyleableRes.DeliveryDestinationQuantityView_barColor)?.let {
            binding.bar.backgroundTintList = it
        }
        typedArray.recycle()
    }

    // The quantity is kept only as the text of its label.
    var quantity: Int
        get() = binding.quantity.text.toString().toInt()
        set(value) {
            binding.quantity.text = value.toString()
        }

    var destination: CharSequence
        get() = binding.destination.text
        set(value) {
            binding.destination.text = value
        }

    /**
     * The getter gives the last measured width, which is 0 before the first measure pass. The
     * setter changes the layout params without requesting a new layout.
     */
    var destinationTextWidth: Int
        get() = binding.destination.measuredWidth
        set(value) { binding.destination.layoutParams.width = value
    }

    fun animateBar(startDelay:Long) {
        // For example, quantity 3 with maxQuantity 12 gives 0.25, so the bar ends at weight 0.25
        // and the spacer at 0.75.
        val widthPercent = quantity.toFloat() / maxQuantity.toFloat()
        val barAnimator = ValueAnimator.ofFloat(0F, widthPercent).apply {
            interpolator =  AccelerateInterpolator(1F)
            duration = 200
            this.startDelay = startDelay
            // Both weights are rewritten on every animation frame.
            addUpdateListener { updateBarWeights(this@DeliveryDestinationQuantityView, it) }
            start()
        }
    }

    // Splits the row between the bar and the empty space by layout weight.
    private fun updateBarWeights(view: DeliveryDestinationQuantityView, animator: ValueAnimator) {
        view.binding.bar.layoutParams.apply {
            (this as LayoutParams).weight = animator.animatedValue as Float
        }

        view.binding.barSpace.layoutParams.apply {
            (this as LayoutParams).weight = 1 - (animator.animatedValue as Float)
        }
        // Changing weight fields inside the existing params does not trigger a layout pass by
        // itself, so one is requested here.
        view.requestLayout()
    }
}

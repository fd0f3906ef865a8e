/*
 * Shows how many days remain until a given moment and exposes validity as a drawable state.
 * setValidUntil computes the remaining days, updates the private valid flag and picks the text.
 * onCreateDrawableState adds the valid states only while that flag is set, so styles can react to
 * it.
 */
package com.zendeno.ost.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.zendeno.uikit.resources.PluralIds
import com.zendeno.uikit.resources.StringIds
import com.zendeno.uikit.resources.StyleIds

import kotlin.math.ceil

import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.d
import org.threeten.bp.s

@SuppressLint("AppCompatCustomView")
class DaysValidView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = StyleIds.Widget_ZendeNo_DaysValidView)
    : TextView(context, attrs, defStyleAttr, defStyleRes) {

    fun setValidUntil(validUntil: d) {
        val now = s.M()
        val duration = Duration.between(now, s.P(validUntil, ZoneId.systemDefault()))
        // Remaining whole days, rounded up
        val validDays = ceil(duration.g() / 86400.0).toInt()
        val displayValid = validDays > 0
        val refreshStates = valid != displayValid
        valid = displayValid

        // The drawable state is rebuilt only when validity actually changes.
        if (refreshStates) refreshDrawableState()

        if (valid) {
            text = context.getString(StringIds.ost_order_confirmation_product_valid_time, context.resources.getQuantityString(PluralIds.ost_order_confirmation_days_valid, validDays, validDays))
        } else {
            setText(StringIds.ost_order_confirmation_product_not_valid)
        }
    }

    private var valid: Boolean = true

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that mergeDrawableStates has room to add the valid states.
        return if (valid) mergeValidStates(super.onCreateDrawableState(extraSpace + 1), DaysValidStates.validStateSet()) else super.onCreateDrawableState(extraSpace)
    }

    companion object {
        @JvmStatic
        fun mergeValidStates(baseState: IntArray, additionalStates: IntArray): IntArray {
            return TextView.mergeDrawableStates(baseState, additionalStates)
        }
    }

    override fun getBaseline(): Int {
        // Returning -1 tells parent layouts that this view has no baseline to align on.
        return -1
    }
}

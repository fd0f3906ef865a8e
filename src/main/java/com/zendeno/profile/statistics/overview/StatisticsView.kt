/*
 * Shows two summary figures, average pickup time in days and total weight, each formatted through
 * a string resource. bindSummary builds each string once and uses it both as visible text and as
 * the start of its layout's accessibility description.
 */
package com.zendeno.profile.statistics.overview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.StringIds
import app.delivery.views.StatisticsBinding
import kotlin.math.roundToInt

class StatisticsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: StatisticsBinding = StatisticsBinding.inflate(LayoutInflater.from(context), this)

    fun bindSummary(avgPickupTime:Int, totalWeight: Double) {
        // Only exactly 1 uses the singular resource. Zero and every other value use the plural
        // one.
        val pickupTimeString = if(avgPickupTime==1) {
            context.getString(StringIds.profile_days_singular, avgPickupTime)
        }else{
            context.getString(StringIds.profile_days, avgPickupTime)
        }

        // Weights below one unit are shown in grams.
        val weightString = if(totalWeight < 1){
           // Here the value is multiplied by 1000 before rounding, so 0.45 becomes 450 and 0.9996
           // becomes 1000. At or above 1, 2.6 rounds to 3.
           context.getString(StringIds.profile_weight_grams, totalWeight.times(1000).roundToInt())
        }else {
            context.getString(StringIds.profile_weight, totalWeight.roundToInt())
        }

        // The spoken text repeats the displayed figure and then adds the field's label.
        binding.averageTimeLayout.contentDescription = "${pickupTimeString} ${context.getString(StringIds.profile_average_pickup)}"
        binding.totalWeightLayout.contentDescription = "${weightString} ${context.getString(StringIds.profile_total_weight)}"

        binding.averagePickupTime.text = pickupTimeString
        binding.weight.text = weightString
    }
}

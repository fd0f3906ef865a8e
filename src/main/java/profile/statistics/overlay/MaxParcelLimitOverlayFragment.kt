/*
 * Shows a full-width Compose overlay that states an average number of days and a parcel weight.
 * newInstance stores both values in the arguments bundle, and the getters read them back on each
 * access. Both values are formatted into localized strings once, when the view is created, and
 * passed to ShowOverlayScreen. The back callback and the onClose action both pop the activity's
 * fragment back stack.
 */
package profile.statistics.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import app.base2.AnalyticsFragment
import app.core.addBackCallback
import app.core.applyRoundedBackground
import app.resources2.StringIds
import app.systembars.rememberSystemBarController
import app.ui.compose.AppColors
import app.ui.compose.AppTheme
import com.melsanor.apputils.appcompat.ui.ViewAttachedHelper
import kotlin.math.roundToInt

class MaxParcelLimitOverlayFragment : AnalyticsFragment() {

    /**
     * requireArguments throws IllegalStateException when no bundle was set, and a missing key
     * reads as 0.
     */
    private val averageTimeDays
        get() = requireArguments().getInt(ARG_AVERAGE_TIME_DAYS)

    private val weightKg
        get() = requireArguments().getDouble(ARG_WEIGHT_KG)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            super.z4(savedInstanceState)
            applyRoundedBackground()
            addBackCallback {
                ViewAttachedHelper.popBackStack(requireActivity().supportFragmentManager)
            }

            // The singular string is used only for exactly 1; both 0 and 2 use the plural form.
            val daysText = if (averageTimeDays == 1) {
                getString(
                    StringIds.profile_days_singular,
                    averageTimeDays
                )
            } else {
                getString(StringIds.profile_days, averageTimeDays)
            }

            // Weights under 1 kg are shown in rounded grams, so 0.4567 becomes 457. Larger weights
            // round to whole kilograms, so 1.6 becomes 2.
            val weightText = if (weightKg < 1) {
                val weightGrams = (weightKg * 1000).roundToInt()
                getString(StringIds.profile_weight_grams, weightGrams)
            } else {
                getString(StringIds.profile_weight, weightKg.roundToInt())
            }

            setContent {
                AppTheme {
                    val systemBarController = rememberSystemBarController()
                    // The lambda is keyed on the controller, so it is rebuilt only when the
                    // controller changes; SideEffect runs it after every successful composition,
                    // asking for transparent system bars.
                    val showSheet = remember(systemBarController) {
                        { systemBarController.show(Color.Transparent, false) }
                    }

                    SideEffect(showSheet)

                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.current.background.copy(alpha = 0.9f),
                    ) {
                        // Same action as the back callback, so closing by button and by back press
                        // behaves the same.
                        val closeOverlay = remember(this@MaxParcelLimitOverlayFragment) {
                            { ViewAttachedHelper.popBackStack(requireActivity().supportFragmentManager) }
                        }

                        ShowOverlayScreen(
                            days = daysText,
                            weight = weightText,
                            onClose = closeOverlay
                        )
                    }
                }
            }
        }
    }

    companion object {

        private const val ARG_AVERAGE_TIME_DAYS = "arg_average_time_days"
        private const val ARG_WEIGHT_KG = "arg_weight_kg"

        /**
         * daysToClose is stored under the average-time key and read back by averageTimeDays.
         */
        fun newInstance(daysToClose: Int, weightKg: Double) = MaxParcelLimitOverlayFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_AVERAGE_TIME_DAYS, daysToClose)
                putDouble(ARG_WEIGHT_KG, weightKg)
            }
        }
    }
}

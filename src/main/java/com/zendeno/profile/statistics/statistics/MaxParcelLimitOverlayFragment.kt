/*
 * Shows a full-screen Compose overlay with an average pickup time in days and a total picked-up
 * weight. Both values come from the argument bundle that newInstance fills. They are turned into
 * localized strings once per view creation and passed to MaxParcelLimitOverlayScreen. Back presses
 * and the screen's close callback both leave the overlay by popping the activity's back stack.
 */
package com.zendeno.profile.statistics.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.translations.R
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.onBackPressed
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.localColors
import kotlin.math.roundToInt

class MaxParcelLimitOverlayFragment : BaseFragment() {
    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment was not
     * created through newInstance.
     */
    private val averagePickupTimeDays: Int
        get() = requireArguments().getInt(ARG_AVERAGE_TIME_DAYS)

    private val totalWeightKg: Double
        get() = requireArguments().getDouble(ARG_WEIGHT_KG)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())

        super.onCreate(savedInstanceState)
        applyEdgeToEdge()
        onBackPressed { requireActivity().supportFragmentManager.popBackStackRecursive() }

        // Only exactly 1 takes the singular string, so 0 and 2 both use the plural form.
        val memberSinceDaysText = if (averagePickupTimeDays == 1) {
            getString(R.string.profile_days_singular, averagePickupTimeDays)
        } else {
            getString(R.string.profile_days, averagePickupTimeDays)
        }

        // Weights under 1 kg are shown in whole grams and the rest in rounded kilograms. For
        // example, 0.4567 becomes 457 g and 2.5 becomes 3 kg.
        val weightKgText = if (totalWeightKg < 1) {
            getString(R.string.profile_weight_grams, (totalWeightKg * 1000).roundToInt())
        } else {
            getString(R.string.profile_weight, totalWeightKg.roundToInt())
        }

        composeView.setContent {
            ZendeNoTheme {
                val systemUiController = rememberSystemUiController()
                // Runs after every successful composition, keeping the system bars transparent
                // with light icons while the overlay is shown.
                SideEffect {
                    systemUiController.setSystemBarsColor(
                        color = Color.Transparent,
                        darkIcons = false,
                    )
                }
                // The modal background at 90% alpha lets the screen underneath show faintly.
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = localColors.current.backgroundModal.copy(alpha = 0.90f),
                ) {
                    MaxParcelLimitOverlayScreen(
                        averagePickupTimeString = memberSinceDaysText,
                        weightString = weightKgText,
                        onCloseClicked = { requireActivity().supportFragmentManager.popBackStackRecursive() }
                    )
                }
            }
        }
        return composeView
    }

    companion object {
        private const val ARG_AVERAGE_TIME_DAYS = "arg_average_time_days"
        private const val ARG_WEIGHT_KG = "arg_weight_kg"

        fun newInstance(
            averagePickupTimeDays: Int,
            totalWeightKgOfPickedUpItems: Double,
        ): MaxParcelLimitOverlayFragment =
            MaxParcelLimitOverlayFragment().apply {
                // Keys must match the ones the getters read, or the getters fall back to 0 values.
                arguments = Bundle().apply {
                    putInt(ARG_AVERAGE_TIME_DAYS, averagePickupTimeDays)
                    putDouble(ARG_WEIGHT_KG, totalWeightKgOfPickedUpItems)
                }
            }
    }
}

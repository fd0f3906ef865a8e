/*
 * Compose screen for choosing a country. The choice is handed to the view model, and the activity
 * then returns RESULT_OK and finishes. The result carries no data, so callers learn only that a
 * country was picked. Launch it with newIntent.
 */
package com.zendeno.countrypicker

import app.analytics2.AnalyticsScreen
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import androidx.activity.enableEdgeToEdge
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CountryPickerActivity : Hilt_CountryPickerActivity() {
    /**
     * Overrides the base class's analytics screen with the onboarding country selection screen.
     */
    override val analyticsScreenView: AnalyticsScreen? = AnalyticsScreen.OnboardingCountrySelection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, which the SideEffect below makes transparent with
        // light icons after each composition.
        enableEdgeToEdge()
        setContent {
            ZendeNoTheme {
                val systemBars = rememberSystemUiController()
                SideEffect {
                    systemBars.setSystemBarsColor(Color.Transparent, darkIcons = false)
                }

                // Back presses are ignored on this screen.
                BackHandler { }

                // The view model comes from Hilt and is scoped to this activity.
                val viewModel: CountryPickerViewModel = hiltViewModel()
                CountryPicker(
                    onCountrySelected = {
                        viewModel.selectCountry(it)

                        setResult(RESULT_OK)
                        finish()
                    }
                )
            }
        }
    }

    companion object {
        /**
         * The intent has no extras, so the screen needs no input.
         */
        fun newIntent(context: Context): Intent = Intent(context, CountryPickerActivity::class.java)
    }
}

/*
 * Hosts the busy hours screen in Compose under the app theme. It tints the system bars with the
 * theme background and feeds a Hilt view model's state and its day and hour selection handlers
 * into BusyHoursScreen, with back closing the activity. createIntent packs a BusyHoursExtras into
 * the launching intent.
 */
package com.zendeno.map.busyhours

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import systembars.rememberSystemBarController
import designsystem.AppTheme
import designsystem.LocalAppColors as LocalThemeColors
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BusyHoursActivity : Hilt_BusyHoursActivity() {

    @Inject
    lateinit var apiService: BusyHoursApiService

    @Suppress("OPT_IN_USAGE")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val systemBarController = rememberSystemBarController()
                val isDarkTheme = isSystemInDarkTheme()
                val systemBarColor = LocalThemeColors.current.background
                // Keyed on Unit, this runs once when the content first enters composition, so the
                // colour and the flag (true only outside dark theme) are not re-applied if the
                // theme later changes.
                LaunchedEffect(Unit) {
                    systemBarController.setSystemBarColor(systemBarColor, !isDarkTheme)
                }

                val viewModel: BusyHoursViewModel = hiltViewModel()
                BusyHoursScreen(
                    viewState = viewModel.viewState.collectAsState().value,
                    onBack = ::finish,
                    onDaySelected = viewModel::setSelectedDay,
                    onHourSelected = viewModel::setSelectedTime,
                )
            }
        }
    }

    companion object {
        fun createIntent(context: Context, busyHoursExtras: BusyHoursExtras): Intent {
            return Intent(context, BusyHoursActivity::class.java).apply {
                // The whole Parcelable goes under "extra_service_point_id", so the country code
                // travels under that key too.
                putExtra("extra_service_point_id", busyHoursExtras)
            }
        }
    }
}

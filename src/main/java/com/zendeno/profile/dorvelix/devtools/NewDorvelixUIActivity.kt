/*
 * Shows a Compose screen whose main content sits inside a not-logged-in bottom sheet wrapper. Its
 * two callbacks either open the onboarding screen or schedule an agreement sync. The sheet state
 * and coroutine scope are created inside the composition and handed to both the wrapper and the
 * content, so both act on the same sheet.
 */
package com.zendeno.profile.dorvelix.devtools

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.activity.enableEdgeToEdge
import systembars.rememberSystemBarController
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.profile.dorvelix.sync.AgreementSyncer

class NewDorvelixUIActivity : Hilt_NewDorvelixUIActivity() {
    /**
     * Obtained through viewModels(), so the same instance survives configuration changes and is
     * passed straight into MainContent.
     */
    private val viewModel: NewDorvelixUIViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ZendeNoTheme {
                val systemBarController = rememberSystemBarController()

                // Starts hidden and skips the half-expanded stop, so the sheet moves only between
                // hidden and fully expanded.
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true,
                )

                val scope = rememberCoroutineScope()

                // Runs after every successful recomposition, reapplying transparent system bars so
                // edge-to-edge content shows behind them.
                SideEffect {
                    systemBarController.setSystemBarColor(Color.Transparent, false)
                }

                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = LocalColors.current.backgroundPrimary,
                ) {
                    NotLoggedInBottomSheet(scope, sheetState, { }, { }) {
                        MainContent(
                            scope,
                            sheetState,
                            viewModel,
                            { onOnboardingClicked() },
                            { onSyncClicked() },
                        )
                    }
                }
            }
        }
    }

    private fun onOnboardingClicked() {
        startActivity(Intent(this, NewDorvelixOnboardingUIActivity::class.java))
    }

    private fun onSyncClicked() {
        AgreementSyncer.schedule(this, useMinutes = true)
    }
}

package com.zendeno.ost.orders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.zendeno.common.views.AnimationResIds
import app.core.ViewExtensions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import orders.navigation.OstSeOrderNavigation
import app.resources3.LayoutIds
import app.settings3.SettingsStore
import app.ui.compose.ZendeNoTheme

@AndroidEntryPoint
class OstSeOrderActivity : Hilt_OstSeOrderActivity() {

    @Inject lateinit var orderCommonPreferences: SettingsStore

    /**
     * The transition is overridden after super.finish so the fade replaces the default exit
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            AnimationResIds.fade_in_short,
            AnimationResIds.fade_out_short
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(
            AnimationResIds.fade_in_short,
            AnimationResIds.fade_out_short
        )
        // The base layout is set before edge-to-edge and Compose content, which then replaces it.
        setContentView(LayoutIds.activity_base)
        ViewExtensions.enableEdgeToEdge(this)
        setContent {
            val navController = rememberNavController()
            ZendeNoTheme {
                OstSeOrderNavigation.OrderNavigation(
                    navController = navController,
                    finishActivity = { finish() },
                )
            }
        }
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, OstSeOrderActivity::class.java)
        }
    }
}

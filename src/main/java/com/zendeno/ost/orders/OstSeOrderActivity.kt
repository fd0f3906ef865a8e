/*
 * Hosts the order flow in Compose, showing OstOrderNavigation inside the app theme with a
 * NavController remembered for the composition. Closing comes from the navigation's onExit
 * callback, which calls finish. Both opening and closing use a short fade pair in place of the
 * default activity animation.
 */
package com.zendeno.ost.orders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.zendeno.common.views.AnimationResIds
import com.zendeno.common.utils.applyEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zendeno.ost.R
import com.zendeno.preferences.CommonPreferences
import com.zendeno.ui.compose.ZendeNoTheme

@AndroidEntryPoint
class OstSeOrderActivity : Hilt_OstSeOrderActivity() {

    @Inject lateinit var commonPreferences: CommonPreferences

    /**
     * super.finish runs first, then the fade pair overrides the default exit animation for this
     * finish.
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
        // Called in onCreate so the fade replaces the default entry animation when the activity
        // opens.
        overridePendingTransition(
            AnimationResIds.fade_in_short,
            AnimationResIds.fade_out_short
        )
        setContentView(R.layout.activity_base)
        applyEdgeToEdge()
        setContent {
            val navController = rememberNavController()
            ZendeNoTheme {
                OstOrderNavigation(
                    controller = navController,
                    onExit = { finish() },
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

/*
 * Opens a themed Compose screen that shows the customs declaration flow for one fixed country and
 * passes this activity to ScreenContent for its injected state holder.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstCountry
import javax.inject.Inject
import com.zendeno.ui.compose.ZendeNoTheme
import core.setupWindow

class CustomsDeclarationDevActivity : Hilt_CustomsDeclarationDevActivity() {
    /**
     * Hilt fills this during super.onCreate. It is read only later, when ScreenContent composes.
     */
    @Inject lateinit var stateHolder: OstStateHolder

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CustomsDeclarationDevActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        // This sample country is built once per onCreate and is shared for the product and the
        // destination.
        val country = OstCountry("AU", "Australia", false, emptyList())

        setContent {
            ZendeNoTheme {
                ScreenContent(this, country).content()
            }
        }
    }
}

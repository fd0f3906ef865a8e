/*
 * Hosts the Compose list of one cart's letter codes and turns its callbacks into navigation. The
 * list state comes from OstSeLetterCodeListViewModel's stateFlow, collected inside the theme so
 * every new value recomposes the list. Code clicks and the two buttons start other activities, and
 * only the close action finishes this one. The cart id must arrive in the intent built by
 * newIntent, because it is read with a non-null assertion.
 */
package com.zendeno.ost.lettercode.se

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.zendeno.Navigator
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.ost.lettercode.se.instructions.OstSeLetterCodeInstructionsActivity
import com.zendeno.ost.lettercode.se.list.OstSeLetterCodeList
import com.zendeno.ost.lettercode.se.list.OstSeLetterCodeListButtonType
import com.zendeno.ost.lettercode.se.list.OstSeLetterCodeListViewModel
import com.zendeno.ost.tutorial.se.OstSeTutorialActivity
import com.zendeno.ost.tutorial.se.OstSeTutorialType
import com.zendeno.preferences.CommonPreferences
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The letter codes (digital stamps) of one bought SE cart: the list of codes, each opening its
 * instructions, the letter tutorial and the map of service points.
 */
@AndroidEntryPoint
class OstSeLetterCodeActivity : Hilt_OstSeLetterCodeActivity() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var commonPreferences: CommonPreferences

    /** Reads the cart id from this activity's extras ("extra_cart_id"). */
    private val viewModel: OstSeLetterCodeListViewModel by viewModels()

    /**
     * Read lazily and used only when a code is clicked, so a missing extra throws a
     * NullPointerException at that click rather than at launch.
     */
    private val cartId: String by lazy { intent.getStringExtra(EXTRA_CART_ID)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEdgeToEdge()
        setContent {
            ZendeNoTheme {
                // The state is collected only while the list is in composition, and each emitted
                // value recomposes OstSeLetterCodeList with it.
                val state by viewModel.stateFlow.collectAsState()
                OstSeLetterCodeList(
                    state = state,
                    onCloseClicked = { finish() },
                    onItemClicked = { code ->
                        startActivity(OstSeLetterCodeInstructionsActivity.newIntent(this, code, cartId))
                    },
                    onButtonClicked = { type ->
                        when (type) {
                            // The tutorial opens in its letter variant, and the locations map is
                            // given Ost as its load origin.
                            OstSeLetterCodeListButtonType.Tutorial ->
                                startActivity(OstSeTutorialActivity.createIntent(this, OstSeTutorialType.Letter))
                            OstSeLetterCodeListButtonType.FindServicePoint ->
                                startActivity(
                                    navigator.findZendeNoLocationsIntent(this, MapAnalytics.LocationsViewLoadOrigin.Ost)
                                )
                        }
                    },
                )
            }
        }
    }

    companion object {
        /** The key OstSeLetterCodeListViewModel reads the cart id with. */
        private const val EXTRA_CART_ID = "extra_cart_id"

        /**
         * The cart id is the only extra; this activity later hands it on to the instructions
         * screen together with the clicked code.
         */
        fun newIntent(context: Context, cartId: String): Intent =
            Intent(context, OstSeLetterCodeActivity::class.java).putExtra(EXTRA_CART_ID, cartId)
    }
}

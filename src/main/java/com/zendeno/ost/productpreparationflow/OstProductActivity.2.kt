/*
 * Builds the screen entirely in Compose. After the edge-to-edge call, setContent wraps
 * OstProductNavigation in ZendeNoTheme and gives it one lambda for each way out of the flow. Each
 * lambda turns the navigation's request into an Intent for another activity and starts it, so this
 * activity stays underneath; only exit finishes it. The tutorial and letter cases first convert
 * their argument with tutorialTypeFor or letterHowToMeasure, while the DK case hands its data over
 * unchanged.
 */
package com.zendeno.ost.productpreparationflow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.ost.howtomeasure.OstDkHowToMeasureActivity
import com.zendeno.ost.howtomeasure.OstHowToMeasureCircumferenceActivity
import com.zendeno.ost.howtomeasure.OstHowToMeasurePackageAndRollActivity
import com.zendeno.ost.tutorial.se.OstSeTutorialActivity
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the product preparation flow (product details, recipient, sender, customs, add to cart) of
 * OstProductNavigation and opens the tutorial and how-to-measure screens it asks for.
 */
@AndroidEntryPoint
class OstProductActivity : Hilt_OstProductActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyEdgeToEdge()
        setContent {
            ZendeNoTheme {
                // rememberNavController keeps one controller across recompositions, so the flow's
                // back stack is not rebuilt each time this content recomposes.
                OstProductNavigation(
                    controller = rememberNavController(),
                    exit = { finish() },
                    onOpenTutorial = { type ->
                        startActivity(OstSeTutorialActivity.createIntent(this, tutorialTypeFor(type)))
                    },
                    onShowHowtoMeasureOstSeLetterClicked = { dimensions ->
                        startActivity(OstHowToMeasureCircumferenceActivity.createIntent(this, letterHowToMeasure(dimensions, this)))
                    },
                    onShowHowToMeasureOstSeParcelClicked = { dimensions ->
                        // Length-and-circumference parcels have their own guide; the others are
                        // measured as package or roll.
                        val circumference = parcelHowToMeasure(dimensions, this)
                        startActivity(
                            if (circumference != null) {
                                OstHowToMeasureCircumferenceActivity.createIntent(this, circumference)
                            } else {
                                // Here dimensions goes to the package-and-roll guide as given,
                                // without conversion.
                                OstHowToMeasurePackageAndRollActivity.createIntent(this, dimensions)
                            }
                        )
                    },
                    onShowHowToMeasureOstDkClicked = { data ->
                        startActivity(OstDkHowToMeasureActivity.newIntent(this, data))
                    },
                    onOpenUrl = { uri -> startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                )
            }
        }
    }

    companion object {
        /**
         * The Intent carries no extras, and onCreate reads nothing from it.
         */
        fun newIntent(context: Context): Intent = Intent(context, OstProductActivity::class.java)
    }
}

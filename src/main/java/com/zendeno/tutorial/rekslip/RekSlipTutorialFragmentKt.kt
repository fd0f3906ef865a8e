/*
 * Builds a single-page tutorial whose description and analytics screen view depend on a courier
 * flag that newInstance stores in the arguments Bundle; the fragment reads the flag lazily and
 * passes success or failure on to its host activity.
 */
package com.zendeno.tutorial.rekslip

import android.os.Bundle
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.tutorial.TutorialFragment
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialParent
import com.zendeno.tutorial.rekslip.R

private const val KEY_DATA = "key_data"

class RekSlipTutorialFragment : TutorialFragment() {

    /**
     * requireArguments throws if the fragment was made without arguments, so create it through
     * newInstance; a missing key reads as false.
     */
    private val withCourier: Boolean by lazy { requireArguments().getBoolean(KEY_DATA) }

    override suspend fun tutorialPages(): List<TutorialPage> {
        // Both branches share the illustration and title; only the description and screen view
        // differ.
        return if (withCourier) {
            listOf(
                TutorialPage.DefaultLayout(
                    screenView = AnalyticsScreenView.REKSlipWithCourierRequired,
                    illustrationRes = R.drawable.graphics_rek_1,
                    title = getString(TranslationsR.string.rek_slip_required_tutorial_title),
                    desc = getString(TranslationsR.string.rek_slip_required_with_courier_tutorial_desc),
                )
            )
        } else {
            listOf(
                TutorialPage.DefaultLayout(
                    screenView = AnalyticsScreenView.REKSlipRequired,
                    illustrationRes = R.drawable.graphics_rek_1,
                    title = getString(TranslationsR.string.rek_slip_required_tutorial_title),
                    desc = getString(TranslationsR.string.rek_slip_required_tutorial_desc),
                )
            )
        }
    }

    /**
     * The cast throws ClassCastException unless the host activity implements TutorialParent.
     */
    override fun finishWithSuccess() = (activity as TutorialParent).finishWithSuccess()

    override fun finishWithFailure() = (activity as TutorialParent).finishWithFailure()

    /**
     * Always false, so this tutorial cannot be skipped.
     */
    override fun isSkippable(): Boolean {
        return false
    }

    companion object {
        fun newInstance(withCourier: Boolean): RekSlipTutorialFragment {
            return RekSlipTutorialFragment().apply {
                arguments = Bundle().apply { putBoolean(KEY_DATA, withCourier) }
            }
        }
    }
}

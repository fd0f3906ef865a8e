/*
 * Builds a one-page tutorial whose analytics screen and description depend on a flag in the
 * fragment arguments, and forwards page events to the host's TutorialParent callbacks.
 */
package com.zendeno.tutorial.rekslip

import app.analytics2.AnalyticsScreen
import android.os.Bundle
import com.zendeno.tutorial.BaseTutorialFragment
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialParent
import graphics.GraphicsRes
import app.resources2.StringIds

internal class RekSlipTutorialFragment : BaseTutorialFragment() {
    /**
     * This is lazy because newInstance sets the arguments after construction, so reading them at
     * construction would fail in requireArguments.
     */
    private val hasData by lazy { requireArguments().getBoolean(KEY_DATA) }

    override suspend fun loadPages(): List<TutorialPage> {
        // True selects the courier description and screen, while the title and graphic are the
        // same in both branches.
        return if (hasData) {
            listOf(
                TutorialPage.DefaultLayoutPage(
                    AnalyticsScreen.REKSlipWithCourierRequired,
                    GraphicsRes.graphics_rek_1,
                    getString(StringIds.rek_slip_required_tutorial_title),
                    getString(StringIds.rek_slip_required_with_courier_tutorial_desc)
                )
            )
        } else {
            listOf(
                TutorialPage.DefaultLayoutPage(
                    AnalyticsScreen.REKSlipRequired,
                    GraphicsRes.graphics_rek_1,
                    getString(StringIds.rek_slip_required_tutorial_title),
                    getString(StringIds.rek_slip_required_tutorial_desc)
                )
            )
        }
    }

    /**
     * The cast assumes the host implements TutorialParent, and any other host throws
     * ClassCastException here.
     */
    override fun onPageAdvanced() {
        (activity as TutorialParent).onDone()
    }

    override fun onTutorialFinished() {
        (activity as TutorialParent).onSkip()
    }

    override fun isNextVisible(): Boolean = false

    companion object RekSlipFragmentFactory {
        /**
         * newInstance writes the flag under this key and hasData reads it back.
         */
        private const val KEY_DATA = "key_data"
        fun newInstance(hasData: Boolean): RekSlipTutorialFragment {
            return RekSlipTutorialFragment().apply {
                arguments = Bundle().apply { putBoolean(KEY_DATA, hasData) }
            }
        }
    }
}

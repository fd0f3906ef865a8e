/*
 * Builds a two-page onboarding tutorial for the dorvelix feature and decides how it closes by
 * overriding its superclass's page and finish hooks. Success posts a fragment result on the
 * activity's fragment manager and then pops the back stack, while failure only pops.
 */
package com.zendeno.profile.dorvelix.onboarding

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.profile.dorvelix.R
import com.zendeno.tutorial.TutorialPage
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import com.zendeno.common.R as CommonR
import com.zendeno.common.translations.R as TranslationKey
import com.zendeno.common.views.R as CommonViewsR

@AndroidEntryPoint
class DorvelixTutorialFragment : Hilt_DorvelixTutorialFragment() {
    override suspend fun tutorialPages(): List<TutorialPage> {
        // Both entries are non-null, so both pages are always returned: an info page, then a page
        // hosting a new DorvelixSignupFragment.
        return listOfNotNull(
            TutorialPage.DefaultLayout(
                screenView = AnalyticsScreenView.DorvelixOnboarding1,
                illustrationRes = R.drawable.onboarding_dorvelix_1,
                title = requireContext().getString(TranslationKey.string.dorvelix_preferences_title),
                desc = requireContext().getString(TranslationKey.string.dorvelix_tutorial_description),
                note = requireContext().getString(TranslationKey.string.dorvelix_tutorial_note),
            ),
            TutorialPage.CustomLayout(
                screenView = AnalyticsScreenView.DorvelixOnboarding2,
                fragment = DorvelixSignupFragment.newInstance(),
            ),
        )
    }

    override fun finishWithFailure() {
        lifecycleScope.launch {
            // whenStarted holds the pop until the lifecycle is at least STARTED, so a call made
            // while stopped waits instead of changing the back stack then.
            lifecycle.whenStarted {
                requireActivity().supportFragmentManager.popBackStackImmediate()
            }
        }
    }

    override fun finishWithSuccess() {
        // The result is set before the pop, on the activity's manager, so a listener registered
        // there under REQUEST_KEY receives OPEN_DORVELIX_PREFERENCES in RESPONSE_KEY.
        requireActivity().supportFragmentManager.setFragmentResult(
            REQUEST_KEY,
            bundleOf(RESPONSE_KEY to OPEN_DORVELIX_PREFERENCES),
        )
        lifecycleScope.launch {
            lifecycle.whenStarted {
                requireActivity().supportFragmentManager.popBackStackRecursive()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume with a transparent color, and the flag passed is the inverse of
        // the isDarkMode resource.
        setStatusBarColor(
            CommonR.color.transparent,
            !context!!.resources.getBoolean(CommonViewsR.bool.isDarkMode)
        )
    }

    companion object {
        /**
         * Listeners must use these exact strings to read the result.
         */
        const val REQUEST_KEY = "dorvelix tutorial fragment"
        const val RESPONSE_KEY = "dorvelix tutorial response"
        const val OPEN_DORVELIX_PREFERENCES = "open dorvelix preferences"

        fun newInstance(): DorvelixTutorialFragment {
            return DorvelixTutorialFragment()
        }
    }
}

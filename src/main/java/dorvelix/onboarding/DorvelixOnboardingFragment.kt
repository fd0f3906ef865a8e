/*
 * Builds a two-page onboarding tutorial and handles what happens when the user leaves it.
 * `loadPages` returns a text page built from resource strings and an illustration, followed by a
 * page that embeds a signup fragment. Both the advance and finish callbacks launch a
 * lifecycle-scoped coroutine that gets the activity's fragment manager inside `j0_2.b`. Advancing
 * also sets a fragment result first, so the result is in place before the coroutine's block runs.
 */
package dorvelix.onboarding

import androidx.core.os.bundleOf
import androidx.lifecycle.j0_2
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsScreen
import app.core.applyStatusBarColor
import app.dorvelix.DorvelixDrawableIds
import app.resources2.StringIds
import app.resources3.ColorIds
import com.melsanor.apputils.appcompat.ui.l_2
import com.zendeno.common.views.BoolResIds
import com.zendeno.tutorial.TutorialPage
import com.zendeno.tutorial.TutorialPage.CustomLayoutPage
import com.zendeno.tutorial.TutorialPage.DefaultLayoutPage
import kotlinx.coroutines.launch

class DorvelixOnboardingFragment : HiltTutorialFragment() {

    override suspend fun loadPages(): List<TutorialPage> {
        // Each page has its own AnalyticsScreen value, and `DorvelixSignupFragment.create()` is
        // called again every time `loadPages` runs.
        val tutorialItems = listOf(
            DefaultLayoutPage(
                screen = AnalyticsScreen.DorvelixOnboarding1,
                illustrationRes = DorvelixDrawableIds.onboarding_dorvelix_1,
                titleText = F5().getString(StringIds.dorvelix_preferences_title),
                descriptionText = F5().getString(StringIds.dorvelix_tutorial_description),
                greyTextBoxText = F5().getString(StringIds.dorvelix_tutorial_note),
            ),
            CustomLayoutPage(
                screen = AnalyticsScreen.DorvelixOnboarding2,
                fragment = DorvelixSignupFragment.create(),
            )
        )
        return tutorialItems
    }

    override fun U4() {
        super.U4()
        // The last argument is true only when the `isDarkMode` boolean resource is false. Because
        // this call comes after `super.U4()`, it is the last status bar change made by this
        // override.
        applyStatusBarColor(this, ColorIds.transparent, !y3().resources.getBoolean(BoolResIds.isDarkMode))
    }

    override fun onTutorialFinished() {
        lifecycleScope.launch {
            // Waits for the lifecycle state before touching the fragment manager
            j0_2.b(lifecycle) {
                requireActivity().supportFragmentManager.h1()
            }
        }
    }

    override fun onPageAdvanced() {
        // The result is set synchronously, before the coroutine below is launched. A listener must
        // use exactly the key "dorvelix tutorial fragment" and read the value stored under
        // "dorvelix tutorial response".
        requireActivity().supportFragmentManager.setFragmentResult("dorvelix tutorial fragment",
            bundleOf("dorvelix tutorial response" to "open dorvelix preferences"))
        lifecycleScope.launch {
            // Waits for the lifecycle state before touching the fragment manager
            j0_2.b(lifecycle) {
                // The manager is looked up inside the block, so `requireActivity()` runs only when
                // `j0_2.b` executes the block. It throws if the fragment is no longer attached by
                // then.
                val fragmentManager = requireActivity().supportFragmentManager
                l_2.b(fragmentManager)
            }
        }
    }

    companion object {

        fun create(): DorvelixOnboardingFragment {
            return DorvelixOnboardingFragment()
        }
    }
}

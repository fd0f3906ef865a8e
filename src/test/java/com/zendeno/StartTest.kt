package com.zendeno

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import app.main.tabs.MainTab
import com.zendeno.bottomnavigationbar.ZendeNoBottomNavigationBar
import com.zendeno.harness.Steps
import com.zendeno.ost.howtomeasure.HowToMeasureData
import com.zendeno.ost.howtomeasure.OstHowToMeasureCircumferenceActivity
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@OptIn(InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val defaultLocale = Locale.getDefault()

    @After
    fun restore() {
        Locale.setDefault(defaultLocale)
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }

    @Test
    fun launcherReachesTheMainScreenWithTheTrackingsTabSelected() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ZendeNoApplication)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<MaCMainActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            scenario.onActivity { activity ->
                val tabs = activity.findViewById<ZendeNoBottomNavigationBar>(R.id.bottom_bar)!!
                assertTrue(tabs.isShown)
                assertTrue(tabs.menu.size() >= 3)
                assertEquals(MainTab.TRACKINGS.id, tabs.selectedItemId)
            }
        }
    }

    // The profile's country comes from the locale when none is stored, read as the application
    // starts (so the locale is set before it, as qualifiers); Swedish and Danish profiles get the
    // Send (OST) tab, the others three tabs.
    @Test @Config(qualifiers = "sv-rSE")
    fun eachTabOfASwedishProfileOpensAndShowsItsScreen() = openEachTab(Locale("sv", "SE"), 4)

    @Test @Config(qualifiers = "da-rDK")
    fun eachTabOfADanishProfileOpensAndShowsItsScreen() = openEachTab(Locale("da", "DK"), 4)

    @Test @Config(qualifiers = "fi-rFI")
    fun eachTabOfAFinnishProfileOpensAndShowsItsScreen() = openEachTab(Locale("fi", "FI"), 3)

    private fun openEachTab(locale: Locale, tabCount: Int) {
        Locale.setDefault(locale)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Animations that run forever (the Lottie progress bar) stop at once, as under Compose's own
        // test rule: Robolectric otherwise feeds them frames at one instant and the looper never idles.
        Steps.stopInfiniteAnimations()
        ActivityScenario.launch<MaCMainActivity>(intent).use { scenario ->
            settle()
            var tabIds = emptyList<Int>()
            var labels = emptySet<String>()
            scenario.onActivity { activity ->
                val bar = activity.findViewById<ZendeNoBottomNavigationBar>(R.id.bottom_bar)!!
                tabIds = (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId }
                labels = (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() }.toSet()
            }
            assertEquals(tabCount, tabIds.size)
            for (id in tabIds) {
                scenario.onActivity { activity -> activity.findViewById<View>(id)!!.performClick() }
                settle()
                scenario.onActivity { activity ->
                    val bar = activity.findViewById<ZendeNoBottomNavigationBar>(R.id.bottom_bar)!!
                    val tab = MainTab.findById(id)
                    assertEquals(tab.id, bar.selectedItemId)
                    val shown = shownTexts(activity) - labels
                    assertTrue("the ${tab.name} tab of a ${locale.country} profile shows nothing", shown.isNotEmpty())
                }
            }
        }
    }

    // The parcel size help hands its close button, a class, to the toolbar where a composable lambda goes.
    @Test
    fun theParcelSizeHelpOpensWithItsCloseButton() {
        val app = RuntimeEnvironment.getApplication()
        val data = HowToMeasureData(HowToMeasureData.MeasureType.PackageCircumference, "", "150 cm", "60 cm", "14 cm", "9 cm", null)
        ActivityScenario.launch<Activity>(OstHowToMeasureCircumferenceActivity.createIntent(app, data)).use { scenario ->
            settle()
            scenario.onActivity { activity -> assertTrue("Allowed parcel sizes" in shownTexts(activity)) }
        }
    }


    // Robolectric draws no frames: Compose trees that change after their first layout are laid out
    // as Compose's own test rule does (the Support tab's navigation host composes its start screen so).
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Steps.layOutCompose()
    }

    // The texts of the visible views and Compose nodes, the bottom bar's included.
    private fun shownTexts(activity: Activity): Set<String> {
        val texts = mutableSetOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::collect)
        }
        fun visit(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i))
        }
        visit(activity.window.decorView)
        return texts
    }
}

/*
 * Drives the Danish support tab from app launch against the local backend, which is started once
 * before all tests and stopped after them. Each test launches the app, opens the Support tab by
 * clicking its view, and then runs its text steps. The article test checks the backend's change
 * log for the up-vote and the feedback. The search test checks the visible texts. The contact test
 * checks the next activity the app starts, which must dial the tapped number.
 */
package com.zendeno.supportchat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.test.core.app.ActivityScenario
import app.main.tabs.MainTab
import com.zendeno.harness.Steps
import java.util.Locale
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Danish support tab's FAQ from the start, against the local backend's FAQ site (stubs/backend,
 * FaqServices): the most read articles, an article and its rating, a search; the contact list.
 */
@OptIn(InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "da-rDK")
class SupportFaqTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    /**
     * Captured when the test instance is created, so restore can set the default locale back after
     * each test.
     */
    private val defaultLocale = Locale.getDefault()

    @After fun restore() {
        Locale.setDefault(defaultLocale)
        // After each test, the window recomposer factory is set back to the lifecycle-aware one.
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
    }


    private fun supportTab(vararg steps: String): Activity {
        Steps.stopInfiniteAnimations()
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<Activity>(start)
        Steps.settle(2000)
        // The Support tab is opened by its view id, not by a text step, so the steps passed in run
        // from that tab.
        scenario.onActivity { it.findViewById<View>(MainTab.SUPPORT.id)!!.performClick() }
        return Steps.run(scenario, steps.toList())
    }

    @Test fun anArticleFromTheMostReadIsShownAndItsRatingCounted() {
        val a = supportTab(
            "click:Frequently asked questions", "click:Hvor er min pakke?",
            "click:Rate this article", "click:Yes", "type:Tydeligt svar",
        )
        // the rating's "Send" button, not the bottom bar's Send tab
        Steps.click(a, "Send", composeOnly = true)
        // The list's contains needs a whole entry to match, so the article id, field and language
        // tag must be exactly these.
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().contains("replaced in faqArticles: pkbUpVoteCount of ka0000000000001 (da)") })
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().contains("added in faqFeedback: article feedback on ka0000000000001") })
        assertTrue(Steps.crashes.toString(), Steps.crashes.isEmpty())
    }

    @Test fun aSearchListsTheArticlesWhoseTitleMatches() {
        val texts = Steps.texts(supportTab("click:Frequently asked questions", "click:How can we help?", "type:sender", "see:Hvordan sender jeg en pakke?"))
        assertTrue(texts.toString(), texts.contains("Hvordan sender jeg en pakke?"))
        // The query "sender" must list the sending article and leave out the pickup article.
        assertTrue(texts.toString(), texts.none { it == "Hvem kan hente min pakke?" })
    }

    @Test fun theContactTabListsTheCountrysChannelsAndDialsOne() {
        val a = supportTab("click:Other channels")
        val texts = Steps.texts(a)
        assertTrue(texts.toString(), Steps.until { Steps.texts(a).containsAll(listOf("Parcel lockers", "+45 00 00 00 62", "Shop", "+45 00 00 00 75")) })
        Steps.click(a, "+45 00 00 00 62", composeOnly = true)
        // Robolectric's shadow of the application records started activities; the next one must be
        // a dial intent whose decoded data is the tapped number's tel: URI.
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+45 00 00 00 62", Uri.decode(dial.dataString))
    }
}

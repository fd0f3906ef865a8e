package com.zendeno.sysalor

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.zendeno.BANK_ID_APPLICATION_ID
import com.zendeno.IntentHandlerActivity
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.common.analytics.DeliveryCodeAnalytics
import com.zendeno.common.either.Either
import com.zendeno.data.ItemId
import com.zendeno.harness.Steps
import com.zendeno.sysalor.flow.SysaLorActivity
import com.zendeno.sysalor.flow.SysaLorViewModel
import com.zendeno.tracking.pickupcode.PickupCodeActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Collect code permission and the pickup code from the start, against the local backend on its
 * sample data: the user adds the parcel by its number as its recipient; BankID (a sign-in service,
 * not rebuilt here) hands the collect code screen the signed-in user's token, as its token listener
 * receives it.
 */
@RunWith(RobolectricTestRunner::class)
class CollectCodeJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun addParcel(id: String) {
        val start = ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        Steps.settle(2000)
        Steps.run(start, listOf("click:Track a parcel", "type:$id", "click:Search", "click:I am receiving it", "see:Parcel information"))
    }

    /** The BankID app (another program) is on the device: it has a launcher activity, which the flow checks for. */
    private fun installBankId() {
        val pm = shadowOf(app.packageManager)
        val main = ComponentName(BANK_ID_APPLICATION_ID, "$BANK_ID_APPLICATION_ID.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun grantCollectCode(id: String, token: String): ActivityScenario<SysaLorActivity> {
        installBankId()
        return ActivityScenario.launch<SysaLorActivity>(SysaLorActivity.createIntent(app, ItemId(id))).also { scenario ->
            Steps.settle(1000)
            scenario.onActivity { ViewModelProvider(it)[SysaLorViewModel::class.java].onBankIdTokenResult(Either.Success(TokenData(token))) }
        }
    }

    @Test
    fun theCollectCodeIsGrantedAndThePickupCodeShowsIt() {
        addParcel("UA123456789SE")
        // The screen ends when its check animation finishes, which Compose doesn't lay out here (README)
        grantCollectCode("UA123456789SE", "local-token-1")
        Steps.until { Steps.backendChanges().any { Regex("collect code (\\w+) for UA123456789SE").containsMatchIn(it) } }
        val code = Steps.backendChanges().firstNotNullOfOrNull { Regex("collect code (\\w+) for UA123456789SE").find(it)?.groupValues?.get(1) }
        assertTrue(Steps.backendChanges().toString(), code != null)

        val pickup = ActivityScenario.launch<Activity>(PickupCodeActivity.createIntent(app, "UA123456789SE", DeliveryCodeAnalytics.ShownOrigin.TrackingList))
        val shown = Steps.run(pickup, listOf("see:$code"))
        val texts = Steps.texts(shown)
        assertTrue(texts.toString(), code in texts)
        // the code stands below its QR image in the card
        assertTrue(find(shown, "avi_code").top >= find(shown, "code_container").bottom && find(shown, "code_container").height > 0)

        // share: the code's share button (an icon), then the consent screen's continue button
        tap(shown, "share")
        Steps.run(pickup, listOf("see:Share the code", "see:UA123456789SE")) { _, screen ->
            if (screen is ShareInfoActivity) tap(screen, "continue_button")
        }
        // the share link is the app's own link: its link handler takes it
        assertTrue(Steps.finished.toString(), Steps.finished.any { it.first == ShareInfoActivity::class.java.name && it.second == Activity.RESULT_OK })
        assertTrue(Steps.finished.toString(), Steps.finished.any { it.first == IntentHandlerActivity::class.java.name })
    }

    private fun tap(a: Activity, idName: String) {
        find(a, idName).performClick()
    }

    private fun find(a: Activity, idName: String): View {
        val id = a.resources.getIdentifier(idName, "id", a.packageName)
        return Steps.findView(a.window.decorView) { it.id == id }!!
    }
}

package com.zendeno.tracking.details

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.zendeno.BANK_ID_APPLICATION_ID
import com.zendeno.bankid.signing.BankIdSigningActivity
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.ItemId
import com.zendeno.harness.PaymentApps
import com.zendeno.harness.Steps
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.details.data.TrackingDetailsItem
import com.zendeno.tracking.details.fragment.TrackingDetailsFragment
import com.zendeno.tracking.details.fragment.mvp.ArchiveAndReloadAction
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsPresenterImpl
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The first design's details rules, through the presenter and the model's item (the mapper) as the
 * screen has them, against the local backend: which header actions an item gets in its states,
 * when a parcel box asks for the BankID step-up, and bringing an archived parcel back.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingDetailsRulesTest {
    companion object {
        const val FLEX = "00370712345678901234"
        const val BOX = "UL556677889SE"

        @JvmStatic @BeforeClass fun backend() {
            // the sample data, with the parcel box Paketbox Hötorget (101030) a MyBox (box type 3)
            val data = File(Steps.dataFile("sample-data.json")).readText()
            val box = data.indexOf("\"boxType\"", data.indexOf("\"servicePointId\": \"101030\""))
            val file = File("target/details-rules-data.json")
            file.writeText(data.substring(0, box) + data.substring(box).replaceFirst("\"id\": 1", "\"id\": 3"))
            System.setProperty("backend.data", file.absolutePath)
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    private fun launch(): ActivityScenario<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return ActivityScenario.launch<Activity>(start).also { Steps.settle(2000) }
    }

    /** The presenter of the details screen that [steps] end on. */
    private fun details(scenario: ActivityScenario<Activity>, steps: List<String>): Pair<Activity, TrackingDetailsPresenterImpl> {
        val screen = Steps.run(scenario, steps)
        fun Fragment.withChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.withChildren() }
        val details = (screen as FragmentActivity).supportFragmentManager.fragments.flatMap { it.withChildren() }
            .filterIsInstance<TrackingDetailsFragment>().single { it.isResumed }
        return screen to details.presenter as TrackingDetailsPresenterImpl
    }

    private fun add(id: String) = listOf("click:Track a parcel", "type:$id", "click:Search", "click:I am receiving it", "see:Parcel information")

    /** Runs [block] off the main thread while the main looper goes on. */
    private fun <T> await(block: suspend () -> T): T {
        val result = AtomicReference<Result<T>>()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(Dispatchers.IO) { result.set(runCatching { block() }) }
        while (result.get() == null) Steps.settle(100)
        return result.get().getOrThrow()
    }

    private fun TrackingDetailsPresenterImpl.item(id: String): TrackingDetailsItem = await { model.itemFlow(ItemId(id)).filterNotNull().first() }

    private fun trackingDb() = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("tracking").path, null, SQLiteDatabase.OPEN_READWRITE)

    @Test fun anArchivedShipmentLosesItsHeaderActionsAndTheUnarchiveActionBringsThemBack() {
        val (_, presenter) = details(launch(), add(FLEX))
        assertEquals(listOf(TrackingAction.FlexSelectDeliveryOption), presenter.item(FLEX).headerData.actions)
        await { presenter.model.archiveShipment(ItemId(FLEX)) }
        val archived = presenter.item(FLEX)
        assertTrue(archived.isArchived)
        // the presenter follows the stored item: its archive row now asks to unarchive
        assertTrue(Steps.until { await { presenter.loadTrackingDetailsItem() }.isArchived })
        assertEquals(emptyList<TrackingAction>(), archived.headerData.actions)
        // what the unarchive dialog of an archived parcel runs when confirmed: stored unarchived, its actions back
        ArchiveAndReloadAction(archived, presenter)()
        assertTrue(Steps.until {
            trackingDb().use { db ->
                db.rawQuery("SELECT isArchived FROM ShipmentData WHERE shipmentId = ?", arrayOf(FLEX)).use { c -> c.moveToFirst() && c.getInt(0) == 0 }
            }
        })
        assertEquals(listOf(TrackingAction.FlexSelectDeliveryOption), presenter.item(FLEX).headerData.actions)
    }

    @Test fun aMyBoxParcelWhoseKeyAsksForBankIdOffersTheStepUpInPlaceOfPickupWhichOpensTheSigning() {
        Steps.installProviders()
        val signIn = listOf("click:Profile", "click:Log in", "see:Manage account", "click:Trackings")
        val (screen, presenter) = details(launch(), signIn + add(BOX))
        // at the box and ready, the key asking for nothing: no step-up
        assertFalse(TrackingAction.StepUpIdentify in presenter.item(BOX).headerData.actions)
        // the recipient instructions store that the box's key asks for BankID
        trackingDb().use { it.execSQL("INSERT INTO SydaTixKeyStatus VALUES (?, 1, 0)", arrayOf(BOX)) }
        val item = presenter.item(BOX)
        assertTrue(item.hasBoxCredentialsToSign)
        assertEquals(TrackingAction.StepUpIdentify, item.headerData.actions.first())
        // the step-up row: the presenter has BankID sign for the item's MyBox
        PaymentApps.installPaymentApp(BANK_ID_APPLICATION_ID)
        presenter.onActionClicked(TrackingAction.StepUpIdentify, null)
        Steps.until { shadowOf(screen).peekNextStartedActivity() != null }
        val signing = shadowOf(screen).nextStartedActivity
        assertEquals(BankIdSigningActivity::class.java.name, signing.component?.className)
        val extras = signing.getParcelableExtra<BankIdSigningExtras.StepUp>("extra_bank_id_signing_extras")!!
        assertEquals(ItemId(BOX) to BankIdSigningExtras.StepUp.Type.MyBox, extras.itemId to extras.type)
    }
}

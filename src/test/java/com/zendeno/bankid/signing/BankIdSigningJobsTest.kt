package com.zendeno.bankid.signing

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import com.zendeno.BANK_ID_APPLICATION_ID
import com.zendeno.NavigatorImpl
import com.zendeno.bankid.repositories.TokenData
import com.zendeno.common.either.Either
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.ItemId
import com.zendeno.harness.PaymentApps
import com.zendeno.harness.Steps
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * BankID step-up from where the tracking details open it, against the local backend on its sample
 * data: BankID (another program, not rebuilt) identifies the user and hands the signing screen the
 * user's token, as its token listener receives it; the screen gets the parcel box's credentials from
 * the step-up instructions service.
 */
@RunWith(RobolectricTestRunner::class)
class BankIdSigningJobsTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() {
            System.setProperty("backend.data", Steps.dataFile("sample-data.json"))
            Steps.startBackend()
        }

        @JvmStatic @AfterClass fun stop() = Steps.stopBackend()
    }

    @Test fun aStepUpIdentifiedWithBankIdGetsTheBoxCredentials() {
        val app = RuntimeEnvironment.getApplication()
        PaymentApps.installPaymentApp(BANK_ID_APPLICATION_ID)
        // as TrackingDetailsFragment.openStepUpIdentify starts it for the item's box
        val extras = BankIdSigningExtras.StepUp(ItemId("UL112233445SE"), BankIdSigningExtras.StepUp.Type.MyBox, BankIdSigningExtras.StepUp.Source.Details)
        val signing = ActivityScenario.launchActivityForResult<BankIdSigningActivity>(NavigatorImpl().bankIdSigning(app, extras))
        Steps.settle(1000)
        lateinit var screen: BankIdSigningActivity
        signing.onActivity { screen = it; it.tokenListener.onBankIdTokenResult(Either.Success(TokenData("local-token-1"))) }
        assertTrue(Steps.backendChanges().toString(), Steps.until { Steps.backendChanges().any { Regex("step-up permission \\S+ for UL112233445SE of user-1").containsMatchIn(it) } })
        // the screen finishes with its result once it has the box's credentials
        Steps.until { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, signing.result.resultCode)
        assertEquals(ItemId("UL112233445SE"), signing.result.resultData.getParcelableExtra<ItemId>("extra_bank_id_signing_item_id"))
    }
}

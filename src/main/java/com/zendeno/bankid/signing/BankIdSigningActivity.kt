/*
 * Runs BankID signing for either a step-up of one item or a level-up, chosen by the
 * BankIdSigningExtras that newIntent puts into the intent. onCreate builds the loading-screen and
 * BankID components from injected builders, hands the extras to the presenter, shows the
 * loading-screen fragment and binds the presenter to the lifecycle. From then on the presenter
 * drives the screen through the BankIdSigningView callbacks below. Those callbacks start the
 * BankID flow, leave for the relocate-parcel screen, or finish with RESULT_OK or RESULT_CANCELED
 * and the extras that tell the caller what happened.
 */
package com.zendeno.bankid.signing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.zendeno.bankid.authentication.BankIdComponent
import com.zendeno.bankid.authentication.BankIdComponentBuilder
import com.zendeno.bankid.authentication.BankIdComponentProvider
import com.zendeno.bankid.authentication.startBankIdFlow
import com.zendeno.bankid.repositories.BankIdToken
import com.zendeno.bankid.repositories.BankIdTokenListener
import com.zendeno.bankid.repositories.QualifiedBankIdListener
import com.zendeno.bankid.signing.mvp.BankIdSigningPresenter
import com.zendeno.bankid.signing.mvp.BankIdSigningView
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.loadingscreen.LoadingScreen
import com.zendeno.common.loadingscreen.LoadingScreenComponent
import com.zendeno.common.loadingscreen.LoadingScreenComponentBuilder
import com.zendeno.common.loadingscreen.LoadingScreenComponentProvider
import com.zendeno.common.loadingscreen.LoadingScreenFragment
import com.zendeno.common.loadingscreen.LoadingScreenViewModelProvider
import com.zendeno.common.loadingscreen.QualifiedLoadingScreen
import com.zendeno.common.views.R
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.ItemId
import com.zendeno.sydatix.relocate.RelocateParcelActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * BankID signing: a step-up for an item in a parcel box (its box credentials are fetched with the
 * BankID token) or the profile's level-up. The loading screen shows the model's state while the
 * BankID flow (BankIdFragment) runs; the presenter takes BankID's token as the StepUp listener.
 */
@AndroidEntryPoint
internal class BankIdSigningActivity : Hilt_BankIdSigningActivity(), BankIdSigningView,
    LoadingScreenComponentProvider, BankIdComponentProvider {

    @Inject lateinit var loadingScreenComponentBuilder: LoadingScreenComponentBuilder
    @Inject lateinit var bankIdComponentBuilder: BankIdComponentBuilder
    /**
     * Bound to BankIdSigningModelImpl under the SignWithBankId qualifier, so the loading screen
     * built in onCreate shows the signing model's state.
     */
    @Inject @LoadingScreen(QualifiedLoadingScreen.SignWithBankId) lateinit var loadingScreenViewModelProvider: LoadingScreenViewModelProvider
    /**
     * Bound to BankIdSigningPresenterImpl under StepUp and passed to
     * bankIdComponentBuilder.bindTokenListener, so the token the BankID flow produces reaches the
     * presenter implementation.
     */
    @Inject @BankIdToken(QualifiedBankIdListener.StepUp) lateinit var tokenListener: BankIdTokenListener
    @Inject lateinit var presenter: BankIdSigningPresenter

    /**
     * The fragments read these through the two provider interfaces; they are lateinit, so reading
     * them before onCreate assigns them throws UninitializedPropertyAccessException.
     */
    override lateinit var loadingScreenComponent: LoadingScreenComponent
    override lateinit var bankIdComponent: BankIdComponent

    /**
     * Read on first use, when the intent is available; if the intent lacks the extra,
     * requireNotNull throws IllegalArgumentException with the message below instead of yielding
     * null.
     */
    private val bankIdSigningExtras: BankIdSigningExtras by lazy {
        requireNotNull(IntentCompat.getParcelableExtra(intent, EXTRA_BANK_ID_SIGNING_EXTRAS, BankIdSigningExtras::class.java)) { "Start through newIntent" }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the @Inject fields inside super.onCreate, so this call must come before any
        // builder, provider or the presenter is read.
        super.onCreate(savedInstanceState)
        // Both components exist before the fragments that read them are attached.
        loadingScreenComponent = loadingScreenComponentBuilder.bindViewModelProvider(loadingScreenViewModelProvider).build()
        bankIdComponent = bankIdComponentBuilder.bindTokenListener(tokenListener).build()
        // Runs on every onCreate, including after recreation, and before bindToLifecycle at the
        // end of this method.
        presenter.handleSigningExtras(bankIdSigningExtras)

        setContentView(R.layout.activity_base)
        // After recreation the fragment manager restores the loading-screen fragment itself;
        // replacing it again would create a second instance and throw away the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, LoadingScreenFragment.create())
                .commit()
        }
        // The string is the key in savedStateRegistry under which the presenter's state is kept
        // across recreation.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun openBankId() {
        // levelUp is true only for LevelUp extras; any StepUp extras start the flow with levelUp
        // false.
        startBankIdFlow(levelUp = bankIdSigningExtras is BankIdSigningExtras.LevelUp)
    }

    override fun openChangeLocation(itemId: String) {
        // type is null for LevelUp extras, so they fall to MyBox; only a StepUp whose type is
        // BigBox is tracked as BigBox.
        val type = (bankIdSigningExtras as? BankIdSigningExtras.StepUp)?.type
        val analyticsType = if (type == BankIdSigningExtras.StepUp.Type.BigBox) {
            TrackingAnalytics.AnalyticsDistributionPointType.BigBox
        } else {
            TrackingAnalytics.AnalyticsDistributionPointType.MyBox
        }
        startActivity(RelocateParcelActivity.createIntent(this, ItemId(itemId), analyticsType))
        // The caller gets RESULT_CANCELED without the error extra that exitWithError adds, which
        // tells a move to another location apart from a failure.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun exitWithSuccess() {
        // Only StepUp extras add the item id; a LevelUp finishes with RESULT_OK and an empty
        // Intent.
        val data = Intent()
        (bankIdSigningExtras as? BankIdSigningExtras.StepUp)?.let { data.putExtra("extra_bank_id_signing_item_id", it.itemId) }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun exitWithError() {
        // Callers such as Manage account count this extra as a failed level-up.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("extra_bank_id_level_up_error", true))
        finish()
    }

    companion object {
        /**
         * Key under which newIntent stores the extras that bankIdSigningExtras reads back with
         * IntentCompat.
         */
        private const val EXTRA_BANK_ID_SIGNING_EXTRAS = "extra_bank_id_signing_extras"

        /**
         * Builds the only intent this activity accepts; the extras go in as a Parcelable and are
         * read back by their class.
         */
        fun newIntent(context: Context, bankIdSigningExtras: BankIdSigningExtras, shouldShareAfter: Boolean): Intent =
            Intent(context, BankIdSigningActivity::class.java)
                .putExtra(EXTRA_BANK_ID_SIGNING_EXTRAS, bankIdSigningExtras)
                .putExtra("extra_should_share_after", shouldShareAfter)
    }
}

/*
 * Hosts a signing step for one MyBox item: it builds its dependency graph from the item id extra,
 * shows a loading screen, and exposes the signing and loading components to its fragments through
 * the provider interfaces. startSigning, onSigningSucceeded, onCancelled and openRelocateParcel
 * are its MyBoxBankIdSigningView callbacks, and the last three each set an activity result and
 * finish. Start it through createIntent so the required extra is present.
 */
package com.zendeno.sydatix.mybox.bankid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendeno.bankid.component.BankIdComponent
import com.zendeno.bankid.component.BankIdComponentProvider
import com.zendeno.bankid.component.launchBankId
import com.zendeno.base.ui.BaseActivity
import com.zendeno.common.loadingscreen.LoadingScreenComponent
import com.zendeno.common.loadingscreen.LoadingScreenFragment
import com.zendeno.common.loadingscreen.LoadingScreenProvider
import com.zendeno.sydatix.mybox.R
import com.zendeno.sydatix.mybox.bankid.mvp.MyBoxBankIdSigningPresenter
import com.zendeno.sydatix.mybox.bankid.mvp.MyBoxBankIdSigningView
import com.zendeno.sydatix.mybox.dagger.MyBoxStepUpComponentProvider
import com.zendeno.sydatix.relocate.RelocateParcelActivity
import javax.inject.Inject

class MyBoxBankIdSigningActivity : BaseActivity(), MyBoxBankIdSigningView, LoadingScreenProvider,
    BankIdComponentProvider {

    @Inject lateinit var presenter: MyBoxBankIdSigningPresenter
    override lateinit var loadingScreenComponent: LoadingScreenComponent
    override lateinit var bankIdComponent: BankIdComponent

    override fun startSigning() {
        launchBankId(this)
    }

    override fun onCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onSigningSucceeded() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Opens the relocation screen for the item, then reports RESULT_CANCELED so the caller treats
     * signing as not completed.
     */
    override fun openRelocateParcel(itemId: String) {
        startActivity(RelocateParcelActivity.show(this, itemId))
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Everything is built and injected before super.onCreate, which recreates saved fragments,
        // so those fragments find the provider properties already set; the !! throws if the intent
        // lacks the item id.
        val sydaTixComponent = (applicationContext as MyBoxStepUpComponentProvider)
            .createMyBoxStepUpComponent(intent.getStringExtra(EXTRA_MYBOX_SIGNING_ITEM_ID)!!)
        val sydaTixUiComponent = sydaTixComponent.bankIdSigningComponentBuilder().build()
        loadingScreenComponent = sydaTixUiComponent.loadingScreenComponentBuilder().build()
        bankIdComponent = sydaTixUiComponent.bankIdComponentBuilder().build()
        sydaTixUiComponent.inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        com.melsanor.apputils.appcompat.mvp.a.a(
            presenter,
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // loading fragment, and replacing it again would discard that instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    LoadingScreenFragment.show(),
                    "tag_my_box_bankid_signing"
                )
                .commit()
        }
    }

    companion object {
        /**
         * The only place shown that sets the extra; onCreate fails if the activity is started
         * without it.
         */
        fun createIntent(context: Context, itemId: String) = Intent(context, MyBoxBankIdSigningActivity::class.java)
            .putExtra(EXTRA_MYBOX_SIGNING_ITEM_ID, itemId)

        private const val EXTRA_MYBOX_SIGNING_ITEM_ID = "extra_mybox_signing_item_id"
    }
}

/*
 * Runs an auto-register flow whose navigation a presenter drives by calling back into this
 * activity. onCreate reads the subscription keys from the launch intent, gets the presenter from
 * the injector and binds it to the lifecycle and saved-state registry. The presenter can open the
 * terms screen for a result, and only an accepted result is passed back to it. It can also open
 * the subscriptions list or one subscription, and either of these finishes this activity.
 */
package com.zendeno.collo.autoregister

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.zendeno.collo.autoregister.mvp.AutoRegisterPresenter
import com.zendeno.collo.autoregister.mvp.AutoRegisterView
import com.zendeno.collo.di.ColloInjector
import com.zendeno.collo.subscriptionslist.SubscriptionsActivity
import com.zendeno.common.base.BaseActivity
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity

class ColloAutoRegisterActivity : BaseActivity(), AutoRegisterView {

    companion object {
        private const val EXTRA_SUBSCRIPTION_KEYS = "extra_subscription_keys"
        /**
         * onActivityResult matches on this code. A result under any other code ends the activity.
         */
        private const val TERMS_REQUEST_CODE = 9798

        /**
         * putStringArrayListExtra needs an ArrayList, so the list is copied into one. onCreate
         * requires this extra.
         */
        fun createIntent(context: Context, subscriptionKeys: List<String>) =
            Intent(context, ColloAutoRegisterActivity::class.java)
                .putStringArrayListExtra(EXTRA_SUBSCRIPTION_KEYS, ArrayList(subscriptionKeys))
    }

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: AutoRegisterPresenter

    override fun openTerms() {
        startActivityForResult(
            TermsActivity.newIntent(this, TermsType.Collo, TermsMode.Edit),
            TERMS_REQUEST_CODE
        )
    }

    /**
     * Calling finish after starting the next screen takes this activity off the back stack, so
     * going back does not return to it.
     */
    override fun openSubscriptionsList() {
        startActivity(Intent(this, SubscriptionsActivity::class.java))
        finish()
    }

    override fun openSubscription(subscriptionKey: String) {
        startActivity(SubscriptionsActivity.createIntent(this, subscriptionKey))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold. A cancelled terms screen, or any other request code, finishes
        // the activity instead of continuing the flow.
        if (requestCode == TERMS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            presenter.onTermsAccepted()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys extra is required; launching without createIntent throws here rather than
        // building the presenter without keys.
        presenter = ColloInjector.autoRegisterPresenter(this, intent.getStringArrayListExtra(EXTRA_SUBSCRIPTION_KEYS)!!)
        // The presenter must be set before it is bound.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }
}

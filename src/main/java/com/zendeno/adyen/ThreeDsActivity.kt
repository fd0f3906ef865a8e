package com.zendeno.adyen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.RedirectAction
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.redirect.RedirectConfiguration
import com.adyen.checkout.components.ComponentError
import com.adyen.checkout.redirect.RedirectComponent

class ThreeDsActivity : AppCompatActivity() {

    private var actionComponent: RedirectComponent? = null
    private var resumedOnce = false

    private fun buildRedirectAction(threeDSData: ThreeDSAuthenticationInfo) = RedirectAction().apply {
        setType(threeDSData.type)
        setUrl(threeDSData.url)
        setMethod(threeDSData.method)
        setPaymentMethodType(threeDSData.paymentMethodType)
    }

    private fun buildRedirectConfiguration(clientKey: String, environment: String, context: Context): RedirectConfiguration =
        RedirectConfiguration.Builder(context, clientKey).setEnvironment(
            if (environment == "test") {
                Environment.TEST
            } else {
                Environment.EUROPE
            }
        ).build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is restored so that a recreated activity still counts its first resume. Without
        // this, it would need one extra resume before it finishes.
        resumedOnce = savedInstanceState?.getBoolean("resumed_once") ?: false

        val threeDSData = intent.getParcelableExtra<ThreeDSAuthenticationInfo>("extra_three_ds_data")

        if (threeDSData != null) {
            val redirectConfiguration = buildRedirectConfiguration(threeDSData.clientKey, threeDSData.environment, this)
            val action = buildRedirectAction(threeDSData)
            actionComponent = RedirectComponent.PROVIDER.get(
                this,
                application,
                redirectConfiguration
            )
            // A recreated activity has a non-null bundle, so the redirect is not opened a second
            // time.
            if (savedInstanceState == null) {
                actionComponent?.handleAction(this, action)
            }
        } else {
            // When the extra is missing, the activity finishes at once and ThreeDsRedirectState is
            // left as startThreeDs set it, with isPending still true.
            finishActivity()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.data?.let { data ->
            if (data.toString().startsWith("adyencheckout://")) {
                actionComponent?.handleIntent(intent)
                // handleActionDetails removes this observer after the first result, so each return
                // intent registers one fresh observer.
                actionComponent?.observe(this) { handleActionDetails(this@ThreeDsActivity, it) }
            }
        }

        actionComponent?.observeErrors(this) { handlePaymentResult(this@ThreeDsActivity, it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("resumed_once", resumedOnce)
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Trace: create, then the first resume sets the flag from false to true. The redirect opens
     * and the activity pauses. On return, the second resume sees true and finishes. The flag is
     * set even after finish(), which has no effect.
     */
    override fun onResume() {
        super.onResume()
        if (resumedOnce) {
            finish()
        }
        resumedOnce = true
    }

    private fun handleActionDetails(activity: ThreeDsActivity, data: ActionComponentData) {
        // The result is null if the details or the "redirectResult" key are missing. Nothing here
        // finishes the activity or clears isPending; onResume and reset handle those.
        ThreeDsRedirectState.redirectResult = data.details?.getString("redirectResult")
        actionComponent?.removeObservers(activity)
    }

    /**
     * Any component error finishes the activity and leaves redirectResult unchanged.
     */
    private fun handlePaymentResult(activity: ThreeDsActivity, paymentResult: ComponentError) {
        activity.finishActivity()
        actionComponent?.removeErrorObservers(activity)
    }

    companion object {
        /**
         * The extra key must match the one read in onCreate.
         */
        fun createIntent(context: Context, threeDSData: ThreeDSAuthenticationInfo): Intent {
            return Intent(context, ThreeDsActivity::class.java).apply {
                putExtra("extra_three_ds_data", threeDSData)
            }
        }
    }
}

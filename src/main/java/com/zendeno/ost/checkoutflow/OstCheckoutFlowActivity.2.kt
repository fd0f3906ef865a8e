package com.zendeno.ost.checkoutflow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.melsanor.apputils.appcompat.mvp.bindPresenterToLifecycle
import com.zendeno.ost.R
import com.zendeno.ost.checkoutflow.mvp.OstCheckoutFlowPresenter
import com.zendeno.ost.checkoutflow.mvp.OstCheckoutFlowView
import com.zendeno.ost.orders.OstDkOrderActivity
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the checkout steps (shopping cart, then perform payment) one at a time in its fragment
 * container; the steps move on with the helpers of OstCheckoutFlowActivity.kt (goToCart,
 * goToPerformPayment, goBack).
 */
@AndroidEntryPoint
class OstCheckoutFlowActivity : Hilt_OstCheckoutFlowActivity(), OstCheckoutFlowView {

    @Inject
    lateinit var presenter: OstCheckoutFlowPresenter

    @Inject
    lateinit var commonPreferences: CommonPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        bindPresenterToLifecycle(presenter)

        // A restored activity keeps the step the fragment manager brought back.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // The flow always starts in the shopping cart.
            val cart = supportFragmentManager.fragmentFactory.instantiate(classLoader, SHOPPING_CART_STEP)
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, cart).commit()
        }
    }

    /**
     * Shows [fragment] as the current step. The step it replaces stays reachable with back only when
     * it says so through [CheckoutFlowStep.canGoBack].
     */
    fun replaceFragment(fragment: Fragment) {
        val current = supportFragmentManager.findFragmentById(R.id.fragment_container)
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
        if ((current as? CheckoutFlowStep)?.canGoBack() == true) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    /** Back to the previous step, or out of the checkout from the first one. */
    fun goBack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The payment step starts MobilePay and Swish from this activity, so their results come
        // here and are handed back to the step.
        val step = supportFragmentManager.findFragmentById(R.id.fragment_container) as? CheckoutPaymentListener ?: return
        when (requestCode) {
            MOBILE_PAY_RESULT -> step.onMobilePayActivityResultReceived(resultCode)
            SWISH_RESULT -> step.onSwishActivityResultReceived()
        }
    }

    override fun abortCheckoutFlow() {
        finish()
    }

    override fun exitCheckoutAndOpenDkConfirmation(cartId: String, hasAddedTrackings: Boolean, recipient: String?) {
        // The DK order list opened from checkout shows the order and, as a snackbar, which
        // trackings the order added.
        val message = when {
            hasAddedTrackings && recipient != null -> getString(R.string.ost_order_confirmation_one_tracking_added, recipient)
            hasAddedTrackings -> getString(R.string.ost_order_confirmation_multiple_trackings_added)
            else -> null
        }
        startActivity(OstDkOrderActivity.createCheckoutIntent(this, cartId, message))
        finish()
    }

    companion object {
        /** The first step, the cart of checkoutflow.shoppingcart. */
        private const val SHOPPING_CART_STEP = "com.zendeno.ost.checkoutflow.shoppingcart.OstShoppingCartFragment"

        /** The request codes OstPerformPaymentFragment.kt starts MobilePay and Swish with. */
        private const val MOBILE_PAY_RESULT = 30817
        private const val SWISH_RESULT = 53156

        fun newIntent(context: Context?): Intent = Intent(context, OstCheckoutFlowActivity::class.java)
    }
}

/*
 * Hosts the Danish order confirmation screen for a cart and passes the cartId and fromCheckout
 * extras to OstDkOrderConfirmationFragment. On creation it can also report newly added trackings
 * in a snackbar.
 */
package com.zendeno.ost.orderconfirmation.dk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.core.ui.BaseActivity
import com.zendeno.ost.R

class OstDkOrderConfirmationActivity : BaseActivity() {

    /**
     * The keys are string literals that must match those written in createIntent, and recipient
     * may be null.
     */
    private val hasAddedTrackingsLazy: Boolean by lazy { intent.getBooleanExtra("hasAddedTrackings", false) }
    private val recipientLazy: String? by lazy { intent.getStringExtra("recipient") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        ActivityUtils.setUp(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.ost_order_confirmation_toolbar)
        supportActionBar?.s(true)
        supportActionBar?.t(R.drawable.ic_24_close)

        val view: View = findViewById(R.id.fragment_container)
        // Added trackings plus a recipient give the one-tracking message with the recipient
        // formatted in, and added trackings with no recipient give the multiple-trackings message.
        // With no added trackings, no snackbar shows.
        if (hasAddedTrackingsLazy && recipientLazy != null) {
            Snackbar.make(view, getString(R.string.ost_order_confirmation_one_tracking_added, recipientLazy), Snackbar.LENGTH_LONG).show()
        } else if (hasAddedTrackingsLazy) {
            Snackbar.make(view, R.string.ost_order_confirmation_multiple_trackings_added, Snackbar.LENGTH_LONG).show()
        }

        // A fragment is built only when the container is empty, so one already there is kept; the
        // cartId extra must be present, or the !! throws.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.m()
                .r(R.id.fragment_container, OstDkOrderConfirmationFragment.newInstance(intent.getStringExtra("cartId")!!, intent.getBooleanExtra("fromCheckout", false)))
                .i()
        }
    }

    companion object {
        /**
         * With the defaults, hasAddedTrackings is false and recipient is null, so no snackbar
         * appears.
         */
        fun createIntent(
            context: Context,
            cartId: String,
            fromCheckout: Boolean = false,
            hasAddedTrackings: Boolean = false,
            recipient: String? = null
        ): Intent = Intent(context, OstDkOrderConfirmationActivity::class.java)
            .putExtra("cartId", cartId)
            .putExtra("fromCheckout", fromCheckout)
            .putExtra("hasAddedTrackings", hasAddedTrackings)
            .putExtra("recipient", recipient)
    }
}

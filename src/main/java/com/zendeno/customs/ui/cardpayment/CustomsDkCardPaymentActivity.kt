/*
 * Shows a card-payment web terminal in its own screen. Callers build the launch intent with
 * createIntent, which stores the terminal URL. On first creation the activity adds a fragment that
 * loads that URL. The fragment reports back through the listener methods: a finalized payment
 * returns RESULT_OK and closes the screen, while back closes it without setting a result.
 */
package com.zendeno.customs.ui.cardpayment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendeno.common.utils.applyEdgeToEdge
import app.resources3.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CustomsDkCardPaymentActivity : Hilt_CustomsDkCardPaymentActivity(), CustomsDkCardPaymentListener {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_base)
        applyEdgeToEdge()
        
        // Adds the fragment only when the container is empty, so the fragment restored after
        // recreation is not added a second time.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, CustomsDkCardPaymentFragment.newInstance(terminalUrl))
                .commit()
        }
    }
    
    /**
     * Throws if the intent lacks the extra; createIntent is what puts it there.
     */
    private val terminalUrl: String
        get() = intent!!.extras!!.getString(EXTRA_TERMINAL_URL)!!
    
    override fun onShouldFinalizeCardPayment(transactionId: String) {
        setResult(Activity.RESULT_OK)
        finish()
    }
    
    /**
     * No result is set here, so the caller receives the default RESULT_CANCELED.
     */
    override fun back() {
        finish()
    }
    
    companion object IntentFactory {
        
        private const val EXTRA_TERMINAL_URL = "extra_terminal_url"
        
        fun createIntent(context: Context, terminalUrl: String): Intent = Intent(
            context,
            CustomsDkCardPaymentActivity::class.java
        ).apply {
            putExtra(EXTRA_TERMINAL_URL, terminalUrl)
        }
    }
}

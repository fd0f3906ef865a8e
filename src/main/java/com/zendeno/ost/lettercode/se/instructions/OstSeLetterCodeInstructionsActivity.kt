/*
 * Shows the instructions for one letter code of one cart. newIntent puts both ids into the intent,
 * and onCreate hands them to a new OstSeLetterCodeInstructionsFragment in the base layout's
 * container. Both exit callbacks of OstSeLetterCodeParent end the activity.
 */
package com.zendeno.ost.lettercode.se.instructions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendeno.Navigator
import com.zendeno.ost.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Shows the instructions of one letter code (OstSeLetterCodeInstructionsFragment) and hosts its
 * pages, which close it through [OstSeLetterCodeParent].
 */
@AndroidEntryPoint
class OstSeLetterCodeInstructionsActivity : Hilt_OstSeLetterCodeInstructionsActivity(), OstSeLetterCodeParent {

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // A restored activity keeps the fragment the fragment manager brought back.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // Both extras are read with non-null assertions, so an intent not built by newIntent
            // throws here on first creation.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragment_container,
                    OstSeLetterCodeInstructionsFragment.newInstance(
                        intent.getStringExtra(EXTRA_LETTER_CODE)!!,
                        intent.getStringExtra(EXTRA_CART_ID)!!
                    )
                )
                .commit()
        }
    }

    override fun exit() {
        finish()
    }

    /**
     * Ends the activity in the same way as exit, so leaving the instructions also leaves this
     * screen.
     */
    override fun exitInstructions() {
        finish()
    }

    companion object {
        /**
         * Private keys: newIntent is the only writer and onCreate the only reader.
         */
        private const val EXTRA_LETTER_CODE = "extra_letter_code"
        private const val EXTRA_CART_ID = "extra_cart_id"

        fun newIntent(context: Context, letterCode: String, cartId: String): Intent =
            Intent(context, OstSeLetterCodeInstructionsActivity::class.java)
                .putExtra(EXTRA_LETTER_CODE, letterCode)
                .putExtra(EXTRA_CART_ID, cartId)
    }
}

/*
 * Hosts the REK slip tutorial. newIntent stores a boolean under "extra_data", and onCreate reads
 * it back, defaulting to false when it is absent. onCreate passes that value to a
 * RekSlipTutorialFragment placed in the fragment container. The two finish methods end the
 * activity with an OK or a cancelled result for the caller.
 */
package com.zendeno.tutorial.rekslip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import androidx.activity.enableEdgeToEdge
import app.base2.ObservedActivity
import com.zendeno.tutorial.TutorialParent
import app.core.applyStatusBarForTheme
import app.resources3.IdIds
import app.resources3.LayoutIds

class RekSlipTutorialActivity : ObservedActivity(), TutorialParent {

    companion object RekSlipTutorialLauncher {
        fun newIntent(
            context: Context,
            showDeliveryOption: Boolean
        ): Intent {
            return Intent(context, RekSlipTutorialActivity::class.java)
                .putExtra("extra_data", showDeliveryOption)
        }
    }

    override fun finishWithFailure() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_base)

        applyStatusBarForTheme()
        enableEdgeToEdge()

        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(
                    IdIds.fragment_container,
                    RekSlipTutorialFragment.newInstance(
                        intent.getBooleanExtra(
                            "extra_data",
                            false
                        )
                    )
                )
            }
        }
    }
}

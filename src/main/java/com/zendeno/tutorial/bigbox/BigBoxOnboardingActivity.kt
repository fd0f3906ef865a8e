/*
 * Hosts BigBox onboarding. newIntent packs the data as an extra, and onCreate places a
 * BigBoxOnboardingFragment built from that data into the container. Both TutorialParent callbacks
 * finish the activity without setting a result.
 */
package com.zendeno.tutorial.bigbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.core.applyStatusBarForTheme
import app.resources3.IdIds
import app.resources3.LayoutIds
import com.zendeno.tutorial.TutorialParent

class BigBoxOnboardingActivity : Hilt_BigBoxOnboardingActivity(), TutorialParent {

    companion object {
        fun newIntent(context: Context, data: BigBoxOnboardingData): Intent {
            return Intent(context, BigBoxOnboardingActivity::class.java).apply {
                // The key must match the one read in onCreate.
                putExtra("extra_data", data)
            }
        }
    }

    override fun finishWithFailure() {
        finish()
    }

    override fun finishWithSuccess() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_base)
        applyStatusBarForTheme()
        enableEdgeToEdge()

        // After recreation the fragment manager restores the existing fragment, so the fragment is
        // added only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                // The !! throws if the activity was started without newIntent.
                val data = intent.getParcelableExtra<BigBoxOnboardingData>("extra_data")!!
                replace(IdIds.fragment_container, BigBoxOnboardingFragment.newInstance(data))
                commit()
            }
        }
    }
}

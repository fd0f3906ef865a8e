/*
 * Hosts TrackingOnboardingFragment in a base layout and acts as its TutorialParent, so the
 * fragment ends the flow by calling finishWithSuccess or finishWithFailure. These return RESULT_OK
 * or RESULT_CANCELED to the caller. The intent must come from createIntent, because onCreate reads
 * the data extra with a non-null assertion and crashes without it.
 */
package com.zendeno.tutorial.tracking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.core.applyStatusBarForTheme
import com.zendeno.tutorial.TutorialParent
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class TrackingOnboardingActivity : Hilt_TrackingOnboardingActivity(), TutorialParent {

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
        setContentView(R.layout.activity_base)
        applyStatusBarForTheme()
        enableEdgeToEdge()

        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would discard its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    TrackingOnboardingFragment.newInstance(
                        intent.getParcelableExtra("extra_returns_onboarding_data")!!
                    )
                )
                .commit()
        }
    }

    companion object Factory {
        fun createIntent(context: Context, data: TrackingOnboardingData) = Intent(
            context,
            TrackingOnboardingActivity::class.java
        ).apply {
            // This key must match the one read in onCreate.
            putExtra("extra_returns_onboarding_data", data)
        }
    }
}

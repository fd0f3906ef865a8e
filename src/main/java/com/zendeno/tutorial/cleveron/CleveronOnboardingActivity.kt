/*
 * Hosts the Cleveron onboarding fragment in a plain container. Callers build the launch intent
 * with createIntent, onCreate reads the parcelable data back under the same key and hands it to
 * the fragment, and both TutorialParent callbacks just close the activity.
 */
package com.zendeno.tutorial.cleveron

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.core.applyStatusBarForTheme
import core.setupWindow as configureWindow
import com.zendeno.tutorial.TutorialParent

class CleveronOnboardingActivity : Hilt_CleveronOnboardingActivity(), TutorialParent {

    override fun finishWithFailure() {
        finish()
    }

    override fun finishWithSuccess() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        applyStatusBarForTheme()
        configureWindow()
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            // Puts the onboarding fragment into the container and commits the transaction.
            supportFragmentManager.beginTransaction().apply {
                // The !! crashes when the extra is absent, so the intent must come from
                // createIntent.
                add(R.id.fragment_container, CleveronOnboardingFragment.newInstance(intent.getParcelableExtra(KEY_EXTRA_DATA)!!))
                commit()
            }
        }
    }

    companion object {

        private const val KEY_EXTRA_DATA = "extra_data"

        fun createIntent(context: Context, data: CleveronOnboardingData) = Intent(context, CleveronOnboardingActivity::class.java).apply {
            putExtra(KEY_EXTRA_DATA, data)
        }
    }
}

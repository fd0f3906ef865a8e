/*
 * Hosts profile onboarding in an activity that only sets the shared activity_base layout.
 */
package com.zendeno.profile.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendeno.core.ui.BaseActivity

class ProfileOnboardingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base)
    }

    companion object {
        /**
         * Callers start this screen with the intent built here.
         */
        fun createIntent(context: Context): Intent = Intent(context, ProfileOnboardingActivity::class.java)
    }
}

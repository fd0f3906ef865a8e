/*
 * Hosts the login fragment that Navigator builds, placed in the base layout's fragment container.
 * The fragment's inputs (login origin, delegate origin, action and an optional email) travel as
 * intent extras that newIntent writes and onCreate reads, so the keys in both places must match.
 * When the caller asks for a result, the activity listens for the fragment's
 * "extra_profile_account_logged_in" result, converts it into a RESULT_OK intent carrying the
 * logged-in flag, and finishes.
 */
package com.zendeno.profile.login

import com.zendeno.common.analytics.ProfileAnalytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendeno.Navigator
import app.resources3.IdIds
import app.resources3.LayoutIds
import com.zendeno.common.utils.applyEdgeToEdge as setEdgeToEdge
import javax.inject.Inject

class IamLoginActivity : Hilt_IamLoginActivity() {

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_base)
        setEdgeToEdge()

        // extras!! throws if the activity is started without extras, so it should be launched
        // through newIntent.
        val setActivityResult = intent.extras!!.getBoolean("extra_should_set_activity_result")
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, but not the result listener, which is registered again below.
        if (savedInstanceState == null) {
            // The casts are non-null, so an absent or wrongly typed extra throws here.
            val origin = intent.extras!!.getSerializable("extra_origin") as ProfileAnalytics.LoginOrigin
            val delegateOrigin = intent.extras!!.getSerializable("extra_delegate_origin") as ProfileAnalytics.DelegateOrigin
            val action = intent.extras!!.getSerializable("extra_action") as ProfileAnalytics.Action
            // May be null, which is newIntent's default.
            val userEmail = intent.extras!!.getString("extra_user_email")

            val fragment = navigator.iamLogin(origin, delegateOrigin, action, userEmail)
            supportFragmentManager.beginTransaction()
                .replace(IdIds.fragment_container, fragment)
                .commit()
        }

        // Registered on every creation, including recreation. With the activity as lifecycle
        // owner, results are delivered only while it is started, and the listener is dropped when
        // it is destroyed.
        if (setActivityResult) {
            supportFragmentManager.setFragmentResultListener(
                "extra_profile_account_logged_in",
                this,
                { key, bundle -> returnLoginResult(this@IamLoginActivity, key, bundle) }
            )
        }
    }

    companion object {
        fun newIntent(
            context: Context,
            origin: ProfileAnalytics.LoginOrigin,
            delegateOrigin: ProfileAnalytics.DelegateOrigin,
            action: ProfileAnalytics.Action,
            userEmail: String? = null,
            setActivityResult: Boolean = false
        ): Intent {
            return Intent(context, IamLoginActivity::class.java).apply {
                putExtra("extra_origin", origin)
                putExtra("extra_delegate_origin", delegateOrigin)
                putExtra("extra_action", action)
                putExtra("extra_user_email", userEmail)
                putExtra("extra_should_set_activity_result", setActivityResult)
            }
        }

        /**
         * Copies "extra_logged_in" (false when absent) into "extra_is_logged_in". It always
         * reports RESULT_OK, whatever the flag, and then finishes the activity.
         */
        private fun returnLoginResult(activity: IamLoginActivity, key: String, bundle: Bundle) {
            val loggedIn = bundle.getBoolean("extra_logged_in")
            val result = Intent().putExtra("extra_is_logged_in", loggedIn)
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }
    }
}

/*
 * Shows UnintentionalLogoutFragment and acts as its UnintentionalLogoutParent. Confirming replaces
 * that fragment with Navigator's login fragment using a modal transition, while cancelling
 * finishes the activity. The first fragment is added only on first creation; after recreation the
 * fragment manager restores it.
 */
package com.zendeno.profile.login

import com.zendeno.common.analytics.ProfileAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendeno.Navigator
import app.resources3.IdIds
import app.resources3.LayoutIds
import app.core.TransitionType
import app.core.replaceFragment
import com.zendeno.common.utils.applyEdgeToEdge as setEdgeToEdge
import javax.inject.Inject
import login.UnintentionalLogoutParent

class UnintentionalLogoutActivity : Hilt_UnintentionalLogoutActivity(), UnintentionalLogoutParent {

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.activity_base)
        setEdgeToEdge()

        if (savedInstanceState == null) {
            // Reordering lets the fragment manager optimise the operations in this transaction.
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(
                    IdIds.fragment_container,
                    UnintentionalLogoutFragment.create()
                )
                .commit()
        }
    }

    /**
     * Both origins are tagged AutomaticLogout and the action is Login, so this login path is
     * recorded as coming from an automatic logout.
     */
    override fun onConfirm() {
        supportFragmentManager.replaceFragment(
            navigator.iamLogin(
                ProfileAnalytics.LoginOrigin.AutomaticLogout,
                ProfileAnalytics.DelegateOrigin.AutomaticLogout,
                ProfileAnalytics.Action.Login
            ),
            transitionType = TransitionType.Modal
        )
    }

    override fun onCancel() {
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, UnintentionalLogoutActivity::class.java)
        }
    }
}

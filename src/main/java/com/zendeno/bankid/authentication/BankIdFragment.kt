/*
 * Runs the BankID authentication flow in a fragment that startBankIdFlow adds without a container,
 * replacing any earlier instance under the same tag. On the first onStart, the fragment takes its
 * presenter from the host activity's BankIdComponent through the entry point and binds it to the
 * lifecycle and saved-state registry. openBankIdApp is the view callback that launches the BankID
 * app with an auto-start token. Cookies are cleared on destroy, except when state was saved after
 * the last resume.
 */
package com.zendeno.bankid.authentication

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.zendeno.bankid.api.BankIdCookieJar
import com.zendeno.bankid.authentication.mvp.BankIdPresenter
import com.zendeno.bankid.authentication.mvp.BankIdView
import com.zendeno.bankid.getBankIdLaunchIntent
import com.zendeno.isBankIdInstalled
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BankIdFragment : Hilt_BankIdFragment(), BankIdView {

    @Inject
    internal lateinit var bankIdCookieJar: BankIdCookieJar

    internal var presenter: BankIdPresenter? = null

    /**
     * Saving state sets this to false and resuming sets it back to true, so onDestroy keeps
     * cookies for a fragment that is only being recreated.
     */
    private var clearCookiesOnDestroy: Boolean = true

    override fun onAttach(context: Context) {
        // Attaching fails with IllegalArgumentException when the BankID app is not installed.
        require(isBankIdInstalled(context)) { "Mobile BankID has to be installed to use this flow" }
        super.onAttach(context)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (clearCookiesOnDestroy) {
            bankIdCookieJar.clearCookies()
        }
    }

    override fun onResume() {
        super.onResume()
        clearCookiesOnDestroy = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        clearCookiesOnDestroy = false
    }

    override fun onStart() {
        super.onStart()

        // A presenter is created and bound only once per fragment instance, and later starts reuse
        // it.
        if (presenter == null) {
            // Throws ClassCastException if the host activity does not implement
            // BankIdComponentProvider.
            presenter = EntryPoints.get(
                (activity as BankIdComponentProvider).bankIdComponent,
                BankIdEntryPoint::class.java
            )
                .getBankIdPresenter()
                .also {
                    // The flag comes from newInstance, and requireArguments throws if the fragment
                    // was created without arguments.
                    val levelUp = requireArguments().getBoolean(ARG_LEVEL_UP)
                    it.init(levelUp)
                }

            presenter!!.bindToLifecycle(
                this,
                lifecycle,
                savedStateRegistry,
                "com.melsanor.apputils.PRESENTER_STATE"
            )
        }
    }

    override fun openBankIdApp(autoStartToken: String) {
        val launchIntent = getBankIdLaunchIntent(autoStartToken)
        startActivity(launchIntent)
    }

    companion object {
        internal fun newInstance(levelUp: Boolean): BankIdFragment {
            return BankIdFragment().apply {
                val args = Bundle()
                args.putBoolean(ARG_LEVEL_UP, levelUp)
                arguments = args
            }
        }
    }
}

const val ARG_LEVEL_UP = "arg_level_up"

fun <T> T.startBankIdFlow(
    levelUp: Boolean = false
) where T : FragmentActivity {
    // Removing the tagged fragment in the same transaction leaves at most one flow fragment under
    // this tag.
    val existing = supportFragmentManager.findFragmentByTag("tag_bank_id_authentication")
    supportFragmentManager.beginTransaction().apply {
        existing?.let { remove(it) }
        add(BankIdFragment.newInstance(levelUp), "tag_bank_id_authentication")
    }.commit()
}

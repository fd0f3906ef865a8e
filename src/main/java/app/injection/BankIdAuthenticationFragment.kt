/*
 * Runs the BankID sign-in screen as a Hilt fragment. It refuses to attach when Mobile BankID isn't
 * installed. It builds its presenter once, from a component supplied by the hosting activity, and
 * binds the presenter's state to the saved-state registry. When the presenter asks, it hands the
 * BankID app an auto-start intent. The injected cookie jar is cleared in E4 unless instance state
 * was just saved, and U4 sets that clearing back on.
 */
package app.injection

import android.content.Context
import android.os.Bundle
import app.bankid.BankIdAutoStart
import app.bankid.authentication.BankIdAuthenticationView
import app.bankid.authentication.BankIdPresenter
import app.bankid2.InMemoryCookieJar
import app.di.BankIdDialogs
import app.presenter.PresenterStateBinder
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BankIdAuthenticationFragment : HiltFragment(), BankIdAuthenticationView {
    @Inject
    lateinit var bankIdCookieJar: InMemoryCookieJar

    private var presenter: BankIdPresenter? = null

    // Turned off while instance state is saved, so the cookies survive a recreation
    private var shouldAutoStart: Boolean = true

    /**
     * Cookies are dropped only while shouldAutoStart is true; after onSaveInstanceState they stay
     * until U4 sets the flag again.
     */
    override fun E4() {
        super.E4()
        if (shouldAutoStart) {
            bankIdCookieJar.clear()
        }
    }

    override fun startWithAutoStartToken(autoStartToken: String) {
        Z5(BankIdAutoStart.autoStartIntent(autoStartToken))
    }

    override fun U4() {
        super.U4()
        shouldAutoStart = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        shouldAutoStart = false
    }

    override fun W4() {
        super.W4()

        // The null check lets this run more than once without building a second presenter or
        // binding state twice.
        if (presenter == null) {
            // The cast throws ClassCastException if the hosting activity doesn't implement
            // BankIdComponentProvider.
            val component = (activity as BankIdComponentProvider).createComponent()
            val presenter = EntryPoints.get(component, BankIdEntryPoint::class.java)
                .getPresenter()
            // The flag comes from the arguments bundle filled in by newInstance.
            val levelUp = E5().getBoolean(ARG_LEVEL_UP)
            presenter.levelUp = levelUp

            this.presenter = presenter
            PresenterStateBinder.bind(
                presenter,
                this,
                c3(),
                savedStateRegistry,
                "com.melsanor.apputils.PRESENTER_STATE"
            )
        }
    }

    override fun onAttach(context: Context) {
        val isBankIdInstalled = BankIdDialogs.isBankIdInstalled(context)
        // require throws IllegalArgumentException before super.onAttach, so the fragment never
        // attaches without the app.
        require(isBankIdInstalled) { "Mobile BankID has to be installed to use this flow" }

        super.onAttach(context)
    }

    companion object {
        private const val ARG_LEVEL_UP = "arg_level_up"

        fun newInstance(levelUp: Boolean): BankIdAuthenticationFragment {
            val fragment = BankIdAuthenticationFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARG_LEVEL_UP, levelUp)
            fragment.M5(bundle)

            return fragment
        }
    }
}

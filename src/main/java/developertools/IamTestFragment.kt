/*
 * Developer test screen that sends button taps to an injected payment presenter and shows the
 * presenter's messages as long toasts through the PaymentMessageListener callback. The presenter
 * is bound to the lifecycle and saved state in onAttach, so it is in place before onCreate builds
 * the progress dialog and onViewCreated wires the buttons.
 */
package developertools

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.melsanor.apputils.appcompat.ui.u_2
import com.zendeno.AppSettings
import javax.inject.Inject
import app.payments.PaymentActions
import app.payments.PaymentMessageListener
import progressbar.TransparentProgressDialog
import settings.R

class IamTestFragment :
    HiltBaseFragment(R.layout.fragment_iam_test),
    PaymentMessageListener {

    companion object FACTORY {
        fun newInstance(): IamTestFragment {
            return IamTestFragment()
        }
    }

    private val binding by u_2.b(this, ViewBindingFunction)

    @Inject
    lateinit var presenter: PaymentActions

    @Inject
    lateinit var appSettings: AppSettings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.retryButton.setOnClickListener { presenter.onRetry() }
        binding.startButton.setOnClickListener { presenter.onStart() }
        // Invalidation calls the presenter's onStop and then posts its confirmation toast
        // directly, without waiting on any presenter result.
        binding.invalidateRefreshTokenButton.setOnClickListener {
            presenter.onStop()
            onMessage("Refresh token invalidated")
        }
    }

    override fun onMessage(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaches the presenter to this screen's lifecycle and saved state.
        u8.c_2.a(
            presenter,
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext does not throw here because onCreate always follows onAttach.
        loadingDialog = TransparentProgressDialog(requireContext())
    }
}

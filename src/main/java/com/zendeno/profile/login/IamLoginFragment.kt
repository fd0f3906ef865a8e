package com.zendeno.profile.login

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.Navigator
import com.zendeno.api.iamRedirectUri
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.profile.login.databinding.FragmentIamLoginBinding
import com.zendeno.profile.login.mvp.IamLoginError
import com.zendeno.profile.login.mvp.IamLoginPresenter
import com.zendeno.profile.login.mvp.IamLoginView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.openid.appauth.AuthorizationRequest

/**
 * The sign-in screen: shows the identity provider's sign-in page in a web view and hands the
 * redirect it ends on to the presenter, which exchanges the code and stores the account. The
 * outcome goes to the fragment manager that holds this screen ("key_profile_account_logged_in_result")
 * and to the activity's ("extra_profile_account_logged_in", read by IamLoginActivity).
 */
@AndroidEntryPoint
class IamLoginFragment : Hilt_IamLoginFragment(R.layout.fragment_iam_login), IamLoginView {

    @Inject
    lateinit var presenter: IamLoginPresenter

    @Inject
    lateinit var navigator: Navigator

    private val binding by viewBinding(FragmentIamLoginBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val args = requireArguments()
        presenter.init(
            args.getSerializable(EXTRA_ORIGIN) as ProfileAnalytics.LoginOrigin,
            args.getSerializable(EXTRA_ACTION) as ProfileAnalytics.Action,
            args.getString(EXTRA_USER_EMAIL),
        )
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                onUrl(request.url.toString())

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = onUrl(url)
        }
        binding.tryAgain.setOnClickListener { presenter.onTryAgainClicked() }
        binding.cancel.setOnClickListener { close(loggedIn = false, wasAutoCreated = false) }
        binding.close.setOnClickListener { close(loggedIn = false, wasAutoCreated = false) }
    }

    /** The redirect to the app's callback ends the web step; every other page loads in the view. */
    private fun onUrl(url: String): Boolean {
        if (!url.startsWith(iamRedirectUri.toString())) return false
        presenter.onAuthorizationResponseUrlReceived(url)
        return true
    }

    override fun showLoading() {
        binding.loadingWrapper.isVisible = true
        binding.webView.isVisible = false
        binding.errorWrapper.isVisible = false
    }

    override fun showSignInWebView(authorizationRequest: AuthorizationRequest) {
        binding.loadingWrapper.isVisible = false
        binding.errorWrapper.isVisible = false
        binding.webView.isVisible = true
        binding.webView.loadUrl(authorizationRequest.toUri().toString())
    }

    override fun onError(error: IamLoginError) {
        binding.loadingWrapper.isVisible = false
        binding.webView.isVisible = false
        binding.errorWrapper.isVisible = true
        when (error) {
            is IamLoginError.NetworkError -> {
                binding.message.title = getString(TranslationsR.string.dialog_noInternetConnection_error_label)
                binding.message.subtitle = getString(TranslationsR.string.profile_tryAgain_error_text)
            }
            is IamLoginError.GenericError -> {
                binding.message.title = getString(TranslationsR.string.general_somethingWentWrong_label)
                binding.message.subtitle = getString(TranslationsR.string.general_somethingWentWrong_text)
            }
        }
    }

    override fun onLoginSuccess(wasAutoCreated: Boolean) {
        close(loggedIn = true, wasAutoCreated = wasAutoCreated)
    }

    private fun close(loggedIn: Boolean, wasAutoCreated: Boolean) {
        parentFragmentManager.setFragmentResult(
            "key_profile_account_logged_in_result",
            bundleOf(
                "arg_profile_account_logged_in_value" to loggedIn,
                "arg_profile_account_newly_created_value" to wasAutoCreated,
            ),
        )
        val activity = requireActivity()
        activity.supportFragmentManager.setFragmentResult(
            "extra_profile_account_logged_in",
            bundleOf("extra_logged_in" to loggedIn),
        )
        // IamLoginActivity finishes itself on the result when it asked for one; otherwise this
        // screen leaves the back stack it was added to, or ends the activity it alone fills.
        if (activity.isFinishing) return
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else activity.finish()
    }

    companion object {
        private const val EXTRA_ORIGIN = "extra_origin"
        private const val EXTRA_ACTION = "extra_action"
        private const val EXTRA_USER_EMAIL = "extra_user_email"

        fun newInstance(
            origin: ProfileAnalytics.LoginOrigin,
            action: ProfileAnalytics.Action,
            userEmail: String?,
        ) = IamLoginFragment().apply {
            arguments = bundleOf(EXTRA_ORIGIN to origin, EXTRA_ACTION to action, EXTRA_USER_EMAIL to userEmail)
        }
    }
}

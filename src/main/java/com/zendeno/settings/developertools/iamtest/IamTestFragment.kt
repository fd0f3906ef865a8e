/*
 * Hosts a developer screen whose three buttons trigger IAM token actions through the injected
 * presenter. Messages come back only as long toasts through showToast. The presenter is bound to
 * the fragment's lifecycle in onAttach, before any click can reach it. Its state is saved under a
 * fixed registry key. Clicks go from the buttons to the presenter, which decides whether to call
 * the model.
 */
package com.zendeno.settings.developertools.iamtest

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.Navigator
import com.zendeno.progressbar.TransparentProgressDialog
import com.zendeno.settings.developertools.R
import com.zendeno.settings.developertools.databinding.FragmentIamTestBinding
import com.zendeno.settings.developertools.iamtest.mvp.IamTestPresenter
import com.zendeno.settings.developertools.iamtest.mvp.IamTestView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class IamTestFragment :
    Hilt_IamTestFragment(R.layout.fragment_iam_test),
    IamTestView {
    private val binding by viewBinding(FragmentIamTestBinding::bind)
    private var progressDialog: Dialog? = null

    @Inject
    lateinit var presenter: IamTestPresenter
    @Inject
    lateinit var navigator: Navigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This call must come after super.onAttach, where Hilt injects presenter. The string key
        // names the saved-state entry, so renaming it drops state saved under the old key.
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE",
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = TransparentProgressDialog(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners are set here because binding only resolves once the view exists.
        binding.getRefreshedToken.setOnClickListener(::handleGetRefreshedTokenClick)
        binding.invalidateAccessToken.setOnClickListener(::handleInvalidateAccessTokenClick)
        binding.invalidateRefreshToken.setOnClickListener(::handleInvalidateRefreshTokenClick)
    }

    override fun showToast(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    private fun handleGetRefreshedTokenClick(view: View) {
        presenter.onGetRefreshedTokenClicked()
    }

    private fun handleInvalidateAccessTokenClick(view: View) {
        presenter.invalidateAccessToken()
    }

    private fun handleInvalidateRefreshTokenClick(view: View) {
        presenter.invalidateRefreshToken()
        // The toast appears as soon as the button is clicked. The presenter only launches the
        // preference update, so the toast shows whether or not the write has finished.
        showToast("Refresh token invalidated")
    }

    companion object {
        fun newInstance() = IamTestFragment()
    }
}

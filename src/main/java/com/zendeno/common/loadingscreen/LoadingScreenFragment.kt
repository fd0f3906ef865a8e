/*
 * Shows the loading screen for each LoadingScreenViewModel passed to onViewModelLoaded: a
 * progress, check or cross plate with a title and subtitle, or a terminal view, plus up to two
 * action buttons. The presenter is looked up once per fragment instance through a Hilt entry point
 * on a component supplied by the host activity or the parent fragment. It is then bound to the
 * view lifecycle and the saved state registry each time the view is created. Button slots are
 * rebound on every state, so a button that is missing from the new state is hidden.
 */
package com.zendeno.common.loadingscreen

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.AnimateFailure
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.AnimateSuccess
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.Button
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.Loading
import com.zendeno.common.loadingscreen.LoadingScreenViewModel.Terminal
import com.zendeno.common.utils.setDarkStatusBar
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.applySystemBarsPadding
import com.zendeno.common.loadingscreen.databinding.FragmentLoadingScreenBinding
import com.zendeno.common.loadingscreen.mvp.LoadingScreenPresenter
import com.zendeno.common.loadingscreen.mvp.LoadingScreenView
import com.zendeno.common.loadingscreen.views.LoadingScreenPlate
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoadingScreenFragment : Hilt_LoadingScreenFragment(R.layout.fragment_loading_screen), LoadingScreenView {
    @Suppress("unused")
    companion object {
        fun create() = LoadingScreenFragment()
    }

    /**
     * The binding comes from the fragment's inflated view, so it is only valid between
     * onViewCreated and the view's destruction.
     */
    private val binding: FragmentLoadingScreenBinding by viewBinding(FragmentLoadingScreenBinding::bind)

    /**
     * This field lives as long as the fragment instance, so the presenter survives view
     * recreation. It stays null until the first onViewCreated.
     */
    private var presenter: LoadingScreenPresenter? = null

    /**
     * The first button goes to the primary slot and the second to the secondary slot. A slot with
     * no matching entry is hidden, and any extra entries are ignored.
     */
    private fun bindButtons(buttons: List<Button>) {
        bindPrimaryButton(buttons.getOrNull(0))
        bindSecondaryButton(buttons.getOrNull(1))
    }

    /**
     * This hides the terminal view and both buttons. Callers must therefore bind buttons after
     * calling showPlate, or the buttons would stay hidden.
     */
    private fun showPlate(plate: LoadingScreenPlate, title: String?, subtitle: CharSequence?) {
        binding.terminal.isVisible = false
        binding.primaryAction.isVisible = false
        binding.secondaryAction.isVisible = false
        binding.plate.isVisible = true
        binding.plate.updatePlate(plate, title, subtitle)
    }

    private fun bindPrimaryButton(button: Button?) {
        binding.primaryAction.isVisible = button != null
        // -1 is passed when the button has no icon or there is no button.
        binding.primaryAction.setDrawableStart(button?.icon ?: -1)
        binding.primaryAction.setText(button?.text)
        // The listener is set even when button is null; clicking then does nothing.
        binding.primaryAction.setOnClickListener { onPrimaryClick(button, it) }
    }

    private fun onPrimaryClick(button: Button?, @Suppress("UNUSED_PARAMETER") view: View) {
        button?.onClick?.invoke()
    }

    private fun bindSecondaryButton(button: Button?) {
        binding.secondaryAction.isVisible = button != null
        binding.secondaryAction.setDrawableStart(button?.icon ?: -1)
        binding.secondaryAction.setText(button?.text)
        binding.secondaryAction.setOnClickListener { onSecondaryClick(button, it) }
    }

    private fun onSecondaryClick(button: Button?, @Suppress("UNUSED_PARAMETER") view: View) {
        button?.onClick?.invoke()
    }

    override fun onViewModelLoaded(viewModel: LoadingScreenViewModel) {
        when (viewModel) {
            is Loading ->
                showPlate(LoadingScreenPlate.Progress, viewModel.title, viewModel.subtitle).also {
                    // Loading carries at most one button, and it goes to the secondary slot. The
                    // primary slot stays hidden because showPlate hid it.
                    bindSecondaryButton(viewModel.button)
                }

            is AnimateSuccess -> {
                // The success subtitle is a Text and is converted here; a Formatted value gets its
                // highlighted part styled.
                showPlate(LoadingScreenPlate.Check, viewModel.title, viewModel.terminalSubtitle?.toCharSequence(requireContext()))
                bindButtons(viewModel.buttons)
            }
            is AnimateFailure -> {
                showPlate(LoadingScreenPlate.Cross, viewModel.title, viewModel.subtitle)
                bindButtons(viewModel.buttons)
            }

            is Terminal -> {
                // This branch skips showPlate, so button visibility depends only on bindButtons,
                // which sets both slots.
                binding.plate.isVisible = false
                binding.terminal.isVisible = true
                binding.terminal.showTerminalState(viewModel.icon, viewModel.title, viewModel.terminalText, viewModel.subtitle)
                bindButtons(viewModel.buttons)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The guard keeps one presenter per fragment instance, even when the view is recreated.
        if (presenter == null) {
            // The host activity, or else the parent fragment, must implement
            // LoadingScreenComponentProvider; otherwise this throws a NullPointerException.
            val provider = activity as? LoadingScreenComponentProvider
                    ?: (parentFragment as? LoadingScreenComponentProvider)!!
            presenter = EntryPoints.get(provider.loadingScreenComponent, LoadingScreenEntryPoint::class.java)
                    .loadingScreenPresenter
        }
        // The presenter is bound to viewLifecycleOwner rather than to the fragment itself, and it
        // restores its state from savedStateRegistry under this key.
        presenter?.bindToLifecycle(
                this,
                viewLifecycleOwner.lifecycle,
                savedStateRegistry,
                "com.melsanor.apputils.PRESENTER_STATE"
        )
        // Runs on every view creation so edge-to-edge layout, the dark status bar and the system
        // bar padding are restored after recreation.
        applyEdgeToEdge()
        setDarkStatusBar()
        binding.root.applySystemBarsPadding()
    }
}

/*
 * Screen where the user enters a name for the search, skips naming, or goes back. Every action is
 * passed to the injected presenter, which the fragment binds to its lifecycle in onAttach. Text
 * from the rename button and from the keyboard's done action is trimmed, and blank input is sent
 * as null, which the presenter treats as a skip. Click listeners are set in onViewCreated. So the
 * view-backed properties below are only read once the view exists.
 */
package com.zendeno.tracking.search.setname

import android.content.Context
import android.os.Bundle
import android.view.View
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.FragmentBackOverider
import com.zendeno.common.utils.applySystemBarsPadding
import com.zendeno.tracking.search.R
import com.zendeno.tracking.search.ElleDorParent
import com.zendeno.tracking.search.databinding.FragmentElleDorSetNameBinding
import com.zendeno.tracking.search.setname.mvp.ElleDorSetNamePresenter
import com.zendeno.tracking.search.setname.mvp.ElleDorSetNameView
import com.zendeno.tracking.search.views.SearchShipmentBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zendeno.common.translations.R as TranslationR

@AndroidEntryPoint
internal class ElleDorSetNameFragment : Hilt_ElleDorSetNameFragment(R.layout.fragment_tracking_search_set_name), ElleDorSetNameView, FragmentBackOverider {

    companion object {
        /**
         * Takes no arguments, so a new instance carries no start state.
         */
        fun newInstance(): ElleDorSetNameFragment {
            return ElleDorSetNameFragment()
        }
    }

    @Inject
    lateinit var presenter: ElleDorSetNamePresenter

    /**
     * Each getter below reads through binding on every access rather than keeping its own view
     * reference.
     */
    private val binding: FragmentElleDorSetNameBinding by viewBinding(ViewBindingFactory)

    private val renameButton: View
        get() = binding.renameButton

    private val root: View
        get() = binding.root

    private val searchBar: SearchShipmentBar
        get() = binding.searchBar

    private val skipButton: View
        get() = binding.skip

    private val renameBack: View
        get() = binding.renameBack

    private fun onRenameClicked(view: View) {
        // Example: "  Ab  " becomes "Ab", while "   " trims to "" and is turned into null.
        val text = searchBar.text.trim().toString().let { s ->
            if (s.isEmpty()) {
                null
            } else {
                s
            }
        }
        // A null name makes the presenter skip naming instead of storing a value.
        presenter.onNameSpecified(text)
        searchBar.hideKeyboard()
    }

    private fun onBackButtonClicked(view: View) {
        presenter.onBackClicked()
    }

    private fun onSkipButtonClicked(view: View) {
        presenter.onSkipClicked()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails with IllegalArgumentException when the host activity lacks ElleDorParent.
        requireNotNull(activity as? ElleDorParent) {
            "Activity must implement ElleDorParent interface"
        }

        // Binding here, before onViewCreated sets the listeners, means the presenter is connected
        // before any click can reach it. Its state is saved and restored in savedStateRegistry
        // under this fixed key.
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        root.applySystemBarsPadding(true, true)

        searchBar.setAllowedKeyboardTypes(SearchShipmentBar.KeyboardType.AlphaNumericalCapWords)
        searchBar.inputHint = requireContext().getString(TranslationR.string.tracking_search_rename_input_hint)
        // The keyboard's done action uses the same trim-to-null rule as the rename button, through
        // DoneCallback.
        searchBar.onDoneClickedCallback = DoneCallback()
        renameButton.setOnClickListener { onRenameClicked(it) }
        renameBack.setOnClickListener { onBackButtonClicked(it) }
        skipButton.setOnClickListener { onSkipButtonClicked(it) }
    }

    /**
     * System back is routed to the same presenter call as the on-screen back button, and the
     * method always returns true.
     */
    override fun backPressed(): Boolean {
        presenter.onBackClicked()
        return true
    }

    /**
     * Example: " x " is sent as "x", and " " is sent as null.
     */
    private inner class DoneCallback : (String) -> Unit {
        override fun invoke(text: String) {
            presenter.onNameSpecified(
                text.trim().ifEmpty {
                    null
                }
            )
        }
    }
}

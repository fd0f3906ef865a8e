/*
 * Shows a pre-chat form, validates it when the user taps submit, and navigates to the loading
 * screen once the view model reports a successful submission. onCreate reads the configuration
 * from the navigation arguments, builds a core client, gets an activity-scoped CommonViewModel
 * and, only if that yields a pre-chat state, a fragment-scoped PreChatViewModel. onCreateView
 * inflates the binding and hooks up the terms checkbox. onViewCreated then wires the form list and
 * the submit button, again only when a state exists. Submission results arrive through a flow,
 * which either drives navigation or is logged.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFormElement
import com.salesforce.android.smi.ui.databinding.SmiPrechatFragmentBinding
import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory
import com.salesforce.android.smi.ui.internal.prechat.PreChatAdapter
import com.salesforce.android.smi.ui.internal.prechat.PreChatState
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModelFactory
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PreChatFragment :  Fragment(), CompoundButton.OnCheckedChangeListener {
    companion object {
        private val TAG = PreChatFragment::class.java.name
    }

    /**
     * Nullable, and every access uses a safe call, so any lookup before inflation or after a
     * failed inflation does nothing.
     */
    private var binding: SmiPrechatFragmentBinding? = null
    private val args: PreChatFragmentArgs by navArgs()
    internal lateinit var configuration: UIConfiguration
    internal val logger = Logger.getLogger(TAG)
    /**
     * A null state means no form is shown; the same null check guards every use of
     * preChatViewModel, which stays unassigned in that case.
     */
    private var preChatState: PreChatState? = null

    private lateinit var commonViewModel: CommonViewModel
    private lateinit var preChatViewModel: PreChatViewModel
    private lateinit var adapter: PreChatAdapter

    private fun setupListeners() {
        binding?.preChatButton?.setOnClickListener { view: View ->
            // Do all submissions here
            if (preChatState?.isTermsOnly == true) {
                // Executing pending bindings straight away makes the terms error show before
                // submission starts.
                binding?.legalTermsLayout?.preChatErrorType = preChatState?.termsAndConditions?.validate()
                binding?.executePendingBindings()
                preChatViewModel.submitPreChat()
            } else {
                // Validate every listed element, refresh its row, then submit.
                adapter.currentList.forEach {
                    if (it is PreChatFormElement.Field) {
                        it.preChatField.errorType = it.preChatField.validate()
                        // Each field is validated in place and its row redrawn so the row shows
                        // its own error type.
                        adapter.notifyItemChanged(adapter.currentList.indexOf(it))
                    } else if (it is PreChatFormElement.Footer) {
                        it.termsAndConditions.errorType = it.termsAndConditions.validate()
                        adapter.notifyItemChanged(adapter.currentList.indexOf(it))
                    } else if (it is PreChatFormElement.Header) {
                        // no-op
                    }
                }
                // Submission is requested whatever the validation results were; the view model's
                // answer comes back through the submitPreChat flow collected below.
                preChatViewModel.submitPreChat()
            }
        }

        // Bound to the view's lifecycle, so collection stops when the view is destroyed.
        // collectLatest drops handling of an older result once a newer one arrives. Null results
        // are skipped, true navigates with the configuration and a true flag, and false is only
        // logged.
        viewLifecycleOwner.lifecycleScope.launch {
            preChatViewModel.submitPreChat.collectLatest { result ->
                result?.let {
                    if (it) {
                        findNavController().navigate(
                            PreChatFragmentDirections.actionPreChatToLoading(configuration, true)
                        )
                    } else {
                        logger.log(Level.INFO, "Pre-Chat form failed validation.")
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = PreChatAdapter(preChatViewModel)
        binding?.preChatEntries?.layoutManager = LinearLayoutManager(requireContext())
        binding?.preChatEntries?.adapter = adapter
    }

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // CompoundButton.OnCheckedChangeListener requires overriding the following method.
        // updates value of preChatState.termsAndConditions.userInput
        binding?.legalTermsLayout?.let {
            preChatState?.termsAndConditions?.userInput = isChecked.toString()

            // Re-validation runs only while an error is already shown, so ticking the box can
            // clear an error, but the first toggle shows no new error before submit.
            if (it.preChatErrorType != PreChatErrorType.None) {
                it.preChatErrorType = preChatState?.termsAndConditions?.validate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        configuration = args.configuration
        logger.info(configuration.toString())

        val client = CoreClient.factory.create(requireContext(), configuration)
        // Shared with other fragments of the same activity; the factory is used only when the
        // activity has no instance yet.
        val commonViewModel: CommonViewModel by activityViewModels {
            ViewModelFactory.getViewModelFactory(client, configuration.conversationId)
        }
        this.commonViewModel = commonViewModel
        preChatState = commonViewModel.getPreChatStateFlow()?.also {
            val viewModel: PreChatViewModel by viewModels {
                PreChatViewModelFactory.getViewModelFactory(it)
            }
            preChatViewModel = viewModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // Inflation failures are caught and logged at WARNING level, and the fragment then
            // returns no view.
            binding = SmiPrechatFragmentBinding.inflate(inflater, container, false).apply {
                lifecycleOwner = viewLifecycleOwner
                legalTermsLayout.legalTermsCheckbox.setOnCheckedChangeListener(this@PreChatFragment)
                // The layout's viewModel is set only when a state exists, because preChatViewModel
                // is unassigned otherwise.
                if (preChatState != null) viewModel = preChatViewModel
            }

            return binding?.root
        } catch (e: Exception) {
            logger.log(Level.WARNING, e.message)
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (preChatState != null) {
            setupRecyclerView()
            setupListeners()
        }
    }
}

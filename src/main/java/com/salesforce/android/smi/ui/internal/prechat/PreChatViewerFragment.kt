/*
 * Shows a full-screen dialog with a pre-chat form and sends its answers on once they pass
 * validation. onCreate reads the navigation arguments, builds a client, and gets a CommonViewModel
 * shared across the activity. A PreChatViewModel is created only when that shared model returns a
 * pre-chat state for the requested mode. The submit button validates every element, marks any
 * errors, and asks the pre-chat model to submit. A collector then reacts to the result: on success
 * it passes the fields on and closes the dialog, and on failure it logs.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFormElement
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.databinding.SmiPrechatViewerFragmentBinding
import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class PreChatViewerFragment : DialogFragment(), CompoundButton.OnCheckedChangeListener {
    private val logger = Logger.getLogger("PreChatFragment.TAG")
    private lateinit var binding: SmiPrechatViewerFragmentBinding

    private lateinit var configuration: UIConfiguration
    private lateinit var preChatViewModel: PreChatViewModel
    private lateinit var commonViewModel: CommonViewModel
    private lateinit var adapter: PreChatAdapter
    private lateinit var preChatViewMode: PreChatViewMode
    private var preChatState: PreChatState? = null

    private var toolbar: Toolbar? = null

    /**
     * Both branches call submitPreChat whatever the validation finds, so PreChatViewModel's
     * emitted result decides whether submission goes ahead. The view argument is unused.
     */
    private fun submitForm(view: View) {
        if (preChatState?.isTermsOnly == true) {
            // In terms-only mode the terms live in the separate legal layout, not in the list, so
            // their error is set on that binding. executePendingBindings then redraws the error at
            // once.
            binding.legalTermsLayout.preChatErrorType =
                preChatState?.termsAndConditions?.validate()
            binding.executePendingBindings()
            preChatViewModel.submitPreChat()
        } else {
            adapter.currentList.forEach { formElement: PreChatFormElement ->
                when (formElement) {
                    is PreChatFormElement.Field -> {
                        formElement.preChatField.errorType = formElement.preChatField.validate()
                        // The error is stored on the element itself, so redrawing its row shows
                        // it. For example, an invalid field at index 2 redraws only row 2. Headers
                        // have nothing to check.
                        adapter.notifyItemChanged(adapter.currentList.indexOf(formElement))
                    }
                    is PreChatFormElement.Footer -> {
                        formElement.termsAndConditions.errorType =
                            formElement.termsAndConditions.validate()
                        adapter.notifyItemChanged(adapter.currentList.indexOf(formElement))
                    }
                    is PreChatFormElement.Header -> {
                        // nothing to validate here
                    }
                }
            }
            preChatViewModel.submitPreChat()
        }
    }

    private fun setupToolbar() {
        toolbar = view?.findViewById(R.id.default_toolbar)
        // The dismiss icon closes the dialog without submitting.
        toolbar?.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.smi_action_dismiss, null)
        toolbar?.setNavigationOnClickListener {
            dismiss()
        }
    }

    private fun setupListeners() {
        binding.preChatButton.setOnClickListener {
            submitForm(it)
        }
        lifecycleScope.launch {
            // collectLatest ignores a null value. True forwards both visible and hidden fields as
            // routing attributes, then closes the dialog. False only logs, leaving the dialog open
            // with errors shown.
            preChatViewModel.submitPreChat.collectLatest { submit ->
                submit?.let {
                    if (submit) {
                        commonViewModel.retryWithRoutingAttributes(
                            preChatViewModel.preChatState.preChatFields,
                            preChatViewModel.preChatState.hiddenPreChatFields
                        )
                        dismiss()
                    } else {
                        logger.log(Level.INFO, "Pre-Chat form failed validation.")
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter shares preChatViewModel, so this must run only after onCreate has created
        // that model.
        adapter = PreChatAdapter(preChatViewModel)
        val recyclerView = binding.preChatViewerEntries
        val recyclerViewManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = recyclerViewManager
        recyclerView.adapter = adapter
    }

    /**
     * User input is stored as the text "true" or "false". The terms are re-validated only while an
     * error is already set, so checking the box clears a shown error. Toggling the box before any
     * submit raises no error early.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.legalTermsLayout.apply {
            preChatState?.termsAndConditions?.userInput = isChecked.toString()
            if (preChatErrorType != PreChatErrorType.None) {
                preChatErrorType = preChatState?.termsAndConditions?.validate()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, to make it full-screen.
        setStyle(STYLE_NORMAL, R.style.smi_full_screen_dialog_default)
        val args: PreChatViewerFragmentArgs by navArgs()
        configuration = args.configuration
        preChatViewMode = PreChatViewMode.fromInt(args.state)
        val coreClientFactory = CoreClient.factory
        val client = coreClientFactory.create(requireContext(), configuration)
        // activityViewModels returns the activity's shared instance. Its factory, which uses this
        // client and conversation id, only matters when that instance is first created.
        val commonViewModel: CommonViewModel by activityViewModels(factoryProducer = {
            ViewModelFactory.getViewModelFactory(client, configuration.conversationId)
        })
        this.commonViewModel = commonViewModel
        // The pre-chat view model is only created when a pre-chat state exists
        preChatState = commonViewModel.getPreChatStateFlow(preChatViewMode)?.let { state ->
            val preChatViewModel: PreChatViewModel by viewModels(factoryProducer = {
                PreChatViewModelFactory.getViewModelFactory(state)
            })
            this.preChatViewModel = preChatViewModel
            state
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // If no pre-chat state existed, reading the uninitialized preChatViewModel throws. The
        // catch logs the error and returns no view.
        return try {
            binding = SmiPrechatViewerFragmentBinding.inflate(inflater, container, false)
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = preChatViewModel
            // The fragment itself handles checkbox changes through onCheckedChanged.
            binding.legalTermsLayout.legalTermsCheckbox.setOnCheckedChangeListener(this@PreChatViewerFragment)
            binding.root
        } catch (ex: Exception) {
            logger.log(Level.WARNING, ex.message)
            return null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The adapter and collector need preChatViewModel, which exists only when a pre-chat state
        // was found.
        if (preChatState != null) {
            setupRecyclerView()
            setupListeners()
        }
    }
}

/*
 * A dialog that lists actions for the current conversation and offers a message search panel over
 * them. onCreate reads the navigation arguments, builds a core client from their configuration and
 * creates three view models, linking the options view model to the conversation view model owned
 * by the parent's primary navigation fragment. onCreateView hands the options and search view
 * models to the layout binding, so onCreate must have run first. onViewCreated then wires adapters
 * and collectors, and forwards search text edits. Back presses collapse an open search view before
 * the dialog itself is cancelled.
 */
package com.salesforce.android.smi.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.search.SearchView
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.databinding.SmiConversationOptionsFragmentBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchListAdapter
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel
import com.salesforce.android.smi.ui.internal.conversation.search.SearchHistoryListAdapter
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsAdapter
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsViewModel
import java.util.logging.Logger
import kotlinx.coroutines.launch

/**
 * Presents a set of options and actions that can be applied to the current conversation.
 */
class ConversationOptionsFragment : DialogFragment() {

    /**
     * Assigned from the navigation arguments in onCreate; being lateinit, reading it earlier
     * throws.
     */
    private lateinit var configuration: UIConfiguration

    /**
     * Null until onCreateView inflates the layout; other members reach views through it with safe
     * calls.
     */
    private var binding: SmiConversationOptionsFragmentBinding? = null

    /**
     * Stays null when the parent has no primary navigation fragment, and that null is then passed
     * on as the options view model's parent.
     */
    private var conversationViewModel: ConversationViewModel? = null
    private var conversationOptionsViewModel: ConversationOptionsViewModel? = null
    private var messageSearchViewModel: MessageSearchViewModel? = null

    private val logger = Logger.getLogger(TAG)

    /**
     * Hides the soft keyboard for this fragment's view window; internal so code elsewhere in the
     * module can call it.
     */
    internal fun hideKeyboard() {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * If the layout has no default toolbar nothing is set. Its navigation button pops the back
     * stack first and then hides the keyboard.
     */
    private fun setUpToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.default_toolbar)
        toolbar?.let {
            it.title = requireContext().getString(R.string.smi_participant_client_menu_title)
            it.setNavigationOnClickListener {
                findNavController().popBackStack()
                hideKeyboard()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate resolves the fragment arguments only when first read, which happens when
        // configuration is assigned below.
        val args: ConversationFragmentArgs by navArgs()

        // Must run in onCreate, before onCreateDialog, because the custom dialog is built with the
        // theme this sets.
        setStyle(
            STYLE_NORMAL,
            R.style.smi_conversation_options_dialog
        )

        this.configuration = args.configuration

        // One client is built here and shared by both view model factories below.
        val coreClient = CoreClient.factory.create(requireContext(), configuration)

        // The conversation view model is scoped to the primary navigation fragment of the parent
        requireParentFragment().childFragmentManager.primaryNavigationFragment?.let { fragment ->
            conversationViewModel = viewModels<ConversationViewModel>(ownerProducer = { fragment }).value
        }

        // Reading value forces the fragment-scoped view model to exist now. Its parent link is
        // reassigned on every onCreate, including after recreation.
        conversationOptionsViewModel = viewModels<ConversationOptionsViewModel> { ConversationOptionsViewModel.factory(coreClient, this) }.value.apply {
            this.parentViewModel = conversationViewModel
        }

        messageSearchViewModel =
            viewModels<MessageSearchViewModel> { MessageSearchViewModel.factory(coreClient, this) }.value
    }

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Overrides the dialog so back presses go through the search view state instead of closing
        // straight away.
        return object : Dialog(
            requireActivity(),
            theme
        ) {
            @Deprecated("Non deprecated option requires API 33+")
            override fun onBackPressed() {
                // With no binding or a hidden search view the dialog is cancelled; in any other
                // transition state the search view is hidden, so the first back press only closes
                // the search.
                binding?.searchResultContainer?.searchView?.let { searchView ->
                    when (searchView.currentTransitionState) {
                        SearchView.TransitionState.HIDDEN -> this@ConversationOptionsFragment.dialog?.cancel()
                        else -> searchView.hide()
                    }
                } ?: this@ConversationOptionsFragment.dialog?.cancel()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        binding = SmiConversationOptionsFragmentBinding.inflate(inflater, container, false)
        // Inflate the layout for this fragment
        return binding!!.apply {
            optionsViewModel = conversationOptionsViewModel
            searchViewModel = messageSearchViewModel
            // Lets the layout's bound expressions observe data against this fragment's lifecycle.
            lifecycleOwner = this@ConversationOptionsFragment
        }.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpToolbar(view)

        // When the options view model is null, none of the lists, collectors or search listeners
        // are set up.
        conversationOptionsViewModel?.let {viewModel ->
            val optionItemsAdapter = ConversationOptionsAdapter(viewModel)

            binding?.optionsClientMenuList?.apply {
                adapter = optionItemsAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }

            lifecycleScope.launch {
                // repeatOnLifecycle suspends until the fragment lifecycle is destroyed, so the
                // option items collector is launched before it to fill the adapter while the
                // options are being collected.
                lifecycleScope.launch {
                    // Fills the options list; this collector lives for the fragment lifecycle and
                    // is not paused when the fragment leaves RESUMED.
                    viewModel.optionItems.collect { optionItems ->
                        optionItemsAdapter.submitList(optionItems)
                    }
                }
                // collectOptions is started on each resume and cancelled whenever the lifecycle
                // drops below RESUMED.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    conversationOptionsViewModel!!.collectOptions()
                }
            }

            messageSearchViewModel?.let {
                // Both adapters are built on the same search view model, which supplies their
                // data.
                val messageSearchListAdapter = MessageSearchListAdapter(it)
                val searchHistoryListAdapter = SearchHistoryListAdapter(it)

                binding?.searchResultContainer?.messageSearchResultEntries?.apply {
                    adapter = messageSearchListAdapter
                    layoutManager = LinearLayoutManager(requireContext())
                }

                binding?.searchResultContainer?.recentSearchEntries?.apply {
                    adapter = searchHistoryListAdapter
                    // reverseLayout places the first item at the bottom of the recent searches
                    // list.
                    layoutManager = LinearLayoutManager(requireContext()).apply {
                        reverseLayout = true
                        stackFromEnd = true
                    }
                }

                // Each of the four search collectors below is launched in the fragment scope but
                // bound to the view lifecycle, so it restarts on every resume and stops for good
                // once the view is destroyed.
                lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        it.collectMessageSearchResults(messageSearchListAdapter)
                    }
                }

                lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        it.collectRecentSearches(searchHistoryListAdapter)
                    }
                }

                lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // The search bar and search state collectors receive this fragment rather
                        // than an adapter.
                        it.collectSearchbarState(this@ConversationOptionsFragment)
                    }
                }

                lifecycleScope.launch {
                    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        it.collectSearchState(this@ConversationOptionsFragment)
                    }
                }

                binding?.searchResultContainer?.searchView?.apply {
                    editText?.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }

                        // Every edit sends the whole current text to the search view model, then
                        // launches a fresh options refresh with the options adapter, so typing
                        // several characters starts several refreshes.
                        override fun afterTextChanged(s: Editable?) {
                            s?.let { messageSearchViewModel?.updateSearchbarText(it.toString()) }
                            lifecycleScope.launch {
                                conversationOptionsViewModel?.refreshOptions(
                                    this@ConversationOptionsFragment,
                                    optionItemsAdapter
                                )
                            }
                        }
                    })
                }
            }
        }
    }

    companion object {
        /**
         * The fully qualified class name, used as the logger name.
         */
        private val TAG = ConversationOptionsFragment::class.java.name
    }
}

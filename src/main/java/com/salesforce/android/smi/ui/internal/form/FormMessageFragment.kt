/*
 * Shows a form message in a full dialog whose content is a Compose screen. onCreate reads the
 * navigation arguments and binds to the conversation view model owned by the parent's primary
 * navigation fragment. onCreateView observes that model's selected form message and builds a form
 * view model from it, with the conversation's send action for submission. The form view model is
 * also kept in a field so the dialog's back press can leave the current section. Dismissing hides
 * the keyboard and pops the navigation back stack.
 */
package com.salesforce.android.smi.ui.internal.form

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.UIConfiguration
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.form.components.SectionDirection
import com.salesforce.android.smi.ui.internal.theme.SMITheme

class FormMessageFragment : DialogFragment() {

    /**
     * Set in onCreate only when the parent has a primary navigation fragment, and onCreateView
     * reads it, so that fragment must exist by then.
     */
    private lateinit var conversationViewModel: ConversationViewModel
    /**
     * Stays null until the composition first runs, so a back press before then does nothing.
     */
    private var formMessageViewModel: FormMessageViewModel? = null

    private lateinit var configuration: UIConfiguration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: FormMessageFragmentArgs by navArgs()
        setStyle(STYLE_NORMAL, R.style.smi_conversation_options_dialog)
        configuration = args.configuration

        // Throws if this dialog is not hosted inside a parent fragment.
        val parentFragment = requireParentFragment()
        parentFragment.childFragmentManager.primaryNavigationFragment?.let { navigationFragment ->
            // The conversation view model is owned by the current navigation fragment.
            val sharedViewModel: ConversationViewModel by viewModels({ navigationFragment })
            conversationViewModel = sharedViewModel
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Releases the composition when the fragment's view lifecycle is destroyed, not when the
        // view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val selectedFormMessageState = conversationViewModel.selectedFormMessage.collectAsStateWithLifecycle()

            SMITheme {
                val uiEntry = selectedFormMessageState.value
                // viewModel() returns the existing instance on recomposition, so the factory and
                // its uiEntry are used only when the instance is first created.
                val formViewModel: FormMessageViewModel = viewModel(
                    factory = FormMessageViewModel.Factory.provideFactory(
                        uiEntry = uiEntry,
                        formSubmissionAction = conversationViewModel::sendForm,
                    ),
                )
                formMessageViewModel = formViewModel

                FormMessageScreen(
                    formMessageViewModel = formViewModel,
                    dismissCallback = ::dismissForm,
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireActivity(), theme) {
            // Intercept back presses so the form leaves the current section instead of closing the dialog.
            @Deprecated("Deprecated in Java", ReplaceWith("dialog?.cancel()"))
            @Suppress("MissingSuperCall")
            override fun onBackPressed() {
                // Without a super call the dialog never closes on back, and only the form's
                // section changes.
                formMessageViewModel?.moveSection(SectionDirection.Leave)
            }
        }

    private fun hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Hides keyboard and dismiss the form view.
     */
    internal fun dismissForm() {
        // Runs before popping, while the fragment's view and its window token are still available.
        hideKeyboard()
        findNavController().popBackStack()
    }

    companion object {
        private val className = FormMessageFragment::class.java.name
    }
}

/*
 * Shows a loading view while a `CommonViewModel` shared with the host activity decides whether the
 * user goes to the conversation screen or the pre-chat screen. `onCreate` reads `configuration`
 * and `isSubmitted` from the navigation arguments and builds a `CoreClient` from that
 * configuration. It then gets the activity-scoped view model and tells it either to submit the
 * remote configuration or to retrieve the view. `onViewCreated` collects the view model's loading
 * events and navigates on `OpenConversation` or `OpenPreChat`, passing the same configuration
 * onward. `commonViewModel` must be assigned in `onCreate` before `onCreateView` binds it to the
 * layout.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.databinding.SmiLoadingViewBinding
import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import com.salesforce.android.smi.ui.internal.common.LoadingEvent
import com.salesforce.android.smi.ui.internal.common.LoadingEventListener
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Fragment that navigates to the necessary screen (Conversation vs PreChat) depending on
 * the loading events of the [CommonViewModel].
 */
internal class LoadingFragment : Fragment(), LoadingEventListener {

    /**
     * Set only between `onCreateView` and `onDestroyView`, and cleared there so the fragment does
     * not hold a destroyed view hierarchy.
     */
    private var binding: SmiLoadingViewBinding? = null

    val logger: Logger = Logger.getLogger(TAG)

    /**
     * Assigned in `onCreate`; reading it before then throws
     * `UninitializedPropertyAccessException`. The navigation methods pass it on to the next
     * screen.
     */
    internal lateinit var configuration: UIConfiguration

    private lateinit var commonViewModel: CommonViewModel

    /**
     * Copied from the navigation arguments; `onCreate` uses it to choose which view-model call to
     * make.
     */
    private var isSubmitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val loadingFragmentArgs: LoadingFragmentArgs by navArgs()
        configuration = loadingFragmentArgs.configuration
        isSubmitted = loadingFragmentArgs.isSubmitted

        logger.log(Level.INFO, configuration.toString())

        val coreClient = CoreClient.factory.create(
            requireContext(),
            configuration
        )

        // The factory lambda runs only if the activity has no `CommonViewModel` yet, so an
        // existing instance is reused and the `CoreClient` just built is not handed to it.
        val viewModel: CommonViewModel by activityViewModels {
            CommonViewModelFactory(coreClient, this)
        }
        commonViewModel = viewModel

        if (isSubmitted) {
            commonViewModel.submitRemoteConfiguration(configuration.createConversationOnSubmit)
        } else {
            commonViewModel.retrieveView()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If inflation throws, the error is logged and null is returned. With no view,
        // `onViewCreated` is not called, so no loading events are collected.
        return try {
            binding = SmiLoadingViewBinding.inflate(inflater, container, false).apply {
                // The view lifecycle owner lets data binding observe lifecycle-aware values in the
                // layout only while this view exists.
                lifecycleOwner = viewLifecycleOwner
                viewModel = commonViewModel
            }
            binding?.root
        } catch (e: Exception) {
            logger.log(Level.WARNING, e.message)
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        view.announceForAccessibility(view.context.getString(R.string.smi_loading_screen_accessibility))
        // Collection is tied to the fragment's `lifecycleScope`, not the view's. `collectLatest`
        // cancels the handling of an earlier event when a newer one arrives.
        lifecycleScope.launch {
            commonViewModel.loadingEventFlow.collectLatest {
                when (it) {
                    LoadingEvent.OpenConversation -> openConversation()
                    LoadingEvent.OpenPreChat -> openPreChat()
                    // `Loading` only logs; the fragment stays on this screen until one of the
                    // other two events arrives.
                    LoadingEvent.Loading -> logger.log(Level.WARNING, "Loading...")
                }
            }
        }
    }

    override fun openConversation() {
        val navController = findNavController()
        // The configuration becomes the next screen's own navigation argument.
        navController.navigate(
            LoadingFragmentDirections.actionLoadingToConversation(configuration)
        )
    }

    override fun openPreChat() {
        val navController = findNavController()
        navController.navigate(
            LoadingFragmentDirections.actionLoadingToPreChat(configuration)
        )
    }

    companion object {
        private val TAG = LoadingFragment::class.java.name
    }
}

/*
 * Shows a profile statistics modal with average pickup time, picked-up weight and a stats note,
 * filled whenever the presenter bound in onAttach calls showProfileInfo. After a fill, a layout
 * listener waits for measurement and pushes the note down by the unused height below the content,
 * once. The isPositioned flag stops later layouts from moving it again. The listener adds its
 * layout callback on attach and drops it on detach or cancel.
 */
package app.component.host

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import app.core.setInteractive
import app.core.setStatusBarColor
import app.listeners.CancellableListener
import app.presenter.PresenterStateBinder
import app.profile.resources.R
import app.resources2.StringIds
import app.ui.setPaddingTop
import com.melsanor.apputils.appcompat.ui.isAttached
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.fonts.htmlWithColor
import com.zendeno.common.views.ColorResIds
import com.zendeno.profile.statistics.databinding.FragmentProfileInfoBinding
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt
import profile.ProfileEventSource
import profile.ProfileInfoViewModel
import profile.ProfileScreen

class ProfileInfoFragment : ComponentHostFragment(R.layout.fragment_profile_info), ProfileScreen {

    companion object {
        fun newInstance(): ProfileInfoFragment {
            return ProfileInfoFragment()
        }
    }

    private val binding by viewBinding<FragmentProfileInfoBinding>(FragmentProfileInfoBinding::bind)

    @Inject
    lateinit var presenter: ProfileEventSource

    /**
     * Set by the layout listener and never reset for this instance, so after positioning,
     * showProfileInfo adds no more listeners.
     */
    private var isPositioned = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            content.setInteractive()
            closeButton.setOnClickListener(::onBackClicked)
        }
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

    override fun showProfileInfo(viewModel: ProfileInfoViewModel) {
        val numberOfDays = viewModel.averagePickupTime
        // Only exactly 1 takes the singular string; 0 and 2 take the plural.
        binding.averagePickupTime.text = if (numberOfDays == 1) {
            getString(StringIds.profile_days_singular, numberOfDays)
        } else {
            getString(StringIds.profile_days, numberOfDays)
        }

        val weight = viewModel.weightOfPickedUpItems
        // Below 1 the weight is shown in grams, e.g. 0.4567 becomes 457. From 1 up it is rounded
        // to whole kilos, e.g. 2.5 becomes 3, since roundToInt rounds ties upward.
        binding.weight.text = if (weight < 1) {
            val gram = (weight * 1000).roundToInt()
            getString(StringIds.profile_weight_grams, gram)
        } else {
            val kilos = weight.roundToInt()
            getString(StringIds.profile_weight, kilos)
        }

        with(viewModel) {
            binding.statsAreBased.text = htmlWithColor(
                requireContext(),
                getString(
                    StringIds.profile_info_stats_are_based,
                    numberOfTrackings,
                ),
                ColorResIds.contentOnModalPrimary,
            )
        }

        // Each call before positioning adds a new listener. If the root is already attached, the
        // attach callback is called by hand, because a listener added after attachment gets no
        // callback for that past attach.
        if (!isPositioned) {
            val statsAreBasedLayoutListener = StatsAreBasedLayoutListener(binding.root, this)
            binding.root.addOnAttachStateChangeListener(statsAreBasedLayoutListener)
            if (binding.root.isAttachedToWindow) {
                statsAreBasedLayoutListener.onViewAttachedToWindow(binding.root)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        PresenterStateBinder.bind(
            presenter = presenter,
            view = this,
            lifecycle = lifecycle,
            savedStateRegistry = savedStateRegistry,
            savedStateKey = "com.melsanor.apputils.PRESENTER_STATE",
        )
        setStatusBarColor(ColorResIds.backgroundModal)
    }

    // Once measured, pads the stats text down by the space left below the content.
    class StatsAreBasedLayoutListener(private val view: View, private val fragment: ProfileInfoFragment) : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener, CancellableListener {
        /**
         * Replaced on attach and whenever it is no longer alive, since the view can hand out a
         * different ViewTreeObserver after attaching.
         */
        private var observer: ViewTreeObserver = view.viewTreeObserver
        var isCancelled = false

        override fun onGlobalLayout() {
            // Layout passes repeat, so these checks apply the padding once and only while the
            // fragment is attached. Example: a root 800 px tall with content 650 px gives 150 px
            // padding, while content taller than the root gives a negative gap clamped to 0.
            if (!isCancelled && fragment.isAttached() && !fragment.isPositioned) {
                val contentViewHeight = fragment.binding.root.measuredHeight - fragment.binding.content.measuredHeight
                val padding = max(contentViewHeight, 0)
                fragment.binding.statsAreBased.setPaddingTop(padding)
                fragment.isPositioned = true
            }
        }

        override fun onViewAttachedToWindow(v: View) {
            observer = v.viewTreeObserver
            if (!isCancelled) {
                observer.addOnGlobalLayoutListener(this)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            removeLayoutListener()
        }

        /**
         * Repeat calls do nothing. Once cancelled, onViewAttachedToWindow no longer re-adds the
         * layout callback.
         */
        override fun cancel() {
            if (!isCancelled) {
                view.removeOnAttachStateChangeListener(this)
                removeLayoutListener()
                isCancelled = true
            }
        }

        private fun removeLayoutListener() {
            // Calling a ViewTreeObserver that is no longer alive throws, so a live one is fetched
            // from the view first.
            if (!observer.isAlive) {
                observer = view.viewTreeObserver
            }
            @Suppress("DEPRECATION")
            observer.removeOnGlobalLayoutListener(this)
        }
    }
}

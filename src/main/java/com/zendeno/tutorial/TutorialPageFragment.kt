/*
 * Renders one tutorial page from the arguments packed by newInstance: a position type that selects
 * the background drawable, and a DefaultPageData that supplies images, texts and up to two cell
 * actions. onViewCreated reads both values lazily from the arguments, fills the bound views, and
 * forwards action clicks to the parent fragment.
 */
package com.zendeno.tutorial

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.common.base.BaseFragment
import com.zendeno.tutorial.databinding.LayoutTutorialParallaxBinding

class TutorialPageFragment : BaseFragment(R.layout.layout_tutorial_parallax) {

    private val binding by viewBinding(LayoutTutorialParallaxBinding::bind)

    /**
     * Resolved on first use in onViewCreated; requireArguments throws if the fragment was created
     * without newInstance, and the cast fails if the key is absent.
     */
    private val positionType by lazy { requireArguments().getSerializable(ARG_POSITION_TYPE) as PagePositionType }
    private val pageData by lazy { requireArguments().getParcelable<Parcelable>(ARG_PAGE_DATA) as DefaultPageData }

    /**
     * Looked up on every click rather than cached; the as cast throws when the parent fragment is
     * null or does not implement the listener.
     */
    val actionListener: TutorialPageActionListener
        get() = parentFragment as TutorialPageActionListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_tutorial_parallax, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backgroundImage.setImageResource(positionType.toBackgroundRes(pageData.alternateBackground))
        binding.backgroundImage.isVisible = pageData.showBackground

        binding.foregroundImage.setImageResource(pageData.illustrationRes)

        binding.title.text = pageData.title
        // Each text view is hidden when its text is empty, so a page with no note shows no note
        // view.
        binding.title.isVisible = binding.title.text.isNotEmpty()

        binding.desc.text = pageData.desc
        binding.desc.isVisible = binding.desc.text.isNotEmpty()

        binding.note.text = pageData.note
        binding.note.isVisible = binding.note.text.isNotEmpty()

        // Only the primary action controls the container's visibility; the secondary button is set
        // up only when that action is present, and otherwise it keeps its layout state.
        binding.cellActionContainer.isVisible = pageData.primaryCellAction != null
        pageData.primaryCellAction?.let { action ->
            action.iconRes?.let { binding.cellActionPrimary.setIconRes(it) }
            binding.cellActionPrimary.setText(action.titleRes)
            binding.cellActionPrimary.setOnClickListener {
                actionListener.onActionClicked(action)
            }
        }
        pageData.secondaryCellAction?.let { action ->
            action.iconRes?.let { binding.cellActionSecondary.setIconRes(it) }
            binding.cellActionSecondary.setText(action.titleRes)
            binding.cellActionSecondary.setOnClickListener {
                actionListener.onActionClicked(action)
            }
        }
    }

    companion object {
        private const val ARG_POSITION_TYPE = "arg_position_type"
        private const val ARG_PAGE_DATA = "arg_page_data"

        /**
         * Both values go into the argument bundle so they survive fragment recreation, and the
         * lazy properties read them back.
         */
        internal fun newInstance(type: PagePositionType, pageData: DefaultPageData) = TutorialPageFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_POSITION_TYPE, type)
                putParcelable(ARG_PAGE_DATA, pageData)
            }
        }
    }
}

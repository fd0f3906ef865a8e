/*
 * Shows one tutorial page by reading a position type and page data from the fragment arguments. It
 * fills in the background, illustration, texts and up to two action cells, and forwards action
 * clicks to the parent fragment. Create it only through newInstance, because the lazy properties
 * read those arguments the first time onViewCreated touches them. The parent fragment must
 * implement TutorialPageActionListener.
 */
package com.zendeno.tutorial

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base2.AnalyticsFragment
import app.core.setHeading
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.tutorial.databinding.LayoutTutorialParallaxBinding

class ParallaxPageFragment : AnalyticsFragment(TutorialLayouts.layout_tutorial_parallax) {

    private val binding by viewBinding(LayoutTutorialParallaxBinding::bind)
    /**
     * requireArguments throws when no arguments were set. The key must match the one written in
     * newInstance, or the non-null cast fails.
     */
    private val positionType: PagePositionType by lazy { requireArguments().getSerializable("arg_position_type") as PagePositionType }
    private val pageData: DefaultPageData by lazy { requireArguments().getParcelable<Parcelable>("arg_page_data") as DefaultPageData }
    /**
     * This is a getter, so the cast to the parent runs on every click rather than once. A parent
     * that does not implement the listener fails only when an action is tapped.
     */
    val listener: TutorialPageActionListener get() = parentFragment as TutorialPageActionListener

    companion object {
        fun newInstance(type: PagePositionType, pageData: DefaultPageData) = ParallaxPageFragment().apply {
            arguments = Bundle().apply {
                putSerializable("arg_position_type", type)
                putParcelable("arg_page_data", pageData)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the same layout that was given to the superclass constructor, so binding
        // matches the view that onViewCreated receives.
        val root = inflater.inflate(TutorialLayouts.layout_tutorial_parallax, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The drawable depends on both position and flag. For example, Middle with
        // alternateBackground true gives onboardingalternatebackground_middle.
        binding.backgroundImage.setImageResource(positionType.getBackgroundRes(pageData.alternateBackground))
        binding.backgroundImage.visibility = if (pageData.showBackground) View.VISIBLE else View.GONE

        binding.illustration.setImageResource(pageData.illustrationRes)
        binding.title.text = pageData.title
        // Visibility is read from the text after it is assigned, so an empty title collapses to
        // GONE instead of leaving blank space.
        binding.title.visibility = if (binding.title.text.isNotEmpty()) View.VISIBLE else View.GONE

        binding.desc.text = pageData.desc
        binding.desc.visibility = if (binding.desc.text.isNotEmpty()) View.VISIBLE else View.GONE

        binding.note.text = pageData.note
        binding.note.visibility = if (binding.note.text.isNotEmpty()) View.VISIBLE else View.GONE

        binding.title.setHeading()

        // Only the primary action controls the container's visibility.
        binding.cellActionContainer.visibility = if (pageData.primaryCellAction != null) View.VISIBLE else View.GONE
        pageData.primaryCellAction?.let { cellAction ->
            cellAction.iconRes?.let { binding.primaryCellAction.setIconRes(it) }
            binding.primaryCellAction.setText(cellAction.titleRes)
            binding.primaryCellAction.setOnClickListener {
                // Passes the exact CellAction object to the parent, so the parent decides what the
                // action does.
                listener.onAction(cellAction)
            }
        }

        // This block fills the secondary cell but never changes its visibility.
        pageData.secondaryCellAction?.let { cellAction ->
            cellAction.iconRes?.let { binding.secondaryCellAction.setIconRes(it) }
            binding.secondaryCellAction.setText(cellAction.titleRes)
            binding.secondaryCellAction.setOnClickListener {
                listener.onAction(cellAction)
            }
        }
    }
}

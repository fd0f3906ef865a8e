/*
 * Shows the instructions page for one letter code in a cart and passes taps to the presenter. The
 * code and cart id travel in the fragment arguments, and onAttach hands them to the presenter.
 * onViewCreated attaches the presenter and image controller and wires the buttons; onDestroyView
 * detaches. When the item arrives, digital stamps get mark-as-used and keep-intact buttons and
 * other items get a close button.
 */
package com.zendeno.ost.lettercode.se.instructions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.zendeno.ost.data.LetterCodeItem
import com.zendeno.ost.lettercode.se.instructions.mvp.OstSeLetterCodeInstructionsPresenter
import com.zendeno.ost.lettercode.se.instructions.mvp.OstSeLetterCodeInstructionsView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class OstSeLetterCodeInstructionsPageFragment() : Fragment(), OstSeLetterCodeInstructionsView {

    @Inject internal lateinit var presenter: OstSeLetterCodeInstructionsPresenter
    @Inject internal lateinit var ostImageViewController: OstImageViewController

    /**
     * Values go into the arguments bundle, not fields, so they are restored when the system
     * recreates the fragment through the no-argument constructor.
     */
    constructor(letterCode: String, cartId: String) : this() {
        arguments = Bundle().apply {
            putString(LETTER_CODE_ARG, letterCode)
            putString(CART_ID_ARG, cartId)
        }
    }

    /**
     * Both getters throw IllegalArgumentException when the argument is missing, for example if the
     * no-argument constructor is used without setting arguments.
     */
    private val letterCode get() = requireNotNull(arguments?.getString(LETTER_CODE_ARG))
    private val cartId get() = requireNotNull(arguments?.getString(CART_ID_ARG))

    private var binding: OstPageStampInstructionsBinding? = null

    /**
     * Looked up on each access. A parent fragment that implements the interface wins over the
     * activity; if neither does, error throws IllegalStateException naming the host.
     */
    private val parent: OstSeLetterCodeParent get() {
        (parentFragment as? OstSeLetterCodeParent)?.let { return it }
        (activity as? OstSeLetterCodeParent)?.let { return it }
        error("Parent ${parentFragment ?: activity} must implement ${OstSeLetterCodeParent::class.java.name}")
    }


    override fun onDestroyView() {
        // The presenter is detached before the view is torn down. The binding is nulled last, and
        // onLetterCodeItemLoad goes through binding?., so a late call there changes nothing.
        presenter.detachView()
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter's letterCode and cartId are lateinit and are read in its callbacks, so
        // init must run before attachView in onViewCreated.
        presenter.init(letterCode, cartId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = OstPageStampInstructionsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ostImageViewController.attachView(view)
        // Attached with each new view, as onDestroyView detaches it.
        presenter.attachView(this, this)

        binding?.apply {
            // The zoom button and image1 both toggle image1. image1 relies on the default
            // argument, which is the same injected controller.
            zoomButton.setOnClickListener { image1.toggleZoom(ostImageViewController) }
            image1.setOnClickListener { image1.toggleZoom() }
            image2.setOnClickListener { image2.toggleZoom(ostImageViewController) }
            image3.setOnClickListener { image3.toggleZoom(ostImageViewController) }
            buttonMarkAsUsed.setOnClickListener {
                // The dialog shows only while the preference is unset. updateLetterCodeUsage sets
                // it, so after the first choice of either button, later taps mark as used
                // directly.
                if (presenter.shouldSeeMarkAsUsedConfirmation) {
                    onMarkedAsUsedConfirmationRequired()
                } else {
                    presenter.updateLetterCodeUsage(isUsed = true)
                }
            }
            buttonKeepIntact.setOnClickListener {
                presenter.updateLetterCodeUsage(isUsed = false)
            }
            buttonClose.setOnClickListener { parent.exitInstructions() }
        }
    }

    private var letterCodeItem: LetterCodeItem? = null

    override fun onLetterCodeItemLoad(item: LetterCodeItem) {
        letterCodeItem = item
        binding?.apply {
            textStampNumber.text = item.stampId
            // Digital stamps can be marked used or kept. Other items only offer close, which
            // leaves through exitInstructions.
            if (item.isDigitalStamp) {
                buttonMarkAsUsed.isVisible = true
                buttonKeepIntact.isVisible = true
                buttonClose.isVisible = false
            } else {
                buttonMarkAsUsed.isVisible = false
                buttonKeepIntact.isVisible = false
                buttonClose.isVisible = true
            }
        }
    }

    override fun exit() {
        // Acts only once onLetterCodeItemLoad has stored an item; before that, the request is
        // ignored.
        letterCodeItem?.let {
            parent.exit()
        }
    }

    private fun onMarkedAsUsedConfirmationRequired() {
        // The negative button only dismisses the dialog. Nothing is updated and the preference
        // stays unset, so the dialog can appear again.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.digitalStamp_confirmationMarkAsUsed_title)
            .setPositiveButton(R.string.dialog_button_markAsUsed) { _, _ ->
                presenter.updateLetterCodeUsage(isUsed = true)
            }
            .setNegativeButton(R.string.dialog_button_keepIntact) { _, _ -> }
            .show()
    }

    /**
     * If the controller already shows this view's drawable, its scale is reset; otherwise the
     * drawable is shown.
     */
    private fun ImageView.toggleZoom(imageViewController: OstImageViewController = ostImageViewController) {
        imageViewController.apply {
            if (isShowingImage(drawable)) {
                resetScale()
            } else {
                showImage(drawable)
            }
        }
    }

    companion object {
        private const val LETTER_CODE_ARG = "letterCodeArg"
        private const val CART_ID_ARG = "cartIdArg"
    }
}

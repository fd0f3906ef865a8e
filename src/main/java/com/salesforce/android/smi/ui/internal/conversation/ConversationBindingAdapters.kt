/*
 * Data-binding adapters that turn conversation entries, banner state, search state and attachment
 * files into view state for the chat screen: text, colors, compound icons, backgrounds,
 * accessibility descriptions and visibility. Layout attributes send each bound value to one static
 * method, and several of these share private helpers. applyStatusStyle and setNetworkErrorText
 * style delivery status, applyBubbleStyle styles search highlighting, and getEntryText supplies
 * message text both for display and for content descriptions. Banner handling runs Slide
 * transitions on the banner's parent, and once the reconnected banner has hidden it may write a
 * new banner type back into the view model. Attachment loading renders PDFs to a bitmap first,
 * then hands the result to Glide with corner rounding chosen by item type, and falls back to
 * placeholder drawables.
 */
package com.salesforce.android.smi.ui.internal.conversation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.MessagePayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload.ParticipantChangedPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters
import com.salesforce.android.smi.ui.internal.common.LoadingEvent
import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType
import com.salesforce.android.smi.ui.internal.conversation.search.MessageSearchViewModel.SearchState
import com.salesforce.android.smi.ui.internal.util.DateUtils
import com.salesforce.android.smi.ui.internal.util.ImageUtils
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger

internal object ConversationBindingAdapters {
    /**
     * Keyed by the object's simple class name; it records INFO messages for unknown payload types,
     * cleared Glide targets and Glide request failures.
     */
    private val logger =
        Logger.getLogger(ConversationBindingAdapters::class.java.simpleName)

    /**
     * Timing values and a color helper shared by the adapters below.
     */
    object Static {
        // Length in milliseconds of each banner Slide, both in and out.
        const val BANNER_TRANSITION_DURATION = 500L
        // Milliseconds the "connected" banner stays on screen before it slides away, so a
        // reconnect banner is gone about 2500 ms after it appears (2000 delay + 500 slide).
        const val BANNER_HIDE_DELAY = 2000L
        // An Int rather than a Long because TransitionDrawable.startTransition takes int
        // milliseconds; the highlight fades over 4 seconds.
        const val MESSAGE_HIGHLIGHT_TRANSITION_DURATION = 4000
        const val TAG = "ConversationBindingAdapters"

        // Resolves a color resource against the context, so theme and night-mode variants of the
        // color are honoured.
        fun getContextCompatColor(context: Context, @ColorRes colorResId: Int): Int {
            return ContextCompat.getColor(context, colorResId)
        }
    }

    /**
     * Both attributes are required (requireAll defaults to true), so binding runs only once both
     * the banner type and the view model are set. It runs again on each bannerType change, and
     * each run builds a new Slide from the top.
     */
    @JvmStatic
    @BindingAdapter(value = ["setBannerType", "setViewModel"])
    fun configureBanner(view: View, bannerType: BannerType, viewModel: ConversationViewModel) {
        // A new transition per call keeps listeners and start delays from an earlier reconnect
        // from carrying over into later banner changes.
        val slideTransition = Slide(Gravity.TOP).apply {
            setDuration(Static.BANNER_TRANSITION_DURATION)
        }
        // addTarget limits the slide to the banner itself; other children of the parent change
        // layout without this animation.
        slideTransition.addTarget(view)

        when (bannerType) {
            // None hides the banner at once, with no slide.
            BannerType.None -> {
                view.isVisible = false
            }
            BannerType.OutsideBusinessHours -> {
                // The cast requires the banner's parent to be a ViewGroup. beginDelayedTransition
                // must come before showBanner changes visibility so that the change is captured
                // and animated.
                val parent = (view.parent as ViewGroup)
                TransitionManager.beginDelayedTransition(parent, slideTransition)
                showBanner(
                    view = view,
                    textResource = R.string.smi_business_hours_outside_accessibility,
                    colorResource = R.color.smi_banner_background
                )
            }
            // Uses the same background color as the outside-hours banner, with the reconnecting
            // text, sliding in from the top.
            BannerType.NetworkDisconnected -> {
                val parent = (view.parent as ViewGroup)
                TransitionManager.beginDelayedTransition(parent, slideTransition)
                showBanner(
                    view = view,
                    textResource = R.string.smi_network_status_reconnecting_accessibility,
                    colorResource = R.color.smi_banner_background
                )
            }
            // Shows success styling and the connected text, then slides the banner out after
            // BANNER_HIDE_DELAY. If the banner was already hidden, nothing happens.
            BannerType.NetworkReconnecting -> {
                // Only hide if it's visible from Disconnect state
                if (view.isVisible) {
                    showBanner(
                        view = view,
                        textResource = R.string.smi_network_status_connected_accessibility,
                        colorResource = R.color.smi_color_success
                    )
                    // The start delay applies to the hide transition started below, so the success
                    // message stays readable before it slides away.
                    slideTransition.setStartDelay(Static.BANNER_HIDE_DELAY)
                    // This listener belongs to this call's transition only, so it fires once for
                    // this hide.
                    slideTransition.addListener(
                        object :
                            Transition.TransitionListener {
                            // Runs after the slide-out. When the banner ended gone and business
                            // hours are known to be closed, it switches the view model to
                            // OutsideBusinessHours, which binds again and slides that banner in. A
                            // null businessHours value makes the comparison with false fail, so no
                            // banner follows.
                            override fun onTransitionEnd(transition: Transition) {
                                // Check if we need to show OutsideBusinessHours banner
                                if (view.isGone &&
                                    viewModel.businessHours.value?.isWithinBusinessHours() == false
                                ) {
                                    viewModel.bannerType = BannerType.OutsideBusinessHours
                                }
                            }

                            override fun onTransitionStart(transition: Transition) {}
                            override fun onTransitionCancel(transition: Transition) {}
                            override fun onTransitionPause(transition: Transition) {}
                            override fun onTransitionResume(transition: Transition) {}
                        }
                    )
                    // Setting isGone inside the delayed transition is what animates the banner out
                    // rather than removing it at once.
                    with(view.parent as ViewGroup) {
                        TransitionManager.beginDelayedTransition(this, slideTransition)
                        view.isGone = true
                    }
                }
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Sets the background color, makes the banner visible, uses the string as its content
     * description and announces it, so screen-reader users hear each status change as it happens.
     */
    private fun showBanner(
        view: View,
        @StringRes textResource: Int,
        @ColorRes colorResource: Int
    ) {
        view.setBackgroundResource(colorResource)
        view.isVisible = true
        view.contentDescription = view.context.getString(textResource)
        view.announceForAccessibility(view.contentDescription)
    }

    /**
     * Chooses the start icon of a form-response row. An Error status always wins; otherwise a
     * submitted-inputs response shows a spinner, an error result shows the error icon, and a
     * records result shows the form icon.
     */
    @JvmStatic
    @BindingAdapter(value = ["formResponseIcon"])
    fun formResponseIcon(view: TextView, item: UIConversationEntry) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(
            when (item.status) {
                ConversationEntryStatus.Error -> R.drawable.smi_icon_error
                else -> {
                    // Null when the payload is not a message, which falls through to the null
                    // branch below.
                    val formResponseContent = (item.payload as? MessagePayload)?.abstractMessage?.content

                    when (val formResponse = formResponseContent as? FormResponseFormat) {
                        is FormResponseFormat.InputsFormResponseFormat -> R.drawable.smi_icon_spinner
                        is FormResponseFormat.ResultFormResponseFormat -> when (formResponse.result) {
                            is FormResult.FormErrorResult -> R.drawable.smi_icon_error
                            is FormResult.FormRecordsResult -> R.drawable.smi_icon_form
                        }
                        // Covers non-message payloads and message content that is not a form
                        // response, both of which get the form icon.
                        null -> R.drawable.smi_icon_form
                    }
                }
            },
            0, 0, 0
        )
    }

    /**
     * Only InputsFormat content yields a title. Any other content, or a non-message payload, sets
     * the text to null, which clears the view.
     */
    @JvmStatic
    @BindingAdapter(value = ["formTitle"])
    fun formTitle(view: TextView, item: UIConversationEntry) {
        view.text =
            (item.payload as? MessagePayload)?.abstractMessage?.content.let {
                (it as? FormFormat.InputsFormat)?.getFormTitle()?.title
            }
    }

    /**
     * Returns early for non-message payloads, leaving the view's enabled state as it was.
     */
    @JvmStatic
    @BindingAdapter(value = ["disableOnReply"])
    fun disableOnReply(view: View, inboundMessage: UIConversationEntry.InboundMessage) {
        val payload = inboundMessage.payload as? MessagePayload ?: return
        // The control is enabled only while no reply is attached to the message; once a reply
        // exists it is disabled.
        view.isEnabled = payload.abstractMessage.reply == null
    }

    /**
     * inboundOrOutbound true selects the received-bubble (agent) resources, false the sent-bubble
     * (user) resources. Five resources are resolved for the chosen side before styling.
     */
    @JvmStatic
    @BindingAdapter(value = ["highlightText", "inboundOrOutbound"])
    fun highlightText(view: TextView, isSelected: Boolean, inboundOrOutbound: Boolean) {
        val backgroundColor = if (inboundOrOutbound) {
            R.color.smi_received_bubble_background
        } else {
            R.color.smi_sent_bubble_background
        }
        val highlightBackgroundColor = if (inboundOrOutbound) {
            R.color.smi_message_search_highlight_background_agent
        } else {
            R.color.smi_message_search_highlight_background_user
        }
        val backgroundRes = if (inboundOrOutbound) {
            R.drawable.smi_inbound_background
        } else {
            R.drawable.smi_outbound_background
        }
        val highlightTextColor = if (inboundOrOutbound) {
            R.color.smi_message_search_highlight_text_agent
        } else {
            R.color.smi_message_search_highlight_text_user
        }
        val textColor = if (inboundOrOutbound) {
            R.color.smi_received_bubble_text
        } else {
            R.color.smi_sent_bubble_text
        }
        // When the row is selected, the first call applies highlight text and a tinted gradient.
        // The second replaces that background with a TransitionDrawable that fades over
        // MESSAGE_HIGHLIGHT_TRANSITION_DURATION. The null color skips tinting, since the
        // transition path ignores it.
        if (isSelected) {
            applyBubbleStyle(
                view,
                highlightTextColor,
                highlightBackgroundColor,
                backgroundRes,
                false
            )

            val transitionBackgroundRes = if (inboundOrOutbound) {
                R.drawable.smi_inbound_transition
            } else {
                R.drawable.smi_outbound_transition
            }
            applyBubbleStyle(
                view,
                highlightTextColor,
                null,
                transitionBackgroundRes,
                true
            )
        } else {
            // An unselected row gets the normal bubble text color and tinted background, which
            // also undoes an earlier highlight on a reused view.
            applyBubbleStyle(view, textColor, backgroundColor, backgroundRes, false)
        }
    }

    /**
     * A true value puts the animated ellipsis in the start slot and starts it; false or null
     * clears the compound drawables.
     */
    @JvmStatic
    @BindingAdapter(value = ["isTypingIndicator"])
    fun isTypingIndicator(textView: TextView, value: Boolean? = false) {
        if (value == true) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.smi_typing_ellipsis_animated,
                0,
                0,
                0
            )
            // compoundDrawablesRelative is ordered start, top, end, bottom, so index 0 is the
            // ellipsis just set.
            val compoundDrawablesRelative = textView.compoundDrawablesRelative
            val leftCompoundDrawableRelative = compoundDrawablesRelative.getOrNull(0)
            (leftCompoundDrawableRelative as? AnimatedVectorDrawable)?.let {
                // The isRunning check prevents a repeated bind from restarting an animation that
                // is already playing.
                if (!it.isRunning) it.start()
            }
        } else {
            // Clears all four slots, not only the start one, so any other compound icon on the
            // view is removed as well.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Acts only when the view's background is an AnimationDrawable; a null view or any other
     * background leaves it unchanged.
     */
    @JvmStatic
    @BindingAdapter(value = ["isLoading"])
    fun isLoading(view: View?, isLoading: LoadingEvent? = null) {
        (view?.background as? AnimationDrawable)?.apply {
            // Starts the frame animation with 400 ms enter and exit cross-fades when a Loading
            // event arrives and it is not yet running. A null event or any other event stops it.
            if (isLoading == LoadingEvent.Loading && !isRunning) {
                setEnterFadeDuration(400)
                setExitFadeDuration(400)
                start()
            } else {
                stop()
            }
        }
    }

    /**
     * Swaps in the input-field gradient when the flag is true and the general gradient otherwise;
     * null counts as false. A new drawable is loaded on every bind.
     */
    @JvmStatic
    @BindingAdapter(value = ["setPlaceholderAnimation"])
    fun setPlaceholderAnimation(view: View, isInputField: Boolean? = false) {
        if (isInputField == true) {
            view.background =
                ResourcesCompat.getDrawable(
                    view.resources,
                    R.drawable.smi_input_gradient_animation,
                    null
                )
        } else {
            view.background =
                ResourcesCompat.getDrawable(
                    view.resources,
                    R.drawable.smi_gradient_animation,
                    null
                )
        }
    }

    /**
     * Only the icon changes; the button's enabled state is not touched here.
     */
    @JvmStatic
    @BindingAdapter(value = ["text", "attachment"], requireAll = false)
    fun setSendButtonState(
        imageButton: ImageButton,
        text: String,
        inputList: List<File>
    ) {
        // The disabled icon appears only when the text is blank and no files are attached. For
        // example, "  " with no files is disabled, while "" with one file, or "hi" with none, is
        // enabled. isBlank treats whitespace-only text as empty.
        val imageResId =
            if (text.isBlank() && inputList.isEmpty()) {
                R.drawable.smi_action_send_disabled
            } else {
                R.drawable.smi_action_send
            }
        imageButton.setImageResource(imageResId)
    }

    /**
     * displayTime picks a relative date that includes the time; otherwise only the relative date
     * is shown. DateUtils does all the formatting.
     */
    @JvmStatic
    @BindingAdapter(value = ["setFormattedDateBreakTimestamp", "displayTime"])
    fun setFormattedDateBreakTimestamp(textView: TextView, timestamp: Long, displayTime: Boolean) {
        textView.text = if (displayTime) {
            DateUtils.timestampToRelativeDateFormat(timestamp)
        } else {
            DateUtils.timestampToRelativeDateOnly(timestamp)
        }
    }

    /**
     * Footers show only the time of day for the entry's timestamp.
     */
    @JvmStatic
    @BindingAdapter(value = ["setFormattedFooterTimestamp"])
    fun setFormattedFooterTimestamp(textView: TextView, timestamp: Long) {
        textView.text =
            DateUtils.timestampToTimeFormat(timestamp)
    }

    /**
     * Each delivery state sets its label, the timestamp color, an icon and a normal typeface
     * through applyStatusStyle. Delivered reuses the sent icon with its own label.
     */
    @JvmStatic
    @BindingAdapter(value = ["conversationEntryStatus"])
    fun setConversationEntryStatus(
        textView: TextView,
        conversationEntry: UIConversationEntry.OutboundMessage
    ) {
        when (conversationEntry.status) {
            ConversationEntryStatus.Sending -> {
                applyStatusStyle(
                    textView,
                    R.string.smi_delivery_status_sending,
                    R.color.smi_timestamp,
                    R.drawable.smi_icon_sending
                )
            }
            ConversationEntryStatus.Sent -> {
                applyStatusStyle(
                    textView,
                    R.string.smi_delivery_status_sent,
                    R.color.smi_timestamp,
                    R.drawable.smi_icon_sent
                )
            }
            ConversationEntryStatus.Delivered -> {
                applyStatusStyle(
                    textView,
                    R.string.smi_delivery_status_delivered,
                    R.color.smi_timestamp,
                    R.drawable.smi_icon_sent
                )
            }
            ConversationEntryStatus.Read -> {
                applyStatusStyle(
                    textView,
                    R.string.smi_delivery_status_read,
                    R.color.smi_timestamp,
                    R.drawable.smi_icon_read
                )
            }
            // Both error statuses take their text from the entry's error object rather than the
            // status, and the result is announced so screen-reader users learn of the failure.
            ConversationEntryStatus.Error,
            ConversationEntryStatus.PreconditionFailedError -> {
                setNetworkErrorText(textView = textView, error = conversationEntry.error)
                textView.announceForAccessibility(textView.text)
            }
            else -> { /* no-op */ }
        }
    }

    /**
     * Builds the system-message text from the entry type, writes it to the inner text view and to
     * the row's description, and collapses the row when no text results.
     */
    @JvmStatic
    @BindingAdapter(value = ["setSystemMessageText"])
    fun setSystemMessageText(itemView: View, item: UIConversationEntry) {
        // The row layout must contain this id; findViewById returns a platform type, and its use
        // below assumes the view exists.
        val systemMessageText = itemView.findViewById<TextView>(R.id.system_message_text_view)

        // The value of this when expression decides below whether the row is shown or collapsed.
        val systemMessage: String? = when (item.payload.entryType) {
            ConversationEntryType.Message -> {
                // Regular messages use the same text helper as chat bubbles; a null text leaves
                // the description empty.
                getEntryText(item, itemView.context).also {
                    systemMessageText.text = it
                    itemView.contentDescription = it ?: ""
                }
            }
            // Transfer routing shows the transfer text with its time of day. Initial routing that
            // failed as Cancelled, RoutingError or SubmissionError shows the server's failure
            // reason.
            ConversationEntryType.RoutingResult -> {
                var fullSystemMessageString: String? = null
                // An unchecked cast that relies on the RoutingResult entry type always carrying a
                // RoutingResultPayload.
                val routingResultPayload = item.payload as EntryPayload.RoutingResultPayload
                if (routingResultPayload.routingType == RoutingType.Transfer) {
                    fullSystemMessageString = systemMessageText.context.getString(
                        R.string.smi_transfer_requested_event_text,
                        DateUtils.timestampToTimeFormat(item.timestamp)
                    )
                } else if (routingResultPayload.routingType == RoutingType.Initial &&
                    (
                        routingResultPayload.failureType == RoutingFailureType.Cancelled ||
                            routingResultPayload.failureType == RoutingFailureType.RoutingError ||
                            routingResultPayload.failureType == RoutingFailureType.SubmissionError
                        )
                ) {
                    fullSystemMessageString = routingResultPayload.failureReason
                    // An empty failure reason falls back to the generic routing-failure text.
                    if (fullSystemMessageString.isEmpty()) {
                        fullSystemMessageString =
                            systemMessageText.context.getString(R.string.smi_routing_failure_event_text)
                    }
                }

                // When a wait estimate is available on initial routing, the initial-agent text
                // replaces any failure text set above.
                if (routingResultPayload.isEwtAvailable &&
                    routingResultPayload.routingType == RoutingType.Initial
                ) {
                    fullSystemMessageString =
                        systemMessageText.context.getString(R.string.smi_routing_initial_agent)
                }

                // The wait line is appended whenever an estimate exists, whatever the routing
                // type. For example, 45 seconds gives the short message, and 300 seconds gives the
                // minutes message filled with DateUtils.secondsToMinutes(300).
                if (routingResultPayload.isEwtAvailable) {
                    routingResultPayload.estimatedWaitTime.estimatedWaitTimeInSeconds?.let { seconds ->
                        fullSystemMessageString += if (seconds <= 60) {
                            "\n" + systemMessageText.context.getString(R.string.smi_routing_wait_resolved_short)
                        } else {
                            "\n" + systemMessageText.context.getString(
                                R.string.smi_routing_wait_resolved_minutes,
                                DateUtils.secondsToMinutes(seconds).toString()
                            )
                        }
                    }
                }

                // The description and the visible text are kept identical.
                itemView.contentDescription = fullSystemMessageString ?: ""
                systemMessageText.text = fullSystemMessageString
                fullSystemMessageString
            }
            else -> {
                // Any other entry type is logged and yields null, which collapses the row below.
                logger.log(Level.INFO, "Unknown entry payload")
                null
            }
        }

        // Zero-size layout params make a hidden row take no space in the RecyclerView. The visible
        // branch restores full-width, wrap-height params, so a reused row expands again.
        if (systemMessage == null) {
            itemView.isVisible = false
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            itemView.isVisible = true
            itemView.layoutParams =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
        }
    }

    /**
     * Only the first participant entry in the payload is used.
     */
    @JvmStatic
    @BindingAdapter(value = ["participantChangedOperation"])
    fun setParticipantChangedStatus(view: View, participantChanged: UIConversationEntry.ParticipantChanged) {
        val entry =
            (participantChanged.payload as? ParticipantChangedPayload)?.entries?.firstOrNull()
        if (entry != null) {
            // A blank display name falls back to the role, or to the blank name itself when the
            // role is null. For example, a display name of "" with role "Agent" gives "Agent".
            val displayName = entry.displayName.ifBlank { entry.participant.role ?: entry.displayName }
            val role = entry.participant.role
            // For example, "Support Team" gives the initials "ST"; see asInitials.
            val initials = displayName.asInitials()
            // Set before the text. setAvatarForRole may hide the whole view for roles other than
            // Agent or Chatbot, and the text below is still written in that case.
            setAvatarForRole(view, role, initials)
            val participantChangedText =
                view.findViewById<TextView>(R.id.conversation_entry_name)
            when (entry.operation) {
                ParticipantChangedOperation.Add -> {
                    // The description pairs the localized joined text with the time of day,
                    // separated by ", ".
                    view.contentDescription =
                        "${
                            view.context.getString(
                                R.string.smi_participant_changed_joined_accessibility,
                                displayName
                            )
                        }, ${DateUtils.timestampToTimeFormat(participantChanged.timestamp)}"

                    participantChangedText.text =
                        participantChangedText.context.getString(
                            R.string.smi_participant_changed_joined,
                            displayName
                        )
                }
                ParticipantChangedOperation.Remove -> {
                    view.contentDescription =
                        "${
                            view.context.getString(
                                R.string.smi_participant_changed_left_accessibility,
                                displayName
                            )
                        }, ${DateUtils.timestampToTimeFormat(participantChanged.timestamp)}"

                    participantChangedText.text =
                        participantChangedText.context.getString(
                            R.string.smi_participant_changed_left,
                            displayName
                        )
                }
                // Unknown operations hide the view, overriding any visibility that
                // setAvatarForRole set.
                ParticipantChangedOperation.Unknown -> view.isGone = true
            }
        } else {
            // A payload that is not a participant change, or has no entries, hides the view.
            CommonBindingAdapters.visibleOrGone(view, false)
        }
    }

    /**
     * Results and Recent hide the empty-state panel. EmptyResults and None show it with a matching
     * title, subtitle, image and image description.
     */
    @JvmStatic
    @BindingAdapter(value = ["searchState"])
    fun setSearchState(itemView: View, searchStatus: SearchState) {
        // All three child ids must exist in the bound layout.
        val searchResultTitle =
            itemView.findViewById<TextView>(R.id.search_result_text_title)
        val searchText = itemView.findViewById<TextView>(R.id.search_result_text)
        val searchStatusImage = itemView.findViewById<ImageView>(R.id.search_status_image)
        when (searchStatus) {
            SearchState.Results -> {
                CommonBindingAdapters.visibleOrGone(itemView, false)
            }
            SearchState.EmptyResults -> {
                CommonBindingAdapters.visibleOrGone(itemView, true)
                searchResultTitle.text = itemView.context.getString(R.string.smi_no_search_results)
                searchText.text = itemView.context.getString(R.string.smi_no_matching_results)
                searchStatusImage.contentDescription = searchStatusImage.context.getString(R.string.smi_no_search_results)
                searchStatusImage.setImageResource(R.drawable.smi_no_search_results)
            }
            SearchState.Recent -> {
                CommonBindingAdapters.visibleOrGone(itemView, false)
            }
            SearchState.None -> {
                CommonBindingAdapters.visibleOrGone(itemView, true)
                searchResultTitle.text = itemView.context.getString(R.string.smi_nothing_entered_in_search)
                searchText.text = itemView.context.getString(R.string.smi_no_recent_searches)
                searchStatusImage.contentDescription = searchStatusImage.context.getString(R.string.smi_nothing_entered_in_search)
                searchStatusImage.setImageResource(R.drawable.smi_empty_state)
            }
        }
    }

    /**
     * Local messages get the user avatar and all others the bot avatar; a new drawable is loaded
     * on each bind.
     */
    @JvmStatic
    @BindingAdapter(value = ["setMessageSearchAvatar"])
    fun setMessageSearchAvatar(imageView: ImageView, isLocal: Boolean) {
        if (isLocal) {
            imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    imageView.resources,
                    R.drawable.smi_avatar_user,
                    null
                )
            )
        } else if (!isLocal) {
            imageView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    imageView.resources,
                    R.drawable.smi_avatar_bot,
                    null
                )
            )
        }
    }

    /**
     * The Typing state clears the label and shows the animated ellipsis in its place. Every other
     * state shows the new-messages label and clears the compound drawables.
     */
    @JvmStatic
    @BindingAdapter(value = ["setNotificationBadge"])
    fun setNotificationBadge(
        view: View,
        notificationBadgeState: NotificationBadgeState
    ) {
        val notificationButton = view.findViewById<TextView>(R.id.notification_button)
        when (notificationBadgeState) {
            NotificationBadgeState.Typing -> {
                notificationButton.text = ""
                isTypingIndicator(notificationButton, true)
            }
            else -> {
                notificationButton.text =
                    notificationButton.context.getString(R.string.smi_feed_new_messages)
                isTypingIndicator(notificationButton, false)
            }
        }
    }

    /**
     * A non-null override always wins, even an empty string, because ?: replaces only null.
     * Otherwise the text comes from getEntryText.
     */
    @JvmStatic
    @BindingAdapter(value = ["textContent", "textOverride"])
    fun textContent(view: TextView, item: UIConversationEntry, textOverride: String? = null) {
        val entryText = when (item) {
            else -> textOverride ?: getEntryText(item, view.context)
        }
        view.text = entryText
    }

    /**
     * Outbound messages read as the local-sender identifier, text, delivery status and time.
     * Inbound and search entries read as sender name, text and time. Any other entry gets an empty
     * description.
     */
    @JvmStatic
    @BindingAdapter(value = ["setContentDescriptionForAccessibility"])
    fun setContentDescriptionForAccessibility(view: View, item: UIConversationEntry) {
        when (item) {
            is UIConversationEntry.OutboundMessage -> {
                view.contentDescription =
                    "${view.context.getString(R.string.smi_local_message_identifier_accessibility)}, ${
                        getEntryText(
                            item,
                            view.context
                        )
                    }, ${getDeliveryStatusTextRes(item)?.let { view.context.getString(it) }}, ${DateUtils.timestampToTimeFormat(item.timestamp)}"
            }
            is UIConversationEntry.InboundMessage -> {
                view.contentDescription =
                    "${item.senderDisplayName}, ${getEntryText(
                        item,
                        view.context
                    )}, ${DateUtils.timestampToTimeFormat(item.timestamp)}"
            }
            is UIConversationEntry.MessageSearch -> {
                view.contentDescription =
                    "${item.senderDisplayName}, ${getEntryText(
                        item,
                        view.context
                    )}, ${DateUtils.timestampToTimeFormat(item.timestamp)}"
            }
            else -> view.contentDescription = ""
        }
    }

    /**
     * Rows in Error status are not focusable; every other status, including null, leaves them
     * focusable.
     */
    @JvmStatic
    @BindingAdapter(value = ["setFocusable"])
    fun setFocusable(view: TextView, item: UIConversationEntry) {
        view.isFocusable = item.status != ConversationEntryStatus.Error
    }

    /**
     * Maps the error subtype to a localized message and then applies error styling: error color,
     * failed icon and bold text.
     */
    private fun setNetworkErrorText(textView: TextView, error: NetworkError?) {
        val errorMessage = when (error) {
            is NetworkError.FileSizeLimitError -> {
                // The limit is joined directly to the megabyte unit string before being inserted
                // into the message; a fileSizeLimit of 10 gives "10" followed by that unit.
                textView.context.getString(
                    R.string.smi_file_size_exceeded,
                    "${error.fileSizeLimit}${textView.context.getString(R.string.smi_file_size_megabyte)}"
                )
            }
            is NetworkError.UnsupportedFileTypeError -> {
                textView.context.getString(R.string.smi_file_format_unsupported)
            }
            is NetworkError.ExpectationFailedError -> {
                textView.context.getString(R.string.smi_delivery_status_error_additional_information_required)
            }
            is NetworkError.PreconditionFailedError -> {
                textView.context.getString(R.string.smi_delivery_status_error_unsupportedMediaType)
            }
            else -> {
                // Covers a null error and any subtype not listed above.
                textView.context.getString(R.string.smi_delivery_status_error)
            }
        }

        textView.text = errorMessage
        textView.setTextColor(
            Static.getContextCompatColor(
                textView.context,
                R.color.smi_color_error
            )
        )

        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.smi_icon_failed,
            0,
            0,
            0
        )
        // The bold typeface marks the error; applyStatusStyle resets it to NORMAL when the status
        // later changes.
        textView.setTypeface(null, Typeface.BOLD)
    }

    /**
     * A null text color keeps the current color. The transition path requires the resource to be a
     * TransitionDrawable, and the other path requires a GradientDrawable; otherwise the casts
     * throw.
     */
    private fun applyBubbleStyle(
        textView: TextView,
        textColor: Int?,
        backgroundColor: Int?,
        backgroundRes: Int,
        isTransition: Boolean?
    ) {
        textColor?.let {
            textView.setTextColor(Static.getContextCompatColor(textView.context, it))
        }
        if (isTransition == true) {
            val transitionDrawable = ResourcesCompat.getDrawable(
                textView.resources,
                backgroundRes,
                null
            ) as TransitionDrawable
            textView.background = transitionDrawable
            // Fades from the first layer to the second over MESSAGE_HIGHLIGHT_TRANSITION_DURATION
            // milliseconds.
            transitionDrawable.startTransition(Static.MESSAGE_HIGHLIGHT_TRANSITION_DURATION)
        } else {
            val gradientDrawable =
                ResourcesCompat.getDrawable(
                    textView.resources,
                    backgroundRes,
                    null
                )?.mutate() as GradientDrawable
            // setColor tints this Drawable instance only. Drawables loaded from the same resource
            // share constant state, so mutate() is called first to keep the tint to this one
            // view.
            backgroundColor?.let {
                gradientDrawable.setColor(
                    Static.getContextCompatColor(
                        textView.context,
                        it
                    )
                )
            }
            textView.background = gradientDrawable
        }
    }

    /**
     * Overwrites text, color, start icon and typeface on every call, so error styling left by
     * setNetworkErrorText on a reused view does not linger.
     */
    private fun applyStatusStyle(
        textView: TextView,
        @StringRes textResId: Int,
        @ColorRes textColorResId: Int,
        @DrawableRes drawableResId: Int
    ) {
        textView.text = textView.context.getString(textResId)
        textView.setTextColor(
            Static.getContextCompatColor(
                textView.context,
                textColorResId
            )
        )
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawableResId,
            0,
            0,
            0
        )
        textView.setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Both attributes are required. A null file shows the broken-image or broken-link placeholder,
     * GIFs go straight to Glide, and all other files load as bitmaps. PDFs are first rendered to a
     * bitmap.
     */
    @JvmStatic
    @BindingAdapter(value = ["itemType", "file"], requireAll = true)
    fun loadFile(
        view: ImageView,
        itemType: UIImageItemType,
        file: File?
    ) {
        if (file == null) {
            setBrokenImagePlaceholder(view, itemType)
        } else {
            var pdfBitmap: Bitmap? = null
            // The MIME type is looked up from the file extension only, meaning the text after the
            // last dot of the name; the file's contents are not examined.
            if (MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) == FileAsset.PdfAsset.PdfMimeType.PDF.value) {
                // The screen's density is passed so that the page bitmap is rendered to match the
                // display.
                val density = view.context.resources.displayMetrics.densityDpi
                pdfBitmap = renderPdfBitmap(file, density, view, itemType)
            }
            // This catch sees only exceptions thrown while the request is being built and started;
            // load failures arrive later through onLoadFailed.
            try {
                if (MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) == FileAsset.ImageAsset.ImageMimeType.GIF.value) {
                    // Animated GIFs load into the view itself, capped at screen width, fitted and
                    // then given type-specific rounded corners.
                    Glide.with(view)
                        .load(file)
                        .override(view.resources.displayMetrics.widthPixels)
                        .error(R.drawable.smi_icon_broken_image_placeholder)
                        .transform(FitCenter(), createGranularCorners(itemType, view.context.resources.getDimensionPixelSize(R.dimen.smi_bubble_border_radius).toFloat()))
                        .into(view)
                } else {
                    // Load Bitmap
                    Glide.with(view)
                        .asBitmap()
                        .load(pdfBitmap ?: file)
                        .error(R.drawable.smi_icon_broken_image_placeholder)
                        .into(
                            object : CustomTarget<Bitmap>() {
                                // A failed decode shows the placeholder that matches the item
                                // type.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    setBrokenImagePlaceholder(view, itemType)
                                }

                                // Only logs; the target never set the bitmap on the view itself,
                                // so there is nothing to release.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    logger.log(Level.INFO, "Cleared resource from: ${file.name}")
                                }

                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?
                                ) {
                                    // The bitmap is handed to ImageUtils to size and set for this
                                    // item type rather than being set directly.
                                    ImageUtils.resizeImageForPreview(view, resource, itemType)
                                }
                            }
                        )
                }
            } catch (e: Exception) {
                logger.log(Level.INFO, "Glide failed to load file: ${file.name}")
            }
        }
    }

    /**
     * Rich links get the broken-link icon and every other type the broken-image icon. The drawable
     * is converted to a bitmap and scaled to the view by ImageUtils.
     */
    private fun setBrokenImagePlaceholder(
        view: ImageView,
        itemType: UIImageItemType
    ) {
        val placeholderResId =
            when (itemType) {
                UIImageItemType.RichLink -> R.drawable.smi_icon_broken_link_placeholder
                else -> R.drawable.smi_icon_broken_image_placeholder
            }
        val drawable =
            ResourcesCompat.getDrawable(
                view.resources,
                placeholderResId,
                null
            )
        // If the resource fails to load, the view is left unchanged.
        drawable?.let { ImageUtils.drawableToBitmap(it) }?.let { bitmap ->
            view.setImageBitmap(ImageUtils.scaleBitmap(bitmap, view))
        }
    }

    /**
     * Opens the file read-only, renders through ImageUtils.loadPdfPage and closes the renderer and
     * descriptor. On any exception, it sets the placeholder on the view and also returns it as a
     * bitmap, which loadFile then passes through Glide.
     */
    private fun renderPdfBitmap(
        file: File,
        density: Int,
        view: ImageView,
        itemType: UIImageItemType
    ): Bitmap? {
        try {
            val fileDescriptor: ParcelFileDescriptor =
                ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdfRenderer = PdfRenderer(fileDescriptor)

            // Both the descriptor and the renderer must stay open until rendering is finished, so
            // they are closed only after this call.
            val bitmap = ImageUtils.loadPdfPage(pdfRenderer, density)
            fileDescriptor.close()
            pdfRenderer.close()

            return bitmap
        } catch (e: Exception) {
            val placeholder = ContextCompat.getDrawable(view.context, R.drawable.smi_icon_broken_image_placeholder)
            setBrokenImagePlaceholder(view, itemType)
            return placeholder?.toBitmap()
        }
    }

    /**
     * GranularRoundedCorners takes radii in the order top-left, top-right, bottom-right,
     * bottom-left. Inbound items square the bottom-left corner, outbound items the bottom-right,
     * rich links both bottom corners, input items round all four and the viewer rounds none.
     */
    private fun createGranularCorners(
        itemType: UIImageItemType,
        borderRadius: Float
    ): GranularRoundedCorners {
        // The when is exhaustive without an else, so adding a UIImageItemType forces a branch to
        // be added here.
        return when (itemType) {
            UIImageItemType.InboundAttachment ->
                GranularRoundedCorners(borderRadius, borderRadius, borderRadius, 0F)
            UIImageItemType.OutboundAttachment ->
                GranularRoundedCorners(borderRadius, borderRadius, 0F, borderRadius)
            UIImageItemType.RichLink ->
                GranularRoundedCorners(borderRadius, borderRadius, 0F, 0F)
            UIImageItemType.InputImageItem ->
                GranularRoundedCorners(borderRadius, borderRadius, borderRadius, borderRadius)
            UIImageItemType.AttachmentViewerItem ->
                GranularRoundedCorners(0F, 0F, 0F, 0F)
        }
    }

    /**
     * Supplies the delivery-status string used in outbound accessibility descriptions; statuses
     * not listed yield null.
     */
    private fun getDeliveryStatusTextRes(item: UIConversationEntry): Int? {
        return when (item.status) {
            ConversationEntryStatus.Sending -> R.string.smi_delivery_status_sent
            ConversationEntryStatus.Sent -> R.string.smi_delivery_status_sent
            ConversationEntryStatus.Delivered -> R.string.smi_delivery_status_delivered
            ConversationEntryStatus.Read -> R.string.smi_delivery_status_read
            ConversationEntryStatus.Error -> R.string.smi_delivery_status_error_accessibility
            else -> null
        }
    }

    /**
     * Typing indicators join the participant values with ", ", so two typists give "A, B".
     * Non-message payloads give null, and message content is mapped by its format.
     */
    private fun getEntryText(item: UIConversationEntry, context: Context): String? {
        return when (item) {
            is UIConversationEntry.TypingIndicator ->
                item.participants.values.joinToString(", ")
            else -> when (val payload = item.payload as? MessagePayload) {
                null -> null
                else -> when (val message = payload.abstractMessage.content) {
                    // Static Content
                    is StaticContentFormat.TextFormat ->
                        if (item is UIConversationEntry.MessageSearch) {
                            // Search results trim surrounding whitespace; chat bubbles keep the
                            // text exactly as sent.
                            message.text.trim()
                        } else {
                            message.text
                        }
                    is StaticContentFormat.AttachmentsFormat ->
                        message.text

                    // Inputs
                    is ChoicesFormat.QuickRepliesFormat ->
                        message.text
                    is ChoicesFormat.DisplayableOptionsFormat ->
                        message.text
                    is ChoicesResponseFormat.ChoicesResponseSelectionsFormat ->
                        message.selectedOptions.first().title
                    is FormFormat.InputsFormat ->
                        message.message.title
                    is FormResponseFormat.InputsFormResponseFormat -> {
                        // A submitted form shows the submitting text until its status becomes
                        // Error.
                        when (item.status) {
                            ConversationEntryStatus.Error -> {
                                context.getString(R.string.smi_form_message_result_error)
                            }
                            else -> {
                                context.getString(R.string.smi_form_message_result_submitting)
                            }
                        }
                    }
                    is FormResponseFormat.ResultFormResponseFormat -> {
                        // Result responses show success for records and the error text for an
                        // error result.
                        when (message.result) {
                            is FormResult.FormErrorResult -> {
                                context.getString(R.string.smi_form_message_result_error)
                            }
                            is FormResult.FormRecordsResult -> {
                                context.getString(R.string.smi_form_message_result_success)
                            }
                        }
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * split(" ") breaks on single spaces, so double spaces yield empty words that the filter
     * drops. truncated = "" stops joinTo from appending its default "..." once the limit is
     * reached. For example, "Support  Team Lead" gives "ST", and a blank string gives "".
     */
    fun String.asInitials(limit: Int = 2) = StringBuffer().apply {
        // Split into words, drop empty entries and join the first
        // character of up to `limit` words
        trim().split(" ")
            .filter { it.isNotEmpty() }
            .joinTo(
                buffer = this,
                separator = "",
                limit = limit,
                truncated = ""
            ) { it.first().toString() }
    }.toString() // Build string content

    // Only agent and chatbot roles get an avatar; any other role hides the view
    private fun setAvatarForRole(view: View, role: String?, initials: String) {
        // Roles are compared case-sensitively to the literals "Agent" and "Chatbot"; a null role
        // matches neither. Both child ids must exist in the bound layout.
        val initialsAvatarView = view.findViewById<ConstraintLayout>(R.id.initials_avatar)
        val botAvatarView = view.findViewById<ImageView>(R.id.bot_avatar)

        // Initials are written only for agents, since only the initials avatar shows them.
        if (role == "Agent") {
            val participantChangedInitials = view.findViewById<TextView>(R.id.initials_text)
            participantChangedInitials.text = initials
        }

        initialsAvatarView.isVisible = role == "Agent"
        botAvatarView.isVisible = role == "Chatbot"

        // For a null role or any other role, the whole row is hidden, including its participant
        // text.
        view.isVisible = role == "Agent" || role == "Chatbot"
    }
}

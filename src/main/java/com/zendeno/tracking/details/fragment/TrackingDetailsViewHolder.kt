/*
 * Binds each row type of a parcel-tracking details RecyclerView to its data. Every subclass of the
 * sealed holder inflates one layout in its constructor, looks up and keeps its child views, and
 * exposes a bind that copies one TrackingDetailsAdapterItem into those views and attaches the
 * item's callbacks. Buttons and links report clicks through a shared callback that gets the
 * TrackingAction together with a QuickActionMenuAnchor built from the tapped view at click time.
 * Holders that implement TrackingDetailsDividable give start and end divider insets and decide
 * whether to draw a bottom divider by checking the type of the holder that follows them. Holders
 * are recycled, so several binds set both the "on" and "off" state of a view.
 */
package com.zendeno.tracking.details.fragment

import android.graphics.PorterDuff
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.common.ui.dp2px
import com.melsanor.apputils.common.ui.inflate
import com.melsanor.apputils.recyclerview.ViewHolder
import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.fonts.getClickableHighlightedSpannable
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.common.views.BubbleDrawable
import com.zendeno.common.views.FlatButton
import com.zendeno.common.views.cells.CellInput
import com.zendeno.common.views.cells.CellWithHeaderAbove
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.data.TrackingEventStatus
import com.zendeno.tracking.common.data.getEventIconRes
import com.zendeno.tracking.common.data.getIconRes
import com.zendeno.tracking.common.data.getStatusBackgroundColorRes
import com.zendeno.tracking.common.data.getStatusColorRes
import com.zendeno.tracking.common.data.getTextRes
import com.zendeno.tracking.common.data.hasCode
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.ui.TrackingSubtitle
import com.zendeno.tracking.common.ui.toDisplayString
import com.zendeno.tracking.details.R
import com.zendeno.tracking.details.getDimensionSpannable
import com.zendeno.ui.compose.QuickActionMenuAnchor

/**
 * The class is sealed, so the `is` checks in the divider rules can only match the subclasses
 * declared in this file.
 */
sealed class TrackingDetailsViewHolder(itemView: View) : ViewHolder(itemView) {

    class Dimensions(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_dimensions),
    ) {
        /**
         * View.requireViewById throws as soon as the holder is built if the id is missing from the
         * inflated layout, so a layout mismatch fails at creation rather than at bind.
         */
        private val heightValue: TextView = itemView.requireViewById(R.id.height_value)
        private val widthValue: TextView = itemView.requireViewById(R.id.width_value)
        private val depthValue: TextView = itemView.requireViewById(R.id.depth_value)
        private val weightValue: TextView = itemView.requireViewById(R.id.weight_value)

        /**
         * Each of the four measurements goes through the same getDimensionSpannable conversion
         * with the row's context, so all four values use one display format.
         */
        fun bind(item: TrackingDetailsAdapterItem.Dimensions) {
            heightValue.text = item.item.height.getDimensionSpannable(itemView.context)
            widthValue.text = item.item.width.getDimensionSpannable(itemView.context)
            depthValue.text = item.item.depth.getDimensionSpannable(itemView.context)
            weightValue.text = item.item.weight.getDimensionSpannable(itemView.context)
        }
    }

    /**
     * The theme defaults to DEFAULT. The animation callback is forwarded to the post person view
     * on every bind.
     */
    class PostPerson(
        parent: ViewGroup,
        private val appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT,
        private val onPostPersonAnimationStarted: () -> Unit
    ) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_post_person),
    ) {
        private val postPersonView: PostPersonView = itemView.requireViewById(R.id.post_person)
        private val backgroundView: ImageView = itemView.requireViewById(R.id.post_person_background)

        fun bind(item: TrackingDetailsAdapterItem.PostPerson, hasAnimatedPostPerson: Boolean) {
            // This `when` is an expression with no else branch, so it must cover every theme
            // value, and a new theme value will not compile until it gets a background here.
            // SPRING and SUMMER share one drawable.
            val bgRes = when (appTheme) {
                ZendeNoAppTheme.WINTER -> com.zendeno.tracking.common.R.drawable.ic_postperson_background_christmas
                ZendeNoAppTheme.SPRING -> com.zendeno.tracking.common.R.drawable.ic_postperson_background_spring_and_summer
                ZendeNoAppTheme.SUMMER -> com.zendeno.tracking.common.R.drawable.ic_postperson_background_spring_and_summer
                ZendeNoAppTheme.FALL -> com.zendeno.tracking.common.R.drawable.ic_postperson_background_fall
                ZendeNoAppTheme.DEFAULT -> com.zendeno.tracking.common.R.drawable.ic_postperson_background
            }
            backgroundView.setBackgroundResource(bgRes)

            // Bind item
            postPersonView.appTheme = appTheme
            postPersonView.setPostPersonForItemId(item.itemId.id)
            // The last argument is the negation of the caller's flag. While hasAnimatedPostPerson
            // is false, true is passed; after the caller records the animation, rebinding passes
            // false.
            postPersonView.setBodyMeasurements(item.height.getValueInCm(), item.width.getValueInCm(), item.depth.getValueInCm(), !hasAnimatedPostPerson)
            // The listener is replaced on every bind, so only the callback given to this holder's
            // constructor is called.
            postPersonView.onAnimationStartedListener = { onPostPersonAnimationStarted() }
        }
    }

    class PrimaryButton(
        parent: ViewGroup,
        private val onActionClickedCallback: (TrackingAction, QuickActionMenuAnchor) -> Unit
    ) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_primary_button),
    ) {
        /**
         * The cast requires the root of the inflated layout to be a FlatButton; any other root
         * throws ClassCastException when the holder is built.
         */
        private val button: FlatButton = itemView as FlatButton

        fun bind(item: TrackingDetailsAdapterItem.PrimaryButton) {
            button.setDrawableStart(item.action.getIconRes())
            button.setText(item.action.getTextRes())
            // The anchor is created inside the click lambda, so it reflects the button as it is
            // when tapped rather than when bound.
            button.setOnClickListener { onActionClickedCallback(item.action, QuickActionMenuAnchor.create(button)) }
        }
    }

    /**
     * Behaves like PrimaryButton but inflates a different layout, so it gets its own look for the
     * section button.
     */
    class ExtraSectionButton(
        parent: ViewGroup,
        private val onActionClickedCallback: (TrackingAction, QuickActionMenuAnchor) -> Unit
    ) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_identification_level_section_button),
    ) {
        private val button: FlatButton = itemView as FlatButton

        fun bind(item: TrackingDetailsAdapterItem.ExtraSectionButton) {
            button.setDrawableStart(item.action.getIconRes())
            button.setText(item.action.getTextRes())
            button.setOnClickListener { onActionClickedCallback(item.action, QuickActionMenuAnchor.create(button)) }
        }
    }

    /**
     * Behaves like PrimaryButton but inflates the secondary button layout.
     */
    class SecondaryButton(parent: ViewGroup, private val onActionClickedCallback: (TrackingAction, QuickActionMenuAnchor) -> Unit) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_secondary_button),
    ) {
        private val button: FlatButton = itemView as FlatButton

        fun bind(item: TrackingDetailsAdapterItem.SecondaryButton) {
            button.setDrawableStart(item.action.getIconRes())
            button.setText(item.action.getTextRes())
            button.setOnClickListener { onActionClickedCallback(item.action, QuickActionMenuAnchor.create(button)) }
        }
    }

    /**
     * Shows only a layout and has no bind, so there is nothing to reset when it is recycled.
     */
    class SectionDivider(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_section_divider),
    )

    class DimensionsSectionHeader(parent: ViewGroup) : TrackingDetailsViewHolder(
        itemView = parent.inflate(R.layout.list_item_details_dimensions_section_header),
    )

    class HeaderDivider(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_header_divider),
    )

    class IdentificationSectionWithInfoButton(parent: ViewGroup) : TrackingDetailsViewHolder(
        itemView = parent.inflate(R.layout.list_item_details_section_header_with_button),
    ) {
        private val titleView: TextView = itemView.requireViewById(R.id.title)
        private val infoButton: ImageView = itemView.requireViewById(R.id.info_button)

        fun bind(item: TrackingDetailsAdapterItem.SectionHeaderWithButton) {
            titleView.setText(item.headerId)
            // SRC_IN replaces the icon's colours with the accent colour and keeps only its shape.
            infoButton.setColorFilter(itemView.context.getColor(com.zendeno.common.views.R.color.contentAccent), PorterDuff.Mode.SRC_IN)
            // A click listener is attached only when the item supplies a callback.
            item.buttonClickCallback?.let { callback ->
                infoButton.setOnClickListener { callback.invoke() }
            }
        }
    }

    class InfoCell(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_info_cell),
    ), TrackingDetailsDividable {
        private val cellView = itemView as CellWithHeaderAbove

        /**
         * dp2px turns 16 dp into pixels for the current screen density, so both insets are set
         * once per holder.
         */
        override val dividerInsetStart = itemView.context.resources.dp2px(16f)
        override val dividerInsetEnd = itemView.context.resources.dp2px(16f)

        /**
         * A divider is drawn only when the next row is one of these four types. For the last row,
         * next is null and the result is false.
         */
        override fun shouldShowBottomDivider(next: RecyclerView.ViewHolder?): Boolean {
            return when (next) {
                is InfoCell,
                is EditableInfoCell,
                is ShowMoreLessButton,
                is DorvelixSection -> true
                else -> false
            }
        }

        fun bind(item: TrackingDetailsAdapterItem.InfoCell) {
            // Spreading a one-element array passes labelArgs as the only format argument to
            // getString.
            val title = itemView.context.getString(item.labelRes, *arrayOf(item.labelArgs))
            cellView.title = title
            // A null content shows the shared "unknown value" string instead of an empty body.
            cellView.bodyText = item.content ?: itemView.context.getString(com.zendeno.common.translations.R.string.tracking_details_value_unknown)

            // When a long-click handler exists, the row becomes clickable and focusable and gets a
            // selectable background. Returning true consumes the long press.
            item.onLongClick?.let { listener ->
                itemView.setOnLongClickListener {
                    listener.invoke()
                    true
                }
                itemView.isClickable = true
                itemView.isFocusable = true
                itemView.setBackgroundResource(com.zendeno.common.views.R.drawable.selectable_background_zendeno)
            } ?: run {
                itemView.setOnLongClickListener(null)
                itemView.isClickable = false
                itemView.isFocusable = false
                itemView.setBackgroundResource(com.zendeno.common.views.R.color.backgroundPrimary)
            }

            // The info button is visible exactly when onInfoClick is set. The listener is always
            // attached and uses a safe call, so tapping does nothing if the callback is null.
            cellView.infoButtonVisible = item.onInfoClick != null
            cellView.setOnInfoButtonClick { item.onInfoClick?.invoke() }
        }
    }

    class EditableInfoCell(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_parcel_info_editable),
    ) {
        private val inputCell = itemView as CellInput

        fun bind(item: TrackingDetailsAdapterItem.EditableInfoCell) {
            inputCell.setTitle(item.labelRes)
            // The hint is set only when hintRes is present, after converting it with toInt().
            item.hintRes?.toInt()?.let { inputCell.setHint(it) }

            when {
                !item.content.isNullOrEmpty() -> inputCell.setText(item.content)
                item.defaultValueRes != null -> inputCell.setInputText(item.defaultValueRes)
                else -> inputCell.setText(null)
            }

            // onDataSet fires only when the submitted text differs from item.content. Content "A"
            // submitted as "A" does nothing; submitting null for "A" sends "" because of
            // orEmpty().
            inputCell.onInputSubmitted = {
                if (it != item.content) {
                    item.onDataSet.invoke(it.orEmpty())
                }
            }
        }

        /**
         * Sets the field text directly without rebinding, so the submit callback from the last
         * bind still compares against the old item.content.
         */
        fun updateContent(text: String?) {
            inputCell.setText(text)
        }
    }

    class ItemEvent(parent: ViewGroup, private val onActionClickedCallback: (TrackingAction, QuickActionMenuAnchor) -> Unit) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_item_event),
    ), TrackingDetailsDividable {
        private val iconView: ImageView = itemView.requireViewById(R.id.tracking_details_item_event_icon)
        private val headerView: TextView = itemView.requireViewById(R.id.tracking_details_item_event_header)
        private val descriptionView: TextView = itemView.requireViewById(R.id.tracking_details_item_event_description)
        private val timestampView: TextView = itemView.requireViewById(R.id.tracking_details_item_event_timestamp)
        private val locationView: TextView = itemView.requireViewById(R.id.tracking_details_item_event_location)
        private val actionButtonView: TextView = itemView.requireViewById(R.id.tracking_details_item_event_button)
        private val spacerView: Space = itemView.requireViewById(R.id.tracking_details_item_event_spacer)

        /**
         * The start inset comes from a dimension resource, which lines the divider up with the
         * event text. The end inset is a fixed 16 dp.
         */
        override val dividerInsetStart = itemView.context.resources.getDimension(com.zendeno.tracking.common.R.dimen.tracking_details_event_text_inset)
        override val dividerInsetEnd = itemView.context.resources.dp2px(16f)

        /**
         * Events get dividers only between each other or above the show-more button or the
         * Dorvelix section. For the last row, next is null and the result is false.
         */
        override fun shouldShowBottomDivider(next: RecyclerView.ViewHolder?): Boolean {
            return when (next) {
                is ItemEvent,
                is ShowMoreLessButton,
                is DorvelixSection -> true
                else -> false
            }
        }

        fun bind(item: TrackingDetailsAdapterItem.ItemEvent) {
            val context = itemView.context

            // Icon
            iconView.backgroundTintList = ContextCompat.getColorStateList(context, item.status.getStatusBackgroundColorRes())
            iconView.setImageResource(item.status.getEventIconRes())
            // The tint is applied after setImageResource because setting the image replaces the
            // drawable being tinted.
            iconView.drawable.setTint(ContextCompat.getColor(context, item.status.getStatusColorRes()))

            // Content
            headerView.text = item.header ?: context.getString(com.zendeno.common.translations.R.string.zendeno)
            descriptionView.text = item.description
            timestampView.text = extractEventTimestamp(item.eventTime)
            locationView.text = item.location

            // Action button
            val action = item.action
            // The photo button only appears for attempted deliveries that carry an action.
            // Otherwise the button is hidden, its click handler cleared and the spacer shown.
            if (item.status == TrackingEventStatus.AttemptedDelivery && action != null) {
                // The spacer and the action button swap visibility, so exactly one of them takes
                // the space at a time.
                spacerView.visibility = View.GONE
                actionButtonView.visibility = View.VISIBLE
                actionButtonView.text = context.getString(com.zendeno.common.translations.R.string.general_viewPhoto_action)
                actionButtonView.setOnClickListener {
                    onActionClickedCallback(action, QuickActionMenuAnchor.create(actionButtonView))
                }
            } else {
                spacerView.visibility = View.VISIBLE
                actionButtonView.visibility = View.GONE
                // The click handler is cleared so a recycled row cannot fire the previous item's
                // action.
                actionButtonView.setOnClickListener(null)
            }
        }

        /**
         * Icon geometry is read from the laid-out view, relative to the icon's parent, and is only
         * meaningful after layout.
         */
        fun getIconBottom(): Int = iconView.bottom

        /**
         * The horizontal centre is left plus half the width. For example, left 40 and width 24
         * give 52.0.
         */
        fun getIconCenterX(): Float = iconView.left + (iconView.width / 2f)

        fun getIconTop(): Int = iconView.top
    }

    class ShowMoreLessButton(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_show_more_less_button),
    ) {

        private val button = itemView as FlatButton

        fun bind(item: TrackingDetailsAdapterItem.ShowMoreLessButton) {
            // The `when` over a Boolean covers both values, so the label always matches the
            // current state.
            when (item.isShowingMore) {
                true -> button.setText(com.zendeno.common.translations.R.string.general_showLess_action)
                false -> button.setText(com.zendeno.common.translations.R.string.general_showMore_action)
            }
            // The click only calls the item's callback. Switching the label depends on a later
            // bind with the updated isShowingMore.
            button.setOnClickListener { item.onClickedCallback.invoke() }
        }
    }

    class SettingsButton(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_settings_button),
    ), TrackingDetailsDividable {
        private val iconView = itemView.requireViewById<ImageView>(R.id.icon)
        private val textView = itemView.requireViewById<TextView>(R.id.button_text)

        /**
         * The start inset is 56 dp, wider than the 16 dp used in the other rows, so the divider
         * starts past the icon.
         */
        override val dividerInsetStart: Float = itemView.context.resources.dp2px(56f)
        override val dividerInsetEnd: Float = itemView.context.resources.dp2px(16f)

        override fun shouldShowBottomDivider(next: RecyclerView.ViewHolder?): Boolean {
            // Dividers appear only between consecutive settings buttons.
            return next is SettingsButton
        }

        fun bind(item: TrackingDetailsAdapterItem.SettingsButton) {
            val context = itemView.context
            // One resolved colour is used for both the icon filter and the text, so they always
            // match.
            val color = ContextCompat.getColor(context, item.tintColorRes)

            iconView.setImageResource(item.iconRes)
            iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN)

            textView.setText(item.textRes)
            textView.setTextColor(color)

            // The whole row is the click target, not just the icon or the text.
            itemView.setOnClickListener { item.onClick.invoke() }
        }
    }

    class SectionHeader(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_section_header),
    ) {

        private val textView = itemView as TextView

        fun bind(item: TrackingDetailsAdapterItem.SectionHeader) {
            // headerId is a string resource id and is resolved by setText.
            textView.setText(item.headerId)
        }
    }

    class ExtraInfoDescription(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_extra_info_description),
    ) {
        private val textView = itemView as TextView

        fun bind(item: TrackingDetailsAdapterItem.ExtraInfoDescription) {
            textView.text = item.description
        }
    }

    class ActionDescription(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_action_description),
    ) {
        private val textView = itemView as TextView

        fun bind(item: TrackingDetailsAdapterItem.ActionDescription) {
            textView.text = item.description
        }
    }

    class StatusHeader(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_status_header),
    ) {

        private val statusHeaderView: TextView = itemView.requireViewById(R.id.status_header)
        private val statusDescriptionView: TextView = itemView.requireViewById(R.id.status_description)
        private val statusSubtitleView: TextView = itemView.requireViewById(R.id.status_subtitle)

        fun bind(item: TrackingDetailsAdapterItem.StatusHeader) {
            statusHeaderView.setText(item.statusHeaderRes)
            // Visibility follows the null check, while the text is assigned either way, so a null
            // description also clears the old text.
            statusDescriptionView.visibility = if (item.statusDescription != null) View.VISIBLE else View.GONE
            statusDescriptionView.text = item.statusDescription
            statusSubtitleView.visibility = if (item.statusSubtitle != null) View.VISIBLE else View.GONE
            // The subtitle is turned into display text with the row's context. When it is null,
            // the text becomes null and the view is hidden.
            statusSubtitleView.text = item.statusSubtitle?.toDisplayString(itemView.context)
        }
    }

    class ExtraSection(parent: ViewGroup) : TrackingDetailsViewHolder(
        itemView = parent.inflate(R.layout.list_item_details_identification_level_section),
    ) {
        private val descriptionView: TextView = itemView.requireViewById(R.id.description)
        private val descriptionSubtitleView: TextView = itemView.requireViewById(R.id.description_subtitle)

        fun bind(item: TrackingDetailsAdapterItem.ExtraSection) {
            // The text is set only when descriptionRes is present. Visibility is then decided from
            // whatever text the view holds after this step.
            item.descriptionRes?.let {
                descriptionView.setText(it)
            }
            descriptionView.visibility = if (descriptionView.text.isNotEmpty()) View.VISIBLE else View.GONE

            // The flag is a nullable Boolean compared with true, so null counts as off. This
            // branch covers a Danish sysaLor, or a code marked as shared, and shows the positive
            // check styling.
            if (item.isDkSysaLorEnabled == true &&
                (item.sysaLor.hasDanishSysaLor() || (item.sysaLor.hasCode() && item.sysaLor?.isShared == true))
            ) {
                descriptionView.apply {
                    compoundDrawablePadding = resources.getDimensionPixelSize(com.zendeno.common.views.R.dimen.space_10)
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    setTextColor(context.getColor(com.zendeno.common.views.R.color.contentPositive))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(com.zendeno.common.views.R.drawable.ic_check_circle, 0, 0, 0)
                    // Index 0 of compoundDrawablesRelative is the start drawable, which gets the
                    // same colour as the text.
                    compoundDrawablesRelative[0]?.setTint(context.getColor(com.zendeno.common.views.R.color.contentPositive))
                }
            } else if (item.isDkSysaLorEnabled == true &&
                !item.sysaLor.hasDanishSysaLor() &&
                item.isLevelledUp == true &&
                item.sysaLor?.isShared == false &&
                item.countryCode == ZendeNoCountry.Denmark
            ) {
                descriptionView.apply {
                    compoundDrawablePadding = resources.getDimensionPixelSize(com.zendeno.common.views.R.dimen.space_10)
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    setTextColor(context.getColor(com.zendeno.common.views.R.color.contentWarning))
                    setCompoundDrawablesRelativeWithIntrinsicBounds(com.zendeno.tracking.common.R.drawable.ic_photo_id, 0, 0, 0)
                    compoundDrawablesRelative[0]?.setTint(context.getColor(com.zendeno.common.views.R.color.contentWarning))
                }
            }

            descriptionSubtitleView.text = item.descriptionSubtitle?.toDisplayString(itemView.context)
            // TextView.getText returns an empty text rather than null after null is set, so a null
            // subtitle hides the view.
            descriptionSubtitleView.visibility = if (descriptionSubtitleView.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    class BrandingSection(val parent: ViewGroup) : TrackingDetailsViewHolder(
        itemView = parent.inflate(R.layout.list_item_details_branding),
    ) {
        fun bind(item: TrackingDetailsAdapterItem.BrandingSection) {
            // A new branding helper is built on every bind and runs each handle step in this order
            // over the same itemView and data.
            TrackingDetailsBrandingView(itemView = itemView, data = item.item).apply {
                handleImage()
                handleDivider()
                handleDescription()
                handleWebsiteText()
                handleTitle()
                handleContactUrl()
                handleReturnUrl()
            }
        }
    }

    class GreenDeliverySection(val parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_green_delivery),
    ) {

        private val swanLayout: ConstraintLayout = itemView.requireViewById(R.id.layoutSwan)
        private val swanRightIcon: ImageView = itemView.requireViewById(R.id.iconRight)
        private val swanIcon: ImageView = itemView.requireViewById(R.id.icon)

        private val fossilFreeLayout: ConstraintLayout = itemView.requireViewById(R.id.layoutFossil)
        private val fossilFreeIcon: ImageView = itemView.requireViewById(R.id.iconRightFossilFree)
        private val dividerView: View = itemView.requireViewById(R.id.divider)

        fun bind(item: TrackingDetailsAdapterItem.GreenDeliverySection) {
            val info = item.item

            // Show swan logo
            swanIcon.setImageResource(
                if (ZendeNoLanguage.currentLanguage == ZendeNoLanguage.Swedish) {
                    R.drawable.ic_green_delivery_swan_se
                } else {
                    R.drawable.ic_green_delivery_swan_eng
                }
            )
            swanRightIcon.setOnClickListener { info.swanInfoClicked.invoke() }
            swanLayout.visibility = if (info.showSwan) View.VISIBLE else View.GONE

            // Divider between Nordic Swan and Fossil Free
            dividerView.visibility = if (info.showSwan and info.showFossilFree) View.VISIBLE else View.GONE

            // Show Fossil Free logo
            fossilFreeIcon.setOnClickListener { info.fossilFreeInfoClicked.invoke() }
            fossilFreeLayout.visibility = if (info.showFossilFree) View.VISIBLE else View.GONE
        }
    }

    class InfoBubble(parent: ViewGroup) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_info_bubble),
    ), TrackingDetailsDividable {

        private val bubbleView = itemView as TextView

        override val dividerInsetStart: Float = itemView.context.resources.dp2px(16f)
        override val dividerInsetEnd: Float = itemView.context.resources.dp2px(16f)

        override fun shouldShowBottomDivider(next: RecyclerView.ViewHolder?): Boolean {
            // Every bubble asks for a bottom divider, including when it is the last row.
            return true
        }

        fun bind(item: TrackingDetailsAdapterItem.InfoBubble) {
            // A new BubbleDrawable is created and set as the background on each bind.
            bubbleView.background = BubbleDrawable(itemView.context)
            bubbleView.text = item.text
        }
    }

    class ChatPrivacySection(val parent: ViewGroup, private val onActionClickedCallback: (TrackingAction, QuickActionMenuAnchor) -> Unit) : TrackingDetailsViewHolder(
        parent.inflate(R.layout.list_item_details_chat_privacy),
    ) {
        fun bind(item: TrackingDetailsAdapterItem.ChatPrivacy) {
            // The link view is looked up on each bind rather than stored in a field.
            val textView = itemView.requireViewById<TextView>(R.id.chat_privacy_link)
            val context = itemView.context
            val linkText = context.getString(com.zendeno.common.translations.R.string.support_chatPolicy_action)
            // The link text is inserted as the format argument of the action's text, and the same
            // string is then passed as the part of the text to make clickable.
            val text = context.getString(item.action.getTextRes(), linkText)
            textView.text = getClickableHighlightedSpannable(context, text, linkText) { onActionClickedCallback(item.action, QuickActionMenuAnchor.create(textView)) }
            // A TextView passes taps to clickable spans only when it has a LinkMovementMethod, so
            // without this the link would not respond.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    class DorvelixSection(parent: ViewGroup) : TrackingDetailsViewHolder(
        itemView = parent.inflate(R.layout.list_item_dorvelix),
    ) {
        private val descriptionView: TextView = itemView.requireViewById(R.id.description)
        private val textButtonView: TextView = itemView.requireViewById(R.id.text_button)

        fun bind(item: TrackingDetailsAdapterItem.DorvelixSection) {
            // The raw content is wrapped as BoldTags and converted, and the description is hidden
            // when the result is empty.
            descriptionView.text = TrackingSubtitle.BoldTags(item.content).toDisplayString(itemView.context)
            descriptionView.visibility = if (descriptionView.text.isNotEmpty()) View.VISIBLE else View.GONE
            textButtonView.setText(item.buttonText)
            // onClick is nullable, so a tap on the text button does nothing when the item has no
            // handler.
            textButtonView.setOnClickListener { item.onClick?.invoke() }
        }
    }
}

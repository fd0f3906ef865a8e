/*
 * Defines the RecyclerView view holders for a parcel tracking details list. Each subclass inflates
 * its own layout in its constructor and caches its child views as fields. Its bind method then
 * copies one SectionItem subtype into those views and wires clicks either to lambdas carried by
 * the item or to an actionCallback given at construction, which receives a DetailsAction and a
 * QuickActionMenuAnchor built from the tapped view. Several holders also implement SwipeCallback,
 * giving a swipe threshold, an escape velocity and a canSwipe answer that depends on the type of
 * the other holder. Because holders are recycled, a bind that toggles listeners or visibility sets
 * both states so a row does not keep values from an earlier item.
 */
package tracking.details2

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
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.core.Language
import app.core.SupportedCountry
import app.core.setAsHeading
import app.diffadapter.ItemViewHolder
import app.fonts.buildLinkText
import app.layout.HighlightedText
import app.layout.toCharSequence
import app.tracking.res.R
import app.tracking.res.formatDimension
import app.tracking.res.formatWeight
import app.tracking3.ActionMapper
import app.tracking3.SysaLorMapper
import app.tracking3.DeliveryStatus
import app.tracking3.TrackingStatusMapper2
import app.ui.compose.QuickActionMenuAnchor
import app.ui.dpToPx
import app.ui.inflate
import com.melsanor.apputils.appcompat.ui.getStartDrawable
import com.melsanor.apputils.appcompat.ui.setStartDrawable
import com.zendeno.common.views.BubbleDrawable
import com.zendeno.common.views.FlatButton
import com.zendeno.common.views.cells.CellInput
import com.zendeno.common.views.cells.CellWithHeaderAbove
import com.zendeno.tracking.details.fragment.PostPersonView
import ui.Theme

/**
 * Because the class is sealed, its subclasses are exactly the holders declared inside it, so a
 * when over a DetailsViewHolder can check every case.
 */
sealed class DetailsViewHolder(view: View) : ItemViewHolder(view) {

    class ActionDescriptionViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_action_description)
    ) {

        /**
         * The layout root itself is the TextView, so this cast holds only while that layout's root
         * stays a TextView.
         */
        private val descriptionView = itemView as TextView

        fun bind(item: SectionItem.ActionDescription) {
            descriptionView.text = item.description
        }
    }

    class EditableParcelInfoViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_parcel_info_editable)
    ) {

        /**
         * The inflated root is the CellInput itself, so title, hint, text and the submit listener
         * all go to the same view.
         */
        private val inputCell = itemView as CellInput

        fun bind(item: SectionItem.EditableInfoCell) {
            inputCell.setTitle(item.labelRes)
            item.hintRes?.let { inputCell.setHint(it) }

            // Try to set the current content, if that fails, set the default value if it exists
            if (!item.content.isNullOrEmpty()) {
                inputCell.setText(item.content)
            } else if (item.defaultValueRes != null) {
                // This branch uses setInputText with a resource id, while the other branches use
                // setText with a string or null.
                inputCell.setInputText(item.defaultValueRes)
            } else {
                inputCell.setText(null)
            }

            // The item is told only when the submitted value differs from the bound content. For
            // example, with content "abc", submitting "abc" does nothing and submitting "abd"
            // calls onDataSet("abd").
            inputCell.setOnInputSubmitted { data ->
                if (data != item.content) {
                    item.onDataSet(data)
                }
            }
        }

        /**
         * Replaces only the displayed text. The title, hint and submit listener from the last bind
         * stay as they were.
         */
        fun bindText(data: String) {
            inputCell.setText(data)
        }
    }

    class ExtraInfoDescriptionViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_extra_info_description)
    ) {

        private val descriptionView = itemView as TextView

        /**
         * This holder shows the title of a SectionTitle item, not a separate description field.
         */
        fun bind(item: SectionItem.SectionTitle) {
            descriptionView.text = item.title
        }

    }

    class InfoBubbleViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_info_bubble)
    ), SwipeCallback {

        private val textView = itemView as TextView
        /**
         * Both values are 16dp converted to pixels for the current display density, and they are
         * returned as the swipe threshold and the escape velocity below.
         */
        private val horizontalPadding = itemView.context.resources.dpToPx(16f)
        private val verticalPadding = itemView.context.resources.dpToPx(16f)

        fun bind(item: SectionItem.InfoBubble) {
            // A new BubbleDrawable is created on every bind, so a recycled row never shares a
            // background instance with the row it showed before.
            textView.background = BubbleDrawable(itemView.context)
            textView.text = item.text
        }

        override fun getSwipeThreshold() = horizontalPadding

        override fun getEscapeVelocity() = verticalPadding

        /**
         * Returns true whatever the other holder is.
         */
        override fun canSwipe(viewHolder: RecyclerView.ViewHolder) = true
    }

    class InfoCellViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_info_cell)
    ), SwipeCallback {

        private val cellView = itemView as CellWithHeaderAbove
        private val horizontalPadding = itemView.context.resources.dpToPx(16f)
        private val verticalPadding = itemView.context.resources.dpToPx(16f)

        fun bind(item: SectionItem.InfoCell) {
            // The label resource is formatted with labelArgs through Context.getString.
            cellView.title = itemView.context.getString(item.labelRes, item.labelArgs)
            // Only null falls back to the unknown-value string. An empty content string is shown
            // as empty.
            if (item.content == null) {
                cellView.setBodyText(itemView.context.getString(R.string.tracking_details_value_unknown))
            } else {
                cellView.setBodyText(item.content)
            }

            // With a long-click callback the row becomes clickable and focusable and gets a
            // selectable background. Without one, the listener is removed and all three are reset,
            // so a recycled row stops responding.
            item.onLongClick
                ?.let { onLongClick ->
                    itemView.setOnLongClickListener {
                        onLongClick()
                        // Returning true consumes the long press, so no normal click follows it.
                        true
                    }
                    itemView.isClickable = true
                    itemView.isFocusable = true
                    itemView.setBackgroundResource(R.drawable.selectable_background_zendeno)
                }
                ?: run {
                    itemView.setOnLongClickListener(null)
                    itemView.isClickable = false
                    itemView.isFocusable = false
                    itemView.setBackgroundResource(R.color.backgroundPrimary)
                }

            // The info button is shown only when onInfoClick exists. The listener is always set,
            // but it calls nothing when the callback is null.
            cellView.isInfoButtonVisible = item.onInfoClick != null
            cellView.setOnInfoButtonClick { item.onInfoClick?.invoke() }
        }

        override fun getSwipeThreshold() = horizontalPadding

        override fun getEscapeVelocity() = verticalPadding

        override fun canSwipe(viewHolder: RecyclerView.ViewHolder): Boolean {
            // The result depends only on the other holder's type: info cells, editable cells, the
            // show more/less button and the recipient flex row give true, and any other type gives
            // false.
            return when (viewHolder) {
                is InfoCellViewHolder,
                is EditableParcelInfoViewHolder,
                is ShowMoreLessButtonViewHolder,
                is RecipientFlexViewHolder,
                -> true

                else -> false
            }
        }
    }

    class DimensionsViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_dimensions)
    ) {

        private val heightView: TextView = itemView.findViewById(R.id.height_value)
        private val widthView = itemView.findViewById<TextView>(R.id.width_value)
        private val depthView = itemView.findViewById<TextView>(R.id.depth_value)
        private val weightView = itemView.findViewById<TextView>(R.id.weight_value)

        fun bind(item: SectionItem.Dimensions2) {
            // Height, width and depth go through the same formatDimension function, while weight
            // uses its own formatWeight extension.
            heightView.text = formatDimension(item.item.height, itemView.context)
            widthView.text = formatDimension(item.item.width, itemView.context)
            depthView.text = formatDimension(item.item.depth, itemView.context)
            weightView.text = item.item.weight.formatWeight(itemView.context)
        }
    }

    /**
     * This holder has no bind method; its layout is static.
     */
    class DimensionsSectionHeaderViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_dimensions_section_header)
    )

    class ItemEventViewHolder(
        parent: ViewGroup,
        private val actionCallback: (DetailsAction, QuickActionMenuAnchor) -> Unit
    ) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_item_event)
    ), SwipeCallback {

        private val iconView = itemView.findViewById<ImageView>(R.id.tracking_details_item_event_icon)
        private val headerView = itemView.findViewById<TextView>(R.id.tracking_details_item_event_header)
        private val descriptionView = itemView.findViewById<TextView>(R.id.tracking_details_item_event_description)
        private val timestampView = itemView.findViewById<TextView>(R.id.tracking_details_item_event_timestamp)
        private val locationView = itemView.findViewById<TextView>(R.id.tracking_details_item_event_location)
        private val photoButton = itemView.findViewById<TextView>(R.id.tracking_details_item_event_button)
        private val spacerView = itemView.findViewById<Space>(R.id.tracking_details_item_event_spacer)

        /**
         * The horizontal value comes from a dimension resource in pixels, while the vertical value
         * is 16dp converted to pixels.
         */
        private val horizontalPadding = itemView.context.resources.getDimension(R.dimen.tracking_details_event_text_inset)
        private val verticalPadding = itemView.context.resources.dpToPx(16f)

        fun bind(item: SectionItem.ItemEvent) {
            // The background tint, the icon and the icon tint are all looked up by the same
            // status, so the three always match one DeliveryStatus.
            iconView.backgroundTintList = ContextCompat.getColorStateList(
                itemView.context, TrackingStatusMapper2.getStatusBackground(item.status)
            )
            iconView.setImageResource(TrackingStatusMapper2.getStatusIcon(item.status))
            // This line must follow setImageResource, because iconView.drawable is the drawable
            // that call has just set.
            iconView.drawable.setTint(ContextCompat.getColor(itemView.context, TrackingStatusMapper2.getStatusStyle(item.status)))

            // A missing header falls back to the zendeno string, so the row is never left blank.
            headerView.text = item.header ?: itemView.context.getString(R.string.zendeno)
            descriptionView.text = item.description
            timestampView.text = formatDateTimeDefault(item.eventTime)
            locationView.text = item.location
            // The photo button only appears for attempted deliveries that carry an action.
            // Otherwise the button is hidden, its click handler cleared and the spacer shown.
            if (item.status == DeliveryStatus.AttemptedDelivery && item.action != null) {
                spacerView.isVisible = false
                photoButton.isVisible = true
                photoButton.text = itemView.context.getString(R.string.general_viewPhoto_action)
                // The anchor is built when the button is tapped, from the button's position at
                // that moment.
                photoButton.setOnClickListener {
                    val anchor = QuickActionMenuAnchor.Factory.ofView(photoButton)
                    actionCallback(item.action, anchor)
                }
            } else {
                spacerView.isVisible = true
                photoButton.isVisible = false
                photoButton.setOnClickListener(null)
            }
        }

        /**
         * This getter and the two after it read the icon's layout bounds, which are relative to
         * the icon's parent and hold values only after layout.
         */
        fun getContentBottom() = iconView.bottom

        /**
         * Gives the icon's horizontal midpoint. For example, left 24 and width 32 give 24 + 16 =
         * 40f.
         */
        fun getContentCenterX() = iconView.left + iconView.width / 2f

        fun getContentTop() = iconView.top

        override fun getSwipeThreshold() = horizontalPadding

        override fun getEscapeVelocity() = verticalPadding

        override fun canSwipe(viewHolder: RecyclerView.ViewHolder): Boolean {
            return when (viewHolder) {
                // Swipe event to event
                is ItemEventViewHolder,
                // Swipe event to show more/less button
                is ShowMoreLessButtonViewHolder,
                // Swipe event to recipient flex component
                is RecipientFlexViewHolder,
                -> true

                else -> false
            }
        }
    }

    class SectionHeaderWithButtonViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_section_header_with_button)
    ) {

        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val infoButton = itemView.findViewById<ImageView>(R.id.info_button)

        fun bind(item: SectionItem.SectionHeaderWithButton) {
            titleView.setText(item.headerId)
            val color = itemView.context.getColor(R.color.contentAccent)
            infoButton.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            // When buttonClickCallback is null, this bind sets no listener on the info button.
            item.buttonClickCallback?.let { callback ->
                infoButton.setOnClickListener {
                    callback.invoke()
                }
            }
        }
    }

    class SectionHeaderViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_section_header)
    ) {

        /**
         * The layout root is the TextView that holds the section title.
         */
        private val titleView = itemView as TextView

        fun bind(item: SectionItem.SectionHeader) {
            titleView.setText(item.headerId)
            titleView.setAsHeading()
        }
    }

    class SectionDividerViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_section_divider)
    )

    class HeaderDividerViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_header_divider)
    )

    class PostPersonViewHolder(
        parent: ViewGroup,
        private val appTheme: Theme,
        private val animationStartedCallback: () -> Unit,
    ) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_post_person)
    ) {

        private val postPersonView: PostPersonView = itemView.findViewById(R.id.post_person)
        private val backgroundView = itemView.findViewById<ImageView>(R.id.post_person_background)

        fun bind(item: SectionItem.PostPerson, animationPlayed: Boolean) {
            // The when covers every Theme value, and spring and summer share one background
            // drawable.
            val drawableResId = when (appTheme) {
                Theme.WINTER -> R.drawable.ic_postperson_background_christmas
                Theme.SPRING -> R.drawable.ic_postperson_background_spring_and_summer
                Theme.SUMMER -> R.drawable.ic_postperson_background_spring_and_summer
                Theme.FALL -> R.drawable.ic_postperson_background_fall
                Theme.DEFAULT -> R.drawable.ic_postperson_background
            }

            backgroundView.setBackgroundResource(drawableResId)
            postPersonView.setAppTheme(appTheme)
            postPersonView.setPostPersonForItemId(item.itemId)
            // Each size is converted to centimeters. The last argument is the negation of
            // animationPlayed, so it is true only when the caller reports that the animation has
            // not played yet.
            postPersonView.setBodyMeasurements(
                item.height.toCentimeters(),
                item.width.toCentimeters(),
                item.depth.toCentimeters(),
                !animationPlayed
            )
            // The started callback is registered on every bind, and it forwards to the lambda
            // given when the holder was created.
            postPersonView.setOnAnimationStartedListener {
                animationStartedCallback()
            }
        }
    }

    class SettingsButtonViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_settings_button)
    ), SwipeCallback {

        private val iconView: ImageView = itemView.findViewById(R.id.icon)
        private val buttonText: TextView = itemView.findViewById(R.id.button_text)

        /**
         * These two fields are 56dp and 16dp in pixels, returned below as the swipe threshold and
         * the escape velocity.
         */
        private val minHeight = itemView.context.resources.dpToPx(56f)
        private val padding = itemView.context.resources.dpToPx(16f)

        fun bind(item: SectionItem.SettingsButton) {
            // One color tints both the icon, through an SRC_IN filter, and the label text.
            val iconTint = ContextCompat.getColor(itemView.context, item.tintColorRes)
            iconView.setImageResource(item.iconRes)
            iconView.setColorFilter(iconTint, PorterDuff.Mode.SRC_IN)
            buttonText.setText(item.textRes)
            buttonText.setTextColor(iconTint)
            // The spoken description joins the button label and the button voice-over string with
            // a comma and two spaces.
            buttonText.contentDescription = "${itemView.context.getString(item.textRes)},  ${itemView.context.getString(R.string.general_button_vo)}"
            itemView.setOnClickListener {
                item.onClick()
            }
        }

        override fun getSwipeThreshold() = minHeight

        override fun getEscapeVelocity() = padding

        override fun canSwipe(viewHolder: RecyclerView.ViewHolder): Boolean {
            // Returns true only when the other holder is also a settings button.
            return viewHolder is SettingsButtonViewHolder
        }
    }

    class PrimaryButtonViewHolder(
        parent: ViewGroup,
        private val actionCallback: (DetailsAction, QuickActionMenuAnchor) -> Unit
    ) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_primary_button)
    ) {

        private val actionButton = itemView as FlatButton

        fun bind(item: SectionItem.PrimaryButton) {
            // The icon is looked up twice for the same action. hasAction is true only when that
            // icon is ic_external_link.
            actionButton.setDrawableStart(ActionMapper.getIcon(item.action))
            actionButton.setLabel(
                text = ActionMapper.getLabel(item.action),
                hasAction = ActionMapper.getIcon(item.action) == R.drawable.ic_external_link
            )
            actionButton.setOnClickListener {
                val anchor = QuickActionMenuAnchor.Factory.ofView(actionButton)
                actionCallback(item.action, anchor)
            }
        }
    }

    class SecondaryButtonViewHolder(
        parent: ViewGroup,
        private val actionCallback: (DetailsAction, QuickActionMenuAnchor) -> Unit
    ) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_secondary_button)
    ) {

        private val actionButton = itemView as FlatButton

        fun bind(item: SectionItem.SecondaryButton) {
            // The binding matches the primary button: the same icon lookup, the same external-link
            // rule for hasAction and the callback invoked with an anchor on this button.
            actionButton.setDrawableStart(ActionMapper.getIcon(item.action))
            actionButton.setLabel(
                text = ActionMapper.getLabel(item.action),
                hasAction = ActionMapper.getIcon(item.action) == R.drawable.ic_external_link
            )
            actionButton.setOnClickListener {
                val anchor = QuickActionMenuAnchor.Factory.ofView(actionButton)
                actionCallback(item.action, anchor)
            }
        }
    }

    class ChatPrivacyViewHolder(
        private val parent: ViewGroup,
        private val actionCallback: (DetailsAction, QuickActionMenuAnchor) -> Unit
    ) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_chat_privacy)
    ) {

        fun bind(item: SectionItem.ChatPrivacy) {
            // The link view is looked up again on every bind instead of being cached in a field.
            val linkView = itemView.findViewById<TextView>(R.id.chat_privacy_link)

            val linkArgument = itemView.context.getString(R.string.support_chatPolicy_action)
            // The link phrase is inserted as the format argument of the action's label, so
            // linkText appears inside descriptionText.
            val label = itemView.context.getString(ActionMapper.getLabel(item.action), linkArgument)

            // The trailing lambda reports the action with an anchor built from linkView.
            linkView.text = itemView.context.buildLinkText(
                descriptionText = label,
                linkText = linkArgument
            ) {
                val anchor = QuickActionMenuAnchor.Factory.ofView(linkView)
                actionCallback(item.action, anchor)
            }
            // Without LinkMovementMethod, a TextView does not pass taps to clickable spans in its
            // text.
            linkView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    class RecipientFlexViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_dorvelix)
    ) {

        private val descriptionView = itemView.findViewById<TextView>(R.id.description)
        private val textButton = itemView.findViewById<TextView>(R.id.text_button)

        fun bind(item: SectionItem.DorvelixSection) {
            descriptionView.text = HighlightedText.Plain(item.content).toCharSequence(itemView.context)
            // The description is hidden when the converted content is empty.
            descriptionView.isVisible = descriptionView.text.isNotEmpty()

            textButton.text = item.buttonText
            textButton.setOnClickListener {
                // A null onClick makes the tap do nothing, while the listener itself stays
                // attached.
                item.onClick?.invoke()
            }
        }
    }

    class ShowMoreLessButtonViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_show_more_less_button)
    ) {

        private val button = itemView as FlatButton

        fun bind(item: SectionItem.ShowMoreLessButton) {
            // The label names the next state. When isShowingMore is true the button reads "show
            // less", otherwise "show more".
            button.updateText(
                if (item.isShowingMore) {
                    R.string.general_showLess_action
                } else {
                    R.string.general_showMore_action
                }
            )
            button.setOnClickListener { item.onClickedCallback() }
        }
    }

    class StatusHeaderViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_status_header)
    ) {

        private val headerView = itemView.findViewById<TextView>(R.id.status_header)
        private val descriptionView = itemView.findViewById<TextView>(R.id.status_description)
        private val subtitleView = itemView.findViewById<TextView>(R.id.status_subtitle)

        fun bind(item: SectionItem.StatusHeader) {
            headerView.setText(item.statusHeaderRes)
            // Visibility depends only on null. An empty string leaves the view visible but blank.
            descriptionView.isVisible = item.statusDescription != null
            descriptionView.text = item.statusDescription

            subtitleView.isVisible = item.statusSubtitle != null
            subtitleView.text = item.statusSubtitle?.toCharSequence(itemView.context)
        }
    }

    class BrandingViewHolder(private val parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_branding)
    ) {

        fun bind(item: SectionItem.BrandingSection) {
            // A new InfoCardHolder is created on each bind from itemView and the branding data,
            // and its bind steps run in the order listed.
            InfoCardHolder(itemView, item.item).apply {
                bindImage()
                bindDividerColor()
                bindDescription()
                bindLinks()
                bindName()
                bindContactLink()
                bindReturnLink()
            }
        }
    }

    class GreenDeliveryViewHolder(private val parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_green_delivery)
    ) {

        private val swanLayout = itemView.findViewById<ConstraintLayout>(R.id.layoutSwan)
        private val rightIcon = itemView.findViewById<ImageView>(R.id.iconRight)
        private val icon = itemView.findViewById<ImageView>(R.id.icon)
        private val fossilLayout = itemView.findViewById<ConstraintLayout>(R.id.layoutFossil)
        private val fossilFreeIcon = itemView.findViewById<ImageView>(R.id.iconRightFossilFree)
        private val divider = itemView.findViewById<View>(R.id.divider)

        fun bind(item: SectionItem.GreenDeliverySection) {
            val data = item.item

            // Swedish gets the Swedish swan asset, and every other language gets the English one.
            val drawableRes = when (Language.current()) {
                Language.Swedish -> R.drawable.ic_green_delivery_swan_se
                else -> R.drawable.ic_green_delivery_swan_eng
            }
            icon.setImageResource(drawableRes)

            val moreInfoString = itemView.context.getString(R.string.general_moreInfo_vo)
            val divString = itemView.context.getString(R.string.general_on_vo)
            val svanenString = itemView.context.getString(R.string.sustainability_svanen_label)

            // The spoken description joins the "more info", "on" and Svanen strings with single
            // spaces.
            rightIcon.contentDescription = "$moreInfoString $divString $svanenString"
            rightIcon.setOnClickListener {
                data.swanInfoClicked()
            }
            // The info click listener is attached even when the swan block is hidden, but a hidden
            // view cannot be tapped.
            swanLayout.isVisible = data.showSwan

            // The divider appears only when both blocks are shown. For example, showSwan true and
            // showFossilFree false hide it.
            divider.isVisible = data.showSwan && data.showFossilFree

            val fossilFreeString = itemView.context.getString(R.string.sustainability_fossilFreeDelivery_label)
            fossilFreeIcon.contentDescription = "$moreInfoString $divString $fossilFreeString"
            fossilFreeIcon.setOnClickListener {
                data.fossilFreeInfoClicked()
            }
            fossilLayout.isVisible = data.showFossilFree
        }
    }

    class IdentificationLevelViewHolder(parent: ViewGroup) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_identification_level_section)
    ) {

        private val descriptionView: TextView = itemView.findViewById(R.id.description)
        private val descriptionSubtitleView: TextView = itemView.findViewById(R.id.description_subtitle)

        fun bind(item: SectionItem.ExtraSection) {
            // A null descriptionRes leaves the text as it was, and the visibility check that
            // follows then reads whatever text is current.
            item.descriptionRes?.let { descriptionView.setText(it) }
            descriptionView.isVisible = descriptionView.text.isNotEmpty()

            // The first branch marks a shared or okay collect code with a check icon in the
            // positive color. Both halves require isDkSysaLorEnabled to be exactly true, so a
            // null flag never matches. These styling calls are never undone in this bind, so a
            // recycled row can keep the icon, color and gravity from an earlier item.
            if (item.isDkSysaLorEnabled == true && SysaLorMapper.isOkWithCode(item.sysaLor) ||
                item.isDkSysaLorEnabled == true && SysaLorMapper.isDisplayable(item.sysaLor) && item.sysaLor?.isShared == true) {
                val res = itemView.context.resources
                descriptionView.compoundDrawablePadding = res.getDimensionPixelSize(R.dimen.space_10)
                descriptionView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                val color = itemView.context.getColor(R.color.contentPositive)
                descriptionView.setTextColor(color)
                descriptionView.setStartDrawable(R.drawable.ic_check_circle)
                descriptionView.getStartDrawable()?.setTint(color)
            } else if (item.isDkSysaLorEnabled == true && !SysaLorMapper.isOkWithCode(item.sysaLor)
                && item.isLevelledUp == true && item.sysaLor?.isShared == false
                && item.countryCode == SupportedCountry.Denmark) {
                val res = itemView.context.resources
                descriptionView.compoundDrawablePadding = res.getDimensionPixelSize(R.dimen.space_10)
                descriptionView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
                val color = itemView.context.getColor(R.color.contentWarning)
                descriptionView.setTextColor(color)
                descriptionView.setStartDrawable(R.drawable.ic_photo_id)
                descriptionView.getStartDrawable()?.setTint(color)
            }

            // A null subtitle sets null text, which a TextView shows as empty, so the next line
            // hides the view.
            descriptionSubtitleView.text = item.descriptionSubtitle?.toCharSequence(itemView.context)
            descriptionSubtitleView.isVisible = descriptionSubtitleView.text.isNotEmpty()
        }
    }

    class IdentificationButtonViewHolder(
        parent: ViewGroup,
        private val actionCallback: (DetailsAction, QuickActionMenuAnchor) -> Unit
    ) : DetailsViewHolder(
        parent.inflate(R.layout.list_item_details_identification_level_section_button)
    ) {

        private val actionButton = itemView as FlatButton

        fun bind(item: SectionItem.ExtraSectionButton) {
            // Uses the same icon, label and callback steps as the primary and secondary button
            // holders, with a button inflated from the identification section layout.
            actionButton.setDrawableStart(ActionMapper.getIcon(item.action))
            actionButton.setLabel(
                text = ActionMapper.getLabel(item.action),
                hasAction = ActionMapper.getIcon(item.action) == R.drawable.ic_external_link
            )
            actionButton.setOnClickListener {
                val anchor = QuickActionMenuAnchor.Factory.ofView(actionButton)
                actionCallback(item.action, anchor)
            }
        }
    }
}

/*
 * Describes each kind of row or block that a tracking details screen can show, with one subtype
 * per kind under a sealed root, so a `when` over SectionContent must cover every case. The types
 * only hold values: string, drawable and color resource ids, display text, domain values and click
 * callbacks. They share no state and need no call order. Each leaf class except the three objects
 * at the end writes its own toString, equals and hashCode, comparing and hashing its constructor
 * fields in declaration order. The objects are singletons whose equality is identity.
 */
package tracking.details2

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.core.SupportedCountry
import app.directions2.Dimension
import app.directions2.Weight2
import app.layout.HighlightedText
import app.layout.Severity
import app.layout.StyledText
import app.time.Timestamp
import app.tracking3.SysaLor
import app.tracking3.CustomInvoiceDetails
import app.tracking3.DeliveryStatus
import app.tracking3.TrackingAction
import com.zendeno.common.views.ColorResIds
import com.zendeno.data.ItemId

/**
 * The root has no members of its own, and because it is sealed it cannot be subclassed outside its
 * module. Code that switches over it can rely on the nested classes here, including the nested
 * sealed LabelledSection, as the full set of cases.
 */
sealed class SectionContent {

    /**
     * Only statusHeaderRes is required. The description, subtitle and invoice details may be null,
     * and customInvoiceDetails defaults to null so callers can omit it.
     */
    class StatusHeader(
        @StringRes val statusHeaderRes: Int,
        val statusDescription: String?,
        val statusSubtitle: HighlightedText?,
        val customInvoiceDetails: CustomInvoiceDetails? = null,
    ) : SectionContent() {

        override fun toString(): String {
            return "StatusHeader(statusHeaderRes=$statusHeaderRes, statusDescription=$statusDescription, statusSubtitle=$statusSubtitle, customInvoiceDetails=$customInvoiceDetails)"
        }

        /**
         * Returns true at once for the same instance and false for any other type, including other
         * SectionContent subclasses. It then compares fields with ==, which is null-safe in
         * Kotlin: two nulls are equal, and null against a value is not. The first mismatch returns
         * false, so every field must match for the result to be true.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StatusHeader) return false

            if (statusHeaderRes != other.statusHeaderRes) return false
            if (statusDescription != other.statusDescription) return false
            if (statusSubtitle != other.statusSubtitle) return false
            if (customInvoiceDetails != other.customInvoiceDetails) return false

            return true
        }

        /**
         * Starts from the raw resource id and folds in each later field as 31 * result + h, where
         * a null field adds 0. For example, statusHeaderRes = 2 with all three other fields null
         * gives 62, then 1922, then 59582. Int arithmetic wraps silently on overflow. The fields
         * hashed here must stay the same set as those in equals, so that equal headers hash
         * equally.
         */
        override fun hashCode(): Int {
            var result = statusHeaderRes
            result = 31 * result + (statusDescription?.hashCode() ?: 0)
            result = 31 * result + (statusSubtitle?.hashCode() ?: 0)
            result = 31 * result + (customInvoiceDetails?.hashCode() ?: 0)
            return result
        }


    }

    /**
     * Pairs a label string resource with ready-made description text. Both are non-null, so
     * neither equals nor hashCode needs a null branch.
     */
    class HeavyItem(@StringRes val labelRes: Int, val description: String) : SectionContent() {

        override fun toString(): String {
            return "HeavyItem(labelRes=$labelRes, description=$description)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HeavyItem) return false

            if (labelRes != other.labelRes) return false
            if (description != other.description) return false

            return true
        }

        /**
         * With labelRes = 10 and a description whose hash is h, the result is 31 * 10 + h = 310 +
         * h. Swapping the order of the two steps would change every hash value but not which items
         * are equal.
         */
        override fun hashCode(): Int {
            var result = labelRes
            result = 31 * result + description.hashCode()
            return result
        }

    }

    /**
     * Wraps one piece of text, and equality depends on that text alone.
     */
    class ActionDescription(val description: String) : SectionContent() {

        override fun toString(): String {
            return "ActionDescription(description=$description)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionDescription) return false

            if (description != other.description) return false

            return true
        }

        /**
         * With a single field the hash is just that field's hash, which matches equals comparing
         * only description.
         */
        override fun hashCode(): Int {
            return description.hashCode()
        }

    }
    /**
     * Identified by its string resource id alone, so two headers created in different places with
     * the same textRes are equal.
     */
    class SectionHeader(@StringRes val textRes: Int) : SectionContent() {

        override fun toString(): String {
            return "SectionHeader(textRes=$textRes)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionHeader) return false

            if (textRes != other.textRes) return false

            return true
        }

        override fun hashCode(): Int {
            // Int.hashCode() returns the value itself, so the hash of a header is its textRes.
            return textRes.hashCode()
        }

    }

    /**
     * The callback is nullable, so a header can carry no button action. Equality still counts the
     * callback.
     */
    class SectionHeaderWithButton(
        @StringRes val textRes: Int,
        val buttonClickCallback: (() -> Unit)?
    ) : SectionContent() {

        override fun toString(): String {
            return "SectionHeaderWithButton(textRes=$textRes, buttonClickCallback=$buttonClickCallback)"
        }

        /**
         * Function values use their own equals. A lambda object that does not override equals
         * compares by identity, so two headers built with separately created lambdas are unequal
         * even when the lambda bodies are the same. Two headers that both have a null callback are
         * equal if textRes matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionHeaderWithButton) return false

            if (textRes != other.textRes) return false
            if (buttonClickCallback != other.buttonClickCallback) return false

            return true
        }

        override fun hashCode(): Int {
            var result = textRes
            result = 31 * result + (buttonClickCallback?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * Height, width and depth are required, while weight may be null. All four fields take part in
     * equality, so two rows that differ only in weight are unequal.
     */
    class DimensionsAndWeight(
        val height: Dimension,
        val width: Dimension,
        val depth: Dimension,
        val weight: Weight2?
    ) : SectionContent() {

        override fun toString(): String {
            return "DimensionsAndWeight(height=$height, width=$width, depth=$depth, weight=$weight)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DimensionsAndWeight) return false

            if (height != other.height) return false
            if (width != other.width) return false
            if (depth != other.depth) return false
            if (weight != other.weight) return false

            return true
        }

        /**
         * The non-null dimensions hash directly, and a null weight adds 0 in the last step.
         */
        override fun hashCode(): Int {
            var result = height.hashCode()
            result = 31 * result + width.hashCode()
            result = 31 * result + depth.hashCode()
            result = 31 * result + (weight?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * Holds only an optional weight. Two cells with a null weight are equal, and both hash to 0.
     */
    class WeightCell(val weight: Weight2?) : SectionContent() {

        override fun toString(): String {
            return "WeightCell(weight=$weight)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WeightCell) return false

            if (weight != other.weight) return false

            return true
        }

        override fun hashCode(): Int {
            return weight?.hashCode() ?: 0
        }

    }

    /**
     * Carries the item id together with the three dimensions but no weight. All four fields are
     * non-null and must match for equality, so the same sizes under a different itemId make a
     * different item.
     */
    class PostPerson(val itemId: ItemId, val height: Dimension, val width: Dimension, val depth: Dimension) : SectionContent() {

        override fun toString(): String =
            "PostPerson(itemId=$itemId, height=$height, width=$width, depth=$depth)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PostPerson) return false

            if (itemId != other.itemId) return false
            if (height != other.height) return false
            if (width != other.width) return false
            if (depth != other.depth) return false

            return true
        }

        override fun hashCode(): Int {
            var result = itemId.hashCode()
            result = 31 * result + height.hashCode()
            result = 31 * result + width.hashCode()
            result = 31 * result + depth.hashCode()
            return result
        }

    }

    /**
     * Holds which section the button belongs to, whether that section currently shows more, and
     * the callback to run on click. Flipping isShowingMore yields an unequal item with a different
     * hash.
     */
    class ShowMoreLessButton(
        val sectionType: SectionType,
        val isShowingMore: Boolean,
        val onClickedCallback: () -> Unit
    ) : SectionContent() {

        override fun toString(): String {
            return "ShowMoreLessButton(sectionType=$sectionType, isShowingMore=$isShowingMore, onClickedCallback=$onClickedCallback)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowMoreLessButton) return false

            if (sectionType != other.sectionType) return false
            if (isShowingMore != other.isShowingMore) return false
            // The callback is compared like any function value, so a fresh lambda per build makes
            // otherwise identical buttons unequal.
            if (onClickedCallback != other.onClickedCallback) return false

            return true
        }

        override fun hashCode(): Int {
            // With sectionType hash s, isShowingMore true and callback hash c, the result is 31 *
            // (31 * s + 1) + c. With isShowingMore false, the middle term is 0 instead of 1.
            var result = sectionType.hashCode()
            // Booleans hash as 1 or 0
            result = 31 * result + (if (isShowingMore) 1 else 0)
            result = 31 * result + onClickedCallback.hashCode()
            return result
        }

    }

    /**
     * Wraps a single TrackingAction. Equality and the hash come from the action alone.
     */
    class ChatPrivacySection(val action: TrackingAction) : SectionContent() {

        override fun toString(): String {
            return "ChatPrivacySection(action=$action)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChatPrivacySection) return false

            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            return action.hashCode()
        }

    }

    /**
     * iconRes defaults to null, but onClick, which comes after it, has no default. Because onClick
     * is the last parameter, callers can pass it as a trailing lambda and still leave iconRes at
     * null.
     */
    class DorvelixSection(
        val content: String,
        @StringRes val buttonText: Int,
        @DrawableRes val iconRes: Int? = null,
        val onClick: () -> Unit,
    ) : SectionContent() {

        override fun toString(): String {
            return "DorvelixSection(content=$content, buttonText=$buttonText, iconRes=$iconRes, onClick=$onClick)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DorvelixSection) return false

            if (content != other.content) return false
            if (buttonText != other.buttonText) return false
            if (iconRes != other.iconRes) return false
            if (onClick != other.onClick) return false

            return true
        }

        /**
         * buttonText.hashCode() is the Int itself. A null iconRes adds 0, and onClick adds its own
         * hash, which for a plain lambda is based on identity.
         */
        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + buttonText.hashCode()
            result = 31 * result + (iconRes?.hashCode() ?: 0)
            result = 31 * result + onClick.hashCode()
            return result
        }

    }

    /**
     * All four values are required: text, icon, tint and the click callback. There is no default
     * for any of them.
     */
    class SettingsButton(
        @StringRes val textRes: Int,
        @DrawableRes val iconRes: Int,
        @ColorRes val tintColorRes: Int,
        val onClickedCallback: () -> Unit
    ) : SectionContent() {

        override fun toString(): String {
            return "SettingsButton(textRes=$textRes, iconRes=$iconRes, tintColorRes=$tintColorRes, onClickedCallback=$onClickedCallback)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SettingsButton) return false

            if (textRes != other.textRes) return false
            if (iconRes != other.iconRes) return false
            if (tintColorRes != other.tintColorRes) return false
            if (onClickedCallback != other.onClickedCallback) return false

            return true
        }

        override fun hashCode(): Int {
            // The three resource ids are added as plain Ints, which gives the same value as
            // calling hashCode() on them. Only the callback contributes an object hash.
            var result = textRes
            result = 31 * result + iconRes
            result = 31 * result + tintColorRes
            result = 31 * result + onClickedCallback.hashCode()
            return result
        }

    }

    /**
     * Holds only text. It never equals an InfoStringBubble with the same text, because equals
     * first checks the exact subtype.
     */
    class DifferentSearchStringBubble(val text: String) : SectionContent() {

        override fun toString(): String {
            return "DifferentSearchStringBubble(text=$text)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DifferentSearchStringBubble) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

    }

    /**
     * Same shape as DifferentSearchStringBubble but a separate type, so a `when` can tell the two
     * apart and they never compare equal.
     */
    class InfoStringBubble(val text: String) : SectionContent() {

        override fun toString(): String {
            return "InfoStringBubble(text=$text)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InfoStringBubble) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

    }

    /**
     * PrimaryAction, ExtraSectionButton, SecondaryAction and ChatPrivacySection all wrap one
     * TrackingAction. Each equals rejects the other three types, so the same action placed in two
     * roles gives unequal items, even though their hashes are the same value.
     */
    class PrimaryAction(val action: TrackingAction) : SectionContent() {

        override fun toString(): String {
            return "PrimaryAction(action=$action)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrimaryAction) return false

            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            return action.hashCode()
        }

    }

    class ExtraSectionButton(val action: TrackingAction) : SectionContent() {

        override fun toString(): String {
            return "ExtraSectionButton(action=$action)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExtraSectionButton) return false

            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            return action.hashCode()
        }

    }

    class SecondaryAction(val action: TrackingAction) : SectionContent() {

        override fun toString(): String {
            return "SecondaryAction(action=$action)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SecondaryAction) return false

            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            return action.hashCode()
        }

    }

    /**
     * Most fields are nullable, so a caller can leave out the header, description, flags, country
     * or action. highlightedType and both icon ids are required. There are no defaults, so every
     * argument must be passed.
     */
    class IdentificationSectionInfo(
        @StringRes val descriptionHeaderRes: Int?,
        @StringRes val descriptionRes: Int?,
        val isLevelledUp: Boolean?,
        val sysaLor: SysaLor?,
        val zendeNoCountry: SupportedCountry?,
        val isDkSysaLorEnabled: Boolean?,
        val action: TrackingAction?,
        val highlightedType: Severity,
        @DrawableRes val iconRes: Int,
        @ColorRes val iconTintRes: Int,
    ) : SectionContent() {

        override fun toString(): String {
            return "IdentificationSectionInfo(descriptionHeaderRes=$descriptionHeaderRes, descriptionRes=$descriptionRes, isLevelledUp=$isLevelledUp, sysaLor=$sysaLor, zendeNoCountry=$zendeNoCountry, isDkSysaLorEnabled=$isDkSysaLorEnabled, action=$action, highlightedType=$highlightedType, iconRes=$iconRes, iconTintRes=$iconTintRes)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IdentificationSectionInfo) return false

            if (descriptionHeaderRes != other.descriptionHeaderRes) return false
            if (descriptionRes != other.descriptionRes) return false
            if (isLevelledUp != other.isLevelledUp) return false
            if (sysaLor != other.sysaLor) return false
            if (zendeNoCountry != other.zendeNoCountry) return false
            if (isDkSysaLorEnabled != other.isDkSysaLorEnabled) return false
            if (action != other.action) return false
            if (highlightedType != other.highlightedType) return false
            if (iconRes != other.iconRes) return false
            if (iconTintRes != other.iconTintRes) return false

            return true
        }

        override fun hashCode(): Int {
            // The nullable Boolean fields hash through Boolean.hashCode(), which on the JVM is
            // 1231 for true and 1237 for false. This differs from the 1/0 used in
            // ShowMoreLessButton, but equal objects still hash equally here. A null at any step
            // adds 0, so null and false give different hashes.
            var result = descriptionHeaderRes?.hashCode() ?: 0
            result = 31 * result + (descriptionRes?.hashCode() ?: 0)
            result = 31 * result + (isLevelledUp?.hashCode() ?: 0)
            result = 31 * result + (sysaLor?.hashCode() ?: 0)
            result = 31 * result + (zendeNoCountry?.hashCode() ?: 0)
            result = 31 * result + (isDkSysaLorEnabled?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            result = 31 * result + highlightedType.hashCode()
            result = 31 * result + iconRes.hashCode()
            result = 31 * result + iconTintRes.hashCode()
            return result
        }

    }

    /**
     * Only the first two parameters lack defaults, so ExtraSectionDescription(headerRes, subtitle)
     * is a valid call with the four remaining fields null. Those defaults still take part in
     * equality.
     */
    class ExtraSectionDescription(
        @StringRes val descriptionHeaderRes: Int?,
        val descriptionSubtitle: StyledText?,
        val isLevelledUp: Boolean? = null,
        val sysaLor: SysaLor? = null,
        val zendeNoCountry: SupportedCountry? = null,
        val isDkSysaLorEnabled: Boolean? = null
    ) : SectionContent() {

        override fun toString(): String {
            return "ExtraSectionDescription(descriptionHeaderRes=$descriptionHeaderRes, descriptionSubtitle=$descriptionSubtitle, isLevelledUp=$isLevelledUp, sysaLor=$sysaLor, zendeNoCountry=$zendeNoCountry, isDkSysaLorEnabled=$isDkSysaLorEnabled)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExtraSectionDescription) return false

            if (descriptionHeaderRes != other.descriptionHeaderRes) return false
            if (descriptionSubtitle != other.descriptionSubtitle) return false
            if (isLevelledUp != other.isLevelledUp) return false
            if (sysaLor != other.sysaLor) return false
            if (zendeNoCountry != other.zendeNoCountry) return false
            if (isDkSysaLorEnabled != other.isDkSysaLorEnabled) return false

            return true
        }

        /**
         * Every field is nullable, so an instance with all six set to null hashes to 0.
         */
        override fun hashCode(): Int {
            var result = descriptionHeaderRes?.hashCode() ?: 0
            result = 31 * result + (descriptionSubtitle?.hashCode() ?: 0)
            result = 31 * result + (isLevelledUp?.hashCode() ?: 0)
            result = 31 * result + (sysaLor?.hashCode() ?: 0)
            result = 31 * result + (zendeNoCountry?.hashCode() ?: 0)
            result = 31 * result + (isDkSysaLorEnabled?.hashCode() ?: 0)
            return result
        }

    }

    /**
     * A nested sealed group for rows built around a label resource with optional format arguments.
     * A `when` over LabelledSection alone is exhaustive with Info, Edit and Plain.
     */
    sealed class LabelledSection : SectionContent() {
        /**
         * iconColorRes defaults to ColorResIds.contentAccent rather than null.
         * onInfoClickedCallback is nullable but has no default, so callers must pass it, even as
         * null.
         */
        class Info(
            @StringRes val labelRes: Int,
            val labelArgs: List<Any>? = null,
            @DrawableRes val iconRes: Int? = null,
            @ColorRes val iconColorRes: Int = ColorResIds.contentAccent,
            @StringRes val buttonLabelRes: Int? = null,
            val content: String,
            val subtitle: HighlightedText? = null,
            val onInfoClickedCallback: (() -> Unit)?,
        ) : LabelledSection() {

            override fun toString(): String {
                return "Info(labelRes=$labelRes, labelArgs=$labelArgs, iconRes=$iconRes, iconColorRes=$iconColorRes, buttonLabelRes=$buttonLabelRes, content=$content, subtitle=$subtitle, onInfoClickedCallback=$onInfoClickedCallback)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Info) return false

                if (labelRes != other.labelRes) return false
                // labelArgs compares with List equals: the same size and equal elements in the
                // same order. A null list and an empty list are unequal.
                if (labelArgs != other.labelArgs) return false
                if (iconRes != other.iconRes) return false
                if (iconColorRes != other.iconColorRes) return false
                if (buttonLabelRes != other.buttonLabelRes) return false
                if (content != other.content) return false
                if (subtitle != other.subtitle) return false
                if (onInfoClickedCallback != other.onInfoClickedCallback) return false

                return true
            }

            override fun hashCode(): Int {
                var result = labelRes
                result = 31 * result + (labelArgs?.hashCode() ?: 0)
                result = 31 * result + (iconRes?.hashCode() ?: 0)
                result = 31 * result + iconColorRes.hashCode()
                // For an Int, `?: 0` gives the same number as `?.hashCode() ?: 0`, so
                // buttonLabelRes hashes the same way as iconRes on the line above, just written
                // differently.
                result = 31 * result + (buttonLabelRes ?: 0)
                result = 31 * result + content.hashCode()
                result = 31 * result + (subtitle?.hashCode() ?: 0)
                result = 31 * result + (onInfoClickedCallback?.hashCode() ?: 0)
                return result
            }

        }

        /**
         * content may be null while onValueChanged is required and takes a String. The optional
         * hint and default value resources default to null.
         */
        class Edit(
            @StringRes val labelRes: Int,
            val labelArgs: List<Any>? = null,
            @StringRes val hintRes: Int? = null,
            val defaultValueRes: Int? = null,
            val content: String?,
            val onValueChanged: (String) -> Unit,
        ) : LabelledSection() {

            override fun toString(): String {
                return "Edit(labelRes=$labelRes, labelArgs=$labelArgs, hintRes=$hintRes, defaultValueRes=$defaultValueRes, content=$content, onValueChanged=$onValueChanged)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Edit) return false

                if (labelRes != other.labelRes) return false
                if (labelArgs != other.labelArgs) return false
                if (hintRes != other.hintRes) return false
                if (defaultValueRes != other.defaultValueRes) return false
                if (content != other.content) return false
                if (onValueChanged != other.onValueChanged) return false

                return true
            }

            /**
             * The nullable Int ids hintRes and defaultValueRes add their raw value or 0. The
             * callback adds its object hash, so a new lambda changes the result.
             */
            override fun hashCode(): Int {
                var result = labelRes
                result = 31 * result + (labelArgs?.hashCode() ?: 0)
                result = 31 * result + (hintRes ?: 0)
                result = 31 * result + (defaultValueRes ?: 0)
                result = 31 * result + (content?.hashCode() ?: 0)
                result = 31 * result + onValueChanged.hashCode()
                return result
            }

        }

        /**
         * Besides labelRes, Plain can carry a separate label String. It also has an optional
         * long-click callback that defaults to null, and content may be null.
         */
        class Plain(
            @StringRes val labelRes: Int,
            val labelArgs: List<Any>? = null,
            @DrawableRes val iconRes: Int? = null,
            val content: String?,
            val label: String? = null,
            val onLongClickCallback: (() -> Unit)? = null,
        ) : LabelledSection() {

            override fun toString(): String {
                return "Plain(labelRes=$labelRes, labelArgs=$labelArgs, iconRes=$iconRes, content=$content, label=$label, onLongClickCallback=$onLongClickCallback)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Plain) return false

                if (labelRes != other.labelRes) return false
                if (labelArgs != other.labelArgs) return false
                if (iconRes != other.iconRes) return false
                if (content != other.content) return false
                if (label != other.label) return false
                if (onLongClickCallback != other.onLongClickCallback) return false

                return true
            }

            /**
             * Each of the five fields after labelRes is nullable, so a Plain with only labelRes
             * set hashes to labelRes * 31^5, with Int overflow wrapping the value.
             */
            override fun hashCode(): Int {
                var result = labelRes
                result = 31 * result + (labelArgs?.hashCode() ?: 0)
                result = 31 * result + (iconRes?.hashCode() ?: 0)
                result = 31 * result + (content?.hashCode() ?: 0)
                result = 31 * result + (label?.hashCode() ?: 0)
                result = 31 * result + (onLongClickCallback?.hashCode() ?: 0)
                return result
            }

        }

    }

    /**
     * Only itemId and id are required. The image, color, link, name, description and utm fields
     * are nullable Strings, held as given with no parsing here.
     */
    class BrandingSectionInfo(
        val itemId: ItemId,
        val imageDarkUrl: String?,
        val imageLightUrl: String?,
        val icon: String?,
        val colorDarkHex: String?,
        val colorLightHex: String?,
        val contactUrl: String?,
        val returnUrl: String?,
        val websiteUrl: String?,
        val websiteName: String?,
        val name: String?,
        val description: String?,
        val utm: String?,
        val id: String
    ) : SectionContent() {
        override fun toString(): String {
            return "BrandingSectionInfo(itemId=$itemId, imageDarkUrl=$imageDarkUrl, imageLightUrl=$imageLightUrl, icon=$icon, colorDarkHex=$colorDarkHex, colorLightHex=$colorLightHex, contactUrl=$contactUrl, returnUrl=$returnUrl, websiteUrl=$websiteUrl, websiteName=$websiteName, name=$name, description=$description, utm=$utm, id=$id)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BrandingSectionInfo) return false

            if (itemId != other.itemId) return false
            if (imageDarkUrl != other.imageDarkUrl) return false
            if (imageLightUrl != other.imageLightUrl) return false
            if (icon != other.icon) return false
            if (colorDarkHex != other.colorDarkHex) return false
            if (colorLightHex != other.colorLightHex) return false
            if (contactUrl != other.contactUrl) return false
            if (returnUrl != other.returnUrl) return false
            if (websiteUrl != other.websiteUrl) return false
            if (websiteName != other.websiteName) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (utm != other.utm) return false
            if (id != other.id) return false

            return true
        }

        /**
         * Folds all fourteen fields in declaration order. Any added field needs a step here and a
         * check in equals, or equal instances could hash differently.
         */
        override fun hashCode(): Int {
            var result = itemId.hashCode()
            result = 31 * result + (imageDarkUrl?.hashCode() ?: 0)
            result = 31 * result + (imageLightUrl?.hashCode() ?: 0)
            result = 31 * result + (icon?.hashCode() ?: 0)
            result = 31 * result + (colorDarkHex?.hashCode() ?: 0)
            result = 31 * result + (colorLightHex?.hashCode() ?: 0)
            result = 31 * result + (contactUrl?.hashCode() ?: 0)
            result = 31 * result + (returnUrl?.hashCode() ?: 0)
            result = 31 * result + (websiteUrl?.hashCode() ?: 0)
            result = 31 * result + (websiteName?.hashCode() ?: 0)
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (utm?.hashCode() ?: 0)
            result = 31 * result + id.hashCode()
            return result
        }
    }

    /**
     * Both flags and both callbacks are required. Each callback must be supplied even when its
     * flag is false, and both callbacks take part in equality.
     */
    class GreenDeliverySectionInfo(
        val showSwan: Boolean,
        val showFossilFree: Boolean,
        val swanInfoClicked: () -> Unit,
        val fossilFreeInfoClicked: () -> Unit
    ) : SectionContent() {

        override fun toString(): String {
            return "GreenDeliverySectionInfo(showSwan=$showSwan, showFossilFree=$showFossilFree, swanInfoClicked=$swanInfoClicked, fossilFreeInfoClicked=$fossilFreeInfoClicked)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GreenDeliverySectionInfo) return false

            if (showSwan != other.showSwan) return false
            if (showFossilFree != other.showFossilFree) return false
            if (swanInfoClicked != other.swanInfoClicked) return false
            if (fossilFreeInfoClicked != other.fossilFreeInfoClicked) return false

            return true
        }

        override fun hashCode(): Int {
            // Booleans hash as 1 or 0
            var result = if (showSwan) 1 else 0
            result = 31 * result + (if (showFossilFree) 1 else 0)
            result = 31 * result + swanInfoClicked.hashCode()
            result = 31 * result + fossilFreeInfoClicked.hashCode()
            return result
        }

    }

    /**
     * eventTime and status are required, while location, header, description and action may be
     * null.
     */
    class ItemEvent(
        val eventTime: Timestamp,
        val status: DeliveryStatus,
        val location: String?,
        val header: String?,
        val description: String?,
        val action: TrackingAction?,
    ) : SectionContent() {
        override fun toString(): String {
            return "ItemEvent(eventTime=$eventTime, status=$status, location=$location, header=$header, description=$description, action=$action)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemEvent) return false

            if (eventTime != other.eventTime) return false
            if (status != other.status) return false
            if (location != other.location) return false
            if (header != other.header) return false
            if (description != other.description) return false
            if (action != other.action) return false

            return true
        }

        /**
         * Starts from the event time's hash, so events that differ only in time still get
         * different hashes in most cases.
         */
        override fun hashCode(): Int {
            var result = eventTime.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (header?.hashCode() ?: 0)
            result = 31 * result + (description?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Field-less singletons for Spacer, Divider and Placeholder. Each has one instance, so
     * equality is identity, and equals, hashCode and toString come from Any.
     */
    object Spacer : SectionContent()
    object Divider : SectionContent()
    object Placeholder : SectionContent()
}

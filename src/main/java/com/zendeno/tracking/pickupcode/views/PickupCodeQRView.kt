/*
 * Shows one item's pickup QR code on a card and sets the card's texts, visibilities and buttons
 * from a PickupCode.QR. bind first works out several flags (Cleveron box, two BankID flows, manual
 * or no identification, box delivery) and then uses them for the share button, shown code,
 * identification texts, tutorial button, identify button, QR image, title margin and tooltip tag.
 * The title margin is read from visibilities set earlier in bind, so it must stay after them.
 * Clicks on the identify button go through handleIdentifyClick. That method sends the user to the
 * permission callback, a BankID dialog or activity, or the Navigator's TelriTra intent.
 */
package com.zendeno.tracking.pickupcode.views

import app.analytics2.BankIdCollectAnalytics
import com.zendeno.common.analytics.SysaLorAnalyticsType
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.analytics.SysaLorAnalyticsLocation
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.zendeno.sysalor.flow.SysaLorType as CollectLocationType
import com.zendeno.Navigator
import com.zendeno.sysalor.flow.SysaLorActivity
import com.zendeno.common.fonts.highlightPrimary
import com.zendeno.common.fonts.highlightWithColor
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DimenIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.common.views.FlatButtonPlateless
import com.zendeno.data.ItemId
import com.zendeno.tutorial.cleveron.CleveronTutorialActivity
import com.zendeno.TrackingDirection
import com.zendeno.isBankIdInstalled
import com.zendeno.showBankIDNotInstalledDialog
import app.pickupcode.viewbinding.PickupCodeIdentifyBinding
import pickupcode.R
import com.zendeno.ui.compose.qrcode.QrCodeRenderer
import com.zendeno.jsoncache.remoteconfig.courierIsAllowed
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.zendeno.tracking.common.data.SysaLorStatus
import com.zendeno.tracking.common.data.CleveronData
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.hasCode
import com.zendeno.tracking.common.data.hasSwedishSysaLor
import com.zendeno.tracking.common.data.hasDanishSysaLor
import com.zendeno.tracking.common.data.isNotOkStatus
import com.zendeno.common.translations.R.string as StringIds
import com.zendeno.tutorial.cleveron.CleveronTutorialType
import app.ui.dpToPxRounded

/**
 * AndroidEntryPoint with the Hilt_PickupCodeQRView base lets Hilt fill the injected navigator
 * field.
 */
@AndroidEntryPoint
class PickupCodeQRView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_PickupCodeQRView(context, attrs, defStyleAttr) {

    /**
     * inflate with this as root attaches the layout to the card, and the binding wraps the
     * attached views.
     */
    private val binding: PickupCodeIdentifyBinding = PickupCodeIdentifyBinding.bind(
        inflate(context, R.layout.view_pickup_code_qr, this)
    )

    /**
     * Read only in the Danish branch of handleIdentifyClick.
     */
    @Inject
    lateinit var navigator: Navigator

    init {
        // Set once here rather than in bind, so the card background does not change between bind
        // calls.
        setBackgroundResource(R.drawable.bg_pickup_card)
    }

    /**
     * Every view whose visibility this method touches gets it set on each path, so calling bind
     * again replaces all visibility choices from the previous call.
     */
    fun bind(
        codeInfo: PickupCode.QR,
        onShareButtonClick: (() -> Unit),
        onChangePermissionCallback: (ItemId, CollectLocationType) -> Unit,
        position: Int
    ) {
        // A null cleveronData counts as not at Cleveron, because null == true is false.
        val isCleveronBox = codeInfo.cleveronData?.isAtCleveron == true
        val isCleveronPinCodeBox = codeInfo.cleveronData is CleveronData.DkPinCode
        // Example: eligible, no Swedish SysaLor, cleveronData BankId, at Cleveron with an outgoing
        // QR code gives false. The last clause rules out that case.
        val isBankIdDeliveryPointFlow = codeInfo.isEligibleForBankId && !codeInfo.sysaLor.hasSwedishSysaLor() &&
            (codeInfo.cleveronData == null || codeInfo.cleveronData == CleveronData.BankId) &&
            !(isCleveronBox && codeInfo.hasOutgoingQrCode)
        // This flag needs hasSwedishSysaLor true and the one above needs it false, so at most one
        // of the two is true.
        val isBankIdDeliveryPointFlow2 = codeInfo.isEligibleForBankId && codeInfo.sysaLor.hasSwedishSysaLor()
        val isManualOrNoIdentification =
            codeInfo.cleveronData == CleveronData.ManualId ||
                codeInfo.cleveronData == CleveronData.NoId
        // A Cleveron box counts as box delivery only outside the BankID delivery-point flow, while
        // a retail JalleVan placement always counts.
        val isBoxDelivery = (isCleveronBox && !isBankIdDeliveryPointFlow) || codeInfo.isPlacedInRetailJalleVan

        binding.trackingName.text = codeInfo.trackingName
        // only show share button for standard items
        binding.share.isVisible =
            !codeInfo.isAtBox &&
            !codeInfo.isGenericJalleVan &&
            codeInfo.identificationLevel.courierIsAllowed &&
            !(codeInfo.sysaLor.status != SysaLorStatus.Ok && codeInfo.sysaLor.status != SysaLorStatus.Null) &&
            codeInfo.isSharingEnabled
        // Spoken label is the share string and the button string joined by one space.
        binding.share.contentDescription =
            context.getString(StringIds.app_chooser_share) + " " + context.getString(StringIds.general_button_vo)
        binding.share.setOnClickListener {
            onShareButtonClick.invoke()
        }
        binding.aviCode.text =
            when {
                // The item id is shown only when every condition holds. For example, a Danish
                // SysaLor with isDkSysaLorEnabledAndAvailable true shows codeInfo.code instead.
                !codeInfo.sysaLor.hasSwedishSysaLor() && !isCleveronPinCodeBox && !codeInfo.sysaLor.isNotOkStatus() &&
                    !codeInfo.isGenericJalleVan &&
                    (!codeInfo.sysaLor.hasDanishSysaLor() || !codeInfo.isDkSysaLorEnabledAndAvailable) -> codeInfo.itemId.id
                else -> codeInfo.code
            }
        // Branch order sets precedence: at-box wins over Denmark, Denmark over Swedish SysaLor,
        // then outgoing service point, then the default ID-level text.
        if (codeInfo.isAtBox) {
            binding.idLevel.isVisible = false
            binding.identifiedWith.isVisible = false
        } else if (codeInfo.isDenmark) {
            // In Denmark without TelriTra availability, both identification texts are hidden.
            if (!codeInfo.isDkSysaLorEnabledAndAvailable) {
                binding.idLevel.isGone = true
                binding.identifiedWith.isGone = true
            } else if ((!codeInfo.sysaLor.hasDanishSysaLor() &&
                    (!codeInfo.sysaLor.hasCode() || codeInfo.identificationLevel == IdentificationLevel.ID_LEVEL_2)) ||
                codeInfo.code != codeInfo.sysaLor.code
            ) {
                // ID level text
                if (codeInfo.isLevelledUp && !codeInfo.sysaLor.hasDanishSysaLor()) {
                    // Reached when there is no Danish SysaLor and either no code or ID_LEVEL_2, or
                    // when the shown code differs from the SysaLor code. A levelled-up item with
                    // no Danish SysaLor gets its title in the warning colour.
                    binding.idLevel.isVisible = true
                    binding.identifiedWith.isGone = true
                    val text = codeInfo.identificationLevelTitle + " " + codeInfo.identificationLevelDesc
                    binding.idLevel.text = highlightWithColor(
                        context,
                        text,
                        codeInfo.identificationLevelTitle,
                        ColorResIds.contentWarning
                    )
                } else {
                    binding.idLevel.isVisible = true
                    binding.identifiedWith.isGone = true
                    val text = codeInfo.identificationLevelTitle + " " + codeInfo.identificationLevelDesc
                    binding.idLevel.text = highlightPrimary(
                        context,
                        text,
                        codeInfo.identificationLevelTitle
                    )
                }
            } else {
                // Danish SysaLor whose code matches: shows the identified label with a check icon
                // at the start.
                binding.idLevel.isGone = true
                binding.identifiedWith.isVisible = true
                binding.identifiedWith.text = context.getString(StringIds.general_identifiedWithTelriTra_label)
                binding.identifiedWith.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableIds.ic_check_circle, 0, 0, 0)
                // Index 0 of the relative drawables is the start icon set just above. The safe
                // call skips tinting if it is absent.
                binding.identifiedWith.compoundDrawablesRelative[0]?.setTint(context.getColor(ColorResIds.contentPositive))
                binding.identifiedWith.compoundDrawablePadding =
                    context.resources.getDimensionPixelSize(DimenIds.space_10)
            }
        } else if (codeInfo.sysaLor.hasSwedishSysaLor()) {
            binding.idLevel.isVisible = false
            binding.identifiedWith.isVisible = true
        } else if (codeInfo.sendingTypeIsSendFromServicePoint && codeInfo.direction == TrackingDirection.Outgoing) {
            // Outgoing items sent from a service point show printing instructions in place of the
            // identification level.
            binding.identifiedWith.isVisible = false
            binding.idLevel.isVisible = true
            binding.idLevel.text = context.getString(StringIds.digitalSlip_printingInstructionsServicePoint_text)
        } else {
            // ID level text
            binding.idLevel.isVisible = true
            binding.identifiedWith.isVisible = false
            // Title and description are joined by a space, and only the title part is highlighted.
            val text = codeInfo.identificationLevelTitle + " " + codeInfo.identificationLevelDesc
            binding.idLevel.text = highlightPrimary(
                context,
                text,
                codeInfo.identificationLevelTitle
            )
        }
        binding.trackingName.gravity = if (isCleveronBox) Gravity.CENTER_HORIZONTAL else Gravity.START
        binding.cleveronTutorialButton.isVisible = isCleveronBox
        binding.cleveronTutorialButton.setOnClickListener {
            // Worked out at click time from the captured codeInfo. Precedence: Danish pin code,
            // then Swedish SysaLor, then NoId, else photo ID.
            val cleveronType = when {
                codeInfo.cleveronData is CleveronData.DkPinCode -> CleveronTutorialType.Dk // Dk is a PinCode format
                codeInfo.sysaLor.hasSwedishSysaLor() -> CleveronTutorialType.SeSysaLor
                codeInfo.cleveronData == CleveronData.NoId -> CleveronTutorialType.SeNoIdRequired
                else -> CleveronTutorialType.SePhotoId
            }
            context.startActivity(
                CleveronTutorialActivity.newIntent(
                    context,
                    cleveronType,
                    codeInfo.streetAddress ?: ""
                )
            )
        }
        binding.boldTitle.text = codeInfo.boldTitle
        // Visible for box deliveries except manual or no identification, and always when the item
        // is at a box.
        binding.boldTitle.isVisible = (isBoxDelivery && !isManualOrNoIdentification) || codeInfo.isAtBox
        // Visible for either BankID flow, or for an owned Danish item that is not levelled up and
        // whose status is UserNotVerified.
        binding.identifyButton.isVisible = isBankIdDeliveryPointFlow ||
            isBankIdDeliveryPointFlow2 ||
            (codeInfo.isDkSysaLorEnabledAndAvailable &&
                !codeInfo.isLevelledUp &&
                codeInfo.isOwnedByUser &&
                codeInfo.sysaLor.status == SysaLorStatus.UserNotVerified)
        // The icon and text below use the same precedence: BankID flow first, then the Danish
        // TelriTra case, then change permission. Both must be kept in step with each other.
        binding.identifyButton.setDrawableStart(
            when {
                isBankIdDeliveryPointFlow -> DrawableIds.ic_bankid
                codeInfo.isDkSysaLorEnabledAndAvailable && !codeInfo.isLevelledUp && codeInfo.isOwnedByUser -> DrawableIds.ic_shield_check
                else -> DrawableIds.ic_edit
            }
        )
        when {
            isBankIdDeliveryPointFlow -> binding.identifyButton.setText(StringIds.bankid_identify)
            codeInfo.isDkSysaLorEnabledAndAvailable && !codeInfo.isLevelledUp && codeInfo.isOwnedByUser -> binding.identifyButton.setText(
                StringIds.general_identifyTelriTra_action
            )
            else -> binding.identifyButton.setText(StringIds.bankid_change_pickup_permission)
        }
        binding.identifyButton.setOnClickListener {
            // isBankIdDeliveryPointFlow2 fills the isUserOwnedParcel parameter, so an eligible
            // item with Swedish SysaLor goes straight to the permission callback.
            handleIdentifyClick(codeInfo, isBankIdDeliveryPointFlow2, onChangePermissionCallback, isBankIdDeliveryPointFlow, binding.identifyButton)
        }
        // The QR always encodes codeInfo.code, even when the text above shows the item id.
        binding.codeDrawable.setContent {
            QrCodeRenderer(dataToEncode = codeInfo.code)
        }

        // Example: with identifiedWith, idLevel and identifyButton all hidden, the title gets a
        // 24dp bottom margin, otherwise 0.
        val pickupCodeBoldTitleLayoutParams = (binding.boldTitle.layoutParams as ConstraintLayout.LayoutParams)
        pickupCodeBoldTitleLayoutParams.bottomMargin =
            if (binding.identifiedWith.isVisible ||
                binding.idLevel.isVisible ||
                binding.identifyButton.isVisible
            ) {
                0
            } else {
                context.resources.dpToPxRounded(24f)
            }

        // Assigned back so the view picks up the changed margin.
        binding.boldTitle.layoutParams = pickupCodeBoldTitleLayoutParams

        // Posted to the share button's message queue, so the tag is set after bind returns rather
        // than during it.
        binding.share.post {
            setTooltipTag(position)
        }
    }

    /**
     * Checks run in a fixed order and each one returns: permission callback, missing BankID app,
     * BankID activity, then the Danish TelriTra screen. If none applies, the click does nothing.
     */
    private fun handleIdentifyClick(
        codeInfo: PickupCode.QR,
        isUserOwnedParcel: Boolean,
        onChangePermissionCallback: (ItemId, CollectLocationType) -> Unit,
        isBankIdFlow: Boolean,
        tqrIdentifyButton: FlatButtonPlateless,
    ) {
        // Same precedence as the collect location type below. An item that is both home delivery
        // and at a box is logged as Home.
        val deliveryAnalyticsType = when {
            codeInfo.isHomeDeliverySysaLor -> SysaLorAnalyticsType.Home
            codeInfo.isPlacedInRetailJalleVan -> SysaLorAnalyticsType.ParcelCabinet
            codeInfo.isAtBox -> SysaLorAnalyticsType.BigBox
            else -> SysaLorAnalyticsType.DeliveryPoint
        }
        if (isUserOwnedParcel) {
            // Only the permission callback runs on this path. No analytics are logged and no
            // activity is started here.
            onChangePermissionCallback.invoke(
                codeInfo.itemId,
                when {
                    codeInfo.isHomeDeliverySysaLor -> CollectLocationType.Home
                    codeInfo.isPlacedInRetailJalleVan -> CollectLocationType.ParcelCabinet
                    codeInfo.isAtBox -> CollectLocationType.BigBox
                    else -> CollectLocationType.DeliveryPoint
                }
            )
            return
        }
        // The missing app is logged as a failure with recreate true, then a dialog is shown
        // instead of starting the flow.
        if (isBankIdFlow && !isBankIdInstalled(tqrIdentifyButton.context)) {
            BankIdCollectAnalytics.logCreateFailureNotInstalled(
                itemId = codeInfo.itemId.id,
                recreate = true,
                type = deliveryAnalyticsType
            )
            tqrIdentifyButton.context.showBankIDNotInstalledDialog()
            return
        }
        if (isBankIdFlow) {
            BankIdCollectAnalytics.logCreate(
                location = SysaLorAnalyticsLocation.DigitalSlip,
                itemId = codeInfo.itemId.id,
                type = deliveryAnalyticsType
            )
            // Cleared before the SysaLor activity starts for this item.
            BankIdCollectAnalytics.setRecreateText(false)
            tqrIdentifyButton.context.startActivity(
                SysaLorActivity.createIntent(
                    tqrIdentifyButton.context,
                    codeInfo.itemId
                )
            )
            return
        }
        // Opens the Navigator's TelriTra screen, tagged with SysaLor as the level-up origin.
        if (codeInfo.isDkSysaLorEnabledAndAvailable) {
            tqrIdentifyButton.context.startActivity(
                navigator.telriTraIntent(
                    tqrIdentifyButton.context,
                    ProfileAnalytics.LevelUpOrigin.SysaLor
                )
            )
        }
    }

    /**
     * Example: position 3 gives the tag "tooltip_3".
     */
    private fun setTooltipTag(position: Int) {
        // Tag marks this card's share button by its position
        binding.share.tag = "tooltip_$position"
    }
}

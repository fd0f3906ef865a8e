/*
 * Turns an outgoing QR code into the title, subtitle and tracking actions shown for a return. Each
 * function except the title first requires a non-null qrCode and otherwise yields null or an empty
 * list. The title is the exception: it picks the labelless text for a LABELLESS type even when
 * qrCode is null. In every function a LABELLESS type is checked before the plain QR-code path. All
 * texts are read from the translation resources through the passed Context.
 */
package com.zendeno.tracking.common.data

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.data.ReturnCodeType
import com.zendeno.tracking.common.ui.TrackingSubtitle

/**
 * A LABELLESS return always gets its title, even without a code; any other type gets a title only
 * when qrCode is present, and otherwise null.
 */
fun OutgoingQrCode.qrCodeReturnDescriptionTitle(context: Context): String? {
    return when {
        returnCodeType == ReturnCodeType.LABELLESS -> context.getString(R.string.returns_labelless_print_at_service_point_single_title)
        qrCode != null -> context.getString(R.string.tracking_qr_code_return_title)
        else -> null
    }
}

/**
 * The recipient name falls back from customRecipientName to consigneeName, and the result is null
 * whenever qrCode is null.
 */
fun OutgoingQrCode.qrCodeDescriptionSubtitle(
    context: Context,
    customRecipientName: String?,
    consigneeName: String?,
    isMultiItemShipment: Boolean,
    appRedesignEnabled: Boolean,
): TrackingSubtitle.BoldTags? {
        if (qrCode != null) {
            // A LABELLESS code returns early with the labelless text, so the multi-item and
            // redesign flags never affect it; a fixed literal stands in when both names are null.
            if (returnCodeType == ReturnCodeType.LABELLESS) {
                return TrackingSubtitle.BoldTags(
                    context.getString(
                        R.string.returns_labelless_print_at_service_point_single_text,
                        customRecipientName ?: consigneeName ?: "Okänd"
                    )
                )
            }
            val newRecipientName = customRecipientName ?: consigneeName
            // The result of this expression is not used; the subtitle is built below
            TrackingSubtitle.BoldTags(
                if(newRecipientName == null) {
                    context.getString(R.string.returns_unkownPrintAtServicePoint_text)
                } else {
                    context.getString(R.string.returns_printAtServicePointSingle_text, newRecipientName)
                }
            )
        }
        // Example: a non-LABELLESS code with customRecipientName null, consigneeName present, and
        // both flags true picks the plural text, because the multi-item check comes first. If both
        // names are null, the unknown-recipient text is used and neither flag matters.
        return when {
            qrCode != null -> {
                val newRecipientName = customRecipientName ?: consigneeName
                TrackingSubtitle.BoldTags(
                    if(newRecipientName == null) {
                        context.getString(R.string.returns_unkownPrintAtServicePoint_text)
                    } else {
                        context.getString(
                            when {
                                isMultiItemShipment -> R.string.returns_printAtServicePointPlural_text
                                appRedesignEnabled -> R.string.returns_printAtServicePointSingle_text_rd
                                else -> R.string.returns_printAtServicePointSingle_text
                            },
                            newRecipientName
                        )
                    }
                )
            }
            else -> null
        }
}

/**
 * Yields at most one action. LABELLESS maps to ReturnOptions before printAtHomeEnabled is
 * consulted, so a labelless code never produces PrintShippingLabel.
 */
fun OutgoingQrCode.qrCodeReturnAction(
    printAtHomeEnabled: Boolean
): List<TrackingAction> {
    return when {
        qrCode != null -> listOf(
            when {
                returnCodeType == ReturnCodeType.LABELLESS -> TrackingAction.ReturnOptions
                printAtHomeEnabled -> TrackingAction.PrintShippingLabel
                else -> TrackingAction.ShowOutgoingQrCode
            }
        )
        else -> emptyList()
    }
}

/**
 * Uses the same null and LABELLESS gating as qrCodeReturnAction, but chooses which how-it-works
 * explanation to offer.
 */
fun OutgoingQrCode.qrCodeReturnHowItWorksAction(): List<TrackingAction> {
    return when {
        qrCode != null -> listOf(
            when {
                returnCodeType == ReturnCodeType.LABELLESS -> TrackingAction.LabellessReturnHowItWorks
                else -> TrackingAction.QrCodeReturnHowItWorks
            }
        )
        else -> emptyList()
    }
}

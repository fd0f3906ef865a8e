package com.zendeno.flex.network

import org.threeten.bp.OffsetDateTime
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.errors.MessageChannel

/**
 * Parcelize generates the parcel code, so every property type, including OffsetDateTime and
 * MessageChannel, must itself be parcelable.
 */
@Parcelize
data class FlexObject(
    val isAuthorizedTree: Boolean,
    val deliveryInstructions: List<DeliveryInstruction>,
    val pendingDeliveryInstruction: DeliveryInstruction?,
    val latestSelection: DeliveryInstruction?,
    val returnDate: OffsetDateTime?,
    val fallbackUrl: Uri?,
    val availablePaymentMethods: List<MessageChannel>
) : Parcelable

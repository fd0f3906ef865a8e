package com.zendeno.flex.network

import org.threeten.bp.OffsetDateTime as DateValue
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.errors.MessageChannel

/**
 * Parcelize generates the parcel code, so every property type, including DateValue and
 * MessageChannel, must itself be parcelable.
 */
@Parcelize
data class FlexObject(
    val isAuthorizedTree: Boolean,
    val deliveryInstructions: List<DeliveryInstruction>,
    val pendingDeliveryInstruction: DeliveryInstruction?,
    val latestSelection: DeliveryInstruction?,
    val returnDate: DateValue?,
    val fallbackUrl: Uri?,
    val availablePaymentMethods: List<MessageChannel>
) : Parcelable

@file:JvmName("DeliveryTypeKt")

package com.zendeno.data

import android.content.Context
import com.zendeno.common.translations.R

/**
 * The [DeliveryType] whose key is this string; null for a null or unknown key.
 */
fun String?.getDeliveryType(): DeliveryType? = DeliveryType.values().find { it.key == this }

private val servicePointDeliveryTypes = listOf(
    DeliveryType.ServicePoint,
    DeliveryType.CompanyCenter,
    DeliveryType.Store,
)

fun DeliveryType.isServicePointDeliveryTypes() = this in servicePointDeliveryTypes

/**
 * The coarse delivery label used in the profile statistics: home, service point, or mailbox.
 */
fun DeliveryType.getDeliveryTypeStatisticsString(context: Context): String = context.getString(
    when (this) {
        DeliveryType.Mailbox,
        DeliveryType.MailboxWithScan,
        DeliveryType.MailboxElseOutside -> R.string.deliver_to_mailbox_or_servicepoint

        DeliveryType.HomeWithContact,
        DeliveryType.HomeElseReturn,
        DeliveryType.HomeElseServicePoint,
        DeliveryType.HomeElseMailOffice,
        DeliveryType.HomeElseLUK,
        DeliveryType.Home,
        DeliveryType.HomeDorvelixElseServicePoint -> R.string.deliver_to_home

        DeliveryType.CompanyCenter,
        DeliveryType.ServicePoint,
        DeliveryType.Store -> R.string.deliver_to_service_point
    }
)

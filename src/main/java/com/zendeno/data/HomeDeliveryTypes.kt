package com.zendeno.data

/**
 * Delivery types that end at the recipient's door: plain home delivery and the home deliveries
 * with a fallback (service point, mail office, return, LUK) when nobody is home.
 */
private val homeDeliveryTypes = listOf(
    DeliveryType.Home,
    DeliveryType.HomeWithContact,
    DeliveryType.HomeElseServicePoint,
    DeliveryType.HomeDorvelixElseServicePoint,
    DeliveryType.HomeElseMailOffice,
    DeliveryType.HomeElseReturn,
    DeliveryType.HomeElseLUK,
)

fun DeliveryType.isHomeDeliveryTypes() = this in homeDeliveryTypes

/** Delivery types that end in the recipient's mailbox, with or without a fallback or a scan. */
private val mailboxDeliveryTypes = listOf(
    DeliveryType.Mailbox,
    DeliveryType.MailboxElseOutside,
    DeliveryType.MailboxWithScan,
)

fun DeliveryType.isMailboxDeliveryTypes() = this in mailboxDeliveryTypes

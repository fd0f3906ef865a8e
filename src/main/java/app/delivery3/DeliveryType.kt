package app.delivery3

/**
 * The delivery type of this layer is the one of com.zendeno.data, which carries the stable key.
 */
typealias DeliveryType = com.zendeno.data.DeliveryType

/** Types delivered to the recipient's door, with or without a fallback. */
val homeDeliveryTypes: Set<DeliveryType> = setOf(
    DeliveryType.Home,
    DeliveryType.HomeWithContact,
    DeliveryType.HomeElseServicePoint,
    DeliveryType.HomeDorvelixElseServicePoint,
    DeliveryType.HomeElseMailOffice,
    DeliveryType.HomeElseReturn,
    DeliveryType.HomeElseLUK,
)

/** Types delivered to the recipient's mailbox. */
val mailboxDeliveryTypes: Set<DeliveryType> = setOf(
    DeliveryType.Mailbox,
    DeliveryType.MailboxWithScan,
    DeliveryType.MailboxElseOutside,
)

/** Types the recipient collects at a pickup place. */
val servicePointDeliveryTypes: Set<DeliveryType> = setOf(
    DeliveryType.ServicePoint,
    DeliveryType.CompanyCenter,
    DeliveryType.Store,
)

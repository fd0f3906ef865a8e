/*
 * Reads the tracking details of one shipment item, and the consignee contact flags of one
 * shipment, from the SQLite database behind a SqlDriver. Each public entry point builds a Query.
 * The Query's execute runs a fixed SELECT with one bound id, and its row mapper reads cursor
 * columns by position, decodes typed values through adapters held by ParcelDatabase and passes
 * them to a caller-supplied mapper. Item queries register in itemQueries and contact queries in
 * shipmentQueries, so code that notifies those lists lets their listeners re-query. The column
 * positions in each mapper must stay in step with the order of the matching SELECT list.
 */
package app.data.queries

import android.net.Uri
import app.delivery2.ApiResultCode
import app.delivery2.AuthorizationState
import app.delivery2.CodeType
import app.delivery2.DeliveryMethod
import app.delivery2.HandoverStatus
import app.delivery2.IdentificationRequirement
import app.delivery2.OptionalRequirement
import app.delivery2.ParcelSize
import app.delivery2.PaymentStatus
import app.delivery2.SelectionMode
import app.delivery2.ServicePointType
import app.delivery2.ShipmentDirection
import app.delivery3.DeliveryType
import app.di.Direction
import app.pickup3.ContactInfo
import app.pickup3.SelectDetailsItem
import app.pickup3.TrackingQueries
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import datetime.DateValue
import datetime.Timestamp
import remoteconfig.ProofType

/**
 * Holds the driver for running statements and the ParcelDatabase for its column adapters; the
 * inner query classes use both. Through TransacterImpl it also offers transactions on the same
 * driver.
 */
internal class TrackingDetailsQueries(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), TrackingQueries {
    /**
     * Registry of live item-detail queries; each ItemDetailsQuery passes this list to its Query
     * superclass. It is a copy-on-write list, so queries can be added or removed while another
     * thread iterates it for notification.
     */
    val itemQueries: MutableList<Query<*>> = copyOnWriteList()
    /**
     * Registry of live consignee-contact queries, used the same way as itemQueries but kept
     * separate. Notifying one list does not re-run queries held in the other.
     */
    val shipmentQueries: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Fulfils TrackingQueries by building the item query with a mapper that turns each row into a
     * SelectDetailsItem. No statement runs until the returned Query is executed.
     */
    override fun itemDetails(itemId: ItemId): Query<SelectDetailsItem> {
        // The lambda receives all 135 decoded columns in SELECT order and passes them straight to
        // the SelectDetailsItem constructor in the same order. Because every argument is
        // positional, adding, removing or reordering a column means changing this list, the
        // constructor and createItemDetails together. Otherwise values of the same type, such as
        // two Strings, end up in each other's fields without any compile error.
        return createItemDetails(itemId) { itemId_, shipmentId, estimatedTimeOfArrival, itemStatus, returnDate,
                statusHeader, statusBody, acceptorName, weightValue, weightUnit, lengthValue, lengthUnit,
                heightValue, heightUnit, widthValue, widthUnit, bookedDeliveryDateFrom, bookedDeliveryDateTo,
                hasHadHomeDelivery, identificationLevel, isDeliveryImageAvailable, isDeviationImageAvailable,
                isPlacedInRetailJalleVan, outgoingQrCode, returnCodeType, cuReference, swanEco, fossilBO,
                internalEventId, eventTime, eventCode, eventStatus, eventDescription, eventLocationName,
                eventLocationId, eventCountryCode, eventLocationCity, serviceCode, serviceName, consigneeName,
                consignorName, consignorCountryCode, consigneeCity, consignorCity, consigneeCountryCode,
                consignorPostalCode, consigneePostalCode, consigneeEmailExists, consigneePhoneNumberExists,
                isEligibleForHomeDeliverySysaLor, shipmentStatus, deliveryDestination, publicTimeOfArrival,
                deliveryType, shipmentCuReference, shipmentRetailReference, dateAdded, searchString, direction,
                customName, customRecipientName, customSenderName, isArchived, hasBeenAutoArchived,
                hasSubmittedFeedback, manuallyMarkedAsDelivered, jallevanCode, sysaLor, sysaLorStatus,
                isShared, cleveronIdentification, cleveronPinCode, sydaTixToken, sydaTixLockerName,
                sydaTixKeyStatus, jalleVanAccessCodeDataCode, jalleVanAccessCodeDataLockType, boxToken,
                consumedToken, customsState, invoicePostingDate, paymentExpiryDate, currency, totalCost,
                customsCost, handlingFee, timeSlotFrom, timeSlotTo, flexReturnDate, flexSelectionMode,
                fallbackUrl, flexDistributionPointId, flexDistributionPointCountryCode, flexDistributionPointName,
                flexDistributionPointType, flexDistributionPointDeliveryType, unsupportedModeOfDelivery,
                flexDriverInstruction, flexProofOfDeliveryRequired, flexContactEmail, flexContactMobile,
                flexLocality, flexAttendedLocality, flexAttendedLocalityHighlighted,
                flexUnattendedLocalityHighlighted, flexAccessCode, flexTexts, flexCanModifyMessageToDriver,
                flexHeavyItem, jalraVexSelectionMode, pickupFromSenderTimeSlotFrom,
                pickupFromSenderTimeSlotTo, cancellationLink, jalraVexProofOfDeliveryRequired,
                jalraVexAccessCode, jalraVexLocality, relocateServicePointName, relocationTimeStamp,
                otherItemIdInShipment, unsupportedFlexModeOfDeliveryLanguage,
                localizedUnsupportedFlexModeOfDelivery, additionalServiceCode, additionalServiceName,
                subscriptionKey, sydaTixReservationTimeStamp, sydaTixReservationExpiryTimeStamp,
                sydaTixReservationBoxName, sydaTixReservationBoxSize, sydaTixReservationLocationId,
                sydaTixReservationLocationCountryCode, sydaTixReservationStatus, sydaTixReservationMode,
                hasIdentifiedWithPhotoId, hasPrintedAtServicePoint, hasPrintedAtHome ->
            SelectDetailsItem(
                itemId_, shipmentId, estimatedTimeOfArrival, itemStatus, returnDate, statusHeader, statusBody,
                acceptorName, weightValue, weightUnit, lengthValue, lengthUnit, heightValue, heightUnit,
                widthValue, widthUnit, bookedDeliveryDateFrom, bookedDeliveryDateTo, hasHadHomeDelivery,
                identificationLevel, isDeliveryImageAvailable, isDeviationImageAvailable, isPlacedInRetailJalleVan,
                outgoingQrCode, returnCodeType, cuReference, swanEco, fossilBO, internalEventId, eventTime,
                eventCode, eventStatus, eventDescription, eventLocationName, eventLocationId, eventCountryCode,
                eventLocationCity, serviceCode, serviceName, consigneeName, consignorName, consignorCountryCode,
                consigneeCity, consignorCity, consigneeCountryCode, consignorPostalCode, consigneePostalCode,
                consigneeEmailExists, consigneePhoneNumberExists, isEligibleForHomeDeliverySysaLor,
                shipmentStatus, deliveryDestination, publicTimeOfArrival, deliveryType, shipmentCuReference,
                shipmentRetailReference, dateAdded, searchString, direction, customName, customRecipientName,
                customSenderName, isArchived, hasBeenAutoArchived, hasSubmittedFeedback, manuallyMarkedAsDelivered,
                jallevanCode, sysaLor, sysaLorStatus, isShared, cleveronIdentification, cleveronPinCode,
                sydaTixToken, sydaTixLockerName, sydaTixKeyStatus, jalleVanAccessCodeDataCode,
                jalleVanAccessCodeDataLockType, boxToken, consumedToken, customsState, invoicePostingDate,
                paymentExpiryDate, currency, totalCost, customsCost, handlingFee, timeSlotFrom, timeSlotTo,
                flexReturnDate, flexSelectionMode, fallbackUrl, flexDistributionPointId,
                flexDistributionPointCountryCode, flexDistributionPointName, flexDistributionPointType,
                flexDistributionPointDeliveryType, unsupportedModeOfDelivery, flexDriverInstruction,
                flexProofOfDeliveryRequired, flexContactEmail, flexContactMobile, flexLocality,
                flexAttendedLocality, flexAttendedLocalityHighlighted, flexUnattendedLocalityHighlighted,
                flexAccessCode, flexTexts, flexCanModifyMessageToDriver, flexHeavyItem, jalraVexSelectionMode,
                pickupFromSenderTimeSlotFrom, pickupFromSenderTimeSlotTo, cancellationLink,
                jalraVexProofOfDeliveryRequired, jalraVexAccessCode, jalraVexLocality,
                relocateServicePointName, relocationTimeStamp, otherItemIdInShipment,
                unsupportedFlexModeOfDeliveryLanguage, localizedUnsupportedFlexModeOfDelivery,
                additionalServiceCode, additionalServiceName, subscriptionKey, sydaTixReservationTimeStamp,
                sydaTixReservationExpiryTimeStamp, sydaTixReservationBoxName, sydaTixReservationBoxSize,
                sydaTixReservationLocationId, sydaTixReservationLocationCountryCode, sydaTixReservationStatus,
                sydaTixReservationMode, hasIdentifiedWithPhotoId, hasPrintedAtServicePoint, hasPrintedAtHome
            )
        }
    }

    /**
     * Builds a Query of ContactInfo for one shipment. It returns the two Shipment flags that say
     * whether a phone number and an email exist for the consignee.
     */
    override fun consigneeContactInfoExists(shipmentId: ShipmentId): Query<ContactInfo> {
        // The constructor reference works as the mapper because ContactInfo takes exactly the two
        // Booleans in the same order (phone, then email) that createConsigneeContactInfo passes.
        return createConsigneeContactInfo(shipmentId, ::ContactInfo)
    }

    /**
     * Generic form of the contact-flag query, so a caller can map the two flags to any non-null
     * type T. The mapper takes the phone flag first and the email flag second, which matches the
     * order of the SELECT columns.
     */
    fun <T : Any> createConsigneeContactInfo(
        shipmentId: ShipmentId,
        mapper: (consigneePhoneNumberExists: Boolean, consigneeEmailExists: Boolean) -> T,
    ): Query<T> {
        // The lambda runs once per returned row. Because shipmentId is the lookup key, a missing
        // shipment gives zero rows, so the mapper never runs.
        return ConsigneeContactInfoQuery(shipmentId) { cursor ->
            val consigneePhoneNumberExists = cursor.getLong(0)!! == 1L

            // Same rule as the phone flag. This is column 1 because the SELECT lists
            // consigneeEmailExists second.
            val consigneeEmailExists = cursor.getLong(1)!! == 1L

            // The flags are passed positionally, phone before email, so swapping the mapper's
            // parameter order would swap the meaning without a compile error.
            mapper(consigneePhoneNumberExists, consigneeEmailExists)
        }
    }

    /**
     * Generic builder behind itemDetails. It takes the item to look up and a mapper with one
     * parameter per SELECT column. Parameter nullability follows the decoding rules below: a
     * parameter is non-null only where the column is read with !! or is a plain Boolean flag.
     */
    fun <T : Any> createItemDetails(
        itemId: ItemId,
        mapper: (
            itemId: ItemId,
            shipmentId: ShipmentId,
            estimatedTimeOfArrival: Timestamp?,
            itemStatus: String?,
            returnDate: Timestamp?,
            statusHeader: String?,
            statusBody: String?,
            acceptorName: String?,
            weightValue: Double?,
            weightUnit: String?,
            lengthValue: Double?,
            lengthUnit: String?,
            heightValue: Double?,
            heightUnit: String?,
            widthValue: Double?,
            widthUnit: String?,
            bookedDeliveryDateFrom: Timestamp?,
            bookedDeliveryDateTo: Timestamp?,
            hasHadHomeDelivery: Boolean,
            identificationLevel: ProofType,
            isDeliveryImageAvailable: Boolean,
            isDeviationImageAvailable: Boolean,
            isPlacedInRetailJalleVan: Boolean,
            outgoingQrCode: String?,
            returnCodeType: Long?,
            cuReference: String?,
            swanEco: Boolean,
            fossilBO: Boolean,
            internalEventId: Long?,
            eventTime: Timestamp?,
            eventCode: String?,
            eventStatus: String?,
            eventDescription: String?,
            eventLocationName: String?,
            eventLocationId: String?,
            eventCountryCode: String?,
            eventLocationCity: String?,
            serviceCode: String?,
            serviceName: String?,
            consigneeName: String?,
            consignorName: String?,
            consignorCountryCode: String?,
            consigneeCity: String?,
            consignorCity: String?,
            consigneeCountryCode: String?,
            consignorPostalCode: String?,
            consigneePostalCode: String?,
            consigneeEmailExists: Boolean,
            consigneePhoneNumberExists: Boolean,
            isEligibleForHomeDeliverySysaLor: Boolean,
            shipmentStatus: String?,
            deliveryDestination: String?,
            publicTimeOfArrival: Timestamp?,
            deliveryType: DeliveryType?,
            shipmentCuReference: String?,
            shipmentRetailReference: String?,
            dateAdded: Timestamp,
            searchString: String,
            direction: Direction,
            customName: String?,
            customRecipientName: String?,
            customSenderName: String?,
            isArchived: Boolean,
            hasBeenAutoArchived: Boolean,
            hasSubmittedFeedback: Boolean,
            manuallyMarkedAsDelivered: Boolean,
            jallevanCode: String?,
            sysaLor: String?,
            sysaLorStatus: ApiResultCode?,
            isShared: Boolean?,
            cleveronIdentification: IdentificationRequirement?,
            cleveronPinCode: String?,
            sydaTixToken: String?,
            sydaTixLockerName: String?,
            sydaTixKeyStatus: AuthorizationState?,
            jalleVanAccessCodeDataCode: String?,
            jalleVanAccessCodeDataLockType: CodeType?,
            boxToken: String?,
            consumedToken: String?,
            customsState: PaymentStatus?,
            invoicePostingDate: Timestamp?,
            paymentExpiryDate: Timestamp?,
            currency: String?,
            totalCost: String?,
            customsCost: String?,
            handlingFee: String?,
            timeSlotFrom: DateValue?,
            timeSlotTo: DateValue?,
            flexReturnDate: DateValue?,
            flexSelectionMode: OptionalRequirement?,
            fallbackUrl: Uri?,
            flexDistributionPointId: String?,
            flexDistributionPointCountryCode: String?,
            flexDistributionPointName: String?,
            flexDistributionPointType: ServicePointType?,
            flexDistributionPointDeliveryType: DeliveryMethod?,
            unsupportedModeOfDelivery: String?,
            flexDriverInstruction: String?,
            flexProofOfDeliveryRequired: Boolean?,
            flexContactEmail: String?,
            flexContactMobile: String?,
            flexLocality: String?,
            flexAttendedLocality: String?,
            flexAttendedLocalityHighlighted: String?,
            flexUnattendedLocalityHighlighted: String?,
            flexAccessCode: String?,
            flexTexts: List<*>?,
            flexCanModifyMessageToDriver: Boolean?,
            flexHeavyItem: String?,
            jalraVexSelectionMode: SelectionMode?,
            pickupFromSenderTimeSlotFrom: Timestamp?,
            pickupFromSenderTimeSlotTo: Timestamp?,
            cancellationLink: Uri?,
            jalraVexProofOfDeliveryRequired: Boolean?,
            jalraVexAccessCode: String?,
            jalraVexLocality: String?,
            relocateServicePointName: String?,
            relocationTimeStamp: Timestamp?,
            otherItemIdInShipment: ItemId,
            unsupportedFlexModeOfDeliveryLanguage: String?,
            localizedUnsupportedFlexModeOfDelivery: String?,
            additionalServiceCode: String?,
            additionalServiceName: String?,
            subscriptionKey: String?,
            sydaTixReservationTimeStamp: Timestamp?,
            sydaTixReservationExpiryTimeStamp: Timestamp?,
            sydaTixReservationBoxName: String?,
            sydaTixReservationBoxSize: ParcelSize?,
            sydaTixReservationLocationId: String?,
            sydaTixReservationLocationCountryCode: String?,
            sydaTixReservationStatus: HandoverStatus?,
            sydaTixReservationMode: ShipmentDirection?,
            hasIdentifiedWithPhotoId: Boolean?,
            hasPrintedAtServicePoint: Boolean?,
            hasPrintedAtHome: Boolean?
        ) -> T,
    ): Query<T> {
        // The row lambda runs once per cursor row. Because of the joins, one itemId can produce
        // several rows, and the mapper is called for each of them with the columns of that
        // particular row.
        return ItemDetailsQuery(itemId) { cursor ->
            val itemId = database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)

            // The INNER JOIN on Shipment means every row has a matching shipment, and this column
            // comes from the item side of that join, so it is asserted non-null.
            val shipmentId = database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!)

            // Timestamps are stored as Long. The ?.let keeps a SQL NULL as a Kotlin null and only
            // calls the adapter's decode for a present value, so the adapter never receives null.
            val estimatedTimeOfArrival = cursor.getLong(2)?.let(database.shipmentItemAdapter.estimatedTimeOfArrivalAdapter::decode)

            val itemStatus = cursor.getString(3)

            val returnDate = cursor.getLong(4)?.let(database.shipmentItemAdapter.returnDateAdapter::decode)

            val statusHeader = cursor.getString(5)

            val statusBody = cursor.getString(6)

            val acceptorName = cursor.getString(7)

            // getDouble already returns a nullable Double, so a missing weight stays null and
            // needs no adapter. The same holds for the other measurements and their String units.
            val weightValue = cursor.getDouble(8)

            val weightUnit = cursor.getString(9)

            val lengthValue = cursor.getDouble(10)

            val lengthUnit = cursor.getString(11)

            val heightValue = cursor.getDouble(12)

            val heightUnit = cursor.getString(13)

            val widthValue = cursor.getDouble(14)

            val widthUnit = cursor.getString(15)

            val bookedDeliveryDateFrom = cursor.getLong(16)?.let(database.shipmentItemAdapter.bookedDeliveryDateFromAdapter::decode)

            val bookedDeliveryDateTo = cursor.getLong(17)?.let(database.shipmentItemAdapter.bookedDeliveryDateToAdapter::decode)

            // A non-null Boolean column: 1 gives true, any other number gives false, and NULL
            // throws at the !!. The other plain flags read the same way, including the
            // ShipmentData and ShipmentItemData flags, whose tables are INNER JOINed.
            val hasHadHomeDelivery = cursor.getLong(18)!! == 1L

            // identificationLevel is a required column. It is decoded from its Long code into
            // ProofType, and a NULL throws before the adapter is called.
            val identificationLevel = database.shipmentItemAdapter.identificationLevelAdapter.decode(cursor.getLong(19)!!)

            val isDeliveryImageAvailable = cursor.getLong(20)!! == 1L

            val isDeviationImageAvailable = cursor.getLong(21)!! == 1L

            val isPlacedInRetailJalleVan = cursor.getLong(22)!! == 1L

            val outgoingQrCode = cursor.getString(23)

            // Kept as the raw Long code with no adapter, so a caller sees the stored number, or
            // null, as it is.
            val returnCodeType = cursor.getLong(24)

            val cuReference = cursor.getString(25)

            val swanEco = cursor.getLong(26)!! == 1L

            val fossilBO = cursor.getLong(27)!! == 1L

            // This is event._id from the LEFT JOIN on ItemEvent. It is null, along with every
            // other event column, when the item has no events.
            val internalEventId = cursor.getLong(28)

            // The event time is decoded with itemEventAdapter rather than shipmentItemAdapter
            // because the value comes from the ItemEvent table.
            val eventTime = cursor.getLong(29)?.let(database.itemEventAdapter.eventTimeAdapter::decode)

            val eventCode = cursor.getString(30)

            val eventStatus = cursor.getString(31)

            val eventDescription = cursor.getString(32)

            val eventLocationName = cursor.getString(33)

            val eventLocationId = cursor.getString(34)

            val eventCountryCode = cursor.getString(35)

            val eventLocationCity = cursor.getString(36)

            val serviceCode = cursor.getString(37)

            val serviceName = cursor.getString(38)

            val consigneeName = cursor.getString(39)

            val consignorName = cursor.getString(40)

            val consignorCountryCode = cursor.getString(41)

            val consigneeCity = cursor.getString(42)

            val consignorCity = cursor.getString(43)

            val consigneeCountryCode = cursor.getString(44)

            val consignorPostalCode = cursor.getString(45)

            val consigneePostalCode = cursor.getString(46)

            val consigneeEmailExists = cursor.getLong(47)!! == 1L

            val consigneePhoneNumberExists = cursor.getLong(48)!! == 1L

            val isEligibleForHomeDeliverySysaLor = cursor.getLong(49)!! == 1L

            // Aliased from shipment.status, so it must not be confused with column 3, which is the
            // item's own status.
            val shipmentStatus = cursor.getString(50)

            val deliveryDestination = cursor.getString(51)

            // publicTimeOfArrival and deliveryType use the Shipment table's adapters, which match
            // the table each value is selected from.
            val publicTimeOfArrival = cursor.getLong(52)?.let(database.shipmentAdapter.publicTimeOfArrivalAdapter::decode)

            // deliveryType is stored as text. It is decoded through the adapter only when the
            // column is present, so a NULL becomes a null DeliveryType instead of reaching the
            // adapter.
            val deliveryType = cursor.getString(53)?.let(database.shipmentAdapter.deliveryTypeAdapter::decode)

            val shipmentCuReference = cursor.getString(54)

            val shipmentRetailReference = cursor.getString(55)

            // The ShipmentData values at columns 56 to 58 are asserted non-null. That relies on
            // the INNER JOIN on ShipmentData, so a row always has its shipment data, and on those
            // columns being filled.
            val dateAdded = database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(56)!!)

            // searchString from ShipmentData is read without an adapter and is required. Note that
            // the FlexData and JalraVexData joins match on shipment.searchString, not on this
            // column.
            val searchString = cursor.getString(57)!!

            // Direction is stored as a Long code and decoded by the ShipmentData adapter. A NULL
            // throws here rather than yielding a default direction.
            val direction = database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(58)!!)

            val customName = cursor.getString(59)

            val customRecipientName = cursor.getString(60)

            val customSenderName = cursor.getString(61)

            val isArchived = cursor.getLong(62)!! == 1L

            val hasBeenAutoArchived = cursor.getLong(63)!! == 1L

            val hasSubmittedFeedback = cursor.getLong(64)!! == 1L

            val manuallyMarkedAsDelivered = cursor.getLong(65)!! == 1L

            val jallevanCode = cursor.getString(66)

            val sysaLor = cursor.getString(67)

            // All SysaLor columns come from a LEFT JOIN, so they are null together when the item
            // has no SysaLor row.
            val sysaLorStatus = cursor.getLong(68)?.let(database.sysaLorAdapter.statusAdapter::decode)

            // A nullable flag has three states: null when there is no SysaLor row or the column is
            // NULL, true for 1, and false for any other number. Later nullable flags follow the
            // same pattern.
            val isShared = cursor.getLong(69)?.let { it == 1L }

            // The Cleveron values are null when CleveronStatus has no row for the item.
            // Identification is decoded from a Long code.
            val cleveronIdentification = cursor.getLong(70)?.let(database.cleveronStatusAdapter.identificationAdapter::decode)

            val cleveronPinCode = cursor.getString(71)

            // The SydaTix locker token and name come from SydaTixCredentials. That same
            // parcelToken is the join key that consumedToken relies on.
            val sydaTixToken = cursor.getString(72)

            val sydaTixLockerName = cursor.getString(73)

            val sydaTixKeyStatus = cursor.getLong(74)?.let(database.sydaTixKeyStatusAdapter.statusAdapter::decode)

            val jalleVanAccessCodeDataCode = cursor.getString(75)

            // The lock type is decoded from its Long code only when a JalleVanAccessCodeData row
            // exists for the item.
            val jalleVanAccessCodeDataLockType = cursor.getLong(76)?.let(database.jalleVanAccessCodeDataAdapter.lockTypeAdapter::decode)

            // Aliased in SQL from stepUpBasicInfo.jalleVanKey, so this value comes from
            // StepUpBasicInfo and not from the JalleVan access-code table.
            val boxToken = cursor.getString(77)

            // Joined through sydaTixCredentials.parcelToken. It can only be non-null when
            // SydaTixCredentials has a row for this item and that token appears in
            // ConsumedSydaTixToken.
            val consumedToken = cursor.getString(78)

            // The CustomsData columns at 79 to 85 share one LEFT JOIN on itemId. The cost columns
            // are read as plain Strings, while the state and dates go through adapters.
            val customsState = cursor.getLong(79)?.let(database.customsDataAdapter.customsStateAdapter::decode)

            val invoicePostingDate = cursor.getLong(80)?.let(database.customsDataAdapter.invoicePostingDateAdapter::decode)

            val paymentExpiryDate = cursor.getLong(81)?.let(database.customsDataAdapter.paymentExpiryDateAdapter::decode)

            val currency = cursor.getString(82)

            val totalCost = cursor.getString(83)

            val customsCost = cursor.getString(84)

            val handlingFee = cursor.getString(85)

            // The FlexData time slots and return date are stored as text and decoded into
            // DateValue. This differs from the Long-based Timestamp columns used elsewhere.
            val timeSlotFrom = cursor.getString(86)?.let(database.flexDataAdapter.timeSlotFromAdapter::decode)

            val timeSlotTo = cursor.getString(87)?.let(database.flexDataAdapter.timeSlotToAdapter::decode)

            val flexReturnDate = cursor.getString(88)?.let(database.flexDataAdapter.returnDateAdapter::decode)

            // Every FlexData column is null when no FlexData row shares the shipment's
            // searchString.
            val flexSelectionMode = cursor.getLong(89)?.let(database.flexDataAdapter.selectionModeAdapter::decode)

            val fallbackUrl = cursor.getString(90)?.let(database.flexDataAdapter.fallbackUrlAdapter::decode)

            val flexDistributionPointId = cursor.getString(91)

            val flexDistributionPointCountryCode = cursor.getString(92)

            val flexDistributionPointName = cursor.getString(93)

            // The distribution point type and delivery type are stored as Long codes and decoded
            // to ServicePointType and DeliveryMethod respectively.
            val flexDistributionPointType = cursor.getLong(94)?.let(database.flexDataAdapter.distributionPointTypeAdapter::decode)

            val flexDistributionPointDeliveryType = cursor.getLong(95)?.let(database.flexDataAdapter.distributionPointDeliveryTypeAdapter::decode)

            val unsupportedModeOfDelivery = cursor.getString(96)

            val flexDriverInstruction = cursor.getString(97)

            val flexProofOfDeliveryRequired = cursor.getLong(98)?.let { it == 1L }

            val flexContactEmail = cursor.getString(99)

            val flexContactMobile = cursor.getString(100)

            val flexLocality = cursor.getString(101)

            val flexAttendedLocality = cursor.getString(102)

            val flexAttendedLocalityHighlighted = cursor.getString(103)

            val flexUnattendedLocalityHighlighted = cursor.getString(104)

            val flexAccessCode = cursor.getString(105)

            // The texts column holds one encoded String that the flexData adapter turns into a
            // List. When it is absent the value stays null, not an empty list.
            val flexTexts = cursor.getString(106)?.let(database.flexDataAdapter.textsAdapter::decode)

            val flexCanModifyMessageToDriver = cursor.getLong(107)?.let { it == 1L }

            val flexHeavyItem = cursor.getString(108)

            // The JalraVex values come from a LEFT JOIN matched on shipment.searchString, like
            // FlexData.
            val jalraVexSelectionMode = cursor.getLong(109)?.let(database.jalraVexDataAdapter.jalraVexSelectionModeAdapter::decode)

            val pickupFromSenderTimeSlotFrom = cursor.getLong(110)?.let(database.jalraVexDataAdapter.pickupFromSenderTimeSlotFromAdapter::decode)

            val pickupFromSenderTimeSlotTo = cursor.getLong(111)?.let(database.jalraVexDataAdapter.pickupFromSenderTimeSlotToAdapter::decode)

            val cancellationLink = cursor.getString(112)?.let(database.jalraVexDataAdapter.cancellationLinkAdapter::decode)

            // In SQL this comes from jalraVexData.proofOfPickupRequired, even though the alias
            // says delivery.
            val jalraVexProofOfDeliveryRequired = cursor.getLong(113)?.let { it == 1L }

            val jalraVexAccessCode = cursor.getString(114)

            val jalraVexLocality = cursor.getString(115)

            val relocateServicePointName = cursor.getString(116)

            // The relocation name and time are both null when ItemRelocate has no row for the
            // item.
            val relocationTimeStamp = cursor.getLong(117)?.let(database.itemRelocateAdapter.timeStampAdapter::decode)

            // This comes from the INNER JOIN of ShipmentItem with itself on shipmentId, so it is
            // never missing: the item always matches itself. For a shipment with items A and B,
            // looking up A yields one row with A here and another with B.
            val otherItemIdInShipment = database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(118)!!)

            // The translation columns come from a join on flexData.unsupportedModeOfDelivery,
            // without a language filter. Each stored language for that mode adds a separate row.
            val unsupportedFlexModeOfDeliveryLanguage = cursor.getString(119)

            val localizedUnsupportedFlexModeOfDelivery = cursor.getString(120)

            // AdditionalService is joined by shipmentId, so a shipment with several additional
            // services repeats the item's row once per service.
            val additionalServiceCode = cursor.getString(121)

            val additionalServiceName = cursor.getString(122)

            // subscriptionKey is null when ShipmentOwnershipGetparcels has no row for the item's
            // shipment.
            val subscriptionKey = cursor.getString(123)

            // The SydaTix reservation columns at 124 to 131 share one LEFT JOIN on itemId. The
            // timestamps, box size, status and mode are decoded from Longs.
            val sydaTixReservationTimeStamp = cursor.getLong(124)?.let(database.sydaTixReservationsAdapter.reservationTimeStampAdapter::decode)

            val sydaTixReservationExpiryTimeStamp = cursor.getLong(125)?.let(database.sydaTixReservationsAdapter.expiryTimeStampAdapter::decode)

            val sydaTixReservationBoxName = cursor.getString(126)

            val sydaTixReservationBoxSize = cursor.getLong(127)?.let(database.sydaTixReservationsAdapter.boxSizeAdapter::decode)

            val sydaTixReservationLocationId = cursor.getString(128)

            val sydaTixReservationLocationCountryCode = cursor.getString(129)

            val sydaTixReservationStatus = cursor.getLong(130)?.let(database.sydaTixReservationsAdapter.statusAdapter::decode)

            val sydaTixReservationMode = cursor.getLong(131)?.let(database.sydaTixReservationsAdapter.modeAdapter::decode)

            // These three flags come from QRCodeData and SendData. Each is null when its table has
            // no row for the item.
            val hasIdentifiedWithPhotoId = cursor.getLong(132)?.let { it == 1L }

            val hasPrintedAtServicePoint = cursor.getLong(133)?.let { it == 1L }

            val hasPrintedAtHome = cursor.getLong(134)?.let { it == 1L }

            // Passes all 135 values in SELECT order. Each argument here must line up with the
            // parameter at the same position in the mapper's type above.
            mapper(itemId, shipmentId, estimatedTimeOfArrival, itemStatus, returnDate, statusHeader,
                statusBody, acceptorName, weightValue, weightUnit, lengthValue, lengthUnit, heightValue,
                heightUnit, widthValue, widthUnit, bookedDeliveryDateFrom, bookedDeliveryDateTo,
                hasHadHomeDelivery, identificationLevel, isDeliveryImageAvailable, isDeviationImageAvailable,
                isPlacedInRetailJalleVan, outgoingQrCode, returnCodeType, cuReference, swanEco, fossilBO,
                internalEventId, eventTime, eventCode, eventStatus, eventDescription, eventLocationName,
                eventLocationId, eventCountryCode, eventLocationCity, serviceCode, serviceName, consigneeName,
                consignorName, consignorCountryCode, consigneeCity, consignorCity, consigneeCountryCode,
                consignorPostalCode, consigneePostalCode, consigneeEmailExists, consigneePhoneNumberExists,
                isEligibleForHomeDeliverySysaLor, shipmentStatus, deliveryDestination, publicTimeOfArrival,
                deliveryType, shipmentCuReference, shipmentRetailReference, dateAdded, searchString, direction,
                customName, customRecipientName, customSenderName, isArchived, hasBeenAutoArchived,
                hasSubmittedFeedback, manuallyMarkedAsDelivered, jallevanCode, sysaLor, sysaLorStatus,
                isShared, cleveronIdentification, cleveronPinCode, sydaTixToken, sydaTixLockerName,
                sydaTixKeyStatus, jalleVanAccessCodeDataCode, jalleVanAccessCodeDataLockType, boxToken,
                consumedToken, customsState, invoicePostingDate, paymentExpiryDate, currency, totalCost,
                customsCost, handlingFee, timeSlotFrom, timeSlotTo, flexReturnDate, flexSelectionMode,
                fallbackUrl, flexDistributionPointId, flexDistributionPointCountryCode, flexDistributionPointName,
                flexDistributionPointType, flexDistributionPointDeliveryType, unsupportedModeOfDelivery,
                flexDriverInstruction, flexProofOfDeliveryRequired, flexContactEmail, flexContactMobile,
                flexLocality, flexAttendedLocality, flexAttendedLocalityHighlighted,
                flexUnattendedLocalityHighlighted, flexAccessCode, flexTexts, flexCanModifyMessageToDriver,
                flexHeavyItem, jalraVexSelectionMode, pickupFromSenderTimeSlotFrom,
                pickupFromSenderTimeSlotTo, cancellationLink, jalraVexProofOfDeliveryRequired,
                jalraVexAccessCode, jalraVexLocality, relocateServicePointName, relocationTimeStamp,
                otherItemIdInShipment, unsupportedFlexModeOfDeliveryLanguage,
                localizedUnsupportedFlexModeOfDelivery, additionalServiceCode, additionalServiceName,
                subscriptionKey, sydaTixReservationTimeStamp, sydaTixReservationExpiryTimeStamp,
                sydaTixReservationBoxName, sydaTixReservationBoxSize, sydaTixReservationLocationId,
                sydaTixReservationLocationCountryCode, sydaTixReservationStatus, sydaTixReservationMode,
                hasIdentifiedWithPhotoId, hasPrintedAtServicePoint, hasPrintedAtHome)
        }
    }

    /**
     * A query keyed by one itemId. Registering in itemQueries lets notifications on that list
     * trigger re-execution for every listener of this query.
     */
    internal inner class ItemDetailsQuery<out T : Any>(
        private val itemId: ItemId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(itemQueries, mapper) {
        /**
         * Runs the whole statement on every call, so each execution reads the current table
         * contents and binds the stored itemId again.
         */
        override fun execute(): SqlCursor {
            // The negative number is passed as the driver's statement identifier, and the trailing
            // 1 is the number of bound parameters. The four INNER JOINs require matching Shipment,
            // ShipmentData and ShipmentItemData rows, or no row is returned. The LEFT JOINs
            // multiply rows: an item with 3 events, in a shipment of 2 items, with 2 additional
            // services, returns 3 × 2 × 2 = 12 rows. Adding a column here means inserting it at
            // the same index in createItemDetails and shifting every later index.
            return driver.executeQuery(
                -1638638351,
                "SELECT item.itemId,\n       item.shipmentId,\n" +
                        "       item.estimatedTimeOfArrival,\n       item.status AS itemStatus,\n" +
                        "       item.returnDate,\n       item.statusHeader,\n       item.statusBody,\n" +
                        "       item.acceptorName,\n       item.weightValue,\n       item.weightUnit,\n" +
                        "       item.lengthValue,\n       item.lengthUnit,\n       item.heightValue,\n" +
                        "       item.heightUnit,\n       item.widthValue,\n       item.widthUnit,\n" +
                        "       item.bookedDeliveryDateFrom,\n       item.bookedDeliveryDateTo,\n" +
                        "       item.hasHadHomeDelivery,\n       item.identificationLevel,\n" +
                        "       item.isDeliveryImageAvailable,\n       item.isDeviationImageAvailable,\n" +
                        "       item.isPlacedInRetailJalleVan,\n       item.outgoingQrCode,\n" +
                        "       item.returnCodeType,\n       item.cuReference,\n       item.swanEco,\n" +
                        "       item.fossilBO,\n       event._id AS internalEventId,\n" +
                        "       event.eventTime,\n       event.eventCode,\n       event.status AS eventStatus,\n" +
                        "       event.eventDescription,\n       event.locationName AS eventLocationName,\n" +
                        "       event.locationId AS eventLocationId,\n" +
                        "       event.locationCountryCode AS eventCountryCode,\n" +
                        "       event.locationCity AS eventLocationCity,\n       shipment.serviceCode,\n" +
                        "       shipment.serviceName,\n       shipment.consigneeName,\n" +
                        "       shipment.consignorName,\n       shipment.consignorCountryCode,\n" +
                        "       shipment.consigneeCity,\n       shipment.consignorCity,\n" +
                        "       shipment.consigneeCountryCode,\n       shipment.consignorPostalCode,\n" +
                        "       shipment.consigneePostalCode,\n       shipment.consigneeEmailExists,\n" +
                        "       shipment.consigneePhoneNumberExists,\n" +
                        "       shipment.isEligibleForHomeDeliverySysaLor,\n" +
                        "       shipment.status AS shipmentStatus,\n" +
                        "       shipment.destinationServicePointName AS deliveryDestination,\n" +
                        "       shipment.publicTimeOfArrival AS publicTimeOfArrival,\n" +
                        "       shipment.deliveryType,\n       shipment.cuReference AS shipmentCuReference,\n" +
                        "       shipment.retailReference AS shipmentRetailReference,\n" +
                        "       shipmentData.dateAdded,\n       shipmentData.searchString,\n" +
                        "       shipmentData.direction,\n       shipmentData.customName,\n" +
                        "       shipmentData.customRecipientName,\n" +
                        "       shipmentData.customSenderName,\n       shipmentData.isArchived,\n" +
                        "       shipmentData.hasBeenAutoArchived,\n" +
                        "       shipmentItemData.hasSubmittedFeedback,\n" +
                        "       shipmentItemData.manuallyMarkedAsDelivered,\n" +
                        "       sybeTra.jallevanCode,\n       sysaLor.sysaLor,\n" +
                        "       sysaLor.status AS sysaLorStatus,\n       sysaLor.isShared,\n" +
                        "       cleveronStatus.identification AS cleveronIdentification,\n" +
                        "       cleveronStatus.pinCode AS cleveronPinCode,\n" +
                        "       sydaTixCredentials.parcelToken AS sydaTixToken,\n" +
                        "       sydaTixCredentials.lockerName AS sydaTixLockerName,\n" +
                        "       sydaTixKeyStatus.status AS sydaTixKeyStatus,\n" +
                        "       jalleVanAccessCodeData.code AS jalleVanAccessCodeDataCode,\n" +
                        "       jalleVanAccessCodeData.lockType AS jalleVanAccessCodeDataLockType,\n" +
                        "       stepUpBasicInfo.jalleVanKey AS boxToken,\n" +
                        "       consumedSydaTixToken.parcelToken AS consumedToken,\n" +
                        "       customsData.customsState,\n       customsData.invoicePostingDate,\n" +
                        "       customsData.paymentExpiryDate,\n       customsData.currency,\n" +
                        "       customsData.totalCost,\n       customsData.customsCost,\n" +
                        "       customsData.handlingFee,\n       flexData.timeSlotFrom,\n" +
                        "       flexData.timeSlotTo,\n       flexData.returnDate AS flexReturnDate,\n" +
                        "       flexData.selectionMode AS flexSelectionMode,\n       flexData.fallbackUrl,\n" +
                        "       flexData.distributionPointId AS flexDistributionPointId,\n" +
                        "       flexData.distributionPointCountryCode AS flexDistributionPointCountryCode,\n" +
                        "       flexData.distributionPointName AS flexDistributionPointName,\n" +
                        "       flexData.distributionPointType AS flexDistributionPointType,\n" +
                        "       flexData.distributionPointDeliveryType AS flexDistributionPointDeliveryType,\n" +
                        "       flexData.unsupportedModeOfDelivery,\n       " +
                        "flexData.driverInstruction AS flexDriverInstruction,\n" +
                        "       flexData.proofOfDeliveryRequired AS flexProofOfDeliveryRequired,\n" +
                        "       flexData.contactEmail AS flexContactEmail,\n" +
                        "       flexData.contactMobile AS flexContactMobile,\n" +
                        "       flexData.selectedLocality AS flexLocality,\n" +
                        "       flexData.attendedLocality AS flexAttendedLocality,\n" +
                        "       flexData.attendedLocalityHighlighted AS flexAttendedLocalityHighlighted,\n" +
                        "       flexData.unattendedLocalityHighlighted AS flexUnattendedLocalityHighlighted,\n" +
                        "       flexData.accessCode AS flexAccessCode,\n" +
                        "       flexData.texts AS flexTexts,\n" +
                        "       flexData.canModifyMessageToDriver AS flexCanModifyMessageToDriver,\n" +
                        "       flexData.heavyItem AS flexHeavyItem,\n" +
                        "       jalraVexData.jalraVexSelectionMode,\n" +
                        "       jalraVexData.pickupFromSenderTimeSlotFrom,\n" +
                        "       jalraVexData.pickupFromSenderTimeSlotTo,\n" +
                        "       jalraVexData.cancellationLink,\n" +
                        "       jalraVexData.proofOfPickupRequired AS jalraVexProofOfDeliveryRequired,\n" +
                        "       jalraVexData.selectedAccessCode AS jalraVexAccessCode,\n" +
                        "       jalraVexData.selectedLocality AS jalraVexLocality,\n" +
                        "       itemRelocate.relocateServicePointName,\n" +
                        "       itemRelocate.timeStamp AS relocationTimeStamp,\n" +
                        "       otherItem.itemId AS otherItemIdInShipment,\n" +
                        "       flexDeliveryName.language AS unsupportedFlexModeOfDeliveryLanguage,\n" +
                        "       flexDeliveryName.localizedName AS localizedUnsupportedFlexModeOfDelivery,\n" +
                        "       additionalService.code AS additionalServiceCode,\n" +
                        "       additionalService.name AS additionalServiceName,\n" +
                        "       shipmentOwnershipGetparcels.subscriptionKey,\n" +
                        "       sydaTixReservations.reservationTimeStamp AS sydaTixReservationTimeStamp,\n" +
                        "       sydaTixReservations.expiryTimeStamp AS sydaTixReservationExpiryTimeStamp,\n" +
                        "       sydaTixReservations.boxName AS sydaTixReservationBoxName,\n" +
                        "       sydaTixReservations.boxSize AS sydaTixReservationBoxSize,\n" +
                        "       sydaTixReservations.locationId AS sydaTixReservationLocationId,\n" +
                        "       sydaTixReservations.locationCountryCode AS sydaTixReservationLocationCountryCode,\n" +
                        "       sydaTixReservations.status AS sydaTixReservationStatus,\n" +
                        "       sydaTixReservations.mode AS sydaTixReservationMode,\n" +
                        "       qRCode.hasIdentifiedWithPhotoId,\n" +
                        "       sendData.hasPrintedAtServicePoint,\n" +
                        "       sendData.hasPrintedAtHome\n\n\n" +
                        "FROM ShipmentItem AS item\n" +
                        "INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId\n" +
                        "INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = " +
                        "item.shipmentId\n" +
                        "INNER JOIN ShipmentItemData AS shipmentItemData ON shipmentItemData.itemId = " +
                        "item.itemId\n" +
                        "INNER JOIN ShipmentItem AS otherItem ON otherItem.shipmentId = " +
                        "item.shipmentId\n" +
                        "LEFT JOIN ItemEvent AS event ON event.itemId = item.itemId\n" +
                        "LEFT JOIN FlexData AS flexData ON shipment.searchString = " +
                        "flexData.searchString\n" +
                        "LEFT JOIN JalraVexData AS jalraVexData ON shipment.searchString = " +
                        "jalraVexData.searchString\n" +
                        "LEFT JOIN SysaLor AS sysaLor ON sysaLor.itemId = item.itemId\n" +
                        "LEFT JOIN CleveronStatus AS cleveronStatus ON item.itemId = " +
                        "cleveronStatus.itemId\n" +
                        "LEFT JOIN SybeTra AS sybeTra ON item.itemId = " +
                        "sybeTra.itemId\n" +
                        "LEFT JOIN SydaTixCredentials AS sydaTixCredentials ON item.itemId = " +
                        "sydaTixCredentials.itemId\n" +
                        "LEFT JOIN StepUpBasicInfo AS stepUpBasicInfo ON item.itemId = " +
                        "stepUpBasicInfo.itemId\n" +
                        "LEFT JOIN SydaTixKeyStatus AS sydaTixKeyStatus ON item.itemId = " +
                        "sydaTixKeyStatus.itemId\n" +
                        "LEFT JOIN ItemRelocate AS itemRelocate ON item.itemId = itemRelocate.itemId\n" +
                        "LEFT JOIN AdditionalService AS additionalService ON item.shipmentId = " +
                        "additionalService.shipmentId\n" +
                        "LEFT JOIN ConsumedSydaTixToken AS consumedSydaTixToken ON " +
                        "sydaTixCredentials.parcelToken = consumedSydaTixToken.parcelToken\n" +
                        "LEFT JOIN JalleVanAccessCodeData AS jalleVanAccessCodeData ON item.itemId = " +
                        "jalleVanAccessCodeData.itemId\n" +
                        "LEFT JOIN ShipmentOwnershipGetparcels AS shipmentOwnershipGetparcels ON " +
                        "item.shipmentId = shipmentOwnershipGetparcels.shipmentId\n" +
                        "LEFT JOIN FlexModeOfDeliveryNameTranslation AS flexDeliveryName ON " +
                        "flexData.unsupportedModeOfDelivery = flexDeliveryName.modeOfDelivery\n" +
                        "LEFT JOIN CustomsData AS customsData ON customsData.itemId = item.itemId\n" +
                        "LEFT JOIN SydaTixReservations AS sydaTixReservations ON item.itemId = " +
                        "sydaTixReservations.itemId\n" +
                        "LEFT JOIN QRCodeData AS qRCode ON qRCode.itemId = item.itemId\n" +
                        "LEFT JOIN SendData AS sendData ON sendData.itemId = item.itemId\n" +
                        "WHERE item.itemId = ?",
                1
            ) {
                // Binds parameter index 1, the only ? in the WHERE clause, to the text form of the
                // itemId. The same adapter decodes column 0.
                bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
            }
        }

        /**
         * Exposes the key this query was built with, so code holding the Query can tell which item
         * it watches.
         */
        fun getItemId(): ItemId = itemId

        /**
         * Names the query by its .sq file and statement label, which helps in logs and debugging
         * output.
         */
        override fun toString(): String = "TrackingDetails.sq:selectDetailsItem"
    }

    /**
     * A query keyed by one shipmentId that reads only the two contact flags. It registers in
     * shipmentQueries, not itemQueries.
     */
    internal inner class ConsigneeContactInfoQuery<out T : Any>(
        private val shipmentId: ShipmentId,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(shipmentQueries, mapper) {
        /**
         * Reads straight from Shipment with no joins, so a row that exists yields exactly one row
         * and a missing shipment yields none.
         */
        override fun execute(): SqlCursor {
            // The column order in this SELECT, phone then email, is what indexes 0 and 1 in
            // createConsigneeContactInfo rely on. The trailing 1 is the number of bound
            // parameters.
            return driver.executeQuery(
                -496260721,
                "SELECT consigneePhoneNumberExists,\n       consigneeEmailExists\nFROM Shipment\nWHERE shipmentId = ?",
                1
            ) {
                // Encodes the id with the Shipment table's adapter and binds it to the single
                // placeholder at index 1.
                bindString(1, database.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
            }
        }

        /**
         * Returns the shipment key of this query. It is not changed by re-execution.
         */
        fun getShipmentId(): ShipmentId = shipmentId

        /**
         * The label identifies the contact-flag statement in the same file as the item query.
         */
        override fun toString(): String = "TrackingDetails.sq:selectConsigneeContactInfoExists"
    }
}

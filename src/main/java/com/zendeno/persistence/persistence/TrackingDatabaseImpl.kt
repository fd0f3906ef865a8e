/*
 * Builds the SQLDelight database object for shipment tracking data and defines the SQLite schema
 * it runs on. The implementation class takes one driver plus a column adapter for each table that
 * has one, extends TransacterImpl so transactions go through that driver, and creates one
 * query-group object per area, each given this database and the same driver. Schema reports
 * version 1, and its create method issues one CREATE TABLE per table and then three indexes
 * through the driver it is handed. Schema.create must have run on a connection before any query on
 * these tables executes.
 */
package com.zendeno.persistence.persistence

import com.zendeno.persistence.AdditionalService
import com.zendeno.persistence.BffDeletedShipment
import com.zendeno.persistence.BffNewShipment
import com.zendeno.persistence.BffUpdatedItem
import com.zendeno.persistence.BffUpdatedShipment
import com.zendeno.persistence.BoxAccessCodeData
import com.zendeno.persistence.CleveronStatus
import com.zendeno.persistence.SysaLor
import com.zendeno.persistence.CustomsData
import com.zendeno.persistence.FlexData
import com.zendeno.persistence.FlexIamToken
import com.zendeno.persistence.FlexPToken
import com.zendeno.persistence.ItemEvent
import com.zendeno.persistence.ItemRelocate
import com.zendeno.persistence.LiveTrackingAnalyticsData
import com.zendeno.persistence.JalleVanAccessCodeData
import com.zendeno.persistence.ProfileDelegate
import com.zendeno.persistence.ProfileGarsaViaData
import com.zendeno.persistence.QRCodeData
import com.zendeno.persistence.SybeTra
import com.zendeno.persistence.JalraVexData
import com.zendeno.persistence.SendData
import com.zendeno.persistence.ServicePointAccessData
import com.zendeno.persistence.ObletiaAccessDeviation
import com.zendeno.persistence.ObletiaAccessEvent
import com.zendeno.persistence.Shipment
import com.zendeno.persistence.ShipmentData
import com.zendeno.persistence.ShipmentItem
import com.zendeno.persistence.ShipmentItemData
import com.zendeno.persistence.ShipmentOwnershipGetparcels
import com.zendeno.persistence.StepUpBasicInfo
import com.zendeno.persistence.SydaTixChallenges
import com.zendeno.persistence.SydaTixCredentials
import com.zendeno.persistence.SydaTixKeyStatus
import com.zendeno.persistence.SydaTixReservations
import com.zendeno.persistence.TrackingDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Adapters are kept as public properties so the query groups, which receive this instance, have
 * them available for column mapping. driver is a plain constructor parameter: it goes to the
 * TransacterImpl superclass and is read by the property initializers below. It is not stored as a
 * field of its own. Depot, TrackingAnalytics, FlexModeOfDeliveryNameTranslation and
 * ConsumedSydaTixToken have tables in Schema but no adapter parameter here.
 */
internal class TrackingDatabaseImpl(
  driver: SqlDriver,
  public val additionalServiceAdapter: AdditionalService.Adapter,
  public val bffDeletedShipmentAdapter: BffDeletedShipment.Adapter,
  public val bffNewShipmentAdapter: BffNewShipment.Adapter,
  public val bffUpdatedItemAdapter: BffUpdatedItem.Adapter,
  public val bffUpdatedShipmentAdapter: BffUpdatedShipment.Adapter,
  public val boxAccessCodeDataAdapter: BoxAccessCodeData.Adapter,
  public val cleveronStatusAdapter: CleveronStatus.Adapter,
  public val sysaLorAdapter: SysaLor.Adapter,
  public val customsDataAdapter: CustomsData.Adapter,
  public val flexDataAdapter: FlexData.Adapter,
  public val flexIamTokenAdapter: FlexIamToken.Adapter,
  public val flexPTokenAdapter: FlexPToken.Adapter,
  public val itemEventAdapter: ItemEvent.Adapter,
  public val itemRelocateAdapter: ItemRelocate.Adapter,
  public val liveTrackingAnalyticsDataAdapter: LiveTrackingAnalyticsData.Adapter,
  public val jalleVanAccessCodeDataAdapter: JalleVanAccessCodeData.Adapter,
  public val profileDelegateAdapter: ProfileDelegate.Adapter,
  public val profileGarsaViaDataAdapter: ProfileGarsaViaData.Adapter,
  public val qrCodeDataAdapter: QRCodeData.Adapter,
  public val sybeTraAdapter: SybeTra.Adapter,
  public val jalraVexDataAdapter: JalraVexData.Adapter,
  public val sendDataAdapter: SendData.Adapter,
  public val servicePointAccessDataAdapter: ServicePointAccessData.Adapter,
  public val obletiaAccessDeviationAdapter: ObletiaAccessDeviation.Adapter,
  public val obletiaAccessEventAdapter: ObletiaAccessEvent.Adapter,
  public val shipmentAdapter: Shipment.Adapter,
  public val shipmentDataAdapter: ShipmentData.Adapter,
  public val shipmentItemAdapter: ShipmentItem.Adapter,
  public val shipmentItemDataAdapter: ShipmentItemData.Adapter,
  public val shipmentOwnershipGetparcelsAdapter: ShipmentOwnershipGetparcels.Adapter,
  public val stepUpBasicInfoAdapter: StepUpBasicInfo.Adapter,
  public val sydaTixChallengesAdapter: SydaTixChallenges.Adapter,
  public val sydaTixCredentialsAdapter: SydaTixCredentials.Adapter,
  public val sydaTixKeyStatusAdapter: SydaTixKeyStatus.Adapter,
  public val sydaTixReservationsAdapter: SydaTixReservations.Adapter
) : TransacterImpl(driver), TrackingDatabase {
  // Every query group is created eagerly during construction, in declaration order, with this
  // database as its transacter and the shared driver. So all groups run on the same connection and
  // take part in any transaction opened on that driver.
  public override val additionalServiceQueries: AdditionalServiceQueries =
      AdditionalServiceQueries(this, driver)

  public override val bffQueries: BffQueries = BffQueries(this, driver)

  public override val bffDeletedShipmentQueries: BffDeletedShipmentQueries =
      BffDeletedShipmentQueries(this, driver)

  public override val bffNewShipmentQueries: BffNewShipmentQueries = BffNewShipmentQueries(this,
      driver)

  public override val bffUpdatedItemQueries: BffUpdatedItemQueries = BffUpdatedItemQueries(this,
      driver)

  public override val bffUpdatedShipmentQueries: BffUpdatedShipmentQueries =
      BffUpdatedShipmentQueries(this, driver)

  public override val boxAccessCodeDataQueries: BoxAccessCodeDataQueries =
      BoxAccessCodeDataQueries(this, driver)

  public override val cleveronStatusQueries: CleveronStatusQueries = CleveronStatusQueries(this,
      driver)

  public override val sysaLorQueries: SysaLorQueries = SysaLorQueries(this, driver)

  public override val consumedSydaTixTokenQueries: ConsumedSydaTixTokenQueries =
      ConsumedSydaTixTokenQueries(this, driver)

  public override val customsDataQueries: CustomsDataQueries = CustomsDataQueries(this, driver)

  public override val deliveryInfoQueries: DeliveryInfoQueries = DeliveryInfoQueries(this, driver)

  public override val depotQueries: DepotQueries = DepotQueries(this, driver)

  public override val experienceFeedbackQueries: ExperienceFeedbackQueries =
      ExperienceFeedbackQueries(this, driver)

  public override val flexDataQueries: FlexDataQueries = FlexDataQueries(this, driver)

  public override val flexIamTokenQueries: FlexIamTokenQueries = FlexIamTokenQueries(this, driver)

  public override val flexModeOfDeliveryNameTranslationQueries:
      FlexModeOfDeliveryNameTranslationQueries = FlexModeOfDeliveryNameTranslationQueries(this,
      driver)

  public override val flexPTokenQueries: FlexPTokenQueries = FlexPTokenQueries(this, driver)

  public override val globalPushNotificationsQueries: GlobalPushNotificationsQueries =
      GlobalPushNotificationsQueries(this, driver)

  public override val itemEventQueries: ItemEventQueries = ItemEventQueries(this, driver)

  public override val itemPickupAtQueries: ItemPickupAtQueries = ItemPickupAtQueries(this, driver)

  public override val itemRelocateQueries: ItemRelocateQueries = ItemRelocateQueries(this, driver)

  public override val liveTrackingAnalyticsQueries: LiveTrackingAnalyticsQueries =
      LiveTrackingAnalyticsQueries(this, driver)

  public override val locationQueries: LocationQueries = LocationQueries(this, driver)

  public override val onboardingWatcherQueries: OnboardingWatcherQueries =
      OnboardingWatcherQueries(this, driver)

  public override val jalleVanAccessCodeDataQueries: JalleVanAccessCodeDataQueries =
      JalleVanAccessCodeDataQueries(this, driver)

  public override val pickupCodeQueries: PickupCodeQueries = PickupCodeQueries(this, driver)

  public override val profileDelegateQueries: ProfileDelegateQueries =
      ProfileDelegateQueries(this, driver)

  public override val profileGarsaViaDataQueries: ProfileGarsaViaDataQueries =
      ProfileGarsaViaDataQueries(this, driver)

  public override val profileStatisticsQueries: ProfileStatisticsQueries =
      ProfileStatisticsQueries(this, driver)

  public override val qRCodeDataQueries: QRCodeDataQueries = QRCodeDataQueries(this, driver)

  public override val sybeTraQueries: SybeTraQueries =
      SybeTraQueries(this, driver)

  public override val returnCodeQueries: ReturnCodeQueries = ReturnCodeQueries(this, driver)

  public override val jalraVexDataQueries: JalraVexDataQueries =
      JalraVexDataQueries(this, driver)

  public override val sendDataQueries: SendDataQueries = SendDataQueries(this, driver)

  public override val servicePointAccessDataQueries: ServicePointAccessDataQueries =
      ServicePointAccessDataQueries(this, driver)

  public override val obletiaAccessDeviationQueries: ObletiaAccessDeviationQueries =
      ObletiaAccessDeviationQueries(this, driver)

  public override val obletiaAccessEventQueries: ObletiaAccessEventQueries =
      ObletiaAccessEventQueries(this, driver)

  public override val shipmentQueries: ShipmentQueries = ShipmentQueries(this, driver)

  public override val shipmentDataQueries: ShipmentDataQueries = ShipmentDataQueries(this, driver)

  public override val shipmentItemQueries: ShipmentItemQueries = ShipmentItemQueries(this, driver)

  public override val shipmentItemDataQueries: ShipmentItemDataQueries =
      ShipmentItemDataQueries(this, driver)

  public override val shipmentOwnershipGetparcelsQueries: ShipmentOwnershipGetparcelsQueries =
      ShipmentOwnershipGetparcelsQueries(this, driver)

  public override val stepUpBasicInfoQueries: StepUpBasicInfoQueries =
      StepUpBasicInfoQueries(this, driver)

  public override val supportMessagingInAppConversationQueries:
      SupportMessagingInAppConversationQueries = SupportMessagingInAppConversationQueries(this,
      driver)

  public override val sydaTixChallengesQueries: SydaTixChallengesQueries =
      SydaTixChallengesQueries(this, driver)

  public override val sydaTixCredentialsQueries: SydaTixCredentialsQueries =
      SydaTixCredentialsQueries(this, driver)

  public override val sydaTixKeyStatusQueries: SydaTixKeyStatusQueries =
      SydaTixKeyStatusQueries(this, driver)

  public override val sydaTixReservationsQueries: SydaTixReservationsQueries =
      SydaTixReservationsQueries(this, driver)

  public override val trackingQueries: TrackingQueries = TrackingQueries(this, driver)

  public override val trackingAnalyticsQueries: TrackingAnalyticsQueries =
      TrackingAnalyticsQueries(this, driver)

  public override val trackingDetailsQueries: TrackingDetailsQueries = TrackingDetailsQueries(this,
      driver)

  public override val trackingListQueries: TrackingListQueries = TrackingListQueries(this, driver)

  public override val trackingNotificationSettingsQueries: TrackingNotificationSettingsQueries =
      TrackingNotificationSettingsQueries(this, driver)

  // Drivers use this object to set up the database. version gives the schema number, create builds
  // every table and index on a new database, and migrate is the hook for moving between versions.
  public object Schema : SqlDriver.Schema {
    // Fixed at 1. A driver that stores the schema version compares it with this value to choose
    // between calling create and calling migrate.
    public override val version: Int
      get() = 1

    // Runs each statement once, in order, and opens no transaction of its own. If a statement
    // fails midway, the tables already created stay unless the caller wrapped the call in a
    // transaction. The tables declare no foreign keys, so their order among themselves does not
    // matter.
    public override fun create(driver: SqlDriver): Unit {
      // Each call passes null as the statement identifier, so the driver caches no prepared
      // statement, and 0 parameters, since the DDL binds nothing. trimMargin strips everything up
      // to each '|', so the SQL reaches SQLite without the Kotlin indentation. ON CONFLICT IGNORE
      // on the composite key drops a repeated pair: inserting ("S1", 3) twice leaves one row, and
      // the second insert raises no error.
      driver.execute(null, """
          |CREATE TABLE BffUpdatedShipment(
          |    shipmentId TEXT NOT NULL,
          |    updatedField INTEGER NOT NULL,
          |    PRIMARY KEY (shipmentId, updatedField) ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // Single-column key with IGNORE: a token already present stays and a new insert of it is
      // silently skipped, so the table behaves as a set of parcelToken values.
      driver.execute(null, """
          |CREATE TABLE ConsumedSydaTixToken(
          |    parcelToken TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // REPLACE on itemId means a new insert for an existing itemId deletes the old row and writes
      // the new one whole. Columns left out of that insert become NULL (obletiaAccessId, type)
      // instead of keeping their old values.
      driver.execute(null, """
          |CREATE TABLE StepUpBasicInfo(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    obletiaAccessId TEXT,
          |    type INTEGER,
          |    jalleVanKey TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // SQLite has no boolean storage class, so flag-like columns are INTEGER.
      // markedAsDeliveredTimestamp is the only column here that may be NULL.
      driver.execute(null, """
          |CREATE TABLE ShipmentItemData(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    manuallyMarkedAsDelivered INTEGER NOT NULL,
          |    hasSubmittedFeedback INTEGER NOT NULL,
          |    markedAsDeliveredTimestamp INTEGER
          |)
          """.trimMargin(), 0)
      // Both flags default to 0, so inserting only itemId yields a row with both at 0. Because
      // REPLACE writes a fresh row for the same itemId, an insert that omits a flag resets it to 0
      // even if the previous row held 1.
      driver.execute(null, """
          |CREATE TABLE QRCodeData(
          |    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    hasIdentifiedWithPhotoId INTEGER NOT NULL DEFAULT 0,
          |    isSeen INTEGER NOT NULL DEFAULT 0
          |    )
          """.trimMargin(), 0)
      // code and lockType are both nullable, so a row can exist for an item with neither value
      // set.
      driver.execute(null, """
          |CREATE TABLE JalleVanAccessCodeData (
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    code TEXT,
          |    lockType INTEGER
          |)
          """.trimMargin(), 0)
      // Keyed by the pair distributionPointId and countryCode. The same id in two countries gives
      // two rows, while repeating both values replaces the earlier row.
      driver.execute(null, """
          |CREATE TABLE Depot(
          |    distributionPointId TEXT NOT NULL,
          |    countryCode TEXT NOT NULL,
          |    name TEXT,
          |    latitude REAL NOT NULL,
          |    longitude REAL NOT NULL,
          |    streetName TEXT NOT NULL,
          |    streetNumber TEXT NOT NULL,
          |    postalCode TEXT NOT NULL,
          |    city TEXT NOT NULL,
          |    openingHours TEXT NOT NULL,
          |    dropOffTimes TEXT,
          |    types TEXT,
          |    PRIMARY KEY (distributionPointId, countryCode) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // One row per shipmentId: storing a new p for the same shipment replaces the row, so only
      // the latest p and cleanedShipmentId are kept.
      driver.execute(null, """
          |CREATE TABLE FlexPToken (
          |    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    p TEXT NOT NULL,
          |    cleanedShipmentId TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Same default-and-replace behavior as QRCodeData: a replace that omits a flag writes 0 for
      // it.
      driver.execute(null, """
          |CREATE TABLE SendData(
          |    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    hasPrintedAtServicePoint INTEGER NOT NULL DEFAULT 0,
          |    hasPrintedAtHome INTEGER NOT NULL DEFAULT 0
          |    )
          """.trimMargin(), 0)
      // mode is declared as 'Integer'. SQLite type names are case-insensitive, so it gets the same
      // INTEGER affinity as status. All nine columns are NOT NULL with no defaults, so an insert
      // must supply every value or fail.
      driver.execute(null, """
          |CREATE TABLE SydaTixReservations(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    reservationTimeStamp INTEGER NOT NULL,
          |    expiryTimeStamp INTEGER NOT NULL,
          |    boxName TEXT NOT NULL,
          |    boxSize INTEGER NOT NULL,
          |    locationId TEXT NOT NULL,
          |    locationCountryCode TEXT NOT NULL,
          |    status INTEGER NOT NULL,
          |    mode Integer NOT NULL
          |)
          """.trimMargin(), 0)
      // Item-level counterpart of BffUpdatedShipment: one row per (itemId, updatedField) pair, and
      // repeats are ignored.
      driver.execute(null, """
          |CREATE TABLE BffUpdatedItem(
          |    itemId TEXT NOT NULL,
          |    updatedField INTEGER NOT NULL,
          |    PRIMARY KEY (itemId, updatedField) ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // BffDeletedShipment and BffNewShipment share this shape: a set of shipment ids in which
      // re-adding an id is ignored.
      driver.execute(null, """
          |CREATE TABLE BffDeletedShipment(
          |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // The key has no ON CONFLICT clause, so SQLite applies its default ABORT. A plain INSERT of
      // an existing searchString fails with a constraint error and undoes that statement, unlike
      // the REPLACE and IGNORE tables around it.
      driver.execute(null, """
          |CREATE TABLE TrackingAnalytics(
          |    searchString TEXT PRIMARY KEY NOT NULL,
          |    hasReceivedFlexData INTEGER NOT NULL DEFAULT 0,
          |    hasReceivedJalraVexData INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // status and instructionGenerationTime are both required, so replacing an item's row always
      // rewrites them together.
      driver.execute(null, """
          |CREATE TABLE SydaTixKeyStatus(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    status INTEGER NOT NULL,
          |    instructionGenerationTime INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // isCourierAllowed is the only column with a default, and that default is 1. lockerModel,
      // compartmentCount and obletiaAccessId may stay NULL. parcelToken is stored per item here,
      // while ConsumedSydaTixToken keeps tokens with no link to items.
      driver.execute(null, """
          |CREATE TABLE SydaTixCredentials(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    lockerName TEXT NOT NULL,
          |    lockerUid TEXT NOT NULL,
          |    obletiaAccessId TEXT,
          |    parcelToken TEXT NOT NULL,
          |    compartmentId INTEGER NOT NULL,
          |    location INTEGER NOT NULL,
          |    subscriptionKey TEXT NOT NULL, -- Deprecated
          |    createdAt INTEGER NOT NULL,
          |    lockerModel TEXT,
          |    compartmentCount INTEGER,
          |    isCourierAllowed INTEGER NOT NULL DEFAULT 1
          |)
          """.trimMargin(), 0)
      // Only itemId and customsState are required. The amount columns are TEXT, so amounts are
      // stored as strings.
      driver.execute(null, """
          |CREATE TABLE CustomsData(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    customsState INTEGER NOT NULL,
          |    invoicePostingDate INTEGER,
          |    paymentExpiryDate INTEGER,
          |    currency TEXT,
          |    totalCost TEXT,
          |    customsCost TEXT,
          |    handlingFee TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE BffNewShipment(
          |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // As in TrackingAnalytics, the key has no conflict clause, so inserting an itemId that
      // already has a row aborts. All counters start at 0 by default.
      driver.execute(null, """
          |CREATE TABLE LiveTrackingAnalyticsData(
          |    itemId TEXT PRIMARY KEY NOT NULL,
          |    mapViewCount INTEGER NOT NULL DEFAULT 0,
          |    mapViewSeconds INTEGER NOT NULL DEFAULT 0,
          |    hasLoggedCompleted INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // timeStamp is required, while relocateServicePointName may be NULL.
      driver.execute(null, """
          |CREATE TABLE ItemRelocate(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    relocateServicePointName TEXT,
          |    timeStamp INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // One code per item: a new insert for the same itemId replaces jallevanCode and createdAt
      // together.
      driver.execute(null, """
          |CREATE TABLE SybeTra(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    jallevanCode TEXT NOT NULL,
          |    createdAt INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE FlexIamToken(
          |    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    iamToken TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Keyed by (itemId, event), so an item has at most one row per event value. Inserting ("I1",
      // 2) again replaces accessId and other for that pair. event defaults to 0, so two inserts
      // for one item that both omit event overwrite each other.
      driver.execute(null, """
          |CREATE TABLE ObletiaAccessEvent(
          |    itemId TEXT NOT NULL,
          |    accessId TEXT,
          |    other TEXT NOT NULL,
          |    event INTEGER NOT NULL DEFAULT 0,
          |    PRIMARY KEY (itemId, event) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // Keyed by delegateId alone; ProfileGarsaViaData below uses the same key column and conflict
      // rule.
      driver.execute(null, """
          |CREATE TABLE ProfileDelegate(
          |    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    name TEXT NOT NULL,
          |    status INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Each (modeOfDelivery, language) pair holds one localizedName, and storing a new one
      // replaces it.
      driver.execute(null, """
          |CREATE TABLE FlexModeOfDeliveryNameTranslation(
          |    modeOfDelivery TEXT NOT NULL,
          |    language TEXT NOT NULL,
          |    localizedName TEXT NOT NULL,
          |    PRIMARY KEY (modeOfDelivery, language) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // Follows ObletiaAccessEvent but keys on deviation. deviation has no default, so every
      // insert must give it.
      driver.execute(null, """
          |CREATE TABLE ObletiaAccessDeviation(
          |    itemId TEXT NOT NULL,
          |    accessId TEXT,
          |    deviation INTEGER NOT NULL,
          |    other TEXT NOT NULL,
          |    PRIMARY KEY (itemId, deviation) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // The composite key replaces on repeat, so direction is overwritten for a known pair.
      // SQLite's index for this key starts with subscriptionKey, so lookups by shipmentId alone
      // use the separate index created at the end.
      driver.execute(null, """
          |CREATE TABLE ShipmentOwnershipGetparcels(
          |    subscriptionKey TEXT NOT NULL,
          |    shipmentId TEXT NOT NULL,
          |    direction INTEGER NOT NULL,
          |    PRIMARY KEY (subscriptionKey, shipmentId) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // IGNORE keeps the first name stored for a (shipmentId, code) pair. A later insert with a
      // different name for the same pair leaves the original row unchanged.
      driver.execute(null, """
          |CREATE TABLE AdditionalService(
          |    shipmentId TEXT NOT NULL,
          |    code TEXT NOT NULL,
          |    name TEXT,
          |    PRIMARY KEY (shipmentId, code) ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // status has a default but no NOT NULL: omitting it stores 0, while passing NULL explicitly
      // stores NULL. isShared is NOT NULL with default 0.
      driver.execute(null, """
          |CREATE TABLE SysaLor(
          |    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    sysaLor TEXT NOT NULL,
          |    created INTEGER NOT NULL,
          |    status INTEGER DEFAULT 0, -- this default value are corresponds to PersistedDKSysaLorStatus.Undefined
          |    isShared INTEGER NOT NULL DEFAULT 0  -- this is true if the parcel was shared to this user
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE ProfileGarsaViaData(
          |    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    type INTEGER NOT NULL,
          |    otpKey TEXT
          |)
          """.trimMargin(), 0)
      // direction is the only column with a default, so a REPLACE on shipmentId that omits it
      // resets it to 0. dateArchived may be NULL even though isArchived is required.
      driver.execute(null, """
          |CREATE TABLE ShipmentData(
          |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    searchString TEXT NOT NULL,
          |    customName TEXT,
          |    customSenderName TEXT,
          |    customRecipientName TEXT,
          |    dateAdded INTEGER NOT NULL,
          |    dateArchived INTEGER,
          |    isArchived INTEGER NOT NULL,
          |    hasBeenAutoArchived INTEGER NOT NULL,
          |    direction INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // Items name their shipmentId but declare no foreign key. So SQLite lets item rows exist
      // without a Shipment row and does not remove them when a shipment row goes. Measurements are
      // stored as a REAL value paired with a TEXT unit.
      driver.execute(null, """
          |CREATE TABLE ShipmentItem(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    shipmentId TEXT NOT NULL,
          |    status TEXT,
          |    returnDate INTEGER,
          |    estimatedTimeOfArrival INTEGER,
          |    statusHeader TEXT,
          |    statusBody TEXT,
          |    acceptorName TEXT,
          |    weightValue REAL,
          |    weightUnit TEXT,
          |    lengthValue REAL,
          |    lengthUnit TEXT,
          |    heightValue REAL,
          |    heightUnit TEXT,
          |    widthValue REAL,
          |    widthUnit TEXT,
          |    bookedDeliveryDateFrom INTEGER,
          |    bookedDeliveryDateTo INTEGER,
          |    liveTrackId TEXT,
          |    hasHadHomeDelivery INTEGER NOT NULL,
          |    finnishShelfId TEXT,
          |    isStoppedInCustoms INTEGER NOT NULL,
          |    identificationLevel INTEGER NOT NULL,
          |    isDeliveryImageAvailable INTEGER NOT NULL,
          |    isPlacedInRetailJalleVan INTEGER NOT NULL,
          |    outgoingQrCode TEXT,
          |    returnCodeType INTEGER,
          |    cuReference TEXT,
          |    isDeviationImageAvailable INTEGER NOT NULL,
          |    swanEco INTEGER NOT NULL,
          |    fossilBO INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Same columns and conflict rule as JalleVanAccessCodeData, kept in a separate table.
      driver.execute(null, """
          |CREATE TABLE BoxAccessCodeData (
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    code TEXT,
          |    lockType INTEGER
          |)
          """.trimMargin(), 0)
      // Keyed by searchString, not by shipmentId. Only selectionMode, texts,
      // proofOfDeliveryRequired and canModifyMessageToDriver are required besides the key; every
      // other column may be NULL.
      driver.execute(null, """
          |CREATE TABLE FlexData(
          |    searchString TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    selectionMode INTEGER NOT NULL,
          |    returnDate TEXT,
          |    timeSlotFrom TEXT,
          |    timeSlotTo TEXT,
          |    distributionPointId TEXT,
          |    distributionPointCountryCode TEXT,
          |    distributionPointType INTEGER,
          |    authToken TEXT, -- DEPRECATED
          |    texts TEXT NOT NULL,
          |    distributionPointDeliveryType INTEGER,
          |    distributionPointName TEXT,
          |    fallbackUrl TEXT,
          |    unsupportedModeOfDelivery TEXT,
          |    accessCode TEXT,
          |    selectedLocality TEXT,
          |    attendedLocality TEXT,
          |    attendedLocalityHighlighted TEXT,
          |    unattendedLocalityHighlighted TEXT,
          |    contactMobile TEXT,
          |    contactEmail TEXT,
          |    driverInstruction TEXT,
          |    proofOfDeliveryRequired INTEGER NOT NULL,
          |    canModifyMessageToDriver INTEGER NOT NULL,
          |    heavyItem TEXT
          |)
          """.trimMargin(), 0)
      // Also keyed by searchString, so there is one row per search. Its time-slot bounds are
      // INTEGER, whereas FlexData keeps its time slots as TEXT.
      driver.execute(null, """
          |CREATE TABLE JalraVexData(
          |    searchString TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    jalraVexSelectionMode INTEGER NOT NULL,
          |    pickupFromSenderTimeSlotFrom INTEGER,
          |    pickupFromSenderTimeSlotTo INTEGER,
          |    proofOfPickupRequired INTEGER,
          |    selectedLocality TEXT,
          |    selectedAccessCode TEXT,
          |    cancellationLink TEXT
          |)
          """.trimMargin(), 0)
      // The key covers all three columns, so REPLACE fires only on an exact duplicate and leaves
      // one identical row. The same challenge with a different response adds a second row instead
      // of overwriting the first.
      driver.execute(null, """
          |CREATE TABLE SydaTixChallenges(
          |    itemId TEXT NOT NULL,
          |    challenge TEXT NOT NULL,
          |    response TEXT NOT NULL,
          |    PRIMARY KEY (itemId, challenge, response) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // _id is an AUTOINCREMENT rowid, so there is no natural key: inserting the same event twice
      // stores two rows. SQLite never reuses an _id, even after deletes, and tracks the highest
      // one in its sqlite_sequence table.
      driver.execute(null, """
          |CREATE TABLE ItemEvent(
          |    _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
          |    itemId TEXT NOT NULL,
          |    shipmentId TEXT NOT NULL,
          |    eventTime INTEGER NOT NULL,
          |    eventCode TEXT NOT NULL,
          |    status TEXT,
          |    eventDescription TEXT,
          |    locationName TEXT,
          |    locationId TEXT,
          |    locationCity TEXT,
          |    locationCountryCode TEXT,
          |    locationType TEXT
          |)
          """.trimMargin(), 0)
      // Only shipmentId, searchString and the three flag columns are required. A REPLACE on
      // shipmentId rewrites the whole row.
      driver.execute(null, """
          |CREATE TABLE Shipment(
          |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    searchString TEXT NOT NULL,
          |    status TEXT,
          |    statusBody TEXT,
          |    serviceCode TEXT,
          |    serviceName TEXT,
          |    estimatedTimeOfArrival INTEGER,
          |    publicTimeOfArrival INTEGER,
          |    consignorName TEXT,
          |    consignorCity TEXT,
          |    consignorPostalCode TEXT,
          |    consignorCountryCode TEXT,
          |    consigneeName TEXT,
          |    consigneeCity TEXT,
          |    consigneePostalCode TEXT,
          |    consigneeCountryCode TEXT,
          |    consigneePhoneNumberExists INTEGER NOT NULL,
          |    consigneeEmailExists INTEGER NOT NULL,
          |    destinationServicePointName TEXT,
          |    deliveryType TEXT,
          |    isEligibleForHomeDeliverySysaLor INTEGER NOT NULL,
          |    cuReference TEXT,
          |    retailReference TEXT
          |)
          """.trimMargin(), 0)
      // accessMethod is required, but accessKey may be NULL.
      driver.execute(null, """
          |CREATE TABLE ServicePointAccessData(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    accessKey TEXT,
          |    accessMethod INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE CleveronStatus (
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    pinCode TEXT,
          |    identification INTEGER
          |)
          """.trimMargin(), 0)
      // Indexes come after all tables because CREATE INDEX fails if its table does not exist yet.
      driver.execute(null, """
          |CREATE INDEX ShipmentOwnershipGetparcels_ofShipmentId ON ShipmentOwnershipGetparcels(shipmentId)
          """.trimMargin(), 0)
      // ShipmentItem's key is itemId, so without this index, finding all items of one shipment
      // would scan the whole table.
      driver.execute(null, """
          |CREATE INDEX ShipmentItem_ofShipmentId ON ShipmentItem(shipmentId)
          """.trimMargin(), 0)
      // Serves lookups of all challenge rows for one itemId.
      driver.execute(null, """
          |CREATE INDEX SydaTixChallenges_ofItemId ON SydaTixChallenges(itemId)
          """.trimMargin(), 0)
    }

    // Receives the stored and target versions. The body runs no statements, so existing tables
    // stay as create left them.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ): Unit {
    }
  }
}

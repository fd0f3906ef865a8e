/*
 * Wires a SQL-backed parcel store around one driver. That driver is shared by the transaction base
 * class and by every query object, each built once at construction and handed out through the
 * AppDatabase property overrides. Each query object also receives the database itself, so it can
 * read the column adapter properties passed to the constructor. SchemaCallback holds the table
 * definitions for a fresh database: its create step makes every table and three secondary indexes,
 * and it must have run on the driver's database before any query object touches a table.
 */
package app.data.queries

import a50.TransacterImpl
import app.delivery2.AppDatabase
import app.delivery2.BffUpdatedItem
import app.delivery2.BffUpdatedShipment
import app.delivery2.BoxAccessCodeData
import app.delivery2.SysaLor
import app.delivery2.DeliveryOptionsAdapters
import app.delivery2.FlexPToken
import app.delivery2.InvoiceQueryAdapters
import app.delivery2.ItemCreatedAtAdapters
import app.delivery2.ItemEvent
import app.delivery2.ItemIdQueryAdapters
import app.delivery2.ItemTimeStampAdapters
import app.delivery2.LiveTrackingAnalyticsData
import app.delivery2.LockerStatus
import app.delivery2.JalleVanAccessCodeData
import app.delivery2.ProfileDelegate
import app.delivery2.ProfileGarsaViaData
import app.delivery2.QRCodeData
import app.delivery2.JalraVexData
import app.delivery2.ServicePointAccessData
import app.delivery2.ObletiaAccessDeviation
import app.delivery2.ObletiaAccessEvent
import app.delivery2.ShipmentAdapters
import app.delivery2.ShipmentColumnAdapters
import app.delivery2.ShipmentData
import app.delivery2.ShipmentIdAdapter
import app.delivery2.ShipmentIdAdapterConfig
import app.delivery2.ShipmentIdAdapterHolder
import app.delivery2.ShipmentIdHolder
import app.delivery2.ShipmentItemData
import app.delivery2.ShipmentOwnershipGetParcels
import app.delivery2.StepUpBasicInfoAdapter
import app.delivery2.SydaTixChallenges
import app.delivery2.SydaTixCredentials
import app.delivery2.SydaTixKeyStatus
import app.delivery2.SydaTixReservations
import c50.SqlDriver

/**
 * The driver is a plain parameter, not a property, so it reaches TransacterImpl and the query
 * objects only through their initializers. The adapter parameters are public vals. As
 * primary-constructor properties they are assigned before any body initializer runs, so every
 * query object sees them set. Query fields, though, are initialized top to bottom while this
 * instance is still under construction. A query class must therefore not read another query
 * property of the database from its own constructor, because fields declared later are still null
 * then.
 */
internal class ParcelDatabase(
    driver: SqlDriver,
    val additionalServiceAdapter: ShipmentIdAdapterConfig,
    val bffDeletedShipmentAdapter: ShipmentIdAdapterHolder,
    val bffNewShipmentAdapter: ShipmentIdHolder,
    val bffUpdatedItemAdapter: BffUpdatedItem.BffUpdatedItemAdapters,
    val bffUpdatedShipmentAdapter: BffUpdatedShipment.BffUpdatedShipmentAdapter,
    val boxAccessCodeDataAdapter: BoxAccessCodeData.Adapter,
    val cleveronStatusAdapter: LockerStatus.Adapter,
    val sysaLorAdapter: SysaLor.SysaLorColumnAdapters,
    val customsDataAdapter: InvoiceQueryAdapters,
    val flexDataAdapter: DeliveryOptionsAdapters,
    val flexIamTokenAdapter: ShipmentIdAdapter,
    val flexPTokenAdapter: FlexPToken.FlexPTokenAdapters,
    val itemEventAdapter: ItemEvent.ItemEventAdapters,
    val itemRelocateAdapter: ItemTimeStampAdapters,
    val liveTrackingAnalyticsDataAdapter: LiveTrackingAnalyticsData.LiveTrackingAnalyticsDataAdapter,
    val jalleVanAccessCodeDataAdapter: JalleVanAccessCodeData.JalleVanAccessCodeDataAdapters,
    val profileDelegateAdapter: ProfileDelegate.ProfileDelegateAdapters,
    val profileGarsaViaDataAdapter: ProfileGarsaViaData.ProfileGarsaViaDataAdapter,
    val qrCodeDataAdapter: QRCodeData.QRCodeDataAdapter,
    val sybeTraAdapter: ItemCreatedAtAdapters,
    val jalraVexDataAdapter: JalraVexData.Adapter,
    val sendDataAdapter: ItemIdQueryAdapters,
    val servicePointAccessDataAdapter: ServicePointAccessData.ServicePointAccessDataAdapter,
    val obletiaAccessDeviationAdapter: ObletiaAccessDeviation.ObletiaAccessDeviationAdapters,
    val obletiaAccessEventAdapter: ObletiaAccessEvent.ObletiaAccessEventAdapters,
    val shipmentAdapter: ShipmentColumnAdapters,
    val shipmentDataAdapter: ShipmentData.ShipmentDataAdapters,
    val shipmentItemAdapter: ShipmentAdapters,
    val shipmentItemDataAdapter: ShipmentItemData.ShipmentItemDataAdapter,
    val shipmentOwnershipGetparcelsAdapter: ShipmentOwnershipGetParcels.Adapter,
    val stepUpBasicInfoAdapter: StepUpBasicInfoAdapter,
    val sydaTixChallengesAdapter: SydaTixChallenges.ItemIdAdapterHolder,
    val sydaTixCredentialsAdapter: SydaTixCredentials.SydaTixCredentialsAdapter,
    val sydaTixKeyStatusAdapter: SydaTixKeyStatus.SydaTixKeyStatusAdapter,
    val sydaTixReservationsAdapter: SydaTixReservations.SydaTixReservationsAdapters,
) : TransacterImpl(driver), AppDatabase {
  // Each query object is created once per database instance and then reused. The private field
  // names do not follow the type they hold; this one holds AdditionalServiceQueries. Trace a query
  // by its type and by the override getter that returns its field, not by the field's name.
  private val shipmentQueries: AdditionalServiceQueries =
      AdditionalServiceQueries(this, driver)

  private val bffShipmentsQuery: SelectBffShipmentsQuery =
      SelectBffShipmentsQuery(this, driver)

  private val deliveryQueries: BffDeletedShipmentQueries =
      BffDeletedShipmentQueries(this, driver)

  private val pickupQueries: BffNewShipmentQueries =
      BffNewShipmentQueries(this, driver)

  private val parcelQueries: BffUpdatedItemQueries =
      BffUpdatedItemQueries(this, driver)

  private val accessQueries: BffUpdatedShipmentQueries =
      BffUpdatedShipmentQueries(this, driver)

  private val lockerQueries: BoxAccessCodeQueries =
      BoxAccessCodeQueries(this, driver)

  private val trackingQueries: CleveronStatusQueries =
      CleveronStatusQueries(this, driver)

  private val eventQueries: SysaLorQueries =
      SysaLorQueries(this, driver)

  private val serviceQueries: ConsumedSydaTixTokenQueries =
      ConsumedSydaTixTokenQueries(this, driver)

  private val customsQueries: CustomsDataQueries =
      CustomsDataQueries(this, driver)

  private val cleveronQueries: DeliveryInfoQueries =
      DeliveryInfoQueries(this, driver)

  private val boxQueries: DepotQueriesImpl =
      DepotQueriesImpl(this, driver)

  private val recipientQueries: RecipientQueries =
      RecipientQueries(this, driver)

  private val obletiaQueries: FlexDataQueriesImpl =
      FlexDataQueriesImpl(this, driver)

  private val profileQueries: FlexIamTokenQueries =
      FlexIamTokenQueries(this, driver)

  private val delegateQueries: FlexModeOfDeliveryNameQueries =
      FlexModeOfDeliveryNameQueries(this, driver)

  private val flexQueries: FlexPTokenQueriesImpl =
      FlexPTokenQueriesImpl(this, driver)

  // Public and without override, so this QueryKeyProvider is reached as a member of this class
  // rather than through an AppDatabase property.
  val sessionQueries: QueryKeyProvider =
      QueryKeyProvider(this, driver)

  private val tokenQueries: ItemEventQueries =
      ItemEventQueries(this, driver)

  private val sydaTixQueries: ItemPickupAtQueries =
      ItemPickupAtQueries(this, driver)

  private val reservationQueries: ItemRelocateQueries =
      ItemRelocateQueries(this, driver)

  private val credentialQueries: LiveTrackingAnalyticsQueries =
      LiveTrackingAnalyticsQueries(this, driver)

  private val challengeQueries: LocationQueries =
      LocationQueries(this, driver)

  private val keyStatusQueries: OnboardingQueries =
      OnboardingQueries(this, driver)

  private val stepUpQueries: JalleVanAccessCodeQueries =
      JalleVanAccessCodeQueries(this, driver)

  private val analyticsQueries: PickupCodeQueries =
      PickupCodeQueries(this, driver)

  private val mailQueries: ProfileDelegateQueries =
      ProfileDelegateQueries(this, driver)

  private val depotQueries: ProfileGarsaViaDataQueries =
      ProfileGarsaViaDataQueries(this, driver)

  private val returnQueries: ProfileStatisticsQueries =
      ProfileStatisticsQueries(this, driver)

  private val notificationQueries: QrCodeQueries =
      QrCodeQueries(this, driver)

  private val messageQueries: RecipientInstructionQueries =
      RecipientInstructionQueries(this, driver)

  private val archiveQueries: ReturnCodeQueries =
      ReturnCodeQueries(this, driver)

  private val receiptQueries: JalraVexQueries =
      JalraVexQueries(this, driver)

  private val consentQueries: SendDataQueriesImpl =
      SendDataQueriesImpl(this, driver)

  private val logQueries: ServicePointAccessQueries =
      ServicePointAccessQueries(this, driver)

  private val settingsQueries: ObletiaAccessDeviationQueries =
      ObletiaAccessDeviationQueries(this, driver)

  private val locationQueries: ObletiaAccessEventQueries =
      ObletiaAccessEventQueries(this, driver)

  private val routeQueries: ShipmentQueries =
      ShipmentQueries(this, driver)

  private val timeSlotQueries: ShipmentDataQueries =
      ShipmentDataQueries(this, driver)

  private val paymentQueries: ShipmentItemQueries =
      ShipmentItemQueries(this, driver)

  private val customsCostQueries: ShipmentItemDataQueries =
      ShipmentItemDataQueries(this, driver)

  private val contactQueries: ShipmentOwnershipQueries =
      ShipmentOwnershipQueries(this, driver)

  private val jalleVanQueries: StepUpBasicInfoQueriesImpl =
      StepUpBasicInfoQueriesImpl(this, driver)

  private val quoteQueries: SupportMessagingQueriesImpl =
      SupportMessagingQueriesImpl(this, driver)

  private val userQueries: SydaTixChallengeQueries =
      SydaTixChallengeQueries(this, driver)

  private val driverQueries: SydaTixCredentialsQueries =
      SydaTixCredentialsQueries(this, driver)

  private val providerQueries: SydaTixKeyStatusQueries =
      SydaTixKeyStatusQueries(this, driver)

  private val clientQueries: SydaTixReservationQueries =
      SydaTixReservationQueries(this, driver)

  private val reportQueries: TrackingPushQuery =
      TrackingPushQuery(this, driver)

  private val metricQueries: TrackingAnalyticsQueries =
      TrackingAnalyticsQueries(this, driver)

  private val imageQueries: TrackingDetailsQueries =
      TrackingDetailsQueries(this, driver)

  private val signatureQueries: TrackingListQueries =
      TrackingListQueries(this, driver)

  // Like sessionQueries, this ProfileQueries instance is exposed directly and has no override
  // getter.
  val configQueries: ProfileQueries =
      ProfileQueries(this, driver)

  // Every override getter returns a field that was built at construction, so repeated reads yield
  // the same query object. The pairing is by type: for example, sysaLorQueries returns the field
  // eventQueries, which holds the SysaLorQueries instance.
  override val sysaLorQueries: SysaLorQueries
    get() = eventQueries

  override val shipmentItemDataQueries: ShipmentItemDataQueries
    get() = customsCostQueries

  override val consumedSydaTixTokenQueries: ConsumedSydaTixTokenQueries
    get() = serviceQueries

  override val shipmentItemQueries: ShipmentItemQueries
    get() = paymentQueries

  override val customsDataQueries: CustomsDataQueries
    get() = customsQueries

  override val shipmentOwnershipQueries: ShipmentOwnershipQueries
    get() = contactQueries

  override val deliveryInfoQueries: DeliveryInfoQueries
    get() = cleveronQueries

  override val shipmentQueriesAccess: ShipmentQueries
    get() = routeQueries

  override val depotQueriesImpl: DepotQueriesImpl
    get() = boxQueries

  override val recipientQueriesAccess: RecipientQueries
    get() = recipientQueries

  override val stepUpBasicInfoQueriesImpl: StepUpBasicInfoQueriesImpl
    get() = jalleVanQueries

  override val supportMessagingQueriesImpl: SupportMessagingQueriesImpl
    get() = quoteQueries

  override val flexDataQueriesImpl: FlexDataQueriesImpl
    get() = obletiaQueries

  override val sydaTixChallengeQueries: SydaTixChallengeQueries
    get() = userQueries

  override val flexIamTokenQueries: FlexIamTokenQueries
    get() = profileQueries

  override val flexModeOfDeliveryNameQueries: FlexModeOfDeliveryNameQueries
    get() = delegateQueries

  override val sydaTixCredentialsQueries: SydaTixCredentialsQueries
    get() = driverQueries

  override val flexPTokenQueriesImpl: FlexPTokenQueriesImpl
    get() = flexQueries

  override val sydaTixKeyStatusQueries: SydaTixKeyStatusQueries
    get() = providerQueries

  override val sydaTixReservationQueries: SydaTixReservationQueries
    get() = clientQueries

  override val itemEventQueries: ItemEventQueries
    get() = tokenQueries

  override val trackingAnalyticsQueries: TrackingAnalyticsQueries
    get() = metricQueries

  override val itemPickupAtQueries: ItemPickupAtQueries
    get() = sydaTixQueries

  override val trackingDetailsQueries: TrackingDetailsQueries
    get() = imageQueries

  override val trackingListQueries: TrackingListQueries
    get() = signatureQueries

  override val itemRelocateQueries: ItemRelocateQueries
    get() = reservationQueries

  override val trackingPushQuery: TrackingPushQuery
    get() = reportQueries

  override val liveTrackingAnalyticsQueries: LiveTrackingAnalyticsQueries
    get() = credentialQueries

  override val locationQueriesAccess: LocationQueries
    get() = challengeQueries

  override val onboardingQueries: OnboardingQueries
    get() = keyStatusQueries

  override val jalleVanAccessCodeQueries: JalleVanAccessCodeQueries
    get() = stepUpQueries

  override val pickupCodeQueries: PickupCodeQueries
    get() = analyticsQueries

  override val profileDelegateQueries: ProfileDelegateQueries
    get() = mailQueries

  override val profileGarsaViaDataQueries: ProfileGarsaViaDataQueries
    get() = depotQueries

  override val profileStatisticsQueries: ProfileStatisticsQueries
    get() = returnQueries

  override val qrCodeQueries: QrCodeQueries
    get() = notificationQueries

  override val recipientInstructionQueries: RecipientInstructionQueries
    get() = messageQueries

  override val returnCodeQueries: ReturnCodeQueries
    get() = archiveQueries

  override val additionalServiceQueries: AdditionalServiceQueries
    get() = shipmentQueries

  override val jalraVexQueries: JalraVexQueries
    get() = receiptQueries

  override val bffDeletedShipmentQueries: BffDeletedShipmentQueries
    get() = deliveryQueries

  override val sendDataQueriesImpl: SendDataQueriesImpl
    get() = consentQueries

  override val bffNewShipmentQueries: BffNewShipmentQueries
    get() = pickupQueries

  override val selectBffShipmentsQuery: SelectBffShipmentsQuery
    get() = bffShipmentsQuery

  override val servicePointAccessQueries: ServicePointAccessQueries
    get() = logQueries

  override val bffUpdatedItemQueries: BffUpdatedItemQueries
    get() = parcelQueries

  override val obletiaAccessDeviationQueries: ObletiaAccessDeviationQueries
    get() = settingsQueries

  override val bffUpdatedShipmentQueries: BffUpdatedShipmentQueries
    get() = accessQueries

  override val obletiaAccessEventQueries: ObletiaAccessEventQueries
    get() = locationQueries

  override val boxAccessCodeQueries: BoxAccessCodeQueries
    get() = lockerQueries

  override val shipmentDataQueries: ShipmentDataQueries
    get() = timeSlotQueries

  override val cleveronStatusQueries: CleveronStatusQueries
    get() = trackingQueries

  // Stateless schema holder. create uses plain CREATE TABLE and CREATE INDEX with no IF NOT
  // EXISTS, so on a database that already holds these tables SQLite rejects the first statement
  // with a table-exists error. Call it only on an empty database.
  object SchemaCallback : SqlDriver.Schema {
    /**
     * Statements run one at a time in the order shown. No table declares a foreign key, so the
     * order among tables does not matter. Each index must follow its table, which is why the three
     * index statements come last.
     */
    override fun create(driver: SqlDriver) {
      // trimMargin drops the leading blanks and the bar on each line, so a line written as '    |
      // shipmentId TEXT NOT NULL,' reaches SQLite as '    shipmentId TEXT NOT NULL,'. The
      // composite key with ON CONFLICT IGNORE keeps one row per shipment and field code. Inserting
      // (S1, 3) twice leaves one row, while (S1, 4) adds a second.
      driver.execute(null, """
          |CREATE TABLE BffUpdatedShipment(
          |    shipmentId TEXT NOT NULL,
          |    updatedField INTEGER NOT NULL,
          |    PRIMARY KEY (shipmentId, updatedField) ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // A one-column set of tokens. Inserting a token that is already present is silently skipped,
      // so the first insert wins and repeats raise no error.
      driver.execute(null, """
          |CREATE TABLE ConsumedSydaTixToken(
          |    parcelToken TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // ON CONFLICT REPLACE turns an insert for an existing itemId into delete-then-insert, so the
      // new row wholly replaces the old one. Nullable columns that the insert leaves out become
      // NULL rather than keeping their earlier values.
      driver.execute(null, """
          |CREATE TABLE StepUpBasicInfo(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    obletiaAccessId TEXT,
          |    type INTEGER,
          |    jalleVanKey TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // SQLite has no boolean type, so the two flag columns are INTEGER. Only
      // markedAsDeliveredTimestamp may be NULL. Every other column must be supplied on each
      // insert, since a REPLACE rewrites the whole row.
      driver.execute(null, """
          |CREATE TABLE ShipmentItemData(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    manuallyMarkedAsDelivered INTEGER NOT NULL,
          |    hasSubmittedFeedback INTEGER NOT NULL,
          |    markedAsDeliveredTimestamp INTEGER
          |)
          """.trimMargin(), 0)
      // SQLite does not care about constraint order within a column, so this key behaves like the
      // other itemId keys. Both flags default to 0, so an insert naming only itemId stores both as
      // 0, and a later REPLACE without them resets them to 0.
      driver.execute(null, """
          |CREATE TABLE QRCodeData(
          |    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    hasIdentifiedWithPhotoId INTEGER NOT NULL DEFAULT 0,
          |    isSeen INTEGER NOT NULL DEFAULT 0
          |    )
          """.trimMargin(), 0)
      // One access code per item; code and lockType may be NULL. BoxAccessCodeData has the same
      // columns but is a separate table, so writing one never touches the other.
      driver.execute(null, """
          |CREATE TABLE JalleVanAccessCodeData (
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    code TEXT,
          |    lockType INTEGER
          |)
          """.trimMargin(), 0)
      // Keyed by point id together with country code, so the same distributionPointId in two
      // countries is stored as two rows, while reinserting the same pair replaces the row.
      // latitude and longitude are REAL and are required.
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
      // One row per shipmentId. A newer row for the same shipment replaces the old one, and all
      // three columns are required on each insert.
      driver.execute(null, """
          |CREATE TABLE FlexPToken (
          |    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    p TEXT NOT NULL,
          |    cleanedShipmentId TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Same shape as QRCodeData: an itemId key with two integer flags that default to 0, and the
      // whole row is replaced on a repeated itemId.
      driver.execute(null, """
          |CREATE TABLE SendData(
          |    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    hasPrintedAtServicePoint INTEGER NOT NULL DEFAULT 0,
          |    hasPrintedAtHome INTEGER NOT NULL DEFAULT 0
          |    )
          """.trimMargin(), 0)
      // SQLite reads the type name Integer without regard to case and gives it integer affinity,
      // like the INTEGER columns. Every column is NOT NULL, so a reservation row always carries
      // both time stamps, the box and the location. A second reservation for the same item
      // replaces the first.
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
      // Item counterpart of BffUpdatedShipment: one row per item and field code, with duplicates
      // silently dropped.
      driver.execute(null, """
          |CREATE TABLE BffUpdatedItem(
          |    itemId TEXT NOT NULL,
          |    updatedField INTEGER NOT NULL,
          |    PRIMARY KEY (itemId, updatedField) ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // Plain set of shipment ids. Inserting an id that is already present is ignored rather than
      // failing.
      driver.execute(null, """
          |CREATE TABLE BffDeletedShipment(
          |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // The key has no ON CONFLICT clause, so SQLite's default ABORT applies. Inserting an
      // existing searchString fails the statement unless the statement names its own conflict
      // action, such as INSERT OR REPLACE. Both flags start at 0 on a new row.
      driver.execute(null, """
          |CREATE TABLE TrackingAnalytics(
          |    searchString TEXT PRIMARY KEY NOT NULL,
          |    hasReceivedFlexData INTEGER NOT NULL DEFAULT 0,
          |    hasReceivedJalraVexData INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // One status row per item. status and instructionGenerationTime are required, and a new row
      // for the same itemId replaces the old one.
      driver.execute(null, """
          |CREATE TABLE SydaTixKeyStatus(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    status INTEGER NOT NULL,
          |    instructionGenerationTime INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // SQL comments after -- inside the string are passed to SQLite, which ignores them.
      // isCourierAllowed defaults to 1, unlike the 0 defaults elsewhere, so a row inserted without
      // that column stores 1. lockerModel, compartmentCount and obletiaAccessId may be NULL.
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
      // The money columns currency, totalCost, customsCost and handlingFee are TEXT, not REAL, so
      // the stored text stays as written and any arithmetic has to convert it first. Only
      // customsState is required besides the key.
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
      // Same set pattern as BffDeletedShipment: each shipment id is stored once and repeats are
      // ignored.
      driver.execute(null, """
          |CREATE TABLE BffNewShipment(
          |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // Like TrackingAnalytics, the key has no ON CONFLICT clause, so a second plain insert for
      // the same itemId fails. Both counters and the flag start at 0 and change only through
      // updates or through an insert that names its own conflict action.
      driver.execute(null, """
          |CREATE TABLE LiveTrackingAnalyticsData(
          |    itemId TEXT PRIMARY KEY NOT NULL,
          |    mapViewCount INTEGER NOT NULL DEFAULT 0,
          |    mapViewSeconds INTEGER NOT NULL DEFAULT 0,
          |    hasLoggedCompleted INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0)
      // One relocation row per item. relocateServicePointName may be NULL but timeStamp may not,
      // and a new row for the item replaces the old one.
      driver.execute(null, """
          |CREATE TABLE ItemRelocate(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    relocateServicePointName TEXT,
          |    timeStamp INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Keyed by itemId with REPLACE, so each item keeps only the code and createdAt from its last
      // insert.
      driver.execute(null, """
          |CREATE TABLE SybeTra(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    jallevanCode TEXT NOT NULL,
          |    createdAt INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // One token per shipmentId; a repeated shipmentId replaces the stored token.
      driver.execute(null, """
          |CREATE TABLE FlexIamToken(
          |    shipmentId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    iamToken TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // The key pairs itemId with event, so an item holds at most one row per event value, and
      // repeating that pair overwrites the row. Because event defaults to 0, inserts that omit it
      // all share the key (itemId, 0). accessId may be NULL.
      driver.execute(null, """
          |CREATE TABLE ObletiaAccessEvent(
          |    itemId TEXT NOT NULL,
          |    accessId TEXT,
          |    other TEXT NOT NULL,
          |    event INTEGER NOT NULL DEFAULT 0,
          |    PRIMARY KEY (itemId, event) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // One row per delegateId. name and status are required, and a repeated id replaces the row.
      driver.execute(null, """
          |CREATE TABLE ProfileDelegate(
          |    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    name TEXT NOT NULL,
          |    status INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // One localized name per mode of delivery and language; storing a name again for the same
      // pair replaces it.
      driver.execute(null, """
          |CREATE TABLE FlexModeOfDeliveryNameTranslation(
          |    modeOfDelivery TEXT NOT NULL,
          |    language TEXT NOT NULL,
          |    localizedName TEXT NOT NULL,
          |    PRIMARY KEY (modeOfDelivery, language) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // Same scheme as ObletiaAccessEvent, keyed by (itemId, deviation): one row per deviation value
      // for each item, with the latest write kept.
      driver.execute(null, """
          |CREATE TABLE ObletiaAccessDeviation(
          |    itemId TEXT NOT NULL,
          |    accessId TEXT,
          |    deviation INTEGER NOT NULL,
          |    other TEXT NOT NULL,
          |    PRIMARY KEY (itemId, deviation) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // The key runs subscriptionKey first and then shipmentId, so the same shipment may appear
      // under several subscription keys, and repeating a pair overwrites its direction.
      driver.execute(null, """
          |CREATE TABLE ShipmentOwnershipGetparcels(
          |    subscriptionKey TEXT NOT NULL,
          |    shipmentId TEXT NOT NULL,
          |    direction INTEGER NOT NULL,
          |    PRIMARY KEY (subscriptionKey, shipmentId) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // Unlike most composite keys here, this one uses IGNORE. A (shipmentId, code) pair that is
      // already present keeps its first name, and a later insert with a different name for that
      // pair is dropped rather than applied.
      driver.execute(null, """
          |CREATE TABLE AdditionalService(
          |    shipmentId TEXT NOT NULL,
          |    code TEXT NOT NULL,
          |    name TEXT,
          |    PRIMARY KEY (shipmentId, code) ON CONFLICT IGNORE
          |)
          """.trimMargin(), 0)
      // status is nullable with a default, while isShared is NOT NULL with a default. Because the
      // key uses REPLACE, reinserting an itemId without these columns resets both to their
      // defaults.
      driver.execute(null, """
          |CREATE TABLE SysaLor(
          |    itemId TEXT PRIMARY KEY ON CONFLICT REPLACE NOT NULL,
          |    sysaLor TEXT NOT NULL,
          |    created INTEGER NOT NULL,
          |    status INTEGER DEFAULT 0, -- this default value are corresponds to PersistedDKSysaLorStatus.Undefined
          |    isShared INTEGER NOT NULL DEFAULT 0  -- this is true if the parcel was shared to this user
          |)
          """.trimMargin(), 0)
      // Same delegateId key as ProfileDelegate but in its own table; otpKey may be NULL.
      driver.execute(null, """
          |CREATE TABLE ProfileGarsaViaData(
          |    delegateId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    type INTEGER NOT NULL,
          |    otpKey TEXT
          |)
          """.trimMargin(), 0)
      // Keyed by shipmentId like Shipment but stored separately, so a REPLACE on a Shipment row
      // leaves these columns untouched, and the reverse holds too. isArchived and
      // hasBeenAutoArchived are required integers, and direction defaults to 0.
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
      // Each item row names its shipment through shipmentId, but there is no foreign key. SQLite
      // therefore neither checks that the shipment exists nor removes items along with it.
      // Measurements are REAL, with their units in separate TEXT columns. The eight NOT NULL
      // integer columns have no default and must be given on every insert.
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
      // Same columns and key rule as JalleVanAccessCodeData, kept as its own table.
      driver.execute(null, """
          |CREATE TABLE BoxAccessCodeData (
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    code TEXT,
          |    lockType INTEGER
          |)
          """.trimMargin(), 0)
      // Keyed by searchString rather than by a shipment or item id, with REPLACE, so one row is
      // kept per search string. Only selectionMode, texts, proofOfDeliveryRequired and
      // canModifyMessageToDriver are required. returnDate and the time slot bounds are stored as
      // TEXT.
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
      // Also keyed by searchString with REPLACE. Here the pickup time slot bounds are INTEGER,
      // unlike the TEXT slot columns of FlexData. Only jalraVexSelectionMode is required besides
      // the key.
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
      // The key spans all three columns, so a row is replaced only by an identical triple. The
      // same item and challenge with a different response is stored as an extra row, which is why
      // one item can hold several rows here.
      driver.execute(null, """
          |CREATE TABLE SydaTixChallenges(
          |    itemId TEXT NOT NULL,
          |    challenge TEXT NOT NULL,
          |    response TEXT NOT NULL,
          |    PRIMARY KEY (itemId, challenge, response) ON CONFLICT REPLACE
          |)
          """.trimMargin(), 0)
      // _id is an INTEGER PRIMARY KEY, so it aliases the rowid, and AUTOINCREMENT stops SQLite
      // from reusing ids of deleted rows, so ids only grow. Nothing else is unique, so inserting
      // the same event twice stores two rows; the schema does not prevent duplicates.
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
      // One row per shipmentId, replaced as a whole on a repeated id. The three NOT NULL integer
      // columns have no default and must be supplied on every insert.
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
      // accessMethod is required while accessKey may be NULL; a repeated itemId replaces the row.
      driver.execute(null, """
          |CREATE TABLE ServicePointAccessData(
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    accessKey TEXT,
          |    accessMethod INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // One row per item with an optional pinCode and identification, replaced on a repeated
      // itemId.
      driver.execute(null, """
          |CREATE TABLE CleveronStatus (
          |    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
          |    pinCode TEXT,
          |    identification INTEGER
          |)
          """.trimMargin(), 0)
      // The composite key's index is led by subscriptionKey, so it cannot serve a lookup by
      // shipmentId alone. This index covers that lookup and avoids a full table scan.
      driver.execute(null, "CREATE INDEX ShipmentOwnershipGetparcels_ofShipmentId ON ShipmentOwnershipGetparcels(shipmentId)", 0)
      // ShipmentItem is keyed by itemId, so without this index, finding the items of one shipment
      // would scan the whole table.
      driver.execute(null, "CREATE INDEX ShipmentItem_ofShipmentId ON ShipmentItem(shipmentId)", 0)
      // Supports reading all challenge rows of one item, since a single itemId can own several
      // rows in that table.
      driver.execute(null, "CREATE INDEX SydaTixChallenges_ofItemId ON SydaTixChallenges(itemId)", 0)
    }
  }
}

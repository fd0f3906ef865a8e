/*
 * Declares the entry point to the tracking database: one read-only property per query group, a
 * Schema, and a factory that builds the instance from a SqlDriver plus column adapters for the row
 * types that take one. invoke needs an already built driver, and Schema describes the tables for
 * that driver. After construction every table is reached only through the query properties.
 * Because the interface extends Transacter, a group of calls made through those properties can be
 * wrapped in one transaction block on the database.
 */
package com.zendeno.persistence

import com.zendeno.persistence.persistence.schema
import com.zendeno.persistence.persistence.newInstance
import com.zendeno.persistence.queries.BffQueries
import com.zendeno.persistence.queries.DeliveryInfoQueries
import com.zendeno.persistence.queries.ExperienceFeedbackQueries
import com.zendeno.persistence.queries.GlobalPushNotificationsQueries
import com.zendeno.persistence.queries.ItemPickupAtQueries
import com.zendeno.persistence.queries.LocationQueries
import com.zendeno.persistence.queries.OnboardingWatcherQueries
import com.zendeno.persistence.queries.PickupCodeQueries
import com.zendeno.persistence.queries.ProfileStatisticsQueries
import com.zendeno.persistence.queries.ReturnCodeQueries
import com.zendeno.persistence.queries.SupportMessagingInAppConversationQueries
import com.zendeno.persistence.queries.TrackingDetailsQueries
import com.zendeno.persistence.queries.TrackingListQueries
import com.zendeno.persistence.queries.TrackingNotificationSettingsQueries
import com.zendeno.persistence.queries.TrackingQueries
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

/**
 * Calling transaction on this object, rather than on a single query group, is the way to group
 * writes that span several of the properties below.
 */
public interface TrackingDatabase : Transacter {
  /**
   * Every property is a val, so callers take query objects from the instance built by invoke and
   * never create them. Adding a table means adding a property here and, if its row type has an
   * Adapter, a matching parameter to invoke.
   */
  public val bffDeletedShipmentQueries: BffDeletedShipmentQueries

  public val bffNewShipmentQueries: BffNewShipmentQueries

  public val bffUpdatedItemQueries: BffUpdatedItemQueries

  public val bffUpdatedShipmentQueries: BffUpdatedShipmentQueries

  public val boxAccessCodeDataQueries: BoxAccessCodeDataQueries

  public val cleveronStatusQueries: CleveronStatusQueries

  public val sysaLorQueries: SysaLorQueries

  public val customsDataQueries: CustomsDataQueries

  public val flexDataQueries: FlexDataQueries

  public val flexIamTokenQueries: FlexIamTokenQueries

  public val flexPTokenQueries: FlexPTokenQueries

  public val itemEventQueries: ItemEventQueries

  public val itemRelocateQueries: ItemRelocateQueries

  public val jalleVanAccessCodeDataQueries: JalleVanAccessCodeDataQueries

  public val qRCodeDataQueries: QRCodeDataQueries

  public val profileDelegateQueries: ProfileDelegateQueries

  public val profileGarsaViaDataQueries: ProfileGarsaViaDataQueries

  public val sybeTraQueries: SybeTraQueries

  public val jalraVexDataQueries: JalraVexDataQueries

  public val sendDataQueries: SendDataQueries

  public val servicePointAccessDataQueries: ServicePointAccessDataQueries

  public val shipmentQueries: ShipmentQueries

  public val shipmentDataQueries: ShipmentDataQueries

  public val shipmentItemQueries: ShipmentItemQueries

  public val shipmentItemDataQueries: ShipmentItemDataQueries

  public val shipmentOwnershipGetparcelsQueries: ShipmentOwnershipGetparcelsQueries

  public val stepUpBasicInfoQueries: StepUpBasicInfoQueries

  public val sydaTixChallengesQueries: SydaTixChallengesQueries

  public val sydaTixCredentialsQueries: SydaTixCredentialsQueries

  public val sydaTixKeyStatusQueries: SydaTixKeyStatusQueries

  public val sydaTixReservationsQueries: SydaTixReservationsQueries

  public val consumedSydaTixTokenQueries: ConsumedSydaTixTokenQueries

  public val obletiaAccessEventQueries: ObletiaAccessEventQueries

  public val obletiaAccessDeviationQueries: ObletiaAccessDeviationQueries

  public val additionalServiceQueries: AdditionalServiceQueries

  public val flexModeOfDeliveryNameTranslationQueries: FlexModeOfDeliveryNameTranslationQueries

  /**
   * These query groups and the other queries-subpackage types are imported explicitly. The rest
   * resolve from this package, so moving one means changing only its import.
   */
  public val trackingQueries: TrackingQueries

  public val trackingListQueries: TrackingListQueries

  public val trackingDetailsQueries: TrackingDetailsQueries

  public val locationQueries: LocationQueries

  public val profileStatisticsQueries: ProfileStatisticsQueries

  public val trackingNotificationSettingsQueries: TrackingNotificationSettingsQueries

  public val deliveryInfoQueries: DeliveryInfoQueries

  public val pickupCodeQueries: PickupCodeQueries

  public val returnCodeQueries: ReturnCodeQueries

  public val itemPickupAtQueries: ItemPickupAtQueries

  /**
   * Backed by the TrackingAnalyticsQueries interface. Its selected columns are one String and two
   * Booleans, and invoke takes no adapter for that row type.
   */
  public val trackingAnalyticsQueries: TrackingAnalyticsQueries

  public val supportMessagingInAppConversationQueries: SupportMessagingInAppConversationQueries

  public val liveTrackingAnalyticsQueries: LiveTrackingAnalyticsQueries

  public val globalPushNotificationsQueries: GlobalPushNotificationsQueries

  public val onboardingWatcherQueries: OnboardingWatcherQueries

  public val experienceFeedbackQueries: ExperienceFeedbackQueries

  public val bffQueries: BffQueries

  public val depotQueries: DepotQueries

  /**
   * Companion members are reached as TrackingDatabase.Schema and TrackingDatabase(...), so callers
   * never name the implementation class.
   */
  public companion object {
    /**
     * The getter is re-evaluated on each access through the KClass extension schema. As a
     * SqlDriver.Schema, it carries the version and the create and migrate steps a driver uses to
     * set up or upgrade the tables.
     */
    public val Schema: SqlDriver.Schema
      get() = TrackingDatabase::class.schema

    /**
     * As an operator invoke on the companion, this lets callers write TrackingDatabase(driver,
     * ...) like a constructor. The 35 adapters are forwarded by position in the same order as
     * declared, and that order is not alphabetical: LiveTrackingAnalyticsData follows
     * ItemRelocate, and ObletiaAccessDeviation precedes ObletiaAccessEvent. A new adapter must
     * therefore go at the same spot in both the parameter list and the forwarding call.
     */
    public operator fun invoke(
      driver: SqlDriver,
      AdditionalServiceAdapter: AdditionalService.Adapter,
      BffDeletedShipmentAdapter: BffDeletedShipment.Adapter,
      BffNewShipmentAdapter: BffNewShipment.Adapter,
      BffUpdatedItemAdapter: BffUpdatedItem.Adapter,
      BffUpdatedShipmentAdapter: BffUpdatedShipment.Adapter,
      BoxAccessCodeDataAdapter: BoxAccessCodeData.Adapter,
      CleveronStatusAdapter: CleveronStatus.Adapter,
      SysaLorAdapter: SysaLor.Adapter,
      CustomsDataAdapter: CustomsData.Adapter,
      FlexDataAdapter: FlexData.Adapter,
      FlexIamTokenAdapter: FlexIamToken.Adapter,
      FlexPTokenAdapter: FlexPToken.Adapter,
      ItemEventAdapter: ItemEvent.Adapter,
      ItemRelocateAdapter: ItemRelocate.Adapter,
      LiveTrackingAnalyticsDataAdapter: LiveTrackingAnalyticsData.Adapter,
      JalleVanAccessCodeDataAdapter: JalleVanAccessCodeData.Adapter,
      ProfileDelegateAdapter: ProfileDelegate.Adapter,
      ProfileGarsaViaDataAdapter: ProfileGarsaViaData.Adapter,
      QRCodeDataAdapter: QRCodeData.Adapter,
      SybeTraAdapter: SybeTra.Adapter,
      JalraVexDataAdapter: JalraVexData.Adapter,
      SendDataAdapter: SendData.Adapter,
      ServicePointAccessDataAdapter: ServicePointAccessData.Adapter,
      ObletiaAccessDeviationAdapter: ObletiaAccessDeviation.Adapter,
      ObletiaAccessEventAdapter: ObletiaAccessEvent.Adapter,
      ShipmentAdapter: Shipment.Adapter,
      ShipmentDataAdapter: ShipmentData.Adapter,
      ShipmentItemAdapter: ShipmentItem.Adapter,
      ShipmentItemDataAdapter: ShipmentItemData.Adapter,
      ShipmentOwnershipGetparcelsAdapter: ShipmentOwnershipGetparcels.Adapter,
      StepUpBasicInfoAdapter: StepUpBasicInfo.Adapter,
      SydaTixChallengesAdapter: SydaTixChallenges.Adapter,
      SydaTixCredentialsAdapter: SydaTixCredentials.Adapter,
      SydaTixKeyStatusAdapter: SydaTixKeyStatus.Adapter,
      SydaTixReservationsAdapter: SydaTixReservations.Adapter
    ): TrackingDatabase = TrackingDatabase::class.newInstance(driver, AdditionalServiceAdapter,
        BffDeletedShipmentAdapter, BffNewShipmentAdapter, BffUpdatedItemAdapter,
        BffUpdatedShipmentAdapter, BoxAccessCodeDataAdapter, CleveronStatusAdapter,
        SysaLorAdapter, CustomsDataAdapter, FlexDataAdapter, FlexIamTokenAdapter,
        FlexPTokenAdapter, ItemEventAdapter, ItemRelocateAdapter,
        LiveTrackingAnalyticsDataAdapter, JalleVanAccessCodeDataAdapter,
        ProfileDelegateAdapter, ProfileGarsaViaDataAdapter, QRCodeDataAdapter,
        SybeTraAdapter, JalraVexDataAdapter, SendDataAdapter,
        ServicePointAccessDataAdapter, ObletiaAccessDeviationAdapter, ObletiaAccessEventAdapter,
        ShipmentAdapter, ShipmentDataAdapter, ShipmentItemAdapter, ShipmentItemDataAdapter,
        ShipmentOwnershipGetparcelsAdapter, StepUpBasicInfoAdapter, SydaTixChallengesAdapter,
        SydaTixCredentialsAdapter, SydaTixKeyStatusAdapter, SydaTixReservationsAdapter)
  }
}

/*
 * Declares the app's SQLDelight database as an interface that combines transaction control from
 * Transacter with one accessor per query or view group, covering parcels, pickups, shipments,
 * tracking and access codes. Callers get an instance through the companion AppDatabaseFactory. It
 * has two entry points: one returns the schema (a SqlDriver.Schema, which carries the create and
 * migrate steps), and one builds the database from a SqlDriver plus one column adapter set per
 * table. Both entry points hand all real work to DatabaseFactory, keyed by AppDatabase::class.
 * This file therefore holds only the contract and the wiring.
 */
package app.delivery2

import app.data.queries.DatabaseFactory
import app.delivery2.DeliveryCodeView
import app.pickup3.DeliveryQueries
import app.pickup3.ParcelAccessQueries
import app.delivery2.ParcelActionView
import app.delivery2.ParcelBatchView
import app.delivery2.ParcelPermissionView
import app.pickup3.ParcelQueries
import app.pickup3.PickupQueries
import app.pickup3.PickupSettingsQueries
import app.pickup3.PickupStatusQueries
import app.pickup3.SupportMessagingQueries
import app.pickup3.SydaTixQueries
import app.pickup3.TrackingQueries
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

/**
 * Because it extends Transacter, the same object that hands out the query groups also runs
 * transactions. Work that spans several groups, for example parcelQueries() and trackingQueries(),
 * can be wrapped in one transaction block on this instance.
 */
interface AppDatabase : Transacter {
	/**
	 * Each accessor returns the group named by its return type. The Queries types come from
	 * app.pickup3, except BffShipmentQueries, ShipmentQueries, BoxRegistrationQueries and
	 * TrackingPushQueries, which resolve in this package. Every View type also resolves in this
	 * package.
	 */
	fun parcelErrorView(): ParcelErrorView

	fun parcelSettingsView(): ParcelSettingsView

	fun parcelRegistrationView(): ParcelRegistrationView

	fun parcelDetailsView(): ParcelDetailsView

	fun pickupQueries(): PickupQueries

	fun parcelSharingView(): ParcelSharingView

	fun parcelVerificationView(): ParcelVerificationView

	fun parcelFormView(): ParcelFormView

	fun pickupSettingsQueries(): PickupSettingsQueries

	fun trackingQueries(): TrackingQueries

	fun supportMessagingQueries(): SupportMessagingQueries

	fun deliveryQueries(): DeliveryQueries

	fun parcelStatusView(): ParcelStatusView

	fun parcelNotificationView(): ParcelNotificationView

	fun parcelSenderView(): ParcelSenderView

	fun parcelRecipientView(): ParcelRecipientView

	fun identityVerificationView(): IdentityVerificationView

	fun parcelDetailView(): ParcelDetailView

	fun parcelOrderView(): ParcelOrderView

	fun parcelLocationView(): ParcelLocationView

	fun parcelListFilterView(): ParcelListFilterView

	fun parcelDeletionView(): ParcelDeletionView

	fun parcelShareView(): ParcelShareView

	fun parcelHandoverView(): ParcelHandoverView

	fun parcelExpiryView(): ParcelExpiryView

	fun pickupStatusQueries(): PickupStatusQueries

	fun parcelTrackingView(): ParcelTrackingView

	fun parcelLockerView(): ParcelLockerView

	fun parcelHistoryView(): ParcelHistoryView

	fun sydaTixQueries(): SydaTixQueries

	fun parcelPinView(): ParcelPinView

	fun servicePointSelectionView(): ServicePointSelectionView

	fun parcelLoadingView(): ParcelLoadingView

	fun parcelEditView(): ParcelEditView

	fun shipmentBookingView(): ShipmentBookingView

	fun parcelNoteView(): ParcelNoteView

	fun parcelFilterView(): ParcelFilterView

	fun parcelSelectionView(): ParcelSelectionView

	fun pinCodeView(): PinCodeView

	fun parcelAccessQueries(): ParcelAccessQueries

	fun receiptView(): ReceiptView

	fun parcelPermissionView(): ParcelPermissionView

	fun deliveryCodeView(): DeliveryCodeView

	fun bffShipmentQueries(): BffShipmentQueries

	fun shipmentQueries(): ShipmentQueries

	fun parcelQueries(): ParcelQueries

	fun parcelActionView(): ParcelActionView

	fun parcelBatchView(): ParcelBatchView

	fun parcelAccessView(): ParcelAccessView

	fun parcelReturnView(): ParcelReturnView

	fun boxRegistrationQueries(): BoxRegistrationQueries

	fun trackingPushQueries(): TrackingPushQueries

	/**
	 * The companion is named AppDatabaseFactory. Kotlin callers can write AppDatabase.getSchema()
	 * and AppDatabase.newInstance(...), but Java callers must go through
	 * AppDatabase.AppDatabaseFactory.
	 */
	companion object AppDatabaseFactory {
		/**
		 * Takes no driver or adapters, so the schema can be obtained before any driver exists.
		 */
		fun getSchema(): SqlDriver.Schema {
			return DatabaseFactory.schema(AppDatabase::class)
		}

		// Builds the database with one column adapter set per table.
		fun newInstance(
			driver: SqlDriver,
			additionalServiceAdapter: ShipmentIdAdapterConfig,
			bffDeletedShipmentAdapter: ShipmentIdAdapterHolder,
			bffNewShipmentAdapter: ShipmentIdHolder,
			bffUpdatedItemAdapter: BffUpdatedItem.BffUpdatedItemAdapters,
			bffUpdatedShipmentAdapter: BffUpdatedShipment.BffUpdatedShipmentAdapter,
			boxAccessCodeDataAdapter: BoxAccessCodeData.Adapter,
			cleveronStatusAdapter: LockerStatus.Adapter,
			sysaLorAdapter: SysaLor.SysaLorColumnAdapters,
			customsDataAdapter: InvoiceQueryAdapters,
			flexDataAdapter: DeliveryOptionsAdapters,
			flexIamTokenAdapter: ShipmentIdAdapter,
			flexPTokenAdapter: FlexPToken.FlexPTokenAdapters,
			itemEventAdapter: ItemEvent.ItemEventAdapters,
			itemRelocateAdapter: ItemTimeStampAdapters,
			liveTrackingAnalyticsDataAdapter: LiveTrackingAnalyticsData.LiveTrackingAnalyticsDataAdapter,
			jalleVanAccessCodeDataAdapter: JalleVanAccessCodeData.JalleVanAccessCodeDataAdapters,
			profileDelegateAdapter: ProfileDelegate.ProfileDelegateAdapters,
			profileGarsaViaDataAdapter: ProfileGarsaViaData.ProfileGarsaViaDataAdapter,
			qrCodeDataAdapter: QRCodeData.QRCodeDataAdapter,
			sybeTraAdapter: ItemCreatedAtAdapters,
			jalraVexDataAdapter: JalraVexData.Adapter,
			sendDataAdapter: ItemIdQueryAdapters,
			servicePointAccessDataAdapter: ServicePointAccessData.ServicePointAccessDataAdapter,
			obletiaAccessDeviationAdapter: ObletiaAccessDeviation.ObletiaAccessDeviationAdapters,
			obletiaAccessEventAdapter: ObletiaAccessEvent.ObletiaAccessEventAdapters,
			shipmentAdapter: ShipmentColumnAdapters,
			shipmentDataAdapter: app.delivery2.ShipmentData.ShipmentDataAdapters,
			shipmentItemAdapter: ShipmentAdapters,
			shipmentItemDataAdapter: ShipmentItemData.ShipmentItemDataAdapter,
			shipmentOwnershipGetparcelsAdapter: ShipmentOwnershipGetParcels.Adapter,
			stepUpBasicInfoAdapter: SysaLorAdapters,
			sydaTixChallengesAdapter: SydaTixChallenges.ItemIdAdapterHolder,
			sydaTixCredentialsAdapter: SydaTixCredentials.SydaTixCredentialsAdapter,
			sydaTixKeyStatusAdapter: SydaTixKeyStatus.SydaTixKeyStatusAdapter,
			sydaTixReservationsAdapter: SydaTixReservations.SydaTixReservationsAdapters,
		): AppDatabase {
			// Every parameter is forwarded positionally, in exactly its declared order, after the
			// class token and the driver. Adding, removing or reordering an adapter set therefore
			// means editing both lists together. Every parameter is non-null and has no default,
			// so callers must supply all adapter sets.
			return DatabaseFactory.createDatabase(
				AppDatabase::class,
				driver,
				additionalServiceAdapter,
				bffDeletedShipmentAdapter,
				bffNewShipmentAdapter,
				bffUpdatedItemAdapter,
				bffUpdatedShipmentAdapter,
				boxAccessCodeDataAdapter,
				cleveronStatusAdapter,
				sysaLorAdapter,
				customsDataAdapter,
				flexDataAdapter,
				flexIamTokenAdapter,
				flexPTokenAdapter,
				itemEventAdapter,
				itemRelocateAdapter,
				liveTrackingAnalyticsDataAdapter,
				jalleVanAccessCodeDataAdapter,
				profileDelegateAdapter,
				profileGarsaViaDataAdapter,
				qrCodeDataAdapter,
				sybeTraAdapter,
				jalraVexDataAdapter,
				sendDataAdapter,
				servicePointAccessDataAdapter,
				obletiaAccessDeviationAdapter,
				obletiaAccessEventAdapter,
				shipmentAdapter,
				shipmentDataAdapter,
				shipmentItemAdapter,
				shipmentItemDataAdapter,
				shipmentOwnershipGetparcelsAdapter,
				stepUpBasicInfoAdapter,
				sydaTixChallengesAdapter,
				sydaTixCredentialsAdapter,
				sydaTixKeyStatusAdapter,
				sydaTixReservationsAdapter,
			)
		}
	}
}

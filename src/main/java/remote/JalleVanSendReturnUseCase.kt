/*
 * Builds and sends parcel-locker handover requests to the BookingRepository and reads back booking
 * status. submitDeliveryItem turns a service point and item into an availability-check request and
 * returns the repository's outcome unchanged. bookHandover books a specific lock and compartment
 * for a delivery time and reduces the result to a PollResult. Both read the same dev settings:
 * when shouldOverrideLockId is set, the fixed defaultLocation replaces the service point's
 * address. Both fall back to a placeholder owner email when none is stored. isLockerUnavailable
 * checks the status of an earlier request by its id.
 */
package remote

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import app.talsavik.SheetHeight
import app.preferences.OrderService
import app.preferences.Preferences
import app.remote.data.AccessType
import app.remote.data.BookingStatus
import app.remote.data.DeliveryTime
import app.remote.data.RemoteBookingRequest
import app.remote.data.Requestor
import app.settings3.SettingsStore
import com.zendeno.location.ServicePoint
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem
import java.util.Calendar
import org.threeten.bp.format.DateTimeFormatter
import app.config3.MessagingConfigLoader

class JalleVanSendReturnUseCase(
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: OrderService,
    private val jalleVanConfigRepository: MessagingConfigLoader,
    private val service: BookingRepository,
    private val commonPreference: SettingsStore,
) {

    /**
     * Used only when the dev override is on; callers replace country and lockId, but postal code,
     * city and coordinates stay as given here.
     */
    private fun defaultLocation(): RemoteDeliveryAddress =
        RemoteDeliveryAddress(
            postalCode = "6400",
            city = "Storstad",
            country = "SE",
            latitude = 50.309617,
            longitude = 18.062524,
            lockId = "2024437",
            capacityType = CapacityType.Handover
        )

    /**
     * Returns true only for a successful poll whose status has no reason, including when the body
     * does not parse to BookingStatus; any non-success outcome returns false.
     */
    suspend fun isLockerUnavailable(
        requestId: String
    ): Boolean {
        val response = service.pollBookingStatus(requestId)
        return if (response is ApiOutcome.Success) {
            val bookingStatus = response.response<BookingStatus>()
            bookingStatus?.reason == null
        } else {
            false
        }
    }

    suspend fun submitDeliveryItem(
        servicePoint: ServicePoint,
        item: DeliveryItem,
        sheetHeight: SheetHeight,
    ): ApiOutcome {
        val email = encryptedPreferencesRepository.currentUserEmail()
        val settings = preferencesRepository.readData().jallevanSendReturnDevSettings

        val location = if (settings.shouldOverrideLockId) {
            // The capacity filter is set only for SheetHeight.Middle; every other sheet height
            // sends null.
            defaultLocation().copy(
                country = commonPreference.userProfile.countryCode,
                lockId = settings.overriddenLockId,
                capacityFilter = if (sheetHeight is SheetHeight.Middle)
                    CapacityFilter(
                        height = Position.Middle,
                    ) else null,
            )
        } else {
            RemoteDeliveryAddress(
                postalCode = servicePoint.address.postalCode,
                city = servicePoint.address.city,
                country = servicePoint.address.countryCode,
                latitude = servicePoint.coordinate.x,
                longitude = servicePoint.coordinate.y,
                lockId = servicePoint.servicePointId,
                capacityType = CapacityType.Handover,
                capacityFilter = if (sheetHeight is SheetHeight.Middle) CapacityFilter(
                    height = Position.Middle,
                ) else null
            )
        }

        val itemDescription = item.description ?: "description"
        // A missing dimension object or field becomes 0, so an item with no dimension yields 0 × 0
        // × 0.
        val itemDimension = RemoteDimension(
            depthMm = item.dimension?.length ?: 0,
            widthMm = item.dimension?.width ?: 0,
            heightMm = item.dimension?.height ?: 0,
        )
        val deliveryItem = RemoteDeliveryItem(
            externalId = item.itemId,
            describedContent = itemDescription,
            size = if (itemDimension.hasZeroDimension()) {
                null
            } else {
                itemDimension
            },
            weight = item.weight?.let {
                RemoteWeight(it.toInt())
            },
            contactInformation = null
        )

        // Expiry is expressed in epoch seconds
        val timeStamp = Calendar.getInstance().timeInMillis / 1000
        // Expiry is the current epoch seconds plus 60 times the configured refresh interval; at
        // 1,000,000 s with an interval of 500, it is 1,030,000.
        val ttl = 60L
        val refreshInterval = jalleVanConfigRepository.loadConfig().refreshIntervalMillis

        // The request is flagged as an availability check, and the repository's outcome goes back
        // to the caller as is.
        return service.createBooking(
            RemoteDeliveryOptionsRequest(
                deliveryInstruction = RemoteDeliveryInstruction(
                    lockOwnerId = RemoteLockOwnerId(email ?: "sesamdummy@example.com"),
                    location = location,
                    deliveryItem = deliveryItem
                ),
                forAvailabilityCheck = true,
                requestor = RemoteRequester(systemProviders = listOf("sydatix")),
                ttl = timeStamp + (ttl * refreshInterval)
            )
        )
    }

    suspend fun bookHandover(
        servicePoint: ServicePoint,
        itemId: String,
        compartment: Compartment,
        lockId: String,
        deliveryTime: DeliveryTime,
        lockedSpaceId: String?,
        sheetHeight: SheetHeight,
    ): PollResult {
        val email = encryptedPreferencesRepository.currentUserEmail()
        val settings = preferencesRepository.readData().jallevanSendReturnDevSettings
        // Same override rule as submitDeliveryItem, but the sheet height is sent as a booking
        // preference rather than a capacity filter.
        val location = if (settings.shouldOverrideLockId) {
            defaultLocation().copy(
                country = commonPreference.userProfile.countryCode,
                lockId = settings.overriddenLockId,
                bookingPreference = if (sheetHeight is SheetHeight.Middle) BookingPreference(Position.Middle) else null,
            )
        } else {
            RemoteDeliveryAddress(
                postalCode = servicePoint.address.postalCode,
                city = servicePoint.address.city,
                country = servicePoint.address.countryCode,
                latitude = servicePoint.coordinate.x,
                longitude = servicePoint.coordinate.y,
                lockId = lockId,
                capacityType = CapacityType.Handover,
                bookingPreference = if (sheetHeight is SheetHeight.Middle) BookingPreference(Position.Middle) else null
            )
        }
        // Compartment sizes are converted with centimetersToMillimeters and passed by position as
        // depth, width, height.
        val itemDimension = RemoteDimension(
            compartment.depthCm.centimetersToMillimeters(),
            compartment.widthCm.centimetersToMillimeters(),
            compartment.heightCm.centimetersToMillimeters(),
        )
        val deliveryItem = RemoteDeliveryItem(
            externalId = itemId,
            describedContent = "Delivery Item",
            size = itemDimension,
            weight = null,
            contactInformation = null
        )
        // The id is "handover-", then the lock id, then the formatted start time, with no
        // separator, so the same lock and start time always give the same id.
        val requestId = "handover-${location.lockId}${DateTimeFormatter.t.format(deliveryTime.from)}"
        val result = service.requestBooking(
            request = RemoteBookingRequest(
                lockedSpaceId = lockedSpaceId,
                ttl = Calendar.getInstance().timeInMillis / 1000 +
                        (60L * jalleVanConfigRepository.loadConfig().refreshIntervalMillis),
                requestId = requestId,
                requestor = Requestor(),
                deliveryInstruction = RemoteDeliveryInstruction(
                    lockOwnerId = RemoteLockOwnerId(email ?: "sesamdummy@example.com"),
                    location = location,
                    deliveryItem = deliveryItem
                ),
                deliveryTime = deliveryTime,
                systemProvider = "SydaTix",
                accessType = AccessType.Handover,
                lockId = location.lockId
            )
        )
        // Error maps to PollResult.Error, an Empty result means status must be polled, and any
        // other result counts as success.
        if (result is ApiResult.Error) {
            return PollResult.Error
        }

        if (result == ApiResult.Empty) {
            return PollResult.PollForBookingStatus
        }

        return PollResult.Success
    }
}

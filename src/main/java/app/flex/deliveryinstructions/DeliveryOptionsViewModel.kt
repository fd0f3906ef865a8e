/*
 * Turns each flex object from the state holder into an ordered list of delivery options for the
 * screen, and maps the option a user picks back onto a delivery instruction. uiState collects
 * flexObjectFlow and cuts down the instructions by grouping. It sorts the rest by sortIndex and
 * reports them to analytics. It looks up map locations for service point and pickup entries and
 * then emits one view state per flex object. handleAction reads the current flex object from the
 * same flow. For service point and pickup options, it finds the instruction through the option's
 * locationId.
 */
package app.flex.deliveryinstructions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.PickupLocationType
import app.core.SupportedCountry
import app.delivery.instruction.FlexStore
import app.errors.DeliveryInstructionKey
import app.location.PickupLocationRepository
import app.support.countDistinct
import app.tracking2.DeliveryStep
import app.tracking2.FlexAnalytics
import app.tracking2.toAnalyticsData
import com.zendeno.common.data.Price
import com.zendeno.flex.analytics.AnalyticsProduct
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint
import com.zendeno.location.ServicePointType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import java.util.Currency

/**
 * locationRepository is a plain constructor parameter rather than a property; it is reachable only
 * because the uiState flow lambda captures it.
 */
public class DeliveryOptionsViewModel(
    locationRepository: PickupLocationRepository,
    private val flexStateHolder: FlexStateHolder,
    private val flexDbManager: FlexStore,
) : ViewModel() {

    /**
     * With SharingStarted.Lazily the upstream starts on the first subscriber and then stays active
     * for viewModelScope. Until the first emission, collectors see a state built only from the
     * shipment number.
     */
    public val uiState: StateFlow<FlexDeliveryInstructionsViewState> =
        flow {
            // Every emitted flex object rebuilds the option list from scratch. collect handles
            // emissions one after another, so each emit below finishes before the next object is
            // processed.
            flexStateHolder.flexObjectFlow.collect { flexObject ->
                val servicePointPrice = flexObject.deliveryInstructions.firstNotNullOfOrNull { it.getServicePointPrice() }

                // The state holder's currency is fetched only when no service point price exists.
                // Any code that Currency.getInstance rejects with IllegalArgumentException falls
                // back to SEK.
                val currency = (servicePointPrice?.currency ?: flexStateHolder.fetchFlexObject().currency).let {
                    try {
                        Currency.getInstance(it)
                    } catch (e: IllegalArgumentException) {
                        Currency.getInstance("SEK")
                    }
                }
                // The presence of even one optional service point instruction switches both the
                // grouping and the option mapping below.
                val hasOptionalServicePointDelivery = flexObject.deliveryInstructions.any { it is DeliveryToOptionalServicePoint }

                // In optional mode the key is a Boolean, so all recipient deliveries fall in one
                // group and everything else in another. Otherwise the key is modeOfDelivery.
                // groupBy keeps first-seen group order and the original order inside each group.
                val elementsGroupedByDeliveryMode = flexObject.deliveryInstructions.groupBy {
                    if (hasOptionalServicePointDelivery) it is DeliveryToRecipient else it.modeOfDelivery
                }

                // Each group is non-empty, so last() cannot throw. A group is cut down to its last
                // element when that element is a recipient delivery, or in optional mode a
                // distribution point delivery. Example: optional mode with groups [R1, R2] and
                // [SP1, OSP1] gives [R2, OSP1], which is then ordered by sortIndex. The mode key
                // itself is not used.
                val sortedInstructions = elementsGroupedByDeliveryMode.map { (mode, instructions) ->
                    val selectedInstructions: List<DeliveryInstruction> =
                        if (instructions.last() is DeliveryToRecipient || (hasOptionalServicePointDelivery && instructions.last() is DistributionPointDelivery)) {
                            listOf(instructions.last())
                        } else {
                            instructions
                        }
                    selectedInstructions
                }.flatten().sortedBy { it.sortIndex }

                // Analytics entries for each listed instruction, by position
                if (sortedInstructions.isNotEmpty()) {
                    // The index passed to each analytics product is its position in the sorted
                    // list. Nothing is tracked when the list is empty.
                    FlexAnalytics.trackProductsViewed(
                        sortedInstructions.mapIndexed { index, instruction ->
                            AnalyticsProduct(DeliveryStep.DeliveryOptions, index, instruction.toAnalyticsData(flexStateHolder.shipmentNumber))
                        }
                    )
                }

                // Read from fetchFlexObject rather than from the collected flexObject.
                val shipmentNumber = flexStateHolder.fetchFlexObject().shipmentNumber

                val options = mutableListOf<FlexDeliveryInstructionsViewState.DeliveryOption>()
                // Options keep the sortIndex order. Service point and pickup entries whose
                // location cannot be fetched are dropped, so options can be shorter than
                // sortedInstructions.
                sortedInstructions.forEach { instruction ->
                    when {
                        // In optional mode every non-recipient instruction becomes a grouped entry
                        // priced through Price.ofCurrency with the resolved currency.
                        hasOptionalServicePointDelivery && instruction !is DeliveryToRecipient -> {
                            options.add(
                                FlexDeliveryInstructionsViewState.DeliveryOption.GroupedDeliveryToLocations(
                                    price = Price.ofCurrency(currency, true),
                                    null,
                                ),
                            )
                        }

                        else -> {
                            when (instruction) {
                                is DeliveryToRecipient -> {
                                    // Counts distinct time slots across all recipient instructions
                                    // in the unfiltered list, not only the one kept above.
                                    // Example: slots A, A, B give 2 distinct, so slots count as
                                    // visible.
                                    val hasVisibleTimeSlots = flexObject.deliveryInstructions.filterIsInstance<DeliveryToRecipient>().map { it.timeSlot }.countDistinct() > 1
                                    val timeSlot = instruction.timeSlot

                                    // Only a latest selection that is a recipient delivery counts.
                                    // hasLimitedAccess is true when its rules support an access
                                    // code or a driver instruction, and false when there is no
                                    // such selection.
                                    val selectedDeliveryInstruction = flexObject.latestSelection as? DeliveryToRecipient
                                    val hasLimitedAccess = selectedDeliveryInstruction?.let {
                                        it.optionsRules.supportedKeys.contains(DeliveryInstructionKey.AccessCode) ||
                                            it.optionsRules.supportedKeys.contains(DeliveryInstructionKey.DriverInstruction)
                                    } ?: false
                                    // The selector shows only when slots are visible and the
                                    // selection does not report isDeliveryOptionsAvailable as
                                    // true. Example: visible slots with no selection gives !(false
                                    // || false) = true. isAccessEditable compares the stored value
                                    // for this shipment with Denmark's country code.
                                    options.add(
                                        FlexDeliveryInstructionsViewState.DeliveryOption.DeliveryToRecipient(
                                            price = servicePointPrice?.let {
                                                instruction.getPriceOrDefault(it.currency)
                                            },
                                            null,
                                            isSelected = selectedDeliveryInstruction != null,
                                            showTimeSlotSelector = !(selectedDeliveryInstruction?.isDeliveryOptionsAvailable == true || !hasVisibleTimeSlots),
                                            canModifyTimeSlot = hasVisibleTimeSlots,
                                            hasLimitedAccess = hasLimitedAccess,
                                            isAccessEditable = flexDbManager.findFlexJsonByKey(flexStateHolder.shipmentNumber) == SupportedCountry.Denmark.countryCode,
                                            attended = instruction.options.isAttended,
                                            timeSlot = FlexDeliveryInstructionsViewState.TimeSlot(
                                                from = timeSlot.from,
                                                to = timeSlot.to,
                                            ),
                                        ),
                                    )
                                }

                                is DeliveryToServicePoint -> {
                                    // JalleVan locations are looked up as ordinary service points;
                                    // only Depot maps to the depot type.
                                    val type = when (instruction.locationType) {
                                        PickupLocationType.ServicePoint, PickupLocationType.JalleVan -> ServicePointType.ServicePoint
                                        PickupLocationType.Depot -> ServicePointType.Depot
                                    }
                                    val location = locationRepository.fetchLocation(
                                        instruction.locationId,
                                        instruction.countryCode,
                                        type,
                                    )
                                    // A null location adds nothing, so this instruction silently
                                    // vanishes from the list. The option's locationId is the
                                    // fetched location's servicePointId.
                                    location?.let {
                                        options.add(
                                            FlexDeliveryInstructionsViewState.DeliveryOption.DeliveryToServicePoint(
                                                price = servicePointPrice?.let {
                                                    // The price uses the service point price's currency
                                                    // and is omitted entirely when no service point
                                                    // price was found.
                                                    instruction.getPriceOrDefault(
                                                        currencyCode = servicePointPrice.currency,
                                                    )
                                                },
                                                location = FlexDeliveryInstructionsViewState.MapLocation(
                                                    coordinate = it.coordinate,
                                                ),
                                                name = it.name,
                                                locationId = it.servicePointId,
                                            ),
                                        )
                                    }
                                }

                                is DeliveryToOptionalServicePoint -> {
                                    options.add(
                                        FlexDeliveryInstructionsViewState.DeliveryOption.DeliveryToOptionalServicePoint(
                                            price = instruction.payablePrice,
                                            null,
                                        ),
                                    )
                                }

                                is DistributionPointDelivery.PickupAtDistributionPoint -> {
                                    // The same location type mapping and lookup as for service
                                    // point deliveries applies to pickups.
                                    val type = when (instruction.locationType) {
                                        PickupLocationType.ServicePoint, PickupLocationType.JalleVan -> ServicePointType.ServicePoint
                                        PickupLocationType.Depot -> ServicePointType.Depot
                                    }
                                    val location = locationRepository.fetchLocation(instruction.locationId, instruction.countryCode, type)
                                    // A pickup whose location cannot be fetched is skipped, just
                                    // as a service point is.
                                    location?.let {
                                        options.add(
                                            FlexDeliveryInstructionsViewState.DeliveryOption.PickupAtLocation(
                                                price = servicePointPrice?.let {
                                                    instruction.getPriceOrDefault(
                                                        currencyCode = servicePointPrice.currency,
                                                    )
                                                },
                                                location = FlexDeliveryInstructionsViewState.MapLocation(
                                                    coordinate = it.coordinate,
                                                ),
                                                name = it.name,
                                                locationId = it.servicePointId,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                // Each option list is emitted paired with the shipment number read above.
                emit(
                    FlexDeliveryInstructionsViewState(
                        shipmentNumber = shipmentNumber,
                        options = options,
                    ),
                )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = FlexDeliveryInstructionsViewState(flexStateHolder.shipmentNumber),
        )

    /**
     * Suspends until flexObjectFlow yields a value and acts on that single snapshot. A grouped
     * option changes nothing.
     */
    public suspend fun handleAction(action: FlexDeliveryInstructionsViewState.DeliveryOption) {
        val flexObject = flexStateHolder.flexObjectFlow.first()
        when (action) {
            is FlexDeliveryInstructionsViewState.DeliveryOption.GroupedDeliveryToLocations -> Unit

            is FlexDeliveryInstructionsViewState.DeliveryOption.DeliveryToOptionalServicePoint -> {
                // Picks the first optional service point instruction; if there is none, no
                // instruction is set.
                flexObject.deliveryInstructions.firstOrNull { it is DeliveryToOptionalServicePoint }?.let { flexStateHolder.setInstruction(it) }
            }

            is FlexDeliveryInstructionsViewState.DeliveryOption.DeliveryToRecipient -> {
                // Prefers the latest selection when it is a recipient delivery. Otherwise it falls
                // back to the recipient instruction whose slot starts earliest. With no recipient
                // instructions, null is passed to setInstruction.
                val instruction: DeliveryInstruction? = flexObject.latestSelection as? DeliveryToRecipient ?: flexObject.deliveryInstructions.filterIsInstance<DeliveryToRecipient>().minByOrNull { it.timeSlot.from }
                flexStateHolder.setInstruction(instruction)
            }

            is FlexDeliveryInstructionsViewState.DeliveryOption.DeliveryToServicePoint -> {
                // Matches the option's locationId against each service point instruction's
                // locationId. first throws NoSuchElementException when none matches.
                val instruction = flexObject.deliveryInstructions.first { (it is DistributionPointDelivery.DeliveryToServicePoint) && it.locationId == action.locationId }
                flexStateHolder.setInstruction(instruction)
            }

            is FlexDeliveryInstructionsViewState.DeliveryOption.PickupAtLocation -> {
                // The same locationId match is used for pickup instructions, and it throws in the
                // same way when nothing matches.
                val instruction = flexObject.deliveryInstructions.first { (it is DistributionPointDelivery.PickupAtDistributionPoint) && it.locationId == action.locationId }
                flexStateHolder.setInstruction(instruction)
            }
        }
    }
}

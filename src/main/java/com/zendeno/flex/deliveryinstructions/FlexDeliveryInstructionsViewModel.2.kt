/*
 * Turns the shipment's delivery instructions from the shared state holder into a screen state of
 * selectable options, and writes the user's choice back. Each emission of flexObjectFlow is
 * grouped and sorted, logged to analytics, then mapped per instruction type. Service point and
 * pickup options are looked up through the location repository and dropped when no stored service
 * point is found. The resulting StateFlow is shared eagerly in viewModelScope.
 * selectDeliveryInstruction reads the current flex object and hands the matching domain
 * instruction to the state holder.
 */
package com.zendeno.flex.deliveryinstructions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melsanor.apputils.common.util.countDistinct
import com.zendeno.common.utils.LocationType
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.flex.analytics.AnalyticsProduct
import com.zendeno.flex.analytics.FlexAnalytics
import app.tracking2.DeliveryStep
import com.zendeno.flex.analytics.toAnalyticsData
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.ModifiableField
import com.zendeno.flex.repositories.FlexDbManager
import com.zendeno.location.DistributionPointType
import com.zendeno.location.LocationRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * locationRepository is not declared as a property; it is captured by the mapping lambda of
 * viewStateFlow, which is its only use.
 */
@HiltViewModel
class FlexDeliveryInstructionsViewModel @Inject constructor(
    locationRepository: LocationRepository,
    private val stateHolder: FlexStateHolder,
    private val dbManager: FlexDbManager,
) : ViewModel() {

//  region Data mapping
//  ----------------------------------------------------------------------------------------------------------- //

    private fun List<DeliveryInstruction>.toGroupedAndSortedInstructions(): List<DeliveryInstruction> =
        this
            .groupBy { it.modeOfDelivery }
            .flatMap { (_, instructionsSharingModeOfDelivery) ->
                with(instructionsSharingModeOfDelivery) {
                    // groupBy never yields an empty group, so first() cannot throw. A group that
                    // starts with a recipient instruction collapses to its first entry, so three
                    // recipient time slots with the same mode of delivery show as one option.
                    // Other groups are kept whole, then everything is ordered by sortIndex.
                    when (first()) {
                        is DeliveryInstruction.DeliveryToRecipient -> asIterable().take(1)
                        else -> this
                    }
                }
            }
            .sortedBy { it.sortIndex }

    /**
     * Nothing is logged for an empty list. Each index is the option's position in the grouped and
     * sorted list, so it matches the order shown on screen.
     */
    private fun sendDeliveryOptionsAnalytics(instructions: List<DeliveryInstruction>) {
        if (instructions.isNotEmpty()) {
            FlexAnalytics.logViewDeliveryOptions(
                instructions.mapIndexed { index, instruction ->
                    AnalyticsProduct(
                        itemListName = DeliveryStep.DeliveryOptions,
                        index = index,
                        flex = instruction.toAnalyticsData(stateHolder.getShipmentId()),
                    )
                }
            )
        }
    }

//  ----------------------------------------------------------------------------------------------------------- //
//  endregion

    val viewStateFlow: StateFlow<FlexDeliveryInstructionsViewState> = stateHolder.flexObjectFlow
        .map { flexObject ->
            val fee = flexObject.deliveryInstructions.firstNotNullOfOrNull { it.payablePrice }
            // The fee is read from the raw list before grouping: the first non-null payablePrice
            // wins. Its currency prices every option below, and when no instruction has a price,
            // every price that depends on it stays null.
            val instructions = flexObject.deliveryInstructions.toGroupedAndSortedInstructions()
            // This runs inside map, so the view is logged again on every upstream emission, not
            // just once per screen.
            sendDeliveryOptionsAnalytics(instructions)
            FlexDeliveryInstructionsViewState(
                shipmentName = stateHolder.getShipmentInfo().shipmentName,
                instructions = instructions.mapNotNull { instruction ->
                    when (instruction) {
                        is DeliveryInstruction.DeliveryToRecipient -> {
                            // This is null when nothing is selected or when the current selection
                            // is a different kind of instruction.
                            val latestRecipientSelection =
                                flexObject.latestSelection as? DeliveryInstruction.DeliveryToRecipient
                            // Slots are counted over the raw list because grouping kept only one
                            // recipient entry. For example, slots A, A, B give a count of 2, which
                            // is enough to allow changing the time.
                            val distinctTimeSlotCount = (
                                flexObject.deliveryInstructions
                                    .filterIsInstance<DeliveryInstruction.DeliveryToRecipient>()
                                    .map { it.timeSlot }
                            ).countDistinct()
                            // True only when a recipient option is already selected and its rules
                            // allow editing either the access code or the driver instruction.
                            val isMessageModifiable = latestRecipientSelection != null && (
                                ModifiableField.AccessCode in latestRecipientSelection.optionsRules.modifiableFields ||
                                    ModifiableField.DriverInstruction in latestRecipientSelection.optionsRules.modifiableFields
                                )
                            // The time selector is shown only when there are at least two distinct
                            // slots and the current recipient selection does not require
                            // modificationsRequiresLukBeingDeselected. With no such selection,
                            // that flag counts as not true. canModifyTime depends on the slot
                            // count alone.
                            FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToRecipient(
                                price = fee?.let { instruction.priceOrFree(fee.currency) },
                                map = null,
                                selectionRequired = flexObject.latestSelection !is DeliveryInstruction.DeliveryToRecipient,
                                showTimeSelector = latestRecipientSelection?.modificationsRequiresLukBeingDeselected != true &&
                                    distinctTimeSlotCount > 1,
                                canModifyTime = distinctTimeSlotCount > 1,
                                canModifyMessageToDriver = isMessageModifiable,
                                isDenmark = dbManager.getConsigneeCountryCode(stateHolder.getShipmentId()) == ZendeNoCountry.Denmark.countryCode,
                                isAttended = instruction.options.proofOfDeliveryRequired,
                                timeSlot = FlexDeliveryInstructionsViewState.TimeSlot(
                                    from = instruction.timeSlot.from,
                                    to = instruction.timeSlot.to
                                ),
                            )
                        }
                        is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToOptionalServicePoint(
                            price = instruction.payablePrice,
                            map = null,
                        )
                        is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> {
                            // When the repository returns null, the let block is skipped and
                            // mapNotNull drops this option from the list.
                            locationRepository.getServicePointFromDb(
                                instruction.locationId,
                                instruction.countryCode,
                                instruction.locationType.distributionPointType,
                            )?.let {
                                FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToServicePoint(
                                    price = fee?.let { instruction.priceOrFree(fee.currency) },
                                    map = FlexDeliveryInstructionsViewState.Map(it.coordinate),
                                    servicePointName = it.name,
                                    locationId = it.servicePointId,
                                )
                            }
                        }
                        is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> {
                            // Same lookup as for service points. A pickup location with no stored
                            // service point is left out of the list.
                            locationRepository.getServicePointFromDb(
                                instruction.locationId,
                                instruction.countryCode,
                                instruction.locationType.distributionPointType,
                            )?.let {
                                FlexDeliveryInstructionsViewState.DeliveryInstruction.PickupAtLocation(
                                    price = fee?.let { instruction.priceOrFree(fee.currency) },
                                    map = FlexDeliveryInstructionsViewState.Map(it.coordinate),
                                    servicePointName = it.name,
                                    locationId = it.servicePointId,
                                )
                            }
                        }
                    }
                }
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = FlexDeliveryInstructionsViewState(stateHolder.getShipmentId()),
        )

    /**
     * Reads the current flex object once with first(), so it works on the state present at call
     * time, not on later emissions.
     */
    suspend fun selectDeliveryInstruction(item: FlexDeliveryInstructionsViewState.DeliveryInstruction) {
        val flexObject = stateHolder.flexObjectFlow.first()
        when (item) {
            is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToOptionalServicePoint -> {
                // When no optional service point instruction exists, nothing is selected.
                flexObject.deliveryInstructions
                    .firstOrNull { it is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint }
                    ?.let { deliveryInstruction -> stateHolder.selectDeliveryInstruction(deliveryInstruction) }
            }
            is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToRecipient -> {
                // An existing recipient selection is kept, which preserves its chosen time slot.
                // Otherwise the recipient instruction with the earliest timeSlot.from is used, and
                // this is null when there are none. The result is passed on as is, null included.
                val deliveryInstruction = flexObject.latestSelection as? DeliveryInstruction.DeliveryToRecipient
                    ?: flexObject.deliveryInstructions.filterIsInstance<DeliveryInstruction.DeliveryToRecipient>().minByOrNull { it.timeSlot.from }
                stateHolder.selectDeliveryInstruction(deliveryInstruction)
            }
            is FlexDeliveryInstructionsViewState.DeliveryInstruction.DeliveryToServicePoint -> flexObject.deliveryInstructions
                .first { it is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint && it.locationId == item.locationId }
                .let { deliveryInstruction -> stateHolder.selectDeliveryInstruction(deliveryInstruction) }
            is FlexDeliveryInstructionsViewState.DeliveryInstruction.PickupAtLocation -> flexObject.deliveryInstructions
                .first { it is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint && it.locationId == item.locationId }
                .let { deliveryInstruction -> stateHolder.selectDeliveryInstruction(deliveryInstruction) }
        }
    }
}

// Distribution point type used when looking up a location's service point.
private val LocationType.distributionPointType: DistributionPointType
    get() = when (this) {
        // This when has no else branch, so adding a LocationType value stops compilation until
        // that value is mapped here.
        LocationType.ServicePoint -> DistributionPointType.ServicePoint
        LocationType.Depot -> DistributionPointType.Depot
    }

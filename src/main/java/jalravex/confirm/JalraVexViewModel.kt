/*
 * Builds the confirm-booking screen state for a pickup from the sender by combining the state
 * holder's pickup object and instruction flows with a local loading flag. Shipment details are
 * loaded again on every combined emission. User edits read the current instruction once, copy its
 * options and write the result back through the state holder, whose instruction flow then re-emits
 * into the screen state. The state holder is the only owner of the instruction; this class keeps
 * no copy of it.
 */
package jalravex.confirm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources2.StringIds
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender.PickupFromSenderOptions
import com.zendeno.jalravex.repository.JalraVexStateHolder
import flex.ui.LocalityPickerViewState
import flex.ui.LocalityPickerViewState.LocalityPickerItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import parcel.ShipmentLoader

/**
 * Screen state for confirming a pickup from the sender; every path casts the held instruction to
 * JalraVexFromSender, so any other instruction type throws ClassCastException.
 */
internal class JalraVexViewModel(
  jalraVexShipmentInfoRepository: ShipmentLoader,
  private val stateHolder: JalraVexStateHolder,
) : ViewModel() {
  /**
   * Only showLoading and hideLoading change this, and each change re-runs the combine below.
   */
  private val isLoading = MutableStateFlow(false)

  private val pickupFromSender = stateHolder.instructionState.map {
    it as JalraVexFromSender
  }

  /**
   * The picker list always starts with the description item, followed by one item per unattended
   * locality. For example, with no locality set and localities [a, b], item a is marked selected.
   */
  private val localityPickerViewState = stateHolder.instructionState.map { instr ->
    val sender = instr as JalraVexFromSender
    // With no locality chosen, the first unattended locality, if any, is shown as selected.
    val selectedLocalityId = sender.options.localityId
      ?: sender.optionsRules.unattendedLocalities.firstOrNull()?.id

    val options = listOf<LocalityPickerItem>(LocalityPickerItem.DescriptionItem(StringIds.return_pickup_locality_picker_instructions)) +
      sender.optionsRules.unattendedLocalities.map {
        LocalityPickerItem.LocalityItem(
          id = it.id,
          title = it.text,
          isSelected = it.id == selectedLocalityId,
        )
      }
    LocalityPickerViewState(options)
  }

  /**
   * The value from pickupObjectState is ignored; that flow only triggers a recompute. Until the
   * first combined value arrives, stateIn eagerly exposes a default view state.
   */
  val state: StateFlow<JalraVexConfirmBookingViewState> = combine(
    stateHolder.pickupObjectState,
    pickupFromSender,
    localityPickerViewState,
    isLoading,
  ) { _, pickupFromSender, localityPickerViewState, isLoading ->
    val objectInfo = jalraVexShipmentInfoRepository.loadById(stateHolder.shipmentId())
    val pickupConfig = pickupFromSender.options
    val flags = pickupFromSender.optionsRules.modifiableFields
    // This is null when no locality is set or the set id is not an unattended locality, and the
    // locality row is then hidden.
    val localityRules = pickupFromSender.optionsRules.unattendedLocalities.firstOrNull {
      it.id == pickupConfig.localityId
    }
    val senderAddress = pickupFromSender.optionsRules.attendedLocalities.firstOrNull()
    val objectName = objectInfo.prettifiedRecipientName
    val objectService = objectInfo.jalraVexServiceType
    // The address is shown only when both postal code and city are non-blank, giving for example
    // "1234 City".
    val address = if (objectInfo.consignorPostalCode.isNotBlank() && objectInfo.consignorCity.isNotBlank()) {
      "${objectInfo.consignorPostalCode} ${objectInfo.consignorCity}"
    } else null
    val timeslot = pickupFromSender.timeSlot

    // The access code is shown when it is editable or already set; a set but non-modifiable code
    // is shown disabled.
    val accessCode = if (JalraVexFromSender.ReturnOptionsRules.ModifiableField.AccessCode in flags || null != pickupConfig.accessCode) {
      JalraVexConfirmBookingViewState.AccessCode(
        value = pickupConfig.accessCode ?: "",
        enabled = JalraVexFromSender.ReturnOptionsRules.ModifiableField.AccessCode in flags,
        maxLength = pickupFromSender.optionsRules.accessCodeMaxLength,
      )
    } else null
    // Checked means no proof is required. A null proofOfPickupRequired is handled like true here.
    val proofOfPickup = if (JalraVexFromSender.ReturnOptionsRules.ModifiableField.ProofOfPickupRequired in flags || false == pickupConfig.proofOfPickupRequired) {
      JalraVexConfirmBookingViewState.ProofOfPickup(
        checked = false == pickupConfig.proofOfPickupRequired,
        enabled = JalraVexFromSender.ReturnOptionsRules.ModifiableField.ProofOfPickupRequired in flags,
      )
    } else null
    // The locality is shown only when proof is explicitly not required and the chosen id matches.
    // It is editable only when more than one unattended locality exists.
    val locality = if (null != localityRules && false == pickupConfig.proofOfPickupRequired) {
      JalraVexConfirmBookingViewState.Locality2(
        id = localityRules.id,
        title = localityRules.text,
        isEditable = pickupFromSender.optionsRules.unattendedLocalities.size > 1,
        isHighlighted = localityRules.isHighlighted,
      )
    } else null
    // The first attended locality is shown as the sender address and can never be edited.
    val address2 = if (null != senderAddress) {
      JalraVexConfirmBookingViewState.Locality2(
        id = senderAddress.id,
        title = senderAddress.text,
        isEditable = false,
        isHighlighted = senderAddress.isHighlighted,
      )
    } else null
    val isCheckoutService1 = pickupFromSender.hasCarryOut
    // This is true only without carry-out, when proofOfPickupRequired is null or true, and when
    // BoxReservation reports the service type as carry-out.
    val isCheckuotService2 = !pickupFromSender.hasCarryOut && false != pickupConfig.proofOfPickupRequired && BoxReservation.isCarryOutService(objectService)
    JalraVexConfirmBookingViewState(
      prettifiedRecipientName = objectName,
      homeAddress = address,
      isLoading = isLoading,
      localityPickerViewState = localityPickerViewState,
      timeSlot = timeslot,
      serviceType = objectService,
      accessCode = accessCode,
      proofOfPickup = proofOfPickup,
      locality = locality,
      senderAddress = address2,
      isCheckoutQuote1 = isCheckoutService1,
      isCheckoutQuote2 = isCheckuotService2,
    )
  }.stateIn(viewModelScope, SharingStarted.Eagerly, JalraVexConfirmBookingViewState())

  fun showLoading() {
    isLoading.value = true
  }

  fun hideLoading() {
    isLoading.value = false
  }

  fun setLocalityId(localityId: String) {
    viewModelScope.launch {
      // This writes the new id directly, with the same read-copy-write steps as
      // applyOptionsUpdate.
      val sender = stateHolder.instructionState.first() as JalraVexFromSender
      val options = sender.options.copy(localityId = localityId)
      val instruction = sender.copy(options = options)
      stateHolder.setInstruction(instruction)
    }
  }

  fun setAccessCode(accessCode: String) {
    viewModelScope.launch {
      applyOptionsUpdate { options ->
        options.copy(accessCode = accessCode)
      }
    }
  }

  /**
   * This toggles proofOfPickupRequired, treating null as true, so null becomes false and false
   * becomes true. When no locality is set, it also fills in the first unattended one; an existing
   * locality is kept.
   */
  fun applyDefaultLocality() {
    viewModelScope.launch {
      val currentState = stateHolder.instructionState.first() as JalraVexFromSender
      applyOptionsUpdate { options ->
        options.copy(
          proofOfPickupRequired = !(options.proofOfPickupRequired ?: true),
          localityId = when (currentState.options.localityId) {
            null -> currentState.optionsRules.unattendedLocalities.firstOrNull()?.id
            else -> options.localityId
          },
        )
      }
    }
  }

  /**
   * This reads the latest instruction once, applies update only to its options and stores the
   * copied instruction.
   */
  private suspend fun applyOptionsUpdate(update: (PickupFromSenderOptions) -> PickupFromSenderOptions) {
    val sender = stateHolder.instructionState.first() as JalraVexFromSender
    stateHolder.setInstruction(sender.copy(options = update(sender.options)))
  }
}

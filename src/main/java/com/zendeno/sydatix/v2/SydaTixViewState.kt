/*
 * Holds the immutable state of a locker compartment screen: a box description plus nested sealed
 * types for the title, description, issue and buttons. The defaults describe the starting stage,
 * with a connecting title, a trouble-connecting issue and no buttons. Connection progress is read
 * from the declaration order of the locker state enum.
 */
package com.zendeno.sydatix.v2

import androidx.annotation.StringRes
import com.zendeno.common.translations.R
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration

data class SydaTixViewState(
    val boxViewState: BoxViewState,
    val titleState: TitleState = TitleState.Connecting,
    val descriptionState: DescriptionState? = null,
    val issueState: IssueState? = IssueState.TroubleConnecting,
    val buttonStates: List<ButtonState> = emptyList(),
    val errorAfterOpen: Boolean = false,
) {
    /**
     * Compares ordinals, so every state declared at or after Connected counts: Opening (3) >=
     * Connected (1) is true, while Connecting (0) is not.
     */
    fun isConnected() = boxViewState.lockerState.ordinal >= LockerState.Connected.ordinal

    sealed class TitleState {
        object Connecting : TitleState()
        object Connected : TitleState()
        object Opening : TitleState()
        object CompartmentOpen : TitleState()
        object ThankYou : TitleState()
    }

    /**
     * Each issue carries the string resource id of its message text.
     */
    sealed class IssueState(@StringRes val stringRes: Int) {
        object TroubleConnecting : IssueState(R.string.swip_box_connecting_help_button)
        object CantPickUp : IssueState(R.string.swip_box_unable_to_receive_parcel)
        object CantDropOff : IssueState(R.string.swip_box_returns_unable_to_drop_off_parcel)
    }

    data class BoxViewState(
        val compartmentNumber: Int,
        val isOutDoor: Boolean,
        val sydaTixName: String,
        val lockerConfiguration: LockerConfiguration,
        val lockerState: LockerState,
    )

    sealed class DescriptionState {
        object DropOffParcel : DescriptionState()
        object PickUpParcel : DescriptionState()
        data class ConnectingToCompartment(val boxName: String) : DescriptionState()
        data class SummaryText(
            val sydaTixName: String,
            val isOutDoor: Boolean,
            val servicePointName: String?,
            val streetAddress: String,
        ) : DescriptionState()
    }

    sealed class ButtonState {
        object PickupDone : ButtonState()
        object ReOpen : ButtonState()
        object ConfirmDropOff : ButtonState()
    }

    /**
     * Order matters here, because isConnected compares ordinals and inserting a constant changes
     * which states count as connected.
     */
    enum class LockerState {
        Connecting,
        Connected,
        ReadyToOpen,
        Opening,
        Open,
        Closed
    }
}

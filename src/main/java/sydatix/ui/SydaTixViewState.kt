/*
 * Describes what the locker screen shows. BoxViewState carries the box details and its
 * lockerState, and the other parts are an optional title, description, issue message, buttons and
 * an error-after-open flag. The defaults give the opening title, no description, the connecting
 * help issue and no buttons. Each nested sealed type lists the variants one part of the screen can
 * take, and some of those variants carry data.
 */
package sydatix.ui

import app.resources2.StringIds
import remoteconfig.LockerConfiguration
import vallelor.SydaTixMode

data class SydaTixViewState(
    val boxViewState: BoxViewState,
    val titleState: TitleState = TitleState.OpeningTitle,
    val descriptionState: DescriptionState? = null,
    val issueState: IssueState? = IssueState.ConnectingHelpIssue,
    val buttonStates: List<ButtonState> = emptyList(),
    val errorAfterOpen: Boolean = false
) {

    /**
     * Relies on the enum's declaration order, so every state from Connected onward, including Open
     * and Closed, counts as connected. Only Connecting does not.
     */
    fun isConnected() = boxViewState.lockerState >= LockerState.Connected

    /**
     * The order of the constants is significant because isConnected compares them ordinally.
     * Adding or moving a constant changes which states count as connected.
     */
    enum class LockerState {
        Connecting,
        Connected,
        ReadyToOpen,
        Opening,
        Open,
        Closed
    }

    sealed class ButtonState {
        object DismissButton : ButtonState()
        object RetryButton : ButtonState()
        object HelpButton : ButtonState()
        object ContactButton : ButtonState()
    }

    sealed class TitleState {
        object ConnectingTitle : TitleState()
        object ConnectedTitle : TitleState()
        object OpeningTitle : TitleState()
        object OpenTitle : TitleState()
        data class ReadyToOpen(val name: String) : TitleState()
        object ClosedTitle : TitleState()
    }

    sealed class DescriptionState {
        data class ConnectingToCompartment(val boxName: String) : DescriptionState()
        object OpeningCompartment : DescriptionState()
        data class ReadyToOpen(val sydaTixMode: SydaTixMode) : DescriptionState()
        object CompartmentOpened : DescriptionState()
        data class SummaryText(
            val sydaTixName: String,
            val isOutDoor: Boolean,
            val servicePointName: String?,
            val streetAddress: String
        ) : DescriptionState()
    }

    /**
     * Each issue carries the string resource id of the message shown for it.
     */
    sealed class IssueState(val messageResId: Int) {
        object UnableToReceiveIssue : IssueState(StringIds.swip_box_unable_to_receive_parcel)
        object ReturnsUnableToDropOffIssue : IssueState(StringIds.swip_box_returns_unable_to_drop_off_parcel)
        object ConnectingHelpIssue : IssueState(StringIds.swip_box_connecting_help_button)
    }

    /**
     * Its lockerState is the value isConnected checks.
     */
    data class BoxViewState(
        val compartmentNumber: Int,
        val isOutDoor: Boolean,
        val sydaTixName: String,
        val lockerConfiguration: LockerConfiguration,
        val lockerState: LockerState
    )
}

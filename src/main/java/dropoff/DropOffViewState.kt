/*
 * Immutable snapshot of the drop-off screen: map and list items, bottom sheet selection, dialog
 * and onboarding flags, parcel boxes and an optional delivery item. Every parameter has a default,
 * so an empty state needs no arguments. Equality, hashing and toString are hand-written and each
 * covers all nine properties in declaration order.
 */
package dropoff

import com.zendeno.tracking.parcelboxsendreturn.repository.DeliveryItem

class DropOffViewState(
    val mapItems: List<Any> = emptyList(),
    val dropOffListItems: List<Any> = emptyList(),
    val bottomSheetViewState: CountrySelection = CountrySelection.CountryNone,
    val showPermissionDialog: Boolean = false,
    val availableParcelBoxes: List<Any> = emptyList(),
    val currentLocationButtonEnabled: Boolean = true,
    val deliveryItem: DeliveryItem? = null,
    val showHowToWriteTutorial: Boolean = false,
    val showLabellessOnboarding: Boolean = false
) {

    /**
     * Compares the properties in groups and returns false at the first mismatch. Lists compare by
     * content, and deliveryItem uses its own equals, with two nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DropOffViewState) {
            return false
        }
        if (mapItems != other.mapItems || dropOffListItems != other.dropOffListItems || bottomSheetViewState != other.bottomSheetViewState) {
            return false
        }
        if (showPermissionDialog != other.showPermissionDialog || availableParcelBoxes != other.availableParcelBoxes) {
            return false
        }
        return currentLocationButtonEnabled == other.currentLocationButtonEnabled && deliveryItem == other.deliveryItem && showHowToWriteTutorial == other.showHowToWriteTutorial && showLabellessOnboarding == other.showLabellessOnboarding
    }

    // Booleans hash as 1 or 0
    override fun hashCode(): Int {
        // Standard 31-multiplier fold: with a mapItems hash h, the first step gives h*31 plus the
        // dropOffListItems hash, and so on. Int overflow wraps around without error.
        val hashCode = ((((((mapItems.hashCode() * 31) + dropOffListItems.hashCode()) * 31) + bottomSheetViewState.hashCode()) * 31) + (if (showPermissionDialog) 1 else 0)) * 31
        val list = availableParcelBoxes
        val deliveryItem = deliveryItem
        // A null deliveryItem contributes 0. Because equals and hashCode read the same properties,
        // equal states yield equal hashes.
        return ((((((((hashCode + list.hashCode()) * 31) + (if (currentLocationButtonEnabled) 1 else 0)) * 31) + (deliveryItem?.hashCode() ?: 0)) * 31) + (if (showHowToWriteTutorial) 1 else 0)) * 31) + (if (showLabellessOnboarding) 1 else 0)
    }

    override fun toString(): String {
        return "DropOffViewState(mapItems=" + mapItems + ", dropOffListItems=" + dropOffListItems + ", bottomSheetViewState=" + bottomSheetViewState + ", showPermissionDialog=" + showPermissionDialog + ", availableParcelBoxes=" + availableParcelBoxes + ", currentLocationButtonEnabled=" + currentLocationButtonEnabled + ", deliveryItem=" + deliveryItem + ", showHowToWriteTutorial=" + showHowToWriteTutorial + ", showLabellessOnboarding=" + showLabellessOnboarding + ")"
    }
}

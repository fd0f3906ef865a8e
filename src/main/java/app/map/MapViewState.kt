/*
 * An immutable snapshot of the map screen; every field has a default, so MapViewState() is the
 * starting state, loading, with the current-location button enabled.
 */
package app.map

data class MapViewState(
  val servicePointClusterItems: List<ServicePointClusterItem> = emptyList(),
  val mailboxGroups: List<MailboxGroup> = emptyList(),
  val numberOfFiltersApplied: Int = 0,
  val showSearchScreen: Boolean = false,
  val showFilterScreen: Boolean = false,
  val listItems: List<LocationListItem> = emptyList(),
  val bottomSheetIsExpanded: Boolean = false,
  val showPermissionDialog: Boolean = false,
  val postBoxIconType: PostBoxIconType? = null,
  val currentLocationButtonEnabled: Boolean = true,
  val isLoading: Boolean = true,
)

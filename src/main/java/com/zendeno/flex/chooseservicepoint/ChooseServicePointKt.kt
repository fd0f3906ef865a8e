/*
 * Builds the service-point picker screen: a map with a bottom sheet that lists service points,
 * plus a search toolbar that opens over the sheet. ChooseServicePoint collects the view model's
 * state flow and feeds it to both the map scaffold and the bottom sheet. The toolbar state
 * (Navigation or Search) decides whether the sheet is collapsed or expanded, what back does and
 * where the map centres. ServicePointsListBottomSheet draws viewState.listItems in order, mapping
 * each item kind to a section composable, while SearchToolbar sends typed text to model.search and
 * animates a circular reveal. Tapping a map pin or a list row launches MarkerClickAction in one
 * shared coroutine scope, together with the onServicePointSelected callback.
 */
package com.zendeno.flex.chooseservicepoint

import android.Manifest
import androidx.activity.compose.BackHandler
import androidx.annotation.FloatRange
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.data.formatCost
import com.zendeno.common.data.isFree
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.flex.ui.iconBackground
import com.zendeno.location.getIconResource
import app.ui.compose.InputFieldSearchButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.MapToolbar
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCellLocationList
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ToolbarButton
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import com.zendeno.ui.compose.map.rememberLocationFlowWithLifecycle
import com.zendeno.ui.compose.map.toLatLng
import kotlin.math.hypot
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class, ExperimentalMaterialApi::class)
@Composable
fun ChooseServicePoint(
  model: ChooseServicePointViewModel = hiltViewModel(),
  onServicePointSelected: (FlexScreen) -> Unit,
  onNavigationIconClicked: () -> Unit,
  showBackButton: Boolean
) {
  // One scope serves both marker clicks on the map and row clicks in the sheet, so those launches
  // are tied to this composable's lifetime.
  val coroutineScope = rememberCoroutineScope()
  // The sheet starts collapsed; the toolbar-state effect below is what expands it.
  val bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
  val viewState by model.viewStateFlow.collectAsState()
  // Stays null until the first location arrives, and is passed to the map scaffold positionally,
  // after modifyMap.
  var latlng by remember { mutableStateOf<LatLng?>(null) }

  val location by rememberLocationFlowWithLifecycle().collectAsState(null)
  // Only allPermissionsGranted is read here, as the map's modifyMap flag; nothing in this function
  // asks the user for the permissions.
  val locationPermissionsState = rememberMultiplePermissionsState(
    listOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
    )
  )
  // Keyed on location, so it reruns on every new fix, but the latlng null check makes every run
  // after the first do nothing.
  LaunchedEffect(location) {
    if (location != null && latlng == null) {
      // Only the first known location is kept
      latlng = location?.toLatLng()
    }
  }

  // LaunchedEffect restarts when the toolbar state changes, cancelling any expand or collapse
  // still running, so the sheet always ends in the state that matches the latest toolbar mode.
  LaunchedEffect(viewState.toolbarState) {
    if (viewState.toolbarState == ChooseServicePointViewState.ToolbarState.Search) {
      bottomSheetState.expand()
    } else {
      bottomSheetState.collapse()
    }
  }

  // Always enabled: a first back press in search mode only returns to Navigation, and a press in
  // Navigation leaves the screen through the same callback as the toolbar icon.
  BackHandler {
    if (viewState.toolbarState == ChooseServicePointViewState.ToolbarState.Search) {
      model.setToolbarState(ChooseServicePointViewState.ToolbarState.Navigation)
    } else {
      onNavigationIconClicked()
    }
  }

  // In search mode the map follows the first service point in the list. For example, with [Title,
  // ServicePointItem A, ServicePointItem B] it centres on A; with only NoSearchResults it falls
  // back to viewState.centerAt.
  val centerAt: LatLng? = if (viewState.toolbarState == ChooseServicePointViewState.ToolbarState.Search) {
    viewState.listItems.firstOrNull { it is ChooseServicePointViewState.ListItem.ServicePointItem }?.let {
      (it as ChooseServicePointViewState.ListItem.ServicePointItem).location
    } ?: viewState.centerAt
  } else {
    viewState.centerAt
  }

  Box(modifier = Modifier.fillMaxSize()) {
    MapChooseServicePointScaffold(
      bottomSheetScaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = bottomSheetState),
      bottomSheetState = viewState.toolbarState,
      bottomSheetContent = {
        ServicePointsListBottomSheet(
          model = model,
          viewState = viewState,
          showBackButton = showBackButton,
          coroutineScope = coroutineScope,
          onServicePointSelected = onServicePointSelected,
        )
      },
      centerAt = centerAt,
      mapItems = viewState.mapPins,
      modifyMap = locationPermissionsState.allPermissionsGranted,
      latlng,
      onBoundsChanged = { bounds -> model.onBoundsChanged(bounds) },
      zoomOut = viewState.zoomOut,
      onMarkerClick = { servicepointId ->
        coroutineScope.launch {
          // Builds the action with the model, the tapped id and the selection callback, then
          // invokes it straight away inside the launched coroutine.
          MarkerClickAction(model, servicepointId, onServicePointSelected)()
        }
      }
    )
    // Declared after the scaffold inside the same Box, so it is drawn on top of the map.
    MapToolbar(
      modifier = Modifier.statusBarsPadding(),
      title = stringResource(com.zendeno.common.translations.R.string.flexChange_chooseServicePoint_label),
      navIcon = {
        if (showBackButton) {
          ToolbarBackButton(backClicked = onNavigationIconClicked)
        } else {
          ToolbarCloseButton(closeClicked = onNavigationIconClicked)
        }
      }
    )
  }
}

/**
 * Clips the content to a circle around the given point whose radius grows with [progress].
 */
fun Modifier.circularReveal(
  @FloatRange(from = 0.0, to = 1.0) progress: Float,
  fromRight: Float,
  fromBottom: Float,
): Modifier {
  // The shape lambda gets the measured size, so the centre is clamped to the far edges only once
  // layout is known; at progress 0 the oval has no area and all content is clipped away.
  return this.clip(
    GenericShape { size, _ ->
      val cx = if (fromRight > size.width) size.width else fromRight
      val cy = if (fromBottom > size.height) size.height else fromBottom
      // The radius reaches the corner farthest from the centre, so progress 1 uncovers the whole
      // box. Example: a 400×100 box with the centre at (28, 28) gives hypot(372, 72) ≈ 378.9.
      val finalRadius = hypot(max(cx, size.width - cx), max(cy, size.height - cy))
      addOval(
        Rect(
          left = cx - finalRadius * progress,
          top = cy - finalRadius * progress,
          right = cx + finalRadius * progress,
          bottom = cy + finalRadius * progress,
        )
      )
    }
  )
}

/**
 * Drawn for the NoSearchResults list item.
 */
@Composable
internal fun EmptySearchResults() {
  TextBlockSmallTitleIcon(
    painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_large_search_off),
    color = LocalColors.current.contentTertiary,
    title = stringResource(id = com.zendeno.common.translations.R.string.flexChange_findServicePointNoResults_label),
    description = stringResource(id = com.zendeno.common.translations.R.string.flexChange_findServicePointNoResults_text),
  )
}

/**
 * Drawn for the InitialSearch list item.
 */
@Composable
internal fun InitialSearchSection() {
  TextBlockSmallTitleIcon(
    painter = painterResource(id = com.zendeno.flex.R.drawable.ic_large_box_map_marker),
    color = LocalColors.current.contentTertiary,
    title = stringResource(id = com.zendeno.common.translations.R.string.flexChange_findServicePoint_label),
    description = stringResource(id = com.zendeno.common.translations.R.string.flexChange_findServicePoint_text),
  )
}

/**
 * Uses the same icon and description as InitialSearchSection but its own title and extra padding.
 */
@Composable
internal fun NoServicePointsInThisArea() {
  TextBlockSmallTitleIcon(
    painter = painterResource(id = com.zendeno.flex.R.drawable.ic_large_box_map_marker),
    color = LocalColors.current.contentTertiary,
    title = stringResource(id = com.zendeno.common.translations.R.string.flexChange_findServicePointNoResultsMap_label),
    description = stringResource(id = com.zendeno.common.translations.R.string.flexChange_findServicePoint_text),
    values = PaddingValues(horizontal = 24.dp, vertical = 30.dp)
  )
}

/**
 * Drawn for the PreselectedServicePointTitle list item, as a heading above the preselected row.
 */
@Composable
internal fun PreselectedServicePointTitle() {
  Text(
    modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
    text = stringResource(id = com.zendeno.common.translations.R.string.flex_optional_service_point_choose_service_point_pre_selected_service_point),
    color = LocalColors.current.contentPrimary,
    style = TextStyles.subheading1
  )
}

/**
 * Stacks two layers: a search button underneath and a text-field toolbar on top that
 * circularReveal clips. The model's toolbar state drives the reveal, and the button and back arrow
 * switch that state.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SearchToolbar(
  model: ChooseServicePointViewModel,
  viewState: ChooseServicePointViewState
) {
  // Links the search button's click to the text field so that focus moves to the field.
  val focusRequester = remember { FocusRequester() }

  val focusManager = LocalFocusManager.current
  val isKeyboardVisible = WindowInsets.isImeVisible
  val keyboardController = LocalSoftwareKeyboardController.current
  // When the keyboard goes away by any route, focus is cleared. This sets toolbarFocused to false,
  // which hides the clear button.
  LaunchedEffect(isKeyboardVisible) {
    if (!isKeyboardVisible) {
      focusManager.clearFocus()
    }
  }

  // The query lives only in this composable; the model learns it only through the search calls
  // below.
  var searchText by remember { mutableStateOf("") }
  var toolbarFocused by remember { mutableStateOf(false) }

  // Filled from the animation's per-frame block and read when building the reveal modifier.
  val percentage = remember { mutableFloatStateOf(0f) }
  val animatable = remember { Animatable(0f) }

  // Runs on first composition and on every toolbar state change. It clears the query, sends an
  // empty search, then animates the reveal to 0 for Navigation or 1 for Search.
  LaunchedEffect(viewState.toolbarState) {
    searchText = ""
    model.search(searchText)
    val endValue = when (viewState.toolbarState) {
      ChooseServicePointViewState.ToolbarState.Navigation -> 0f
      ChooseServicePointViewState.ToolbarState.Search -> 1f
    }
    animatable.animateTo(
      targetValue = endValue,
      animationSpec = tween()
    ) {
      percentage.floatValue = value
    }
  }

  Box(
    modifier = Modifier
  ) {
    /* Search button toolbar */
    InputFieldSearchButton(
      backgroundColor = LocalColors.current.surfaceTertiary,
      text = stringResource(id = com.zendeno.common.translations.R.string.flexChange_searchForServicePointsPlaceholder_action),
      onClick = {
        model.setToolbarState(ChooseServicePointViewState.ToolbarState.Search)
        focusRequester.requestFocus()
        keyboardController?.show()
      }
    )

    // The reveal centre sits 28dp in from the left and top edges, because circularReveal uses
    // these values directly as x and y. At density 3 that is 84px each way.
    val offset = with(LocalDensity.current) { 28.dp.toPx() }
    // The background sits inside the clip, so at progress 0 none of this toolbar is painted and
    // the search button below stays visible.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .circularReveal(percentage.floatValue, offset, offset)
        .background(color = LocalColors.current.backgroundPrimary)
        .statusBarsPadding()
    ) {
      /* Back button with text field toolbar */
      val lineColor = LocalColors.current.dividerPrimary
      // The density is read here so the divider drawn behind the row is one dp thick in pixels.
      val density = LocalDensity.current.density
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .drawBehind {
            // The divider runs along the row's bottom edge at y = size.height.
            drawLine(
              color = lineColor,
              start = Offset(0f, size.height),
              end = Offset(size.width, size.height),
              strokeWidth = 1 * density,
            )
          }
          .heightIn(min = 44.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        // Besides switching to Navigation it hides the keyboard. The toolbar-state effect then
        // clears the text and sends an empty search.
        ToolbarBackButton(LocalColors.current.contentPrimary, backClicked = {
          model.setToolbarState(ChooseServicePointViewState.ToolbarState.Navigation)
          keyboardController?.hide()
        })
        Box(modifier = Modifier.weight(1f)) {
          // Every change to the text calls model.search at once, with no waiting between
          // keystrokes.
          BasicTextField(
            modifier = Modifier
              .focusRequester(focusRequester)
              .onFocusChanged { focusState -> toolbarFocused = focusState.isFocused },
            value = searchText,
            onValueChange = { text ->
              searchText = text
              model.search(searchText)
            },
            textStyle = TextStyles.body.copy(color = LocalColors.current.contentPrimary),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onAny = {
              keyboardController?.hide()
            }),
            singleLine = true,
            maxLines = 1,
            cursorBrush = SolidColor(LocalColors.current.contentAccent)
          )
          // Acts as the placeholder by overlaying the field in the same Box while the query is
          // empty.
          if (searchText.isEmpty()) {
            Text(text = stringResource(id = com.zendeno.common.translations.R.string.flexChange_searchForServicePointsPlaceholder_action), color = LocalColors.current.contentPlaceholder, style = TextStyles.body)
          }
        }
        // The clear button shows only while the field has focus and holds text; clearing also
        // sends an empty search.
        if (toolbarFocused && searchText.isNotEmpty()) {
          ToolbarButton(
            painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_cross_small),
            onClick = {
              searchText = ""
              model.search(searchText)
            }
          )
        }
      }
    }
  }
}

/**
 * A null onClick becomes a no-op, so the cell always gets a handler.
 */
@Composable
internal fun ServicePointItem(
  item: ChooseServicePointViewState.ListItem.ServicePointItem,
  onClick: (() -> Unit)?
) {
  // A preselected point gets the positive content colour behind its icon instead of the colour for
  // its type.
  TableCellLocationList(
    startContent = TableCellLocationList.StartContent.Icon(
      iconRes = item.type.getIconResource(),
      iconTint = Color.White,
      iconBackground = if (item.isPreselected) {
        LocalColors.current.contentPositive
      } else {
        iconBackground(item.type)
      }
    ),
    endContent = item.price?.let {
      // Only built when a price exists; free prices use the tertiary colour and others the bright
      // colour.
      TableCellLocationList.EndContent.PriceLabel(
        text = item.price.formatCost(),
        textColor = if (item.price.isFree) {
          LocalColors.current.contentTertiary
        } else {
          LocalColors.current.contentBright
        }
      )
    },
    locationName = item.servicePointName ?: stringResource(id = com.zendeno.common.translations.R.string.zendeno),
    addressLine1 = item.streetAddress,
    addressLine2 = item.cityAddress,
    onClick = onClick ?: {}
  )
}

/**
 * Caps the sheet height so it never reaches under the status bar and the 56dp toolbar, then lists
 * viewState.listItems below the search toolbar.
 */
@Composable
private fun ServicePointsListBottomSheet(
  model: ChooseServicePointViewModel,
  viewState: ChooseServicePointViewState,
  showBackButton: Boolean,
  coroutineScope: CoroutineScope,
  onServicePointSelected: (FlexScreen) -> Unit
) {
  val context = LocalContext.current
  // Despite the name, this is the display height in dp.
  val heightPx = LocalDensity.current.run { context.resources.displayMetrics.heightPixels.toDp() }
  // getTop returns pixels, so the value is converted to dp to subtract it from the dp height.
  val statusBarHeightPx = LocalDensity.current.run { WindowInsets.systemBars.getTop(this).toDp() }
  val toolbarHeight = 56.dp
  // Example: a 2400px display at density 3 is 800dp; with a 24dp status bar the sheet is capped at
  // 800 − 24 − 56 = 720dp.
  val heightOffset = statusBarHeightPx + toolbarHeight

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(color = LocalColors.current.backgroundPrimary)
      .heightIn(max = heightPx - heightOffset)
      .navigationBarsPadding()
  ) {
    Column(modifier = Modifier.fillMaxSize()) {
      SearchToolbar(
        model = model,
        viewState = viewState
      )
      // Items are passed without keys, so rows are matched by their position in listItems.
      LazyColumn {
        // Section titles, empty-state sections and the show-more button sit in the same list as
        // the service points; their order comes from viewState.listItems.
        items(viewState.listItems) { item ->
          when (item) {
            // The top section title uses the pick-up strings, while OtherServicePointsTitle below
            // reuses the same Title composable with the choose-another strings.
            ChooseServicePointViewState.ListItem.Title -> Title(
              showBackButton,
              com.zendeno.common.translations.R.string.flexChange_pickupFrom_label,
              com.zendeno.common.translations.R.string.flex_optional_service_point_choose_service_point_pick_up_from_desc
            )
            ChooseServicePointViewState.ListItem.PreselectedServicePointTitle -> PreselectedServicePointTitle()
            ChooseServicePointViewState.ListItem.OtherServicePointsTitle -> Title(
              showBackButton,
              com.zendeno.common.translations.R.string.flexChange_chooseAnotherServicePoint_label,
              com.zendeno.common.translations.R.string.flexChange_chooseAnotherServicePoint_text
            )
            is ChooseServicePointViewState.ListItem.ServicePointItem -> ServicePointItem(
              item = item,
              onClick = {
                coroutineScope.launch {
                  // Same path as a map pin tap: the row's servicePointId goes to MarkerClickAction
                  // in the shared scope.
                  MarkerClickAction(model, item.servicePointId, onServicePointSelected)()
                }
              }
            )
            // Clicking show-more hands control to ShowMoreAction built for this model.
            ChooseServicePointViewState.ListItem.SearchButton -> PlatelessButton(
              text = stringResource(id = com.zendeno.common.translations.R.string.general_showMore_action),
              modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 48.dp).fillMaxWidth(),
              onClick = ShowMoreAction(model)
            )
            ChooseServicePointViewState.ListItem.NoServicePointsInArea -> NoServicePointsInThisArea()
            ChooseServicePointViewState.ListItem.InitialSearch -> InitialSearchSection()
            ChooseServicePointViewState.ListItem.NoSearchResults -> EmptySearchResults()
          }
        }
      }
    }
  }
}

/**
 * The description is shown only when showBackButton is false, and its bold-tagged parts are drawn
 * in the primary colour.
 */
@Composable
internal fun Title(showBackButton: Boolean, title: Int, description: Int) {
  Column(modifier = Modifier.fillMaxSize()) {
    SectionTitleSubheading1(
      text = stringResource(id = title)
    )
    if (!showBackButton) {
      Text(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        text = getBoldTagsAnnotatedString(
          stringResource(id = description),
          color = LocalColors.current.contentSecondary,
          boldColor = LocalColors.current.contentPrimary
        ),
        color = LocalColors.current.contentSecondary,
        style = TextStyles.description
      )
    }
  }
}

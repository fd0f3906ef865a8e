/*
 * Keeps the current sheet height in a state flow, loaded once from the repository's saved
 * accessibility settings and updated after saves. The flow starts as null until the launched load
 * finishes, then holds the saved height or AllHeights. saveHeight converts the height to the
 * repository's mode and changes the flow only when the repository reports success.
 */
package app.talsavik

import app.talsavik.AccessibilitySetting.TalsaVik.HeightMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public class UserPreferencesViewModel(
  private val applicationScope: CoroutineScope,
  private val userPreferencesRepository: TalsaVikRepository) {

  /**
   * Null means the initial load has not completed yet.
   */
  private val mutableHeight = MutableStateFlow<SheetHeight?>(null)

  public val heightFlow: StateFlow<SheetHeight?> = mutableHeight.asStateFlow()

  init {
    // Falls back to AllHeights when nothing has been saved yet.
    applicationScope.launch {
      mutableHeight.value = readSavedHeight() ?: SheetHeight.AllHeights
    }
  }

  private suspend fun readSavedHeight(): SheetHeight? {
    // Only the first TalsaVik entry counts; any later ones are ignored.
    return userPreferencesRepository.loadBoxAccessibilities()
      .filterIsInstance<AccessibilitySetting.TalsaVik>()
      .firstOrNull()
      ?.mode
      ?.toSheetHeight()
  }

  private fun HeightMode.toSheetHeight(): SheetHeight = when (this) {
    HeightMode.Middle -> SheetHeight.Middle
    HeightMode.AllHeights -> SheetHeight.AllHeights
  }

  private fun SheetHeight.toHeightMode(): HeightMode = when (this) {
    SheetHeight.AllHeights -> HeightMode.AllHeights
    SheetHeight.Middle -> HeightMode.Middle
  }

  /**
   * Returns the repository's result; on false the flow keeps its previous value.
   */
  public suspend fun saveHeight(height: SheetHeight): Boolean {
    val saved = userPreferencesRepository.saveTalsaVik(height.toHeightMode())
    if (saved) {
      mutableHeight.value = height
    }
    return saved
  }
}

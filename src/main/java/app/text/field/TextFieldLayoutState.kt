/*
 * Holds a text field's state between compositions. Focus, handles, toolbar, cursor, dragging, mode
 * and the two offsets live in Compose snapshot states, while the input session, coordinates, text
 * and layout input are plain fields. updateState takes fresh parameters, replaces the value-change
 * callback, keyboard actions and focus manager, and rebuilds the layout input, marking layout as
 * pending when it changed. setDirection later stores the layout result and clears that flag.
 * onTextChange wraps the caller's callback, resetting offsets and possibly the handle mode before
 * forwarding, then invalidating the recompose scope.
 */
package app.text.field

import androidx.compose.runtime.RecomposeScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class TextFieldLayoutState(
    private var layoutInput: TextDelegate,
    private val view: RecomposeScope,
    private val textToolbar: SoftwareKeyboardController?,
) {
    private var textState: TextInputSession? = null
    private var inputSession: LayoutCoordinates? = null
    private var text: AnnotatedString? = null
    private val inputBuffer = EditProcessor()
    private val focusedState = mutableStateOf(false)
    private val handleSizeState = mutableStateOf(0.dp)
    private val directionState = mutableStateOf<TextLayoutResultProxy?>(null)
    private val modeState = mutableStateOf(HandleState.None)
    private val draggingState = mutableStateOf(false)
    private val startHandleState = mutableStateOf(false)
    private val endHandleState = mutableStateOf(false)
    private val toolbarVisibleState = mutableStateOf(false)
    /**
     * Starts true, so the first layout counts as pending until setDirection supplies a result.
     */
    private var layoutPending: Boolean = true
    private val cursorVisibleState = mutableStateOf(true)
    private val textInputHandler = KeyboardActionRunner(textToolbar)
    private var onValueChange: (TextFieldValue) -> Unit = {}
    /**
     * Only a text change resets the handle mode, since it compares just the text with the last
     * text given to updateState; if that text was null, any value resets it. Both offsets go back
     * to zero on every call before the caller's callback runs.
     */
    private val onTextChange: (TextFieldValue) -> Unit = { newText ->
        if (newText.text != text?.text) modeState.value = HandleState.None
        val zero = TextRange.Zero
        cursorOffsetState.value = zero
        selectionOffsetState.value = zero
        onValueChange(newText)
        view.invalidate()
    }

    /**
     * The parameter named range is the IME action, passed to the runner, which gets its keyboard
     * actions and focus manager through updateState.
     */
    private val onScrollRequest: (ImeAction) -> Unit = { range ->
        textInputHandler.runAction(range)
    }

    private val scrollState = Paint()

    private var lastSize = Color.Unspecified

    /**
     * These are declared after onTextChange refers to them. That works because the lambda reads
     * them only when called, after construction has finished.
     */
    private val cursorOffsetState = mutableStateOf(TextRange.Zero)
    private val selectionOffsetState = mutableStateOf(TextRange.Zero)

    val cursorOffset: TextRange
        get() = cursorOffsetState.value

    val selectionOffset: TextRange
        get() = selectionOffsetState.value

    val isFocused by focusedState

    val scrollState_: Paint
        get() = scrollState

    val textState_: TextInputSession?
        get() = textState

    val textToolbar_: SoftwareKeyboardController?
        get() = textToolbar

    /**
     * Coordinates that are no longer attached come back as null, so stale ones are not handed out.
     */
    val inputSession_: LayoutCoordinates?
        get() = inputSession?.takeIf { coordinates ->
            coordinates.isAttached
        }

    val direction: TextLayoutResultProxy?
        get() = directionState.value

    /**
     * setHandleSize wraps the float straight into Dp with no density conversion, so
     * setHandleSize(12f) reads back here as 12f.
     */
    val handleSize: Float
        get() = handleSizeState.value.value

    fun getOnScrollRequest() = onScrollRequest

    fun getOnTextChange() = onTextChange

    fun getInputBuffer() = inputBuffer

    fun getView() = view

    fun getLastSize() = lastSize

    fun isDragging() = draggingState.value

    val isStartHandleVisible get() = startHandleState.value

    val isEndHandleVisible get() = endHandleState.value

    val isToolbarVisible get() = toolbarVisibleState.value

    val isCursorVisible get() = cursorVisibleState.value

    val layoutInput_: TextDelegate
        get() = layoutInput

    /**
     * True when either offset is a non-empty range. For example, a cursorOffset of TextRange(2, 5)
     * makes it true, while TextRange(3, 3) or zero in both keeps it false.
     */
    val isSelectionOutOfBounds: Boolean
        get() {
            return !cursorOffset.collapsed || !selectionOffset.collapsed
        }

    val text_: AnnotatedString?
        get() = text

    var mode: HandleState
        get() = modeState.value
        set(value) {
            modeState.value = value
        }

    val isLayoutPending get() = layoutPending

    /**
     * text is what onTextChange compares against, while layoutText is what goes into the rebuilt
     * layout input. Placeholders are always passed as empty.
     */
    fun updateState(
        text: AnnotatedString?,
        layoutText: AnnotatedString,
        style: TextStyle,
        softWrap: Boolean,
        density: Density,
        fontFamilyResolver: FontFamily.Resolver,
        onValueChange: (TextFieldValue) -> Unit,
        keyboardActions: KeyboardActions,
        focusRequester: FocusManager,
        size: Color,
    ) {
        this.onValueChange = onValueChange
        lastSize = size
        textInputHandler.keyboardActions = keyboardActions
        textInputHandler.focusManager = focusRequester
        this.text = text
        val newLayoutInput = updateTextDelegate(
            layoutInput,
            layoutText,
            style,
            density,
            fontFamilyResolver,
            softWrap,
            placeholders = emptyList(),
        )
        // Only a differing delegate sets the flag. An equal one leaves whatever value was there
        // before, so unchanged input does not force another layout.
        if (layoutInput != newLayoutInput) {
            layoutPending = true
        }
        layoutInput = newLayoutInput
    }

    fun setCursorOffset(offset: TextRange) {
        cursorOffsetState.value = offset
    }

    fun setSelectionOffset(offset: TextRange) {
        selectionOffsetState.value = offset
    }

    fun setFocused(value: Boolean) {
        focusedState.value = value
    }

    fun setHandleSize(value: Float) {
        handleSizeState.value = Dp(value)
    }

    /**
     * Storing a layout result is what clears the pending flag set at construction or by
     * updateState.
     */
    fun setDirection(value: TextLayoutResultProxy?) {
        directionState.value = value
        layoutPending = false
    }

    fun setInputSession(value: LayoutCoordinates?) {
        inputSession = value
    }

    fun setTextState(value: TextInputSession?) {
        textState = value
    }

    fun setToolbarVisible(value: Boolean) {
        toolbarVisibleState.value = value
    }

    fun setStartHandleVisible(value: Boolean) {
        startHandleState.value = value
    }

    fun setEndHandleVisible(value: Boolean) {
        endHandleState.value = value
    }

    fun setDragging(value: Boolean) {
        draggingState.value = value
    }

    fun setCursorVisible(value: Boolean) {
        cursorVisibleState.value = value
    }
}

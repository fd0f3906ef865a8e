/*
 * Keeps the current input source in Compose snapshot state, so composables that read inputSource
 * recompose after setInputType changes it.
 */
package input.source

import androidx.compose.runtime.mutableStateOf

class InputSourceHolder(
    initialInputType: InputSource,
    private val onRequest: (InputSource) -> Boolean
) : InputSourceReadable {

    private val inputType = mutableStateOf(initialInputType)

    override val inputSource: InputSource
        get() = inputType.value

    fun setInputType(type: InputSource) {
        inputType.value = type
    }
}

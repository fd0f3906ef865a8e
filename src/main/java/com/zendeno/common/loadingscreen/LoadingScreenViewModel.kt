/*
 * Defines the states the loading screen can show, the action buttons attached to them, and the
 * Text form used for terminal and success text. Terminal, AnimateFailure and AnimateSuccess each
 * reject more than two buttons, which matches the two button slots on screen. The companion create
 * functions wrap a plain string or CharSequence in Text.Plain, and a null input stays null.
 */
package com.zendeno.common.loadingscreen

sealed class LoadingScreenViewModel {
    /**
     * @param icon The icon to display next to the [text]
     * @param text Text to display next to the [icon]
     * @param onClick Action to be done when the button is clicked
     */
    class Button(
        val icon: Int?,
        val text: String,
        val onClick: () -> Unit
    )

    /**
     * Formatted highlights the first occurrence of highlightText within fullText when it is
     * converted for display, while Plain is shown as is.
     */
    sealed class Text {
        data class Formatted(val fullText: String, val highlightText: String) : Text()
        data class Plain(val text: CharSequence) : Text()
    }

    /**
     * Loading holds a single optional button rather than a list.
     */
    data class Loading(
        val title: String? = null,
        val subtitle: String? = null,
        val button: Button? = null
    ) : LoadingScreenViewModel()

    /**
     * Terminal is not a data class, so two Terminal instances are equal only if they are the same
     * object.
     */
    class Terminal(
        val icon: Int?,
        val title: String?,
        val terminalText: Text?,
        val subtitle: String? = null,
        val buttons: List<Button>
    ) : LoadingScreenViewModel() {
        @Suppress("unused")
        companion object {
            fun create(
                icon: Int?,
                title: String?,
                terminalText: CharSequence? = null,
                subtitle: String? = null,
                buttons: List<Button>
            ) = Terminal(icon, title, terminalText?.let { Text.Plain(it) }, subtitle, buttons)
        }

        init {
            // A size is never negative, so this only rejects lists with more than two buttons,
            // throwing IllegalArgumentException.
            require(buttons.size in 0..2)
        }
    }

    data class AnimateFailure(
        val title: String? = null,
        val subtitle: String? = null,
        val buttons: List<Button> = emptyList()
    ) : LoadingScreenViewModel() {
        init {
            require(buttons.size in 0..2)
        }
    }

    data class AnimateSuccess(
        val title: String? = null,
        val terminalSubtitle: Text? = null,
        val buttons: List<Button> = emptyList()
    ) : LoadingScreenViewModel() {
        init {
            require(buttons.size in 0..2)
        }

        @Suppress("unused")
        companion object {
            /**
             * This takes a plain String subtitle and wraps it as Text.Plain, so no part of it is
             * highlighted.
             */
            fun create(
                title: String? = null,
                subtitle: String? = null,
                buttons: List<Button> = emptyList()
            ) = AnimateSuccess(title, subtitle?.let { Text.Plain(it) }, buttons)
        }
    }
}

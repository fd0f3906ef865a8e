package app.agreement

/**
 * How a delivery-preference option is answered: picked from the fixed list, or typed in as free
 * text (the user's text then becomes the option's name). Mapped from the remote option type.
 */
enum class InputType {
    Option,
    FreeText,
}

package app.core

/**
 * How a screen comes in: [Modal] screens slide up over the current one (and back down when
 * popped), [Next] screens slide in from the end side as the next step of a flow.
 */
enum class TransitionType {
    Modal,
    Next,
}

package app.tree

/** Key that carries the action it stands for. */
sealed class CallbackHolder(val action: () -> Unit)

package app.flags

import customs2.CustomsDeclarationForm

/** Calls [onClick] with [field]. */
internal fun invokeWithItemField(
    onClick: (CustomsDeclarationForm.ItemField) -> Unit,
    field: CustomsDeclarationForm.ItemField,
): () -> Unit =
    {
        onClick(field)
    }

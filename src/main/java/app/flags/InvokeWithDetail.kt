package app.flags

import customs2.CustomsDeclarationForm

/** Calls [onClick] with [field]. */
internal fun invokeWithDetail(
    onClick: (CustomsDeclarationForm.MoreDetailsField) -> Unit,
    field: CustomsDeclarationForm.MoreDetailsField,
): () -> Unit =
    {
        onClick(field)
    }

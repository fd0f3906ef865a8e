package com.zendeno.common.views.cells

/** The edit button of a [CellInput]: none, "Edit", or "Add" while empty and "Edit" once filled. */
enum class CellEditMode { None, Edit, AddEdit }

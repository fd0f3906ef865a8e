/*
 * Inserts, deletes and lists stored codes, and selectAll yields only the code strings, not
 * UsedSeLetterCode objects.
 */
package com.zendeno.ost.data.persisted

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface UsedSeLetterCodeQueries : Transacter {
  fun insertCode(code: String)

  fun deleteCode(code: String)

  fun selectAll(): Query<String>
}

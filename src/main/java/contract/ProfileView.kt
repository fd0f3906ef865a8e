package contract

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Queries of the UsedSeLetterCode table: the letter codes already used, so a code is not offered
 * twice.
 */
interface ProfileView : Transacter {
  /** Every used code. */
  fun loadProfile(): Query<String>

  /** Records a code as used. */
  fun showProfileError(code: String)

  /** Forgets a used code. */
  fun showProfileName(code: String)
}

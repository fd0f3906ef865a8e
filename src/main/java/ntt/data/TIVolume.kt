package ntt.data

import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * Value stays a string; displayString parses it with BigDecimal, so a non-numeric non-blank value
 * throws during construction.
 */
@Serializable
data class TIVolume(
    val unit: String,
    val value: String
) {
    // Human-readable volume, e.g. "1.5 m³"; empty when unit or value is blank or the value is zero
    val displayString: String = if (unit.isNotBlank() && value.isNotBlank() && BigDecimal.ZERO.compareTo(BigDecimal(value)) != 0) {
        "${value} ${unit.replace('3', '³')}"
    } else{
        ""
    }
}

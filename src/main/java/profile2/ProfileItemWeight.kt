package profile2

/**
 * Any unit other than "kg" is treated as grams and truncated, so 1.25 kg gives 1250.
 */
data class ProfileItemWeight(
    val value: Double,
    val unit: String,
) {
    // Weight value in grams, 1 kg is 1000 grams
    val weightInGrams: Long
        get() = when (unit) {
            "kg" -> (this.value * 1000).toLong()
            else -> this.value.toLong()
        }
}

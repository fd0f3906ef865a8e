/*
 * Holds one query row with an optional live-track id and an optional status, compared by value.
 */
package app.delivery2

class SelectLiveTrackIdForItemId(
	private val liveTrackId: String?,
	private val status: String?,
) {
	fun getLiveTrackId(): String? {
		return liveTrackId
	}

	fun getStatus(): String? {
		return status
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is SelectLiveTrackIdForItemId) {
			return false
		}
		if (liveTrackId != other.liveTrackId) {
			return false
		}
		return status == other.status
	}

	override fun hashCode(): Int {
		// Both fields may be null; two nulls hash to 0 * 31 + 0 = 0.
		var i: Int = liveTrackId?.hashCode() ?: 0
		return i * 31 + (status?.hashCode() ?: 0)
	}

	override fun toString(): String {
		return """
		|SelectLiveTrackIdForItemId [
		|  liveTrackId: $liveTrackId
		|  status: $status
		|]
		""".trimMargin()
	}
}

/*
 * Models one delegate entry on a profile: the delegate's id, name and request status, exposed
 * through getters and compared by value over all three fields. The nested holder has one adapter
 * slot for each of the three columns, and AppDatabase.newInstance takes it as
 * profileDelegateAdapter.
 */
package app.delivery2

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.squareup.sqldelight.ColumnAdapter

class ProfileDelegate(
	private val delegateId: DelegateId,
	private val name: DelegateName,
	private val status: RequestStatus,
) {
	fun getDelegateId(): DelegateId {
		return delegateId
	}

	fun getName(): DelegateName {
		return name
	}

	fun getStatus(): RequestStatus {
		return status
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is ProfileDelegate) {
			return false
		}
		if (delegateId != other.delegateId) {
			return false
		}
		if (name != other.name) {
			return false
		}
		return status == other.status
	}

	/**
	 * Example: hashes of 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026.
	 */
	override fun hashCode(): Int {
		var i: Int = delegateId.hashCode()
		i = i * 31 + name.hashCode()
		return i * 31 + status.hashCode()
	}

	override fun toString(): String {
		return """
		|ProfileDelegate [
		|  delegateId: $delegateId
		|  name: $name
		|  status: $status
		|]
		""".trimMargin()
	}

	class ProfileDelegateAdapters(
		val delegateIdAdapter: ColumnAdapter<*, *>,
		val nameAdapter: ColumnAdapter<*, *>,
		val statusAdapter: ColumnAdapter<*, *>,
	)
}

/*
 * Holds a delegate's id, name and status with value equality: two instances are equal exactly when
 * all three properties are equal, and hashCode and toString are built from the same three.
 */
package delegate

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName

class ProfileDelegate(
    val id: DelegateId,
    val name: DelegateName,
    val status: DelegateStatus,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileDelegate) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Multiplying by 31 before each addition makes field order count, so swapping values
        // between fields changes the hash.
        result = 31 * result + name.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProfileDelegate(id=$id, name=$name, status=$status)"
    }
}

/*
 * Models how an item reaches its recipient as a closed set of four variants: a timed delivery
 * window to the recipient, a service point, a distribution point pickup, and a fallback that only
 * keeps the name of a selection the other variants do not cover. Each variant writes its own value
 * equality, hashing and readable toString over all of its constructor properties, so two instances
 * holding the same values compare equal and hash alike.
 */
package app.tracking3

import org.threeten.bp.OffsetDateTime

/**
 * Being sealed, every subclass is declared in this file, so a when over a DeliveryMethod can be
 * exhaustive without an else branch.
 */
sealed class DeliveryMethod {
  class DeliveryToRecipient(
    val from: OffsetDateTime,
    val to: OffsetDateTime,
    val proofOfDeliveryRequired: Boolean?,
    val attendedLocality: String?
  ) : DeliveryMethod() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DeliveryToRecipient) return false

      if (from != other.from) return false
      if (to != other.to) return false
      if (proofOfDeliveryRequired != other.proofOfDeliveryRequired) return false
      return attendedLocality == other.attendedLocality
    }

    /**
     * Hashes fields in declaration order, multiplying by 31 before each add; a null value in a
     * nullable field contributes 0.
     */
    override fun hashCode(): Int {
      var result = from.hashCode()
      result = 31 * result + to.hashCode()
      result = 31 * result + (proofOfDeliveryRequired?.hashCode() ?: 0)
      result = 31 * result + (attendedLocality?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "DeliveryToRecipient(from=$from, to=$to, proofOfDeliveryRequired=$proofOfDeliveryRequired, attendedLocality=$attendedLocality)"
    }
  }

  class DeliveryToServicePoint(
    val name: String?,
    val id: String?
  ) : DeliveryMethod() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DeliveryToServicePoint) return false

      if (name != other.name) return false
      return id == other.id
    }

    override fun hashCode(): Int {
      var result = name?.hashCode() ?: 0
      result = 31 * result + (id?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "DeliveryToServicePoint(name=$name, id=$id)"
    }
  }

  class PickupAtDistributionPoint(
    val name: String?
  ) : DeliveryMethod() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PickupAtDistributionPoint) return false

      return name == other.name
    }

    override fun hashCode(): Int {
      return name?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "PickupAtDistributionPoint(name=$name)"
    }
  }

  class Unsupported(
    val selectionName: String
  ) : DeliveryMethod() {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Unsupported) return false

      return selectionName == other.selectionName
    }

    override fun hashCode(): Int {
      return selectionName.hashCode()
    }

    override fun toString(): String {
      return "Unsupported(selectionName=$selectionName)"
    }
  }
}

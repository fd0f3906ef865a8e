/*
 * Models where a pickup goes as a sealed hierarchy. Three locker-specific classes carry shipment,
 * sender and registration details, and six data-free singletons stand for pickup states. Each
 * class writes its own equals, hashCode and toString over all of its constructor properties.
 * Within each class, equals compares exactly the fields that hashCode mixes, so equal instances
 * always hash alike. A `when` over Destination can therefore be exhaustive and use these types as
 * map or set keys.
 */
package pickup

import com.zendeno.data.ShipmentId
import locker.RegisterType
import locker.TutorialType
import onboarding.Country

/**
 * Being sealed, its subclasses are limited to those declared here, so a `when` that covers all
 * nine cases needs no else branch.
 */
public sealed class Destination {

    /**
     * This is the only variant that carries an onboarding Country. It also carries a non-null
     * sender and a service point name.
     */
    public class CleveronDestination(
        public val onboardingType: Country,
        public val senderName: String,
        public val shipmentId: ShipmentId,
        public val servicePointName: String,
        public val requiresRegistration: Boolean,
        public val registerType: RegisterType?,
    ) : Destination() {
        /**
         * The type check makes instances of different subclasses unequal even when they share a
         * shipmentId. Fields are then compared in declaration order, and the first mismatch
         * returns false.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CleveronDestination) return false

            if (this.onboardingType != other.onboardingType) return false
            if (this.senderName != other.senderName) return false
            if (this.shipmentId != other.shipmentId) return false
            if (this.servicePointName != other.servicePointName) return false
            if (this.requiresRegistration != other.requiresRegistration) return false
            if (this.registerType != other.registerType) return false

            return true
        }

        // Booleans contribute 1 or 0 to the hash.
        public override fun hashCode(): Int {
            // The hash is seeded with the first field and then folds each later field as 31 * hash
            // + field hash, in the same order equals uses. Int overflow simply wraps around.
            var _hashCode = this.onboardingType.hashCode()
            _hashCode = 31 * _hashCode + this.senderName.hashCode()
            _hashCode = 31 * _hashCode + this.shipmentId.hashCode()
            _hashCode = 31 * _hashCode + this.servicePointName.hashCode()
            _hashCode = 31 * _hashCode + (if (this.requiresRegistration) 1 else 0)
            // A null registerType adds 0. It may therefore collide with a type whose hashCode is
            // 0, but equals still tells the two apart.
            _hashCode = 31 * _hashCode + (this.registerType?.hashCode() ?: 0)
            return _hashCode
        }

        public override fun toString(): String {
            // The label is the short name "Cleveron", not the class name, so logs show that
            // prefix.
            return "Cleveron(onboardingType=${this.onboardingType}, senderName=${this.senderName}, shipmentId=${this.shipmentId}, servicePointName=${this.servicePointName}, requiresRegistration=${this.requiresRegistration}, registerType=${this.registerType})"
        }
    }

    /**
     * This variant has no service point name. It alone adds a tutorial type and an ownership flag.
     */
    public class SydaTixDestination(
        public val senderName: String?,
        public val shipmentId: ShipmentId,
        public val requiresRegistration: Boolean,
        public val tutorialType: TutorialType,
        public val registerType: RegisterType?,
        public val isOwnedByUser: Boolean,
    ) : Destination() {
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SydaTixDestination) return false

            // Comparing String? with != handles null, so two null senders count as equal here.
            if (this.senderName != other.senderName) return false
            if (this.shipmentId != other.shipmentId) return false
            if (this.requiresRegistration != other.requiresRegistration) return false
            if (this.tutorialType != other.tutorialType) return false
            if (this.registerType != other.registerType) return false
            if (this.isOwnedByUser != other.isOwnedByUser) return false

            return true
        }

        // Booleans contribute 1 or 0 to the hash.
        public override fun hashCode(): Int {
            // senderName is nullable only in SydaTix, so a null sender contributes 0 here, while
            // the other lockers require a sender.
            var _hashCode = this.senderName?.hashCode() ?: 0
            _hashCode = 31 * _hashCode + this.shipmentId.hashCode()
            _hashCode = 31 * _hashCode + (if (this.requiresRegistration) 1 else 0)
            _hashCode = 31 * _hashCode + this.tutorialType.hashCode()
            _hashCode = 31 * _hashCode + (this.registerType?.hashCode() ?: 0)
            // Because isOwnedByUser is folded in last, flipping it changes the hash by exactly 1.
            // For example, 31 * h + 0 becomes 31 * h + 1.
            _hashCode = 31 * _hashCode + (if (this.isOwnedByUser) 1 else 0)
            return _hashCode
        }

        public override fun toString(): String {
            return "SydaTix(senderName=${this.senderName}, shipmentId=${this.shipmentId}, requiresRegistration=${this.requiresRegistration}, tutorialType=${this.tutorialType}, registerType=${this.registerType}, isOwnedByUser=${this.isOwnedByUser})"
        }
    }

    /**
     * This variant mirrors Cleveron without the Country and adds an isDoorCode flag.
     */
    public class BigBoxDestination(
        public val senderName: String,
        public val shipmentId: ShipmentId,
        public val servicePointName: String,
        public val requiresRegistration: Boolean,
        public val registerType: RegisterType?,
        public val isDoorCode: Boolean,
    ) : Destination() {
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BigBoxDestination) return false

            if (this.senderName != other.senderName) return false
            if (this.shipmentId != other.shipmentId) return false
            if (this.servicePointName != other.servicePointName) return false
            if (this.requiresRegistration != other.requiresRegistration) return false
            if (this.registerType != other.registerType) return false
            if (this.isDoorCode != other.isDoorCode) return false

            return true
        }

        // Booleans contribute 1 or 0 to the hash.
        public override fun hashCode(): Int {
            var _hashCode = this.senderName.hashCode()
            _hashCode = 31 * _hashCode + this.shipmentId.hashCode()
            _hashCode = 31 * _hashCode + this.servicePointName.hashCode()
            _hashCode = 31 * _hashCode + (if (this.requiresRegistration) 1 else 0)
            _hashCode = 31 * _hashCode + (this.registerType?.hashCode() ?: 0)
            // As the final field, isDoorCode true yields a hash one greater than the same instance
            // with false.
            _hashCode = 31 * _hashCode + (if (this.isDoorCode) 1 else 0)
            return _hashCode
        }

        public override fun toString(): String {
            // The label is "BigBox" rather than the full class name.
            return "BigBox(senderName=${this.senderName}, shipmentId=${this.shipmentId}, servicePointName=${this.servicePointName}, requiresRegistration=${this.requiresRegistration}, registerType=${this.registerType}, isDoorCode=${this.isDoorCode})"
        }
    }

    /**
     * The state objects hold no fields. Each is a single instance, so equality is by identity, and
     * a `when` can match them with `is` or `==` alike.
     */
    public object PendingState : Destination()

    public object ReadyState : Destination()

    public object CompletedState : Destination()

    public object FailedState : Destination()

    public object SkippedState : Destination()

    /**
     * Like the other states, this carries no shipment data, so any detail has to come from
     * elsewhere.
     */
    public object UnknownState : Destination()
}

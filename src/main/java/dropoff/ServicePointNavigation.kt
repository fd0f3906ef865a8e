/*
 * Describes where service-point navigation can go: the home screen, a point's detail, or its
 * sign-in. The last two are keyed by service point id and country code. Both keyed cases define
 * equality by hand, comparing id and then country code, and build the hash as idHash * 31 +
 * countryHash, so equal destinations hash alike.
 */
package dropoff

public sealed class ServicePointNavigation {
    public object ServicePointHome : ServicePointNavigation();

    public class ServicePointDetail(public val servicePointId: String, public val countryCode: String) : ServicePointNavigation() {
        override fun hashCode(): Int {
            var result = servicePointId.hashCode();
            // Example: an id hash of 2 and a country hash of 5 give 2 * 31 + 5 = 67.
            result = result * 31 + countryCode.hashCode();
            return result;
        }

        override fun toString(): String {
            return "Detail(servicePointId=" + servicePointId + ", countryCode=" + countryCode + ')';
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true;
            // Only another ServicePointDetail can match, so a ServicePointSignIn with the same id
            // and country is never equal to a Detail.
            if (other !is ServicePointNavigation.ServicePointDetail) return false;
            val servicePointDetail = other as ServicePointNavigation.ServicePointDetail;
            if (servicePointId != servicePointDetail.servicePointId) return false;
            if (countryCode != servicePointDetail.countryCode) return false;
            return true;
        }
    }

    /**
     * countryCode is private here, unlike in ServicePointDetail, but it still takes part in
     * equality, hashing and the text form.
     */
    public class ServicePointSignIn(public val servicePointId: String, private val countryCode: String) : ServicePointNavigation() {
        override fun hashCode(): Int {
            var result = servicePointId.hashCode();
            result = result * 31 + countryCode.hashCode();
            return result;
        }

        override fun toString(): String {
            return "SignIn(servicePointId=" + servicePointId + ", countryCode=" + countryCode + ')';
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true;
            if (other !is ServicePointNavigation.ServicePointSignIn) return false;
            val servicePointSignIn = other as ServicePointNavigation.ServicePointSignIn;
            if (servicePointId != servicePointSignIn.servicePointId) return false;
            if (countryCode != servicePointSignIn.countryCode) return false;
            return true;
        }
    }
}

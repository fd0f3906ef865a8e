/*
 * Maps each ServicePointType to a MarkerType: five types share ServicePoint, four share Sydatix,
 * and GenericJalleVan and Pakkeboks each map to their own marker. Any constant not listed reaches
 * default and throws NoWhenBranchMatchedException; a null argument fails in the switch with
 * NullPointerException.
 */
package map.servicepoint;

import com.zendeno.location.ServicePointType;

import kotlin.NoWhenBranchMatchedException;

import map.markers.MarkerType;

public abstract class LocationTypeMapper {
  public static final MarkerType toCategory(final ServicePointType category) {
    MarkerType markerType;
    switch (category) {
      default:
        throw new NoWhenBranchMatchedException();
      case ServicePoint:
      case Depot:
      case CollectInStore:
      case DeliveryPoint:
      case Unknown:
        markerType = MarkerType.ServicePoint;
        break;
      case MyBox:
      case BigBox:
      case Lahiboksi:
      case Naerboks:
        markerType = MarkerType.Sydatix;
        break;
      case GenericJalleVan:
        markerType = MarkerType.GenericJalleVan;
        break;
      case Pakkeboks:
        // Last case, so no break is needed.
        markerType = MarkerType.Pakkeboks;
    }
    return markerType;
  }
}

/* Stand-in for the Kontakt SDK, which no registry serves: a region that the scanner reports,
 * with the members this app calls. */
package com.kontakt.sdk.android.common.profile;

import java.io.Serializable;

public interface IBeaconRegion extends Serializable {

    String getIdentifier();
}

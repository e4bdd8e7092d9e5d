/* Stand-in for the Kontakt SDK, which no registry serves: a beacon that the scanner reports,
 * with the members this app calls. */
package com.kontakt.sdk.android.common.profile;

import java.io.Serializable;

public interface IBeaconDevice extends Serializable {

    enum Proximity {IMMEDIATE, NEAR, FAR, UNKNOWN}

    String getUniqueId();

    int getMinor();

    Proximity getProximity();
}

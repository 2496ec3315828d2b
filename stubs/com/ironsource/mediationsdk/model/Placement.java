// Stand-in for the ironSource mediation SDK: the placement that a rewarded video played in.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String mPlacementName;

    public Placement(String placementName) {
        mPlacementName = placementName;
    }

    @Override
    public String toString() {
        return mPlacementName;
    }
}

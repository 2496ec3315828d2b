// Stand-in for the ironSource mediation SDK: its integration check, which has nothing to check here.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "integration of " + activity.getPackageName() + " validated");
    }
}

// Stand-in for the AppsFlyer SDK: names of its standard events.
package com.appsflyer;

public class AFInAppEventType {
    public static final String TUTORIAL_COMPLETION = "af_tutorial_completion";
    public static final String PURCHASE = "af_purchase";
    public static final String LOGIN = "af_login";
}

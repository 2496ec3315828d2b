// Stand-in for the AppsFlyer SDK: names of its standard event values.
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String REVENUE = "af_revenue";
}

// Stand-in for the Splunk MINT SDK (crash reporting service): no reports are sent.
package com.splunk.mint;

import android.app.Application;

public class Mint {

    public static void initAndStartSession(Application application, String apiKey) {
    }
}

// Stand-in for Play Billing's (com.android.billingclient:billing) screen that would open the store's
// purchase screen (its BUY_INTENT); there is no store, so it shows nothing.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}

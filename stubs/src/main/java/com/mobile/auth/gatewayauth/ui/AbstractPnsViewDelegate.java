// Stand-in for the Aliyun one-key login SDK: the app's hook into its own layout on the authorization page.
// That page is never shown on this device (one-key login is unavailable), so there is no view to find.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);

    public View findViewById(int id) {
        return null;
    }
}

package com.selrilio.agecalculator.ui;

import com.jalralix.selrilio.BaseActivity;

/**
 * Base of the age calculator's screens: asks for a runtime permission, first explaining why when
 * the platform says an explanation is due (the app's BaseActivity does that).
 */
public class AgeBaseActivity extends BaseActivity {

    protected void requestPermissionWithRationale(String permission, String rationale, int requestCode) {
        requestPermission(permission, rationale, requestCode);
    }
}

/*
 * Stand-in for the Baidu map SDK's location page (no registry serves the SDK). No location
 * service is reached: the page closes at once without a result, as when the user backs out, so
 * the caller keeps its manual region pickers. A test may set the address it returns.
 */
package com.example.activity.baidumapsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.activity.baidumapsdk.info.AddressInfo;

public class LocationActivity extends Activity {
    /** The address the next opening returns under "address_info_key"; null returns nothing. */
    public static AddressInfo nextResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextResult != null) {
            setResult(RESULT_OK, new Intent().putExtra("address_info_key", nextResult));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

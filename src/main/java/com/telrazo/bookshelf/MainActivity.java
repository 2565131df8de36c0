/*
 * Every launch hands the activity to ProtocolDialog, which decides from the stored opt-out whether
 * to show anything.
 */
package com.telrazo.bookshelf;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: each start shows the service agreement and privacy policy, unless the user
 * has opted out.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true marks this as the automatic start-up check, not an on-demand display.
        ProtocolDialog.showDialog(true, this);
    }
}

/*
 * Shows the activity_login_dialog layout when created and defines no other behavior.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cydevia.app.pho.ui.R;

public class LoginDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dialog);

    }
}

/*
 * Applies the stored interface language to the app's resources each time a screen extending this
 * activity is created. Only two outcomes exist: Traditional Chinese (Taiwan) or Simplified
 * Chinese.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.Locale;

public class BaseFrgAty extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the "language" preference on every creation, so a changed setting takes effect
		// when the next screen is built.
		switchLanguage(SharedPrefrenceTools.getStringSP(this, "language"));

	}

	protected void switchLanguage(String local) {
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// Only the exact value "fz" selects Traditional Chinese. Any other value, including an
		// empty string, falls back to Simplified Chinese. The argument must not be null.
		if(local.equals("fz")){
			configuration.locale=Locale.TAIWAN;
		}else{
			configuration.locale=Locale.SIMPLIFIED_CHINESE;
		}
		// Writes the changed configuration back into the shared Resources object, so strings
		// resolved after this call use the new locale.
		resources.updateConfiguration(configuration, dm);
	}
}

/*
 * A screen without a title bar whose layout, when tapped anywhere on gongzh_ll, passes a fixed
 * string to SystemTools.copyStr.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SystemTools;

public class WeiXinGongZH extends Activity {
	private LinearLayout ll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixin_gzh_aty);
		ll=(LinearLayout)findViewById(R.id.gongzh_ll);
		ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SystemTools.copyStr(WeiXinGongZH.this, "EXAMPLE-0000");
			}
		});
	}
}

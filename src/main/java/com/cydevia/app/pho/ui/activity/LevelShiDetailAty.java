/*
 * Shows a single block of text full screen, titled with a name, both taken from the launching
 * intent. The back arrow closes the screen.
 */
package com.cydevia.app.pho.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.zackratos.ultimatebar.UltimateBar;

/**
 * 试评等级为内容的详情页
 *
 */
public class LevelShiDetailAty extends BaseAty {
	private String content,name;
	private TextView tv,title;
	private ImageView back;
	/**
	 * Left empty, so handler messages are ignored.
	 */
	@Override
	public void handleMsg(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.level_shi_detail);
		UltimateBar ub = new UltimateBar(this);
		ub.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		// Reads the "co" extra as the body text and "name" as the title. A missing extra leaves
		// that view empty.
		content=getIntent().getStringExtra("co");
		name=getIntent().getStringExtra("name");
		title=(TextView)findViewById(R.id.textTitle);
		title.setText(name);
		back=(ImageView)findViewById(R.id.imgReturn);
		back.setVisibility(View.VISIBLE);
		tv=(TextView)findViewById(R.id.level_shi_detail_tv);
		tv.setText(content);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				LevelShiDetailAty.this.finish();
			}
		});
	}

}

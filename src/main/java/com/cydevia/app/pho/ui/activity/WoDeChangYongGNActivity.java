/*
 * Shows one help question and its answer, both passed in through the launching Intent. Four string
 * extras arrive: group and child for the title and body, and groupft and childft as alternative
 * texts. The stored "language" preference decides which pair is shown. When it equals "fz", each
 * alternative is used if it is non-empty; otherwise the plain text is shown.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import org.zackratos.ultimatebar.UltimateBar;

public class WoDeChangYongGNActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView myTitle;
    private ImageView imgReturn;
    private Resources resources;
    private String group;
    private String child;
    private TextView title;
    private TextView neir;
    private String[][] newPro;
    private String[][] groupnewPro;
    private String groupft;
    private String childft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_chang_yong_gn);
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        initView();
    }

    private void initView() {
        resources = getResources();
        myTitle = (TextView) findViewById(R.id.textTitle);
        myTitle.setText(resources.getString(R.string.my_help_feedback));
        imgReturn = (ImageView) findViewById(R.id.imgReturn);
        // The activity handles its own clicks and dispatches them by view id in onClick.
        imgReturn.setOnClickListener(WoDeChangYongGNActivity.this);
        title = (TextView) findViewById(R.id.title);
        neir = (TextView) findViewById(R.id.neir);

        Intent intent = getIntent();
        group = intent.getStringExtra("group");
        child = intent.getStringExtra("child");
        groupft = intent.getStringExtra("groupft");
        childft = intent.getStringExtra("childft");
        String yuyanstyle = SharedPrefrenceTools.getStringSP(WoDeChangYongGNActivity.this, "language");

        // Example: with language "fz" and an empty groupft, the title falls back to group; with
        // groupft set, groupft is shown. Any other language always shows group.
        if (yuyanstyle.equals("fz")) {
            if (TextUtils.isEmpty(groupft)) {
                title.setText(group);
            } else {
                title.setText(groupft);
            }
        } else {
            title.setText(group);
        }

        // The body follows the same rule: childft is shown only under "fz", and only when it is
        // non-empty.
        if (yuyanstyle.equals("fz")) {
            if (TextUtils.isEmpty(childft)) {
                neir.setText(child);
            } else {
                neir.setText(childft);
            }
        } else {
            neir.setText(child);
        }


        initData();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled here; clicks from other views sent to this listener do
        // nothing.
        switch (view.getId()) {
            case R.id.imgReturn:
                finish();
                break;
        }
    }


    private void initData() {
    }
}

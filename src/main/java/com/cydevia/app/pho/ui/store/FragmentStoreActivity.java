package com.cydevia.app.pho.ui.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.hyphenate.chat.EMClient;
import com.cydevia.app.pho.ui.R;

/**
 * The shop: hosts its five pages (home, cart, orders, help, addresses) above a row of tabs.
 */
public class FragmentStoreActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_store);
        RadioGroup store_tabs = (RadioGroup) findViewById(R.id.store_tabs);
        store_tabs.setOnCheckedChangeListener(this);
        if (savedInstanceState == null) {
            show(new StoreShouyeFragment());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.store_tab_shouye:
                show(new StoreShouyeFragment());
                break;
            case R.id.store_tab_gouwuche:
                show(new StoreShoppingCartFragment());
                break;
            case R.id.store_tab_dingdan:
                show(new StoreOrderFragment());
                break;
            case R.id.store_tab_kefu:
                show(new StoreKeFuFragment());
                break;
            case R.id.store_tab_dizhi:
                show(new StoreAddressFragment());
                break;
        }
    }

    /** Shows this store page in place of the current one. */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.store_content, fragment).commit();
    }

    /** Unread messages of all chats, the shop's customer service among them. */
    public int getUnreadMsgCountTotal() {
        return EMClient.getInstance().chatManager().getUnreadMsgsCount();
    }
}

/*
 * Exercises the exchange, balance, recharge and purchase screens of the wallet against the server
 * started by standin.Backend. Exchange tests trace balances before and after a click, including
 * the amounts the screen refuses. Purchase tests hold the orders JsonArray from AccountTest.db(),
 * wait for it to grow, then check the newest order's count, amount and paid flag. The rose
 * exchange test saves a copy of the balances and restores it, since its successful exchange spends
 * roses.
 */
package com.cydevia.app.pho.ui.activity;

import static com.cydevia.app.pho.ui.activity.AccountTest.await;
import static com.cydevia.app.pho.ui.activity.AccountTest.logIn;
import static com.cydevia.app.pho.ui.activity.AccountTest.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void backend() {
        standin.Backend.ensureStarted();
    }

    /** Coins for diamonds: 10 coins each, refused when the coins don't reach. */
    @Test
    public void exchangeCoinsForDiamonds() throws Exception {
        logIn("13800000001");
        DuihuanAty a = Robolectric.buildActivity(DuihuanAty.class).setup().get();
        TextView coins = a.findViewById(R.id.tv_silver_diamond);
        TextView diamonds = a.findViewById(R.id.tv_gold_diamond);
        // The balance labels stay empty until the first reply arrives.
        await(() -> coins.getText().length() > 0);
        assertEquals("金币余额：120", coins.getText().toString());
        assertEquals("钻石余额:35", diamonds.getText().toString());
        // Fifty diamonds at 10 coins each would cost 500 coins against 120, so the refusal toast
        // is read with no wait.
        a.findViewById(R.id.rose_fifty).performClick();
        assertEquals("银钻数量不足", toast());
        // Five diamonds cost 5 × 10 = 50 coins, so the coins drop from 120 to 70 and the diamonds
        // rise from 35 to 40.
        a.findViewById(R.id.rose_five).performClick();
        await(() -> coins.getText().toString().equals("金币余额：70"));
        assertEquals("兑换成功", toast());
        assertEquals("钻石余额:40", diamonds.getText().toString());
    }

    /** Earned roses for diamonds, 20 a diamond, after the dialog's question, the success dialog closing on 确定: once they don't reach, the screen refuses. */
    @Test
    public void roseIncomeForADiamondOnce() throws Exception {
        logIn("13800000001");
        // The copy set aside here is put back by the finally block, returning the 20 roses this
        // test spends.
        com.google.gson.JsonArray balances = AccountTest.db().getAsJsonArray("balances").deepCopy();
        try {
            RosedhAty a = Robolectric.buildActivity(RosedhAty.class).setup().get();
            TextView income = a.findViewById(R.id.tv_rose_count);
            await(() -> "30".contentEquals(income.getText()));
            a.findViewById(R.id.rose_one).performClick();
            android.app.Dialog ask = ShadowDialog.getLatestDialog();
            // txt_sure carries 取消 and queding carries 确定, so queding is the button that confirms
            // the exchange.
            assertEquals("您确定花费20朵玫瑰兑换1颗钻石吗|取消|确定", ((TextView) ask.findViewById(R.id.txt_content)).getText() + "|"
                    + ((TextView) ask.findViewById(R.id.txt_sure)).getText() + "|" + ((TextView) ask.findViewById(R.id.queding)).getText());
            ask.findViewById(R.id.queding).performClick();
            // 30 earned roses minus the 20 spent leaves 10.
            await(() -> "10".contentEquals(income.getText()));
            android.app.Dialog done = ShadowDialog.getLatestDialog();
            assertEquals("兑换成功|确定", ((TextView) done.findViewById(R.id.txt_content)).getText() + "|"
                    + ((TextView) done.findViewById(R.id.txt_sure)).getText());
            // Clicking 确定 on the success dialog dismisses it.
            done.findViewById(R.id.txt_sure).performClick();
            assertEquals(false, done.isShowing());
            // With 10 roses left, below the 20 a diamond needs, confirming again shows the refusal
            // text in the latest dialog.
            a.findViewById(R.id.rose_one).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.queding).performClick();
            assertEquals("您收益的玫瑰不足哦！(只有收益玫瑰才能兑换钻石)",
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_content)).getText().toString());
        } finally {
            AccountTest.db().add("balances", balances);
        }
    }

    /** Diamond page: bought and earned diamonds from the balance reply, and their sum. */
    @Test
    public void diamondBalances() throws Exception {
        logIn("13800000002");
        GolddiamondAty a = Robolectric.buildActivity(GolddiamondAty.class).setup().get();
        TextView total = a.findViewById(R.id.jinzuan);
        await(() -> total.getText().length() > 0);
        // This login's reply gives 22 bought and 0 earned diamonds, so the total is 22. The labels
        // keep a leading space, which the expected strings include.
        assertEquals(" 22", total.getText().toString());
        assertEquals(" 22", ((TextView) a.findViewById(R.id.goumai_num)).getText().toString());
        assertEquals(" 0", ((TextView) a.findViewById(R.id.shouyi_num)).getText().toString());
    }

    /** Recharge by amount: below the minimum is refused, otherwise the order screen gets the amount. */
    @Test
    public void rechargeAmountHasAMinimum() {
        // Nothing in this test waits, so the refusal and the hand-off are both read straight after
        // the clicks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChongzhiAty.class).putExtra("zuanshi", "zuanshi");
        ChongzhiAty a = Robolectric.buildActivity(ChongzhiAty.class, intent).setup().get();
        // 6 is under the 10-yuan minimum.
        AccountTest.type(a, R.id.et_chongzhi_money, "6");
        a.findViewById(R.id.re_next).performClick();
        assertEquals("充值金额不能少于10元", toast());
        AccountTest.type(a, R.id.et_chongzhi_money, "30");
        a.findViewById(R.id.re_next).performClick();
        // 30 passes, and IndentAty receives it as the string extra indent.
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(IndentAty.class.getName(), order.getComponent().getClassName());
        assertEquals("30", order.getStringExtra("indent"));
    }

    /** Buying roses: the chosen package is ordered by Alipay at its price and rose count, and the order stays unpaid. */
    @Test
    public void buyRosesOrdersThePackageUnpaid() throws Exception {
        logIn("13800000002");
        com.cydevia.app.pho.ui.BuyRoseActivity a = Robolectric.buildActivity(com.cydevia.app.pho.ui.BuyRoseActivity.class).setup().get();
        // With no package checked, the next button only shows a toast.
        a.findViewById(R.id.rose_next).performClick();
        assertEquals("请选择购买数量", toast());
        ((android.widget.RadioButton) a.findViewById(R.id.yibai_rose)).setChecked(true);
        a.findViewById(R.id.rose_next).performClick();
        // Choosing a package opens a PopupWindow whose price label shows the yen sign and 18.00.
        android.widget.PopupWindow pay = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertEquals("\u00A518.00", ((TextView) pay.getContentView().findViewById(R.id.tv_money)).getText().toString());
        // The wait below polls this same JsonArray instance, so it only sees orders added to it in
        // place. The toast count is awaited too, so the reply has been handled before the order is
        // read.
        com.google.gson.JsonArray orders = AccountTest.db().getAsJsonArray("orders");
        int before = orders.size();
        int toasts = ShadowToast.shownToastCount();
        pay.getContentView().findViewById(R.id.dialog_confirm_pay).performClick();
        await(() -> orders.size() > before && ShadowToast.shownToastCount() > toasts);
        com.google.gson.JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // The order records 200 roses at an amount of 18, the yuan price shown, and is still
        // unpaid.
        assertEquals(200, order.get("count").getAsInt());
        assertEquals(18, order.get("amount").getAsInt());
        assertEquals(false, order.get("paid").getAsBoolean());
    }

    /** Gold-coin centre: 10 coins make a rose; more than one has is refused on the screen. */
    @Test
    public void goldCoinsForRoses() throws Exception {
        logIn("13800000002");
        GoldcoinsAty a = Robolectric.buildActivity(GoldcoinsAty.class).setup().get();
        TextView coins = a.findViewById(R.id.tv_rose_count);
        TextView roses = a.findViewById(R.id.tv_gold_count);
        // Both balances must load, 40 coins and 10 roses, before any exchange is tried.
        await(() -> "40".contentEquals(coins.getText()) && "10".contentEquals(roses.getText()));
        assertEquals("10", roses.getText().toString());
        // Five roses would take 50 coins against 40, so the refusal is read without waiting.
        a.findViewById(R.id.rose_five).performClick();
        assertEquals("金币数量不足", toast());
        // One rose costs 10 coins, so the roses go from 10 to 11 and the coins from 40 to 30.
        a.findViewById(R.id.rose_one).performClick();
        await(() -> "11".contentEquals(roses.getText()));
        assertEquals("兑换成功", toast());
        assertEquals("30", coins.getText().toString());
    }

    /** Buying diamonds by WeChat: the 98-yuan package orders 100 diamonds at 9800 fen, and the order stays unpaid. */
    @Test
    public void buyDiamondsByWechatOrdersUnpaid() throws Exception {
        logIn("13800000001");
        com.cydevia.app.pho.ui.BuyGolddianmondActivity a = Robolectric.buildActivity(com.cydevia.app.pho.ui.BuyGolddianmondActivity.class).setup().get();
        ((android.widget.RadioButton) a.findViewById(R.id.rbtnThree)).setChecked(true);
        a.findViewById(R.id.rose_next).performClick();
        android.view.View pay = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        // ll_weixin selects WeChat as the payment before confirming.
        pay.findViewById(R.id.ll_weixin).performClick();
        com.google.gson.JsonArray orders = AccountTest.db().getAsJsonArray("orders");
        int before = orders.size();
        pay.findViewById(R.id.dialog_confirm_pay).performClick();
        await(() -> orders.size() > before);
        com.google.gson.JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(100, order.get("count").getAsInt());
        // The WeChat order holds its amount in fen: 98 yuan × 100 = 9800.
        assertEquals(9800, order.get("amount").getAsInt());
        assertEquals(false, order.get("paid").getAsBoolean());
    }

    /** The recharge order: a diamond package's amount orders its diamonds unpaid; an amount that is no package is refused. */
    @Test
    public void rechargeOrderForDiamonds() throws Exception {
        logIn("13800000002");
        // Clears the stored rose flag before the order screen opens; the diamond order below
        // records goods as diamond.
        com.cydevia.app.pho.ui.tools.SharedPrefrenceTools.saveRose(RuntimeEnvironment.getApplication(), false);
        com.google.gson.JsonArray orders = AccountTest.db().getAsJsonArray("orders");
        int before = orders.size();
        // 40 matches no package, so the refusal arrives after a wait and no order is added.
        Intent odd = new Intent(RuntimeEnvironment.getApplication(), IndentAty.class).putExtra("indent", "40");
        IndentAty a = Robolectric.buildActivity(IndentAty.class, odd).setup().get();
        a.findViewById(R.id.re_text).performClick();
        await(() -> toast().equals("订单信息有误"));
        assertEquals("订单信息有误", toast());
        assertEquals(before, orders.size());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndentAty.class).putExtra("indent", "98");
        IndentAty b = Robolectric.buildActivity(IndentAty.class, intent).setup().get();
        // The 98 amount is shown with the yen sign and two decimals before any order is placed.
        assertEquals("￥98.00", ((TextView) b.findViewById(R.id.tv_indent)).getText().toString());
        int toasts = ShadowToast.shownToastCount();
        b.findViewById(R.id.re_text).performClick();
        // Waits for both a new order and a new toast; the 98 package then orders 100 diamonds,
        // still unpaid.
        await(() -> orders.size() > before && ShadowToast.shownToastCount() > toasts);
        com.google.gson.JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("diamond", order.get("goods").getAsString());
        assertEquals(100, order.get("count").getAsInt());
        assertEquals(false, order.get("paid").getAsBoolean());
    }
}

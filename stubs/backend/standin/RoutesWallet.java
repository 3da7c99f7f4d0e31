/*
 * The wallet server's endpoints for the stand-in (redpacket-api.example and rp.service.example):
 * replies are {code, message, data} with "0000" for success. An RP token is issued for an app user
 * whose access token matches; the stand-in serves one device, so later calls act for the user who
 * last obtained a token. Balances, cards and packets live in the tables wallets, bankcards and
 * redpackets. Money moves are payments: a recharge or a withdrawal is never paid here.
 * The change-details web page (web/change-details) is plain HTML of the token holder's packets.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Binds each wallet route on Backend; the wallet-scoped ones pass through owner, which answers an
 * error until token has stored a user id in walletUser, then finds or creates that user's wallets
 * row and hands it to the handler. Binding a card takes two calls: bindRequest keeps a pending
 * bill with a six-digit code in BILLS, and bindVerify removes that bill, adds the card if its
 * number is new and stores a ticket. resetPayPwd sets the pay password only when given that
 * ticket, and withdraw accepts the password either as stored or as its SHA-256 hex.
 */
final class RoutesWallet {

    private static int walletUser = -1;
    /** Card binding requests waiting for their SMS code, by bill. */
    private static final Map<String, JsonObject> BILLS = new HashMap<>();
    /** Card BINs the stand-in knows: bank code, bank name, card number length. */
    private static final String[][] BINS = {{"622202", "ICBC", "工商银行", "19"}, {"621700", "CCB", "建设银行", "19"},
            {"622848", "ABC", "农业银行", "19"}, {"621661", "BOC", "中国银行", "19"}};

    static void add() {
        Backend.on("token/primary", RoutesWallet::token);
        Backend.on("token/secondary", RoutesWallet::token);
        Backend.on("api/hongbao/settings", r -> ok(settings()));
        Backend.on("api/hongbao/payment/money", r -> owner(r, RoutesWallet::money));
        Backend.on("api/hongbao/payment/card", r -> owner(r, RoutesWallet::boundCard));
        Backend.on("api/hongbao/payment/cards", r -> owner(r, RoutesWallet::cards));
        Backend.on("api/hongbao/bankcards", r -> owner(r, RoutesWallet::payCards));
        Backend.on("api/hongbao/payment/remove-card", r -> owner(r, RoutesWallet::removeCard));
        Backend.on("api/hongbao/payment/update-card-info", r -> owner(r, RoutesWallet::updateCard));
        Backend.on("api/hongbao/payment/withdraw", r -> owner(r, RoutesWallet::withdraw));
        WalletHandler unpaid = w -> fail("5001", "充值未完成：支付通道未开通");
        Backend.on("api/hongbao/payment/recharge-request", r -> owner(r, unpaid));
        Backend.on("api/hongbao/payment/recharge-verify", r -> owner(r, unpaid));
        Backend.on("api/hongbao/realname/info", r -> owner(r, RoutesWallet::realName));
        Backend.on("api/hongbao/id-photo", r -> owner(r, RoutesWallet::idPhoto));
        Backend.on("api/hongbao/payment/card-bin", r -> cardBin(r.get("cardNo")));
        Backend.on("api/hongbao/bank/provinces", r -> branches(r, b -> true, "pno", "pname"));
        Backend.on("api/hongbao/bank/cities", r -> branches(r, b -> Backend.str(b, "pno").equals(r.get("province")), "cno", "cname"));
        Backend.on("api/hongbao/bank/branches", r -> branches(r, b -> Backend.str(b, "bank").equals(r.get("bank"))
                && Backend.str(b, "pno").equals(r.get("province")) && Backend.str(b, "cno").equals(r.get("city")), "sbno", "sbname"));
        Backend.on("api/hongbao/payment/bindcard-request", r -> owner(r, RoutesWallet::bindRequest));
        Backend.on("api/hongbao/payment/bindcard-verify", r -> owner(r, RoutesWallet::bindVerify));
        Backend.on("api/hongbao/payment/reset-paypwd", r -> owner(r, RoutesWallet::resetPayPwd));
        Backend.on("api/hongbao/received", r -> owner(r, w -> records(r, w, true)));
        Backend.on("api/hongbao/sent", r -> owner(r, w -> records(r, w, false)));
        Backend.on("web/change-details", r -> new JsonPrimitive(changeDetails()));
    }

    interface WalletHandler {
        JsonObject handle(JsonObject wallet);
    }

    /** Issues an RP token when the IM user id and token are an app user's id and access token. */
    static JsonObject token(Backend.Req r) {
        int id = r.num("imUserId", -1);
        JsonObject user = Backend.first("users", u -> Backend.num(u, "userId") == id);
        if (user == null || !Backend.str(user, "accessToken").equals(r.get("imToken"))) {
            return fail("1001", "用户认证失败");
        }
        walletUser = id;
        JsonObject data = new JsonObject();
        data.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        data.addProperty("expiresIn", 7200);
        return ok(data);
    }

    /** Runs the handler on the wallet of the user who holds the token, made empty on first use. */
    static JsonObject owner(Backend.Req r, WalletHandler handler) {
        if (walletUser < 0) {
            return fail("-1", "请先获取令牌");
        }
        JsonObject wallet = Backend.first("wallets", w -> Backend.num(w, "userId") == walletUser);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userId", walletUser);
            wallet.addProperty("balance", "0.00");
            wallet.addProperty("payPwd", "");
            wallet.addProperty("certificationStatus", 0);
            wallet.addProperty("certificationMessage", "");
            if (!Backend.db.has("wallets")) {
                Backend.db.add("wallets", new JsonArray());
            }
            Backend.db.getAsJsonArray("wallets").add(wallet);
        }
        return handler.handle(wallet);
    }

    static JsonObject settings() {
        JsonObject data = new JsonObject();
        JsonArray greetings = new JsonArray();
        greetings.add("恭喜发财，大吉大利");
        data.add("Greetings", greetings);
        JsonObject open = new JsonObject();
        open.addProperty("1x", "https://redpacket-api.example/img/open.png");
        data.add("HbImageOpen", open);
        JsonObject view = new JsonObject();
        view.addProperty("1x", "https://redpacket-api.example/img/view.png");
        data.add("HbImageView", view);
        data.addProperty("SingleHbQuota", "200");
        data.addProperty("MinMoney", "0.01");
        data.addProperty("OwnerName", "");
        data.addProperty("IsSetPasswordSha256", 1);
        data.addProperty("WithdrawMinMoney", "1");
        data.addProperty("WithdrawMaxMoney", "5000");
        data.addProperty("JdSingleRechargeMax", "5000");
        data.addProperty("MaxCountForGroup", 100);
        return data;
    }

    static List<JsonObject> cardsOf(JsonObject wallet) {
        return Backend.rows("bankcards", c -> Backend.num(c, "userId") == Backend.num(wallet, "userId"));
    }

    static JsonObject money(JsonObject wallet) {
        JsonObject data = new JsonObject();
        data.addProperty("Balance", Backend.str(wallet, "balance"));
        data.addProperty("IsBindCard", cardsOf(wallet).isEmpty() ? 0 : 1);
        data.add("CertificationStatus", wallet.get("certificationStatus"));
        data.addProperty("CertificationMessage", Backend.str(wallet, "certificationMessage"));
        return ok(data);
    }

    static JsonObject boundCard(JsonObject wallet) {
        List<JsonObject> cards = cardsOf(wallet);
        JsonObject data = new JsonObject();
        if (!cards.isEmpty()) {
            JsonObject card = cards.get(0);
            data.addProperty("CardId", Backend.str(card, "cardId"));
            data.addProperty("PayPwd", Backend.str(wallet, "payPwd").isEmpty() ? "0" : "1");
            data.addProperty("CardNo", Backend.str(card, "cardNo"));
            data.addProperty("BankNo", Backend.str(card, "bankNo"));
            data.addProperty("BankName", Backend.str(card, "bankName"));
            data.addProperty("Province", Backend.str(card, "province"));
            data.addProperty("City", Backend.str(card, "city"));
            data.addProperty("BankBranchName", Backend.str(card, "branchName"));
            data.addProperty("BankBranchCode", Backend.str(card, "branchCode"));
        }
        return ok(data);
    }

    static JsonObject cards(JsonObject wallet) {
        JsonArray list = new JsonArray();
        for (JsonObject card : cardsOf(wallet)) {
            JsonObject v = new JsonObject();
            String no = Backend.str(card, "cardNo");
            v.addProperty("CardId", Backend.str(card, "cardId"));
            v.addProperty("Suffix", no.substring(Math.max(0, no.length() - 4)));
            v.addProperty("BankName", Backend.str(card, "bankName"));
            v.addProperty("Telephone", Backend.str(card, "phone"));
            v.addProperty("QuotaSingleDay", "50000");
            v.addProperty("QuotaSingleItem", "5000");
            v.addProperty("Color", "#D84E43");
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("Cards", list);
        return ok(data);
    }

    /** The cards a recharge can be paid from, with their limits. */
    static JsonObject payCards(JsonObject wallet) {
        JsonArray list = new JsonArray();
        for (JsonObject card : cardsOf(wallet)) {
            JsonObject v = new JsonObject();
            String no = Backend.str(card, "cardNo");
            v.addProperty("CardId", Backend.str(card, "cardId"));
            v.addProperty("CardSuffix", no.substring(Math.max(0, no.length() - 4)));
            v.addProperty("BankName", Backend.str(card, "bankName"));
            v.addProperty("Telephone", Backend.str(card, "phone"));
            v.addProperty("JdQuotaSingleItem", "5000");
            v.addProperty("JdQuotaBalance", "50000");
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.add("BankCards", list);
        return ok(data);
    }

    static JsonObject cardParam(JsonObject wallet, String cardId) {
        for (JsonObject card : cardsOf(wallet)) {
            if (Backend.str(card, "cardId").equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    static JsonObject removeCard(Backend.Req r, JsonObject wallet) {
        JsonObject card = cardParam(wallet, r.get("CardId"));
        if (card == null) {
            return fail("2001", "银行卡不存在");
        }
        Backend.db.getAsJsonArray("bankcards").remove(card);
        return ok(new JsonObject());
    }

    static JsonObject updateCard(Backend.Req r, JsonObject wallet) {
        JsonObject card = cardParam(wallet, r.get("CardId"));
        if (card == null) {
            return fail("2001", "银行卡不存在");
        }
        card.addProperty("province", String.valueOf(r.get("Province")));
        card.addProperty("city", String.valueOf(r.get("City")));
        card.addProperty("branchName", String.valueOf(r.get("BankBranchName")));
        card.addProperty("branchCode", String.valueOf(r.get("BankBranchCode")));
        return ok(new JsonObject());
    }

    /** Checks the card, the pay password and the balance; the transfer itself is a payment and is never made. */
    static JsonObject withdraw(Backend.Req r, JsonObject wallet) {
        if (cardParam(wallet, r.get("CardId")) == null) {
            return fail("2001", "银行卡不存在");
        }
        String pwd = Backend.str(wallet, "payPwd");
        if (pwd.isEmpty() || !(pwd.equals(r.get("PayPwd")) || sha256(pwd).equals(r.get("PayPwd")))) {
            return fail("3003", "支付密码错误，请重新输入");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(String.valueOf(r.get("Amount")).trim());
        } catch (NumberFormatException e) {
            return fail("3001", "提现金额不正确");
        }
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(Backend.str(wallet, "balance"))) > 0) {
            return fail("3002", "提现金额超出零钱余额");
        }
        return fail("5001", "提现未完成：支付通道未开通");
    }

    static JsonObject realName(JsonObject wallet) {
        if (!wallet.has("realName")) {
            return fail("2002", "还没有实名信息");
        }
        JsonObject data = new JsonObject();
        data.addProperty("RealName", Backend.str(wallet, "realName"));
        data.addProperty("IDCard", Backend.str(wallet, "idCard"));
        return ok(data);
    }

    /** Keeps both ID photos and marks the identity check as under review. */
    static JsonObject idPhoto(Backend.Req r, JsonObject wallet) {
        if (r.get("pic_1") == null || r.get("pic_2") == null) {
            return fail("2004", "请上传身份证正反面照片");
        }
        wallet.addProperty("idPhotoFront", r.get("pic_1"));
        wallet.addProperty("idPhotoBack", r.get("pic_2"));
        wallet.addProperty("certificationStatus", 3);
        wallet.addProperty("certificationMessage", "审核中");
        return ok(new JsonObject());
    }

    static String[] bin(String cardNo) {
        for (String[] bin : BINS) {
            if (cardNo != null && cardNo.startsWith(bin[0])) {
                return bin;
            }
        }
        return null;
    }

    static JsonObject cardBin(String cardNo) {
        String[] bin = bin(cardNo);
        if (bin == null) {
            return fail("2003", "暂不支持该银行卡");
        }
        JsonObject data = new JsonObject();
        data.addProperty("BankName", bin[2]);
        data.addProperty("CardNoLen", Integer.parseInt(bin[3]));
        return ok(data);
    }

    /** A top-level array of the distinct {no, name} pairs of the bank branches kept. */
    static JsonArray branches(Backend.Req r, java.util.function.Predicate<JsonObject> keep, String no, String name) {
        JsonArray list = new JsonArray();
        for (JsonObject b : Backend.rows("bankbranches", keep)) {
            JsonObject v = new JsonObject();
            v.add(no, b.get(no));
            v.add(name, b.get(name));
            if (!list.contains(v)) {
                list.add(v);
            }
        }
        return list;
    }

    /** Sends an SMS code to the card's phone (printed to the log) and answers the bill it belongs to. */
    static JsonObject bindRequest(Backend.Req r, JsonObject wallet) {
        String cardNo = String.valueOf(r.get("CardNo"));
        if (bin(cardNo) == null) {
            return fail("2003", "暂不支持该银行卡");
        }
        String billRef = UUID.randomUUID().toString().replace("-", "");
        String code = String.format("%06d", new java.util.Random().nextInt(1_000_000));
        JsonObject bill = new JsonObject();
        bill.addProperty("cardNo", cardNo);
        bill.addProperty("code", code);
        for (String key : new String[]{"IDCard", "Realname", "Telephone"}) {
            bill.addProperty(key, String.valueOf(r.get(key)));
        }
        BILLS.put(billRef, bill);
        System.out.println("[standin] wallet SMS code for " + r.get("Telephone") + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("BillRef", billRef);
        return ok(data);
    }

    /** Checks the SMS code of the bill, binds the card (once) and the owner's name, and answers a ticket to set the pay password. */
    static JsonObject bindVerify(Backend.Req r, JsonObject wallet) {
        JsonObject bill = BILLS.get(String.valueOf(r.get("BillRef")));
        if (bill == null || !Backend.str(bill, "code").equals(r.get("Captcha"))) {
            return fail("1005", "短信验证码错误");
        }
        BILLS.remove(String.valueOf(r.get("BillRef")));
        String cardNo = Backend.str(bill, "cardNo");
        if (cardsOf(wallet).stream().noneMatch(c -> Backend.str(c, "cardNo").equals(cardNo))) {
            String[] bin = bin(cardNo);
            JsonObject card = new JsonObject();
            card.addProperty("cardId", String.valueOf(Backend.nextId("bankcards", "cardId")));
            card.add("userId", wallet.get("userId"));
            card.addProperty("cardNo", cardNo);
            card.addProperty("bankNo", bin[1]);
            card.addProperty("bankName", bin[2]);
            for (String key : new String[]{"province", "city", "branchName", "branchCode"}) {
                card.addProperty(key, "");
            }
            card.addProperty("phone", Backend.str(bill, "Telephone"));
            Backend.db.getAsJsonArray("bankcards").add(card);
        }
        wallet.addProperty("realName", Backend.str(bill, "Realname"));
        wallet.addProperty("idCard", Backend.str(bill, "IDCard"));
        String ticket = UUID.randomUUID().toString().replace("-", "");
        wallet.addProperty("pwdTicket", ticket);
        JsonObject data = new JsonObject();
        data.addProperty("Captcha", ticket);
        return ok(data);
    }

    static JsonObject resetPayPwd(Backend.Req r, JsonObject wallet) {
        String ticket = Backend.str(wallet, "pwdTicket");
        if (ticket.isEmpty() || !ticket.equals(r.get("Captcha"))) {
            return fail("1005", "验证已失效，请重新验证银行卡");
        }
        if (r.get("PayPwd") == null || r.get("PayPwd").isEmpty()) {
            return fail("3004", "请设置支付密码");
        }
        wallet.remove("pwdTicket");
        wallet.addProperty("payPwd", r.get("PayPwd"));
        return ok(new JsonObject());
    }

    /** Received (taker is the user) or sent (sender is the user) packets from offset, length rows. */
    static JsonObject records(Backend.Req r, JsonObject wallet, boolean received) {
        int me = Backend.num(wallet, "userId");
        List<JsonObject> rows = Backend.rows("redpackets", p -> Backend.num(p, received ? "takerId" : "senderId") == me);
        rows.sort((a, b) -> Backend.str(b, "dateTime").compareTo(Backend.str(a, "dateTime")));
        int offset = Math.max(0, r.num("offset", 0));
        int length = Math.max(1, r.num("length", 12));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject p : rows) {
            total = total.add(new BigDecimal(Backend.str(p, "money")));
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : rows.subList(Math.min(offset, rows.size()), Math.min(offset + length, rows.size()))) {
            JsonObject v = new JsonObject();
            JsonObject other = Backend.first("users", u -> Backend.num(u, "userId") == Backend.num(p, received ? "senderId" : "takerId"));
            v.addProperty("Type", Backend.str(p, "type"));
            v.addProperty("Money", Backend.str(p, "money"));
            v.addProperty("DateTime", Backend.str(p, "dateTime"));
            v.addProperty("ProductName", Backend.str(p, "message"));
            v.addProperty("Nickname", other == null ? "" : Backend.str(other, "name"));
            v.addProperty("Avatar", other == null ? "" : "http://img.example/" + Backend.str(other, "head"));
            v.addProperty("TotalCount", 1);
            v.addProperty("TakenCount", Backend.str(p, "takerId").isEmpty() ? 0 : 1);
            list.add(v);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Offset", offset);
        data.addProperty("Length", length);
        data.addProperty("RedpacketCount", rows.size());
        data.addProperty("TotalAmount", total.setScale(2).toPlainString());
        data.addProperty("MaxRedpacketCount", 0);
        data.add("List", list);
        return ok(data);
    }

    /**
     * The 零钱明细 page: each packet the token holder sent (money out) or received (money in), newest
     * first, with the other user, amount and time. Withdrawals are never made here, so none are listed.
     */
    static String changeDetails() {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>零钱明细</title></head><body>");
        if (walletUser < 0) {
            return page.append("<p>请先获取令牌</p></body></html>").toString();
        }
        List<JsonObject> rows = Backend.rows("redpackets", p -> Backend.num(p, "senderId") == walletUser || Backend.num(p, "takerId") == walletUser);
        rows.sort((a, b) -> Backend.str(b, "dateTime").compareTo(Backend.str(a, "dateTime")));
        page.append(rows.isEmpty() ? "<p>暂无零钱明细</p>" : "<table>");
        for (JsonObject p : rows) {
            boolean sent = Backend.num(p, "senderId") == walletUser;
            JsonObject other = Backend.first("users", u -> Backend.num(u, "userId") == Backend.num(p, sent ? "takerId" : "senderId"));
            String name = other == null ? "" : Backend.str(other, "name").replace("&", "&amp;").replace("<", "&lt;");
            page.append("<tr><td>").append(sent ? "发红包给" : "收到红包 来自").append(name).append("</td><td>")
                    .append(sent ? "-" : "+").append(Backend.str(p, "money")).append("</td><td>")
                    .append(Backend.str(p, "dateTime")).append("</td></tr>");
        }
        return page.append(rows.isEmpty() ? "" : "</table>").append("</body></html>").toString();
    }

    interface WalletRequestHandler {
        JsonObject handle(Backend.Req r, JsonObject wallet);
    }

    static JsonObject owner(Backend.Req r, WalletRequestHandler handler) {
        return owner(r, (WalletHandler) w -> handler.handle(r, w));
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0000");
        reply.addProperty("message", "success");
        reply.add("data", data);
        return reply;
    }

    static JsonObject fail(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}

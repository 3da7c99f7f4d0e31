/*
 * Base activity that turns network replies into Handler messages for its subclasses. getData
 * checks connectivity and either starts AsyncGameRunner.request with the caller's tag or posts
 * TAG_ERROES at once. The listener callbacks onCompelete and onException wrap the reply in a
 * Message whose what is that tag, with the body under the JSON key or the error text under "erro".
 * The handler passes every message to the subclass's handleMsg, so replies arrive on the thread
 * that built the activity. onResume and onPause also report each session to MobclickAgent.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.network.AsyncGameRunner;
import com.cydevia.app.pho.ui.network.RequestListenr;
import com.cydevia.app.pho.ui.tools.HttpTools;

import java.util.Map;

public abstract class BaseAty extends Activity implements RequestListenr {
    /**
     * Codes 1 to 5 lie below every request tag here (all are 200 or above), so one handleMsg
     * switch can mix both groups.
     */
    public static final int MSG_USERID_FOUND = 1;
    public static final int MSG_LOGIN = 2;
    public static final int MSG_AUTH_CANCEL = 3;
    public static final int MSG_AUTH_ERROR = 4;
    public static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Request tags: the value given as what to getData comes back as msg.what in handleMsg, which
     * is how a subclass tells one reply from another.
     */
    public static final int TAG_CAPTION_POEM=214;
    public static final int TAG_COLLECT_WORKS=215;
    public static final int TAG_BANGDING_ONE=216;
    public static final int TAG_BANGDING_TWO=217;
    public static final int TAG_CHANG_PD=218;
    public static final int TAG_SIGN_DAY=219;
    public static final int TAG_LOGIN_COMPLISH=220;
    public static final int TAG_UPLOAD_SOURCE=221;
    public static final int TAG_OTHERINFOR_ONE=222;
    public static final int TAG_OTHERINFOR_TWO=223;
    public static final int TAG_SIGN_DAY_ONE=224;
    public static final int TAG_ATTENTION_OTHER=225;
    public static final int TAG_CANCELATTENTION_OTHER=226;
    public static final int TAG_FINDWORD_ONE=227;
    public static final int TAG_FINDWORD_TWO=228;
    public static final int TAG_CHANGE_SEX=229;
    public static final int TAG_CHANGE_COM=230;
    public static final int TAG_CAPTION_LIST=231;
    public static final int TAG_GET_CAPTION=232;
    public static final int TAG_GET_FEEDBACK=233;
    public static final int TAG_GET_LOADMORE=234;
    public static final int TAG_GET_MONTH_RANK=235;
    public static final int TAG_GET_HISTORY_RANK=236;
    public static final int TAG_GET_MONTH_RANK_CHANGE=237;
    public static final int TAG_GET_WEEK_RANK=238;
    public static final int TAG_GET_WEEK_RANK_CHOOSE=239;
    public static final int TAG_GET_HISTORY_SEARCH=240;
    public static final int TAG_GET_POET_RANKING=240;
    public static final int TAG_GET_WORKS_RANKING=242;
    public static final int TAG_SIGN_DAY_TWO=242;
    public static final int TAG_GET_WORKSDETAIL=243;
    public static final int TAG_GET_CAPTION_COM=240;
    public static final int TAG_GET_USER_RANKING=241;
    public static final int TAG_REPORT_CONTENT=240;
    public static final int TAG_FRIEND=241;
    public static final int TAG_SENSHORTPEOM=243;
    public static final int TAG_SHORTPEOM_PINLUN=244;
    public static final int TAG_LEVELSHILIE=245;
    public static final int TAG_GONGLIU=246;
    public static final int TAG_JINBIRUL=249;
    public static final int TAG_VIP_DETIALS=250;
    public static final int TAG_VIP_LIST=251;
    public static final int TAG_EXCELLECTPOET=254;
    public static final int TAG_EXCELLECTPOET2=267;
    public static final int TAG_EXCELLECTPOET3=268;
    public static final int TAG_SUBMITROSEORDER=252;
    public static final int TAG_SUBMITZUANORDER=253;
    public static final String TAG_STRING_ONE="com.yizu.app.app";
    public static final String TAG_STRING_TWO="com.yizu.app.app.two";
    public static final int TAG_ABOUT_US=257;
    public static final int TAG_PERSION_WORK=258;
    public static final int TAG_DELETE_POEM=256;
    public static final int TAG_COLLECT_DEL=238;
    public static final int TAG_CAPTION_DELTUPIAN=238;
    public static final int TAG_GET_DELPOEM=237;
    public static final int TAG_PICTURE_PEOM=202;


    public static final int TAG_SEND_PEOM=203;
    public static final int TAG_CAPTION_TU=213;

    public static final int TAG_CHANGE_BIRTH =205;
    public static final int TAG_CHANGE_EMAIL =207;
    public static final int TAG_CHANGE_JOB =209;
    public static final int TAG_CHANGE_SIGNATURE =206;
    public static final int TAG_CHANGE_NAME =210;
    public static final int TAG_CHANGE_ADRESS=208;
    public static final int TAG_UPLOAD_HEAD =204;

    public static final int TAG_FOLLOWS=211;
    public static final int TAG_FANS=212;
    public static final int TAG_UPDATE_APP=242;

    /**
     * Sent in two ways: with no Bundle when getData finds no network, and with the error text
     * under "erro" from onException, so msg.getData().getString("erro") is null in the first case.
     */
    public static final int TAG_ERROES=200;
    public static final int TAG_FINDCODE=201;
    public static final int TAG_ADDMSG=247;
    public static final int TAG_YAOMA=248;
    /**
     * Bundle key under which onCompelete stores the raw response string.
     */
    public static final String JSON="json";
    public static final int TAG_CHONGZHI=236;
    public static final int DIANZHAN_SHI=261;
    public static final int READ_SONGDU=260;
    public static final int DIAMOND_DUIHUAN_ROSE=235;
    public static final int DIAMOND_DUIHUAN_COIN=259;
    public static final int DIAMOND_DUIHUAN=235;
    public static final int READING_SHI=260;
    public static final int TAG_WX_TISHI=262;
    public static final int TAG_ZFB_TISHI=263;
    public static final int ZFB_ZHIFU=264;
    public static final int ZFB_SP=265;
    public static final int WX_SP=266;
    public static final int WX_ZHIFU=267;
    public static final int YANGGUANG_GD=278;
    public static final int VIP_XG_HUIYUAN=279;



    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the activity, normally the main thread; messages sent from any thread are delivered there.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            handleMsg(msg);
        };
    }  ;
    /**
     * Receives every message the handler gets: replies keyed by request tag, and TAG_ERROES for no
     * network or a failed request.
     */
    public abstract void handleMsg( android.os.Message msg) ;
    /**
     * When offline only TAG_ERROES is sent, so the caller's what never comes back; e.g. getData(m,
     * TAG_FANS, url, map) offline yields a message with what 200, not 212.
     */
    public void getData(String requestMethod ,int what, String url,Map<String, ?> data) {
        if (HttpTools.isHasNet(getApplicationContext())) {
            AsyncGameRunner.request(url, what,requestMethod,this, this, data);
        }else{
            handler.sendEmptyMessage(TAG_ERROES);
        }

    }
    @Override
    public void onCompelete(int what, String response) {
        // obtainMessage takes a pooled Message already targeted at handler, so sendMessage needs
        // no further setup.
        Message mMessage =handler.obtainMessage();
        mMessage.what=what;
        Bundle data=new Bundle();
        data.putString(JSON,response);
        if (!data.isEmpty()) {
            mMessage.setData(data);
        }
        handler.sendMessage(mMessage);
    }
    @Override
    protected void onResume() {
        // Each onResume is matched by MobclickAgent.onPause in onPause, which the analytics
        // library uses to time the session.
        super.onResume();       //统计时长
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    public void onException(String message) {
        // The request's tag is not passed here, so a subclass can't tell which request failed from
        // the message alone.
        Message mMessage =handler.obtainMessage();
        mMessage.what=TAG_ERROES;
        Bundle data=new Bundle();
        data.putString("erro",message);
        mMessage.setData(data);
        handler.sendMessage(mMessage);
    }


}

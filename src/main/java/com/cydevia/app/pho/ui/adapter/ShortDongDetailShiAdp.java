/*
 * Binds short poem entries to list rows and runs each row's actions against the server: liking,
 * editing the text, deleting by long press, composing, sending roses and listing who sent roses.
 * getView fills a reused row through its Holder and gives every clickable view a fresh MyListen,
 * which switches on the tapped view's id. Each action posts form fields, always including the
 * stored access token, through one Volley queue per adapter. Guard flags live on the adapter, not
 * on a row, so a pending like, compose or rose send blocks the same action on every row until its
 * reply. Results go back to the host through the onFinish and onHechengComplit callbacks and,
 * after composing, a message to ShortPeom.handler; the bean list and the parallel paris list must
 * stay aligned by position.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.MoreZanAty;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.PoemZanBean;
import com.cydevia.app.pho.ui.beans.ShortPeomShiBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.fragment.ShortPeom;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row adapter over ShortPeomShiBean items. The context must be an Activity, because every server
 * reply handler casts it to Activity before passing it to JsonTools.intStatus.
 */
public class ShortDongDetailShiAdp extends BaseAdapter {

    private Context context;
    private List<ShortPeomShiBean> list;
    /**
     * Created once in the constructor from the context and shared by every request that any row
     * sends.
     */
    private RequestQueue queue;
    /**
     * Progress dialog reused for the compose request; the edit request shows its own dialog
     * instead.
     */
    private ProgressDialog dialog;
    /**
     * Set while a like request is pending and cleared by its reply or error, so until then a like
     * tap on any row does nothing.
     */
    private boolean isClickZan = false;
    /**
     * Blocks further compose taps while a compose request is pending; both the reply and the error
     * listener clear it.
     */
    private boolean isClickHe = false;
    /**
     * True from the moment a rose send is posted until its reply or error; senRose and the send
     * button both return early while it is set.
     */
    private boolean isClickSend = false;
    /**
     * User id that the long-press delete compares with each entry's author. It is refreshed from
     * the login data on every getView, or set to a fixed value when no user is logged in.
     */
    private Integer id;
    /**
     * Owner id, compared as a string with the logged-in user's id to decide whether the compose
     * action is shown.
     */
    private String urserId;
    private SimpleImageAdp simpleAdp;
    /**
     * Image address sent with every like request, next to name below.
     */
    private String img;
    private String name;
    /**
     * Running offset shown on the rose counter during the fly animation; it starts at 1, grows on
     * animation start and on each repeat, and goes back to 1 when the animation ends.
     */
    private int oneAdd = 1;
    /**
     * True while a rose dialog is open or a send is pending; the rose case in MyListen describes
     * when it clears.
     */
    private boolean isClick = false;
    /**
     * Per-position like flags. getView reads paris.get(position), so this list needs at least as
     * many entries as list.
     */
    private List<BooleanBean> paris;
    /**
     * Told after a successful compose.
     */
    private onFinish fin;
    /**
     * Told after a successful delete or like, so the host can reload.
     */
    private onHechengComplit hecComplit;
    public void setOnFinisth(onFinish fin){
        this.fin = fin;
    }
    public void setOnHecheng(onHechengComplit hecComplit){
        this.hecComplit = hecComplit;
    }

    /**
     * Stores the rows and the parallel like flags as given. urserId decides who sees the compose
     * action, while img and name go into like requests.
     */
    public ShortDongDetailShiAdp(Context context, List<ShortPeomShiBean> list,String urserId,String img,String name,List<BooleanBean> paris){
        this.list = list;
        this.context = context;
        this.urserId = urserId;
        this.img = img;
        this.name = name;
        this.paris = paris;
        queue = Volley.newRequestQueue(this.context);
        dialog = new ProgressDialog(context);
    }

    /**
     * Swaps both lists at once and redraws; updating only one would pair rows with another row's
     * like flag.
     */
    public void setData(List<ShortPeomShiBean> list,List<BooleanBean> paris){
        this.list = list;
        this.paris = paris;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return list != null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an entry's id changes when rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Only a fresh row is inflated and looked up; a recycled row reuses the Holder stored in
        // its tag, so view state from the entry it last showed stays unless set again below.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.short_dong_detail_shi_item,null);
            holder = new Holder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        final ShortPeomShiBean bean = list.get(position);
        // Compose is offered only to the logged-in user whose id, turned into a string, equals
        // urserId; e.g. id 15 matches "15" but not "015".
        if (SharedPrefrenceTools.getBolLogin(context)){
            id = JsonTools.otherUserInfor(context,SharedPrefrenceTools.getLoginData(context)).getUserId();
            if (String.valueOf(id).equals(urserId)){
                holder.heCheng.setVisibility(View.VISIBLE);
            } else {
                holder.heCheng.setVisibility(View.GONE);
            }

        } else {
            // Without a login this fixed fallback id is what the long-press check below compares
            // with, and compose stays hidden.
            id = 27129;
            holder.heCheng.setVisibility(View.GONE);
        }

        String cont = bean.getContent();
        holder.content.setText(cont);
        holder.name.setText(bean.getUserName());
        // Kept for the visibility check on the liker strip; the count label shows the same number.
        final Integer zanCount = bean.getPraiseCount(); // 点赞总数
        holder.zanCount.setText("等"+bean.getPraiseCount()+"人赞过");
        holder.getRose.setText("("+bean.getRoseCount()+")");
        // Levels 1 to 4 each pick one badge drawable. Any other level hides the badge, which also
        // clears a badge left on a recycled row.
        Integer level = bean.getStarlevel();
        if (level == 1){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_star);
        } else if(level == 2){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_moon);
        } else if(level == 3){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_sun);
        } else if(level == 4){
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.tou_new_two);
        } else {
            holder.level.setVisibility(View.GONE);
        }
        final List<PoemZanBean> users = bean.getUsers();
        // A new avatar adapter for each bind, holding this entry's liker list; it is attached to
        // the grid only when the entry has likes.
        simpleAdp = new SimpleImageAdp(context,users,holder.gv);
        // A relative head path is joined onto URL_BASE. An empty path or a bare "/" falls back to
        // the third-party head URL, and with neither the default head image is shown.
        if (!TextUtils.isEmpty(bean.getHead()) && !bean.getHead().equals("/")) {
            LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), holder.tou, false);
        } else if (!TextUtils.isEmpty(bean.getThirdHead())){
            LoadImage.LoadPic(bean.getThirdHead(),holder.tou,false);
        } else {
            holder.tou.setImageResource(R.drawable.def_head);
        }
        // With no likes the liker strip is hidden; otherwise the grid gets this entry's avatar
        // adapter.
        if (zanCount == 0){
            holder.zanRen.setVisibility(View.GONE);
        } else {
            holder.zanRen.setVisibility(View.VISIBLE);
            holder.gv.setAdapter(simpleAdp);
        }

        // 编辑权限
        UserBean userBean = JsonTools.otherUserInfor(context, SharedPrefrenceTools.getLoginData(context));
        // The edit toggle shows only on the logged-in user's own entries, with the ids compared as
        // ints; without a login this code leaves its visibility as it was.
        if (SharedPrefrenceTools.getBolLogin(context)){
            if (bean.getUserId() == userBean.getUserId()){
                holder.xiugai.setVisibility(View.VISIBLE);

            } else {
                holder.xiugai.setVisibility(View.GONE);
            }
        }

        holder.time.setText(FomatTimeTools.getCreatedatetimeWhat2(context, bean.getCreateTime()));

        // 已经点过赞了
        final boolean bol = paris.get(position).getBol();
        // Each clickable view gets its own MyListen carrying this row's holder, bean and like
        // flag, so the shared switch in MyListen acts on the right row and entry.
        holder.zan.setOnClickListener(new MyListen(holder,bean,bol,position));
        holder.xiugai.setOnClickListener(new MyListen(holder,bean,bol,position));
        holder.cancel.setOnClickListener(new MyListen(holder,bean,bol,position));
        holder.heCheng.setOnClickListener(new MyListen(holder,bean,bol,position));
        holder.zeng.setOnClickListener(new MyListen(holder,bean,bol,position));
        holder.roseImg.setOnClickListener(new MyListen(holder,bean,bol,position));
        // Tapping the head opens the author's profile screen, passing the author's user id.
        holder.tou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, OtherPersonInforAty.class);
                it.putExtra("userId",bean.getUserId());
                context.startActivity(it);

            }
        });
        // The rose count label opens the rose dialog together with the sender list (the
        // short_peom_getRose case).
        holder.getRose.setOnClickListener(new MyListen(holder,bean,bol,position));
        holder.zanCount.setOnClickListener(new MyListen(holder,bean,bol,position));
        // This listener replaces the MyListen set on the line before, so a tap on the like count
        // opens the full liker list; the cast needs getUsers to return an ArrayList.
        holder.zanCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, MoreZanAty.class);
                it.putParcelableArrayListExtra("list",(ArrayList)users);
                context.startActivity(it);
            }
        });

        // 长按删除
        holder.rlLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only the author, matched against the id set in getView, gets the delete
                // confirmation. Returning true consumes the long press; returning false leaves it
                // to other handlers.
                int id2 = bean.getUserId();
                if (id.intValue() == id2){
                    View view = LayoutInflater.from(context).inflate(R.layout.isorno_collect,null);
                    final Dialog dialog = new Dialog(context,R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    // Not cancelable, so only the two buttons close it.
                    dialog.setCancelable(false);
                    Button sure = (Button) view.findViewById(R.id.btnSureCollect);
                    Button cance = (Button) view.findViewById(R.id.btnExitCollect);
                    TextView tv = (TextView) view.findViewById(R.id.isOrNot);
                    tv.setText("确定删除");
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry is deleted by its scId, sent with the access token as form
                            // fields.
                            final Map<String,String> map = new HashMap<>();
                            map.put("id",bean.getScId() + "");
                            map.put("accessToken", SharedPrefrenceTools.getToken(context));
                            StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_DELETESHORTPEOM, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // An empty reply is dropped without any message.
                                    if (TextUtils.isEmpty(response))
                                        return;
                                    int statu = JsonTools.intStatus((Activity) context, response);
                                    // Only status 200 counts as deleted, and the host is told
                                    // through onHecheng so it can reload. Any other status is
                                    // shown in the toast.
                                    if (statu == 200){
                                        ToastTools.showToast(context,"删除成功");
                                        if (hecComplit != null){
                                            hecComplit.onHecheng();
                                        }
                                    } else {
                                        ToastTools.showToast(context,"操作失败,错误代码" + statu);
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            }){
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    return map;
                                }
                            };
                            // 20 s timeout, zero retries, backoff multiplier 1, so one tap sends
                            // the POST at most once; every request here uses the same policy.
                            request.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));
                            queue.add(request);
                            // The confirmation closes as soon as the request is queued, before any
                            // reply arrives.
                            dialog.dismiss();
                        }
                    });

                    cance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    return true;
                }
                return false;
            }
        });
        return convertView;
    }

    /**
     * Click handler shared by every action view of one row. It switches on the tapped view's id,
     * and its fields fix the row and the entry it acts on.
     */
    public class MyListen implements View.OnClickListener {
        private Holder holder;
        private ShortPeomShiBean bean;
        /**
         * Like flag for this row as read in getView; after a successful like only this instance
         * sets it to true.
         */
        private boolean isPais;
        public MyListen(Holder holder, ShortPeomShiBean bean, boolean isPais,int position){
            this.holder = holder;
            this.bean = bean;
            this.isPais = isPais;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Closes the editor without saving: the text shows again and the edit toggle is
                // unchecked, so the next tap on it opens the editor.
                case R.id.short_peom_peishi_cancel: // 取消编辑
                    holder.bianJi.setVisibility(View.GONE);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.xiugai.setChecked(false);
                    holder.cancel.setVisibility(View.GONE);
                    break;
                case R.id.short_peom_peishi_xiugai: // 编辑
                    // The toggle's new checked state picks the step: checked opens the editor with
                    // the current text, unchecked tries to save what was typed.
                    if (holder.xiugai.isChecked()){
                        holder.content.setVisibility(View.GONE);
                        holder.bianJi.setVisibility(View.VISIBLE);
                        holder.cancel.setVisibility(View.VISIBLE);
                        String cont = bean.getContent();
                        holder.bianJi.setText(cont);
                    } else {
                        final String xiuStr = holder.bianJi.getText().toString();
                        // Saved text must be 10 to 60 characters inclusive, counted as Java chars;
                        // e.g. 9 characters is refused and 60 accepted. On refusal the toggle is
                        // checked again so the editor stays open.
                        if (xiuStr.length() < 10){
                            ToastTools.showToast(context,"短诗内容不能少于10个字");
                            holder.xiugai.setChecked(true);
                            return;
                        }

                        if (xiuStr.length() > 60){
                            ToastTools.showToast(context,"短诗内容不能超过60个字");
                            holder.xiugai.setChecked(true);
                            return;
                        }
                        // The editor closes before the reply, but the shown text changes only when
                        // the server returns 200.
                        holder.cancel.setVisibility(View.GONE);
                        holder.bianJi.setVisibility(View.GONE);
                        holder.content.setVisibility(View.VISIBLE);

                        // Own progress dialog for this request, closed by either listener.
                        final ProgressDialog xDialog = new ProgressDialog(context);
                        xDialog.setMessage("修改中。。。。");
                        xDialog.show();

                        StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_UPDATPEOM, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                xDialog.dismiss();
                                int statu = JsonTools.intStatus((Activity) context, response);
                                if (statu == 200){
                                    ToastTools.showToast(context,"修改成功");
                                    // Keeps the bean in step with the row, so a later rebind shows
                                    // the new text.
                                    bean.setContent(xiuStr);
                                    holder.content.setText(xiuStr);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                xDialog.dismiss();
                                ToastTools.showToast(context,"网络异常，请检查网络");
                            }
                        }){
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String,String> map = new HashMap<String, String>();
                                map.put("id", "" + bean.getScId());
                                map.put("accessToken", SharedPrefrenceTools.getToken(context));
                                map.put("typeid","1");
                                // content is read from the editor again when Volley builds the
                                // body; the editor is hidden but not cleared, so it still holds
                                // the text checked above.
                                map.put("content",holder.bianJi.getText().toString());
                                return map;
                            }
                        };
                        request.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));
                        queue.add(request);
                    }
                    break;
                // The rose icon and the send-rose text both open the plain rose dialog (type 0).
                case R.id.shor_peom_peishi_rose:
                case R.id.shor_peom_peishi_sendrose:
                    // isClick is set while the rose dialog is open or a send is in flight. It is
                    // cleared by a send response, a network error, or closing the dialog unsent.
                    if (!isClick){
                        senRose(0);
                    } else {
                        ToastTools.showToast(context,"赠送中，请稍候！");
                    }

                    break;
                case R.id.shor_peom_peishi_hecheng: // 合成短诗
                    // While a compose is pending, further taps do nothing.
                    if (isClickHe){
                        return;
                    }
                    // A user who is not logged in gets the login dialog instead of the
                    // confirmation.
                    if (!SharedPrefrenceTools.getBolLogin(context)){
                        ShowDialogTools.showDengLu(context);
                        return;
                    }
                    View view = LayoutInflater.from(context).inflate(R.layout.isorno_collect,null);
                    final Dialog dialog = new Dialog(context,R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.setCancelable(false);
                    Button sure = (Button) view.findViewById(R.id.btnSureCollect);
                    Button cance = (Button) view.findViewById(R.id.btnExitCollect);
                    TextView tv = (TextView) view.findViewById(R.id.isOrNot);
                    tv.setText("确定合成作品？");

                    sure.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The confirmation closes first, then the adapter's shared progress
                            // dialog covers the request.
                            dialog.dismiss();
                            ShortDongDetailShiAdp.this.dialog.setMessage("正在合成中。。。");
                            ShortDongDetailShiAdp.this.dialog.show();
                            // Set before queueing so a second tap cannot start another compose;
                            // both listeners clear it.
                            isClickHe = true;
                            StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_SHORTPEOM_HECHENG, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    ShortDongDetailShiAdp.this.dialog.dismiss();
                                    isClickHe = false;
                                    int statu = JsonTools.intStatus((Activity) context, response);
                                    if (statu == 200){
                                        ToastTools.showToast(context,"合成成功");
                                        // On success the ShortPeom screen is sent message 1
                                        // through its static handler, and the host is told through
                                        // onFinish.
                                        ShortPeom.handler.sendEmptyMessage(1);
                                        if (fin != null){
                                            fin.onFinishShi();
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    ShortDongDetailShiAdp.this.dialog.dismiss();
                                    isClickHe = false;
                                    ToastTools.showToast(context,"网络异常，请检查网络");
                                }
                            }){
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String,String> map = new HashMap<String, String>();
                                    // id is the entry's sid and idtwo its scId, sent with the
                                    // author's user id and a fixed phone name.
                                    map.put("id", "" + bean.getSid());
                                    map.put("accessToken", SharedPrefrenceTools.getToken(context));
                                    map.put("phoneName","Android");
                                    map.put("userid", "" + bean.getUserId());
                                    map.put("idtwo", "" + bean.getScId());
                                    return map;
                                }
                            };
                            request.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));
                            queue.add(request);
                        }
                    });

                    cance.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    break;
                // The rose count label also opens the rose dialog, here with the sender list (type
                // 1).
                case R.id.short_peom_getRose:
                    if (!isClick){
                        senRose(1);
                    } else {
                        ToastTools.showToast(context,"赠送中，请稍候！");
                    }
                    break;
                case R.id.shor_peom_peishi_zan: // 点赞
                    // A row that is already liked only shows a notice and disables the like icon;
                    // no request is sent.
                    if (isPais){
                        ToastTools.showToast(context,"您已经点过赞了");
                        holder.zan.setClickable(false);
                        return;
                    }

                    // Count captured at tap time; the success handler shows and stores count + 1,
                    // e.g. 7 becomes 8, whatever the bean holds by then.
                    final Integer count = bean.getPraiseCount();
                    // While any like request is pending, the tap is ignored without a message.
                    if (!isClickZan){
                        if (SharedPrefrenceTools.getBolLogin(context)){
                            isClickZan = true;
                            StringRequest request  = new StringRequest(Request.Method.POST, Constant.URL_SHORTPEOM_ZAN, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // Cleared on any reply so liking works again; an empty reply
                                    // then shows a failure toast.
                                    isClickZan = false;
                                    if (TextUtils.isEmpty(response)){
                                        ToastTools.showToast(context,"点赞失败");
                                        return;
                                    }
                                    int statu = JsonTools.intStatus((Activity) context, response);
                                    if (statu == 200){
                                        // On 200 the icon loses its listener and clickability, so
                                        // this row cannot send a second like until it is bound
                                        // again.
                                        holder.zan.setOnClickListener(null); // 移除了监听  同时设置不能点击
                                        holder.zan.setClickable(false);
                                        ToastTools.showToast(context,"点赞成功");
                                        // 已经点赞了
                                        isPais = true;
                                        holder.zanCount.setText("等"+(count+1)+"人赞过");
                                        bean.setPraiseCount(count + 1); // 点赞总人数 + 1
                                        // The host is told so it can reload, through the same
                                        // callback a delete uses.
                                        if (hecComplit != null){
                                            hecComplit.onHecheng();
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    isClickZan = false;
                                    ToastTools.showToast(context,"点赞失败，网络异常，请检查网络");
                                }
                            }){
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String,String> map = new HashMap<>();
                                    map.put("id",bean.getScId()+"");
                                    map.put("accessToken",SharedPrefrenceTools.getToken(context));
                                    map.put("phoneType","Android");
                                    map.put("userid",bean.getUserId()+"");
                                    // The adapter's name and img fields go out with every like.
                                    map.put("name",name);
                                    map.put("imageAddress",img);
                                    return map;
                                }
                            };
                            request.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));
                            queue.add(request);
                        } else {
                            // Without a login the like is refused with a notice and no request.
                            ToastTools.showToast(context,"您还没有登录哦！先去登录吧");
                            return;
                        }
                    }
                    break;
            }
        }

        /**
         * Opens the rose dialog for this row, or the login dialog without a login; type 1 also
         * fills the sender list. The send button checks the count, posts it, and on success flies
         * the rose icon once per rose.
         */
        private void senRose(int type) {
            if (isClickSend){
                return;
            }
            // Positions read now from the laid-out row; they set the path of the fly animation
            // after a successful send.
            final int bottom = holder.getRose.getBottom();
            final int left = holder.tou.getLeft(); // 距离左边的距离
            final int bottom4 = holder.rlLayout.getBottom();
            if (SharedPrefrenceTools.getBolLogin(context)){
                View v2 = LayoutInflater.from(context).inflate(R.layout.rose_count_layout,null);
                final Dialog da = new Dialog(context, R.style.dialog);
                da.requestWindowFeature(Window.FEATURE_NO_TITLE);
                da.setContentView(v2);
                // Cancelable, unlike the confirm dialogs; closing it runs the dismiss listener
                // below.
                da.setCancelable(true);
                final Button button = (Button) v2.findViewById(R.id.rose_dialog_send);
                final EditText count = (EditText) v2.findViewById(R.id.shor_peom_peishi_rose_count);
                // Places the cursor after any preset text.
                count.setSelection(count.getText().length());
                TextView add = (TextView) v2.findViewById(R.id.shor_peom_peishi_rose_add);
                TextView jian = (TextView) v2.findViewById(R.id.shor_peom_peishi_rose_jian);
                if (type == 1){
                    seeRoseDetail(v2);
                }

                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field, or one with other text than a number, counts from 0, as
                        // the minus button below does.
                        int ros = (!count.getText().toString().matches("-?[0-9]+") ? 0 : Integer.parseInt(count.getText().toString())) + 1;
                        count.setText(ros + "");
                        count.setSelection(count.getText().length());
                    }
                });

                jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same parsing as the plus button, but this one can go below zero; e.g. an
                        // empty field gives -1, which the send check refuses.
                        int ros = (!count.getText().toString().matches("-?[0-9]+") ? 0 : Integer.parseInt(count.getText().toString())) - 1;
                        count.setText(ros + "");
                        count.setSelection(count.getText().length());
                    }
                });


                da.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Closed before a send: rose taps work again.
                        if (!isClickSend){
                            isClick = false;
                        }
                    }
                });
                da.show();
                // Set after the dialog shows. The dismiss listener clears it unless a send is
                // pending; otherwise the send's reply or error does.
                isClick = true;

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While a send is pending, further taps on the button are ignored.
                        if (isClickSend) {
                            return;
                        }
                        String ros = count.getText().toString();
                        // An empty field is not a number either. Digits-only input beyond int
                        // range still throws on the next line.
                        if (!ros.matches("[0-9]+")){
                            ToastTools.showToast(context,"请输入数字");
                            return;
                        }
                        final int roseCount = Integer.parseInt(ros);
                        // Zero is refused, e.g. "0" parses to 0; the regex above has already
                        // refused empty input and negatives.
                        if (roseCount <= 0){
                            ToastTools.showToast(context,"请填写正确的玫瑰数量");
                            return;
                        }
                        // Set before queueing, so the button and senRose both block until the
                        // reply or error.
                        isClickSend = true;
                        StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_SENDROSE, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Both flags clear on any reply, including statuses that leave the
                                // dialog open.
                                isClick = false;
                                isClickSend = false;
                                if (TextUtils.isEmpty(response)){
                                    ToastTools.showToast(context,"赠送失败");
                                    da.dismiss();
                                    return;
                                }
                                try {
                                    // Any exception while reading the reply or starting the
                                    // animation is caught and dropped.
                                    int statu = JsonTools.intStatus((Activity) context, response);
                                    if (statu == 200){
                                        ToastTools.showToast(context,"赠送成功");
                                        da.dismiss();
                                        // 开始动画
                                        final int marg = bottom4 - bottom;
                                        // Pixel deltas from (1, 1) to (left, -marg). E.g. the
                                        // row's bottom at 400 and the rose label's bottom at 300
                                        // give marg 100, so the icon rises 100 px while moving
                                        // right by the head's left offset.
                                        TranslateAnimation tran = new TranslateAnimation(1, left,
                                                1, -marg);
                                        tran.setDuration(1000);
                                        // One flight per rose: 5 roses mean 4 repeats, five
                                        // one-second flights in all.
                                        tran.setRepeatCount(roseCount-1);
                                        holder.flyrose.setVisibility(View.VISIBLE);
                                        holder.flyrose.startAnimation(tran);
                                        tran.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                // Counts of 1000 or more show in thousands with
                                                // integer division, e.g. 2500 shows as (2k).
                                                int rose = bean.getRoseCount();
                                                if (rose >= 1000){
                                                    rose = rose / 1000;
                                                    holder.getRose.setText("("+rose+"k)");
                                                } else {
                                                    holder.getRose.setText("("+bean.getRoseCount() + ")");
                                                }
                                                oneAdd++;
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                // The bean's count grows by the sent amount only
                                                // here, once every flight is done; oneAdd goes back
                                                // to 1 for the next send.
                                                oneAdd = 1;
                                                holder.flyrose.setVisibility(View.GONE);
                                                bean.setRoseCount(bean.getRoseCount() + roseCount);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {
                                                // Each repeat shows the stored count plus the
                                                // running offset, then advances the offset.
                                                holder.getRose.setText("("+(bean.getRoseCount()+oneAdd)+ ")");
                                                oneAdd++;
                                            }
                                        });

                                    } else if (statu == 2500){
                                        // Status 2500 opens the buy-rose dialog and closes the
                                        // rose dialog. The other listed codes only toast, or do
                                        // nothing for 1503, and leave the dialog open.
                                        ShowDialogTools.buyRose(context);
                                        da.dismiss();
                                    } else if (statu == 1001){
                                        ToastTools.showToast(context,"系统异常");
                                    } else if (statu == 1503){
                                        // 不做处理
                                    } else if (statu == 2502){
                                        ToastTools.showToast(context,"赠送对象不能是自己哦");
                                    }
                                } catch (Exception e){
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                isClickSend = false;
                                isClick = false;
                                ToastTools.showToast(context,"网络异常，请检查网络");
                            }
                        }){
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String,String> map = new HashMap<>();
                                map.put("accessToken", SharedPrefrenceTools.getToken(context));
                                // The count is read from the field again when Volley builds the
                                // body; it is the text checked above unless it was edited in the
                                // meantime.
                                map.put("roseCount",count.getText().toString());
                                map.put("userid",bean.getUserId()+"");
                                map.put("id",bean.getScId() + "");
                                return map;
                            }
                        };
                        request.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));
                        queue.add(request);
                    }
                });

            } else {
                // Without a login only the login dialog shows; no rose dialog opens, so isClick is
                // left as it was.
                isClickSend = false;
                ShowDialogTools.showDengLu(context);
            }
        }

        /**
         * Shows the sender panel inside the rose dialog. The entry author's name, rose count and
         * head appear first, and the server's sender list is added once it arrives.
         */
        private void seeRoseDetail(View v){
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.short_peom_shi_rosedetail_ll);
            ll.setVisibility(View.VISIBLE);
            ListView lv = (ListView) v.findViewById(R.id.short_peom_shi_rosedetail_lv);
            TextView name = (TextView) v.findViewById(R.id.short_peom_shi_rosedetail_name);
            TextView conrt = (TextView) v.findViewById(R.id.short_peom_shi_rosedetail_roscount);
            ImageView tou = (ImageView) v.findViewById(R.id.short_peom_shi_rosedetail_tou);
            name.setText(bean.getUserName());
            conrt.setText(bean.getRoseCount() + "");
            // Same head choice as in getView: URL_BASE plus a relative path, else the third-party
            // head, else the default image.
            if (!TextUtils.isEmpty(bean.getHead()) && !bean.getHead().equals("/")) {
                LoadImage.LoadPic(Constant.URL_BASE + bean.getHead(), tou, false);
            } else if (!TextUtils.isEmpty(bean.getThirdHead())){
                LoadImage.LoadPic(bean.getThirdHead(),tou,false);
            } else {
                tou.setImageResource(R.drawable.def_head);
            }

            StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_WHO_SEND_ROSE, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (TextUtils.isEmpty(response)){
                        ToastTools.showToast(context,"获取列表失败");
                        return;
                    }
                    try {
                        int statu = JsonTools.intStatus((Activity) context, response);
                        if (statu == 200){
                            // On 200 the sender list is parsed from the same reply and shown
                            // through WhoSenRoseAdp.
                            List<ShortPeomShiBean> whoSend = JsonTools.getWhoSendRose(response);
                            WhoSenRoseAdp adp = new WhoSenRoseAdp(context,whoSend);
                            lv.setAdapter(adp);
                            TextView tv = new TextView(context);
                            tv.setText("还没有人送他玫瑰，快去送他些吧！");
                            // The notice text is set as the list's empty view.
                            lv.setEmptyView(tv);
                        }
                    } catch (Exception e){
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ToastTools.showToast(context,"网络异常，请检查网络");
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> map = new HashMap<>();
                    map.put("accessToken",SharedPrefrenceTools.getToken(context));
                    // Senders are looked up by the entry's scId.
                    map.put("id",bean.getScId() + "");
                    return map;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(20000,0,1.0f));
            queue.add(request);

        }
    }

    /**
     * View lookups for one row, kept in the row's tag so a recycled row skips findViewById.
     */
    class Holder {
        TextView name;
        TextView time;
        TextView content;
        ImageView roseImg;
        TextView heCheng;
        TextView zanCount;
        TextView zeng;
        ImageView zan;
        ImageView tou; // 头像
        RelativeLayout zanRen; // 点赞人容器
        RelativeLayout rlLayout;
        GridView gv; // 显示头像的 列表
        ImageView flyrose; // 送花飞出来的图标
        TextView getRose;
        ToggleButton xiugai; // 修改
        EditText bianJi; // 编辑
        EditText roseCount;
        TextView addRosse;
        TextView jianRose;
        TextView cancel;
        ImageView level;

        /**
         * Looks up each row view by id once, when the row is first inflated.
         */
        public Holder(View view){
            name = (TextView) view.findViewById(R.id.short_peom_peishi_name);
            time = (TextView) view.findViewById(R.id.short_peom_peishi_time);
            content = (TextView) view.findViewById(R.id.shor_peom_peishi_content);
            roseImg = (ImageView) view.findViewById(R.id.shor_peom_peishi_rose);
            heCheng = (TextView) view.findViewById(R.id.shor_peom_peishi_hecheng);
            zanCount = (TextView) view.findViewById(R.id.shor_peom_peishi_zancount);
            zeng = (TextView) view.findViewById(R.id.shor_peom_peishi_sendrose);
            zan = (ImageView) view.findViewById(R.id.shor_peom_peishi_zan);
            tou = (ImageView) view.findViewById(R.id.short_peom_peishi_tou);
            zanRen = (RelativeLayout) view.findViewById(R.id.ll_short_zan_tou);
            rlLayout = (RelativeLayout) view.findViewById(R.id.shissh);
            gv = (GridView) view.findViewById(R.id.short_peom_peishi_zan_gv);
            flyrose = (ImageView) view.findViewById(R.id.fly_rose);
            getRose = (TextView) view.findViewById(R.id.short_peom_getRose);
            xiugai = (ToggleButton) view.findViewById(R.id.short_peom_peishi_xiugai);
            bianJi = (EditText) view.findViewById(R.id.shor_peom_peishi_content_edt);
            cancel = (TextView) view.findViewById(R.id.short_peom_peishi_cancel);
            level = (ImageView) view.findViewById(R.id.short_peom_peishi_level);
        }
    }

    /**
     * Told after a compose succeeds; registered through setOnFinisth.
     */
    public interface onFinish{
        void onFinishShi();
    }

    /**
     * Told after a delete or a like succeeds; registered through setOnHecheng.
     */
    public interface onHechengComplit{
        void onHecheng();
    }
}

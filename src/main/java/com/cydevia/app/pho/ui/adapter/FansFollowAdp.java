/*
 * Shows a list of fans or followed users in a PullToRefreshListView, one row per FansBean. Each
 * row has level and VIP icons, an avatar, a sex icon, a nickname and a province. getView reuses
 * rows through a holder stored in the tag, and every call re-registers click handlers that open
 * OtherPersonInforAty with the user's id. When bol is true, each row also handles its own tap, and
 * a long press opens a confirm dialog that posts an unfollow request through the Volley queue
 * taken from MyApplication. A 200 status removes the bean from list and refreshes the rows.
 * setData and addData replace or extend the list the adapter holds, which is the same object the
 * caller passed in.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.FansBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansFollowAdp extends BaseAdapter {
    /**
     * The list view whose item-click listener this adapter sets on every getView call.
     */
    private PullToRefreshListView listFans;
    private List<FansBean> list;
    /**
     * Enables the per-row tap and the long-press unfollow dialog; when false, only the list-item
     * click and the avatar tap are wired.
     */
    private boolean bol = false;
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Indexed by provinceId - 1, so id 1 shows the first name and id 34 the last of the 34
     * entries. An id above 34 throws ArrayIndexOutOfBoundsException.
     */
    private static String[] provicence = {"北京市", "天津市", "河北省", "山西省", "内蒙古自治区", "辽宁省", "吉林省", "黑龙江省",
            "上海市", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省", "湖北省", "湖南省", "广东省",
            "广西省", "海南省", "重庆市", "四川省", "贵州省", "云南省", "西藏自治区", "陕西省", "甘肃省", "青海省",
            "宁夏回复自治区", "新疆维吾尔族自治区", "台湾省", "香港特别行政区", "澳门特别行政区"};
    private MyApplication application;
    /**
     * Request queue obtained from MyApplication in the constructor and used only for the unfollow
     * POST in this adapter.
     */
    private RequestQueue queue;


    /**
     * The context's getApplication() is cast to MyApplication, so any other Application class
     * makes this constructor throw ClassCastException.
     */
    public FansFollowAdp(Activity context, List<FansBean> list,
                         PullToRefreshListView listFens, boolean bol) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.listFans = listFens;
        this.bol = bol;
        application = (MyApplication) context.getApplication();
        queue = application.getQueue();
    }

    @Override
    public int getCount() {
        // Requires a non-null list; a null list throws here rather than counting as empty.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hol = null;
        // Views are looked up only when a row is first inflated; later calls read the holder back
        // from the tag.
        if (convertView == null) {
            hol = new ViewHolder();
            convertView = inflater.inflate(R.layout.fans_item, null);
            hol.starLevel = (ImageView) convertView.findViewById(R.id.imgFansLevel);//星星等级
            hol.imgView = (RoundImageView) convertView
                    .findViewById(R.id.imgFansCircular);//头像
            hol.txtFansName = (TextView) convertView.findViewById(R.id.txtFansName);//昵称
            hol.txtFansAdress = (TextView) convertView
                    .findViewById(R.id.txtFansAdress);//省市
            hol.imgFansSex = (ImageView) convertView
                    .findViewById(R.id.imgFansSex);//性别男女图标
            hol.relItem = (RelativeLayout) convertView.findViewById(R.id.relItem);//整体item布局
            hol.vipLevel = (ImageView) convertView
                    .findViewById(R.id.fans_item_viplevel_img);//vip标志
            hol.vipLevel_rl = (RelativeLayout) convertView
                    .findViewById(R.id.fans_item_viplevel_img_rl);//vip等级
            convertView.setTag(hol);
        } else {
            hol = (ViewHolder) convertView.getTag();
        }
        final FansBean beans = list.get(position);
        // 诗人等级
        final Integer starlevel = beans.getStarlevel();
        // Level 0 uses INVISIBLE, so the icon keeps its space in the row. Levels 1 to 4 show the
        // star, moon, sun or fourth icon, and other values leave whatever the recycled row last
        // showed.
        if (starlevel == 0) {//无

            hol.starLevel.setVisibility(View.INVISIBLE);
        } else if (starlevel == 1) {//星星
            hol.starLevel.setVisibility(View.VISIBLE);
            hol.starLevel.setImageResource(R.drawable.tou_star);
        } else if (starlevel == 2) {//月亮
            hol.starLevel.setVisibility(View.VISIBLE);
            hol.starLevel.setImageResource(R.drawable.tou_moon);
        } else if (starlevel == 3) {//太阳
            hol.starLevel.setVisibility(View.VISIBLE);
            hol.starLevel.setImageResource(R.drawable.tou_sun);
        } else if (starlevel == 4) {
            hol.starLevel.setVisibility(View.VISIBLE);
            hol.starLevel.setImageResource(R.drawable.tou_new_two);
        }
        // 设置vip等级
        int viplevel = beans.getViplevel();
        // Only levels 1 to 3 show the VIP container. Any other value, including 0, removes it with
        // GONE, so a recycled row never keeps an earlier VIP badge.
        if (viplevel == 1) {//1:普通;
            hol.vipLevel_rl.setVisibility(View.VISIBLE);
            hol.vipLevel.setImageResource(R.drawable.primary);
        } else if (viplevel == 2) {//2：高级
            hol.vipLevel_rl.setVisibility(View.VISIBLE);
            hol.vipLevel.setImageResource(R.drawable.highgrade);
        } else if (viplevel == 3) {//3：vip
            hol.vipLevel_rl.setVisibility(View.VISIBLE);
            hol.vipLevel.setImageResource(R.drawable.vip);
        } else {//无VIP
            hol.vipLevel_rl.setVisibility(View.GONE);
        }
        String head=beans.getHead();
        // Own avatars are server paths appended to URL_BASE, and "/" is treated as no avatar.
        // Third-party values are passed to LoadImage as stored, without the URL decoding
        // ExcellectPoetAdp applies.
        if (!TextUtils.isEmpty(head)&&!head.equals("/")){//显示本地头像
            LoadImage.LoadPic(Constant.URL_BASE+head,hol.imgView,true);
        }else {//显示第三方头像
            if (!TextUtils.isEmpty(beans.getThirdHead())){//显示第三方头像
                LoadImage.LoadPic(beans.getThirdHead(),hol.imgView,true);
            }else{
                hol.imgView.setImageResource(R.drawable.def_head);
            }//显示默认头像

        }
        // Here "0" selects the female icon and every other value the male one. This is the reverse
        // default of ExcellectPoetAdp, which only treats "1" as male.
        if (beans.getSex()//设置男女图标
                .equals("0"))
            hol.imgFansSex.setImageResource(R.drawable.person_woman);
        else
            hol.imgFansSex.setImageResource(R.drawable.person_man);
        hol.txtFansName.setText(beans.getName());//设置昵称
        // Ids of 0 or less skip setText, so a recycled row keeps the province text of the row it
        // last showed.
        if (beans.getProvinceId() >= 1)
            hol.txtFansAdress.setText(provicence[beans.getProvinceId() - 1]);//省市说明
        //ListView的item点击事件，点击item显示个人信息
        listFans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // This listener is replaced on every getView call and reads list at click time. It
                // subtracts 1 because the ListView counts one row before the data, so clicking
                // position 1 opens list.get(0).
                final FansBean mFens = list.get(position - 1);
                Intent i = new Intent(context, OtherPersonInforAty.class);
                i.putExtra("userId", mFens.getUserId());
                context.startActivity(i);
            }
        });
        // The avatar opens the same profile screen whether or not bol is set.
        hol.imgView.setOnClickListener(new View.OnClickListener() {//头像点击事件
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, OtherPersonInforAty.class);
                i.putExtra("userId", beans.getUserId());
                context.startActivity(i);
            }
        });
        // The listener captures beans for this row's position, so a recycled row gets a listener
        // for the user it now shows.
        if (bol) {
            hol.relItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, OtherPersonInforAty.class);
                    i.putExtra("userId", beans.getUserId());
                    context.startActivity(i);
                }
            });
        }
        if (bol)
            hol.relItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A new dialog is built on each long press. Because setCancelable(false) is
                    // set, back presses and outside taps do not close it; only the exit button or
                    // a server response dismisses it.
                    View dView = inflater.inflate(
                            R.layout.isorno_collect, null);

                    final Dialog dialog = new Dialog(context,
                            R.style.dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(dView);
                    dialog.setCancelable(false);
                    TextView txt = (TextView) dView
                            .findViewById(R.id.isOrNot);
                    txt.setText("是否取消关注？");

                    Button btnSure = (Button) dView
                            .findViewById(R.id.btnSureCollect);
                    Button btnExit = (Button) dView
                            .findViewById(R.id.btnExitCollect);
                    btnExit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sent as form parameters through getParams: the user's id as a string
                            // and the stored access token.
                            final Map<String, String> map = new HashMap<String, String>();
                            map.put("id", beans.getUserId() + "");
                            map.put("accessToken", SharedPrefrenceTools
                                    .getToken(context));
                            StringRequest request = new StringRequest(Request.Method.POST, Constant.URL_CANCEL_ATTENTION_OTHER, new Response.Listener<String> (){
                                @Override
                                public void onResponse(String response) {
                                    // Volley delivers the response on the main thread, so
                                    // dismissing the dialog and showing toasts here is allowed.
                                    // The dialog closes before the body is checked, so an empty
                                    // response just closes it with no toast.
                                    dialog.dismiss();
                                    Log.i("info", response.toString());
                                    if (TextUtils.isEmpty(response))
                                        return;
                                    // A status of 200 counts as success. Any other code is shown
                                    // in the failure toast, for example "操作失败,错误代码404" when the
                                    // status is 404.
                                    int s = JsonTools
                                            .intStatus(context, response);
                                    if (s == 200) {
                                        ToastTools.showToast(
                                                context, "成功");
                                        // The bean is removed from the same list object that
                                        // setData then re-assigns. The visible effect is the
                                        // notifyDataSetChanged call, which redraws the rows
                                        // without the unfollowed user.
                                        list.remove(beans);
                                        setData(list);
                                    } else {
                                        ToastTools.showToast(
                                                context, "操作失败,"
                                                        + "错误代码"
                                                        + s);
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {

                                }
                            }){
                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    return map;
                                }
                            };
                            // 设置超时时间和请求次数
                            request.setRetryPolicy(new DefaultRetryPolicy(
                                    20 * 1000, 0, 1.0f));
                            // The retry policy gives a single attempt with a 20,000 ms timeout:
                            // there are 0 retries, so the backoff multiplier never applies.
                            queue.add(request);

                        }
                    });
                    dialog.show();
                    // Returning true consumes the long press, so the normal click does not fire
                    // afterward.
                    return true;
                }
            });

        return convertView;
    }

    /**
     * Replaces the backing reference without copying it, then redraws; later changes the caller
     * makes to that list show on the next refresh.
     */
    public void setData(List<FansBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object in place, so that list must support addAll, and the
     * caller's list passed to the constructor grows with it.
     */
    public void addData(List<FansBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Plain holder filled in getView when a row is inflated and stored as that row's tag.
     */
    class ViewHolder {
        ImageView starLevel;//星星等级
        RoundImageView imgView;//头像
        TextView txtFansName;//昵称
        TextView txtFansAdress;//省市
        ImageView imgFansSex;//性别
        RelativeLayout relItem;
        ImageView vipLevel;//vip标志
        RelativeLayout vipLevel_rl;//vip等级

    }

}

/*
 * Binds MyWorksBean entries to rows that show an image, a creation time, two user names and a poem
 * text, and lets each row share its image. getView fills a recycled ViewHolder and picks the poem
 * text from the stored language setting. It then restyles that text through startlight or
 * endlight, chosen by the bean's dingzhishi value, so the restyling always works on text that is
 * already set. The share icon posts a form request on the application's shared Volley queue. When
 * the reply has a non-empty "lists" value, it opens a PopUpTools window anchored to the row;
 * addData and setData change the backing list and refresh.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydevia.app.pho.ui.MyApplication;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.OtherPersonInforAty;
import com.cydevia.app.pho.ui.beans.MyWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.FomatTimeTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.PopUpTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWorksAdp extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Backing rows: addData appends into this same list object, while setData replaces the
     * reference.
     */
    private List<MyWorksBean> list;
    private Activity context;
    /**
     * Application-wide Volley queue taken from MyApplication; every share request is added here.
     */
    private RequestQueue queue;
    private Resources res;

    private MyApplication application;
    /**
     * Holds the most recently opened share popup; each successful share response replaces it.
     */
    private PopUpTools tools;
    /**
     * Sent as the "id" form field of share requests; it stays 0 when the two-argument constructor
     * is used.
     */
    private int userId;
    private int shitype;

    /**
     * The context must be an Activity whose application is a MyApplication, or the cast throws
     * ClassCastException; userId feeds the share request.
     */
    public MyWorksAdp(List<MyWorksBean> list, Activity context, int userId) {
        this.list = list;
        this.context = context;
        this.userId = userId;
        inflater = LayoutInflater.from(context);
        application = (MyApplication) this.context.getApplication();
        this.queue = application.getQueue();
        this.res = context.getResources();
    }

    /**
     * Same setup without an id, so share requests from this adapter send "0" as the id.
     */
    public MyWorksAdp(List<MyWorksBean> list, Activity context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        application = (MyApplication) this.context.getApplication();
        this.queue = application.getQueue();
        res = context.getResources();
    }

    /**
     * Creates an adapter with no list, context, inflater or queue assigned.
     */
    public MyWorksAdp() {
        super();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflate and look up child views only for a new row; recycled rows reuse the holder kept
        // in the view tag.
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the root's layout_* attributes, so the list gives
            // the row default layout params.
            view = inflater.inflate(R.layout.category_item_collect, null);
            holder.item_image = (ImageView) view.findViewById(R.id.item_image);
            holder.item_pic_name = (TextView) view.findViewById(R.id.item_pic_name_two);
            holder.item_poem_name = (TextView) view.findViewById(R.id.item_poem_name);
            holder.item_poem_content = (TextView) view.findViewById(R.id.item_poem_content);
            holder.item_with_datetime = (TextView) view.findViewById(R.id.item_with_datetime);
            holder.imgShare = (ImageView) view.findViewById(R.id.imgShare);
            holder.relHa = (RelativeLayout) view.findViewById(R.id.relHa);
            holder.linLayout = (LinearLayout) view.findViewById(R.id.linLayout);
            holder.re_two = (RelativeLayout) view.findViewById(R.id.re_two);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Visibility is set on every bind because a recycled row may still carry state from
        // another position.
        holder.linLayout.setVisibility(View.GONE);
        final MyWorksBean bean = list.get(i);
        // The stored image address is relative and gets the Constant.URL_BASE prefix.
        LoadImage.LoadPic(Constant.URL_BASE + bean.getImageAddress(), holder.item_image, true);
        holder.item_with_datetime.setText(FomatTimeTools.getCreatedatetimeWhat4(context, bean.getCreateDateTime()));
        holder.re_two.setVisibility(View.VISIBLE);
        holder.item_pic_name.setText(res.getString(R.string.tu) + ":" + bean.getUserOneName());
        // When the stored "language" value is "fz", show getContentcht, falling back to getContent
        // when it is empty; no title styling happens on this path.
        if (SharedPrefrenceTools.getStringSP(context, "language").equals("fz")) {
            if (TextUtils.isEmpty(bean.getContentcht())) {
                holder.item_poem_content.setText(bean.getContent());
            } else {
                holder.item_poem_content.setText(bean.getContentcht());
            }
        } else {
            // Otherwise text before the first blank line is treated as a title. For "春晓\n\n春眠不觉晓",
            // strings[0] is "春晓" (2 chars, at most 12), so offsets 0 to 2 get text18sp. A first
            // part longer than 12, an empty second part, or no blank line at all leaves the text
            // plain.
            String str = bean.getContent();
            String[] strings = str.split("\n\n");
            if (strings.length > 1) {
                if (!TextUtils.isEmpty(strings[1])) {
                    if (strings[0].length() <= 12) {
                        SpannableString sp = new SpannableString(str);
                        sp.setSpan(new TextAppearanceSpan(context, R.style.text18sp), 0, strings[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.item_poem_content.setText(sp, TextView.BufferType.SPANNABLE);
                    } else {
                        holder.item_poem_content.setText(bean.getContent());
                    }
                } else {
                    holder.item_poem_content.setText(bean.getContent());
                }
            } else {
                holder.item_poem_content.setText(bean.getContent());
            }
        }
        holder.item_poem_name.setText(res.getString(R.string.poem_poem) + ":" + bean.getUserTwoName());
        // Each name label starts OtherPersonInforAty with "userId" and "name" extras read from the
        // bean captured for this position.
        holder.item_poem_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", bean.getUseridone());
                intent.putExtra("name", bean.getUserOneName());
                context.startActivity(intent);
            }
        });
        holder.item_pic_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OtherPersonInforAty.class);
                intent.putExtra("userId", bean.getUseridtwo());
                intent.putExtra("name", bean.getUserTwoName());
                context.startActivity(intent);
            }
        });
        // The row background follows the caption type id. Ids other than 1, 2, 6 and 7 set
        // nothing, so a recycled row keeps the background it already had.
        if (bean.getCaptiontypeId() == 1) {
            holder.relHa.setBackgroundResource(R.drawable.works_girl_bg);//美女诗词
        } else if (bean.getCaptiontypeId() == 2) {
            holder.relHa.setBackgroundResource(R.drawable.works_secnic_bg);//风景
        } else if (bean.getCaptiontypeId() == 6) {
            holder.relHa.setBackgroundResource(R.drawable.works_wanxiang_bg);//万象
        } else if (bean.getCaptiontypeId() == 7) {
            holder.relHa.setBackgroundResource(R.drawable.works_dingzhi_bg);//定制
        }
        // dingzhishi picks the restyling: 1 colours the first character of each line, 3 colours
        // the last, and the values listed below enlarge the first line; all of them rework the
        // text set above.
        int dingzhishi = bean.getDingzhishi();
        if (bean.getDingzhishi() == 1) {   //首字符红
            startlight(holder.item_poem_content, 1);
        }
        if (bean.getDingzhishi() == 3) {   //尾字符红
            startlight(holder.item_poem_content, 3);
        }
        //首个非空行套用 text18spred 样式
        if (dingzhishi == 4 || dingzhishi == 6 || dingzhishi == 7 || dingzhishi == 8 || dingzhishi == 9 || dingzhishi == 11 || dingzhishi == 12) {
            endlight(holder.item_poem_content);
        }
        // Final copy of the holder so the anonymous share callbacks can reach the icon and row
        // layout used as popup anchors.
        final ViewHolder vh = holder;
        holder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Form fields for the share request; getParams below returns this raw map as the
                // POST body.
                final Map maps = new HashMap<>();
                maps.put("id", userId + "");
                maps.put("Captionid", 0 + "");
                maps.put("imageAddress", bean.getImageAddress());
                maps.put("accessToken", SharedPrefrenceTools.getToken(context));

                StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.URL_SEND_SHARETOP, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // An empty body counts as a failed share; a body whose "lists" value
                        // parses to an empty list is ignored without any message.
                        if (TextUtils.isEmpty(s)) {
                            ToastTools.showToast(context, res.getString(R.string.share_failed));
                            return;
                        }
                        List listshare = JsonTools.getBooleanValue("lists", s);
                        if (listshare.size() == 0) return;
                        // The popup is anchored to the share icon and row layout and gets the bean
                        // id, image address, parsed list and content.
                        tools = new PopUpTools(context, vh.imgShare, vh.relHa, bean.getId() + "", bean.getImageAddress(), listshare, 1, 0, bean.getContent());
                        tools.showPopUpWindow();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Any Volley error, including the timeout below, ends in the no-network
                        // toast.
                        ToastTools.showToast(context, res.getString(R.string.app_request_nonet));
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return maps;
                    }
                };
                // A 20,000 ms timeout with 0 retries and backoff 1, so a slow server gets one
                // attempt before the error callback runs.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
                queue.add(stringRequest);
            }
        });
        return view;
    }

    public void addData(List<MyWorksBean> lists) {
        // Appends into the current list object itself, then redraws.
        list.addAll(lists);
        notifyDataSetChanged();
    }

    public void setData(List<MyWorksBean> lists) {
        // Swaps in a new list reference; later addData calls append to this new list.
        this.list = lists;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the view's text line by line with red marks. It reads the plain string, so spans
     * set earlier, such as the title style, are not carried over. The text is trimmed and split on
     * newlines, and empty lines are dropped, so "A\n\nB" becomes two lines. Each kept line is
     * preceded by "\n", so the result starts with a newline.
     */
    private void startlight(TextView textView, int action) {

        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text) || text == null) return;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan redSpan;
        String[] split = text.split("\\\n");
        for (int j = 0; j < split.length; j++) {
            if (split[j].length() == 0) continue;
            SpannableStringBuilder builder1 = new SpannableStringBuilder(split[j]);
            // Action 1 colours span 0 to 1. Empty lines were skipped, so every line has at least
            // that one character.
            if (action == 1) {
                redSpan = new ForegroundColorSpan(Color.RED);
                builder1.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Action 3 colours the last character, or the one before it when the line ends in one
            // of the listed Chinese or ASCII punctuation marks.
            if (action == 3) {
                char c = 0;
                int i1 = split[j].length() - 1;
                if (i1 >= 0) {
                    c = split[j].charAt(i1);
                }
                if (split[j].length() > 1 && (String.valueOf(c).equals("，") || String.valueOf(c).equals(",") ||
                        String.valueOf(c).equals("。") || String.valueOf(c).equals(".") ||
                        String.valueOf(c).equals("?") || String.valueOf(c).equals("？") ||
                        String.valueOf(c).equals(";") || String.valueOf(c).equals("；") ||
                        String.valueOf(c).equals("!") || String.valueOf(c).equals("！"))) {
                    redSpan = new ForegroundColorSpan(Color.RED);
                    // For "春眠。" the span covers "眠" (index 1 to 2). A one-char line that is only
                    // punctuation takes the else branch.
                    builder1.setSpan(redSpan, split[j].length() - 2, split[j].length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    redSpan = new ForegroundColorSpan(Color.RED);
                    builder1.setSpan(redSpan, split[j].length() - 1, split[j].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Each pass copies the accumulated builder and then appends the newline and the styled
            // line.
            builder = new SpannableStringBuilder(builder).append("\n").append(builder1);
        }
        textView.setText(builder);
    }

    /**
     * Applies text18spred from offset 0 for the length of the first non-empty line; for "题目\n\n正文"
     * that is offsets 0 to 2. Unlike startlight, it neither trims nor drops empty lines, so the
     * rest of the text stays as it is.
     */
    private void endlight(TextView textView) {
        String text = textView.getText().toString();
        if (TextUtils.isEmpty(text)) return;
        SpannableString sp;
        String[] split = text.split("\\\n");
        sp = new SpannableString(text);
        for (int i = 0; i < split.length; i++) {
            if (split[i].length() == 0) continue;
            sp.setSpan(new TextAppearanceSpan(context, R.style.text18spred), 0, split[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            break;
        }
        textView.setText(sp, TextView.BufferType.SPANNABLE);
    }

    /**
     * Cached child views of one row, stored in that row's tag.
     */
    class ViewHolder {
        ImageView item_image;
        TextView item_pic_name;
        TextView item_poem_name;
        TextView item_poem_content;
        TextView item_with_datetime;
        ImageView imgShare;
        RelativeLayout relHa;
        LinearLayout linLayout;
        RelativeLayout re_two;
    }
}

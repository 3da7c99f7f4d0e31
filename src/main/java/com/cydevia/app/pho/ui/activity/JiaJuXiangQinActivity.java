/*
 * Shows the detail page for one verse entry whose id arrives as the "idjj" intent extra. initData
 * posts the id through RetrofitHelper, and getDATA fills in the author's avatar, star and VIP
 * badges, the counts, the verse text, its colour and a RecyclerView of related verses. After the
 * author id is known, isFriend makes an xUtils request to set the follow icon. onClick routes taps
 * to the follow, favourite, share, comment, history and profile actions; most of these need a
 * network connection and a login. Every successful favourite or unfavourite calls initData again,
 * so the counts and heart icon are reloaded from the server.
 */
package com.cydevia.app.pho.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.chat.JiaJuShouChangBean;
import com.cydevia.app.pho.ui.adapter.ShiChiJiaJuXQ2Adapter;
import com.cydevia.app.pho.ui.beans.gsonbean.JiaJuXQ2Bean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.HttpTools;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.ShowDialogTools;
import com.cydevia.app.pho.ui.tools.ToastTools;
import com.cydevia.app.pho.ui.utils.RequestPermissionUtilKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import org.zackratos.ultimatebar.UltimateBar;

/**
 * 诗句详情页
 */
public class JiaJuXiangQinActivity extends BaseAty implements View.OnClickListener{
	/**
	 * Gets a rounded background in the server-supplied colour once details load, and opens the
	 * history page like ll_yuanzhu.
	 */
	TextView img_shichi;//进入历史沿革的按钮
	private TextView tv_shouchang2;//接口里面的收藏个数
	private ImageView img_guanzhu;//关注的按钮添加监听
	private ImageView shouchang_gv;
	private int ids;
	/**
	 * Favourite flag of the main verse from the last detail response; 1 means favourited, and
	 * onClick uses it to choose between unfavourite and favourite.
	 */
	private int yon;
	/**
	 * Author's user id from the detail response; it stays 0 until the first response, so the
	 * adapter built in initView receives 0.
	 */
	private int useridsr;
	/**
	 * Read from preferences in initView; isFriend replaces it with a fixed string when nobody is
	 * logged in, and the follow request sends it.
	 */
	private String accessTokens; // 用户令牌
	private Resources res;
	private RelativeLayout tx_rl;
	private ImageView levelImg;
	private ImageView guan_img;
	/**
	 * The one list instance handed to the adapter; it is cleared and refilled in place, so
	 * notifyDataSetChanged sees the new rows.
	 */
	private List<JiaJuXQ2Bean.DataBean.VersesBean> shiChiJiaJuXQBeans;
	private ShiChiJiaJuXQ2Adapter shiChiJiaJuXQAdapter;
	/**
	 * Entry id from the intent, 0 when the extra is missing; it is sent as "id" for details and as
	 * "beautyid" for the main favourite calls.
	 */
	private int idjj;
	/**
	 * Reassigned before most requests: the saved login token, or a fixed string when logged out.
	 */
	private String token;
	LinearLayout ll_fenxiang,ll_pinglun,ll_yuanzhu;//分享/评论/原著
	TextView tv_fenxiang,tv_pinglun,tv_fenshi,tv_shiren_name;//分享次数/评论次数/粉丝数/作者名字
	private RoundImageView rv_shirenimg;
	private int userId;
	private List<JiaJuXQ2Bean.DataBean.VersesBean> verse = new ArrayList<>();
	private TextView title_tv,biaoti_tv;//诗句/作者
	private ImageView yinzhang_img;
	/**
	 * Null until the first successful detail response; the share and comment handlers return early
	 * while it is null.
	 */
	private JiaJuXQ2Bean.DataBean.VerseBean verse1;
	/**
	 * Sent as the "id" string to HistoryWorkActivity; it is 0 if the history page is opened before
	 * details load.
	 */
	private int detailsid;
	/**
	 * Boxed, so the == comparisons in getDATA unbox it; a null value would throw there and be
	 * caught by the surrounding try.
	 */
	private Integer starlevel;//用户的星级
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up every view with
		// findViewById.
		setContentView(R.layout.activity_jia_ju_xiang_qin);
		res = getResources();
		UltimateBar ultimateBar = new UltimateBar(this);
		ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
		// initView runs before initData because the response callbacks write into views and the
		// list created there.
		initView();//初始化view
		initData();
	}

	//获取是否关注了这个人
	private void isFriend() {
		// When logged in, this only stores the viewer's id in ids; otherwise the token sent below
		// becomes the fixed string.
		if (SharedPrefrenceTools.getBolLogin(this)) {
			ids = JsonTools.user(this,
					SharedPrefrenceTools.getLoginData(this)).getUserId();
		} else {
			accessTokens = "101010101010";
		}

		// Query built by concatenation: userid is the author from the detail response and typeid
		// is always 0.
		String url = Constant.IS_FRIEND+"userid="+useridsr+"&typeid="+0+"&accessToken="+accessTokens;
		RequestParams params = new RequestParams(url);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					//将data解析以后得到data的模型
					JSONObject data = new JSONObject(result).getJSONObject("data");
					// The value is discarded, but getBoolean still throws JSONException if the key
					// is missing, which skips the icon update.
					data.getBoolean("isFriend");
					final Boolean isguanzhu = data.getBoolean("isguanzhu");//是否已关注

					// Views are changed only inside runOnUiThread.
					JiaJuXiangQinActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// Only true changes the image; false leaves whatever icon is showing.
							if (isguanzhu) {
								//判断如果关注了就为true
								Glide.with(JiaJuXiangQinActivity.this).load(R.drawable.jiaju_guanzhu2).into(img_guanzhu);
							}
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Request errors are ignored, so the follow icon keeps its current state.
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}




	private void initData() {
		if (SharedPrefrenceTools.getBolLogin(this)) {
			token = SharedPrefrenceTools.getToken(this);
		} else {
			// Logged-out users still load details, sending a fixed token string.
			token = "101010101010";
		}
		HashMap<String, Object> addressMap = new HashMap<>();

		addressMap.put("accessToken", token);
		// The id goes as a string, e.g. idjj 42 becomes "42".
		addressMap.put("id", ""+idjj+"");
		getDATA(this,addressMap,Constant.JIAJU_XQ);
	}

	private void getDATA(final JiaJuXiangQinActivity activity, HashMap<String, Object> addressMap, final String jiajusc_api) {
		RetrofitHelper.getInstance().postReturnString(jiajusc_api,
				addressMap, new ICallBack<String>() {
					@Override
					public void OnSuccess(String errMeg) {
						// Status is compared as text; any value other than "200" leaves the page
						// unchanged.
						String status = GsonUtil.getJsonFromKey(errMeg, "status");
						if (status.equals("200")) {
						   JiaJuXQ2Bean jiaJuXQ2Bean = GsonUtil.getBeanFromJson(errMeg, JiaJuXQ2Bean.class);

						   if (errMeg==null){
						       return;
                           }
                           // Only the first user entry is used; an empty list makes get(0) throw.
                           List<JiaJuXQ2Bean.DataBean.UserBean> user = jiaJuXQ2Bean.getData().getUser();
							String head = user.get(0).getHead();

                            // An empty head or a bare "/" counts as no uploaded avatar: the
                            // third-party head URL is used if present, otherwise the default
                            // drawable. Any other head is a relative path, e.g. "/a.png" becomes
                            // URL_BASE + "/a.png".
                            if (TextUtils.isEmpty(head)||head.equals("/")) {
                                if (!TextUtils.isEmpty(user.get(0).getThirdHead())) {
                                    LoadImage.LoadPic(user.get(0).getThirdHead(), rv_shirenimg, true);
                                }else{
                                    rv_shirenimg.setImageResource(R.drawable.def_head);
                                }
                            }else {
                                LoadImage.LoadPic(Constant.URL_BASE+head, rv_shirenimg, true);
                            }

                            // A parse failure or a missing date jumps to the catch, so the star
                            // badge keeps its previous state.
                            try {
                                starlevel = user.get(0).getStarlevel();
                                // The registration string must match year-month-day
                                // hour:minute:second, or parse throws.
                                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                //获取当前的系统时间
                                Date curDate = new Date(System.currentTimeMillis());
                                //获取注册时间
                                Date registerDateTime = dfs.parse(user.get(0).getRegisterDateTime().toString());
                                // Milliseconds between now and registration.
                                long between2 = (curDate.getTime() - registerDateTime.getTime());
                                //获取注册了多久
                                long lo = between2 / (24 * 60 * 60 * 1000);
                                // Whole days by integer division: 2,678,400,000 ms is 31 days, so
                                // not new; 30 days and 23 hours truncates to 30, so still new. A
                                // registration time in the future gives a negative value and also
                                // counts as new. Level 4 overrides the server's star level.
                                if (lo <= 30) {
                                    starlevel = 4;
                                }
                                // Levels 0 to 4 each map to a badge or to hiding it; any other
                                // value leaves the image untouched.
                                if (starlevel == 0) {
                                    levelImg.setVisibility(View.GONE);
                                } else if (starlevel == 1) {
                                    levelImg.setVisibility(View.VISIBLE);
                                    levelImg.setImageResource(R.drawable.tou_star);
                                } else if (starlevel == 2) {
                                    levelImg.setVisibility(View.VISIBLE);
                                    levelImg.setImageResource(R.drawable.tou_moon);
                                } else if (starlevel == 3) {
                                    levelImg.setVisibility(View.VISIBLE);
                                    levelImg.setImageResource(R.drawable.tou_sun);
                                } else if (starlevel == 4) {
                                    levelImg.setVisibility(View.VISIBLE);
                                    levelImg.setImageResource(R.drawable.tou_new_two);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //用户vip等级0没会员
							int viplevel = user.get(0).getViplevel();
							// VIP levels 1 to 3 show a badge; every other value, including 0,
							// hides it.
							if (viplevel == 1) {
								guan_img.setVisibility(View.VISIBLE);
								guan_img.setImageResource(R.drawable.primary);
							} else if (viplevel == 2) {
								guan_img.setVisibility(View.VISIBLE);
								guan_img.setImageResource(R.drawable.highgrade);
							} else if (viplevel == 3) {
								guan_img.setVisibility(View.VISIBLE);
								guan_img.setImageResource(R.drawable.vip);
							}
							else {
								guan_img.setVisibility(View.INVISIBLE);
								// GONE is the final state, so the badge takes no layout space.
								guan_img.setVisibility(View.GONE);
							}
						   // 粉丝
							tv_fenshi.setText(user.get(0).getFansCount() + "");
							//作者的名字
							tv_shiren_name.setText(user.get(0).getName());
						    //用户的id
							useridsr = user.get(0).getUserid();
							//获得是否关注了这个人
							isFriend();
							// From here verse1 is non-null, which enables the share and comment
							// buttons.
							verse1 = jiaJuXQ2Bean.getData().getVerse();
							//收藏的个数
							tv_shouchang2.setText("("+verse1.getCollectcount()+")");
							//详情的id
							detailsid = verse1.getDetailsid();
							//分享个数
							tv_fenxiang.setText("("+verse1.getSharecount()+")");
							//评论个数
							tv_pinglun.setText("("+verse1.getCommentcount()+")");
							// Adds 17 px of extra spacing with a multiplier of 1.
							title_tv.setLineSpacing(17, 1);
							title_tv.setText(verse1.getLine());
						    //作者名字
                            biaoti_tv.setText("—"+verse1.getPoetname());
						    //印章
                            Glide.with(getApplication()).load("http://cdn.example/uploadPath/pho/tubiao/yin.png").asBitmap().into(yinzhang_img);
							// A null or "0" background keeps the default look; any other value
							// goes to Color.parseColor, which throws IllegalArgumentException for
							// strings it can't read, e.g. it accepts "#FF8800".
							if (verse1.getBackground()==null){

							}else if (verse1.getBackground().equals("0")){

							}else {
								// The fill and the 1 px stroke use the same colour, so the border
								// blends in; the corner radius is 25 px.
								GradientDrawable drawable = new GradientDrawable();
								drawable.setColor(Color.parseColor(verse1.getBackground()));//背景色
								drawable.setStroke(1, Color.parseColor(verse1.getBackground()));//边框宽度和颜色
								drawable.setCornerRadius(25);//弧度
								img_shichi.setBackground(drawable);
							}

							//列表数据
							if (shiChiJiaJuXQBeans.size() > 0) {
								shiChiJiaJuXQBeans.clear();
							}

						   // 爱心
							yon = verse1.getYon();
							// Only 1 sets the filled heart; 0 leaves the icon as it is, including
							// a change made optimistically in onClick.
							if (yon==1){
								shouchang_gv.setImageResource(R.drawable.shouchang_aixing3);
							}
							verse = jiaJuXQ2Bean.getData().getVerses();
                            Log.e("verse", "" + String.valueOf(verse));
                            shiChiJiaJuXQBeans.addAll(verse);
                            shiChiJiaJuXQAdapter.notifyDataSetChanged();
							// A new listener is installed on every response, replacing the
							// previous one.
							shiChiJiaJuXQAdapter.setOnItemClick(new ShiChiJiaJuXQ2Adapter.MyItemClick(){

								//点收藏
								@Override
								public void onItemClick(int position, List<JiaJuXQ2Bean.DataBean.VersesBean> verse, TextView tv_shouchang, ImageView shouchang_gv) {
									if (SharedPrefrenceTools.getBolLogin(JiaJuXiangQinActivity.this)) {
										token = SharedPrefrenceTools.getToken(JiaJuXiangQinActivity.this);
									} else {
										token = "101010101010";
									}
									HashMap<String, Object> addressMap = new HashMap<>();
									// The user id is read from the stored login data even when the
									// login flag is false.
									userId = JsonTools.user(JiaJuXiangQinActivity.this,
											SharedPrefrenceTools.getLoginData(JiaJuXiangQinActivity.this)).getUserId();
									addressMap.put("userid", ""+userId+"");
									addressMap.put("accessToken", token);
									// beautyid here is the tapped row's id, not idjj.
									addressMap.put("beautyid", ""+verse.get(position).getId()+"");//条目的id
									getDATA4(JiaJuXiangQinActivity.this, addressMap, Constant.JIAJU_XQ_SC,verse,tv_shouchang,shouchang_gv);
								}

								//取消收藏
								@Override
								public void onItemClick2(int position, List<JiaJuXQ2Bean.DataBean.VersesBean> verse, TextView tv_shouchang, ImageView shouchang_gv) {


									// Reuses token as it was last assigned instead of reading
									// preferences again.
									HashMap<String, Object> addressMap = new HashMap<>();
									userId = JsonTools.user(JiaJuXiangQinActivity.this,
											SharedPrefrenceTools.getLoginData(JiaJuXiangQinActivity.this)).getUserId();
									addressMap.put("userid", ""+userId+"");
									addressMap.put("accessToken", token);
									addressMap.put("beautyid", ""+verse.get(position).getId()+"");//条目的id
									getDATA5(JiaJuXiangQinActivity.this, addressMap, Constant.JIAJU_XQ_QXSC,verse,tv_shouchang,shouchang_gv);
								}

							});
						}
					}

					@Override
					public void OnFailure(String errMeg) {

					}
				});
	}
	/**
	 * On success, writes the new count from the response into the tapped row's TextView, then
	 * reloads the whole page.
	 */
	private void getDATA5(final JiaJuXiangQinActivity activity, HashMap<String, Object> addressMap, final String jiajusc_qxsc, final List<JiaJuXQ2Bean.DataBean.VersesBean> verse, final TextView tv_shouchang, final ImageView shouchang_gv) {
		RetrofitHelper.getInstance().postReturnString(jiajusc_qxsc,
				addressMap, new ICallBack<String>() {
					@Override
					public void OnSuccess(String errMeg) {
						String status = GsonUtil.getJsonFromKey(errMeg, "status");
						if (status.equals("200")) {
							JiaJuShouChangBean jiaJuXQ2Bean = GsonUtil.getBeanFromJson(errMeg, JiaJuShouChangBean.class);

							// The count is wrapped in parentheses, e.g. 7 shows as "(7)".
							tv_shouchang.setText("("+jiaJuXQ2Bean.getData().getCount()+")");
							ToastTools.showToast(JiaJuXiangQinActivity.this, "取消成功");
							initData();//重新刷新收藏的状态
						}
					}

					@Override
					public void OnFailure(String errMeg) {
					}
				});
	}
	/**
	 * Favourite request for a related row; the returned count is read but not shown, and the
	 * reload supplies it instead.
	 */
	private void getDATA4(final JiaJuXiangQinActivity activity, HashMap<String, Object> addressMap,
						  final String jiajusc_sc, final List<JiaJuXQ2Bean.DataBean.VersesBean> verse,
						  TextView tv_shouchang, ImageView shouchang_gv) {
		RetrofitHelper.getInstance().postReturnString(jiajusc_sc,
				addressMap, new ICallBack<String>() {
					@Override
					public void OnSuccess(String errMeg) {
						String status = GsonUtil.getJsonFromKey(errMeg, "status");
						if (status.equals("200")) {
							JiaJuShouChangBean jiaJuXQ2Bean = GsonUtil.getBeanFromJson(errMeg, JiaJuShouChangBean.class);
							jiaJuXQ2Bean.getData().getCount();
                            ToastTools.showToast(JiaJuXiangQinActivity.this, "收藏成功");
                            // Reloading clears and refills the list, so the row shows the server's
                            // favourite state.
                            initData();//重新刷新收藏的状态
                        }
					}

					@Override
					public void OnFailure(String errMeg) {

					}
				});
	}

	private void initView() {

		// Fills accessTokens for the follow request; isFriend may later replace it.
		accessTokens = SharedPrefrenceTools.getToken(this);
		Intent intent = getIntent();
		// A missing extra gives 0, and the detail request still goes out with "0".
		idjj = intent.getIntExtra("idjj", 0);
		TextView texttitle=(TextView)findViewById(R.id.textTitle);
		texttitle.setText(getString(R.string.shichijiaju));
		ImageView returns=(ImageView)findViewById(R.id.imgReturn);
		returns.setOnClickListener(this);

		img_shichi = (TextView) findViewById(R.id.img_shichi);
		img_shichi.setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		biaoti_tv = (TextView) findViewById(R.id.biaoti_tv);
        yinzhang_img = (ImageView) findViewById(R.id.yinzhang_img);

		ll_fenxiang = (LinearLayout) findViewById(R.id.ll_fenxiang);//分享
		ll_fenxiang.setOnClickListener(this);
		ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);//评论
		ll_pinglun.setOnClickListener(this);
		ll_yuanzhu = (LinearLayout) findViewById(R.id.ll_yuanzhu);//原著
		ll_yuanzhu.setOnClickListener(this);
		tv_fenxiang = (TextView) findViewById(R.id.tv_fenxiang);//分享次数
		tv_pinglun = (TextView) findViewById(R.id.tv_pinglun);//评论次数
		rv_shirenimg = (RoundImageView) findViewById(R.id.rv_shirenimg);//头像
		tx_rl = (RelativeLayout) findViewById(R.id.tx_rl);//头像
		tx_rl.setOnClickListener(this);
		rv_shirenimg.setOnClickListener(this);
		tv_fenshi = (TextView) findViewById(R.id.tv_fenshi);//粉丝数
		tv_shiren_name = (TextView) findViewById(R.id.tv_shiren_name);//用户的名字
		//关注
		img_guanzhu = (ImageView) findViewById(R.id.img_guanzhu);
		img_guanzhu.setOnClickListener(this);
		//爱心
		shouchang_gv = (ImageView) findViewById(R.id.shouchang_gv);
		shouchang_gv.setOnClickListener(this);
		//爱心和收藏的布局
		LinearLayout shouchang_ll = (LinearLayout) findViewById(R.id.shouchang_ll);
		shouchang_ll.setOnClickListener(this);
		tv_shouchang2 = (TextView) findViewById(R.id.tv_shouchang2);
		tv_shouchang2.setOnClickListener(this);

		levelImg = (ImageView) findViewById(R.id.person_frg_new_level_img);
		levelImg.setOnClickListener(this);
		guan_img = (ImageView) findViewById(R.id.person_frg_new_vip_img);

		RecyclerView rv_jiaju = (RecyclerView) findViewById(R.id.rv_jiaju);
		shiChiJiaJuXQBeans = new ArrayList<>();
		// Built while useridsr is still 0, since no response has arrived yet.
		shiChiJiaJuXQAdapter = new ShiChiJiaJuXQ2Adapter(shiChiJiaJuXQBeans,useridsr , this);
		rv_jiaju.setLayoutManager(new LinearLayoutManager(this));
		rv_jiaju.setAdapter(shiChiJiaJuXQAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the page, e.g. after commenting or sharing, so the counts are
		// current.
		initData();
	}


	/**
	 * 关注、历史沿革、分享、评论、收藏、作者主页
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch(view.getId()){
			case R.id.imgReturn:
				finish();
				break;
			// Follow: needs a network connection and a login; 225 is the what code that handleMsg
			// checks for this response.
			case R.id.img_guanzhu://加关注
				if (!HttpTools.isHasNet(this)) {
					ToastTools.showToast(this, R.string.app_request_nonet);
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(this)) {
					Map<String, String> map = new HashMap<>();
					map.put("id",useridsr+"");
					map.put("accessToken",accessTokens);
					getData("POST",225, Constant.URL_ATTENTION_OTHER,map);
				}else {
					//如果没有登录
					ShowDialogTools.showDengLu(this);
				}
				break;
			// Both ids fall through to the same history action.
			case R.id.img_shichi://点击进入历史沿革
			case R.id.ll_yuanzhu://点击进入历史沿革
				MobclickAgent.onEvent(this,"android_weinixieshi_jiajuxiangqing_click");
				if (!HttpTools.isHasNet(this)) {
					ToastTools.showToast(this, R.string.app_request_nonet);
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(this)) {
					userId = JsonTools.user(this,
							SharedPrefrenceTools.getLoginData(this)).getUserId();
					//历史沿革
					Intent intent1 = new Intent(JiaJuXiangQinActivity.this, HistoryWorkActivity.class);
					intent1.putExtra("userId",userId);
					// detailsid is passed as a String, e.g. 15 becomes "15".
					intent1.putExtra("id",detailsid+"");
					startActivity(intent1);
				}else {
					//如果没有登录
					ShowDialogTools.showDengLu(this);
				}

				break;
			case R.id.ll_fenxiang:
				MobclickAgent.onEvent(this,"android_weinixieshi_jiajufenxiang_click");
				if (!HttpTools.isHasNet(this)) {
					ToastTools.showToast(this, R.string.app_request_nonet);
					return;
				}

				// Stops while details haven't loaded, because the share extras come from verse1.
				if (verse1 == null) {
					return;
				}

				if (SharedPrefrenceTools.getBolLogin(this)) {
					//跳转到分享
					//检查动态授权
					RequestPermissionUtilKt.requestXXPermission(this,
							new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"},
							"分享功能需要使用文件读取权限",
							() -> {

								// Runs inside the permission callback; it returns null as the
								// callback's value.
								Intent intent2 = new Intent(JiaJuXiangQinActivity.this, JiaJuFenXiangActivity.class);
								intent2.putExtra("shareone", verse1.getShareone());
								intent2.putExtra("sharetwo", verse1.getSharetwo());
								intent2.putExtra("first", verse1.getFirst());
								intent2.putExtra("sjid", verse1.getId() + "");
								startActivity(intent2);
								return null;
							});

				}else {
					//如果没有登录
					ShowDialogTools.showDengLu(this);
				}
				break;
			case R.id.ll_pinglun:
				if (!HttpTools.isHasNet(this)) {
					ToastTools.showToast(this, R.string.app_request_nonet);
					return;
				}
				//数据还没加载完成
				if (verse1 == null) {
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(this)) {
					//进入评论
					Intent intent1 = new Intent(this, JiaJuPinLunActivity.class);
					// The "detailsid" extra carries verse1.getId(), not the detailsid field.
					intent1.putExtra("detailsid",verse1.getId());
					intent1.putExtra("useridsr",verse1.getUserid());//用户的id
					startActivity(intent1);
				}else {
					//如果没有登录
					ShowDialogTools.showDengLu(this);
				}

				break;
			// The heart icon changes before the request returns; the reload after a successful
			// request resets it from the server's yon.
			case R.id.shouchang_gv://收藏或取消收藏

				MobclickAgent.onEvent(this,"android_weinixieshi_jiajushoucang_click");
				if (!HttpTools.isHasNet(this)) {
					ToastTools.showToast(this, R.string.app_request_nonet);
					return;
				}
				if (SharedPrefrenceTools.getBolLogin(this)) {
				//yon为1表示已收藏
					if (yon==1){
						shouchang_gv.setImageResource(R.drawable.shouchang_aixing);
						//取消收藏
						initQXSC();
					}else{
						shouchang_gv.setImageResource(R.drawable.shouchang_aixing2);
						//点击进行收藏
						initSC();
					}

				}else {
					//如果没有登录
					ShowDialogTools.showDengLu(this);
				}
				break;
			// Opens the author's profile; rv_shirenimg, levelImg, img_shichi's siblings and the
			// favourite counters have no case of their own here except those listed, so taps on
			// them do nothing in this switch.
			case R.id.tx_rl:
				intent = new Intent(this, OtherPersonInforAty.class);
				intent.putExtra("userId",useridsr);//这个参数传用户的id
				this.startActivity(intent);

				break;
		}
	}

	/**
	 * Unfavourites the main entry, using idjj as beautyid.
	 */
	private void initQXSC() {
		if (SharedPrefrenceTools.getBolLogin(this)) {
			token = SharedPrefrenceTools.getToken(this);
		} else {
			token = "101010101010";
		}

		HashMap<String, Object> addressMap = new HashMap<>();
		userId = JsonTools.user(this,
				SharedPrefrenceTools.getLoginData(this)).getUserId();
		addressMap.put("userid", ""+userId+"");
		addressMap.put("accessToken", token);
		addressMap.put("beautyid", ""+idjj+"");//传来的id
		getDATAQX(this,addressMap,Constant.JIAJU_XQ_QXSC);
	}
	/**
	 * The parsed result is discarded; success only shows a toast and reloads.
	 */
	private void getDATAQX(final JiaJuXiangQinActivity activity, HashMap<String, Object> addressMap, final String jiajusc_qxsc) {
		RetrofitHelper.getInstance().postReturnString(jiajusc_qxsc,
				addressMap, new ICallBack<String>() {
					@Override
					public void OnSuccess(String errMeg) {
						String status = GsonUtil.getJsonFromKey(errMeg, "status");
						if (status.equals("200")) {
							GsonUtil.getBeanFromJson(errMeg, JiaJuShouChangBean.class);
							ToastTools.showToast(JiaJuXiangQinActivity.this, "取消成功");
							initData();//重新刷新收藏的状态
						}
					}

					@Override
					public void OnFailure(String errMeg) {

					}
				});
	}

	/**
	 * Favourites the main entry, using idjj as beautyid and the current login data for userid.
	 */
	private void initSC() {
		if (SharedPrefrenceTools.getBolLogin(this)) {
			token = SharedPrefrenceTools.getToken(this);
		} else {
			token = "101010101010";
		}
		HashMap<String, Object> addressMap = new HashMap<>();
		userId = JsonTools.user(this,
				SharedPrefrenceTools.getLoginData(this)).getUserId();

		addressMap.put("userid", ""+userId+"");
		addressMap.put("accessToken", token);
		addressMap.put("beautyid", ""+idjj+"");//传来的id
		getDATA3(this,addressMap,Constant.JIAJU_XQ_SC);
	}

	/**
	 * On status "200", shows a toast and reloads; the count from the response is not displayed.
	 */
	private void getDATA3(final JiaJuXiangQinActivity activity, HashMap<String, Object> addressMap, final String jiajusc_sc) {
		RetrofitHelper.getInstance().postReturnString(jiajusc_sc,
				addressMap, new ICallBack<String>() {
					@Override
					public void OnSuccess(String errMeg) {
						String status = GsonUtil.getJsonFromKey(errMeg, "status");
						if (status.equals("200")) {
							JiaJuShouChangBean jiaJuXQ2Bean = GsonUtil.getBeanFromJson(errMeg, JiaJuShouChangBean.class);
							jiaJuXQ2Bean.getData().getCount();
							ToastTools.showToast(JiaJuXiangQinActivity.this, "收藏成功");
							initData();//重新刷新收藏的状态
						}
					}

					@Override
					public void OnFailure(String errMeg) {

					}
				});
	}

	@Override
	public void handleMsg(Message msg) {
		// The response body is stored under the "json" key; the "error" value on the next line is
		// read and discarded.
		String responStr = msg.getData().getString("json");
		msg.getData().getString("error");

		switch (msg.what) {
			case 225: {
				int status = JsonTools.intStatus(this, responStr);
				// 200 turns the follow icon red and shows a success toast; 1703 is ignored
				// silently; any other status is logged and shows a failure toast.
				if (status == 200) {
					//点击成功变红
					img_guanzhu.setImageResource(R.drawable.jiaju_guanzhu2);
					ToastTools.showToast(this, res.getString(R.string.guansuccess));

				}else if (status==1703){

				}
				else{
					Log.e("status1", status + "");
					ToastTools.showToast(this, res.getString(R.string.guanfailed));
				}
				break;
			}
		}
	}
}

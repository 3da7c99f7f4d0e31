/*
 * Shows a pull-to-refresh list of works that is fetched page by page and first filled from cached
 * JSON, and opens a bottom-sheet comment panel for any item. onCreateView builds the views once,
 * and the refresh listeners call askData, which posts through getData with code 107; handleMsg
 * then replaces or appends the adapter data and advances the page counter. Clicking an item shows
 * the sheet, and askNewData with getPLXQ loads its comments over OkHttp, filling listCommentBean
 * on the handler and expanding every group. Sending runs initDataPL's filters, then askComment for
 * a new comment or askCommentnew for a reply; both reload the comments on success. The
 * bool/fuifupl fields pick the reply mode, xbposition and bean1 name the target work, and dialog2
 * is the one progress dialog the whole comment flow shares.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.adapter.CommentAdp;
import com.cydevia.app.pho.ui.adapter.WorksAdp;
import com.cydevia.app.pho.ui.adapter.XingPinLunAdapter;
import com.cydevia.app.pho.ui.beans.BooleanBean;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.beans.UserBean;
import com.cydevia.app.pho.ui.beans.XxPingLunListBean;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FragmentWxChifu extends BaseFragment implements CommentAdp.onCommentRefresh{
	private View view;
	private PullToRefreshListView listView;
	private WorksAdp adapter;
	private List<NewWorksBean> list = new ArrayList<NewWorksBean>();
	/**
	 * Holds only the latest page parsed in handleMsg; the adapter receives it through setData or
	 * addData.
	 */
	private List<NewWorksBean> list2 = new ArrayList<NewWorksBean>();//存放结果
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;
	/**
	 * Next page to request: it is reset to 1 on pull-down and on resume, and raised after each 200
	 * response for code 107. For example, after the first load it is 2, so a pull-up asks for
	 * pageNum 2 and the next one for 3.
	 */
	private int tag = 1;//用于分页判断
	private String data = null;
	private View kong;
	private TextView kongTv;
	/**
	 * Starts true so the first onResume does not reload right after onCreateView. Every later
	 * resume reloads page 1.
	 */
	private boolean isOrNot = true;
	private boolean login;
	private int userId;
	private String accessToken;
	private ProgressDialog dialog1;
	private ProgressDialog dialog2;
	private int xbposition;//只是为了确定从第几个item点击来的
	private NewWorksBean bean1;
	private CountDownTimer mCountDownTimer;
	private ImageView img_xuanfu;

	private BottomSheetDialog bottomSheetDialog;
	private EditText editText;
	private InputMethodManager input;
	private Resources resources;
	private int commentCount;
	private BottomSheetBehavior mDialogBehavior;

	private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
	private XingPinLunAdapter adp;
	private ExpandableListView mLv;
	/**
	 * false means the next send is a new top-level comment (askComment); true means it is a reply
	 * (askCommentnew). Group or child clicks and onCommentRe set it, and a successful send clears
	 * it.
	 */
	private boolean bool;
	/**
	 * Recounted from the loaded comments on each askComment call and used for the ten-comment
	 * limit.
	 */
	private int ownCommentCount = 0;
	private TextView pl_shuliang;

	/**
	 * Used only for the comment-detail request in getPLXQ; connect and read timeouts are 80 * 1000
	 * ms, i.e. 80 seconds each.
	 */
	private final OkHttpClient client = new OkHttpClient().newBuilder()
			.connectTimeout(80 * 1000, TimeUnit.MILLISECONDS)
			.readTimeout(80 * 1000, TimeUnit.MILLISECONDS)
			.build();

	/**
	 * pinglun_name and pinglun_id hold the user picked by a child click; they are sent as
	 * usernametwo/useridtwo only when fuifupl is 1.
	 */
	private String pinglun_name;
	private int pinglun_id;
	private int fuifupl = 0;
	private ImageView tv_xuanfu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and reused, so the list, adapter and sheet survive recreation of
		// the fragment's view.
		if (view == null) {
			view = inflater.inflate(R.layout.category, null);
			initView(view);
			initListener();
			listView.setRefreshing();

		} else {
			// A View can have only one parent, so the cached view is detached from its old
			// container before it is returned again.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isOrNot) {
			isOrNot = false;
		} else {
			tag = 1;
			askData(tag);
		}

	}

	private void initListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With no network no request is sent, so onRefreshComplete must be called here or
				// the refresh indicator keeps spinning.
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
					return;
				}
				tag = 1;
				askData(tag);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
					return;
				}
				// Pull-up keeps the current tag, so it asks for the page after the last one
				// loaded.
				askData(tag);
			}

		});

	}

	/**
	 * The parameter shadows the tag field; its value becomes pageNum. A category id of 6 and a
	 * type of 3 are fixed for this screen.
	 */
	private void askData(int tag) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("captiontypeId", "6");
		map.put("accessToken", accessToken);
		map.put("pageNum", tag + "");
		map.put("Id", userId + "");
		map.put("type", "3");
		// Code 107 matches the case in handleMsg that fills the work list.
		getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);

	}

	private void initView(View view) {
		//动画
		initAnimation();
		listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, true).setPullLabel("");
		listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");
		// This empty-state view is only attached to the list inside handleMsg, once a non-empty
		// response has arrived.
		kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
		kongTv = (TextView) kong.findViewById(R.id.kong_tv);
		kongTv.setBackgroundResource(R.drawable.bg_nodata);
		// Cached JSON from shared preferences fills the list and the praise/collect flags so
		// something shows before the network answers; with no cache all three lists start empty.
		data = SharedPrefrenceTools.getMjData(getActivity());
		login = SharedPrefrenceTools.getBolLogin(getActivity());
		if (login) {
			UserBean userBean = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity()));
			userId = userBean.getUserId();
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		} else {
			accessToken = "101010101010";
			userId = 27129;
		}
		if (!TextUtils.isEmpty(data)) {
			list = JsonTools.getNewCategory(getActivity(), data);
			listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
			listIsCollect = JsonTools.getBooleanValue("listw", data);

		} else {
			list = new ArrayList<NewWorksBean>();
			listIsPraise = new ArrayList<BooleanBean>();
			listIsCollect = new ArrayList<BooleanBean>();
		}
		// The adapter takes the works together with the praise and collect lists, and later
		// refreshes replace or extend all three together.
		adapter = new WorksAdp(list, getActivity(), listView, 2, listIsPraise, listIsCollect);
		listView.setAdapter(adapter);
		resources = getResources();
		// The comment sheet is built once here, while xbposition is still 0, and every item click
		// reuses it.
		showSheetDialog(xbposition);

		adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
			@Override
			public void onClick(final int position, NewWorksBean bean, int count) {
				xbposition = position;
				commentCount = count;
				bean1 = bean;
				//评论
				if (bottomSheetDialog != null) {
					bool = false;
					editText.setHint("在此处添加评论...");
					bottomSheetDialog.show();
					dialog2 = new ProgressDialog(getContext());
					dialog2.setMessage(resources.getString(R.string.dialog_loading));
					dialog2.show();
					//获取评论数据
					askNewData(position, bean1);
				}
			}
		});
	}


	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		if (TextUtils.isEmpty(json)) {
			return;
		}
		// Empty responses return before this line, so the empty view only appears after real data
		// has been handled.
		listView.setEmptyView(kong);
		//判断是否是200
		int status = JsonTools.intStatus(getActivity(), json);
		switch (msg.what) {
			case 107://请求作品

				if (status == 200) {
					list2 = JsonTools.getNewCategory(getActivity(), json);
					//点赞，收藏
					listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
					listIsCollect = JsonTools.getBooleanValue("listw", json);

					// Page 1 replaces the adapter data, while later pages are appended. A non-200
					// reply skips both but still stops the refresh below.
					if (tag == 1) {//下拉刷新
						if (list.size() > 0) {
							list.clear();
						}
						adapter.setData(list2, listIsPraise, listIsCollect);
						tag++;
					} else {//上拉 加载
						if (!TextUtils.isEmpty(json)) {
							tag++;
							adapter.addData(list2, listIsPraise, listIsCollect);
						} else {
							ToastTools.showToast(getActivity(), "作品已经加载完了");
						}
					}
				}
				listView.onRefreshComplete();//停止刷新
				break;
			// Result of a reply sent by askCommentnew. The progress dialog is closed whatever the
			// status; on 200 the input and keyboard are reset and the comments are reloaded.
			case 240:
				//发送回复结果
				if(dialog2 !=null){
					dialog2.dismiss();
				}
				if (status == 200) {
					editText.setText("");
					editText.setHint("在此处添加评论...");
					//关闭软键盘
					if (input != null) {
						input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					}
					ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
					bool = false;
					askNewData(xbposition, bean1);

				}
				break;
		}
	}

	/**
	 * Only the work id is passed on; getPLXQ builds its own form body from the stored token and
	 * that id.
	 */
	public void askNewData(int tag, NewWorksBean bean) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
		map.put("Captionid", bean.getId() + "");
		getPLXQ(map, Constant.PINGLUN_XQ, bean.getId()+"");

	}

	/**
	 * OkHttp runs these callbacks off the main thread, so every view change is posted to handler.
	 */
	private void getPLXQ(HashMap<String, String> map, String url, String id){
		RequestBody requestBody = new FormBody.Builder()
				.add("accessToken", SharedPrefrenceTools.getToken(getContext()))
				.add("Captionid", id)
				.build();
		final Request request = new Request.Builder()
				.url(Constant.PINGLUN_XQ)
				.post(requestBody)
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog2 != null) {
							dialog2.dismiss();
						}
						ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// A JSON parse failure is routed to onFailure, so the user gets the same
				// dialog-dismiss and network toast as for an I/O error.
				String string = response.body().string();
				Gson gson = new Gson();
				final XxPingLunListBean upLoadBean;
				try {
					upLoadBean = gson.fromJson(string, XxPingLunListBean.class);
				} catch (JsonParseException e) {
					onFailure(call, new IOException(e));
					return;
				}
				// If the body parses to null, the method returns here without touching the list.
				if(upLoadBean == null){
					return;
				}
				if(dialog2 !=null){
					dialog2.dismiss();
				}

				new Thread(){
					@Override
					public void run() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// The list is cleared and the count label set to 0 before
								// refilling, so an empty result leaves an empty panel. With 3
								// comments the label becomes 共3条评论 and groups 0 to 2 are expanded
								// so that all replies show.
								if (listCommentBean.size() > 0) {
									listCommentBean.clear();
								}
								pl_shuliang.setText("共0条评论");
								adp.notifyDataSetChanged();
								List<XxPingLunListBean.DataBean.ProductionCommentBean> list = upLoadBean.getData().getProductionComment();
								if(list != null && list.size() > 0){
									pl_shuliang.setText("共" + list.size() + "条评论");
									listCommentBean.addAll(list);
									adp.notifyDataSetChanged();
									for(int i=0;i<listCommentBean.size();i++){
										mLv.expandGroup(i);
									}
								}


							}
						});

					}
				}.start();


			}
		});
	}

	/**
	 * 底部评论对话框
	 */
	private void showSheetDialog(final int position) {
		// Builds the sheet content once: the send timer, the avatar, the comment list with its
		// click modes, and the close and hide handling.
		View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);


		final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
		editText = (EditText) view.findViewById(R.id.editText);

		// Started by initDataPL before each send: onTick, every second, keeps the send button
		// unclickable, and onFinish re-enables it after 5 seconds, which limits how often sends
		// can be repeated.
		mCountDownTimer = new CountDownTimer(5 * 1000, 1000) {
			//5秒为总时长，1秒为间隔时间,单位都为毫秒。
			@Override
			public void onTick(long millisUntilFinished) {
				imgButSelect.setClickable(false);
			}

			@Override
			public void onFinish() {
				//结束后回调
				imgButSelect.setClickable(true);
			}
		};

		RoundImageView avatarImage = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
		String logImgPath = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
		String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
		// A stored head path is joined to URL_BASE unless it is empty or "/", in which case the
		// third-party head URL is loaded as is.
		if (!TextUtils.isEmpty(logImgPath) && !logImgPath.equals("/")) {
			LoadImage.LoadPic(Constant.URL_BASE + logImgPath, avatarImage,false);
		} else {
			LoadImage.LoadPic(thirdHead, avatarImage,false);
		}
		//评论数量
		pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
		input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		//评论列表
		mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
		//发表评论
		imgButSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击发送
				initDataPL();
			}
		});
		//关闭
		ImageView dialog_bottomsheet_iv_close = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
		// Closing also puts the sheet back to collapsed and clears the comments, so the next item
		// opens with a fresh panel.
		dialog_bottomsheet_iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetDialog.dismiss();
				mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				listCommentBean.clear();//清空数据
				adp.notifyDataSetChanged();
				pl_shuliang.setText("共0条评论");
			}
		});
		// This list is shared by the adapter, the refill in getPLXQ and the own-comment count in
		// askComment.
		listCommentBean = new ArrayList<>();
		adp = new XingPinLunAdapter(getContext(), listCommentBean);
		mLv.setAdapter(adp);
		// A group click targets a top-level comment: its username and id are saved, and the hint
		// shows the saved name. Returning true consumes the click, so the group is not collapsed.
		mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {
				SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(position).getUsername(), listCommentBean.get(position).getId());
				editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
				//第一级回复
				bool = true;
				fuifupl = 0;
				return true;
			}
		});
		// A child click saves the child's username but the parent comment's id, so the reply stays
		// under that thread. The child's name and user id are kept for usernametwo/useridtwo, and
		// fuifupl 1 marks a second-level reply.
		mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				String username = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
				// 保存到共享文件
				SharedPrefrenceTools.saveComment(getContext(), username, listCommentBean.get(groupPosition).getId());

				pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
				pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
				editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
				//第二级回复
				bool = true;
				fuifupl = 1;
				return false;
			}
		});
		bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
		bottomSheetDialog.setContentView(view);
		// The behavior comes from the sheet's parent, which exists only after setContentView.
		// Setting the peek height to the full screen height makes the sheet open at full height.
		mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
		mDialogBehavior.setPeekHeight(getWindowHeight());
		mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				// Swiping the sheet away does the same cleanup as the close button.
				if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					bottomSheetDialog.dismiss();
					mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
					listCommentBean.clear();//清空数据
					adp.notifyDataSetChanged();
					pl_shuliang.setText("共0条评论");
				}
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
			}
		});
	}

	/**
	 * Returns the display height in pixels; showSheetDialog uses it as the sheet's peek height.
	 */
	private int getWindowHeight() {
		Resources res = getContext().getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		return metrics.heightPixels;
	}

	//发送评论
	private void initDataPL() {
		// The first branch applies to users with star level 0, who must have a phone number from
		// the login data or the saved "phone" preference, or they are asked to bind one. Both
		// branches then run the same kind of content filters, check the network, start the send
		// timer, show dialog2 and pick askComment or askCommentnew by bool.
		String s = editText.getText().toString();//不能输入包括字母数字或者qq微信等
		String loginData = SharedPrefrenceTools.getLoginData(getContext());
		int starlevel = JsonTools.user(getContext(), loginData).getStarlevel();
		//星级为0
		if (starlevel == 0) {
			String phone = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
			String phone2 = SharedPrefrenceTools.getStringSP(getContext(), "phone");
			if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(phone2)) {
				ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
			} else {
				//评论内容
				if (editText.getText().toString().trim().length() <= 0) {
					ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
					return;
				}

				//不能输入数字
				if (s.matches("[0-9]+")) {
					ToastTools.showToast(getContext(), "不能输入数字");
					return;
				}
				if (s.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
					ToastTools.showToast(getContext(), "不能输入微信号");
					return;
				}
				if (s.matches("[1-9][0-9]{4,14}")) {
					ToastTools.showToast(getContext(), "不能输入QQ号码");
					return;
				}
				if (s.matches("/\\d{11}/g")) {
					ToastTools.showToast(getContext(), "不能输入手机号码");
					return;
				}

				// Exact short words are rejected here; this exact-match list is checked only in
				// the star-level-0 branch.
				if (s.equals("qq") || s.equals("微信") || s.equals("Q") || s.equals("QQ") || s.equals("V") || s.equals("q") || s.equals("v") || s.equals("邮箱") || s.equals("球球")
						|| s.equals("Vv") || s.equals("vV")|| s.equals("qQ") || s.equals("VX")|| s.equals("Vx")
						|| s.equals("vX")|| s.equals("vx")) {
					ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
					return;
				}

				// Any text containing v, V, q, Q or 微信 is rejected, so "very nice" fails, and the
				// next check rejects any text with a digit in it.
				if (s.contains("微信") || s.contains("v") || s.contains("V") || s.contains("weixin") || s.contains("加v") || s.contains("Q") || s.contains("q")) {
					ToastTools.showToast(getContext(), "不能包括敏感词汇");
					return;
				}

				if (s.contains("1") || s.contains("2") || s.contains("3") || s.contains("4") || s.contains("5") || s.contains("6")
						|| s.contains("7") || s.contains("8") || s.contains("9") || s.contains("0")) {
					ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
					return;
				}

				//无网络
				if (!HttpTools.isHasNet(getContext())) {
					ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
					return;
				}

				// The timer starts before the request, so the button is locked even if the send
				// later fails.
				mCountDownTimer.start();
				dialog2 = new ProgressDialog(getContext());
				dialog2.setMessage(resources.getString(R.string.fasonging));
				dialog2.show();
				//送评论
				if (!bool) {
					askComment(xbposition);
				} else {
					askCommentnew(xbposition);
				}

			}

			//星级不为0
		} else {

			//评论内容
			if (editText.getText().toString().trim().length() <= 0) {
				ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
				return;
			}


			// The same filters as above in a slightly different order: the WeChat-id pattern is
			// tested before the all-digits one, but any text matching either is still rejected.
			if (s.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
				ToastTools.showToast(getContext(), "不能输入微信号");
				return;
			}
			//不能输入数字
			if (s.matches("[0-9]+")) {
				ToastTools.showToast(getContext(), "不能输入数字");
				return;
			}
			if (s.matches("[1-9][0-9]{4,14}")) {
				ToastTools.showToast(getContext(), "不能输入QQ号码");
				return;
			}
			if (s.matches("/\\d{11}/g")) {
				ToastTools.showToast(getContext(), "不能输入手机号码");
				return;
			}
			if (s.contains("微信") || s.contains("v") || s.contains("V") || s.contains("weixin") || s.contains("加v") || s.contains("Q") || s.contains("q")) {
				ToastTools.showToast(getContext(), "不能包括敏感词汇");
				return;
			}

			if (s.contains("1") || s.contains("2") || s.contains("3") || s.contains("4") || s.contains("5") || s.contains("6")
					|| s.contains("7") || s.contains("8") || s.contains("9") || s.contains("0")) {
				ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
				return;
			}

			//无网络
			if (!HttpTools.isHasNet(getContext())) {
				ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
				return;
			}

			mCountDownTimer.start();
			dialog2 = new ProgressDialog(getContext());
			dialog2.setMessage(resources.getString(R.string.fasonging));
			dialog2.show();

			//送评论
			if (!bool) {
				askComment(xbposition);
			} else {
				askCommentnew(xbposition);
			}

		}

	}

	/**
	 * Sends a reply with code 240, which handleMsg handles. The id is the comment id stored by the
	 * last group or child click; yuyan is 2 when the language preference is "fz" and 1 otherwise.
	 */
	private void askCommentnew(int position) {
		UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
		Map<String, String> map = new HashMap<>();
		map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
		map.put("content", editText.getText().toString());
		//作品id
		map.put("Captionid", bean1.getId() + "");
		map.put("userid", userId + "");
		map.put("name", bean.getName());
		map.put("password", bean.getHead());
		if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
			map.put("yuyan", "2");
		} else {
			map.put("yuyan", "1");
		}
		map.put("id", SharedPrefrenceTools.getCommentUserId(getContext())+"");
		// Only a child click sets fuifupl to 1, so only second-level replies carry the replied-to
		// user.
		if(fuifupl == 1){
			map.put("useridtwo", pinglun_id+"");
			map.put("usernametwo", pinglun_name);
		}
		getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
	}

	/**
	 * Counts the loaded top-level comments whose getPluu user id equals userId; with 10 already
	 * present the count is 10, which is above 9, so the send is refused. dialog2 is dismissed
	 * because initDataPL showed it before calling here.
	 */
	private void askComment(final int position) {
		UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
		ownCommentCount = 0;
		for (int i = 0; i < listCommentBean.size(); i++) {
			if (listCommentBean.get(i).getPluu() != null) {
				if (listCommentBean.get(i).getPluu().getUserId() == userId) {
					ownCommentCount++;
				}

			}
		}
		if (ownCommentCount > 9) {
			ToastTools.showToast(getContext(), "最多只能评论10条");
			if (dialog2 != null) {
				dialog2.dismiss();
			}
			return;
		} else {
			Map<String, Object> map = new HashMap<>();
			map.put("id", userId + "");
			map.put("name", bean.getName());
			map.put("Captionid", bean1.getId() + "");
			map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
			map.put("password", bean.getHead());
			map.put("content", editText.getText().toString());
			if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) { //繁体
				map.put("yuyan", "2");
			} else {
				map.put("yuyan", "1");
			}
			getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION, position);
		}
	}

	/**
	 * Sends a new comment through Retrofit. The status is compared as the string "200", and
	 * success resets the input, hides the keyboard and reloads the comments, as case 240 does in
	 * handleMsg.
	 */
	private void getDATAPL(Context context, Map<String, Object> map, String url, final int position) {
		RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
			@Override
			public void OnSuccess(String json) {
				if (dialog2 != null) {
					dialog2.dismiss();
				}

				if (GsonUtil.getJsonFromKey(json, "status").equals("200")) {
					editText.setText("");
					if (input != null) {
						input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					}
					editText.setHint("在此处添加评论...");
					ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
					bool = false;
					askNewData(position, bean1);
				}
			}

			@Override
			public void OnFailure(String error) {
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
			}
		});
	}


	/**
	 * Reads the view field, so it needs view to be set before initView runs, as onCreateView does.
	 * The floating image fades from full to half opacity over 7000 ms and is then hidden.
	 */
	public void initAnimation() {
		tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
		alphaAnimation.setDuration(7000);
		tv_xuanfu.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {//淡隐结束
				tv_xuanfu.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause and onStop hide the floating image as well, in case the fade is cut short.
		if(tv_xuanfu !=null){
			tv_xuanfu.setVisibility(View.GONE);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		if(tv_xuanfu !=null){
			tv_xuanfu.setVisibility(View.GONE);
		}

	}

	/**
	 * Adapter callback that switches to reply mode with the saved name. fuifupl is left unchanged,
	 * so it keeps the value from the last group or child click.
	 */
	@Override
	public void onCommentRe() {
		editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
		bool = true;
	}

	/**
	 * Adapter callback that goes back to new-comment mode.
	 */
	@Override
	public void onCommentRe2() {
		editText.setHint("在此处添加评论...");
		bool = false;
	}
}

/*
 * Shows a paged, pull-to-refresh list of works and a bottom-sheet comment panel for whichever work
 * the user taps. Pages are requested through getData with message code 107 and come back in
 * handleMsg, where tag decides whether to replace or append. Tapping an item's comment control
 * records the work in xbposition and bean1, opens the shared bottom sheet and loads its comments
 * over OkHttp in getPLXQ. Sending goes through askComment (Retrofit, new comment) or askCommentnew
 * (getData code 240, reply), chosen by the bool flag. Both success paths reload the comments with
 * askNewData. initView must run before any click, since it builds the sheet and the fields later
 * handlers use.
 */
package com.cydevia.app.pho.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Implements CommentAdp.onCommentRefresh so the comment adapter can switch the sheet between reply
 * mode and new-comment mode through onCommentRe and onCommentRe2.
 */
public class FragmentMjChifu extends BaseFragment implements CommentAdp.onCommentRefresh {

	private WorksAdp adapter;
	private View view;
	private PullToRefreshListView listView;
	private List<NewWorksBean> list = new ArrayList<>();
	private List<NewWorksBean> list2 = new ArrayList<>();
	/**
	 * Next page number to request; 1 means the reply replaces the list. Example: the first refresh
	 * asks for page 1, success sets tag to 2, and the next pull-up asks for page 2.
	 */
	private int tag = 1;
	private boolean login;
	private String accessToken;
	private int userId;
	private String data = null;
	private View kong;
	private TextView kongTv;
	/**
	 * True until the first onResume. That call follows onCreateView, which already started a
	 * refresh, so only later resumes reload page 1.
	 */
	private boolean isOrNot = true;
	/**
	 * Per-item praise and collect flags, parsed from the same reply as the works and handed to the
	 * adapter alongside them.
	 */
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;
	private BottomSheetDialog bottomSheetDialog;
	private Resources resources;
	private CountDownTimer mCountDownTimer;
	private EditText editText;
	private InputMethodManager input;
	private TextView pl_shuliang;
	/**
	 * Position and bean of the work whose comments the sheet is showing; set on item click and
	 * reused when sending and reloading.
	 */
	private int xbposition;
	private ExpandableListView mLv;
	private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
	private int commentCount;
	private NewWorksBean bean1;
	private XingPinLunAdapter adp;
	/**
	 * True when the next send is a reply (askCommentnew), false for a new top-level comment
	 * (askComment).
	 */
	private boolean bool;
	private int userCommentCount = 0;
	private ProgressDialog dialog1;
	/**
	 * One progress dialog reused for both loading and sending comments; each use replaces it, and
	 * every result path dismisses whichever is current.
	 */
	private ProgressDialog dialog2;
	/**
	 * 80-second connect and read timeouts; this client serves only the comment-detail request in
	 * getPLXQ.
	 */
	private final OkHttpClient client = new OkHttpClient().newBuilder()
			.connectTimeout(80000, TimeUnit.MILLISECONDS)
			.readTimeout(80000, TimeUnit.MILLISECONDS)
			.build();
	private BottomSheetBehavior mDialogBehavior;
	private ImageView tv_xuanfu;
	/**
	 * 1 when the reply targets a child reply, which makes askCommentnew add useridtwo and
	 * usernametwo; 0 for a reply to a top-level comment.
	 */
	private int fuifupl = 0;
    private String pinglun_name;
    private int pinglun_id;
    private ImageView img_xuanfu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation. On reuse it is detached from its old
        // parent, because adding a view that still has a parent throws IllegalStateException.
        if (view == null) {
            view = inflater.inflate(R.layout.category,
                    null);
            initView(view);
            initListener();
            // Shows the refresh state and starts the first page load through the listener
            // registered just above.
            listView.setRefreshing();

        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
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
				// Without a network, onRefreshComplete is still needed, or the refresh indicator
				// would keep spinning.
				if (HttpTools.isHasNet(getActivity())) {
					tag = 1;
					askData(tag);

				} else {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (HttpTools.isHasNet(getActivity())) {
					// Pull-up reuses tag unchanged, since tag already holds the next page after
					// each successful load.
					askData(tag);
				} else {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
				}

			}
		});
	}

	/**
	 * 请求数据
	 */

	private void askData(int page) {
		// All values are sent as strings. The 107 passed to getData is the msg.what that handleMsg
		// switches on to process this reply.
		Map map = new HashMap<>();
		map.put("captiontypeId", "1");
		map.put("accessToken", accessToken);
		map.put("pageNum", page + "");
		map.put("Id", userId + "");
		map.put("type", "3");
		getData("POST", 107, Constant.URL_NEW_CATEGORY2, map);
	}

	private void initView(View view) {
        // initAnimation reads the view field, not this parameter, so onCreateView must assign the
        // field before calling initView.
        initAnimation();
		listView = view.findViewById(R.id.listViewCategory);
		// 设置PullRefreshListView上提加载时的加载提示
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Empty labels leave only the loading graphic on both ends of the list.
		listView.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
        listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时
        listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 下来达到一定距离时，显示的提示

		// Empty-state view; it is attached as the list's empty view only once handleMsg receives a
		// non-empty reply.
		kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
		kongTv = (TextView) kong.findViewById(R.id.kong_tv);
		kongTv.setBackgroundResource(R.drawable.bg_nodata);

		// Cached works data lets the list show content before the network reply arrives.
		data = SharedPrefrenceTools.getMjData(getActivity());
		login = SharedPrefrenceTools.getBolLogin(getActivity());
		// Logged-out users get a fixed id and token so the page request can still be made.
		if (login) {
			UserBean bean = JsonTools.otherUserInfor(getActivity(),
					SharedPrefrenceTools.getLoginData(getActivity()));
			userId = bean.getUserId();
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		} else {
			// 未登录
			userId = 27129;
			accessToken = "101010101010";
		}
		if (!TextUtils.isEmpty(data)) {
			list = JsonTools.getNewCategory(getActivity(), data);
			listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
			listIsCollect = JsonTools.getBooleanValue("listw", data);
		} else {
			list = new ArrayList<NewWorksBean>();
			listIsPraise = new ArrayList<>();
			listIsCollect = new ArrayList<>();
		}

		adapter = new WorksAdp(list, getActivity(), listView, 2, listIsPraise,
				listIsCollect);
		listView.setAdapter(adapter);
		resources = getResources();
		//加载dialog
		showSheetDialog(xbposition);
		//给点评论item添加监听
		adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
			@Override
			public void onClick(int position, NewWorksBean bean, int commentCount) {
				xbposition = position;
				FragmentMjChifu.this.commentCount = commentCount;
				bean1 = bean;
				// Each open starts in new-comment mode. The loading dialog shown here is dismissed
				// by getPLXQ's callbacks.
				if (bottomSheetDialog != null) {
					bool = false;
					editText.setHint("在此处添加评论...");
					bottomSheetDialog.show();
					dialog2 = new ProgressDialog(getContext());
					dialog2.setMessage(resources.getString(R.string.dialog_loading));
					dialog2.show();
					askNewData(position, bean1);
				}
			}
		});
	}

	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		// An empty reply returns before the empty view is set or the refresh is completed.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		listView.setEmptyView(kong);
		int key = JsonTools.intStatus(getActivity(), json);
		switch (msg.what) {
			case 107:
				// Status 200 replaces the list on page 1 and appends on later pages, advancing tag
				// either way.
				if (key == 200) {
					list2 = JsonTools.getNewCategory(getActivity(), json);
					listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
					listIsCollect = JsonTools.getBooleanValue("listw", json);
					if (tag == 1) {
						if (list.size() > 0) {
							list.clear();
						}
						adapter.setData(list2, listIsPraise, listIsCollect);
						tag += 1;
					} else {
						if (!TextUtils.isEmpty(json)) {
							tag += 1;
							adapter.addData(list2, listIsPraise, listIsCollect);
						} else {
							ToastTools.showToast(getActivity(), "作品已经加载完了");
						}
					}
				}
				// Runs for any status, so a failed page still stops the refresh indicator.
				listView.onRefreshComplete();
				break;
			// Result of a reply sent by askCommentnew. On success the input is reset and the
			// comment list reloaded.
			case 240:
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				if (key == 200) {

					editText.setText("");
					editText.setHint("在此处添加评论...");
					if (input != null) {
						input.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
					}
					ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
					bool = false;
					askNewData(xbposition, bean1);
				}
				break;
		}
	}

	/**
	 * 点評論更新数据
	 */
	public void askNewData(int position, NewWorksBean bean) {
		// Only the work id is used downstream; getPLXQ builds its own form body from the token and
		// that id.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
		params.put("Captionid", bean.getId() + "");
		getPLXQ(params, Constant.PINGLUN_XQ, bean.getId() + "");
	}

	private void getPLXQ(HashMap<String, String> params, String updata_url, String caption_id) {
		FormBody body = new FormBody.Builder()
				.add("accessToken", SharedPrefrenceTools.getToken(getContext()))
				.add("Captionid", caption_id)
				.build();
		final Request request = new Request.Builder()
				.url(Constant.PINGLUN_XQ)
				.post(body)
				.build();
		// OkHttp runs these callbacks off the UI thread, so dialog and toast work is posted
		// through handler.
		client.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog2 != null) {
							dialog2.dismiss();
						}
						ToastTools.showToast(getContext(), "评论加载失败,请稍后重试");
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String data = response.body().string();
				final XxPingLunListBean upLoadBean;
				try {
					upLoadBean = new Gson().fromJson(data, XxPingLunListBean.class);
				} catch (JsonParseException e) {
					// A reply Gson cannot parse goes through the same toast-and-dismiss path as a
					// network failure.
					onFailure(call, new IOException(e));
					return;
				}
				// The dialog is dismissed here only when the reply parses to a bean; a failed
				// request or an unparsable reply dismisses it in onFailure, but after an empty
				// reply the loading dialog set by the item click stays up.
				if (upLoadBean == null) {
					return;
				}
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				new Thread() {
					@Override
					public void run() {
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Old comments are cleared first so the sheet never mixes two
								// works. If the new list is empty, pl_shuliang keeps its previous
								// text.
								if (listCommentBean.size() > 0) {
									listCommentBean.clear();
									adp.notifyDataSetChanged();
								}
								List<XxPingLunListBean.DataBean.ProductionCommentBean> productionComment =
										upLoadBean.getData().getProductionComment();
								if (productionComment != null && productionComment.size() > 0) {
									pl_shuliang.setText("共" + productionComment.size() + "条评论");
									listCommentBean.addAll(productionComment);
									adp.notifyDataSetChanged();
									// Every group is expanded so replies show without a tap.
									for (int i = 0; i < listCommentBean.size(); i++) {
										mLv.expandGroup(i);    //要展开二级列表需要设置
									}
								}
							}
						});
					}
				}.start();
			}
		});
	}

	//加载dialog
	private void showSheetDialog(final int position) {
		View viewDialog = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
		final Button imgButSelect = viewDialog.findViewById(R.id.imgButSelect);
		editText = viewDialog.findViewById(R.id.editText);
		// Five-second timer ticking each second. Started on send, it keeps the send button
		// unclickable until onFinish.
		mCountDownTimer = new CountDownTimer(5000, 1000) {
			@Override
			public void onTick(long l) {
				imgButSelect.setClickable(false);
			}

			@Override
			public void onFinish() {
				imgButSelect.setClickable(true);
			}
		};
		RoundImageView imgPingDian = viewDialog.findViewById(R.id.fabu_ping_img);
		// A head path that is non-empty and not "/" is loaded relative to Constant.URL_BASE;
		// otherwise the third-party head URL is used as is.
		String headImg = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
		String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
		if (!TextUtils.isEmpty(headImg) && !headImg.equals("/")) {
			LoadImage.LoadPic(Constant.URL_BASE + headImg, imgPingDian, false);
		} else {
			LoadImage.LoadPic(thirdHead, imgPingDian, false);
		}
		pl_shuliang = viewDialog.findViewById(R.id.pl_shuliang);
		//软键盘
		input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mLv = viewDialog.findViewById(R.id.commentListView);
		imgButSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initDataPL();
			}
		});
		ImageView dialog_iv_cha = viewDialog.findViewById(R.id.dialog_bottomsheet_iv_close);
		dialog_iv_cha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing resets the sheet to collapsed and empties the comments so the next work
				// opens clean.
				bottomSheetDialog.dismiss();
				mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				listCommentBean.clear();
				adp.notifyDataSetChanged();
				pl_shuliang.setText("共0条评论");
			}
		});
		listCommentBean = new ArrayList<>();
		adp = new XingPinLunAdapter(getContext(), listCommentBean);
		mLv.setAdapter(adp);
		// Tapping a top-level comment saves its author and id in preferences, reads the name back
		// for the hint, and enters reply mode with fuifupl 0. Returning true consumes the click,
		// so the group does not collapse.
		mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView,
			                            View view, int i, long l) {
				SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(i).getUsername(), listCommentBean.get(i).getId());
				editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
				bool = true;
				fuifupl = 0;
				return true;
			}
		});
		// Tapping a child reply saves the child's username but the parent comment's id, and keeps
		// the child's user id and name for useridtwo and usernametwo.
		mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view,
			                            int groupPosition, int childPosition, long l) {
				SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).
						getHuifu().get(childPosition).getUsername(), listCommentBean.get(groupPosition).getId());
                pinglun_name = listCommentBean.get(groupPosition).
                        getHuifu().get(childPosition).getUsername();
                pinglun_id = listCommentBean.get(groupPosition).
                        getHuifu().get(childPosition).getUserid();
                editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
				bool = true;
				fuifupl = 1;
				return false;
			}
		});
		//添加到dialog中
		bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
		bottomSheetDialog.setContentView(viewDialog);
		mDialogBehavior = BottomSheetBehavior.from((View) viewDialog.getParent());
		// Peek height equals the full window height, so the sheet opens at full size.
		mDialogBehavior.setPeekHeight(getWindowHeight());
		mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				//当bottomSheet的状态改变时会调用
				if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					bottomSheetDialog.dismiss();
					mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
					listCommentBean.clear();
					adp.notifyDataSetChanged();
					pl_shuliang.setText("共0条评论");
				}

			}

			@Override
			public void onSlide(View bottomSheet, float slideOffset) {
			}

		});
	}

	/**
	 * 获得当前窗口的高度
	 */
	private int getWindowHeight() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		return metrics.heightPixels;
	}

	//发表评论
	private void initDataPL() {
		// Users with star level 0 must have a phone number from login data or the "phone"
		// preference; others skip that check and the exact-word list. Checks run in order, and the
		// first match shows a toast and returns.
		String send_content = editText.getText().toString();
		String showData = SharedPrefrenceTools.getLoginData(getContext());
		if (JsonTools.user(getContext(), showData).getStarlevel() == 0) {
			//首先判断是否绑定手机号
			String phone = JsonTools.user(getContext(), showData).getRegisterPhoneNumber();
			String phone_sp = SharedPrefrenceTools.getStringSP(getContext(), "phone");
			if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(phone_sp)) {
				//没有绑定手机号
				ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
			} else {
				if (editText.getText().toString().trim().length() <= 0) {
					ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
					return;
				}
				// The whole text must be a letter followed by 5 to 19 letters, digits, '-' or '_'.
				// Example: "abc123" (6 chars) is rejected; "hello" (5 chars) and "abc 123" pass
				// this check.
				if (send_content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
					ToastTools.showToast(getContext(), "不能输入微信号");
					return;
				}
				if (send_content.matches("[0-9]+")) {
					ToastTools.showToast(getContext(), "不能输入数字");
					return;
				}
				if (send_content.matches("[1-9][0-9]{4,14}")) {
					ToastTools.showToast(getContext(), "不能输入QQ号码");
					return;
				}
				if (send_content.matches("/\\d{11}/g")) {
					ToastTools.showToast(getContext(), "不能输入手机号码");
					return;
				}
				if (send_content.equals("qq") || send_content.equals("微信") || send_content.equals("Q") ||
						send_content.equals("QQ") || send_content.equals("V") ||
						send_content.equals("q") || send_content.equals("v") ||
						send_content.equals("邮箱") || send_content.equals("球球") ||
						send_content.equals("Vv") || send_content.equals("vV") ||
						send_content.equals("qQ") || send_content.equals("VX") ||
						send_content.equals("Vx") || send_content.equals("vX") ||
						send_content.equals("vx") ) {
					ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
					return;
				}
				// Any 'v', 'V', 'q' or 'Q' anywhere rejects the text. Example: "nice view" is
				// rejected, "good" passes.
				if (send_content.contains("微信") || send_content.contains("v") ||
						send_content.contains("V") || send_content.contains("weixin")
						|| send_content.contains("加v") || send_content.contains("Q") ||
						send_content.contains("q")) {
					ToastTools.showToast(getContext(), "不能包括敏感词汇");
					return;
				}
                // Any digit rejects the text. Example: "top 3" is rejected here.
                if (send_content.contains("1") || send_content.contains("2") ||
                        send_content.contains("3") || send_content.contains("4")
                        || send_content.contains("5") || send_content.contains("6")
                        || send_content.contains("7") || send_content.contains("8") ||
                        send_content.contains("9") || send_content.contains("0")) {
                    ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                    return;
                }
				if (!HttpTools.isHasNet(getContext())) {
					ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
				} else {
					// The button lock and the sending dialog start before the request; the
					// matching result handler dismisses the dialog.
					mCountDownTimer.start();
					dialog2 = new ProgressDialog(getContext());
					dialog2.setMessage(resources.getString(R.string.fasonging));
					dialog2.show();
					if (!bool) {
						askComment(xbposition);
					} else {
						askCommentnew(xbposition);
					}
				}
			}
		} else {
			if (editText.getText().toString().trim().length() <= 0) {
				ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
				return;
			}
			if (send_content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
				ToastTools.showToast(getContext(), "不能输入微信号");
				return;
			}
			if (send_content.matches("[0-9]+")) {
				ToastTools.showToast(getContext(), "不能输入数字");
				return;
			}
			if (send_content.matches("[1-9][0-9]{4,14}")) {
				ToastTools.showToast(getContext(), "不能输入QQ号码");
				return;
			}
			if (send_content.matches("/\\d{11}/g")) {
				ToastTools.showToast(getContext(), "不能输入手机号码");
				return;
			}
			if (send_content.contains("微信") || send_content.contains("v") ||
					send_content.contains("V") || send_content.contains("weixin")
					|| send_content.contains("加v") || send_content.contains("Q") ||
					send_content.contains("q")) {
				ToastTools.showToast(getContext(), "不能包括敏感词汇");
				return;
			}
            if (send_content.contains("1") || send_content.contains("2") ||
                    send_content.contains("3") || send_content.contains("4")
                    || send_content.contains("5") || send_content.contains("6")
                    || send_content.contains("7") || send_content.contains("8") ||
                    send_content.contains("9") || send_content.contains("0")) {
                ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
                return;
            }
			if (!HttpTools.isHasNet(getContext())) {
				ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
			} else {
				mCountDownTimer.start();
				dialog2 = new ProgressDialog(getContext());
				dialog2.setMessage(resources.getString(R.string.fasonging));
				dialog2.show();
				if (!bool) {
					askComment(xbposition);
				} else {
					askCommentnew(xbposition);
				}
			}
		}
	}

	/**
	 * 二次点评论
	 */
	private void askCommentnew(int position) {

			// The comment id comes from the preference saved by the group or child click. The
			// "password" field carries the user's head value, and yuyan is "2" when the language
			// preference is "fz", else "1".
			UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
			Map params = new HashMap<>();
			params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
		    params.put("content", editText.getText().toString());
			params.put("Captionid", bean1.getId()+"");
			params.put("userid", userId+"");
			params.put("name", bean.getName());
			params.put("password", bean.getHead());
			if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
                params.put("yuyan", "2");
            } else {
                params.put("yuyan", "1");
            }
			params.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
			if (fuifupl == 1) {
                params.put("useridtwo", pinglun_id + "");
                params.put("usernametwo", pinglun_name);
			}
			// Sent with code 240, so the result is handled in handleMsg rather than in a callback
			// here.
			getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, params);
	}

	/**
	 * 点评论
	 */
	private void askComment(int position) {
			// Counts comments in the loaded list whose pluu user id equals userId. Example: 10
			// such comments give a count of 10, which exceeds 9 and blocks the send; 9 are
			// allowed, making 10.
			UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
			userCommentCount = 0;
			for (int i = 0; i < listCommentBean.size(); i++) {
				if (listCommentBean.get(i).getPluu() != null) {
					if (listCommentBean.get(i).getPluu().getUserId() == userId) {
						userCommentCount++;
					}
				}
			}
			if (userCommentCount > 9) {
				ToastTools.showToast(getContext(), "最多只能评论10条");
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				return;
			}
			Map<String, Object> params = new HashMap<>();
			params.put("id", userId + "");
			params.put("name", bean.getName());
			params.put("Captionid", bean1.getId() + "");
			params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
			params.put("password", bean.getHead());
			params.put("content", editText.getText().toString());
			if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
                params.put("yuyan", "2");
            } else {
                params.put("yuyan", "1");
            }
			// This path uses RetrofitHelper, so its result arrives in getDATAPL's callbacks
			// instead of handleMsg.
			getDATAPL(getContext(), params, Constant.URL_SEND_CAPTION, position);
	}

	private void getDATAPL(Context context, Map<String, Object> params, String url, final int position) {
		RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
			@Override
			public void OnSuccess(String data) {
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				// Success is recognised by the status key read back as the string "200".
				if (GsonUtil.getJsonFromKey(data, "status").equals("200")) {
					editText.setText("");
					if (input != null) {
						input.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
					}
					editText.setHint("在此处添加评论...");
                    ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
					bool = false;
                    askNewData(position, bean1);
				}
			}

			@Override
			public void OnFailure(String msg) {
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				ToastTools.showToast(getContext(), "发送失败,请稍后重试");
			}
		});
	}
    /**
     * Fades the floating image from full to half opacity over 7 seconds, then hides it. It reads
     * the view field, so that field must already be set.
     */
    public void initAnimation(){
        tv_xuanfu =  view.findViewById(R.id.tv_xuanfu_z);
        //透明度动画  含微动
        AlphaAnimation alphaAnimation = new
                AlphaAnimation(1.0f, 0.5f);
        alphaAnimation.setDuration(7000);//执行时间
        tv_xuanfu.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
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
		// Hides the floating image when the fragment pauses or stops, even if the fade has not
		// finished.
		if (tv_xuanfu != null) {
			tv_xuanfu.setVisibility(View.GONE);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		if (tv_xuanfu != null) {
			tv_xuanfu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCommentRe() {
		editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
		bool = true;
	}

	@Override
	public void onCommentRe2() {
		// Called back by the comment adapter to return to new-comment mode.
		editText.setHint("在此处添加评论...");
		bool = false;
	}
}

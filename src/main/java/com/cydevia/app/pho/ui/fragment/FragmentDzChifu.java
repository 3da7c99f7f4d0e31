/*
 * Shows a paged list of works with pull-down refresh and pull-up paging, plus a bottom-sheet panel
 * for reading and posting comments on one work. onCreateView inflates the layout once. initView
 * seeds the adapter from JSON cached in shared preferences and builds the comment sheet. askData
 * posts page requests, and handleMsg applies the replies, with tag holding the next page number.
 * Tapping a work's comment entry records it in bean1 and xbposition, opens the sheet and loads its
 * comments through getPLXQ. Sending runs initDataPL's content checks, then askComment for a new
 * comment or askCommentnew for a reply; bool and fuifupl pick the kind, and both paths reload the
 * comments on success.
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
import com.cydevia.app.pho.ui.adapter.readPoem.XingPinLunBean;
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
 * Implements CommentAdp.onCommentRefresh so a comment adapter can switch the input box between
 * reply mode and new-comment mode through onCommentRe and onCommentRe2.
 */
public class FragmentDzChifu extends BaseFragment implements CommentAdp.onCommentRefresh {
	private View view;
	private PullToRefreshListView listView;
	private WorksAdp adapter;
	/**
	 * Set in initView: the logged-in user's id, or a fixed id when nobody is logged in. It is sent
	 * with page and comment requests and compared against comment authors in askComment.
	 */
	private int userId;
	private String accessToken;
	private List<NewWorksBean> list = new ArrayList<>();
	private List<NewWorksBean> list2 = new ArrayList<>();
	/**
	 * Page number for the next list request. A value of 1 makes the next successful reply replace
	 * the list; each successful reply then increments it.
	 */
	private int tag = 1;
	private String data = null;
	// 首次 onResume 时不重复请求
	private boolean isOrNot = true;
	private ArrayList<XingPinLunBean> mCompanies = new ArrayList<>();
	private View kong;
	private TextView kongTv;
	/**
	 * Praise and collect flags passed to the adapter beside the works list, replaced on every
	 * successful page reply.
	 */
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;
	private boolean login;
	private ImageView img_xuanfu;
	private BottomSheetDialog bottomSheetDialog;
	private TextView pl_shuliang;
	/**
	 * Adapter position of the work whose comment sheet is open; passed on to askComment and
	 * askNewData.
	 */
	private int xbposition;
	private Resources resources;
	private ProgressDialog dialog;
	private InputMethodManager input;
	private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
	private XingPinLunAdapter adp;
	private ProgressDialog dialog2;
	private BottomSheetBehavior mDialogBehavior;
	/**
	 * Comment mode: false posts a new top-level comment through askComment, true posts a reply
	 * through askCommentnew.
	 */
	private boolean bool;
	private ExpandableListView mLv;
	private EditText editText;
	private CountDownTimer mCountDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached in a field, so a recreated fragment view reuses it instead
		// of inflating and loading again.
		if (view == null) {
			view = inflater.inflate(R.layout.category, null);
			initView(view);
			initListener();
			listView.setRefreshing();
		} else {
			// The cached view may still be attached to the previous container, and Android refuses
			// to add a view that already has a parent.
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
		// The first resume follows onCreateView, which already starts a refresh. Every later
		// resume reloads page 1, so returning to this screen shows fresh data.
		if (isOrNot) {
			isOrNot = false;
		} else {
			tag = 1;
			askData(tag);
		}

	}

	/**
	 * 处理事件
	 */
	private void initListener() {
		// Pull-down resets paging to page 1, while pull-up requests the current value of tag. With
		// no network, onRefreshComplete still runs so the loading indicator does not stay on
		// screen.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
					askData(tag);
				} else {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * 网络请求
	 * 
	 * @param currentPage
	 */
	private void askData(int currentPage) {
		// Request code 107 is the case handleMsg uses to apply the list reply. The type and
		// category values are fixed, so this screen always lists the same category.
		Map<String, String> params = new HashMap<>();
		params.put("captiontypeId", "7");
		params.put("accessToken", accessToken);
		params.put("pageNum", currentPage + "");
		params.put("Id", userId + "");
		params.put("type", "3");
		getData("POST", 107, Constant.URL_NEW_CATEGORY2, params);
	}

	private void initView(View view) {
		// initAnimation looks up its image through the view field rather than this parameter, so
		// onCreateView must assign the field before calling initView.
		initAnimation();
		listView = (PullToRefreshListView) view.findViewById(R.id.listViewCategory);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, true).setPullLabel("");// 刚下拉时，显示的提示
		listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");// 刷新时显示的提示
		listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");// 释放是显示的提示
		kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view, null);
		kongTv = (TextView) kong.findViewById(R.id.kong_tv);
		kongTv.setBackgroundResource(R.drawable.bg_nodata);
		// Cached list JSON fills the adapter before the first network reply, so a page can show
		// even while offline.
		data = SharedPrefrenceTools.getMjData(getActivity());
		login = SharedPrefrenceTools.getBolLogin(getActivity());
		if (login) {

			userId = JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId();
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		} else {
			accessToken = "101010101010";
			userId = 27129;
		}
		// With no cached data, empty lists are used so the adapter never receives null.
		if (!TextUtils.isEmpty(data)) {
			list = JsonTools.getNewCategory(getActivity(), data);
			listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
			listIsCollect = JsonTools.getBooleanValue("listw", data);
		} else {
			list = new ArrayList<>();
			listIsPraise = new ArrayList<>();
			listIsCollect = new ArrayList<>();
		}
		adapter = new WorksAdp(list, getActivity(), listView, 2, listIsPraise, listIsCollect);
		listView.setAdapter(adapter);

		resources = getResources();
		// The comment sheet is built once here. Item clicks only reset it and show it again.
		showSheetDialog(xbposition);
		adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
			@Override
			public void onClick(int position, NewWorksBean bean, int commentCount) {
				// These fields record which work the sheet belongs to, so later sends and reloads
				// target that work.
				xbposition = position;
				FragmentDzChifu.this.commentCount = commentCount;
				bean1 = bean;
				if (bottomSheetDialog != null) {
					// Each time the sheet opens it starts in new-comment mode, and a loading
					// dialog stays up until getPLXQ finishes or fails.
					bool=false;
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

	/**
	 * 评论
	 * 
	 * @param position
	 * @param bean
	 */
	public void askNewData(final int position, NewWorksBean bean) {
		HashMap<String, String> params = new HashMap<>();
		params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
		params.put("Captionid", bean.getId() + "");
		getPLXQ(params, Constant.PINGLUN_XQ, bean.getId() + "");
	}

	/**
	 * Shared client for comment-list loads, with 80-second connect and read timeouts.
	 */
	private final OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(80000, TimeUnit.MILLISECONDS)
			.readTimeout(80000, TimeUnit.MILLISECONDS).build();
	/**
	 * Name and user id of the reply being answered, set by child clicks and sent by askCommentnew
	 * only when fuifupl is 1.
	 */
	private String pinglun_name;
	private int pinglun_id;

	private void getPLXQ(HashMap<String, String> bodyDatas, String isSearch, String id) {
		// The form body is built from the token and the id argument, posted to the comment-detail
		// URL.
		FormBody body = new FormBody.Builder().add("accessToken", SharedPrefrenceTools.getToken(getContext()))
				.add("Captionid", id + "").build();

		Request request = new Request.Builder().url(Constant.PINGLUN_XQ).post(body).build();
		client.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// OkHttp calls back on a background thread, so UI work is posted through handler.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog2 != null)
							dialog2.dismiss();
						ToastTools.showToast(getContext(), "加载失败,请稍后重试");
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read once; Gson returns null for an empty body, and a parse error is
				// also turned into null.
				String string = response.body().string();
				XxPingLunListBean parsed;
				try {
					parsed = new Gson().fromJson(string, XxPingLunListBean.class);
				} catch (JsonParseException e) {
					parsed = null;
				}
				final XxPingLunListBean upLoadBean = parsed;
				// An empty or unparseable body is handled as a failed request.
				if (upLoadBean == null) {
					onFailure(call, new IOException("no comment list"));
					return;
				}
				if (dialog2 != null)
					dialog2.dismiss();
				new Thread() {
					public void run() {
						// The list mutation and adapter notifications run on the thread behind
						// handler, where the adapter is also used.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Old comments are cleared first, so reopening the sheet for
								// another work never mixes two comment lists.
								if (listCommentBean.size() > 0) {
									listCommentBean.clear();
									adp.notifyDataSetChanged();
								}
								List<XxPingLunListBean.DataBean.ProductionCommentBean> productionComment = upLoadBean.getData()
										.getProductionComment();
								// For example, 3 returned comments set the text to "共3条评论", fill
								// the adapter, and expand groups 0 to 2 so every reply is visible.
								if (productionComment != null && productionComment.size() > 0) {
									pl_shuliang.setText("共" + productionComment.size() + "条评论");
									listCommentBean.addAll(productionComment);
									adp.notifyDataSetChanged();
									for (int i = 0; i < listCommentBean.size(); i++) {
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
	 * Reply target level: 0 answers a top-level comment, 1 answers a reply under it.
	 */
	private int fuifupl;
	private void showSheetDialog(int position) {
		View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
		final Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
		editText = (EditText) view.findViewById(R.id.editText);
		// After a send starts, the button stays unclickable until this 5-second timer finishes,
		// which limits repeated sends.
		mCountDownTimer = new CountDownTimer(5000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				imgButSelect.setClickable(false);
			}

			@Override
			public void onFinish() {
				imgButSelect.setClickable(true);
			}
		};
		RoundImageView view1 = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
		String headImg = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
		String thirdHead = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
		// A stored head path is appended to URL_BASE. An empty path or "/" falls back to the
		// third-party head image URL.
		if (!TextUtils.isEmpty(headImg) && !headImg.equals("/")) {
			LoadImage.LoadPic(Constant.URL_BASE + headImg, view1, false);
		} else {
			LoadImage.LoadPic(thirdHead, view1, false);
		}
		pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
		input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
		imgButSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initDataPL();
			}
		});

		ImageView delete = (ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			 // Closing resets the sheet to collapsed and empties the comment list and count, so
			 // the next open starts clean.
			 bottomSheetDialog.dismiss();
			 mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
				listCommentBean.clear();
				adp.notifyDataSetChanged();
				pl_shuliang.setText("共0条评论");
			}
		});

		// The same list instance is shared by the adapter and getPLXQ. It must be cleared and
		// refilled in place, never replaced, or the adapter would keep the old list.
		listCommentBean = new ArrayList<>();
		adp = new XingPinLunAdapter(getContext(), listCommentBean);
		mLv.setAdapter(adp);
		// Tapping a top-level comment saves its author and id to preferences, which askCommentnew
		// reads back. It then switches to reply mode at level 0.
		mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

				SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(i).getUsername(),listCommentBean.get(i).getId());
				editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
				bool=true;
				fuifupl=0;

				// Returning true consumes the click, so the group keeps its expanded state instead
				// of collapsing.
				return true;
			}
		});
		mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
				// The saved id is the parent comment's id, while the reply's own author name and
				// user id go into pinglun_name and pinglun_id.
				SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(i).getHuifu().get(i1).getUsername(),listCommentBean.get(i).getId());
				pinglun_name=listCommentBean.get(i).getHuifu().get(i1).getUsername();
				pinglun_id=listCommentBean.get(i).getHuifu().get(i1).getUserid();
				editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
				bool=true;
				fuifupl=1;
				return false;
			}
		});
		bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
		bottomSheetDialog.setContentView(view);
		mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
		// A peek height equal to the screen height makes the sheet open at full height.
		mDialogBehavior.setPeekHeight(getWindowHeight());
		mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				// newState 代表拖动状态，即 Expanded/Collapsed/Dragging 等
				if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					 bottomSheetDialog.dismiss();
					 // Like the close button, this resets the sheet so a later show() is not left
					 // hidden, and clears the comments.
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

	private int getWindowHeight() {
		Resources res = getContext().getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 评论
	 */
	private void initDataPL() {
		String content = editText.getText().toString();
		String loginData = SharedPrefrenceTools.getLoginData(getContext());
		// Users with star level 0 must have a phone number, from login data or the "phone"
		// preference, before they can comment. Other levels skip that check and the exact-word
		// list below.
		if (JsonTools.user(getContext(), loginData).getStarlevel() == 0) {
			String registerPhoneNumber = JsonTools.user(getContext(), loginData).getRegisterPhoneNumber();
			String num = SharedPrefrenceTools.getStringSP(getContext(), "phone");

			if (TextUtils.isEmpty(registerPhoneNumber) && TextUtils.isEmpty(num)) {
				ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));

			} else {
				if (editText.getText().toString().trim().length() <= 0) {
					ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
					return;
				}
				// Checks run in order and the first match stops the send. For example, "12345"
				// fails the all-digits rule, "abc123" fails the letter-led id pattern, "love"
				// fails the "v" check, and "好诗2首" fails the digit check.
				if (content.matches("[0-9]+")) {
					ToastTools.showToast(getContext(), "不能输入数字");
					return;
				}
				if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
					ToastTools.showToast(getContext(), "不能输入微信号");
					return;
				}
				if (content.matches("[1-9][0-9]{4,14}")) {
					ToastTools.showToast(getContext(), "不能输入QQ号码");
					return;
				}
				if (content.matches("/\\d{11}/g")) {
					ToastTools.showToast(getContext(), "不能输入手机号码");
					return;
				} else if (content.equals("qq") || content.equals("微信") || content.equals("Q") || content.equals("QQ")
						|| content.equals("V") || content.equals("q") || content.equals("v") || content.equals("邮箱")
						|| content.equals("球球") || content.equals("Vv") || content.equals("vV") || content.equals("qQ") ||
						content.equals("VX")
						|| content.equals("Vx") || content.equals("vX") || content.equals("vx")) {
					ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
					return;
				} else if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin")
						|| content.contains("加v") || content.contains("Q") || content.contains("q")) {
					ToastTools.showToast(getContext(), "不能包括敏感词汇");
					return;
				} else if (content.contains("1")
						|| content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5")
						|| content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9")
						|| content.contains("0")) {
					ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
					return;
				} else if (!HttpTools.isHasNet(getContext())) {
					ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
					return;
				} else {
					// Only text that passed every check gets here. bool then picks a new comment
					// or a reply for the work at xbposition.
					mCountDownTimer.start();
					dialog = new ProgressDialog(getContext());
					dialog.setMessage(resources.getString(R.string.fasonging));
					dialog.show();
					if (bool==false) {
						askComment(xbposition);
					} else {
					askCommentnew(xbposition);
					}
				}
			}
		} else {
			// Same content checks for other star levels, without the phone requirement or the
			// exact-word list.
			if (editText.getText().toString().trim().length() <= 0) {
				ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
				return;
			}  if (content.matches("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$")) {
				ToastTools.showToast(getContext(), "不能输入微信号");
				return;
			}if (content.matches("[0-9]+")) {
				ToastTools.showToast(getContext(), "不能输入数字");
				return;
			}if (content.matches("[1-9][0-9]{4,14}")) {
				ToastTools.showToast(getContext(), "不能输入QQ号码");
				return;
			} if (content.matches("/\\d{11}/g")) {
				ToastTools.showToast(getContext(), "不能输入手机号码");
				return;
			}  if (content.contains("微信") || content.contains("v") || content.contains("V") || content.contains("weixin")
					|| content.contains("加v") || content.contains("Q") || content.contains("q")) {
				ToastTools.showToast(getContext(), "不能包括敏感词汇");
				return;
			} else if (content.contains("1") || content.contains("2") || content.contains("3") || content.contains("4") || content.contains("5")
					|| content.contains("6") || content.contains("7") || content.contains("8") || content.contains("9")
					|| content.contains("0")) {
				ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
				return;
			}else  if (!HttpTools.isHasNet(getContext())) {
				ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
				return;
			} else {
				mCountDownTimer.start();
				dialog = new ProgressDialog(getContext());
				dialog.setMessage(resources.getString(R.string.fasonging));
				dialog.show();
				if (bool==false) {
					askComment(xbposition);
				} else {
					askCommentnew(xbposition);
				}
			}
		}
	}

	/**
	 * 评论
	 */
	private void askCommentnew(final int position) {
		// Reply request. Its response comes back through getData code 240, which handleMsg
		// handles.
		UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
		Map<String, String> params = new HashMap<>();
		params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
		params.put("content", editText.getText().toString());
		params.put("Captionid", bean1.getId() + "");
		params.put("userid", userId + "");
		params.put("name", bean.getName());
		// The user's head value is sent under the key "password", as the endpoint expects.
		params.put("password", bean.getHead());
		// yuyan is 2 when the "language" preference is "fz", otherwise 1.
		if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
			params.put("yuyan", "2");
		} else {
			params.put("yuyan", "1");
		}
		// Parent comment id saved by the last group or child click.
		params.put("id", SharedPrefrenceTools.getCommentUserId(getContext()) + "");
		if (fuifupl==1) {
			params.put("useridtwo", pinglun_id + "");
			params.put("usernametwo", pinglun_name);
		}
		getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, params);

	}
	private int ownCommentCount = 0;
	private void askComment(final int position) {
		UserBean infor = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
		//获取自己的评论的条数
		ownCommentCount = 0;
		// Counts loaded comments whose pluu author matches userId. Entries without pluu are
		// skipped.
		for (int i = 0; i < listCommentBean.size(); i++) {
			if (listCommentBean.get(i).getPluu()!=null) {
				if (listCommentBean.get(i).getPluu().getUserId() == userId) {
					ownCommentCount++;
				}
			}
		}
		// With 10 own comments, the count is 10, which is more than 9, so the send is refused and
		// the progress dialog shown by initDataPL is closed.
		if (ownCommentCount > 9) {
			ToastTools.showToast(getContext(), "最多只能评论10条");
			if (dialog!=null){
				dialog.dismiss();
			}

			return;
		}
		Map<String, Object> params = new HashMap<>();
		params.put("id", userId + "");
		params.put("name", infor.getName());
		params.put("Captionid", bean1.getId() + "");
		params.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
		params.put("password", infor.getHead());
		params.put("content", editText.getText().toString());
		if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz")) {
			params.put("yuyan", "2");
		} else {
			params.put("yuyan", "1");
		}
		// New comments go through RetrofitHelper rather than getData, so their result is handled
		// in getDATAPL and not in handleMsg.
		getDATAPL(params, Constant.URL_SEND_CAPTION, position);

	}
	private void getDATAPL(final Map<String, Object> params, String url, final int position) {
		RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
			@Override
			public void OnSuccess(String jsonData) {
				if (dialog != null)
					dialog.dismiss();

				String status = GsonUtil.getJsonFromKey(jsonData, "status");
				// Only status "200" clears the input and reloads. Any other status just closes the
				// dialog, leaving the text for another try.
				if (status.equals("200")) {
					editText.setText("");
					if (input != null) {
						input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					}
					editText.setHint("在此处添加评论...");
					ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
					bool=false;
					// Reloading the comment list shows the new comment and refreshes the count
					// used by the 10-comment limit.
					askNewData(position, bean1);
				}
			}

			@Override
			public void OnFailure(String error) {
				if (dialog != null)
					dialog.dismiss();
				ToastTools.showToast(getContext(), "发送失败,请稍后重试");
			}
		});
	}

	private int commentCount;
	/**
	 * The work whose comments are open, set on item click and read by both send paths.
	 */
	private NewWorksBean bean1;

	@Override
	public void handleMsg(Message msg) {
		String json = msg.getData().getString("json");
		// Messages without JSON are ignored, so the refresh state and empty view stay as they
		// were.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		// The empty view is attached only after a reply arrives, so the no-data image does not
		// flash before the first load.
		listView.setEmptyView(kong);
		int status = JsonTools.intStatus(getActivity(), json);
		switch (msg.what) {
		case 107:
			// A failed status keeps the current list and paging. onRefreshComplete below runs
			// either way, which stops the loading indicator.
			if (status == 200) {
				list2 = JsonTools.getNewCategory(getActivity(), json);
				listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
				listIsCollect = JsonTools.getBooleanValue("listw", json);
				// For example, after a refresh tag is 1: page 1 replaces the data and tag becomes
				// 2, then the next pull-up requests page 2 and appends it.
				if (tag == 1) {
					if (list.size() > 0) {
						list.clear();
					}
					adapter.setData(list2, listIsPraise, listIsCollect);
					tag++;
				} else {
					if (!TextUtils.isEmpty(json)) {
						tag++;
						adapter.addData(list2, listIsPraise, listIsCollect);
					} else {
						ToastTools.showToast(getActivity(), "作品已经加载完了");
					}
				}
			}
			listView.onRefreshComplete();
			break;
		case 240:
			//editText的评论
			if (dialog != null)
				dialog.dismiss();

			// Reply result (code 240): on success, clear the input, hide the keyboard, go back to
			// new-comment mode and reload the comments.
			if (status == 200) {
				editText.setText("");
				editText.setHint("在此处添加评论...");
				if (input != null) {
					input.hideSoftInputFromWindow(editText.getWindowToken(), 0);//从控件所在的窗口中隐藏
				}
				ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
				bool=false;
				askNewData(xbposition, bean1);
			}

			break;
		}
	}
	private ImageView tv_xuanfu;

	public void initAnimation() {
		tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);//  从完全显示渐变到半透明
		// The floating hint fades from full to half opacity over 7 seconds, then is removed from
		// layout.
		alphaAnimation.setDuration(7000);
		tv_xuanfu.startAnimation(alphaAnimation);//  开始执行动画
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				tv_xuanfu.setVisibility(View.GONE);//  动画执行完毕后，可见性为GONE，所占空间也不存在
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Hiding the hint when the screen is left keeps it from coming back when the fragment
		// returns.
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
		// Switches to reply mode using the name saved in preferences. fuifupl keeps its last
		// value.
		editText.setHint("回复："+SharedPrefrenceTools.getCommentName(getContext()));
		bool=true;
	}

	@Override
	public void onCommentRe2() {
		// Returns the input to new-comment mode, so the next send goes through askComment.
		editText.setHint("在此处添加评论...");
		bool=false;
	}
}

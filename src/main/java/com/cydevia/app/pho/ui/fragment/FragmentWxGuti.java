/*
 * Shows a paged, pull-to-refresh list of works and a bottom-sheet comment panel for whichever work
 * the user taps. Page requests go out through getData with code 107, and their replies arrive in
 * handleMsg, which replaces the list on page 1 and appends on later pages while advancing tag.
 * Tapping an item's comment control opens the sheet and loads that work's comments over OkHttp,
 * posting the UI updates to handler. Sending a comment runs the text filters in initDataPL. It
 * then either posts a top-level comment through RetrofitHelper or a reply through getData with
 * code 240, and both paths reload the comments on status 200. The fields bool, fuifupl,
 * pinglun_id, pinglun_name, xbposition and bean1 carry the selected work and the reply target
 * between these callbacks.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 新的悟心固体
 */
public class FragmentWxGuti extends BaseFragment implements CommentAdp.onCommentRefresh {

	private PullToRefreshListView listView;
	private View view;
	/**
	 * Seeded from cached home data in initView; list2 holds the latest page parsed in handleMsg.
	 */
	private List<NewWorksBean> list = new ArrayList<NewWorksBean>();
	private List<NewWorksBean> list2 = new ArrayList<NewWorksBean>();
	private WorksAdp adapter;
	/**
	 * Next page number to request: starts at 1, is reset to 1 on pull-down and on later resumes,
	 * and is incremented after each successful 107 reply.
	 */
	private int tag = 1;
	/**
	 * Cached JSON from SharedPrefrenceTools, used to fill the list before the first network reply
	 * arrives.
	 */
	private String data = null;
	private boolean login;
	private View kong;
	private TextView kongTv;
	private int userId;
	private String accessToken;
	/**
	 * Skips the reload on the first onResume, since onCreateView already starts a refresh.
	 */
	private boolean isOrNot = true;
	private ImageView tv_xuanfu;
	private NewWorksBean bean1;
	private Resources resources;
	//我的评论数目
	private int myCommentCount = 0;
	private CountDownTimer mCountDownTimer;
	private InputMethodManager input;
	private BottomSheetDialog bottomSheetDialog;
	private BottomSheetBehavior mDialogBehavior;
	private EditText editText;
	private TextView pl_shuliang;
	private ExpandableListView mLv;
	private List<XxPingLunListBean.DataBean.ProductionCommentBean> listCommentBean;
	private XingPinLunAdapter adp;
	/**
	 * False sends the next comment as a top-level comment through askComment; true sends it as a
	 * reply through askCommentnew.
	 */
	private boolean bool;
	/**
	 * Target of a reply to a reply, set on child click and sent only when fuifupl is 1.
	 */
	private String pinglun_name;
	private int pinglun_id;
	private int commentCount;
	/**
	 * Adapter position of the work whose comments are open in the sheet.
	 */
	private int xbposition;
	/**
	 * dialog2 is shared by comment loading and sending; each reply or failure path dismisses
	 * whichever instance is current.
	 */
	private ProgressDialog dialog1,dialog2;
	private List<BooleanBean> listIsPraise;
	private List<BooleanBean> listIsCollect;

	/**
	 * Used by getPLXQ to fetch comment lists, with 80-second connect and read timeouts.
	 */
	private final OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(80000, TimeUnit.MILLISECONDS).readTimeout(80000,    TimeUnit.MILLISECONDS).build();
	/**
	 * 0 when replying to a top-level comment (group click), 1 when replying to a reply (child
	 * click); it decides whether useridtwo and usernametwo are sent.
	 */
	private int fuifupl =0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation; on reuse it is detached from its old
		// parent, because a View can have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.category, null);
			initView(view);
			initListener();
			// initListener runs before this line, so the refresh listener is in place when the
			// refresh starts.
			listView.setRefreshing();
		} else {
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
		// The first resume after creation is skipped; later resumes reload page 1.
		if (isOrNot) {
			isOrNot = false;
		} else {
			tag = 1;
			// 网络访问
			askData(tag);
		}
	}

	private void initListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Without a network connection the spinner is stopped with onRefreshComplete so
				// the list does not stay stuck refreshing.
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
					return;
				}
				// Pull-down resets to page 1, so handleMsg replaces the data instead of appending
				// to it.
				tag = 1;
				askData(tag);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!HttpTools.isHasNet(getActivity())) {
					ToastTools.showToast(getActivity(), "无网络连接,请检查网络!");
					listView.onRefreshComplete();
					return;
				}
				// tag already points to the next page, because handleMsg increments it after each
				// successful reply.
				askData(tag);
			}
		});
	}

	/**
	 * The parameter shadows the field. For example, after page 1 has loaded, tag is 2 and a
	 * pull-up sends pageNum "2"; the reply comes back to handleMsg under code 107.
	 */
	private void askData(int tag) {
		Map<String, String> map = new HashMap<>();
		map.put("captiontypeId","6");
		map.put("accessToken",accessToken);
		map.put("pageNum",""+tag);
		map.put("Id",""+userId);
		map.put("type","2");
		getData("POST", 107,
				Constant.URL_NEW_CATEGORY2, map);
	}

	private void initView(View view) {
		initAnimation();
		listView = (PullToRefreshListView) view
				.findViewById(R.id.listViewCategory);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 去除下拉的额外注释
		listView.getLoadingLayoutProxy(true, true).setPullLabel("");
		listView.getLoadingLayoutProxy(true, true).setRefreshingLabel("");
		listView.getLoadingLayoutProxy(true, true).setReleaseLabel("");

		kong = LayoutInflater.from(getActivity()).inflate(R.layout.kong_view,
				null);
		kongTv = (TextView) kong.findViewById(R.id.kong_tv);
		kongTv.setBackgroundResource(R.drawable.bg_nodata);
		data = SharedPrefrenceTools.getMjData(getActivity());
		login = SharedPrefrenceTools.getBolLogin(getActivity());


		// Logged-in users send their own id and stored token.
		if (login) {
			UserBean bean = JsonTools.otherUserInfor(getActivity(),
					SharedPrefrenceTools.getLoginData(getActivity()));
			userId = bean.getUserId();
			accessToken = SharedPrefrenceTools.getToken(getActivity());
		} else {
			// Guests get a fixed token and user id so works can still be fetched.
			accessToken = "101010101010";
			//本地提供一个userId来获取作品数据（游客状态使用）
			userId = 27129;
		}

		// Cached data lets the list show at once; without it, empty lists are used so the adapter
		// never receives null.
		if (!TextUtils.isEmpty(data)) {
			//解析首页数据
			list = JsonTools.getNewCategory(getActivity(), data);
			//解析点赞数组
			listIsPraise = JsonTools.getBooleanValue("listpraisr", data);
			//解析收藏数组
			listIsCollect = JsonTools.getBooleanValue("listw", data);
		}else{
			list = new ArrayList<>();
			listIsPraise = new ArrayList<>();
			listIsCollect = new ArrayList<>();
		}
		//悟心固体的适配器
		adapter = new WorksAdp(list, getActivity(), listView, 2, listIsPraise, listIsCollect);
		listView.setAdapter(adapter);
		resources = this.getResources();
		// The sheet is built once, up front, and later item clicks reuse it; xbposition is still 0
		// at this point.
		showSheetDialog(xbposition);
		// Records the tapped work and its position, resets to top-level comment mode, shows the
		// sheet and a loading dialog, then fetches that work's comments.
		adapter.setOnItemClickListener(new WorksAdp.OnItemClickListener2() {
			@Override
			public void onClick(int position, NewWorksBean bean, int commentCount) {
				xbposition = position;
				FragmentWxGuti.this.commentCount = commentCount;
				bean1 = bean;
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


	/**
	 * 网络响应的接收
	 */
	@Override
	public void handleMsg(Message msg) {
		Bundle b = msg.getData();
		int tg = msg.what;
		String json = b.getString("json");
		// An empty reply is dropped before any case runs.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		// The empty placeholder is attached only once a reply has arrived, so it does not flash
		// while the first load is in progress.
		listView.setEmptyView(kong);

		int code = JsonTools.intStatus(getActivity(), json);
		switch (tg) {
			//作品数据返回数据
		case 107:
			if (code == 200) {
				//解析首页数据
				list2 = JsonTools.getNewCategory(getActivity(), json);
				//解析点赞数组
				listIsPraise = JsonTools.getBooleanValue("listpraisr", json);
				//解析收藏数组
				listIsCollect = JsonTools.getBooleanValue("listw", json);
				// Page 1 replaces the adapter data and moves tag to 2; later pages append and move
				// tag forward by one.
				if (tag == 1) {
					if (list.size() > 0) {
						list.clear();
					}
					//悟心固体
					adapter.setData(list2, listIsPraise, listIsCollect);
					tag += 1;
				} else {
					if (!TextUtils.isEmpty(json)) {
						tag += 1;
						//悟心固体
						adapter.addData(list2, listIsPraise, listIsCollect);
					} else {
						ToastTools.showToast(getActivity(), "作品已经加载完了");
					}
				}

			}
			// Runs whatever the status code, so the spinner also stops on an error reply.
			listView.onRefreshComplete();
			break;
			// Result of a reply sent by askCommentnew. On 200 the input is cleared, the keyboard
			// is hidden, the mode returns to top-level, and the comments are reloaded.
			case 240 :

				if (dialog2 != null) {
					dialog2.dismiss();
				}
				if (code == 200) {
					editText.setText("");
					editText.setHint("在此处添加评论...");
					if (input != null) {
						input.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					}
					ToastTools.showToast(getContext(), resources.getString(R.string.fasongsuccess));
					bool = false;
					askNewData(xbposition, bean1);
				}
				break;
			
		default:
			break;
		}
	}

	/**
	 * Loads the comment list of the given work; the reply is applied in getPLXQ.
	 */
	public void askNewData(int position, NewWorksBean bean){
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("accessToken",SharedPrefrenceTools.getToken(getContext()));
		hashMap.put("Captionid",""+bean.getId());
		getPLXQ(hashMap, Constant.PINGLUN_XQ,""+bean.getId());

	}
	private void getPLXQ(HashMap<String, String> hashMap, String s, String s1) {
		// The form body holds the stored token and the work id s1 and is posted to PINGLUN_XQ.
		FormBody body = new FormBody.Builder()
				.add("accessToken",SharedPrefrenceTools.getToken(getContext()))
				.add("Captionid",s1)
				.build();
		Request request = new Request.Builder().url(Constant.PINGLUN_XQ).post(body).build();
		Call call = client.newCall(request);
		// enqueue returns at once and its callbacks run on an OkHttp background thread, so every
		// view change goes through handler.post.
		call.enqueue(new okhttp3.Callback() {
						@Override
						public void onResponse(Call call, Response response) throws IOException {

							// The body can be read only once, so it is kept in str for parsing.
							String str = response.body().string();
							Gson gson = new Gson();
							final XxPingLunListBean upLoadBean;
							try {
								upLoadBean = gson.fromJson(str, XxPingLunListBean.class);
							} catch (JsonParseException e) {
								// A malformed reply is routed to onFailure, which dismisses the
								// dialog and shows a failure toast.
								onFailure(call, new IOException(e));
								return;
							}
							if (upLoadBean==null){
								return;
							}

							if (dialog2 != null) {
								dialog2.dismiss();
							}

							new Thread(){
								@Override
								public void run() {
									handler.post(new Runnable() {
										@Override
										public void run() {
											// The list is cleared and refilled in place because
											// adp was built around this same listCommentBean
											// instance. For example, 3 comments show "共3条评论" and
											// expand groups 0 to 2 so their replies are visible.
											if (listCommentBean.size() > 0) {
												listCommentBean.clear();
											}
											List<XxPingLunListBean.DataBean.ProductionCommentBean> mlBeans = upLoadBean.getData().getProductionComment();
											if (mlBeans!=null && mlBeans.size() > 0) {
												//添加评论
												pl_shuliang.setText("共" + mlBeans.size() + "条评论");
												listCommentBean.addAll(mlBeans);
												adp.notifyDataSetChanged();
												for (int i = 0; i < listCommentBean.size(); i++)
													mLv.expandGroup(i);
											} else {
												pl_shuliang.setText("共0条评论");
												adp.notifyDataSetChanged();
											}


										}
									});



								}
							}.start();

						}
						@Override
						public void onFailure(Call call, IOException e) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (dialog2 != null) {
										dialog2.dismiss();
									}
									ToastTools.showToast(getContext(), "加载失败");
								}
							});

						}
					});
	}

	/**
	 * Builds the comment sheet once: the send button with its throttle, the user avatar, the
	 * comment list and its adapter, the reply-target listeners, and the sheet's size and hide
	 * handling.
	 */
	private void showSheetDialog(int xbposition) {
		View view = View.inflate(getContext(), R.layout.dialog_bottomsheet, null);
		Button imgButSelect = (Button) view.findViewById(R.id.imgButSelect);
		editText = (EditText) view.findViewById(R.id.editText);
		// Started on each send: the button is unclickable during the 5-second countdown and
		// clickable again when it finishes, allowing roughly one send per 5 seconds.
		mCountDownTimer = new CountDownTimer(5 * 1000, 1 * 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				imgButSelect.setClickable(false);
			}

			@Override
			public void onFinish() {
				imgButSelect.setClickable(true);
			}
		};
		RoundImageView roundImageView = (RoundImageView) view.findViewById(R.id.fabu_ping_img);
		String img = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getHead();
		String touxiangUrl = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext())).getThirdHead();
		// A server-relative head path is preferred unless it is empty or "/"; otherwise the
		// third-party head URL is loaded.
		if (!TextUtils.isEmpty(img) && !img.equals("/")) {
			LoadImage.LoadPic(Constant.URL_BASE+ img, roundImageView, false);
		} else {
			LoadImage.LoadPic(touxiangUrl, roundImageView, false);
		}
		pl_shuliang = (TextView) view.findViewById(R.id.pl_shuliang);
		input = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		mLv = (ExpandableListView) view.findViewById(R.id.commentListView);
		imgButSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDataPL();
			}
		});
		// Closing dismisses the sheet, collapses it so the next show starts collapsed, and clears
		// the shown comments.
		ImageView imageView  =(ImageView) view.findViewById(R.id.dialog_bottomsheet_iv_close);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
		// Selects a top-level comment as the reply target. Its username and id are saved to
		// preferences, and askCommentnew later reads the id back as "id". Returning true consumes
		// the click so the group does not collapse.
		mLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getUsername(), listCommentBean.get(groupPosition).getId());
				editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
				bool = true;
				fuifupl = 0;
				return true;
			}
		});
		// Selects a reply as the target. The parent comment's id is saved as the thread id, and
		// the reply author's name and user id go to pinglun_name and pinglun_id. Returning false
		// lets the default child handling continue.
		mLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				SharedPrefrenceTools.saveComment(getContext(), listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername(), listCommentBean.get(groupPosition).getId());
				pinglun_name = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUsername();
				pinglun_id = listCommentBean.get(groupPosition).getHuifu().get(childPosition).getUserid();
				editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
				bool = true;
				fuifupl = 1;
				return false;
			}
		});
		bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.dialog);
		bottomSheetDialog.setContentView(view);
		// The behavior is taken from the container that setContentView places the view in, so this
		// must come after setContentView. A peek height equal to the screen height opens the sheet
		// at full height.
		mDialogBehavior = BottomSheetBehavior.from((View)view.getParent());
		mDialogBehavior.setPeekHeight(getWindowHeight());
		mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {  		//设置BottomSheetDialog状态改变的回调
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				// Swiping the sheet away is handled the same way as the close button.
				if(newState==BottomSheetBehavior.STATE_HIDDEN){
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
	 * Screen height in pixels from the current display metrics.
	 */
	private int getWindowHeight() {
		Resources res = getContext().getResources();
		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	/**
	 * Checks the typed comment and sends it. A star level of 0 first requires a registered phone
	 * or one saved under "phone". After that, each check rejects the text with a toast: blank
	 * input, a letter followed by 5 to 19 id characters, all digits, the QQ pattern, the phone
	 * pattern, an exact banned word (star level 0 only), banned substrings, any digit, and no
	 * network. Passing text starts the throttle, shows dialog2, and is sent as a comment or a
	 * reply according to bool.
	 */
	private void initDataPL(){
		String comment = editText.getText().toString();
		String data = SharedPrefrenceTools.getLoginData(getContext());
		int starLevel = JsonTools.user(getContext(), data).getStarlevel();
		if (starLevel == 0) {
			String phone = JsonTools.user(getContext(), data).getRegisterPhoneNumber();
			String phone1 = SharedPrefrenceTools.getStringSP(getContext(), "phone");
			if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(phone1)) {
				ShowDialogTools.showBindPhone(getContext(), resources.getString(R.string.app_bindphone_writecomment));
				return;
			} else {
				if (editText.getText().toString().trim().length() <= 0) {
					ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
					return;
				}
				// For example, "abc123" is a letter plus 5 allowed characters and is rejected,
				// while "ab12" has only 3 after the first letter and passes this check.
				Pattern p = Pattern.compile("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$");
				Matcher m = p.matcher(comment);
				if (m.matches()) {
					ToastTools.showToast(getContext(), "不能输入微信号");
					return;
				}

				// Rejects text made only of digits, such as "12345".
				Pattern pattern1 = Pattern.compile("[0-9]+");
				Matcher matcher1 = pattern1.matcher(comment);
				if (matcher1.matches()) {
					ToastTools.showToast(getContext(), "不能输入数字");
					return;
				}


				Pattern pattern = Pattern.compile("[1-9][0-9]{4,14}");
				Matcher matcher = pattern.matcher(comment);
				if (matcher.matches()) {
					ToastTools.showToast(getContext(), "不能输入QQ号码");
					return;

				}
				Pattern pattern2 = Pattern.compile("/\\d{11}/g");
				Matcher matcher2 = pattern2.matcher(comment);
				if (matcher2.matches()) {
					ToastTools.showToast(getContext(), "不能输入手机号码");
					return;
				}


					if (comment.equals("qq") || comment.equals("微信") || comment.equals("Q") || comment.equals("QQ") || comment.equals("V") || comment.equals("q") || comment.equals("v") || comment.equals("邮箱") || comment.equals("球球") || comment.equals("Vv") || comment.equals("vV") || comment.equals("qQ")|| comment.equals("VX")|| comment.equals("Vx")|| comment.equals("vX")|| comment.equals("vx") ) {
						ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
						return;
					}

				// Substring checks are case-sensitive, so each case is listed; "very good" is
				// rejected because it contains "v".
				if (comment.contains("微信") || comment.contains("v") || comment.contains("V") || comment.contains("weixin")  || comment.contains("加v") ||  comment.contains("Q") ||  comment.contains("q") ) {
					ToastTools.showToast(getContext(), "不能包括敏感词汇");
					return;
				}

					// Any digit anywhere rejects the text, for example "top 3".
					if (comment.contains("1") || comment.contains("2") || comment.contains("3") || comment.contains("4") || comment.contains("5") || comment.contains("6") || comment.contains("7") || comment.contains("8") || comment.contains("9") || comment.contains("0")) {
						ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
						return;
					}

			if (!HttpTools.isHasNet(getContext())) {
				ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
				return;
			}

			mCountDownTimer.start();
			dialog2 = new ProgressDialog(getContext());
			dialog2.setMessage(resources.getString(R.string.fasonging));
			dialog2.show();
			if (!bool)
				askComment(xbposition);
			else
				askCommentnew(xbposition);
			}
		} else {

			// Users with a nonzero star level skip the phone-binding check and the exact-word list
			// but go through the other checks in the same order.
			if (editText.getText().toString().trim().length() <= 0) {
				ToastTools.showToast(getContext(), resources.getString(R.string.plinputpingcontent));
				return;
			}
			
			Pattern p = Pattern.compile("^[a-zA-Z]{1}[-_a-zA-Z0-9]{5,19}$");
			Matcher m = p.matcher(comment);
			if (m.matches()) {
				ToastTools.showToast(getContext(), "不能输入微信号");
				return;
			}
			Pattern pattern1 = Pattern.compile("[0-9]+");
			Matcher matcher1 = pattern1.matcher(comment);
			if (matcher1.matches()) {
				ToastTools.showToast(getContext(), "不能输入数字");
				return;
			}


			Pattern pattern = Pattern.compile("[1-9][0-9]{4,14}");
			Matcher matcher = pattern.matcher(comment);
			if (matcher.matches()) {
				ToastTools.showToast(getContext(), "不能输入QQ号码");
				return;
			}
			Pattern pattern2 = Pattern.compile("/\\d{11}/g");
			Matcher matcher2 = pattern2.matcher(comment);
			if (matcher2.matches()) {
				ToastTools.showToast(getContext(), "不能输入手机号码");
				return;
			}

			if (comment.contains("微信") || comment.contains("v") || comment.contains("V") || comment.contains("weixin")  || comment.contains("加v") || comment.contains("Q") ||  comment.contains("q")) {
				ToastTools.showToast(getContext(), "不能包括敏感词汇");
				return;
			}

			if (comment.contains("1") || comment.contains("2") || comment.contains("3") || comment.contains("4") || comment.contains("5") || comment.contains("6") || comment.contains("7") || comment.contains("8") || comment.contains("9") || comment.contains("0")) {
				ToastTools.showToast(getContext(), "不能输入微信QQ邮箱");
				return;
			}
			if (!HttpTools.isHasNet(getContext())) {
				ToastTools.showToast(getContext(), resources.getString(R.string.app_request_nonet));
				return;
			}

			mCountDownTimer.start();
			dialog2 = new ProgressDialog(getContext());
			dialog2.setMessage(resources.getString(R.string.fasonging));
			dialog2.show();
			if (!bool)
				askComment(xbposition);
			else
				askCommentnew(xbposition);
		}
	}


	/**
	 * 针对评论的评论
	 */
	private void askCommentnew(int xbposition) {
		// Sends a reply: "id" is the thread comment id saved on group or child click, yuyan is "2"
		// when the language preference is "fz" and "1" otherwise, and the result returns through
		// handleMsg under code 240.
		UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
		Map<String, String> map = new HashMap<>();
		map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
		map.put("content", editText.getText().toString());
		map.put("Captionid", "" + bean1.getId());
		map.put("userid", "" + userId);
		map.put("name", bean.getName());
		map.put("password", bean.getHead());
		if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz"))
			map.put("yuyan", "2");
		else
			map.put("yuyan", "1");
		map.put("id", "" + SharedPrefrenceTools.getCommentUserId(getContext()));
		// Only a reply to a reply names its second target user.
		if (fuifupl==1){
			map.put("useridtwo",""+pinglun_id);
			map.put("usernametwo",pinglun_name);
		}
		getData("POST", 240, Constant.URL_SEND_CAPTION_COM2, map);
	}

	private void askComment(int xbposition) {
		// Counts the loaded comments whose pluu user id equals userId and refuses once the count
		// exceeds 9. For example, 9 existing comments allow a tenth, but 10 block the send and
		// dismiss the dialog.
		UserBean bean = JsonTools.otherUserInfor(getContext(), SharedPrefrenceTools.getLoginData(getContext()));
		myCommentCount = 0;
		for (int i = 0; i < listCommentBean.size(); i++) {
			if(listCommentBean.get(i).getPluu()!=null){
				if(listCommentBean.get(i).getPluu().getUserId()==userId){
					myCommentCount+=1;
				}
			}

		}
		if(myCommentCount>9){
			ToastTools.showToast(getContext(), "最多只能评论10条");
			if (dialog2 != null) {
				dialog2.dismiss();
			}
			return;
		}
		// Values are typed Object to match getDATAPL's RetrofitHelper call.
		Map<String, Object> map = new HashMap<>();
		map.put("id",""+userId);
		map.put("name",bean.getName());
		map.put("Captionid", bean1.getId()+"");
		map.put("accessToken", SharedPrefrenceTools.getToken(getContext()));
		map.put("password", bean.getHead());
		map.put("content", editText.getText().toString());
		if (SharedPrefrenceTools.getStringSP(getContext(), "language").equals("fz"))
			map.put("yuyan", "2");
		else
			map.put("yuyan", "1");
		getDATAPL(getContext(), map, Constant.URL_SEND_CAPTION, xbposition);
	}

	/**
	 * On a "200" status it clears the input, hides the keyboard, returns to top-level mode and
	 * reloads the comments; any other status only dismisses the dialog.
	 */
	private void getDATAPL(Context context, Map<String, Object> map, String url, final int position) {
		RetrofitHelper.getInstance().postReturnString(url, map, new ICallBack<String>() {
			@Override
			public void OnSuccess(String jsonData) {
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				String status = GsonUtil.getJsonFromKey(jsonData, "status");
				if (status.equals("200")) {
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
			public void OnFailure(String jsonData) {
				if (dialog2 != null) {
					dialog2.dismiss();
				}
				ToastTools.showToast(getContext(), "发送失败");

			}
		});
	}

	
	/**
	 * Reads the field view, so it must run after onCreateView has assigned it. Fades the floating
	 * image from full to half opacity over 7 seconds, then hides it when the fade ends.
	 */
	public void initAnimation(){
		tv_xuanfu = (ImageView) view.findViewById(R.id.tv_xuanfu_z);

		AlphaAnimation animation = new AlphaAnimation(
				1f, 0.5f);
		animation.setDuration(7000);
		tv_xuanfu.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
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
		// Hides the floating image when the page is left so it does not reappear on return.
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

	/**
	 * CommentAdp callback that switches to reply mode, with the saved comment name shown as the
	 * hint.
	 */
	@Override
	public void onCommentRe() {
		editText.setHint("回复：" + SharedPrefrenceTools.getCommentName(getContext()));
		bool = true;
	}

	@Override
	public void onCommentRe2() {
		editText.setHint("在此处添加评论...");
		bool = false;
	}
}

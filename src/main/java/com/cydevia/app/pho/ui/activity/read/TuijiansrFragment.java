/*
 * Shows a paged list of recommended poems in an XRecyclerView with pull-to-refresh and load-more.
 * Each request sends pageNum and an access token. A status 200 reply replaces the adapter data on
 * page 1 and is appended otherwise, and pageNum then advances. Tapping a poem opens
 * ShigeXQActivity with its id and the user's id.
 */
package com.cydevia.app.pho.ui.activity.read;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.fragment.BaseFragment;
import com.cydevia.app.pho.ui.projecttext.utils.ICallBack;
import com.cydevia.app.pho.ui.projecttext.utils.RetrofitHelper;
import com.cydevia.app.pho.ui.tools.GsonUtil;
import com.cydevia.app.pho.ui.tools.JsonTools;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *阅读界面推荐
 */
public class TuijiansrFragment extends BaseFragment  {

	private View view;
	private XRecyclerView mLv;
	private Resources res;
	private ReadTuijianAdapter myAda;
	private int pageNum = 1;
	/**
	 * Handed to ReadTuijianAdapter in initPager; from the first page on it is the adapter's list.
	 */
	private List<ReadTuijian.DataBean.PoemBean> levelShi = new ArrayList<>();
	/**
	 * The signed-in user's id as a string, passed to the detail screen.
	 */
	private String userId;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_tuijiansr,container,false);

		initView();

		res = getResources();

		return view;
	}



	private void initView() {


		mLv = (XRecyclerView)view.findViewById(R.id.level_poet_detail_lv);

		mLv.setLoadingMoreEnabled(true);
		mLv.setPullRefreshEnabled(true);
		mLv.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Reset so that the reply replaces the list instead of being appended.
				pageNum = 1;
				initPager();
			}

			@Override
			public void onLoadMore() {
				// Requests the current pageNum, which the last successful reply advanced.
				initPager();
			}
		});

		userId = String.valueOf(JsonTools.otherUserInfor(getActivity(), SharedPrefrenceTools.getLoginData(getActivity())).getUserId());

		initPager( );
	}

	private void initPager() {

		HashMap<String, Object> params = new HashMap<>();
		params.put("pageNum", pageNum + "");

		if (SharedPrefrenceTools.getBolLogin(getActivity())) {
			params.put("accessToken", SharedPrefrenceTools.getToken(getActivity()));
		} else {
			// When not logged in, a fixed token is sent instead.
			params.put("accessToken", "101010101010");
		}
		// The adapter is built and attached on the first call only; refresh and load more reuse it.
		if (myAda == null) {
			myAda = new ReadTuijianAdapter(getContext(), levelShi);
			mLv.setLayoutManager(new LinearLayoutManager(getContext()));
			mLv.setAdapter(myAda);
		}
		getDATA(this, params, Constant.READING_TUIJIAN_JK);
	}

	private void getDATA(TuijiansrFragment tuijiansrFragment, HashMap<String, Object> params, String url) {

		RetrofitHelper.getInstance().postReturnString(url, params, new ICallBack<String>() {
			@Override
			public void OnSuccess(String Json) {
				// Both indicators are ended on every reply, whichever one started the request.
				mLv.refreshComplete();
				mLv.loadMoreComplete();

				String status = GsonUtil.getJsonFromKey(Json, "status");

				// On any other status pageNum is unchanged, so the next load-more asks for the
				// same page.
				if (status.equals("200")) {

					ReadTuijian readTuijian = GsonUtil.getBeanFromJson(Json, ReadTuijian.class);

					List<ReadTuijian.DataBean.PoemBean> poem = readTuijian.getData().getPoem();

					// The first page replaces the adapter data and later pages append to it. pageNum
					// is advanced in both branches and sent with the next request.
					if (pageNum==1){
						levelShi = poem;
						myAda.setData(poem);
						// Example: a refresh sets pageNum to 1, the reply replaces the data and
						// pageNum becomes 2. The next load-more then sends 2 and appends.
						pageNum++;
					}else {
						pageNum++;
						myAda.addData(poem);
					}

					myAda.notifyDataSetChanged();

					// Set again on every response. A click position indexes into the adapter's
					// full list, which levelShi holds.
					myAda.setOnItemClickListener(new ReadTuijianAdapter.OnItemClickListener() {
						@Override
						public void onClick(int position) {


							Intent i = new Intent(getContext(), ShigeXQActivity.class);
							i.putExtra("userId", userId);
							i.putExtra("id", "" + levelShi.get(position).getId());
							startActivity(i);
						}
					});



				}
			}

			@Override
			public void OnFailure(String errorMsg) {
				// pageNum is not advanced on failure, so a retry requests the same page.
				mLv.refreshComplete();
				mLv.loadMoreComplete();
			}
		});
	}

	@Override
	public void handleMsg(Message msg) {
	}




}

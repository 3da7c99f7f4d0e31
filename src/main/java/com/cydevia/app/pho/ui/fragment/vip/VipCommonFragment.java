/*
 * Shared base for the VIP screens. onCreateView inflates a common layout with a grid and registers
 * on the default EventBus. onActivityCreated then looks up the title, the six tab radio buttons
 * and the open-VIP button, sends all their clicks to this fragment's onClick, and finally calls
 * initViews for the subclass. onDestroy removes the bus registration.
 */
package com.cydevia.app.pho.ui.fragment.vip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldara.image.util.CommentChangeEvent;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：VIP页面的抽象基类
 */
public abstract class VipCommonFragment extends BaseFragment implements
		View.OnClickListener {
	/*fragment的视图*/
	public View commonFragmentView;
	/*VIP内容网格*/
	public GridView vipGridv;
	/*title标题*/
	public TextView dredgeVipTitle,manyPomeTv;
	/*title图标*/
	public ImageView vipRankImg;
	/*6个tab操作*/
	public RadioButton rbtOne, rbtTwo, rbtThree, rbtFour, rbtFive, rbtSix;
	/*6个tab对应的IDS标识*/
	public int[] rbts = {R.id.rbtOne, R.id.rbtTwo, R.id.rbtThree, R.id.rbtFour, R.id.rbtFive, R.id.rbtSix};
	/*支付操作view*/
	public LinearLayout vip_four_ll;
	/*开通VIP按钮*/
	public TextView dredgeVipBtn;
	/**
	 * Neither layout is looked up here, so both stay null unless a subclass assigns them.
	 */
	public RelativeLayout pay_pome_rl,peiyin_rl;
	//当前Fragment下初始化是否结束
	public boolean isViewCreated;
	//当前Fragment是否对用户可见,如果在ViewPager下，用户看到的只有其中的一个Fragment
	public boolean isUIVisible;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// With a null parent, the layout_ attributes on the XML root are not applied.
		commonFragmentView = inflater.inflate(R.layout.vip_common_fragment,null);
		vipGridv = (GridView) commonFragmentView.findViewById(R.id.vip_gridv);
		// The guard matters because onCreateView can run again for the same instance, and EventBus
		// throws if a subscriber registers twice.
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return commonFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated follows onCreateView, so commonFragmentView is already set.
		vipRankImg = (ImageView) commonFragmentView.findViewById(R.id.vipRankImg);
		rbtOne = (RadioButton) commonFragmentView.findViewById(R.id.rbtOne);
		rbtTwo = (RadioButton) commonFragmentView.findViewById(R.id.rbtTwo);
		rbtThree = (RadioButton) commonFragmentView.findViewById(R.id.rbtThree);
		rbtFour = (RadioButton) commonFragmentView.findViewById(R.id.rbtFour);
		rbtFive = (RadioButton) commonFragmentView.findViewById(R.id.rbtFive);
		rbtSix = (RadioButton) commonFragmentView.findViewById(R.id.rbtSix);
		dredgeVipBtn = (TextView) commonFragmentView.findViewById(R.id.dredgeVipBtn);
		dredgeVipTitle = (TextView) commonFragmentView.findViewById(R.id.dredgeVipTitle);
		manyPomeTv=(TextView)commonFragmentView.findViewById(R.id.vip_txt);
		vip_four_ll = (LinearLayout) commonFragmentView.findViewById(R.id.vip_common_buyfor_ll);


		// Only the first tab starts with white text.
		rbtOne.setTextColor(getResources().getColorStateList(R.color.white));
		// Every tab and the button share one onClick, so the subclass must branch on the view id;
		// rbts lists the tab ids in the same order.
		rbtOne.setOnClickListener(this);
		rbtTwo.setOnClickListener(this);
		rbtThree.setOnClickListener(this);
		rbtFour.setOnClickListener(this);
		rbtFive.setOnClickListener(this);
		rbtSix.setOnClickListener(this);
		dredgeVipBtn.setOnClickListener(this);
		// Runs last so subclasses can rely on every field above being assigned.
		initViews();
	}
	public abstract void initViews();

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The registration lasts until onDestroy, so events can still arrive while the view is
		// torn down but the instance remains.
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	/**
	 * EventBus calls this for each posted CommentChangeEvent, by default on the posting thread.
	 */
	@Subscribe
	public void onEvent(CommentChangeEvent changeEvent) {
		int payType = changeEvent.getPayType();
	}

}

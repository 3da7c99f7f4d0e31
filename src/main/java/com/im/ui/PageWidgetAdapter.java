/*
 * Binds a list of NewWorksBean entries to rows of a paged widget and turns horizontal swipes on
 * those rows into left or right fling callbacks. The item at position 0 is a cover page that only
 * shows a background picked by the constructor's type argument. Every other item shows a poem, an
 * image sized from the width value, author names and a click target that posts a DataSynEvent on
 * the EventBus. The adapter reads the list that was passed in, so changes to that list show up on
 * the next bind. setOnFlingListener must be called before any row receives touches, because each
 * row's touch listener hands events to the GestureDetector it creates.
 */
package com.im.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.DataSynEvent;
import com.cydevia.app.pho.ui.beans.NewWorksBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.Util;

import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PageWidgetAdapter extends BaseAdapter {
	private static final String TAG = "PageWidgetAdapter";
	private Context mContext;
	private List<NewWorksBean> list;
	/**
	 * Base size in pixels for the image box; one side of the box is this value and the other is
	 * two thirds of it.
	 */
	private int kuan = 0;
	private int count;
	private LayoutInflater inflater;
	private int type;
	/**
	 * Counts non-cover binds up to 3 and stays there; clicks on a row post events only once it has
	 * reached 3.
	 */
	private int inposition = 0;
	private int flag = 0;
	OnFlingListener mListener;
	GestureDetector gestureDetector;
	
	public PageWidgetAdapter(Context cont,List<NewWorksBean> list,int k,int type){
		this.mContext = cont;
		this.list = list;
		kuan = k;
		this.type = type;
	}
	public PageWidgetAdapter(Context cont) {
		Log.d(TAG, "PageWidgetAdapter");
		this.mContext = cont;
		inflater =(LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		count = 7;
	}

	public void setOnFlingListener(OnFlingListener mListener) {
		this.mListener =mListener;
		// Each call replaces the detector, so the rows that are already bound pick up the new
		// listener on their next touch.
		gestureDetector = new GestureDetector(mContext,new Gesture(mContext,mListener));
	}
	@Override
	public int getCount() {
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
	public View getView(final int finalPosition, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row inflates the layout and caches its child views in the holder; a recycled row
		// reuses the holder from its tag.
		if (convertView==null) {
      	  viewHolder = new ViewHolder();
      	  convertView = LayoutInflater.from(mContext).inflate(R.layout.poem_baishou_item, null);
      	  convertView.setTag(viewHolder);
      	  viewHolder.img = (ImageView) convertView.findViewById(R.id.poem_baishou_item_img);
      	  viewHolder.poem_tv = (TextView) convertView.findViewById(R.id.poem_baishou_item_poemtv);
      	  viewHolder.pic_name = (TextView)convertView.findViewById(R.id.poem_baishou_item_pic_name);
      	  viewHolder.poem_name = (TextView)convertView.findViewById(R.id.poem_baishou_item_poemname);
      	  viewHolder.poem_title = (TextView)convertView.findViewById(R.id.poem_baishou_item_title);
      	  viewHolder.img_rl =(RelativeLayout) convertView.findViewById(R.id.poem_baishou_item_img_rl);
      	  viewHolder.all_ll = (LinearLayout) convertView.findViewById(R.id.poem_baishou_item_ll);
      	  viewHolder.bg_ll = (LinearLayout) convertView.findViewById(R.id.peom_baishou_item_bg_ll);
      	  viewHolder.num = (TextView)convertView.findViewById(R.id.poem_baishou_item_countNum);
      	  viewHolder.all = (LinearLayout) convertView.findViewById(R.id.all);
      	  viewHolder.warn = (TextView) convertView.findViewById(R.id.warn);
        }else{
      	  viewHolder = (ViewHolder) convertView.getTag(); 
        } 
        if (finalPosition>=0) {
        	NewWorksBean bean = list.get(finalPosition);
			// For the cover page, a type outside 1 to 8 sets no background, so a recycled row
			// keeps the background it had before.
			if (finalPosition == 0) {
				flag = finalPosition;
				if (type == 1) {
					viewHolder.all.setBackgroundResource(R.drawable.shuqingshi_2);
				}else if(type==2){
					viewHolder.all.setBackgroundResource(R.drawable.poem_bai_tuti_img);
				}else if(type==3){
					viewHolder.all.setBackgroundResource(R.drawable.poem_bai_cifu_img);
				}else if(type==4){
					viewHolder.all.setBackgroundResource(R.drawable.poem_bai_jieqi_img);
				}else if(type==5){
					viewHolder.all.setBackgroundResource(R.drawable.shouyezlq);
				}else if(type==6){
					viewHolder.all.setBackgroundResource(R.drawable.shouyeqiut);
				}else if(type==7){
					viewHolder.all.setBackgroundResource(R.drawable.guoqingimg);
				}else if(type==8){
					viewHolder.all.setBackgroundResource(R.drawable.dongtianimg);
				}
				// Returns true so the row keeps getting the rest of the gesture, whatever the
				// detector returns for each event.
				viewHolder.all.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						gestureDetector.onTouchEvent(event);
		                return true;
					}
				});
				// The same row object may be reused for a poem item later, which is why the else
				// branch sets every one of these views back to VISIBLE.
				viewHolder.bg_ll.setVisibility(View.INVISIBLE);
				viewHolder.num.setVisibility(View.INVISIBLE);
				viewHolder.img_rl.setVisibility(View.INVISIBLE);
				viewHolder.poem_title.setVisibility(View.INVISIBLE);
				viewHolder.poem_tv.setVisibility(View.INVISIBLE);
				viewHolder.poem_name.setVisibility(View.INVISIBLE);
				viewHolder.img.setVisibility(View.INVISIBLE);
				viewHolder.warn.setVisibility(View.INVISIBLE);
			}else{
				// For example, binding positions 1, 2 and 3 moves this counter to 1, 2 and 3, and
				// from then on clicks post events.
				if (inposition==0) {
					inposition=1;
				}else if(inposition==1){
						inposition=2;
				}else if(inposition==2){
						inposition=3;
				}
				flag = finalPosition;
				viewHolder.bg_ll.setVisibility(View.VISIBLE);
				viewHolder.num.setVisibility(View.VISIBLE);
				viewHolder.img_rl.setVisibility(View.VISIBLE);
				viewHolder.poem_title.setVisibility(View.VISIBLE);
				viewHolder.poem_tv.setVisibility(View.VISIBLE);
				viewHolder.poem_name.setVisibility(View.VISIBLE);
				viewHolder.img.setVisibility(View.VISIBLE);
				viewHolder.warn.setVisibility(View.VISIBLE);
				viewHolder.all.setBackgroundResource(R.drawable.poem_bai_item_bg);
				// Caption type ids other than 1, 2, 6 and 7 set no background, so a recycled row
				// keeps its previous one.
				if (bean.getCaptiontypeId() == 1){
					viewHolder.bg_ll.setBackgroundResource(R.drawable.works_girl_bg);
				}else if (bean.getCaptiontypeId() == 2){
					viewHolder.bg_ll.setBackgroundResource(R.drawable.works_secnic_bg);
				}else if (bean.getCaptiontypeId() == 6){
					viewHolder.bg_ll.setBackgroundResource(R.drawable.works_wanxiang_bg);
				}else if (bean.getCaptiontypeId() == 7){
					viewHolder.bg_ll.setBackgroundResource(R.drawable.works_dingzhi_bg);
				}
				viewHolder.num.setText(""+finalPosition);
				// The warning text therefore stays visible only on position 1; the cover page
				// already hides it.
				if (finalPosition > 1) {
					viewHolder.warn.setVisibility(View.GONE);
				}
				viewHolder.all.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						gestureDetector.onTouchEvent(event);
		                return true;
					}
				});
				viewHolder.bg_ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (inposition==3) {
							// finalPosition is the adapter position, where 0 is the cover, so the
							// first poem posts 1.
							EventBus.getDefault().post(new DataSynEvent(finalPosition));
						}
					}
				});
				
				
				if (bean.getImageAddress()!=null) {
					// For example, with kuan 300 an address containing ".heng" gives a box 300
					// wide and 200 high, and any other address gives 200 wide and 300 high.
					if (bean.getImageAddress().contains(".heng")) {
						int width = kuan*2/3;
						android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(kuan, width);
						viewHolder.img_rl.setLayoutParams(lp);
					}else{
						int width = kuan*2/3;
						android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, kuan);
						viewHolder.img_rl.setLayoutParams(lp);
					}
				}
				// Runs even when the address is null, in which case the box keeps the layout
				// params it had before.
				LoadImage.LoadPic(Constant.URL_BASE+bean.getImageAddress(),viewHolder.img,true);
				String poemStr = bean.getContent();
				
				// With the "fz" language setting, the alternate content is shown when it is not
				// empty and the plain content is shown otherwise. Other settings format the plain
				// content through Util.
				if (SharedPrefrenceTools.getStringSP(mContext, "language").equals("fz")) {
					if (TextUtils.isEmpty(bean.getContentcht())) {
						viewHolder.poem_tv.setText(poemStr);
					}else{
						viewHolder.poem_tv.setText(bean.getContentcht());
					}
				}else{
					// When the content is null, the text view keeps the text from its previous
					// binding.
					if (poemStr!=null) {
						Util.set13TextViewColorAndSize(mContext,poemStr,viewHolder.poem_tv);
					}
				}
				if (bean.getDingzhishi() == 1) {
					Util.startlight(viewHolder.poem_tv,1);
				}else if(bean.getDingzhishi()==3){
					Util.startlight(viewHolder.poem_tv,3);
				}
				// Values 4, 6, 7, 8, 9, 11, 12, 13 and 14 all lead to the same end13lightT call,
				// whether through this check or the one below.
				if (bean.getDingzhishi() ==4||bean.getDingzhishi()==6||bean.getDingzhishi()==7||bean.getDingzhishi()==8||bean.getDingzhishi()==9||bean.getDingzhishi()==11||bean.getDingzhishi()==12||bean.getDingzhishi()==14) {
					Util.end13lightT(mContext,viewHolder.poem_tv);
				}
				if (bean.getDingzhishi()==13) {
					Util.end13lightT(mContext,viewHolder.poem_tv);
				}
				viewHolder.poem_name.setText(mContext.getResources().getString(R.string.poem_poem)+":"+bean.getUserTwoName());
				viewHolder.pic_name.setText(mContext.getResources().getString(R.string.tu)+":"+bean.getUserOneName());
			}
        }
        return convertView;
	}

	/**
	 * Decodes a raw resource as RGB_565, which uses two bytes per pixel instead of four. The
	 * purgeable and input-shareable options are deprecated and have no effect on newer Android
	 * versions.
	 */
	private Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
	    opt.inPreferredConfig = Bitmap.Config.RGB_565; 
	    opt.inPurgeable = true;
	    opt.inInputShareable = true;
	    
	    InputStream is = context.getResources().openRawResource(resId);
	    return BitmapFactory.decodeStream(is,null,opt);
	}
      
	/**
	 * Holds the row's child views so that recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder{
	  ImageView img;
	  ImageView fengImg;
	  TextView num;
	  LinearLayout all_ll;
	  LinearLayout bg_ll;
	  LinearLayout all;
	  TextView poem_tv;
	  TextView pic_name;
	  TextView poem_name;
	  TextView poem_title;
	  RelativeLayout img_rl;
	  TextView warn;
	}
	/**
	 * Receives the swipe direction worked out by Gesture.onFling.
	 */
	public interface OnFlingListener {
        void onLeftFling();
        void onRightFling();
    }
	/**
	 * Only onFling does any work. The other callbacks do nothing, and onDown, onScroll and
	 * onSingleTapUp return false.
	 */
	public class Gesture implements GestureDetector.OnGestureListener{
		Context context;
		OnFlingListener mListener;
	      
		public Gesture(Context context,OnFlingListener mListener) {
			this.context = context;
			this.mListener=mListener;
		}
	      
	    @Override
	    public boolean onDown(MotionEvent e) {
	        return false;
	    }
	      
	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	            float velocityY) {
	    	// A swipe counts only when its horizontal distance is larger than its vertical one and
	    	// more than 10 pixels. For example, a start x of 200 and an end x of 150 gives 50,
	    	// which calls onRightFling, while an end x of 260 gives -60, which calls onLeftFling.
	    	if (Math.abs(e1.getX()-e2.getX())>Math.abs(e1.getY()-e2.getY())) {
	    		if ((e1.getX()-e2.getX())>10.00f) {
	    			// 向左手势
	    			mListener.onRightFling();
	    			return true;
				}else if ((e1.getX()-e2.getX())<-10.00f) {
					// 向右手势
					mListener.onLeftFling();
				}

			}
	        // Returns true whether or not a listener method was called.
	        return true;
	    }
	      
	    @Override
	    public void onLongPress(MotionEvent e) {
	    }
	      
	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	            float distanceY) {
	        return false;
	    }
	      
	    @Override
	    public void onShowPress(MotionEvent e) {
	    }

	    @Override
	    public boolean onSingleTapUp(MotionEvent e) {
	        return false;
	    }
	      
	}

}

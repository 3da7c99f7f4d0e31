/*
 * Hosts an image editor that loads a bitmap from a file path in the launching intent and applies
 * crop, rotate, flip, tone and filter operations chosen from popup menus. Two bitmaps carry the
 * edit state: mBitmap is the committed image and mTmpBmp is the working copy that each operation
 * reads and replaces. prepare() resets the working copy to the committed one before each
 * operation, so edits only build on each other once save_step copies mTmpBmp into mBitmap. mState
 * records the pending operation so save_step and cancel_step know how to finish or undo it.
 * Filters run on a worker thread and signal mHandler, which closes the progress dialog and redraws
 * on the main thread.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldara.image.util.EditImage;
import com.beldara.image.util.ImageFrameAdder;
import com.beldara.image.util.ImageSpecific;
import com.beldara.image.util.ReverseAnimation;
import com.beldara.image.view.CropImageView;
import com.beldara.image.view.ToneView;
import com.beldara.image.view.menu.FilterListMenuView;
import com.beldara.image.view.menu.MenuView;
import com.beldara.image.view.menu.OnMenuClickListener;
import com.beldara.image.view.menu.SecondaryListMenuView;
import com.beldara.image.view.menu.ToneMenuView;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.Logger;

public  class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener,View.OnClickListener{
    
    private CropImageView mImageView;
    private EditImage mEditImage;
    private ImageFrameAdder mImageFrame;
    private ToneView mToneView;
    private  ImageSpecific mImageSpecific;

    private MenuView mMenuView;
    private ToneMenuView mToneMenu;
    private SecondaryListMenuView mSecondaryListMenu;
    private FilterListMenuView mFilterListMenuView;

    /**
     * Displayed view size, captured before a rotation and after save_step; reverse() uses half of
     * each as the flip pivot and falls back to the live view size while they are still 0.
     */
    private int mImageViewWidth;
    private int mImageViewHeight;  
    private ReverseAnimation  mReverseAnim;
    
    private ProgressDialog mProgressDialog;
    //显示编辑的步骤
    private TextView mShowHandleName;

    private View mSaveAll;
    private View mSaveStep;
    private Button mCancel;
    private Bitmap mBitmap;
    /**
     * Replaced by each operation, including from the filter worker thread just before mHandler is
     * signalled.
     */
    private Bitmap mTmpBmp;
    private ProgressDialog mProgress;

    private Handler mHandler = null;
    public boolean mWaitingToPick;
    public boolean mSaving;
    
    /**
     * Parallel to EDIT_TEXTS by index, and the index is the position editListener switches on: 0
     * crop, 1 rotate, 2 tone.
     */
    private final  int[] EDIT_IMAGES = {R.drawable.img_crop, R.drawable.ic_menu_rotate, R.drawable.ic_menu_tiaose};
    /**
     * Five entries, one per filter menu position 0 to 4 handled in specificListener.
     */
    private final int[] LJ_IMAGES={R.drawable.img_ziran,R.drawable.img_meibai,R.drawable.img_sun,R.drawable.img_yese,
            R.drawable.img_menghuan};
    private final int[] EDIT_TEXTS = {R.string.crop, R.string.rotate, R.string.tone};
    /**
     * Parallel to ROTATE_TEXTS; positions 0, 1 and 2 map in rotateListener to -90 degrees, +90
     * degrees and flip type 1.
     */
    private final int [] ROTATE_IMGRES = {R.drawable.ic_menu_rotate_left,R.drawable.ic_menu_rotate_right,R.drawable.btn_rotate_verticalrotate}; 
    private final int[] ROTATE_TEXTS = {R.string.rotate_left, R.string.rotate_right,R.string.reverse_ver};
    /**
     * These evaluate to 1, 3 and 5; initMenu only handles FLAG_EDIT and initSecondaryMenu only
     * FLAG_EDIT_ROTATE.
     */
    private final int FLAG_TONE = 1;
    private final int FLAG_EDIT = FLAG_TONE + 2;
    private final int FLAG_EDIT_ROTATE = FLAG_EDIT + 2;
    
    /**
     * The states are compared with == only, so mState holds one state at a time, not a combination
     * of bits.
     */
    private final int STATE_CROP = 1;
    private final int STATE_DOODLE = 2;
    private final int STATE_NONE = 4;
    private final int STATE_TONE = 8;
    private final int STATE_REVERSE = 16;
    
    private int mState;
    
    /**
     * Filter code passed to ImageSpecific, mapped from the chosen menu position; it stays -1 until
     * the first pick.
     */
    private int specFlag=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created on the main thread, so handleMessage runs there; the message content is ignored
        // and any message closes the dialog and shows mTmpBmp.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                closeProgress();
                reset();
            };
        };
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉Activity上面的标题
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_main);
        mSaveAll = findViewById(R.id.save_all);
        mSaveStep = findViewById(R.id.save_step);
        mCancel = (Button) findViewById(R.id.cancel);
        mCancel.setOnClickListener(this);
        mShowHandleName = (TextView) findViewById(R.id.handle_name);
        
        final String path = getIntent().getStringExtra("path");
        if (path == null) {
            finish();
        }
        mImageView = (CropImageView) findViewById(R.id.crop_image);
        // The same bitmap instance becomes the committed image and is handed to the view,
        // EditImage and ImageFrameAdder.
        mBitmap = BitmapInputTools.getimage(path);
        mImageView.setImageBitmap(mBitmap);
        mImageView.setImageBitmapResetBase(mBitmap, true);
        mEditImage = new EditImage(this, mImageView, mBitmap);
        mImageFrame = new ImageFrameAdder(this, mImageView, mBitmap);
        mImageView.setEditImage(mEditImage);
        mImageSpecific= new ImageSpecific(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
          case R.id.edit:
             initMenu(FLAG_EDIT);
             break;
             
        case R.id.frame:
            // A new filter menu is built on every click, with labels from the specific_item array
            // paired by index with LJ_IMAGES.
            mFilterListMenuView=new FilterListMenuView(this);
            mFilterListMenuView.setBackgroundResource(R.drawable.popup);
            mFilterListMenuView.setTextSize(16f);
            mFilterListMenuView.setWidth(700);
            mFilterListMenuView.setHeight(200);
            mFilterListMenuView.setImageRes(LJ_IMAGES);
            mFilterListMenuView.setText(getResources()
                    .getStringArray(R.array.specific_item));
            mFilterListMenuView.setOnMenuClickListener(specificListener());
            mFilterListMenuView.show();
            
            break;
         case R.id.save_step:
             // Commits the pending step: each state produces its final working bitmap, then
             // mBitmap = mTmpBmp makes it the base for later prepare() calls. For STATE_REVERSE
             // the flipped bitmap is already in mTmpBmp, so only the animation is stopped; for
             // STATE_NONE (rotate, filter) mTmpBmp already holds the result.
             if (mState == STATE_CROP) {
                 mTmpBmp = mEditImage.cropAndSave(mTmpBmp);
             } else if (mState == STATE_DOODLE) {
                 mTmpBmp = mImageFrame.combinate(mTmpBmp);
             } else if (mState == STATE_TONE) {
                 mTmpBmp = mToneView.getBitmap();
             } else if (mState == STATE_REVERSE) {
                 mReverseAnim.cancel();
                 mReverseAnim = null;
                 mState = STATE_NONE;
             }
             mBitmap = mTmpBmp;
             showSaveAll();
             reset();
             mEditImage.mSaving = true;
             // Recorded so a later flip pivots around the center of the view as it was after this
             // commit.
             mImageViewWidth = mImageView.getWidth();
             mImageViewHeight = mImageView.getHeight();
         case R.id.save:
             break;
         case R.id.cancel_step:
            // Undoes the pending step, then resetToOriginal discards the working copy by pointing
            // mTmpBmp back at mBitmap.
            if (mState == STATE_CROP) {
                mEditImage.cropCancel();
            } else if (mState == STATE_DOODLE) {
                mImageFrame.cancelCombinate();
            } else if (mState == STATE_REVERSE) {
                mReverseAnim.cancel();
            }
            showSaveAll();
            resetToOriginal();
            break;
         case R.id.cancel:
            finish();
            break;
         default:
             break;
        }

    }

    /**
     * The menu is built only when null, so flag only takes effect at creation; later calls show
     * the existing menu unchanged until dimissMenu nulls it.
     */
    private void initMenu(int flag) {
        if (mMenuView == null) {
            mMenuView = new MenuView(this);
            mMenuView.setBackgroundResource(R.drawable.popup);
            mMenuView.setHeight(140);
            mMenuView.setWidth(378);
            mMenuView.setTextSize(16f);
            switch (flag) {
            case FLAG_EDIT:
                mMenuView.setImageRes(EDIT_IMAGES);
                mMenuView.setText(EDIT_TEXTS);
                mMenuView.setOnMenuClickListener(editListener());
                break;


            default:
                break;
            }

        }
        mMenuView.show();
    }

    private OnMenuClickListener editListener() {

        return new OnMenuClickListener() {
            @Override
            public void onMenuItemClick(AdapterView<?> l, View v, int position) {
                
                // The clicked item's x position in the window becomes the rotate submenu's margin,
                // placing it near that item.
                final  int location[] = new  int [2];
                v.getLocationInWindow(location);   
                int x = location[0];
                switch (position) {
                case 0:
                    mMenuView.hide();
                    crop();
                    showSaveStep();
                    break;
                case 1:
                    initSecondaryMenu(FLAG_EDIT_ROTATE,x);
                    break;
                case 2:

                    initTone();
                    showSaveStep();
                    break;

                default:
                    break;
                }
            }

            @Override
            public void hideMenu() {
                dimissMenu();
            }
        };
    }

    /**
     * The tone menu is reused if present and this activity listens on all three bars, with
     * onProgressChanged telling them apart by tag. No prepare() call here, so the working bitmap
     * left by the previous operation is kept.
     */
    private void initTone() {
        if (mToneMenu == null) {
            mToneMenu = new ToneMenuView(this);
        }
        mToneMenu.show();

        mState = STATE_TONE;
        mToneView = mToneMenu.getToneView();
        mToneMenu.setHueBarListener(this);
        mToneMenu.setLumBarListener(this);
        mToneMenu.setSaturationBarListener(this);
    }

    private void dimissMenu() {
        mMenuView.dismiss();
        mMenuView = null;

    }

    /**
     * Crop uses view mode 1 and keeps the highlight view, which the other operations hide with
     * mode 2.
     */
    private void crop() {
        prepare(STATE_CROP, 1, false);
        mShowHandleName.setText(getString(R.string.crop));
        mEditImage.crop(mTmpBmp);
        reset();
    }
    
    /**
     * A new submenu is built on every call; margin is the x position from editListener.
     */
    private void initSecondaryMenu(int flag,int margin){
        mSecondaryListMenu = new SecondaryListMenuView(this);
        mSecondaryListMenu.setBackgroundResource(R.drawable.popup);
        mSecondaryListMenu.setTextSize(16f);
        mSecondaryListMenu.setWidth(378);
        mSecondaryListMenu.setHeight(140);
        mSecondaryListMenu.setMargin(margin);
        switch (flag) {
         case FLAG_EDIT_ROTATE:
             mSecondaryListMenu.setImageRes(ROTATE_IMGRES);
             mSecondaryListMenu.setText(ROTATE_TEXTS);
             mSecondaryListMenu.setOnMenuClickListener(rotateListener());
             break;
         default:
             break;
      }
        mSecondaryListMenu.show();
      
    }
    

    private OnMenuClickListener rotateListener(){
        return new OnMenuClickListener() {
            @Override
            public void onMenuItemClick(AdapterView<?> l, View v, int position) {
                switch (position) {
                case 0:
                    rotate(-90f);
                    break;
                case 1:
                    rotate(90f);
                    break;
                case 2:
                    reverse(1);
                    break;

                default:
                    break;
                }
                // Whatever was picked, the main edit menu is hidden and the save controls are
                // shown.
                mMenuView.hide();
                showSaveStep();
            }

            @Override
            public void hideMenu() {
                dismissSecondaryMenu();
            }
        };
    }

    /**
     * Maps menu position to filter code: 0 to 0, 1 to 1, 2 to 6, 3 to 2, 4 to 3; e.g. position 2
     * runs imageSpecific(6). Any other position reuses the previous specFlag, or -1 before the
     * first pick.
     */
    private OnMenuClickListener specificListener(){
        return  new OnMenuClickListener(){
            @Override
            public void onMenuItemClick(AdapterView<?> l, View v, int position) {
                switch (position) {
                case 0:
                    specFlag=0;
                    break;
                case 1:
                    specFlag=1;
                    break;
                case 2:
                    specFlag=6;
                    break;
                case 3:
                    specFlag=2;
                    break;
                case 4:
                    specFlag=3;
                    break;
            }
            imageSpecific(specFlag);
                showSaveStep();
        }
            @Override
            public void hideMenu() {
                dismissThirdMenu();
            }};

    }
    
    private void dismissSecondaryMenu(){
        // Nulled so the next rotate choice builds a fresh submenu.
        mSecondaryListMenu.dismiss();
        mSecondaryListMenu=null;
    }

    private void dismissThirdMenu(){
        // Not nulled, since the frame button builds a new filter menu on each click anyway.
        mFilterListMenuView.dismiss();
    }
    
    private void showSaveStep() {
        mSaveStep.setVisibility(View.VISIBLE);
        mSaveAll.setVisibility(View.VISIBLE);
        
    }

    private void showSaveAll() {
        mSaveAll.setVisibility(View.VISIBLE);
        mSaveStep.setVisibility(View.VISIBLE);
        
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mMenuView != null && mMenuView.isShow()) {
                mMenuView.hide();
                if (mToneMenu != null) {
                    mToneMenu.hide();
                    mToneMenu = null;
                }
            } else if (mToneMenu != null && mToneMenu.isShow()) {
                if (mMenuView != null) {
                    mMenuView.hide();
                }
                mToneMenu.hide();
                mToneMenu = null;
            } else {
                if (mSaveAll.getVisibility() == View.GONE)
                    showSaveAll();
                else
                    finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * resetToOriginal runs first so each operation starts from the committed bitmap and unsaved
     * work is dropped; mSaving is then cleared after resetToOriginal set it. Any running flip
     * animation is cancelled before the new mode is applied to the view.
     */
    private void prepare(int state, int mode , boolean hide) {
        resetToOriginal();
        mEditImage.mSaving = false;
        if(mReverseAnim != null){
            mReverseAnim.cancel();
            mReverseAnim = null;
        }
        if(hide)
        mImageView.hideHighlightView();
        mState = state;
        mImageView.setState(mode);
        mImageView.invalidate();
    }

    /**
     * Size is read before prepare() so save_step-independent flips still have a pivot. Because
     * prepare() resets mTmpBmp to mBitmap, two +90 rotations without save_step leave the image at
     * +90, not +180.
     */
    private void rotate(float angel) {
        mImageViewWidth = mImageView.getWidth();
        mImageViewHeight = mImageView.getHeight();
        prepare(STATE_NONE, 2, true);
        mShowHandleName.setText(getString(R.string.rotate));
        mTmpBmp = mEditImage.rotate(mTmpBmp, angel);
        reset();
    }

    private void reverse(int type){
        prepare(STATE_REVERSE,2,true);
        mShowHandleName.setText(getString(R.string.reverse_transform));
        // Pivot is the view center: with a captured width of 720 the x pivot is 360; if no width
        // was captured yet, half the live width is used.
        mReverseAnim = new ReverseAnimation(0, 180, mImageViewWidth == 0 ? mImageView.getWidth()/2 : mImageViewWidth /2,
                mImageViewHeight == 0 ? mImageView.getHeight() / 2 : mImageViewHeight /2, 0, true);
        mReverseAnim.setReverseType(type == 1 ? 1 : 0);

      // A 1000 ms turn from 0 to 180 degrees whose last frame stays applied, while the bitmap
      // itself is flipped at once below.
      mReverseAnim.setDuration(1000);
      mReverseAnim.setFillEnabled(true);
      mReverseAnim.setFillAfter(true);
      mImageView.startAnimation(mReverseAnim);
      mTmpBmp=mEditImage.reverse(mTmpBmp,type);
  }
    /**
     * prepare() resets the working copy, the dialog is shown, and the worker thread replaces
     * mTmpBmp with the filtered bitmap before the empty message makes mHandler close the dialog
     * and display it.
     */
    private void imageSpecific(final int flag){
        prepare(STATE_NONE,2,true);
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTmpBmp=mImageSpecific.imageSpecific(mTmpBmp,flag);

                mHandler.sendEmptyMessage(0);
            }
        }).start();
    }
    
    /**
     * Shows the current working bitmap in the view.
     */
    private void reset() {
        mImageView.setImageBitmap(mTmpBmp);
        mImageView.invalidate();
    }
    
    private void resetToOriginal() {
        mTmpBmp = mBitmap;
        mImageView.setImageBitmap(mTmpBmp);
        mEditImage.mSaving = true;
        // Clearing the highlight views removes any crop frames left from an earlier step.
        mImageView.mHighlightViews.clear();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        // Every bar's tag must be a non-null Integer for this cast. Tags 1, 2 and 3 set
        // saturation, hue and lum and are remapped to types 1, 0 and 2 for handleImage; e.g. tag 2
        // calls setHue and then handleImage with type 0. Any other tag passes -1.
        int type = (Integer) seekBar.getTag();
        switch (type) {
        case 1:
            mToneView.setSaturation(progress);
            type = 1;
            break;
        case 2:
            mToneView.setHue(progress);
            type = 0;
            break;
        case 3:
            mToneView.setLum(progress);
            type = 2;
            break;

        default:
            type = -1;
            break;
        }
        if (mTmpBmp == null) {
            mTmpBmp = mBitmap;
        }
        // The tone result is only displayed and does not replace mTmpBmp; save_step takes it from
        // mToneView.getBitmap().
        Bitmap bitmap = mToneView.handleImage(mTmpBmp, type);
        mImageView.setImageBitmapResetBase(bitmap, true);
        mImageView.center(true, true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
     private void showProgress(){
         // The reference is kept so closeProgress can dismiss this dialog.
         mProgress = ProgressDialog.show(this, null,
                 getResources().getString(R.string.handling));
         mProgress.show();
        Log.d("may","show Progress");
     }
     
     private  void closeProgress(){
         // The null check and reset let this run more than once without error.
         if(mProgress!=null){
             mProgress.dismiss();
             mProgress=null;
         }
     }
     
     private String saveBitmap(Bitmap bitmap) {
         // Uses mProgressDialog, separate from mProgress, and returns whatever
         // EditImage.saveToLocal returns for the bitmap.
         mProgressDialog = ProgressDialog.show(this, null,
                 getResources().getString(R.string.save_bitmap));
         mProgressDialog.show();
         return mEditImage.saveToLocal(bitmap);
     }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("MainActivity onResume");
    }
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 127;
    private final static int READ_PHONE_STATE_REQUEST_CODE = 128;
    private final static  int  SDK_PERMISSION_REQUEST=129;
}

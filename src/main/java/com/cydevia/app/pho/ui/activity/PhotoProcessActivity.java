/*
 * Shows an image whose path arrives in the launching intent, lets the user pick a GPU filter from
 * a horizontal list, and on confirm writes the filtered result to a JPEG and returns RESULT_OK.
 * onCreate runs initView before initFilterToorbar, because the filter adapter and every filter tap
 * use the bitmap that initView decodes. The "change" shared preference decides whether the two
 * extra layouts are shown and how the GPU view is sized. The confirm handler captures the GPU
 * view, draws it onto a bitmap the size of the source image, saves it through saveToLocal and
 * stores the returned path before finishing.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.camera.EffectService;
import com.cydevia.app.pho.ui.camera.FilterAdapter;
import com.cydevia.app.pho.ui.camera.FilterEffect;
import com.cydevia.app.pho.ui.camera.GPUImageFilterTools;
import com.cydevia.app.pho.ui.custom.MyImageViewDrawableOverlay;
import com.cydevia.app.pho.ui.tools.BitmapInputTools;
import com.cydevia.app.pho.ui.tools.Logger;
import com.cydevia.app.pho.ui.tools.SharedPrefrenceTools;
import com.cydevia.app.pho.ui.tools.SystemTools;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.zackratos.ultimatebar.UltimateBar;

public class PhotoProcessActivity extends Activity {
    private ImageView back;
    private TextView title;
    private TextView next;
    private LinearLayout linear1, linear2;
    private Bitmap currentBitmap;

    private MyImageViewDrawableOverlay mImageView;

    /**
     * Decoded from the intent path in initView; it is the background of the filter list, the input
     * of the GPU view, and sets the pixel size of the saved output.
     */
    private Bitmap smallImageBackgroud;

    /**
     * Renders the source with the selected filter; the confirm handler captures it.
     */
    private GPUImageView mGPUImageView;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


            // 6.0 及以上使用浅色状态栏图标
            if (Build.VERSION.SDK_INT >= 23) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            } else {
                new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.grayc3));
            }
        setContentView(R.layout.activity_image_process);
        // Applied after the content view on every API level, after the version-dependent status
        // bar setup above.
        new UltimateBar(this).setColorBar(ContextCompat.getColor(this, R.color.biaotilv));
        // initView must come first: it assigns bottomToolbar and smallImageBackgroud, which
        // initFilterToorbar reads at once.
        initView();
        initFilterToorbar();
    }

    private HListView bottomToolbar;
    private LinearLayout toolbarArea;

    private void initFilterToorbar()
    {
        // The adapter gets this same list, so a click position indexes it directly.
        final List<FilterEffect> filters = EffectService.getInst().getLocalFilters();
        final FilterAdapter adapter = new FilterAdapter(this, filters, smallImageBackgroud);
        bottomToolbar.setAdapter(adapter);
        bottomToolbar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                int i = adapter.getSelectFilter();
                // A tap on the filter that is already selected does nothing, so the filter is not
                // rebuilt.
                if (i != position)
                {
                    adapter.setSelectFilter(position);
                    GPUImageFilter mFilter = GPUImageFilterTools.createFilterForType(PhotoProcessActivity.this,
                            filters.get(position).getType());


                    // The decoded source is set again before the new filter, so each filter runs
                    // on that bitmap.
                    mGPUImageView.setImage(smallImageBackgroud);
                    mGPUImageView.setFilter(mFilter);
                    GPUImageFilterTools.FilterAdjuster mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);

                    mFilterAdjuster.canAdjust();
                }
            }
        });


    }

    private void initView() {
        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        intent = getIntent();
        String path = intent.getStringExtra("path");
        Logger.d("PhotoProcessActivity path = " + path);
        // The size reads below need a non-null bitmap here, so the path must decode.
        smallImageBackgroud = BitmapInputTools.getimage(path);

        Logger.d("image width:" + smallImageBackgroud.getWidth() + ",height:" + smallImageBackgroud.getHeight());

        mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage);
        mGPUImageView.setImage(smallImageBackgroud);

        back = (ImageView) findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("编辑图片");
        next = (TextView) findViewById(R.id.yulan);
        next.setText("确定");
        next.setTextSize(15);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //获取合成后的bitmap
                Bitmap bm = Bitmap.createBitmap(smallImageBackgroud.getWidth(), smallImageBackgroud.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bm);

                final RectF outputRect = new RectF(0, 0, smallImageBackgroud.getWidth(), smallImageBackgroud.getHeight());

                try {
                    // capture can be interrupted while it waits for the render; the catch then
                    // draws the unfiltered source, so a bitmap is saved either way.
                    Bitmap gpuBitmap = mGPUImageView.capture();
                    canvas.drawBitmap(gpuBitmap, null, outputRect, null);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    //截图失败时绘制原图
                    canvas.drawBitmap(smallImageBackgroud, null, outputRect, null);
                }

                Log.i("wp", "photoprocessactivity: " + bm.getHeight() + bm.getWidth());

                // A null path means the write failed, so the screen stays open without a result.
                String afterPath = saveToLocal(bm);
                if (afterPath == null) {
                    return;
                }
                // The path goes through SharedPrefrenceTools rather than the result intent, which
                // carries no extras.
                SharedPrefrenceTools.savePath(PhotoProcessActivity.this, afterPath);
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        toolbarArea = (LinearLayout) findViewById(R.id.toolbar_area);
        bottomToolbar = (HListView) findViewById(R.id.linear_two);
        // Mode 0 is private to the app; a missing key reads as "0", which takes the first branch.
        SharedPreferences pre = getSharedPreferences("change", 0);
        String change = pre.getString("change", "0");
        if (change.equals("0")) {
            linear1.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = null;
            int s = SystemTools.screenWidth(this);
            // Height that keeps the image aspect ratio at a width equal to the screen width;
            // e.g. 1080 across a 1080x720 image gives 720.
            double a = 1.0 * s / smallImageBackgroud.getWidth() * smallImageBackgroud.getHeight();
            // The cast truncates the fractional part of the height.
            layoutParams = new RelativeLayout.LayoutParams(s, (int) a);
            mGPUImageView.setLayoutParams(layoutParams);
        } else {
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = null;
            // Here the view takes the bitmap's pixel size, with no scaling to the screen.
            layoutParams = new RelativeLayout.LayoutParams(smallImageBackgroud.getWidth(), smallImageBackgroud.getHeight());
            mGPUImageView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Compresses the bitmap as JPEG at quality 100 into one fixed file, replacing it on each call,
     * and returns that path on success or null when opening or writing throws.
     */
    public String saveToLocal(Bitmap bm) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream("/sdcard/mm.jpg");
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return "/sdcard/mm.jpg";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // "0" or a missing value is stored as "0", and any other value is stored as "1"; commit
        // writes synchronously before the activity is gone.
        SharedPreferences pre = getSharedPreferences("change", 0);
        SharedPreferences.Editor editor = pre.edit();
        String c = pre.getString("change", "0");
        if (c.equals("0")) {
            editor.putString("change", "0");

        } else {
            editor.putString("change", "1");
        }
        editor.commit();
    }


    /**
     * Reads only the file's bounds first, then picks a sample size for a second decode of the same
     * path with the same options.
     */
    private Bitmap sizeCompres(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int btHeith = options.outHeight;
        int btWidth = options.outWidth;
        // A zero width or height means no target, so the sample size is 1.
        if (width == 0 || height == 0) {
            options.inSampleSize = 1;
        } else {
            // When the image already fits in both directions the sample size keeps its default.
            if (btHeith > height || btWidth > width) {
                int heighScale = Math.round((float) btHeith / height);
                int widthScale = Math.round((float) btWidth / width);
                // The smaller rounded ratio wins, so the image is reduced less; e.g. 4000x3000
                // against 1000x1000 gives a height ratio of 3 and a width ratio of 4, so 3.
                options.inSampleSize = heighScale < widthScale ? heighScale : widthScale;
            }
        }
        return BitmapFactory.decodeFile(path, options);
    }

}

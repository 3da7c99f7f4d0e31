/*
 * A step-by-step help screen that loads six instruction images from the server and shows them one
 * at a time. Each tap on a step image hides it and reveals the next one. Tapping the fifth step
 * reveals the sixth image and the finish button. The Intent extra "background" picks the backdrop
 * image, and "biaoji" picks the finish button's artwork. The return button and the finish button
 * both close the activity.
 */
package com.cydevia.app.pho.ui.activity.feihua;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cydevia.app.pho.ui.R;

import org.zackratos.ultimatebar.UltimateBar;

public class FeiHuaBangZhuActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Step images one to six; onClick hides all six and shows exactly one after each tap on steps
     * one to five.
     */
    private SimpleDraweeView bangzhu_img1;
    private SimpleDraweeView bangzhu_img2;
    private SimpleDraweeView bangzhu_img3;
    private SimpleDraweeView bangzhu_img4;
    private SimpleDraweeView bangzhu_img5;
    private SimpleDraweeView bangzhu_img6;
    /**
     * Finish button; its artwork depends on the biaoji extra, and a tap on it closes the screen
     * just like imgReturn.
     */
    private ImageView wancheng_img;
    /**
     * Kept as a field only so the fifth-step tap can hide it; no click listener is set on it here.
     */
    private ImageView xiayibu_img;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fei_hua_bang_zhu);

        // Tints the status bar with the screen's F8F7F3 colour resource.
        UltimateBar ultimateBar = new UltimateBar(this);

        ultimateBar.setColorBar(ContextCompat.getColor(this, R.color.F8F7F3));

        initView();
    }


    private void initView() {
        xiayibu_img = (ImageView) findViewById(R.id.xiayibu_img);
        ImageView imgReturn= (ImageView) findViewById(R.id.imgReturn);
        imgReturn.setOnClickListener(this);
        // background is a path appended to the server root; if the extra is absent, the
        // concatenation produces the text "null" at the end of the URL.
        String background=getIntent().getStringExtra("background");
        // Defaults to 0; only the value 1 selects the completed artwork, and any other value
        // selects the start artwork.
        int biaoji=getIntent().getIntExtra("biaoji",0);
        wancheng_img= (ImageView) findViewById(R.id.wancheng_img);
        if(biaoji==1){
            Glide.with(this).load(R.drawable.feihual_wancheng).asBitmap().into(wancheng_img);
        }else{
            Glide.with(this).load(R.drawable.feihual_kaishi).asBitmap().into(wancheng_img);
        }
        wancheng_img.setOnClickListener(this);

        bangzhu_img1= (SimpleDraweeView) findViewById(R.id.bangzhu_img1);
        bangzhu_img2= (SimpleDraweeView) findViewById(R.id.bangzhu_img2);
        bangzhu_img3= (SimpleDraweeView) findViewById(R.id.bangzhu_img3);
        bangzhu_img4= (SimpleDraweeView) findViewById(R.id.bangzhu_img4);
        bangzhu_img5= (SimpleDraweeView) findViewById(R.id.bangzhu_img5);
        bangzhu_img6= (SimpleDraweeView) findViewById(R.id.bangzhu_img6);

        // All six step images get this listener, but onClick has cases for images one to five
        // only, so a tap on image six changes nothing.
        bangzhu_img1.setOnClickListener(this);
        bangzhu_img2.setOnClickListener(this);
        bangzhu_img3.setOnClickListener(this);
        bangzhu_img4.setOnClickListener(this);
        bangzhu_img5.setOnClickListener(this);
        bangzhu_img6.setOnClickListener(this);

        // Glide loads each image as a bitmap asynchronously, so the views fill in after onCreate
        // returns.
        Glide.with(this).load("http://pho.example/uploadPath/pho/feihualing/tubiao/wanfa1.png").asBitmap().into(bangzhu_img1);
        Glide.with(this).load("http://pho.example/uploadPath/pho/feihualing/tubiao/wanfa2.png").asBitmap().into(bangzhu_img2);
        Glide.with(this).load("http://pho.example/uploadPath/pho/feihualing/tubiao/wanfa3.png").asBitmap().into(bangzhu_img3);
        Glide.with(this).load("http://pho.example/uploadPath/pho/feihualing/tubiao/wanfa4.png").asBitmap().into(bangzhu_img4);
        Glide.with(this).load("http://pho.example/uploadPath/pho/feihualing/tubiao/wanfa5.png").asBitmap().into(bangzhu_img5);
        Glide.with(this).load("http://pho.example/uploadPath/pho/feihualing/tubiao/wanfa6.png").asBitmap().into(bangzhu_img6);

        ImageView beijing_img= (ImageView) findViewById(R.id.beijing_img);

        Glide.with(this).load("http://pho.example/"+background).
                asBitmap().into(beijing_img);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgReturn:
                finish();
                break;
            // Each step case hides every step image and then shows the next one; for example,
            // tapping image 3 leaves only image 4 visible.
            case R.id.bangzhu_img1:
                bangzhu_img1.setVisibility(View.GONE);
                bangzhu_img2.setVisibility(View.VISIBLE);
                bangzhu_img3.setVisibility(View.GONE);
                bangzhu_img4.setVisibility(View.GONE);
                bangzhu_img5.setVisibility(View.GONE);
                bangzhu_img6.setVisibility(View.GONE);
                break;
            case R.id.bangzhu_img2:
                bangzhu_img1.setVisibility(View.GONE);
                bangzhu_img2.setVisibility(View.GONE);
                bangzhu_img3.setVisibility(View.VISIBLE);
                bangzhu_img4.setVisibility(View.GONE);
                bangzhu_img5.setVisibility(View.GONE);
                bangzhu_img6.setVisibility(View.GONE);
                break;
            case R.id.bangzhu_img3:
                bangzhu_img1.setVisibility(View.GONE);
                bangzhu_img2.setVisibility(View.GONE);
                bangzhu_img3.setVisibility(View.GONE);
                bangzhu_img4.setVisibility(View.VISIBLE);
                bangzhu_img5.setVisibility(View.GONE);
                bangzhu_img6.setVisibility(View.GONE);
                break;
            case R.id.bangzhu_img4:
                bangzhu_img1.setVisibility(View.GONE);
                bangzhu_img2.setVisibility(View.GONE);
                bangzhu_img3.setVisibility(View.GONE);
                bangzhu_img4.setVisibility(View.GONE);
                bangzhu_img5.setVisibility(View.VISIBLE);
                bangzhu_img6.setVisibility(View.GONE);
                break;
            // The last transition shows image 6, hides xiayibu_img and reveals the finish button,
            // which then ends the screen through the wancheng_img case.
            case R.id.bangzhu_img5:
                xiayibu_img.setVisibility(View.GONE);
                bangzhu_img1.setVisibility(View.GONE);
                bangzhu_img2.setVisibility(View.GONE);
                bangzhu_img3.setVisibility(View.GONE);
                bangzhu_img4.setVisibility(View.GONE);
                bangzhu_img5.setVisibility(View.GONE);
                bangzhu_img6.setVisibility(View.VISIBLE);
                wancheng_img.setVisibility(View.VISIBLE);
                break;
            case R.id.wancheng_img:
                finish();
                break;
        }
    }
}

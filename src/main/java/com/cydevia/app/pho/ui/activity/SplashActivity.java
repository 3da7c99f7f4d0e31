/*
 * Shows a splash layout for up to five seconds and then opens FragmentAty and finishes. jump runs
 * when the countdown ends and does nothing if a jump already happened. onResume and onPause arm
 * and disarm canJumpImmediately, which jumpWhenCanClick checks before jumping early. hasJump keeps
 * either path from starting FragmentAty more than once.
 */
package com.cydevia.app.pho.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cydevia.app.pho.ui.R;

public class SplashActivity extends Activity {


    private RelativeLayout bottomRl;

    private CountDownTimer countDownTimer;

    public boolean canJumpImmediately = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_adhubs);
        bottomRl = (RelativeLayout) findViewById(R.id.bottomRl);
        // 5000 ms in total, ticking every 200 ms. Only onFinish acts, by calling jump.
        countDownTimer = new CountDownTimer(5000, 200) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                jump();

            }
        };

        countDownTimer.start();
        FrameLayout adsLayout = (FrameLayout) findViewById(R.id.adsFl);
    }

    /**
     * Jumps only if the flag was already set. Otherwise it sets the flag, so a later call jumps.
     */
    private void jumpWhenCanClick() {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (this.hasJump) {
            return;
        }
        if (this.canJumpImmediately) {
            hasJump = true;
            // Cancels the countdown so onFinish cannot call jump after this early jump.
            countDownTimer.cancel();
            Intent intent = new Intent(this, FragmentAty.class);
            startActivity(intent);
            finish();
        } else {
            canJumpImmediately = true;
        }
    }


    boolean hasJump = false;

    @Override
    protected void onPause() {

        super.onPause();
        // Leaving the screen disarms the early jump until the next onResume.
        canJumpImmediately = false;
    }

    /**
     * 跳转到主页面FragmentAty
     */
    private void jump() {
        if (!hasJump) {
            countDownTimer.cancel();
            hasJump = true;
            Intent intent = new Intent(this, FragmentAty.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        // Set after the check, so the first onResume after a pause only arms the flag and does not
        // jump.
        canJumpImmediately = true;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onFinish does not start FragmentAty after this activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }


}

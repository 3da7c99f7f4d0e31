/*
 * Clickable span for the user agreement link in BindCardFragment. A tap opens RPWebViewActivity
 * with webview_from 1009, and the text is drawn in button_blue without an underline.
 */
package com.easemob.redpacketui.ui.wallet;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPWebViewActivity;

class UserAgreementSpan extends ClickableSpan {
    final BindCardFragment fragment;

    UserAgreementSpan(BindCardFragment bindCardFragment) {
        this.fragment = bindCardFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.context, RPWebViewActivity.class);
        intent.putExtra("webview_from", 1009);
        this.fragment.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super runs first so the default link style is applied; the colour and underline are then
        // overridden.
        super.updateDrawState(textPaint);
        textPaint.setColor(ContextCompat.getColor(this.fragment.context, R.color.button_blue));
        textPaint.setUnderlineText(false);
    }
}

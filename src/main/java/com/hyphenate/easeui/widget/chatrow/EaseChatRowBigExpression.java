/*
 * Renders a chat row for a sticker message, choosing a received or sent layout from the message
 * direction. onSetUpView first maps the em_expression_id attribute to one of forty bundled
 * animated GIFs. If an EaseUI emojicon provider is registered and returns an emojicon for that id,
 * its big icon is then loaded into the same image view. Next it sets the sender avatar from the
 * myAvatar attribute, also reading the pkidentity attribute when the stored pkbiaoji preference is
 * 1. Finally it hands over to the inherited handleTextMessage.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.utils.EaseUserUtils;

public class EaseChatRowBigExpression extends EaseChatRowText{

    /**
     * Target of both the bundled GIF load and the provider's big icon.
     */
    private ImageView imageView;
    /**
     * Avatar view used by every branch except the PK case with an empty pkidentity, which writes
     * to the inherited userAvatarView instead.
     */
    private ImageView userIcon;
    private  ImageView imageView2;

    public EaseChatRowBigExpression(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        Log.e("111",""+message.direct());
        // Direct.RECEIVE selects the received layout and any other direction the sent one; the ids
        // read in onFindViewById must exist in whichever layout is inflated, since findViewById
        // returns null for a missing id.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R
                        .layout.ease_row_received_bigexpression : R.layout.ease_row_sent_bigexpression,
                this);
    }

    @Override
    protected void onFindViewById() {
        // percentageView is an inherited field, filled here from this row's layout.
        percentageView = (TextView) findViewById(R.id.percentage);
        imageView = ((ImageView) findViewById(R.id.image));
        userIcon = ((ImageView) findViewById(R.id.iv_userhead));
    }

    @Override
    public void onSetUpView() {

        String emojiconId = message.getStringAttribute("em_expression_id", null);

        // The attribute is read twice: emojiconId defaults to null for the provider lookup, while
        // aas defaults to "" so the string comparisons below never run on null.
        String aas= message.getStringAttribute("em_expression_id","");
        // Only the literal value "Null" skips the bundled lookup; an absent attribute yields ""
        // and simply matches no branch.
        if (!aas.equals("Null")){
            // Exact, case-sensitive file names map to drawables of the same stem, so
            // "emotion_7.gif" loads R.drawable.emotion_7 as an animated GIF;
            // DiskCacheStrategy.SOURCE keeps the original source data in Glide's disk cache.
            if (aas.equals("emotion_1.gif")){
                Glide.with( context).load(R.drawable.emotion_1).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_2.gif")){
                Glide.with( context).load(R.drawable.emotion_2).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_3.gif")){
                Glide.with( context).load(R.drawable.emotion_3).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_4.gif")){
                Glide.with( context).load(R.drawable.emotion_4).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_5.gif")){
                Glide.with( context).load(R.drawable.emotion_5).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_6.gif")){
                Glide.with( context).load(R.drawable.emotion_6).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_7.gif")){
                Glide.with( context).load(R.drawable.emotion_7).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_8.gif")){
                Glide.with( context).load(R.drawable.emotion_8).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_9.gif")){
                Glide.with( context).load(R.drawable.emotion_9).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_10.gif")){
                Glide.with( context).load(R.drawable.emotion_10).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_11.gif")){
                Glide.with( context).load(R.drawable.emotion_11).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_12.gif")){
                Glide.with( context).load(R.drawable.emotion_12).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_13.gif")){
                Glide.with( context).load(R.drawable.emotion_13).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_14.gif")){
                Glide.with( context).load(R.drawable.emotion_14).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_15.gif")){
                Glide.with( context).load(R.drawable.emotion_15).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_16.gif")){
                Glide.with( context).load(R.drawable.emotion_16).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_17.gif")){
                Glide.with( context).load(R.drawable.emotion_17).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_18.gif")){
                Glide.with( context).load(R.drawable.emotion_18).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_19.gif")){
                Glide.with( context).load(R.drawable.emotion_19).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_20.gif")){
                Glide.with( context).load(R.drawable.emotion_20).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_21.gif")){
                Glide.with( context).load(R.drawable.emotion_21).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_22.gif")){
                Glide.with( context).load(R.drawable.emotion_22).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_23.gif")){
                Glide.with( context).load(R.drawable.emotion_23).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_24.gif")){
                Glide.with( context).load(R.drawable.emotion_24).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_25.gif")){
                Glide.with( context).load(R.drawable.emotion_25).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_26.gif")){
                Glide.with( context).load(R.drawable.emotion_26).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_27.gif")){
                Glide.with( context).load(R.drawable.emotion_27).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_28.gif")){
                Glide.with( context).load(R.drawable.emotion_28).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_29.gif")){
                Glide.with( context).load(R.drawable.emotion_29).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_30.gif")){
                Glide.with( context).load(R.drawable.emotion_30).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_31.gif")){
                Glide.with( context).load(R.drawable.emotion_31).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_32.gif")){
                Glide.with( context).load(R.drawable.emotion_32).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_33.gif")){
                Glide.with( context).load(R.drawable.emotion_33).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_34.gif")){
                Glide.with( context).load(R.drawable.emotion_34).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_35.gif")){
                Glide.with( context).load(R.drawable.emotion_35).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_36.gif")){
                Glide.with( context).load(R.drawable.emotion_36).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_37.gif")){
                Glide.with( context).load(R.drawable.emotion_37).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_38.gif")){
                Glide.with( context).load(R.drawable.emotion_38).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_39.gif")){
                Glide.with( context).load(R.drawable.emotion_39).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }else if (aas.equals("emotion_40.gif")){
                // The chain has no final else, so a name outside emotion_1.gif to emotion_40.gif
                // loads nothing into imageView at this step.
                Glide.with( context).load(R.drawable.emotion_40).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            }

        }

        // This runs after the bundled-GIF step, so when the provider returns an emojicon its image
        // is requested last for imageView, and Glide replaces the earlier request on that view.
        EaseEmojicon emojicon = null;
        if (EaseUI.getInstance().getEmojiconInfoProvider() != null) {
            emojicon = EaseUI.getInstance().getEmojiconInfoProvider().getEmojiconInfo(emojiconId);
        }
        if (emojicon != null) {
            // A non-zero resource id wins over a path, and with neither the default expression
            // drawable is set directly; both Glide loads show that drawable as a placeholder while
            // loading.
            if (emojicon.getBigIcon() != 0) {
                Glide.with(activity).load(emojicon.getBigIcon()).placeholder(R.drawable.ease_default_expression).into(imageView);
            } else if (emojicon.getBigIconPath() != null) {
                Glide.with(activity).load(emojicon.getBigIconPath()).placeholder(R.drawable.ease_default_expression).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.ease_default_expression);
            }
            Log.e("emojicon",""+emojicon.getBigIcon());
            Log.e("emojicon",emojicon.getBigIconPath()+"----");
        }
        // The avatar shown comes from the message's myAvatar attribute whichever branch below
        // runs.
        String myAvatar2 = message.getStringAttribute("myAvatar", "");
        SharedPreferences sharedPreferencesphb = context.getSharedPreferences("DengJI", Activity.MODE_PRIVATE);
        // The default "Null" is not a number, so it is treated as a mode other than 1 when
        // "pkbiaoji" has never been stored. Any stored value must be an integer string.
        String pkjson = sharedPreferencesphb.getString("pkbiaoji", "Null");
       // For example, a stored "1" gives pks 1 and the PK branch below, while "2" or an absent key
       // lead to the plain branch at the end.
       int pks= pkjson.equals("Null") ? 0 : Integer.valueOf(pkjson);
        if (pks==1){
            // An empty pkidentity sends the avatar to the inherited userAvatarView; otherwise the
            // value must parse as an integer, since Integer.valueOf throws NumberFormatException
            // on other text, and every parsed value (1, 2 or any other) sets myAvatar on userIcon
            // through setUserIconBy.
            String pkidentity = message.getStringAttribute("pkidentity", "");
            if (pkidentity.equals("")){
                EaseUserUtils.setUserIcon(context, message.getStringAttribute("myAvatar", ""), userAvatarView);
            }else{
                if (Integer.valueOf(pkidentity)==1){
                    EaseUserUtils.setUserIconBy(getContext(), myAvatar2, userIcon);
                } else if (Integer.valueOf(pkidentity)==2){
                    EaseUserUtils.setUserIconBy(getContext(), myAvatar2, userIcon);
                }else {
                    EaseUserUtils.setUserIconBy(getContext(), myAvatar2, userIcon);
                }
            }
        }else {
            // Outside PK mode the pkidentity attribute is never read and the avatar always goes to
            // userIcon.
            EaseUserUtils.setUserIconBy(getContext(),myAvatar2, userIcon);
        }
        // Called last, once the sticker and avatar requests have been made, so the inherited text
        // handling runs on a row whose views are already set up.
        handleTextMessage();
    }

}

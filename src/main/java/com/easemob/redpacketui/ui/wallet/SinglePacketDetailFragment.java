/*
 * Shows the detail of one red packet, passed in as a Parcelable argument, and chooses the layout
 * by the packet's direction string. A sent packet shows the sender and a status line built from
 * status and amount. For a sent packet, the recipient row appears only when the packet has been
 * taken. A received packet shows a large amount, which is myAmount for the avg group type and the
 * packet total otherwise, plus an exclusive badge for the member type. The received branch also
 * keeps the recipient's name and avatar, which the records link passes on to RPRecordActivity.
 */
package com.easemob.redpacketui.ui.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.base.RPBaseFragment;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.DateUtil;

public class SinglePacketDetailFragment extends RPBaseFragment implements View.OnClickListener {
    /**
     * Replaced by the parcelled packet in initView whenever arguments exist.
     */
    private RedPacketInfo packetInfo = new RedPacketInfo();
    /**
     * These two are set only in the RECEIVE branch; in any other case they stay null and are sent
     * as null extras.
     */
    private String toUserName;
    private String toAvatarUrl;

    /**
     * initView reads the packet back under the same key.
     */
    public static SinglePacketDetailFragment newInstance(RedPacketInfo finfo) {
        SinglePacketDetailFragment fragment = new SinglePacketDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("money_detail", finfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            packetInfo = getArguments().getParcelable("money_detail");
        }
        ImageView ivDetailBg = (ImageView) view.findViewById(R.id.iv_detail_bg);
        ImageView ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        ImageView ivGroupRandom = (ImageView) view.findViewById(R.id.iv_group_random);
        TextView tvMoneySender = (TextView) view.findViewById(R.id.tv_money_sender);
        TextView tvGreeting = (TextView) view.findViewById(R.id.tv_greeting);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_money_amount);
        TextView tvGroupMoneyDesc = (TextView) view.findViewById(R.id.tv_money_use);
        TextView tvCheckRecords = (TextView) view.findViewById(R.id.tv_check_records);
        TextView tvMoneyStatus = (TextView) view.findViewById(R.id.tv_money_status);
        View layoutMoneyStatus = view.findViewById(R.id.status_layout);
        View layoutItem = view.findViewById(R.id.layout_item);
        ImageView ivItemAvatar = (ImageView) view.findViewById(R.id.iv_item_avatar_icon);
        TextView tvItemName = (TextView) view.findViewById(R.id.tv_money_to_user);
        TextView tvItemTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvItemAmount = (TextView) view.findViewById(R.id.tv_item_money_amount);
        tvCheckRecords.setOnClickListener(this);
        // The custom background loads only when a URL is stored, and Glide falls back to the
        // bundled packet background if loading fails.
        if (!TextUtils.isEmpty(RPPreferenceManager.getInstance().getBgUrl())) {
            Glide.with(context).load(RPPreferenceManager.getInstance().getBgUrl()).error(R.drawable.rp_open_packet_bg).into(ivDetailBg);
        }
        // Direction is compared as an exact string. Any value other than SEND or RECEIVE leaves
        // every view as the layout defines it.
        if (packetInfo.moneyMsgDirect.equals("SEND")) {
            tvMoneySender.setText(String.format(getResources().getString(R.string.money_detail_nickname), packetInfo.fromNickName));
            tvGreeting.setText(packetInfo.redPacketGreeting);
            // Status 0 uses the not-taken text, 1 uses the taken text, and any other value uses
            // the expired text. Only the taken case shows the recipient row.
            if (packetInfo.status == 0) {
                String result = String.format(getResources().getString(R.string.money_status_no_taken), packetInfo.redPacketAmount);
                tvMoneyStatus.setText(result);
                layoutItem.setVisibility(View.GONE);
            } else if (packetInfo.status == 1) {
                String result = String.format(getResources().getString(R.string.money_status_taken), packetInfo.redPacketAmount);
                tvMoneyStatus.setText(result);
                layoutItem.setVisibility(View.VISIBLE);
            } else {
                String result = String.format(getResources().getString(R.string.money_status_expired), packetInfo.redPacketAmount);
                tvMoneyStatus.setText(result);
                layoutItem.setVisibility(View.GONE);
            }
            // Each avatar loads only for a non-empty URL, with the default avatar as placeholder
            // and error image, and AvatarTransformation applied.
            if (!TextUtils.isEmpty(packetInfo.fromAvatarUrl)) {
                Glide.with(context).load(packetInfo.fromAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(ivAvatar);
            }
            if (!TextUtils.isEmpty(packetInfo.toAvatarUrl)) {
                Glide.with(context).load(packetInfo.toAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(ivItemAvatar);
            }
            tvItemName.setText(packetInfo.toNickName);
            tvItemTime.setText(DateUtil.formatDate(packetInfo.date));
            tvItemAmount.setText(String.format(getString(R.string.money_detail_money_unit), packetInfo.redPacketAmount));
            // A sent packet shows its amount in the status line and the item row instead of the
            // large amount text, and hides the group description and the records link.
            tvAmount.setVisibility(View.GONE);
            layoutMoneyStatus.setVisibility(View.VISIBLE);
            tvGroupMoneyDesc.setVisibility(View.GONE);
            tvCheckRecords.setVisibility(View.GONE);
        } else if (packetInfo.moneyMsgDirect.equals("RECEIVE")) {
            layoutMoneyStatus.setVisibility(View.GONE);
            layoutItem.setVisibility(View.GONE);
            tvGroupMoneyDesc.setVisibility(View.VISIBLE);
            tvMoneySender.setText(String.format(getResources().getString(R.string.money_detail_nickname), packetInfo.fromNickName));
            tvGreeting.setText(packetInfo.redPacketGreeting);
            // The isEmpty check keeps equals from running on a null type. Example: type avg with
            // total 10 and myAmount 2 shows 2, while any other type shows 10.
            if (!TextUtils.isEmpty(packetInfo.groupMoneyType) && packetInfo.groupMoneyType.equals("avg")) {
                tvAmount.setText(String.format(getString(R.string.money_detail_money_unit), packetInfo.myAmount));
            } else {
                tvAmount.setText(String.format(getString(R.string.money_detail_money_unit), packetInfo.redPacketAmount));
            }
            // Only the member type turns the badge on; otherwise the badge keeps its layout
            // visibility.
            if (!TextUtils.isEmpty(packetInfo.groupMoneyType) && packetInfo.groupMoneyType.equals("member")) {
                ivGroupRandom.setVisibility(View.VISIBLE);
                ivGroupRandom.setBackgroundResource(R.drawable.rp_exclusive_icon);
            }
            // Saved for onClick, which hands them to the records screen.
            toUserName = packetInfo.toNickName;
            toAvatarUrl = packetInfo.toAvatarUrl;
            if (!TextUtils.isEmpty(packetInfo.fromAvatarUrl)) {
                Glide.with(context).load(packetInfo.fromAvatarUrl).error(R.drawable.rp_avatar).placeholder(R.drawable.rp_avatar).transform(new AvatarTransformation(context)).into(ivAvatar);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_single_packet_detail;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_check_records) {
            // Uses the name and avatar saved in initView; for a sent packet the link is hidden, so
            // these are not used.
            Intent intent1 = new Intent(getActivity(), RPRecordActivity.class);
            intent1.putExtra("user_name", toUserName);
            intent1.putExtra("user_to_avatar", toAvatarUrl);
            startActivity(intent1);
        }
    }
}

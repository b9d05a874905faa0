/*
 * Shows the signed-in user's header and three entry points, and keeps the header current through
 * the event bus. onCreateView inflates the layout, wires the clicks, fills the header from the
 * application's user info, then registers with EventBus; onDestroyView unregisters, so the
 * subscription lasts exactly as long as the view. Both event handlers simply re-run fillUserInfo,
 * which reads the application's user info each time and ignores the event's payload.
 */
package com.elvolor.house.fragment.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.mine.MemberActivity;
import com.elvolor.house.activity.mine.MyCustomerActivity;
import com.elvolor.house.activity.mine.VoucherActivity;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.event.UpdatePersonInfoEvent;
import com.elvolor.house.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * 我的：头像和昵称(未登录时显示"未登录"，点击去登录)，以及我的客户、抵用券、会员卡入口。
 * The header follows LoginEvent and UpdatePersonInfoEvent; every entry asks for a login first.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout ll_mine_head;
    private SimpleDraweeView img_mine_avatar;
    private TextView tv_mine_name;
    private TextView tv_mine_customer, tv_mine_voucher, tv_mine_member;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(v);
        initEvent();
        // The header is filled before registering, so it is correct even if no event ever arrives.
        fillUserInfo();
        // Must pair with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice without unregistering in between.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    protected void initView(View v) {
        ll_mine_head = (LinearLayout) v.findViewById(R.id.ll_mine_head);
        img_mine_avatar = (SimpleDraweeView) v.findViewById(R.id.img_mine_avatar);
        tv_mine_name = (TextView) v.findViewById(R.id.tv_mine_name);
        tv_mine_customer = (TextView) v.findViewById(R.id.tv_mine_customer);
        tv_mine_voucher = (TextView) v.findViewById(R.id.tv_mine_voucher);
        tv_mine_member = (TextView) v.findViewById(R.id.tv_mine_member);
    }

    @Override
    protected void initEvent() {
        ll_mine_head.setOnClickListener(this);
        tv_mine_customer.setOnClickListener(this);
        tv_mine_voucher.setOnClickListener(this);
        tv_mine_member.setOnClickListener(this);
    }

    private void fillUserInfo() {
        // Only getIsLogin() == 1 shows the name and avatar; any other value shows the logged-out
        // header.
        if (_mApplication.getUserInfo().getIsLogin() == 1) {
            tv_mine_name.setText(_mApplication.getUserInfo().getName());
            String avatar = _mApplication.getUserInfo().getAvatar();
            // TextUtils.isEmpty covers both null and "", so an absent avatar clears the image
            // instead of parsing an empty Uri.
            img_mine_avatar.setImageURI(TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
        } else {
            tv_mine_name.setText("未登录");
            img_mine_avatar.setImageURI(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the value 0 sends the user to login. The header row also lands here, and when the
        // user is logged in it matches no case below and does nothing.
        if (_mApplication.getUserInfo().getIsLogin() == 0) {
            startActivity(new Intent(_activity, LoginActivity.class));
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_mine_customer://我的客户
                intent = new Intent(_activity, MyCustomerActivity.class);
                // Extra keys are case-sensitive, so the voucher screen's "From" and the other
                // screens' "from" are different extras, and the values differ as well. Change a
                // key or value only together with the screen that reads it.
                intent.putExtra("from", "MineFragment");
                startActivity(intent);
                break;
            case R.id.tv_mine_voucher://抵用券
                intent = new Intent(_activity, VoucherActivity.class);
                intent.putExtra("From", "MineFragment");
                startActivity(intent);
                break;
            case R.id.tv_mine_member://会员卡
                intent = new Intent(_activity, MemberActivity.class);
                intent.putExtra("from", "MINE");
                startActivity(intent);
                break;
        }
    }

    /**
     * EventBus 2 routes events by the onEventMainThread method name and delivers them on the UI
     * thread, which fillUserInfo needs because it touches views.
     */
    public void onEventMainThread(LoginEvent eventLogin) {
        fillUserInfo();
    }

    /**
     * Profile changes refresh the header the same way, reading fresh data from the application
     * rather than from the event.
     */
    public void onEventMainThread(UpdatePersonInfoEvent event) {
        fillUserInfo();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops events from reaching views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

/*
 * Shows an appeal form with a content box and a toolbar whose single menu item is titled as a
 * submit button. onCreate inflates the layout, binds the views and configures the toolbar.
 * Choosing the menu item shows a long confirmation toast and closes the screen.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.util.ToastUtil;

public class WalletAppealActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.rl_appeal_recoders)
    RelativeLayout mRlAppealRecoders;
    @InjectView(R.id.iv_right_)
    ImageView mIvRight;
    @InjectView(R.id.rl_sel_title)
    RelativeLayout mRlSelTitle;
    @InjectView(R.id.et_content)
    EditText mEtContent;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal);
        // Binding follows setContentView because the views come from the inflated layout, and
        // initView below uses tvTitle and mToolbar.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("我要申诉");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_simple_single menu is reused, and its action_recodes item is retitled to act as
        // the submit button.
        getMenuInflater().inflate(R.menu.menu_simple_single, menu);
        menu.findItem(R.id.action_recodes).setTitle("提交");
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_recodes:
                // The toast is shown with the application context, so it stays visible after
                // finish closes this activity.
                ToastUtil.showLong(_mApplication,"我们已收到您的申诉，稍后将有客服人员联系您");
                this.finish();
                break;
        }
        // Every item, including the handled submit item, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}

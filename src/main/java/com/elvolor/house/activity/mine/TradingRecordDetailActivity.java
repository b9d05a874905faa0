/*
 * Shows one transaction record that is passed in the launching intent. onCreate binds the views
 * and sets up the toolbar, then reads the serialized record under the key "record". Each field is
 * then filled from it: direction, account kind, amount, time, id, balance and remark. When no
 * record is passed, the views keep their layout contents.
 */
package com.elvolor.house.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.TradingRecordResult;
import com.elvolor.house.util.DateUtils;

public class TradingRecordDetailActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.et_changeType)
    EditText etChangeType;
    @InjectView(R.id.et_time)
    EditText etTime;
    @InjectView(R.id.et_recordID)
    EditText etRecordID;
    @InjectView(R.id.et_balance)
    EditText etBalance;
    @InjectView(R.id.et_remark)
    EditText etRemark;
    @InjectView(R.id.tvChangeTitle)
    TextView tvChangeTitle;
    @InjectView(R.id.tvChangeMoney)
    TextView tvChangeMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_record_detail);
        ButterKnife.inject(this);
        initView();
        initEvent();
        // The record must be Serializable and stored under exactly "record", or it comes back null
        // and nothing is filled.
        TradingRecordResult.Record record = (TradingRecordResult.Record) getIntent().getSerializableExtra("record");
        if (record!=null){
            // inout -1 is shown as outgoing with a black amount. Every other value is shown as
            // income with a green amount.
            if (record.getInout()==-1){
                tvChangeTitle.setText("出帐金额");
                tvChangeMoney.setTextColor(Color.BLACK);
                etChangeType.setText("支出");
            }else{
                tvChangeTitle.setText("入账金额");
                // 0xff03BC01 is an ARGB int with an opaque alpha byte, so the amount is drawn
                // fully opaque.
                tvChangeMoney.setTextColor(0xff03BC01);
                etChangeType.setText("收入");
            }
            // Only types 1 and 2 set the account label; any other type leaves etAccount as the
            // layout defines it.
            if (record.getType()==1){
                etAccount.setText("余额");
            } else if (record.getType()==2) {
                etAccount.setText("业绩");
            }
            // "%1$.2f" formats the first argument with two decimals, so 12.5 becomes "12.50"; the
            // balance below uses the same format.
            tvChangeMoney.setText(String.format("%1$.2f", record.getMoney()));
            // The record time is in seconds, and DateUtils is given milliseconds. The 1000L makes
            // the product a long, so an int value such as 1500000000 does not overflow.
            etTime.setText(DateUtils.getStringDate(record.getDatetime()*1000L));
            etRecordID.setText(String.valueOf(record.getId()));
            etBalance.setText(String.format("%1$.2f", record.getBalance()));
            etRemark.setText(record.getTitle());
        }
    }


    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("交易明细");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {

    }
}

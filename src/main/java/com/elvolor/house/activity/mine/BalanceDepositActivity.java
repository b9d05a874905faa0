/*
 * Lets the user request a cash withdrawal from an account balance passed in by the caller. The
 * balance comes from the "balance" float extra. The amount is entered in a dialog and kept in
 * cash, and the card number comes back from ChooseBankActivity through onActivityResult into
 * bankcode. ok checks both and sends them with the user's mid through the API service while a
 * progress dialog shows. showResult then either reports failure or opens WithDrawDetailActivity
 * with the returned code and closes this screen.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.ToastUtil;

import rx.android.app.AppObservable;

public class BalanceDepositActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tv_balance)
    TextView mTvBalance;        //账户余额
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_balance_deposite_rel)
    TextView mTvBalanceDepositeRel; //提现金额
    @InjectView(R.id.tv_card_num)
    TextView mTvCardNum;        //银行卡号
    @InjectView(R.id.tv_recodes)
    TextView tvRecodes;
    @InjectView(R.id.tv_card)
    TextView tvCard;
    @InjectView(R.id.iv_add)
    ImageView ivAdd;
    @InjectView(R.id.rl_add_bankcard)
    RelativeLayout rlAddBankcard;
    @InjectView(R.id.tv_balance_deposite)
    TextView tvBalanceDeposite;
    @InjectView(R.id.iv_add2)
    ImageView ivAdd2;
    @InjectView(R.id.rl_deposit_balance)
    RelativeLayout rlDepositBalance;
    @InjectView(R.id.btn_ok)
    PaperButton btnOk;

    private float balance;  //可提现余额
    private String bankcode;    //银行卡卡号
    /**
     * Stays 0 until an amount is accepted in the dialog; 0 both skips the dialog prefill and fails
     * the minimum check in ok.
     */
    private float cash;     //提现金额
    public static final int BALA_DEPT = 0;
    private YoDialog mYoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_balance);
        // Must follow setContentView, since the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        this.setStatusBarBlackText();
        tvTitle.setText("申请返现");
        this.setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Defaults to 0 when the caller omits the extra; float concatenation shows 0 as "0.0" and
        // 1250.5 as "1250.5".
        balance = getIntent().getFloatExtra("balance", 0);
        mTvBalance.setText(balance + "");
    }

    @Override
    protected void initEvent() {
        tvRecodes.setOnClickListener(v -> {
            //查看提现记录
            startActivity(new Intent(BalanceDepositActivity.this, WithDrawRecordActivity.class));
        });
    }


    @OnClick(R.id.rl_deposit_balance)
    public void depositBalance(View v) {
        // The dialog is built and shown first because its views only exist after show, so the
        // lookups below come after it. onPositive reads mEtBankOpenningAdd later, on click, by
        // which time the field has been set.
        YoDialog dialog = new YoDialog.Builder(this)
                .cancelableOut(false)
                .setCustomView(R.layout.dialog_openning_bank)
                .setNegativeText(android.R.string.cancel)
                .setPositiveText(android.R.string.ok)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        String amount = mEtBankOpenningAdd.getText().toString().trim();
                        // Empty input shows a toast but leaves the dialog open, since only the
                        // accepted branch cancels it.
                        if (amount.equals("")) {
                            Toast.makeText(BalanceDepositActivity.this, "提现金额不能为空或零", Toast.LENGTH_SHORT).show();
                        } else if (Float.valueOf(amount) > balance) {
                            Toast.makeText(BalanceDepositActivity.this, "您的可提现余额不足", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                cash = Float.parseFloat(amount);
                            } catch (Exception e) {
                                cash = 0;
                            }
                            dialog.cancel();
                            mTvBalanceDepositeRel.setText(amount);
                        }
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();

        tv_top = (TextView) dialog.findViewById(R.id.tv_top);
        tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        mEtBankOpenningAdd = (EditText) dialog.findViewById(R.id.et_bank_openning_add);
        tv_top.setText("提现金额");
        tv_content.setText("请输入可提现余额范围内的金额");
        mEtBankOpenningAdd.setHint("请输入提现金额");
        mEtBankOpenningAdd.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Reopening the dialog after an accepted amount prefills it, e.g. 150 shows as "150.0".
        if (cash > 0) {
            mEtBankOpenningAdd.setText(cash + "");
        }
    }

    private TextView tv_top;
    private TextView tv_content;
    /**
     * Set on each depositBalance call to the newest dialog's input; it is typed as TextView though
     * it holds an EditText.
     */
    private TextView mEtBankOpenningAdd;


    @OnClick(R.id.rl_add_bankcard)
    public void addBankCard(View v) {
        startActivityForResult(new Intent(this, ChooseBankActivity.class), BALA_DEPT);
    }

    @OnClick(R.id.btn_ok)
    public void ok(View v) {
        //申请提现
        String mid = _mApplication.getUserInfo().getMid();
        //检测用户输入是否正确
        if (TextUtils.isEmpty(bankcode) || !(cash >= 100)) {
            Toast.makeText(this, "银行卡号不能为空，且提现金额不能小于100", Toast.LENGTH_SHORT).show();
        } else {
            mYoDialog = new YoDialog.Builder(this)
                    .setCustomView(R.layout.dialog_progress)
                    .show();
            // Binding to the activity delivers the result on the main thread, where showResult and
            // the error handler touch views. The amount is sent as its float string, so 100
            // becomes "100.0".
            AppObservable.bindActivity(this, _apiManager.getService().handOutCash(mid, bankcode, cash + ""))
                    .subscribe(this::showResult, throwable -> {
                        // Errors close the progress dialog and keep the screen open so the user
                        // can retry.
                        mYoDialog.cancel();
                        ToastUtil.showShort(BalanceDepositActivity.this, R.string.server_error);
                    });
        }

    }

    final void showResult(final ReturnValue<String> stringReturnValue) {
        // Closes the progress dialog opened in ok before looking at the result; a null response
        // just closes it with no message.
        mYoDialog.cancel();
        if (stringReturnValue != null) {
            final String code = stringReturnValue.getRetVal();
            // An empty or null retVal signals failure; any other value is passed on as the
            // withdrawal's code.
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, "申请提现失败,请稍后重试...", Toast.LENGTH_SHORT).show();
            } else {
                //提现申请成功
                Intent intent = new Intent(this, WithDrawDetailActivity.class);
                intent.putExtra("code", code);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a result code of 0 that carries extras updates the card; other results leave
        // bankcode unchanged.
        if (resultCode == 0 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                bankcode = bundle.getString("bankcode");
                if (!TextUtils.isEmpty(bankcode)) {
                    // Masks all but the last four digits, e.g. 1234567812345678 shows as "****
                    // **** **** 5678".
                    mTvCardNum.setText("**** **** **** " + bankcode.substring(bankcode.length() - 4, bankcode.length()));
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        ButterKnife.reset(this);
        super.onDestroy();
    }

}

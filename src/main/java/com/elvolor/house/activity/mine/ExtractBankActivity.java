/*
 * Screen where the user withdraws balance to a bank card. On creation it shows the balance passed
 * in the intent and asks the server for the user's bank cards. Cards whose type contains 信用卡
 * (credit card) are dropped, and then either the first remaining card is shown or the user is sent
 * to the card list when none remain. Tapping the bank row opens a picker when more than one card
 * qualifies, and the extract-all text fills in the balance. Confirm sends the amount, the selected
 * card id and the password, with the extracting flag blocking a second request until a reply or
 * error arrives.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.bean.mine.MyBankCardResult;
import com.elvolor.house.bean.mine.ReturnResult;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.ListDialogFragment;
import com.elvolor.house.customview.dialog.YoDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class ExtractBankActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_logo)
    SimpleDraweeView mBankcardLogo;
    @InjectView(R.id.tv_bankcard_name)
    TextView mTvBankcardName;
    @InjectView(R.id.tv_bankcard_number)
    TextView mTvBankcardNumber;
    @InjectView(R.id.et_extract_number)
    TextView mEtExtractNum;
    @InjectView(R.id.et_extract_pwd)
    TextView mEtExtractPwd;
    @InjectView(R.id.btn_ok)
    PaperButton btnOk;
    @InjectView(R.id.bankInfo)
    View mViewBankInfo;
    @InjectView(R.id.tvExtractAll)
    TextView mTvExtractAll;
    @InjectView(R.id.tvAllMoney)
    TextView mTvAllMoney;
    @InjectView(R.id.tvBankName)
    TextView mTvBankName;
    @InjectView(R.id.layoutBank)
    View mLayoutBank;

    private YoDialog mYoDialog;

    // 可提现的银行卡
    List<MyBankCardResult.BankCard> extractableBankCards = new ArrayList<>();
    /**
     * Card whose id is sent on confirm; it stays null until the card query succeeds, and OnConfirm
     * does nothing while it is null.
     */
    MyBankCardResult.BankCard selectedBankCard;
    private float balance; // 可用余额
    private String bankcode;
    private float cash;
    // 提现请求是否进行中
    private boolean extracting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_bank);
        // Injection must follow setContentView, since views are looked up in the inflated layout,
        // and must precede initView, which writes to the injected fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
        getBankDatas();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText("申请返现");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A missing extra gives 0, which makes OnConfirm refuse with the no-amount toast.
        balance = getIntent().getFloatExtra("balance", 0);
        // The label rounds to one decimal, so 12.37 shows as 12.4, while the extract-all fill
        // truncates the same balance to 12.3.
        mTvAllMoney.setText(String.format("当前金额%1$.1f元", balance));
    }

    @Override
    protected void initEvent() {
        mLayoutBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one card or none the row does nothing, since the only card is already shown
                // by processSuccessQueryBankCard.
                if (extractableBankCards.size() > 1) {
                    String[] arrItem = new String[extractableBankCards.size()];
                    for (int i = 0; i < extractableBankCards.size(); i++) {
                        // Each picker label is the card type plus the last four characters of its
                        // id, so ids need at least four characters; the chosen position indexes
                        // extractableBankCards directly.
                        StringBuffer strNumber = new StringBuffer( extractableBankCards.get(i).getCardId());
                        arrItem[i] = extractableBankCards.get(i).getType() + "(" +
                                strNumber.substring(strNumber.length() - 4, strNumber.length()) + ")";
                    }

                    ListDialogFragment.newInstance(arrItem, true)
                            .setOnItemClickListener((position, content, dialog,v1) -> {
                                SetBankCardInfo(extractableBankCards.get(position));
                                dialog.dismiss();
                            })
                            .show(ExtractBankActivity.this.getSupportFragmentManager(), "");
                }
            }
        });

        mTvExtractAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the balance cut down to one decimal, so it never exceeds the balance.
                mEtExtractNum.setText(new BigDecimal(String.valueOf(balance)).setScale(1, RoundingMode.DOWN).toPlainString());
            }
        });
    }

    // 申请提现
    @OnClick(R.id.btn_ok)
    public void OnConfirm(View view){
        // Checks run in order: no balance shows a toast, no selected card returns silently, and a
        // request in flight returns silently; only then is the flag raised.
        if (balance <= 0) {
            Toast.makeText(view.getContext(), "无可提现金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedBankCard == null || selectedBankCard.getCardId() == null) {
            return;
        }
        if (extracting) {
            return;
        }
        extracting = true;
        // Amount and password go as trimmed text, and bindActivity ties delivery of the reply to
        // this activity.
        AppObservable.bindActivity(this,_apiManager.getService().Extract(_mApplication.getUserInfo().getToken(),
                mEtExtractNum.getText().toString().trim(), selectedBankCard.getCardId(),
                mEtExtractPwd.getText().toString().trim()))
                .subscribe(this::processSuccessExtract,this::processError);
    }

    /**
     * Shared error handler for both the card query and the withdrawal; clearing extracting lets
     * the user retry after a failed request.
     */
    final void processError(Throwable throwable){
        extracting = false;
        Toast.makeText(ExtractBankActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    final void processSuccessExtract(ReturnResult result){
        extracting = false;
        // Code 0 closes the screen after a success toast, 6 shows a wrong-password toast and keeps
        // the screen open for another try, and 301 logs the user out and opens login; any other
        // code only re-enables confirm.
        if (result.getErrorCode() == 0) {
            Toast.makeText(ExtractBankActivity.this, "取现申请成功", Toast.LENGTH_SHORT).show();
            finish();
        }
        else if (result.getErrorCode() == 6) {
            Toast.makeText(ExtractBankActivity.this, "密码错误", Toast.LENGTH_SHORT).show();
        } else if (result.getErrorCode() == 301) {
            _mApplication.loginOut();
            startActivity(new Intent(ExtractBankActivity.this, LoginActivity.class));
            finish();
        }
    }

    // 获取卡信息
    private void getBankDatas() {
        AppObservable.bindActivity(this,_apiManager.getService().QueryBankCard(_mApplication.getUserInfo().getToken()))
                .subscribe(this::processSuccessQueryBankCard,this::processError);
    }

    final void processSuccessQueryBankCard(MyBankCardResult result){

        // Rebuilds the card list from scratch on each reply, so repeated queries do not duplicate
        // cards.
        extractableBankCards.clear();
        if (result.getErrorCode() == 301) {
            _mApplication.loginOut();
            startActivity(new Intent(ExtractBankActivity.this, LoginActivity.class));
            finish();
        }

        if (result.getErrorCode() == 0) {
            List<MyBankCardResult.BankCard> bankCards = result.getData();
            for (int i = 0; i < bankCards.size(); i++) {
                MyBankCardResult.BankCard bean = bankCards.get(i);
                // Only cards whose type lacks 信用卡 qualify; of a savings card and a credit card,
                // just the savings card is kept.
                if (!bean.getType().contains("信用卡"))
                    extractableBankCards.add(bean);
            }
            // With no qualifying card the screen opens MyBankCardActivity and closes itself, so
            // the user can bind a card first.
            if (extractableBankCards.size() <= 0) {
                Intent intent = new Intent(ExtractBankActivity.this, MyBankCardActivity.class);
                startActivity(intent);
                finish();
                Toast.makeText(ExtractBankActivity.this, "没有可用的银行卡, 请先绑定银行卡", Toast.LENGTH_SHORT).show();
            } else {
                SetBankCardInfo(extractableBankCards.get(0));
            }
        }
    }

    final void SetBankCardInfo(MyBankCardResult.BankCard dataBean){
        // A null card leaves both the selection and the shown card unchanged.
        if (dataBean != null) {
            mViewBankInfo.setVisibility(View.VISIBLE);
            selectedBankCard = dataBean;
            // The logo URL is the server base from the house.server system property, or a fixed
            // default, followed by /banklogo/ and the card's logo name.
            mBankcardLogo.setImageURI(Uri.parse(System.getProperty("house.server", "http://images.juheapi.com") + "/banklogo/" + dataBean.getLogo()));
            mTvBankcardName.setText(dataBean.getType());
            StringBuffer strNumber = new StringBuffer(dataBean.getCardId());
            // For an id ending in 6789 the number line reads 尾号6789储蓄卡, and the bank row reads the
            // type followed by (6789).
            mTvBankcardNumber.setText("尾号"+strNumber.substring(strNumber.length() - 4, strNumber.length())+"储蓄卡");

            mTvBankName.setText(dataBean.getType() + "(" +
                    strNumber.substring(strNumber.length() - 4, strNumber.length()) + ")");

        }
    }

    @Override
    protected void onDestroy() {
        // Reset runs before super.onDestroy, so the injected views are released as the activity is
        // torn down.
        ButterKnife.reset(this);
        super.onDestroy();
    }
    public static final int BALA_DEPT = 0;
}

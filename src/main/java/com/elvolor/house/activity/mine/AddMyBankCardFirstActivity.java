/*
 * Collects a card owner, an ID number and a card number, checks them in two network steps, and
 * passes the results to the second add-card screen. A click on the next button sends the three
 * values to the app's verifyBankcardThree endpoint through an observable bound to the activity.
 * Only a response code of "0" leads on to validCardNum, which queries an external bank-card lookup
 * service over HTTP. A successful lookup starts AddMyBankCardSecondActivity with the bank name,
 * card type, logo, owner and number as extras, then finishes this screen. A progress dialog covers
 * the lookup request, and both its success and failure callbacks cancel it.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.bean.mine.BankInfo;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.HttpUtil;
import com.elvolor.house.util.NetUtil;
import com.elvolor.house.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import rx.android.app.AppObservable;

public class AddMyBankCardFirstActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    public static final int ADD_BANK = 1;
    private YoDialog mYoDialog;
    private EditText et_user_number;

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.btn_next)
    PaperButton mBtnNext;
    @InjectView(R.id.et_card_owner)
    EditText mEtCardOwner;
    @InjectView(R.id.et_card_number)
    EditText mEtCardNumber;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard_first);
        // This call must come after setContentView, because injection finds the views in the
        // inflated layout. It must also come before initView, which writes to the injected title
        // and toolbar.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText(R.string.add_card);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initEvent() {
        // onClick reads this field, so the lookup must happen before any click is handled.
        et_user_number = (EditText) findViewById(R.id.et_user_number);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Spaces inside the number are removed as well, so "6222 0000 1234" becomes
                // "622200001234". The owner and ID values are only trimmed at their ends.
                String cardNum = mEtCardNumber.getText().toString().trim().replace(" ", "");
                String cardOwner = mEtCardOwner.getText().toString().trim();
                // The verification call takes its token from the stored preferences under "token".
                // The result arrives in processSuccessVerifyBankcard or in processError.
                String idcardno = et_user_number.getText().toString().trim();
                // Verify owner, ID number and card number before looking up the bank info
                AppObservable.bindActivity(this, _apiManager.getService().verifyBankcardThree(cardOwner, idcardno, cardNum, _mApplication.getSpfHelper().getData("token"))).subscribe(this::processSuccessVerifyBankcard, this::processError);
                break;
        }
    }

    /**
     * Shows the server's message whether or not verification passed, and moves on to the bank
     * lookup only when the code equals "0". The card number is read from the field again at this
     * point. It therefore reflects the field when the response arrives, which is not necessarily
     * the value that was sent.
     */
    final void processSuccessVerifyBankcard(BaseBean baseBean) {
        Toast.makeText(this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
        if (baseBean.getCode().equals("0")) {
            String cardNum = mEtCardNumber.getText().toString().trim().replace(" ", "");
            validCardNum(cardNum);
        }
    }

    /**
     * A failed verification request is logged with its throwable, and the user sees only the
     * generic server-error text.
     */
    final void processError(Throwable throwable) {
        Log.e(TAG, "verifyBankcardThree failed", throwable);
        Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Requires a non-empty card number and owner; the ID number is sent even when it is empty.
     * With no network it shows a toast and opens no dialog. Otherwise it opens the progress dialog
     * before issuing the GET lookup, so the callbacks below have a dialog to cancel.
     */
    private void validCardNum(String cardNum) {
        String cardOwner = mEtCardOwner.getText().toString().trim();
        String idcardno = et_user_number.getText().toString().trim();

        if (!TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(cardOwner)) {
            if (!NetUtil.checkNet(this)) {
                Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            } else {
                mYoDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).show();
                HttpUtil.getClient().addHeader("apikey", "YOUR_JUHE_API_KEY");
                RequestParams params = new RequestParams();//请求参数
                params.put("num", cardNum);
                params.put("key", "YOUR_JUHE_API_KEY");
                params.put("idcardno", idcardno);
                HttpUtil.get("http://bankcardsilk.api.juhe.cn/bankcardsilk/query.php", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                        Log.i(TAG, response);
                        // Only status 200 is parsed. Any other status still closes the dialog and
                        // shows the generic server error.
                        if (statusCode == 200) {
                            mYoDialog.cancel();
                            BankInfo bankCarInfo = _gson.fromJson(response, BankInfo.class);
                            // The lookup reports failure inside its body. A non-zero error_code
                            // shows the service's reason and keeps the user on this screen. If
                            // error_code is 0 but there is no result, nothing happens beyond
                            // closing the dialog.
                            if (bankCarInfo.getError_code() != 0) {
                                ToastUtil.showShort(AddMyBankCardFirstActivity.this, bankCarInfo.getReason());
                            } else {
                                BankInfo.ResultBean data = bankCarInfo.getResult();
                                if (data != null) {
                                    String cardType = data.getType();
                                    String bankName = data.getBank();
                                    String logo = data.getLogo();
                                    // Bank, type and logo come from the lookup and are trimmed.
                                    // The card number extra is only trimmed at its ends, so inner
                                    // spaces as in "6222 0000 1234" survive; the second screen
                                    // strips them again before it submits.
                                    Intent intent = new Intent(AddMyBankCardFirstActivity.this, AddMyBankCardSecondActivity.class);
                                    intent.putExtra("cardType", cardType.trim());
                                    intent.putExtra("bankName", bankName.trim());
                                    intent.putExtra("logo", logo.trim());
                                    intent.putExtra("cardOwner", mEtCardOwner.getText().toString().trim());
                                    intent.putExtra("cardNumber", mEtCardNumber.getText().toString().trim());
                                    startActivity(intent);
                                    // Finishing takes this screen off the back stack, so pressing
                                    // back on the second screen does not return here.
                                    finish();
                                }
                            }
                        } else {
                            mYoDialog.cancel();
                            Toast.makeText(AddMyBankCardFirstActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String response) {
                        // Closes the dialog first, then hands the error to the library's default
                        // failure handling.
                        mYoDialog.cancel();
                        super.onFailure(throwable, response);
                    }
                });
            }
        } else {
            Toast.makeText(this, R.string.write_full, Toast.LENGTH_SHORT).show();
        }
    }

    private void checkCardNum(String cardNum) {
    }

    public void showResult(ReturnValue<Boolean> returnValue) {
    }

    private void showInputBank() {
    }

    private void showInputCity() {
    }

}

/*
 * Shows the bank card details found by the first add-card screen as read-only fields and submits
 * them to the app's bankCard endpoint. onCreate fills the fields from the intent extras and
 * disables them. A click on the next button re-reads and checks them, opens a progress dialog, and
 * sends them with the stored logo and the user's token through an observable bound to the
 * activity. The result is shown in a toast and the screen finishes, whether the server accepted
 * the card or returned an error. A failed request only closes the dialog.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.ReturnResult;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.util.NetUtil;

import rx.android.app.AppObservable;

public class AddMyBankCardSecondActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();
    public static final int ADD_BANK = 1;
    private YoDialog mYoDialog;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.btn_next)
    PaperButton mBtnNext;
    @InjectView(R.id.et_card_type)
    EditText mEtCardType;
    @InjectView(R.id.et_card_number)
    EditText mEtCardNumber;
    @InjectView(R.id.et_card_owner)
    EditText mEtCardOwner;
    @InjectView(R.id.et_bank_name)
    EditText mEtBankName;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds the logo from the lookup, which has no view of its own, so it is kept here for
     * submission. It stays null when the screen opens without extras, and then every click returns
     * early.
     */
    private String mBankLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard_second);
        // The layout must be set before injection, and initView then relies on the injected
        // toolbar and title.
        ButterKnife.inject(this);
        initView();
        initEvent();
        // Without extras the fields stay empty and editable.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            String cardType = bun.getString("cardType");
            String bankName = bun.getString("bankName");
            String cardOwner = bun.getString("cardOwner");
            String cardNumber = bun.getString("cardNumber");
            mBankLogo = bun.getString("logo");
            mEtCardType.setText(cardType);
            mEtBankName.setText(bankName);
            mEtCardOwner.setText(cardOwner);
            mEtCardNumber.setText(cardNumber);
            // Disabled so that the submitted values are the ones returned by the lookup, not user
            // edits.
            mEtCardType.setEnabled(false);
            mEtBankName.setEnabled(false);
            mEtCardOwner.setEnabled(false);
            mEtCardNumber.setEnabled(false);
        }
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
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, because this activity registers itself as a listener only on
        // mBtnNext.
        if (v == mBtnNext) {
            // Every space is removed from all four values, so a card number "6222 0000 1234" is
            // sent as "622200001234". A bank name with inner spaces loses them too.
            String cardType = mEtCardType.getText().toString().trim().replace(" ", "");
            String bankName = mEtBankName.getText().toString().trim().replace(" ", "");
            String cardOwner = mEtCardOwner.getText().toString().trim().replace(" ", "");
            String cardNumber = mEtCardNumber.getText().toString().trim().replace(" ", "");
            // An empty value, or a missing logo, ends the click silently, with no message and no
            // request.
            if (TextUtils.isEmpty(cardNumber)) {
                return;
            }
            if (TextUtils.isEmpty(cardType)) {
                return;
            }
            if (TextUtils.isEmpty(bankName)) {
                return;
            }
            if (TextUtils.isEmpty(cardOwner)) {
                return;
            }
            if (TextUtils.isEmpty(mBankLogo)) {
                return;
            }
            if (!NetUtil.checkNet(this)) {
                Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is opened before subscribing, because both bankcard and processError
                // cancel it.
                mYoDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).show();
                AppObservable.bindActivity(this, _apiManager.getService().bankCard(_mApplication.getUserInfo().getToken(), mBankLogo, cardNumber, bankName, cardType, cardOwner, "12345", "1")).subscribe(this::bankcard, this::processError);
            }
        }

    }

    /**
     * A non-zero error code shows the server's message, and zero shows a fixed success text. In
     * both cases the screen finishes, so a rejected card also closes this screen.
     */
    public void bankcard(ReturnResult returnResult) {
        mYoDialog.cancel();
        if (returnResult.getErrorCode() != 0) {
            Toast.makeText(this, returnResult.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "添加银行卡成功", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /**
     * Unlike bankcard, a request error leaves the screen open with its fields intact, so the next
     * button can be pressed again.
     */
    final void processError(Throwable throwable) {
        mYoDialog.cancel();
        throwable.printStackTrace();
    }
}

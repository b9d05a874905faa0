/*
 * Screen for adding a bank card: the user enters the holder's name and card number and picks the
 * opening bank and city through two small input dialogs. Pressing OK validates that all four
 * values are filled and online, shows a progress dialog and asks a card-lookup web service for the
 * bank name and card type. If the service returns no data, a local prefix table supplies them
 * instead. Then the app's own API registers the card, and showResult closes the screen with a
 * result code on success. The progress dialog in mYoDialog is cancelled on every outcome path of
 * the request.
 */
package com.elvolor.house.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.adapter.watcher.EditWatcher;
import com.elvolor.house.bean.mine.BankCarInfo;
import com.elvolor.house.customview.PaperButton;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.helper.BankHelper;
import com.elvolor.house.util.HttpUtil;
import com.elvolor.house.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import rx.android.app.AppObservable;

/**
 * 添加银行信息界面
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @InjectView(R.id.tv_opening_bank)
    TextView mTvOpeningBank;
    @InjectView(R.id.tv_opening_city)
    TextView mTvOpeningCity;
    @InjectView(R.id.btn_ok)
    PaperButton mBtnOk;
    @InjectView(R.id.rl_choose_bank)
    RelativeLayout mRlChooseBank;
    @InjectView(R.id.rl_choose_city)
    RelativeLayout mRlChooseCity;
    @InjectView(R.id.et_rel_cardNumber)
    EditText mEtRelCardNumber;
    @InjectView(R.id.et_rel_name)
    EditText mEtRelName;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_bank_number)
    TextView tvBankNumber;


    /**
     * Result code handed to the calling screen after a card is bound; its value 1 equals
     * Activity.RESULT_FIRST_USER, so callers compare against this constant rather than RESULT_OK.
     */
    public static final int ADD_BANK = 1;

    /**
     * Points at the edit box of whichever input dialog was opened most recently; both dialogs
     * reassign it and their OK callbacks read from it.
     */
    private EditText mEtBankOpenningAdd;
    private TextView tv_top;
    private TextView tv_content;

    /**
     * Progress dialog for the current submission, created in checkCardNum and cancelled by
     * whichever callback finishes the request.
     */
    YoDialog mYoDialog;
    String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the theme choice is in place before the base class sets
        // up the window.
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);
        // Must follow setContentView, because the generated injector looks up every view by id in
        // the inflated content, and must precede initView, which uses those fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        tvTitle.setText(R.string.add_card);
        setSupportActionBar(mToolbar);
        // The support action bar exists only after setSupportActionBar, so these calls depend on
        // the preceding line.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    protected void initEvent() {
        mRlChooseBank.setOnClickListener(this);
        mRlChooseCity.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        // The card-number field gets a text watcher, which is why onClick later strips spaces from
        // the text before using it.
        mEtRelCardNumber.addTextChangedListener(new EditWatcher(mEtRelCardNumber));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_bank:
                showInputBank();
                break;
            case R.id.rl_choose_city:
                showInputCity();
                break;
            case R.id.btn_ok:
                // Removes every space, so "6222 0200 1234" becomes "622202001234" before
                // validation, lookup and upload.
                String cardNum = mEtRelCardNumber.getText().toString().trim().replace(" ","");
                checkCardNum(cardNum);
                break;
        }
    }

    private void checkCardNum(final String cardNum) {
        final String openBank = mTvOpeningBank.getText().toString().trim();
        final String openCity = mTvOpeningCity.getText().toString().trim();
        final String name = mEtRelName.getText().toString().trim();

        // All four values must be non-empty after trimming; if any one is blank, no request is
        // made and only the "write full" toast appears.
        if (!TextUtils.isEmpty(cardNum) && !TextUtils.isEmpty(openBank) && !TextUtils.isEmpty(openCity) && !TextUtils.isEmpty(name)) {
            if (NetUtil.checkNet(this)) {
                mYoDialog = new YoDialog.Builder(this)
                        .setCustomView(R.layout.dialog_progress)
                        .show();
                HttpUtil.getClient().addHeader("apikey", "YOUR_API_KEY");
                RequestParams params = new RequestParams();
                params.put("cardnum", cardNum);
                // The card number is sent as the "cardnum" query parameter together with the
                // header added above; the response body arrives in onSuccess as raw text and is
                // logged.
                HttpUtil.get("http://apis.baidu.com/datatiny/cardinfo/cardinfo", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        Log.i(TAG, content);
                        if (statusCode == 200) {
                            BankCarInfo bankCarInfo = _gson.fromJson(content, BankCarInfo.class);
                            // A status of -1 from the lookup service is treated as an invalid
                            // card, and nothing is submitted.
                            if (bankCarInfo.getStatus() == -1) {
                                Toast.makeText(AddBankCardActivity.this, R.string.nullityCard, Toast.LENGTH_SHORT).show();
                                mYoDialog.cancel();
                            } else {
                                BankCarInfo.DataEntity data = bankCarInfo.getData();
                                String cardType = "";
                                String bankName = "";
                                // The card type and bank name start as empty strings and are
                                // filled only when the service returned a data block.
                                if (data != null) {
                                    cardType = data.getCardtype();
                                    bankName = data.getBankname();
                                }
                                // no card info from the service: look the bank up by the first six digits
                                if(data == null){
                                    char[] chars = cardNum.toCharArray();
                                    String cardName = BankHelper.getNameOfBank(new char[]{chars[0],chars[1],chars[2],chars[3],chars[4],chars[5]}, 0);
                                    if(TextUtils.isEmpty(cardName)){
                                        mYoDialog.cancel();
                                        Toast.makeText(AddBankCardActivity.this, R.string.nullityCard, Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // The helper's result is split at dots: for a result "X.Y",
                                    // bankName becomes "X" and cardType becomes "Y".
                                    String[] strs = cardName.split("\\.");
                                    bankName = strs[0];
                                    cardType = strs[1];
                                }
                                // The registration call is bound to this activity's lifecycle and
                                // its subscription is kept in _mSubscriptions; the fourth argument
                                // is always sent as an empty string.
                                _mSubscriptions.add(AppObservable.bindActivity(AddBankCardActivity.this, _apiManager.getService().addBank(_mApplication.getUserInfo().getMid()
                                        , cardNum, openBank, "", openCity, name,cardType, bankName))
                                        .subscribe(returnValue -> showResult(returnValue)
                                                , throwable -> {
                                            mYoDialog.cancel();
                                            Toast.makeText(AddBankCardActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                                        }));
                            }
                        } else {
                            mYoDialog.cancel();
                            Toast.makeText(AddBankCardActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        mYoDialog.cancel();
                        Toast.makeText(AddBankCardActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.write_full, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the progress dialog first, then checks retCode "3333" before retVal, so that code
     * always shows the "already bound" message whatever retVal holds. Only a true retVal sets
     * ADD_BANK as the result and finishes the screen; otherwise the user stays here to retry.
     */
    public void showResult(ReturnValue<Boolean> returnValue) {
        mYoDialog.cancel();
        if (returnValue.getRetCode().equals("3333")) {
            Toast.makeText(this, R.string.already_binding, Toast.LENGTH_SHORT).show();
        } else if (returnValue.getRetVal()) {
            Toast.makeText(this, R.string.add_success, Toast.LENGTH_SHORT).show();
            setResult(ADD_BANK);
            finish();
        } else {
            Toast.makeText(this, R.string.add_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a non-dismissable dialog for the opening bank. Its OK button keeps the dialog open
     * with a warning while the field is blank, and otherwise copies the trimmed text into
     * mTvOpeningBank.
     */
    private void showInputBank() {
        YoDialog dialog = new YoDialog.Builder(this)
                .cancelableOut(false)
                .setCustomView(R.layout.dialog_openning_bank)
                .setNegativeText(android.R.string.cancel)
                .setPositiveText(android.R.string.ok)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        String BankOpenningAdd = mEtBankOpenningAdd.getText().toString().trim();
                        if (TextUtils.isEmpty(BankOpenningAdd)) {
                            Toast.makeText(AddBankCardActivity.this, R.string.opening_bank_empty, Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.cancel();
                            mTvOpeningBank.setText(BankOpenningAdd);

                        }
                    }

                    @Override
                    public void onNegative(YoDialog dialog) {
                        dialog.cancel();
                    }
                })
                .show();
        // The dialog's views are looked up only after show(), and the shared fields are
        // overwritten so that the callbacks above read this dialog's edit box.
        tv_top = (TextView) dialog.findViewById(R.id.tv_top);
        tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        mEtBankOpenningAdd = (EditText) dialog.findViewById(R.id.et_bank_openning_add);

        // Pre-fills the edit box with the current bank so that reopening the dialog edits the
        // existing value instead of starting empty.
        if (!TextUtils.isEmpty(mTvOpeningBank.getText().toString().trim())) {
            mEtBankOpenningAdd.setText(mTvOpeningBank.getText().toString().trim());
        }
    }

    /**
     * Reuses the bank dialog layout for the opening city. It retitles the dialog, changes the hint
     * and writes the confirmed text into mTvOpeningCity, using the same empty-input rule as
     * showInputBank.
     */
    private void showInputCity() {
        YoDialog dialog = new YoDialog.Builder(this)
                .cancelableOut(false)
                .setCustomView(R.layout.dialog_openning_bank)
                .setNegativeText(android.R.string.cancel)
                .setPositiveText(android.R.string.ok)
                .callback(new YoDialog.ButtonCallback() {
                    @Override
                    public void onPositive(YoDialog dialog) {
                        String BankOpenningCity = mEtBankOpenningAdd.getText().toString().trim();
                        if (TextUtils.isEmpty(BankOpenningCity)) {
                            Toast.makeText(AddBankCardActivity.this, R.string.opening_city_empty, Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.cancel();
                            mTvOpeningCity.setText(BankOpenningCity);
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

        // Must run after the lookups above; otherwise the title and hint would keep the bank
        // wording from the shared layout.
        tv_top.setText(R.string.open_city);
        mEtBankOpenningAdd.setHint(R.string.input_open_city);

        if (!TextUtils.isEmpty(mTvOpeningCity.getText().toString().trim())) {
            mEtBankOpenningAdd.setText(mTvOpeningCity.getText().toString().trim());
        }
    }


}

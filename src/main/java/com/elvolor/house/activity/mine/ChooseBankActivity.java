/*
 * Lists the signed-in user's bank cards and hands the chosen card's bankcode back to the caller as
 * a result extra. onCreate binds the views; initView then shows a progress dialog and wires the
 * toolbar, the add-card footer and row clicks; initEvent attaches an empty BankAdapter; and
 * getBankDatas asks the server for the cards. The reply or an error closes the dialog, and a
 * successful reply replaces both datas and the adapter's copy. Returning from AddBankCardActivity
 * with ADD_BANK reloads the list, and each row is styled by matching substrings of its bank name.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.Bank;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class ChooseBankActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    private List<Bank> datas = new ArrayList<>();

    private BankAdapter mBankAdapter;

    private YoDialog mYoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank);
        ButterKnife.inject(this);
        // initView must run before getBankDatas because both reply paths cancel the dialog it
        // creates, and initEvent must run first too, since showResult passes the list to
        // mBankAdapter.
        initView();
        initEvent();
        getBankDatas();
    }


    /**
     * Queries the cards for the current user's mid; it is also the reload path after a card is
     * added, and there it shows no new dialog.
     */
    private void getBankDatas() {
        Log.e(TAG, "getBankDatas: "+_mApplication.getUserInfo().getMid());
        // bindActivity ties delivery to this activity so the callbacks run on the main thread,
        // where they can touch views; the subscription is kept in _mSubscriptions.
        _mSubscriptions.add(AppObservable.bindActivity(this, _apiManager.getService()
                .queryBanks(_mApplication.getUserInfo().getMid()))
                .subscribe(listReturnValue -> showResult(listReturnValue), throwable -> {
                    // A failed request leaves the list as it was and only shows a server error
                    // toast.
                    mYoDialog.cancel();
                    ToastUtil.showShort(ChooseBankActivity.this, R.string.server_error);
                }));
    }

    /**
     * The dialog is closed for every reply, but only retCode "0000" changes the list; any other
     * code is dropped with no message to the user.
     */
    final void showResult(ReturnValue<Bank> listReturnValue) {
        mYoDialog.cancel();
        if (listReturnValue.getRetCode().equals("0000")) {
            // datas is kept as the list that item clicks index into, and the adapter holds its own
            // copy. Every result, including an empty one, replaces both so they stay in step.
            datas = listReturnValue.getList();
            mBankAdapter.setDatas(datas);
        }
    }

    @Override
    protected void initView() {
        // The progress dialog is shown before any request starts and stays up until showResult or
        // the error handler cancels it.
        mYoDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).show();
        setStatusBarBlackText();
        tvTitle.setText("银行卡");
        setSupportActionBar(mToolbar);

        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The footer row carries the add-card button and sits after the card rows, so card
        // positions still start at 0. It is added here, before initEvent calls setAdapter, which
        // older Android versions require for footers.
        View view = View.inflate(this, R.layout.activity_choosebank_foot, null);
        RelativeLayout rl_add_bank = (RelativeLayout) view.findViewById(R.id.rl_add_bank);
        rl_add_bank.setOnClickListener(v -> {
            // Request code 1 is not checked on return; onActivityResult reacts only to the result
            // code.
            startActivityForResult(new Intent(this, AddBankCardActivity.class), 1);
        });
        mListView.addFooterView(view);
        // With no header views, a row's position equals its index in datas, so datas.get(position)
        // picks the tapped card.
        mListView.setOnItemClickListener((parent, v, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("bankcode", datas.get(position).getBankcode());
            // Result code 0 is the value of Activity.RESULT_CANCELED, so the caller has to look
            // for the bankcode extra rather than test for RESULT_OK.
            setResult(0, intent);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request that comes back with ADD_BANK triggers a fresh query, so a newly added card
        // appears without leaving this screen.
        if (resultCode == AddBankCardActivity.ADD_BANK)
            getBankDatas();
    }

    @Override
    protected void initEvent() {
        // The adapter starts with an empty list, so only the footer shows until the first
        // successful reply.
        mBankAdapter = new BankAdapter(this);
        mListView.setAdapter(mBankAdapter);
    }

    @Override
    protected void onDestroy() {
        // ButterKnife.reset nulls the injected views before the base class tears down.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    /**
     * Keeps its own list, filled only through setDatas, and uses each row's position as its item
     * id.
     */
    class BankAdapter extends BaseAdapter {

        private List<Bank> mBanks = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public BankAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * Copies the given cards into mBanks instead of keeping the caller's list, then tells the
         * ListView to rebuild its rows; an empty list leaves only the footer.
         */
        public void setDatas(List<Bank> banks) {
            mBanks.clear();
            mBanks.addAll(banks);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mBanks.size();
        }

        @Override
        public Object getItem(int position) {
            return mBanks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.activity_item_bank, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Bank bank = mBanks.get(position);
            Log.i(ChooseBankActivity.class.getSimpleName(),bank.toString());
            String bankName = bank.getBank();
            // Only the last four characters of bankcode are shown, so it needs at least four; for
            // example "6222021234567890" becomes "**** **** **** 7890".
            StringBuffer strNumber = new StringBuffer(bank.getBankcode());
            viewHolder.mTvBankcardName.setText(bankName);
            viewHolder.mTvBankcardNumber.setText("**** **** **** " + strNumber.substring(strNumber.length() - 4, strNumber.length()));
            viewHolder.mTvBankcardType.setText(bank.getType());
            // These defaults undo the previous card's styling on a recycled row. Without them, a
            // row last used for a 农业 card would keep its green tint and logos when the new name
            // matches no branch. setImageResource(0) clears the image.
            viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#2177C7"));
            viewHolder.mIvBgLogo.setImageResource(0);
            viewHolder.miv_logo.setImageResource(0);

            // A null or empty name skips matching, and the row keeps the default blue tint with no
            // logos.
            if (!TextUtils.isEmpty(bankName)) {
                // The branches are tried in order and the first match wins. 农业 comes before 中国, so
                // a name containing both gets the 农业 style. Only a name containing 中国银行 stops at
                // the next branch.
                if (bankName.contains("农业")) {      // 农业银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#76CC76"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_nye);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_nye);
                } else if (bankName.contains("中国银行")) {//中国银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#F1705F"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_zhguo);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_zhguo);
                } else if (bankName.contains("建设")) {//建设银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#82B5E1"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_jshe);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_jshe);
                } else if (bankName.contains("光大")) {//中国光大银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#82B5E1"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_gda);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_gda);
                } else if (bankName.contains("工商")) {//工商银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#8194AA"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_gshang);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_gshang);
                } else if (bankName.contains("徽商")) { //徽商银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#ED1C24"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_hshang);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_hshang);
                } else if (bankName.contains("交通")) {//交通银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#29648E"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_jtong);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_jtong);
                } else if (bankName.contains("广发")) {//广发
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#77A995"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_gfa);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_gfa);
                } else if (bankName.contains("华夏")) {//华夏银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#E18686"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_hxia);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_hxia);
                } else if (bankName.contains("福建兴业")) {//福建兴业银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#744270"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_xye);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_xye);
                } else if (bankName.contains("民生")) {//中国民生银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#8FA351"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_msheng);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_msheng);
                } else if (bankName.contains("深证发展")) {//深证发展银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#9A4C71"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_shzhen);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_shzhen);
                } else if (bankName.contains("中信")) {//中国中信银行
                    viewHolder.mIvBankItemBg.setColorFilter(Color.parseColor("#483683"));
                    viewHolder.mIvBgLogo.setImageResource(R.drawable.bank_logobg_zhxin);
                    viewHolder.miv_logo.setImageResource(R.drawable.bank_logo_zhxin);
                }
            }
            return convertView;
        }

        /**
         * Built once per inflated row, it binds the six row views through ButterKnife so getView
         * does not search for them on every bind.
         */
        class ViewHolder {
            @InjectView(R.id.iv_bank_item_bg)
            ImageView mIvBankItemBg;
            @InjectView(R.id.iv_bg_logo)
            ImageView mIvBgLogo;
            @InjectView(R.id.tv_bankcard_name)
            TextView mTvBankcardName;
            @InjectView(R.id.tv_bankcard_type)
            TextView mTvBankcardType;
            @InjectView(R.id.tv_bankcard_number)
            TextView mTvBankcardNumber;
            @InjectView(R.id.iv_logo)
            ImageView miv_logo;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }


}

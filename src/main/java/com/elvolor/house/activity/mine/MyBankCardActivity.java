/*
 * Shows the signed-in user's bank cards in a pull-to-refresh list and lets the user pick or delete
 * one. onCreate injects the views, sets up the toolbar, progress dialog and footer, then fetches
 * the cards; a successful reply replaces the shared datas list and installs a new BankAdapter. A
 * tap either stores the chosen card and closes the screen, when the intent extra from is
 * membercard, or opens a popup whose delete button sends a delete request and reloads on success.
 * A pull-down, or a result code of 1 from a launched screen, fetches the cards again.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.MyBankCardResult;
import com.elvolor.house.bean.mine.ReturnResult;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.customview.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

/**
 * 银行卡
 */
public class MyBankCardActivity extends BaseActivity implements XListView.IXListViewListener{

    /**
     * These four fields are package-private because the generated injector assigns them directly;
     * reset in onDestroy sets them back to null.
     */
    @InjectView(R.id.toolbar)
    Toolbar                 mToolbar;
    @InjectView(R.id.listView)
    XListView               mListView;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.img_more)
    ImageView ivAddCard;

    private BankAdapter mBankAdapter;
    /**
     * Cards from the last successful query, read by the adapter and the click handlers; it starts
     * empty, so the adapter set in initEvent shows no rows until the first reply.
     */
    private List<MyBankCardResult.BankCard> datas=new ArrayList<>();
    private YoDialog mYoDialog;
    /**
     * Set from the intent extra in initView; only the value membercard switches row taps into pick
     * mode, and a missing extra leaves it null, which the equals check tolerates.
     */
    private String from="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: views are injected before initView touches them, and
        // initView creates mYoDialog before getBankDatas starts a query whose callbacks cancel it.
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        ButterKnife.inject(this);
        initView();
        initEvent();
        getBankDatas();
    }

    private void getBankDatas() {
        // Asks the server for the user's cards with the stored token; binding to the activity
        // delivers the reply to this screen, where it goes to processSuccessQueryBankCard or
        // processError.
        AppObservable.bindActivity(this, _apiManager.getService()
                .QueryBankCard(_mApplication.getUserInfo().getToken()))
                .subscribe(result -> processSuccessQueryBankCard(result),
                        throwable -> processError(throwable));
    }
    /**
     * Shared by the query and delete requests. Closes the progress dialog, stops the refresh
     * header and tells the user the request failed.
     */
    final void processError(Throwable throwable) {
        mListView.stopRefresh();
        mYoDialog.cancel();
        Toast.makeText(MyBankCardActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
    }
    final void processSuccessQueryBankCard(MyBankCardResult result){
        mListView.stopRefresh();
        mYoDialog.cancel();
        // A non-zero error code shows the server's message and closes the screen. On success datas
        // is swapped for the returned list and a fresh adapter wraps it, so later taps index the
        // same list the rows show.
        if(result.getErrorCode()!=0){
            Toast.makeText(MyBankCardActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            finish();
        }else {
            datas = result.getData();
            mBankAdapter = new BankAdapter(this, datas);
            mListView.setAdapter(mBankAdapter);
        }
    }
    @Override
    protected void initView() {

        // The progress dialog is shown at once and stays up until the first query callback cancels
        // it.
        from = getIntent().getStringExtra("from");
        mYoDialog=new YoDialog.Builder(MyBankCardActivity.this).setCustomView(R.layout.dialog_progress).show();
        setStatusBarBlackText();
        tvTitle.setText("银行卡");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The footer row opens AddBankCardCheckIdActivity without closing this screen, unlike the
        // toolbar icon set up in initEvent.
        View view = View.inflate(this, R.layout.activity_choosebank_foot, null);
        RelativeLayout rl_add_bank = (RelativeLayout) view.findViewById(R.id.rl_add_bank);
        rl_add_bank.setOnClickListener(v -> {
            Intent intent=new Intent(MyBankCardActivity.this,AddBankCardCheckIdActivity.class);
             startActivity(intent);
        });
        mListView.addFooterView(view);
        mListView.setOnItemClickListener((parent, v, position, id) -> {
            // List positions run one ahead of datas indices, so position-1 picks the card: a tap
            // on position 1 reads datas.get(0). In pick mode the card is stored as JSON under the
            // key bank and the screen closes; otherwise the delete popup opens for that row.
            if("membercard".equals(from)){
                //保存银行卡字符串
                _spfHelper.saveData("bank", _gson.toJson(datas.get(position-1)));
                finish();
            }else {
                showPopupWindow(v, position);
            }
        });
    }
    public void delBankCard(int pos){
        // pos is the raw list position from the click listener, shifted down by one as in the pick
        // path. The request repeats the card's logo, id, bank, type and owner with two fixed
        // trailing arguments; its reply goes to bankcard and failures share processError.
        MyBankCardResult.BankCard bank=datas.get(pos-1);
        AppObservable.bindActivity(this, _apiManager.getService()
                .bankCard(_mApplication.getUserInfo().getToken(),bank.getLogo(),bank.getCardId(),bank.getBank(),bank.getType(),bank.getOwner(),"12345", "2"))
                .subscribe(returnResult -> bankcard(returnResult),
                        throwable -> processError(throwable));
    }
    final void bankcard(ReturnResult returnResult){
        // On a non-zero code only the message is shown and the list stays as it is. On success
        // getBankDatas starts a new query; its reply arrives later, so the adapter set here holds
        // the current datas until processSuccessQueryBankCard installs the refreshed list.
        if(returnResult.getErrorCode()!=0){
            Toast.makeText(MyBankCardActivity.this, returnResult.getMessage(), Toast.LENGTH_SHORT).show();
        }else {
            getBankDatas();
            mBankAdapter = new BankAdapter(this, datas);
            mListView.setAdapter(mBankAdapter);
        }
    }
    private void showPopupWindow(View v, int pos) {
        View contentView = LayoutInflater.from(MyBankCardActivity.this).inflate(R.layout.pop_delbankcard,null);
        // The popup fills the screen and takes focus, so it keeps input until one of its buttons
        // dismisses it; the delete button dismisses first and then sends the request for pos.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        Button btn_del_bankcard = (Button) contentView.findViewById(R.id.btn_del_bankcard);
        final Button btn_cancle = (Button) contentView.findViewById(R.id.btn_cancle);

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btn_del_bankcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                MyBankCardActivity.this.delBankCard(pos);
            }
        });

        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 利用LayoutParams改变透明度
     */
    public void setBg(float bg) {
        // alpha scales the whole window's opacity, from 0f transparent to 1f opaque; the
        // attributes must be set back on the window for the change to apply.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha=bg;
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; a result of 1 reloads the cards and starts the list's
        // refresh animation.
        if (resultCode == 1) {
            getBankDatas();
            mListView.autoRefresh();

        }
    }

    @Override
    protected void initEvent() {
        // The toolbar icon opens AddMyBankCardFirstActivity and finishes this screen, so this
        // screen is not left on the back stack.
        ivAddCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MyBankCardActivity.this,AddMyBankCardFirstActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Pull-down refresh is on and pull-up loading is off; this activity is the listener, so a
        // pull calls onRefresh.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setLoadMoreEnable(true);
        mListView.setXListViewListener(this);
        // An adapter over the still-empty datas lets the list render before the first reply
        // arrives.
        mBankAdapter=new BankAdapter(MyBankCardActivity.this,datas);
        mListView.setAdapter(mBankAdapter);

    }



    @Override
    public void onRefresh() {
        // Re-runs the query; both callbacks call stopRefresh, so the header closes on success and
        // on failure.
        getBankDatas();
    }
    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        // Clears the injected view fields through the generated reset before the base class tears
        // down.
        ButterKnife.reset(this);
        super.onDestroy();
    }

    class BankAdapter extends BaseAdapter {

        /**
         * Holds the list it is given rather than a copy, so at construction it is the same list
         * object as the activity's datas.
         */
        private List<MyBankCardResult.BankCard> mBanks = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public BankAdapter(Context context, List<MyBankCardResult.BankCard> banks) {
            mLayoutInflater = LayoutInflater.from(context);
            mBanks = banks;
        }

        /**
         * Replaces the contents in place and tells the list to redraw.
         */
        public void setDatas(List<MyBankCardResult.BankCard> banks) {
            this.mBanks.clear();
            this.mBanks.addAll(banks);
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
            // Ids are just positions; rows have no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and its holder stored as the view tag only
            // when convertView is null; otherwise the holder comes back from the tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.activity_item_bankcard, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            MyBankCardResult.BankCard bank = mBanks.get(position);
            Log.i(MyBankCardActivity.class.getSimpleName(),bank.toString());
            String bankName = bank.getBank();
            // Only the last four characters of the card id are shown, e.g. 12345678 becomes 5678;
            // an id shorter than four characters makes substring throw.
            StringBuffer strNumber = new StringBuffer(bank.getCardId());

            viewHolder.mTvBankcardName.setText(bankName);
            viewHolder.mTvBankcardNumber.setText(strNumber.substring(strNumber.length()-4, strNumber.length()));
            viewHolder.mTvBankcardType.setText(bank.getType());
            // The logo URL is the house.server system property, or a built-in host when it is
            // unset, plus /banklogo/ and the card's logo value, e.g. logo abc.png gives
            // <host>/banklogo/abc.png.
            viewHolder.mIvLogo.setImageURI(Uri.parse(System.getProperty("house.server", "http://images.juheapi.com") + "/banklogo/"+bank.getLogo()));
            // Names must match exactly. An unlisted name gets the row's original layout background.
            if(bankName.equals("渤海银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_bohai);
            }else if(bankName.equals("中国工商银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_gongshang);
            }else if(bankName.equals("中国光大银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_guanda);
            }else if(bankName.equals("广东发展银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_guangfa);
            }else if(bankName.equals("华夏银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_huaxia);
            }else if(bankName.equals("徽商银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_huishang);
            }else if(bankName.equals("中国建设银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_jianshe);
            }else if(bankName.equals("中国农业银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_nongye);
            }else if(bankName.equals("平安银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_pingan);
            }else if(bankName.equals("上海浦东发展银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_pufa);
            }else if(bankName.equals("兴业银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_xinye);
            }else if(bankName.equals("中国邮政储蓄银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_youzhen);
            }else if(bankName.equals("招商银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_zhaoshang);
            }else if(bankName.equals("中国银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_zhongguo);
            }else if(bankName.equals("中国民生银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_minshen);
            }else if(bankName.equals("中信银行")){
                viewHolder.ll_bank_item_bg.setBackgroundResource(R.drawable.pic_bank_zhongxin);
            }else {
                // This branch is needed because rows are recycled: without it a row reused from a
                // listed bank would keep that bank's picture.
                viewHolder.ll_bank_item_bg.setBackgroundDrawable(viewHolder.defaultBg);
            }


            return convertView;
        }

        /**
         * Caches the row's views so getView does not look them up on each call.
         */
        class ViewHolder {
            @InjectView(R.id.iv_logo)
            SimpleDraweeView mIvLogo;
            @InjectView(R.id.tv_bankcard_name)
            TextView mTvBankcardName;
            @InjectView(R.id.tv_bankcard_type)
            TextView mTvBankcardType;
            @InjectView(R.id.tv_bankcard_number)
            TextView mTvBankcardNumber;
            @InjectView(R.id.ll_bank_item_bg)
            LinearLayout ll_bank_item_bg;
            Drawable defaultBg;


            ViewHolder(View contentView) {
                ButterKnife.inject(this, contentView);
                // Read right after injection, before getView assigns any bank picture, so it keeps
                // the layout's own background for the fallback branch.
                defaultBg = ll_bank_item_bg.getBackground();
            }
        }
    }



}

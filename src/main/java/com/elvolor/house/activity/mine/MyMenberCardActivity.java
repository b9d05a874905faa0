/*
 * Shows the signed-in user's member cards in three tabs by use status, and starts refund,
 * refund-revoke and SMS-code requests. On create it reads the stored uid and token, loads the
 * user's bank card, then loads the card list. Each list response is kept whole in memberCardBean,
 * and changeTypeData filters it into data, which a fresh MyMemberCardAdapter then shows. Tab taps
 * recolor the tab labels and underlines and filter again. Tapping a card may open
 * UseMemberCardActivity and close this screen, and on resume a bank card saved as JSON in
 * preferences is passed once to the adapter's static handler.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.MyMemberCardAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.BaseBean;
import com.elvolor.house.bean.customer.MemberCardBean;
import com.elvolor.house.bean.mine.MyBankCardResult;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.MemberCard;
import com.elvolor.house.entity.MemberCode;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.functions.Action1;

public class MyMenberCardActivity extends Activity implements View.OnClickListener {

    private ListView listview_membercard;

    /*
    *   自定义 Dialog
    * */
    private YoDialog progressDialog;

    private TextView tv_membercard_nouse;

    private TextView tv_membercard_used;

    private TextView tv_refuse_money;

    private View view_one;

    private View view_two;

    private View view_three;

    /**
     * Holds only the cards of the shown tab; changeTypeData clears and refills it in place and
     * hands it to each new adapter, so item clicks can index it with the list position.
     */
    private List<MemberCard> data = new ArrayList<MemberCard>();

    public static String errorcode = "";

    ApiManager _apiManager;

    /**
     * Set from preferences in onCreate; because it is static, it holds the last value read by any
     * instance.
     */
    public static String token;

    private String uid = "";

    String parameter;

    /**
     * Last full card-list response; it stays null until the first successful list request, and
     * until then changeTypeData shows an empty list.
     */
    MemberCardBean memberCardBean;
    /**
     * Set only when QueryBankCard answers with error code 0; otherwise it keeps its old value,
     * null at first, and that value is what each new adapter receives.
     */
    private MyBankCardResult bankdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_menber_card);
        _apiManager = ApiManager.getInstance();
        token = WxahApplication.getInstance().getSpfHelper().getData("token");
        // initView must run before initEvent, which sets a listener on the list view that initView
        // looks up.
        initView();
        initEvent();

    }

    public void initView() {
        // uid must be read before getBankDatas below, which requests the card list for it.
        uid = WxahApplication.getInstance().getSpfHelper().getData("uid");
        findViewById(R.id.ll_back).setOnClickListener(this);
        listview_membercard = (ListView) findViewById(R.id.listview_membercard);
        findViewById(R.id.btn_use_now).setOnClickListener(this);
        findViewById(R.id.btn_refund).setOnClickListener(this);
        tv_membercard_nouse = (TextView) findViewById(R.id.tv_membercard_nouse);
        tv_membercard_used = (TextView) findViewById(R.id.tv_membercard_used);
        tv_refuse_money = (TextView) findViewById(R.id.tv_refuse_money);
        tv_membercard_nouse.setOnClickListener(this);
        tv_membercard_used.setOnClickListener(this);
        tv_refuse_money.setOnClickListener(this);
        view_one = findViewById(R.id.view_one);
        view_two = findViewById(R.id.view_two);
        view_three = findViewById(R.id.view_three);

        getBankDatas();

    }

    public void initEvent() {
        listview_membercard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_refund_membercard = (TextView) view.findViewById(R.id.tv_refund_membercard);
                // data already holds the shown tab's cards in list order (changeTypeData).
                // The tag on tv_refund_membercard holds the card's status string. When that view
                // is hidden, only status "2" opens the detail page.
                if (tv_refund_membercard.getVisibility() == View.GONE) {
                    if ("2".equals(tv_refund_membercard.getTag().toString())) {
                        Intent intent = new Intent(MyMenberCardActivity.this, UseMemberCardActivity.class);
                        // The empty-string prefix turns the card number into a String extra
                        // whatever its type.
                        intent.putExtra("number", "" + data.get(position).getMc_number());
                        intent.putExtra("statue", data.get(position).getMc_use_status());
                        intent.putExtra("time", data.get(position).getMc_use_time());
                        intent.putExtra("name", data.get(position).getMc_scan_user_id());
                        intent.putExtra("housename", data.get(position).getMc_house_id());
                        startActivity(intent);
                        // finish() closes this list, so going back from the detail page does not
                        // return to it.
                        finish();
                    }
                } else {
                    // cards with status 3 or 4 do not open the detail page
                    if ("3".equals(tv_refund_membercard.getTag().toString()) || "4".equals(tv_refund_membercard.getTag().toString())) {
                    } else {
                        Intent intent = new Intent(MyMenberCardActivity.this, UseMemberCardActivity.class);
                        intent.putExtra("number", "" + data.get(position).getMc_number());
                        intent.putExtra("statue", data.get(position).getMc_use_status());
                        intent.putExtra("time", data.get(position).getMc_use_time());
                        intent.putExtra("name", data.get(position).getMc_scan_user_id());
                        intent.putExtra("housename", data.get(position).getMc_house_id());
                        startActivity(intent);
                        finish();
                    }
                }

            }
        });
    }


    /**
     * bindActivity ties the request to this activity; a response goes to processSuccessMyCard and
     * any failure to processError's generic toast.
     */
    public void getMemberCardList(final String uid) {
        AppObservable.bindActivity(this, _apiManager.getService().myCard(uid))
                .subscribe(memberCardBean -> processSuccessMyCard(memberCardBean), throwable -> processError(throwable));

    }

    /**
     * On success it shows a toast and reloads the card list; the response body is not checked.
     */
    public void refundMemberCard(String number, String token, String verfiy_code, String bank) {
        AppObservable.bindActivity(this, _apiManager.getService()
                .refund(number, token, verfiy_code, bank))
                .subscribe(baseBean -> processSuccessrefund(baseBean), throwable -> processError(throwable));
    }


    /**
     * The answer goes to processSuccessGetCode; only a failed request gives the user feedback.
     */
    public void getPhoneCodeRest(String phone, String token, String code, String imei) {
        AppObservable.bindActivity(this, _apiManager.getService()
                .getPhoneCodeRests(phone, token, 2, code, imei, "1"))
                .subscribe(memberCode -> processSuccessGetCode(memberCode), throwable -> processError(throwable));
    }

    /**
     * On success the list is requested again and the first tab is selected.
     */
    public void revokeCancleRefund(String number, String token) {
        AppObservable.bindActivity(this, _apiManager.getService()
                .revokeRefund(number, token))
                .subscribe(basebean -> processSuccessrevokeRefund(basebean), throwable -> processError(throwable));
    }

    /**
     * The bank-card request and the card-list request both start here without waiting for each
     * other, so the first adapter may be built before bankdata is set.
     */
    private void getBankDatas() {
        String token = WxahApplication.getInstance().getSpfHelper().getData("token");
        AppObservable.bindActivity(this, _apiManager.getService()
                .QueryBankCard(token))
                .subscribe(new Action1<MyBankCardResult>() {
                    @Override
                    public void call(MyBankCardResult myBankCardResult) {
                        // A non-zero error code or a failed request leaves bankdata unchanged and
                        // shows no message.
                        if (myBankCardResult.getErrorCode() == 0) {

                            bankdata = myBankCardResult;
                        } else {
                            return;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        return;
                    }
                });

        getMemberCardList(uid);
    }

    final void processSuccessrevokeRefund(BaseBean basebean) {
        Toast.makeText(this, "取消退款成功", Toast.LENGTH_SHORT).show();
        getMemberCardList(uid);
        // This runs at once with the old memberCardBean; when the new list arrives,
        // processSuccessMyCard filters status "1" again with the fresh data.
        changeTypeShowMemberCard(1);
    }

    final void processSuccessGetCode(MemberCode baseBean) {

    }

    final void processSuccessrefund(BaseBean baseBean) {
        Toast.makeText(this, "退款成功", Toast.LENGTH_SHORT).show();
        // When the reload answers, processSuccessMyCard refills the list with status "1" cards,
        // whatever tab was shown.
        getMemberCardList(uid);
    }

    final void processError(Throwable throwable) {
        // Used for every request failure; it shows the same server-error text as a list response
        // whose status is not "success".
        ToastUtil.showShort(this, R.string.server_error);
    }


    public void processSuccessMyCard(final MemberCardBean memberCardBean) {
        this.memberCardBean = memberCardBean;
        // Only status "success" is used; the list is then filtered for use status "1", the first
        // tab, and the tab colors are left unchanged.
        if ("success".equals(memberCardBean.getStatus())) {
            changeTypeData("1");
        } else {
            ToastUtil.showShort(this, R.string.server_error);
        }
    }

    /**
     * typeIndex 1 to 3 picks the highlighted tab: its label and underline take app_bar_color, and
     * the other tabs get gray text and a white underline. Any other value skips the recoloring but
     * still filters; for example, 5 shows only cards whose use status is "5".
     */
    public void changeTypeShowMemberCard(int typeIndex) {

        switch (typeIndex) {
            case 1:
                tv_membercard_nouse.setTextColor(getResources().getColor(R.color.app_bar_color));
                tv_membercard_used.setTextColor(Color.parseColor("#666666"));
                tv_refuse_money.setTextColor(Color.parseColor("#666666"));
                view_one.setBackgroundColor(getResources().getColor(R.color.app_bar_color));
                view_two.setBackgroundColor(Color.parseColor("#ffffff"));
                view_three.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 2:
                tv_membercard_nouse.setTextColor(Color.parseColor("#666666"));
                tv_membercard_used.setTextColor(getResources().getColor(R.color.app_bar_color));
                tv_refuse_money.setTextColor(Color.parseColor("#666666"));
                view_one.setBackgroundColor(Color.parseColor("#ffffff"));
                view_two.setBackgroundColor(getResources().getColor(R.color.app_bar_color));
                view_three.setBackgroundColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                tv_membercard_nouse.setTextColor(Color.parseColor("#666666"));
                tv_membercard_used.setTextColor(Color.parseColor("#666666"));
                tv_refuse_money.setTextColor(getResources().getColor(R.color.app_bar_color));
                view_one.setBackgroundColor(Color.parseColor("#ffffff"));
                view_two.setBackgroundColor(Color.parseColor("#ffffff"));
                view_three.setBackgroundColor(getResources().getColor(R.color.app_bar_color));
                break;
        }
        // The index becomes the status string, so tab 2 shows the cards whose mc_use_status is
        // "2".
        changeTypeData(typeIndex + "");
    }

    public void changeTypeData(String type) {
        data.clear();
        if (memberCardBean != null) {
            // Keeps response order; for example, statuses ["1","2","1"] with type "1" put the
            // first and third cards into data.
            for (int i = 0; i < memberCardBean.getData().size(); i++) {
                if (type.equals(memberCardBean.getData().get(i).getMc_use_status())) {
                    data.add(memberCardBean.getData().get(i));
                }
            }
        }
        // Each call makes a new adapter, which rebinds the list to data and the current bankdata.
        listview_membercard.setAdapter(new MyMemberCardAdapter(MyMenberCardActivity.this, data, bankdata));
    }

    @Override
    public void onClick(View v) {
        // Taps on the three tab labels select tabs 1, 2 and 3, and the back area closes the
        // screen.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_membercard_nouse:
                changeTypeShowMemberCard(1);
                break;
            case R.id.tv_membercard_used:
                changeTypeShowMemberCard(2);
                break;
            case R.id.tv_refuse_money:
                changeTypeShowMemberCard(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The "bank" preference holds a BankCard as JSON; a null or empty value means there is
        // nothing to pass on.
        String s = WxahApplication.getInstance().getSpfHelper().getData("bank");

        if (s == null || s.equals("")) {

        } else {
            Gson gson = new Gson();
            MyBankCardResult.BankCard bank = gson.fromJson(s, new TypeToken<MyBankCardResult.BankCard>() {
            }.getType());
            if (bank != null) {
                // The message (what 1, carrying the parsed card) goes to the adapter's static
                // handler, and the preference is cleared only after sending, so it is delivered
                // once; with no handler the JSON stays for the next resume.
                if (MyMemberCardAdapter.bankhandle != null) {

                    Message msgData = new Message();
                    msgData.what = 1;
                    msgData.obj = bank;
                    MyMemberCardAdapter.bankhandle.sendMessage(msgData);

                    WxahApplication.getInstance().getSpfHelper().saveData("bank", "");
                }

            }

        }


    }


}

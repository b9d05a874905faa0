/*
 * Shows a dialog listing property consultants and passes a staff id back through
 * ConfirmClickListner. When the view is created, initView requests the list with the stored token
 * on an IO thread and handles the reply on the main thread in processConsultant. Error code 0
 * fills the list, and 301 means the login has expired. On 301, user data in memory and in
 * preferences is cleared, a LoginEvent(false) is posted and a dialog offers the login screen. Any
 * other code shows the server message, and onDestroyView cancels the request and unbinds the
 * views.
 */
package com.elvolor.house.customview.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.mine.PropertyConsultant;
import com.elvolor.house.entity.CustomerData;
import com.elvolor.house.entity.MyCustomer;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseConsultantDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    private final String TAG = ChooseConsultantDialogFragment.class.getSimpleName();

    @InjectView(R.id.lv_consultant)
    ListView lvConsultant;
    @InjectView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Read from the arguments set by newInstance, so it survives the fragment being recreated.
     */
    private String mid;
    /**
     * Value handed to ConfirmClickListner when confirm is pressed; starts as an empty string.
     */
    private String agentstaffid = "";
    private ConfirmClickListner confirmClickListner;
    private ConsultantAdapter adapter;
    private List<PropertyConsultant> data = new ArrayList<>();
    private ApiManager apiManager;
    /**
     * Kept so onDestroyView can cancel a request that is still running.
     */
    private Subscription mSubscription;

    /**
     * Fragments need a public no-argument constructor to be recreated, so arguments travel in the
     * Bundle and only the ApiManager instance is fetched here.
     */
    public ChooseConsultantDialogFragment() {
        apiManager = ApiManager.getInstance();
    }

    public static ChooseConsultantDialogFragment newInstance(String mid) {
        ChooseConsultantDialogFragment chooseConsultantDialogFragment
                = new ChooseConsultantDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mid", mid);
        chooseConsultantDialogFragment.setArguments(bundle);
        return chooseConsultantDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mid = getArguments().getString("mid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Called only for the base setup (no title, back key, cancelable flag); its return value
        // is not used.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_dialog_choose_consultant, container, false);
        ButterKnife.inject(this, view);
        // initView and initEvent need the fields ButterKnife.inject has just bound, so they run
        // after it.
        initView();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        // The token is read from preferences through the application object; each reply arrives on
        // the main thread, where it can update the list view.
        mSubscription = apiManager.getService().PropertyConsultantList(_mApplication.getSpfHelper().getData("token"))
                //事件在子线程执行
                .subscribeOn(Schedulers.io())
                //事件在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        consultants -> processConsultant(consultants),
                        // 回调有两个，一个是onNext，另一个是onError，前者在执行（如果过程没有错误会执行完）后调用
                        // 如果执行有异常，不会调用onNext，而是执行onError，进入这个回调
                        throwable -> {
                            Log.e(TAG, "查询置业顾问异常！");
                            ToastUtil.showShort(getActivity(), "查询置业顾问异常");
                        });

    }

    /**
     * Three outcomes: 0 replaces the adapter with one over the returned data, 301 runs the
     * logged-out flow, and any other code shows the reply's message as a toast.
     */
    final void processConsultant(MyCustomer consultants) {
        if (consultants.getErrorCode() == 0) {
            adapter = new ConsultantAdapter(getActivity(), consultants.getData());
            lvConsultant.setAdapter(adapter);
        } else if (consultants.getErrorCode() == 301) {
            // The in-memory user fields are reset before the event is posted, so subscribers
            // handling LoginEvent(false) already see the logged-out values.
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            //发送登录状态通知
            EventBus.getDefault().post(new LoginEvent(false));
            //清空all msgcount
            WxahApplication.allMsgCount.put("msgcount", 0);
            // Positive opens LoginActivity and negative only dismisses; the dialog is shown with
            // an empty tag.
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录")
                    .setClickListener(new DialogClickListener() {
                        @Override
                        public void onNegative(View button, SimDialogFragment dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositive(View button, SimDialogFragment dialog) {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            dialog.dismiss();
                        }
                    })
                    .show(getActivity().getSupportFragmentManager(), "");

        } else {
            ToastUtil.showShort(getActivity(), consultants.getMessage());
        }


    }

    /**
     * 清空个人信息
     */
    private boolean loginOutData() {
        _mApplication.getSpfHelper().saveDataNoCommit("Thrid", "0");
        _mApplication.getSpfHelper().saveDataNoCommit("isLogin", "0");
        _mApplication.getSpfHelper().saveDataNoCommit("mid", "");
        _mApplication.getSpfHelper().saveDataNoCommit("name", "");
        _mApplication.getSpfHelper().saveDataNoCommit("img", "");
        _mApplication.getSpfHelper().saveDataNoCommit("phone", "");
        _mApplication.getSpfHelper().saveDataNoCommit("passWord", "");
        _mApplication.getSpfHelper().saveDataNoCommit("jzpassWord", "");
        _mApplication.getSpfHelper().commit();
        _mApplication.setUserLogin("0");
        return true;
    }

    @Override
    public void initEvent() {
        // The listener must be set through setConfirmClickListner before confirm is tapped, since
        // it is called without a null check; it receives agentstaffid and this dialog so it can
        // dismiss it.
        mBtnConfirm.setOnClickListener(v -> confirmClickListner.onConfirm(agentstaffid, this));
        lvConsultant.setOnItemClickListener(this);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public ChooseConsultantDialogFragment setConfirmClickListner(ConfirmClickListner confirmClickListner) {
        this.confirmClickListner = confirmClickListner;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public interface ConfirmClickListner {
        void onConfirm(String agentstaffid, ChooseConsultantDialogFragment mDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before ButterKnife.reset keeps a late reply from reaching
        // processConsultant after the list view field has been cleared.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    /**
     * Adapts the CustomerData list from the reply into rows that show each name.
     */
    private class ConsultantAdapter extends BaseAdapter {
        private Context mContext;
        private List<CustomerData> data=new ArrayList<>();

        public void setData(List<CustomerData> data) {
            this.data = data;
        }


        public ConsultantAdapter(Context context, List<CustomerData> list) {
            this.mContext = context;
            this.data = list;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycles rows: a new row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_consultant, parent, false);
                viewHolder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.selectedIv = (ImageView) convertView.findViewById(R.id.iv_select);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameTxt.setText(data.get(position).getName());

            return convertView;
        }

        class ViewHolder {
            TextView nameTxt;
            ImageView selectedIv;
        }
    }
}

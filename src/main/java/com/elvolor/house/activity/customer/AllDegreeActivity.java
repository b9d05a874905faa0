/*
 * Shows a list of order records for a team degree chosen by the "degree" intent extra, with a
 * search bar that cycles through three search types. onCreate sets the layout and injects views.
 * initView sets up the toolbar, adapter and title, initEvent wires the list and search listeners,
 * and fillData sends the first request. fillData calls OrderList on an IO thread and passes the
 * result to processData on the main thread. processData fills or extends the adapter, shows the
 * empty panel, or, on error code 301, clears the stored login and offers a login dialog.
 */
package com.elvolor.house.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.customer.ContactsTabListAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.customview.dialog.DialogClickListener;
import com.elvolor.house.customview.dialog.SimDialogFragment;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.EntityOrderData;
import com.elvolor.house.entity.EntityOrderDataList;
import com.elvolor.house.event.LoginEvent;
import com.elvolor.house.util.StringUtil;
import com.elvolor.house.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AllDegreeActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    private static final int pagesize = 10;
    /**
     * Static, so the page number outlives one instance of this screen. onRefresh sets it back to 1
     * and onLoadMore increments it.
     */
    private static int page = 1;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.ic_search)
    ImageView icSearch;

    @InjectView(R.id.bar_ll_search)
    LinearLayout barLlSearch;

    @InjectView(R.id.tv_0)
    TextView tv0;
    @InjectView(R.id.tv_1)
    TextView tv1;
    @InjectView(R.id.tv_2)
    TextView tv2;
    @InjectView(R.id.tv_3)
    TextView tv3;

    @InjectView(R.id.list)
    XListView list;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.btn_reload)
    Button btnReload;
    @InjectView(R.id.ll_loading_failed)
    LinearLayout llLoadingFailed;
    @InjectView(R.id.tv_empty)
    TextView tvEmpty;
    @InjectView(R.id.ll_loading_empty)
    LinearLayout llLoadingEmpty;
    @InjectView(R.id.rl_list)
    RelativeLayout rlList;

    @InjectView(R.id.ll_normal)
    LinearLayout llNormal;
    @InjectView(R.id.edt_search)
    EditText edtSearch;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.ll_selected)
    LinearLayout llSelected;
    @InjectView(R.id.ll_check_search_type)
    LinearLayout llCheckSearchType;
    @InjectView(R.id.tv_check_search_type)
    TextView tvCheckSearchType;

    private ApiManager apiManager;
    private List<EntityOrderData> datas;
    private ContactsTabListAdapter cTAdapter;
    private InputMethodManager imm;
    private Subscription subscription;
    /**
     * 搜索类型
     */
    private static int searchType = 0;
    /**
     * Labels for the search types, loaded from a string array. searchType indexes it, so the array
     * needs at least three entries because the index can reach 2.
     */
    private String[] conditions;
    /**
     * Set to 1, 2 or 3 from the degree extra in initView. It stays 1 when the extra holds any
     * other value.
     */
    private int rindex = 1;

    /**
     * Search terms set by the editor action. All three are cleared first, then only the one
     * matching searchType is filled.
     */
    private String name;
    private String phone;
    private String housename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_one_degree);
        // Injection has to follow setContentView because every view is a required lookup. initView
        // and initEvent rely on the injected fields.
        ButterKnife.inject(this);
        initView();
        initEvent();
        fillData();
    }

    @Override
    protected void initView() {
        setStatusBarBlackText();
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));
        // 显示默认返回图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        apiManager = ApiManager.getInstance();
        datas = new ArrayList<>();
        conditions = getResources().getStringArray(R.array.order_search_condition);
        // The adapter is built over the datas list, which starts empty.
        cTAdapter = new ContactsTabListAdapter(this, datas);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // getExtras() is null when the activity is started without extras, so the caller must
        // supply "degree". If the key is absent, getInt returns 0, which falls to default: the
        // title is left unset and rindex stays 1.
        int type = getIntent().getExtras().getInt("degree");
        switch (type) {
            case 1:
                rindex = 1;
                tvTitle.setText("一度团队");
                break;
            case 2:
                rindex = 2;
                tvTitle.setText("二度团队");
                break;
            case 3:
                rindex = 3;
                tvTitle.setText("三度团队");
                break;
            default:
                break;
        }

    }

    @Override
    protected void initEvent() {
        list.setXListViewListener(this);
        list.setPullLoadEnable(false);
        list.setPullRefreshEnable(true);
        list.setLoadMoreEnable(false);
        list.setAdapter(cTAdapter);
        list.setEmptyView(llLoading);

        // Column headers for the four list columns, set once when the screen starts.
        tv0.setText("姓名");
        tv1.setText("项目名称");
        tv2.setText("等级");
        tv3.setText("进展");
        cTAdapter.notifyDataSetChanged();

        barLlSearch.setOnClickListener(this);
        llCheckSearchType.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the IME search action, so that action is consumed and any
                // other action gets default handling.
                boolean isSearch = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // When the input method is not active, a search key press is consumed but no
                    // search runs.
                    if (imm.isActive()) {
                        name = "";
                        phone = "";
                        housename = "";
                        switch (searchType) {
                            case 0: {
                                name = edtSearch.getText().toString().trim();
                                break;
                            }
                            case 1: {
                                phone = edtSearch.getText().toString().trim();
                                // An invalid number shows a toast and leaves phone empty, but the
                                // request below still runs.
                                if (!validatePhone(phone)) {
                                    phone = "";
                                }
                                break;
                            }
                            case 2: {
                                housename = edtSearch.getText().toString().trim();
                                break;
                            }
                        }
                        // The keyboard is hidden before the request so the refreshed list is not
                        // covered.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        fillData();
                    }
                    isSearch = true;
                }
                return isSearch;
            }
        });
    }

    private void fillData() {
        // Resets the empty and failure panels and shows the list before every request, so a reload
        // starts from the list state.
        llLoadingEmpty.setVisibility(View.INVISIBLE);
        llLoadingFailed.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        _spfHelper.getData("mid");
        // The subscription is stored so onDestroy can cancel it; each call replaces the field, so
        // only the latest request is cancelled. Work runs on the IO scheduler and results arrive
        // on the main thread, where both callbacks touch views.
        subscription = apiManager.getService().OrderList(null, "0", "0", "30", "0", _spfHelper.getData("token"), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EntityOrderDataList>() {
                    @Override
                    public void call(EntityOrderDataList entityOrderDataList) {
                        processData(entityOrderDataList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any error the failure panel is shown and both list indicators are
                        // stopped, so a later pull-to-refresh can run again.
                        ToastUtil.showShort(AllDegreeActivity.this, "获取数据失败");
                        llLoadingFailed.setVisibility(View.VISIBLE);
                        list.stopLoadMore();
                        list.stopRefresh();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps callbacks from reaching views of an activity that is being
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Error code 0 means success, 301 means the login is no longer valid, and any other code shows
     * a toast. The parameter shadows the datas field.
     */
    final void processData(EntityOrderDataList datas) {
        if (datas.getErrorCode() == 0) {
            // An empty result hides the list and shows the empty panel, whatever the page.
            if (datas.getData().size() == 0) {
                llLoadingEmpty.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
            } else {
                // Page 1 replaces the adapter rows and any later page appends. For example, after
                // a refresh page is 1 and setData runs; after two onLoadMore calls page is 3 and
                // addData runs.
                if (page == 1) {
                    cTAdapter.setData(datas.getData());
                } else {
                    cTAdapter.addData(datas.getData());
                }
            }

            list.stopLoadMore();
            list.stopRefresh();
        } else if (datas.getErrorCode() == 301) {
            // Clears the user held by the application and in preferences, posts LoginEvent(false)
            // and zeroes the message count. It then shows a dialog whose positive button opens
            // LoginActivity and finishes this screen, while the negative button only dismisses it.
            _mApplication.setUserName("未登录");
            _mApplication.setUserAvatar("");
            _mApplication.setUserLogin("0");
            _mApplication.setUserPhone("");
            _mApplication.setUserMid("");
            loginOutData();
            EventBus.getDefault().post(new LoginEvent(false));
            WxahApplication.allMsgCount.put("msgcount", 0);
            SimDialogFragment.newInstance(false, "登录状态失效，重新登录").setClickListener(new DialogClickListener() {
                @Override
                public void onNegative(View view, SimDialogFragment dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onPositive(View view, SimDialogFragment dialog) {
                    startActivity(new Intent(AllDegreeActivity.this, LoginActivity.class));
                    finish();
                    dialog.dismiss();
                }
            }).show(getSupportFragmentManager(), "");
        } else {
            ToastUtil.showShort(this, "获取数据失败");
            list.stopLoadMore();
            list.stopRefresh();
        }
    }

    private boolean loginOutData() {
        // Every key is written without committing, then commit runs once so all cleared values are
        // saved together. The method always returns true.
        _spfHelper.saveDataNoCommit("Thrid", "0");
        _spfHelper.saveDataNoCommit("isLogin", "0");
        _spfHelper.saveDataNoCommit("mid", "");
        _spfHelper.saveDataNoCommit("name", "");
        _spfHelper.saveDataNoCommit("img", "");
        _spfHelper.saveDataNoCommit("phone", "");
        _spfHelper.saveDataNoCommit("passWord", "");
        _spfHelper.saveDataNoCommit("jzpassWord", "");
        _spfHelper.commit();
        _mApplication.setUserLogin("0");
        return true;
    }


    @Override
    public void onRefresh() {
        page = 1;
        fillData();
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request, so processData sees a page above 1 and appends
        // the rows.
        page++;
        fillData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_ll_search: {
                // The search bar only opens from normal mode. A tap while the search bar is
                // already showing does nothing.
                if (llNormal.getVisibility() == View.VISIBLE) {
                    ShowSoftInputAbout();
                }
                break;
            }
            case R.id.ll_check_search_type: {
                // From normal mode this button opens the search bar and resets the type to 0
                // without cycling. While search is open, each tap cycles 0→1→2→0; for example, at
                // 2 the next tap gives 0 and the label shows conditions[0].
                if (llNormal.getVisibility() == View.VISIBLE) {
                    ShowSoftInputAbout();
                    searchType = 0;
                    break;
                }
                if (searchType == 2) {
                    searchType = 0;
                } else {
                    searchType = searchType + 1;
                }
                tvCheckSearchType.setText(conditions[searchType]);
                break;
            }
            case R.id.tv_cancel: {
                // Cancel restores the normal bar, clears the text, hides the keyboard and resets
                // the type to 0.
                llNormal.setVisibility(View.VISIBLE);
                llSelected.setVisibility(View.GONE);
                edtSearch.setText("");
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                }
                searchType = 0;
                break;
            }
            default:
                break;
        }
    }

    /**
     * 打Key框的设置
     */
    private void ShowSoftInputAbout() {
        // Swaps to the search bar and focuses the edit text. The keyboard request is posted with a
        // 300 ms delay so that it comes after the visibility and focus changes have taken effect.
        llNormal.setVisibility(View.GONE);
        llSelected.setVisibility(View.VISIBLE);
        edtSearch.setFocusable(true);
        edtSearch.requestFocus();
        edtSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(edtSearch, 0);
            }
        }, 300);
    }

    private boolean validatePhone(String phone) {
        // Checks the number with StringUtil.matchPhone. On a mismatch it shows a toast, refocuses
        // the field and selects its text for retyping, then returns false.
        boolean result = true;
        if (!StringUtil.matchPhone(phone)) {
            Toast.makeText(_mApplication, "手机号码格式不正确！", Toast.LENGTH_SHORT).show();
            edtSearch.requestFocus();
            edtSearch.selectAll();
            result = false;
        }
        return result;
    }
}

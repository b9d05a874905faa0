/*
 * Loads a list of houses for the saved city and shows it in a RecyclerView inside a dialog
 * fragment. onCreateView inflates the layout, injects views through ButterKnife and calls
 * initView. initView reads the city through SpfHelper and starts the request on the io scheduler.
 * The result is delivered on the main thread to showHouseList, while an error shows a toast,
 * unsubscribes and dismisses the dialog. onDestroyView clears the injected views and cancels a
 * pending request.
 */
package com.elvolor.house.customview.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.SelectOrderHouseAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.entity.ReturnValuePackage;
import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.helper.SpfHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectOrderHouseDialogFragment extends BaseDialogFragment {
    @InjectView(R.id.rcyView)
    RecyclerView rcyView;
    @InjectView(R.id.btn_confirm)
    TextView btnConfirm;
    @InjectView(R.id.btn_cancel)
    TextView btnCancel;
    private View cusView;
    private ApiManager apiManager;
    private SpfHelper spfHelper;
    /**
     * The map_* strings and flag_map start empty and are passed unchanged into getNewHomesRest.
     */
    String map_keycode = "";
    String map_scope = "";
    String map_centerPosition = "";
    String map_city = "";
    String map_area = "";
    String flag_map = "";
    private String city;
    private String area = "";
    private String type = "";
    private String price = "";
    private String roomType = "";
    private String location;
    private String keyword;
    private String lastOptTime = "";
    /**
     * Passed as the housetype argument of the house query.
     */
    private String housetype = "4";
    private SelectOrderHouseAdapter adapter;
    private ArrayList<NewhomeData> datas;
    private Subscription subscription;
    private OnSelectOrderHouseClickListener listener;

    public static SelectOrderHouseDialogFragment newInstance() {
        return new SelectOrderHouseDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        cusView = inflater.inflate(R.layout.dialog_select_orderhouse, container, false);
        // Must run before initView, because showHouseList later uses the injected rcyView.
        ButterKnife.inject(this, cusView);
        initView();
        initEvent();
        return cusView;
    }

    @Override
    public void initView() {
        spfHelper = new SpfHelper(getActivity(), "ocheckinfo");
        city = spfHelper.getData("city");
        // When no city is stored (empty string), the query falls back to 合肥市.
        if (city.equals("")) {
            city = "合肥市";
        }
        this.apiManager = ApiManager.getInstance();
        // Arguments are positional and must follow getNewHomesRest's parameter order; location and
        // keyword are not assigned in this class, so they go out as null.
        Observable<ReturnValuePackage<NewhomeData>> observable = this.apiManager.getService()
                .getNewHomesRest(city, area, type,
                        price, roomType, location, map_keycode, map_scope,
                        map_city, map_area, map_centerPosition, flag_map,
                        keyword, housetype, "4",
                        "1", lastOptTime)
                .subscribeOn(Schedulers.io());

        // The map step turns each ReturnValuePackage into the List that showHouseList takes.
        this.subscription = observable.map(this.apiManager::processReturnValuePackage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((houses) -> this.showHouseList(houses),
                        (throwable) -> {
                            Log.e("-->>", throwable.toString());
                            Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
                            if (!subscription.isUnsubscribed()) {
                                subscription.unsubscribe();
                            }
                            // The dialog closes after a failed query, so no empty list is left on
                            // screen.
                            SelectOrderHouseDialogFragment.this.dismiss();
                        });
    }


    @Override
    public void initEvent() {

    }

    /**
     * datas receives a new ArrayList holding the same elements, while the adapter is given
     * appHouses itself; each call replaces the layout manager and adapter.
     */
    final void showHouseList(List<NewhomeData> appHouses) {
        datas = new ArrayList<>();
        for (NewhomeData l : appHouses) {
            datas.add(l);
        }
        adapter = new SelectOrderHouseAdapter(getActivity(), appHouses);
        rcyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops a late result from reaching showHouseList after the injected
        // views have been reset to null.
        ButterKnife.reset(this);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Stores the confirm listener and returns this, so it can be chained after newInstance().
     */
    public SelectOrderHouseDialogFragment setConfirmClickListener(OnSelectOrderHouseClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives a list of entityNewhome together with the fragment, so the caller can dismiss it.
     */
    public interface OnSelectOrderHouseClickListener {
        void onConfirmClickListener(List<entityNewhome> datas, SelectOrderHouseDialogFragment orderHouseDialogFragment);
    }
}

/*
 * Shows the details of one room type of an estate: a swipeable pager of room-type images above a
 * text panel for the selected one. onCreate reads aid, eid and the apartment list from the intent,
 * builds the pager over that list, requests the estate's room types, wires the page listener, then
 * walks the list to collect image URLs and find the page whose aid matches. The page listener and
 * that walk both call setData to fill the panel. A tapped image opens a photo viewer with the
 * collected URLs. The fields i, index and imgs are shared between the walk and the API callback.
 */
package com.elvolor.house.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.media.MultiplePhotoViewsActivity;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.Apartment;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.fragment.house.RoomImgFragment;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoomTypeDetailActivity extends BaseActivity implements RoomImgFragment.RoomTypeClick {
    private String TAG = getClass().getSimpleName();

    @InjectView(R.id.tv_current)
    TextView mTvCurrent;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.viewPager)
    ViewPager mViewPager;

    @InjectView(R.id.tv_roomtype)
    TextView mTvRoomtype;
    @InjectView(R.id.tv_acreage)
    TextView mTvAcreage;
    @InjectView(R.id.tv_direction)
    TextView mTvDirection;
    @InjectView(R.id.tv_room_distribute)
    TextView mTvRoomDistribute;
    @InjectView(R.id.tv_area)
    TextView mTvArea;
    @InjectView(R.id.tv_fitment)
    TextView mTvFitment;
    @InjectView(R.id.tv_kitchen)
    TextView mTvKitchen;
    @InjectView(R.id.tv_bedroom)
    TextView mTvBedroom;
    @InjectView(R.id.tv_drawing_room)
    TextView mTvDrawingRoom;


    /**
     * Decides which page is shown first; it is compared with each Apartment's getAid in
     * initViewData.
     */
    private String aid;//户型id
    /**
     * Sent to ahraparmentAll in initData.
     */
    private String eid;//楼盘eid
    private ArrayList<Apartment> apartmentList = new ArrayList<>();//户型数据

    /**
     * Image URL of each non-null apartment in list order, filled by initViewData and handed to the
     * photo viewer in click.
     */
    private ArrayList<String> imgs = new ArrayList<>();

    /**
     * Position of the apartment whose aid matches. It stays 0 if none matches, so the first page
     * is shown.
     */
    private int index = 0;
    // counts the apartments already emitted by initViewData
    private int i = 0;
    /**
     * Progress dialog opened in initView and cancelled on API success, on API failure or in
     * onDestroy.
     */
    private YoDialog mYoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        _setBarColor(R.color.top_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roomtype_detail);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        // Runs before initView because the adapter copies apartmentList when it is constructed.
        getExtraData();

        initView();
        // Comes after initView because both callbacks cancel mYoDialog, which initView creates.
        initData();
        initEvent();

        initViewData();
    }

    private void initData() {
        // The request is tied to this activity; a result goes to processResult, and an error
        // closes the dialog and shows a server-error toast.
        AppObservable.bindActivity(this, _apiManager.getService().ahraparmentAll(eid))
                .subscribe(this::processResult,
                        throwable -> {
                            throwable.printStackTrace();
                            mYoDialog.cancel();
                            ToastUtil.showShort(this, R.string.server_error);
                        });
    }

    /**
     * Only checks the response for null. The response's data is not used; the method resets imgs
     * and i and repeats the walk over the list received through the intent.
     */
    final void processResult(ReturnValue<Apartment> apartmentReturnValue) {
        mYoDialog.cancel();
        if (apartmentReturnValue != null) {
            imgs.clear();
            // i must restart at 0, or the last-item check in initViewData could not match.
            i = 0;
            initViewData();
        }
    }

    private void getExtraData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing keys default to empty strings instead of null.
            aid = bundle.getString("aid", "");
            eid = bundle.getString("eid", "");

            apartmentList.addAll(bundle.getParcelableArrayList("apartmentList"));
        }
    }

    private void initViewData() {


        if (apartmentList != null && apartmentList.size() > 0) {
            // Emits the list once, flattens it into single apartments in order, drops nulls, and
            // handles each one on the main thread.
            AppObservable.bindActivity(this, Observable.just(apartmentList))
                    .concatMap(Observable::from)
                    .filter(value -> value != null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(value -> {
                        // i still holds this apartment's position here because it is incremented
                        // only in the subscriber, which runs after map for the same item.
                        if (value.getAid().equals(aid)) {
                            Log.i(TAG, "---i-----" + i);
                            index = i;
                        }
                        imgs.add(value.getImg());
                        return value;
                    }).subscribe(
                    value -> {
                        // Fires on the last item. Example: with 3 apartments and the match at
                        // position 1, i is 2 on the third item, so the counter reads "2/3", the
                        // pager moves to page 1 and setData(1) fills the panel.
                        if (i == apartmentList.size() - 1) {
                            mTvCurrent.setText(index + 1 + "/" + apartmentList.size());
                            mViewPager.setCurrentItem(index, true);
                            setData(index);
                        }
                        i++;
                    },
                    throwable -> Log.e(TAG, "初始化数据异常")
            );
        }

    }

    @Override
    protected void initView() {
        // Shown at once and kept open until initData's request finishes.
        mYoDialog = new YoDialog.Builder(this)
                .setCustomView(R.layout.dialog_progress)
                .show();
        mToolbar.setTitle("户型详情");
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar that was just passed to setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.icon_back_black));

        // The adapter receives this activity as its Context and casts it back to register it as
        // the listener on every page fragment.
        roomAdapter = new RoomAdapter(getSupportFragmentManager(), apartmentList, this);
        mViewPager.setAdapter(roomAdapter);
    }

    @Override
    protected void onDestroy() {
        mYoDialog.cancel();
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    protected void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based: page 0 of 4 reads "1/4".
                mTvCurrent.setText(position + 1 + "/" + apartmentList.size());
                setData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
    }

    private void setData(int position) {
        if (apartmentList != null && apartmentList.size() > 0 && position <= apartmentList.size()) {
            Apartment apartment = apartmentList.get(position);
            Log.i(TAG, apartment.toString());
            // Joins the title with the room, hall and bathroom counts into one line.
            mTvRoomtype.setText(apartment.getTitle() + " " + apartment.getRoom() + "室" + apartment.getHall() + "厅" + apartment.getGuard() + "卫  ");
            mTvAcreage.setText(apartment.getSize() + "㎡");
            mTvRoomDistribute.setText(apartment.getDistribution());
            mTvDirection.setText(apartment.getOrientation());
            mTvArea.setText(apartment.getArea());
            mTvFitment.setText(apartment.getFitment());
            mTvKitchen.setText(apartment.getCookhouse());
            mTvBedroom.setText(apartment.getRoomhouse());
            mTvDrawingRoom.setText(apartment.getLivingroom());
        }
    }

    /**
     * Creates one RoomImgFragment per apartment from its image URL. It keeps its own copy of the
     * list, so later changes must go through setDatas.
     */
    class RoomAdapter extends FragmentPagerAdapter {
        private List<Apartment> apartments = new ArrayList<>();
        private List<String> tags = new ArrayList<>();
        private RoomTypeDetailActivity mActivity;

        public RoomAdapter(FragmentManager fm, List<Apartment> apartments, Context context) {
            super(fm);
            this.apartments.clear();
            this.apartments.addAll(apartments);
            // The cast only works if the given context is a RoomTypeDetailActivity.
            mActivity = (RoomTypeDetailActivity) context;
        }

        @Override
        public Fragment getItem(int position) {
            RoomImgFragment roomImgFragment = RoomImgFragment.newInstance(apartments.get(position).getImg());
            // Lets a tap inside the fragment reach click.
            roomImgFragment.setListener(mActivity);
            return roomImgFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return apartments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        public void setDatas(List<Apartment> apartments) {
            this.apartments.clear();
            this.apartments.addAll(apartments);
            // Refreshes the page count. getItemPosition keeps its default, so fragments already
            // created are not rebuilt.
            notifyDataSetChanged();
        }
    }

    private RoomAdapter roomAdapter;

    /**
     * 跳转至查看大图界面
     */
    @Override
    public void click(String imgUrl) {
        // Passes the tapped URL as img, the full imgs list and the list display type. imgs is
        // complete only after initViewData has handled every apartment.
        Intent intent = new Intent(this, MultiplePhotoViewsActivity.class);
        Log.i(TAG, "----size----" + imgs.size());
        Bundle bundle = new Bundle();
        bundle.putString("img", imgUrl);
        bundle.putStringArrayList("imgs", imgs);
        bundle.putInt("from", MultiplePhotoViewsActivity.TYPE_LIST);
        intent.putExtras(bundle);
        startActivity(intent);


    }
}

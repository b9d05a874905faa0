/*
 * Shows new-home listings either as markers on a Baidu map or as a paged list, and feeds drop-down
 * filters, a search radius and a cash-back toggle into every server query. On the map, zoom picks
 * the mode: below ZOOM_LEVEL it fetches per-district counts and draws one marker per district;
 * above it, it fetches houses around centerLatLng and draws one marker per house. A marker's
 * z-index doubles as its index into the current result list. Each query goes through _apiManager
 * and is bound to the activity with AppObservable; its success handler replaces the shared result
 * list and redraws all markers, and any error shows a toast and closes the screen. List mode pages
 * through results with lastHouseIdCursor into mListHouses, and the filters live in the FilterUrl
 * singleton shared by every query.
 */
package com.elvolor.house.activity.house;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baiiu.dropdownmenu.DropMenuAdapter;
import com.baiiu.dropdownmenu.entity.FilterUrl;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.SearchHouseActivity;
import com.elvolor.house.adapter.house.NewHouseListAdapter;
import com.elvolor.house.bean.house.newHouse.MapHouseAreaInfo;
import com.elvolor.house.bean.house.newHouse.MapHouseInfo;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.NewhomeData;
import com.elvolor.house.entity.NewhomeSimple;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;

/**
 * Serves as the filter menu's done listener (onFilterDone), the house list's row listener
 * (onItemClick) and its pull-refresh and load-more listener (onRefresh, onLoadMore).
 */
public class SearchHouseMapActivity extends BaseActivity implements
		OnFilterDoneListener, AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	@InjectView(R.id.dropDownMenu)
	DropDownMenu dropDownMenu;

	@InjectView(R.id.mapView)
	MapView mMapView;

	@InjectView(R.id.btnLocation)
	ImageView mBtnLocation;

	@InjectView(R.id.btnFanXian)
	ImageView mBtnFanXian;

	@InjectView(R.id.btnNavi)
	ImageView mBtnNavi;

	@InjectView(R.id.listViewRange)
	ListView mListViewRange;

	@InjectView(R.id.btnLocationRange)
	Button mBtnLocationRange;

	@InjectView(R.id.ivCloseHouseInfo)
	ImageView mIvCloseHouseInfo;

	@InjectView(R.id.layoutHouseInfo)
	View mLayoutHouseInfo;

	@InjectView(R.id.popviewTitle)
	TextView mPopviewTitle;

	@InjectView(R.id.popviewLocation)
	TextView mPopviewLocation;

	@InjectView(R.id.popviewPosition)
	TextView mPopviewPosition;

	@InjectView(R.id.popviewAddress)
	TextView mPopviewAdress;

	@InjectView(R.id.popviewPrice)
	TextView mPopviewPrice;

	@InjectView(R.id.popviewTag1)
	TextView mPopviewTag1;

	@InjectView(R.id.popviewTag2)
	TextView mPopviewTag2;

	@InjectView(R.id.popviewTag3)
	TextView mPopviewTag3;

	@InjectView(R.id.tv_activity_1)
	TextView mTvActivity1;

	@InjectView(R.id.tv_activity_content1)
	TextView mTvActivityContent1;

	@InjectView(R.id.tv_activity_2)
	TextView mTvActivity2;

	@InjectView(R.id.tv_activity_content2)
	TextView mTvActivityContent2;

	@InjectView(R.id.tv_activity_3)
	TextView mTvActivity3;

	@InjectView(R.id.tv_activity_content3)
	TextView mTvActivityContent3;

	@InjectView(R.id.popviewThumbImg)
	SimpleDraweeView mPopviewThumbImg;

	@InjectView(R.id.toolbar)
	Toolbar mToolbar;

	@InjectView(R.id.tvShowType)
	TextView mShowTypeView;

	@InjectView(R.id.layoutMapView)
	View mLayoutMapView;

	@InjectView(R.id.layoutListView)
	View mLayoutListView;

	@InjectView(R.id.list_search_house)
	XListView mListSearchHouse;

	@InjectView(R.id.et_search)
	EditText mEditTextSearchKey;

	@InjectView(R.id.layoutLocationRange)
	View mLayoutLocationRange;

	@InjectView(R.id.tvCancelSearch)
	TextView mTvCancelSearch;

	@InjectView(R.id.tv_seehouse_count)
	TextView tv_seehouse_count;

	private BaiduMap mBaiduMap;

	/**
	 * This is the zoom threshold between the two map modes. Exactly 14 keeps whichever mode is
	 * already active.
	 */
	public static final float ZOOM_LEVEL = 14f;
	/**
	 * Starts at 14.1, just above the threshold, so the first map query runs in house mode.
	 * Finished map gestures, filter jumps and district taps overwrite it.
	 */
	private float currentZoomLevel = ZOOM_LEVEL + 0.1f;
	/**
	 * Device location parsed from preferences. The own-location marker and the locate button use
	 * it.
	 */
	private LatLng locationLatLng;
	/**
	 * Centre of house and list queries. It starts at the device location and follows the map
	 * camera.
	 */
	private LatLng centerLatLng;
	String[] mStrArrRange;
	/**
	 * Search radius sent with house and list queries. Picking range row p sets it to (p+1)*2, so
	 * the default 10 equals the value of row 4.
	 */
	int mCurrentRange = 10;

	private Intent intent;
	private String currentCity;
	// --------新房列表显示
	private NewHouseListAdapter mListAdapter;

	// ----------地图上的标记对象
	private boolean bClusterModel = false;
	/**
	 * Keyed by z-index: results take 0..n-1, the own-location marker takes n and the centre marker
	 * takes n+1.
	 */
	private SparseArray<Marker> markers = new SparseArray<>();
	/**
	 * Marker bitmaps are kept here so clearOverlay can recycle them before the map is cleared.
	 */
	private SparseArray<BitmapDescriptor> mbitmapDescriptor = new SparseArray<>();
	/**
	 * The current house results. A house marker's z-index is its index here.
	 */
	List<MapHouseInfo.DataBean> mListHouseInfo;
	/**
	 * The current district results. A district marker's z-index is its index here.
	 */
	List<MapHouseAreaInfo.DataBean> mListAreaInfo;

	// ------搜索关键字------
	String strKeyword = "";
	/**
	 * Either "newhouse" (list shown) or another value such as "map". It is forwarded to the search
	 * screen.
	 */
	String page = "";

	// ---------新房列表数据
	private List<NewhomeData> mListHouses = new ArrayList<>();
	/**
	 * Id of the last listed house. A value of 0 requests the first page; a nonzero value is sent
	 * with direction "up" to fetch the page after it.
	 */
	int lastHouseIdCursor = 0;

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_house_map);
		// ButterKnife.inject fills the @InjectView fields, which every following step reads.
		ButterKnife.inject(this);
		// initView must come before initEvent, because it obtains mBaiduMap, which initMap inside
		// initEvent uses. initFilterDropDownView in turn needs currentCity, which initEvent sets.
		initView();
		initEvent();
		initFilterDropDownView();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setHomeAsUpIndicator(
				getResources().getDrawable(R.drawable.icon_back_black));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The marker's z-index is its index in the current result list. The own-location
				// and centre markers sit past the list end, so the bounds checks ignore taps on
				// them.
				int position = marker.getZIndex();
				Log.i(TAG, "ZIndex-----" + position);
				if (bClusterModel == false) {
					// In house mode, a tap opens the info card for that house.
					OnClickHouse(position);
				} else {
					if (mListAreaInfo != null && position < mListAreaInfo.size()
							&& mListAreaInfo.get(position) != null) {
						MapHouseAreaInfo.DataBean areaInfo = mListAreaInfo
								.get(position);
						LatLng latLng = new LatLng(Double.valueOf(areaInfo
								.getLat()), Double.valueOf(areaInfo.getLng()));

						if (null != latLng) {
							clearOverlay();

							centerLatLng = latLng;
							// Zoom 15 is above the threshold. A district tap therefore jumps
							// straight into house mode, centred on that district, and queries its
							// houses.
							currentZoomLevel = ZOOM_LEVEL + 1f;
							bClusterModel = false;
							MapStatus mMapStatus = new MapStatus.Builder()
									.target(centerLatLng)
									.zoom(currentZoomLevel).build();
							MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
									.newMapStatus(mMapStatus);
							mBaiduMap.setMapStatus(mMapStatusUpdate);
							search();
						}
					}
				}
				return true;
			}
		});

		// First query, run once all listeners and the initial camera are set.
		search();
	}

	/**
	 * Fills the info card from the house at position and shows it. Positions outside
	 * mListHouseInfo do nothing. The position is stored as the card's tag, so tapping the card can
	 * open that house's details.
	 */
	private void OnClickHouse(int position) {
		if (mListHouseInfo != null && position < mListHouseInfo.size()
				&& mListHouseInfo.get(position) != null) {
			MapHouseInfo.DataBean houseInfo = mListHouseInfo.get(position);
			mPopviewThumbImg.setImageURI(Uri.parse(houseInfo.getIcon()));
			mPopviewTitle.setText(houseInfo.getName());
			mPopviewLocation.setText(houseInfo.getCityName());

			// The distance is divided by 1000 and shown with a kilometre suffix.
			mPopviewPosition.setText(houseInfo.getDistance() / 1000 + "公里");
			mPopviewAdress.setText(houseInfo.getAddress());
			// An empty price shows placeholder text instead of a price per square metre.
			if (houseInfo.getPrice().equals("")) {
				mPopviewPrice.setText("待定");
			} else {
				mPopviewPrice.setText(houseInfo.getPrice() + "元/㎡");
			}
			List<String> strArr = houseInfo.getFeature();
			// All tags are hidden first, then one is shown per feature, up to three. For example,
			// two features show tags 1 and 2 and leave tag 3 hidden. Features after the third are
			// not shown.
			mPopviewTag1.setVisibility(View.GONE);
			mPopviewTag2.setVisibility(View.GONE);
			mPopviewTag3.setVisibility(View.GONE);
			if (strArr.size() >= 3) {
				mPopviewTag1.setVisibility(View.VISIBLE);
				mPopviewTag2.setVisibility(View.VISIBLE);
				mPopviewTag3.setVisibility(View.VISIBLE);

				mPopviewTag1.setText(strArr.get(0));
				mPopviewTag2.setText(strArr.get(1));
				mPopviewTag3.setText(strArr.get(2));
			} else if (strArr.size() >= 2) {
				mPopviewTag1.setVisibility(View.VISIBLE);
				mPopviewTag2.setVisibility(View.VISIBLE);

				mPopviewTag1.setText(strArr.get(0));
				mPopviewTag2.setText(strArr.get(1));
			} else if (strArr.size() >= 1) {
				mPopviewTag1.setVisibility(View.VISIBLE);
				mPopviewTag1.setText(strArr.get(0));
			}

			// All activity rows are hidden first. Type 4 fills row 1 with its details, type 1
			// fills row 2 with its fee in an extra-discount sentence, and type 2 fills row 3 with
			// a per-unit cash-back fee. A later activity of the same type overwrites the earlier
			// one's text.
			mTvActivity1.setVisibility(View.GONE);
			mTvActivity2.setVisibility(View.GONE);
			mTvActivity3.setVisibility(View.GONE);
			mTvActivityContent1.setVisibility(View.GONE);
			mTvActivityContent2.setVisibility(View.GONE);
			mTvActivityContent3.setVisibility(View.GONE);

			if (houseInfo.getActivity() != null) {
				int size = houseInfo.getActivity().size();

				for (int i = 0; i < size; i++) {
					MapHouseInfo.DataBean.ActivityBean entityActivity = (MapHouseInfo.DataBean.ActivityBean) houseInfo
							.getActivity().get(i);
					if (entityActivity.getType() == 4) {
						mTvActivity1.setVisibility(View.VISIBLE);
						mTvActivityContent1.setVisibility(View.VISIBLE);
						mTvActivityContent1.setText(entityActivity.getDetails());
					} else if (entityActivity.getType() == 1) {
						mTvActivity2.setVisibility(View.VISIBLE);
						mTvActivityContent2.setVisibility(View.VISIBLE);
						mTvActivityContent2.setText("独家再减"
								+ entityActivity.getFee() + "元，可叠加其他优惠");
					} else if (entityActivity.getType() == 3) {
						// type 3 is not shown
					} else if (entityActivity.getType() == 2) {
						mTvActivity3.setVisibility(View.VISIBLE);
						mTvActivityContent3.setVisibility(View.VISIBLE);
						mTvActivityContent3.setText("签约后返现"
								+ entityActivity.getFee() + "元/套");
					}
				}
			}
			mLayoutHouseInfo.setVisibility(View.VISIBLE);
			mLayoutHouseInfo.setTag(position);
		}
	}

	/**
	 * Routes to the district count query or the house query, according to the current mode.
	 */
	private void search() {
		if (bClusterModel) {
			searchCluster();
		} else {
			searchHouse();
		}
	}

	private void searchHouse() {
		// The query sends the filters from FilterUrl, the keyword, the map centre, the radius and
		// the cash-back toggle state.
		final Observable<MapHouseInfo> observable = _apiManager.getService()
				.QueryMapHouse(FilterUrl.instance().city,
						FilterUrl.instance().cityArea, strKeyword,
						centerLatLng.latitude, centerLatLng.longitude,
						FilterUrl.instance().bedroomStart,
						FilterUrl.instance().bedroomEnd,
						FilterUrl.instance().priceStart,
						FilterUrl.instance().priceEnd,
						FilterUrl.instance().useType, mCurrentRange, "0",
						"0", mBtnFanXian.isSelected(), "0");
		// bindActivity ties delivery of the result to this activity. The success callback redraws
		// the house markers.
		AppObservable
				.bindActivity(this, observable)
				.subscribe(this::processSuccessQueryMapHouse, this::processError);
	}

	/**
	 * Every query shares this handler, so any failed request closes the screen after the toast.
	 */
	final void processError(Throwable throwable) {
		ToastUtil.showShort(this, R.string.server_error);
		finish();
	}

	final void processSuccessQueryMapHouse(MapHouseInfo mapHouseInfo) {
		// The previous list is cleared in place. The new list is taken only on error code 0; for
		// any other code the emptied list remains, and the redraw shows no houses.
		if (mListHouseInfo != null)
			mListHouseInfo.clear();
		if (mapHouseInfo.getErrorCode() == 0) {
			mListHouseInfo = mapHouseInfo.getData();
		}

		ShowHouseOverlay();
	}

	private void ShowHouseOverlay() {
		Log.e("TAG", "ShowHouseOverlay");
		clearOverlay();
		markers.clear();
		// One inflated view serves as a template. Each house's text is written into it and then
		// snapshotted into a bitmap, so the text must be set before each snapshot.
		View view = View.inflate(this, R.layout.item_overlay_house_info, null);
		TextView tv_title = (TextView) view.findViewById(R.id.title);

		// The result count is shown whether or not the list is null.
		int nHouseCount = mListHouseInfo != null ? mListHouseInfo.size() : 0;
		tv_seehouse_count.setText("当前可视范围内共找到" + nHouseCount
				+ "个");
		// With no houses found, the keyword is dropped so the next query is unfiltered.
		if (nHouseCount == 0)
			strKeyword = "";

		int nItemSize = 0;
		if (mListHouseInfo != null) {
			for (int i = 0; i < mListHouseInfo.size(); i++) {
				MapHouseInfo.DataBean houseInfo = mListHouseInfo.get(i);
				LatLng latlng = new LatLng(
						Double.valueOf(houseInfo.getLat()),
						Double.valueOf(houseInfo.getLng()));

				tv_title.setText(String.format("%1$s\n%2$s元/㎡",
						houseInfo.getName(), houseInfo.getPrice()));
				// fromView renders the template as it is now, so each marker keeps its own name
				// and price even though the view is reused.
				BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
				mbitmapDescriptor.append(i, icon);
				OverlayOptions overlayOptions = new MarkerOptions().position(
						latlng).icon(icon).zIndex(i);
				markers.append(i, (Marker) mBaiduMap.addOverlay(overlayOptions));
			}
			nItemSize = mListHouseInfo.size();
		}
		BitmapDescriptor bitmap2 = BitmapDescriptorFactory
				.fromResource(R.drawable.search_current);
		// The own-location and centre markers take the two z-indexes after the houses, which keeps
		// them out of the house index range.
		OverlayOptions option2 = new MarkerOptions().position(locationLatLng)
				.zIndex(nItemSize).icon(bitmap2).period(16);
		markers.append(nItemSize, (Marker) mBaiduMap.addOverlay(option2));

		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.search_set_location);
		OverlayOptions option = new MarkerOptions().position(centerLatLng)
				.zIndex(nItemSize + 1).icon(bitmap).period(16);
		markers.append(nItemSize + 1, (Marker) mBaiduMap.addOverlay(option));

		// 移动到该位置
		MapStatus mMapStatus = new MapStatus.Builder().target(centerLatLng)
				.zoom(currentZoomLevel).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// The camera moves to the current centre and zoom after every redraw.
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	/**
	 * Draws one marker per district, labelled with its name and house count, plus the own-location
	 * and centre markers, then moves the camera.
	 */
	private void ShowAreaOverlay() {
		Log.e("TAG", "ShowAreaOverlay");
		clearOverlay();
		markers.clear();
		View view = View.inflate(this, R.layout.item_overlay_area_info, null);
		TextView tv_title = (TextView) view.findViewById(R.id.title);
		TextView tv_count = (TextView) view.findViewById(R.id.tvCount);

		int nItemSize = 0;
		if (mListAreaInfo != null) {
			for (int i = 0; i < mListAreaInfo.size(); i++) {
				MapHouseAreaInfo.DataBean areaInfo = mListAreaInfo.get(i);

				// Districts with zero houses are skipped, but i still advances. Each drawn
				// marker's z-index therefore stays equal to its list index, and the extra markers
				// start at the full list size. For example, with 5 districts of which number 2 is
				// empty, the markers get 0, 1, 3, 4, then 5 and 6.
				if (areaInfo.getHouseQty() != 0) {
					LatLng latlng = new LatLng(Double.valueOf(areaInfo
							.getLat()), Double.valueOf(areaInfo.getLng()));

					tv_count.setText(String.format("%1$s",
							areaInfo.getHouseQty()));
					tv_title.setText(String.format("%1$s",
							areaInfo.getAreaName()));

					BitmapDescriptor icon = BitmapDescriptorFactory
							.fromView(view);
					mbitmapDescriptor.append(i, icon);
					OverlayOptions overlayOptions = new MarkerOptions()
							.position(latlng).icon(icon).zIndex(i);
					markers.append(i,
							(Marker) mBaiduMap.addOverlay(overlayOptions));
				}
			}
			nItemSize = mListAreaInfo.size();
		}
		BitmapDescriptor bitmap2 = BitmapDescriptorFactory
				.fromResource(R.drawable.search_current);
		OverlayOptions option2 = new MarkerOptions().position(locationLatLng)
				.zIndex(nItemSize).icon(bitmap2).period(16);
		markers.append(nItemSize, (Marker) mBaiduMap.addOverlay(option2));
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.search_set_location);
		OverlayOptions option = new MarkerOptions().position(centerLatLng)
				.zIndex(nItemSize + 1).icon(bitmap).period(16);
		markers.append(nItemSize + 1, (Marker) mBaiduMap.addOverlay(option));

		// 移动到该位置
		MapStatus mMapStatus = new MapStatus.Builder().target(centerLatLng)
				.zoom(currentZoomLevel).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	private void searchCluster() {
		// The district count query sends no centre, radius or keyword. It carries only the city,
		// the bedroom, price and use filters and the cash-back state.
		final Observable<MapHouseAreaInfo> observable = _apiManager
				.getService().QueryMapHouseQty(FilterUrl.instance().city,
						FilterUrl.instance().bedroomStart,
						FilterUrl.instance().bedroomEnd,
						FilterUrl.instance().priceStart,
						FilterUrl.instance().priceEnd,
						FilterUrl.instance().useType, "0", "0",
						mBtnFanXian.isSelected(), "0");
		AppObservable
				.bindActivity(this, observable)
				.subscribe(this::processSuccessQueryMapHouseQty, this::processError);
	}

	/**
	 * Uses the same pattern as the house handler: the old list is cleared in place, the new list
	 * is taken only on error code 0, and the district markers are always redrawn.
	 */
	final void processSuccessQueryMapHouseQty(MapHouseAreaInfo mapHouseAreaInfo) {
		if (mListAreaInfo != null)
			mListAreaInfo.clear();
		if (mapHouseAreaInfo.getErrorCode() == 0) {
			mListAreaInfo = mapHouseAreaInfo.getData();
		}

		ShowAreaOverlay();
	}

	public void setCurrentMark(int pos) {
	}

	/**
	 * Recycles every stored marker bitmap, empties the store and removes all overlays. Both
	 * overlay drawers call it before adding new markers.
	 */
	public void clearOverlay() {
		// Keys can have gaps when districts were skipped, so entries are read by index.
		for (int i = 0; i < mbitmapDescriptor.size(); i++) {
			if (mbitmapDescriptor.valueAt(i) != null)
				mbitmapDescriptor.valueAt(i).recycle();
		}
		mbitmapDescriptor.clear();
		mBaiduMap.clear();
	}

	/**
	 * Parses a "longitude,latitude" string: the second part becomes latitude and the first becomes
	 * longitude. For example, "120.5,30.25" gives LatLng(30.25, 120.5). Any failure, including a
	 * null string or a missing comma, falls back to (0, 0).
	 */
	private LatLng processWxahLoaction(String loc) {
		LatLng latLng;
		try {
			String latLngs[] = loc.split(",");
			latLng = new LatLng(Double.valueOf(latLngs[1]),
					Double.valueOf(latLngs[0]));
		} catch (Exception e) {

			e.printStackTrace();
			latLng = new LatLng(0, 0);
		}

		return latLng;
	}

	/**
	 * Adds fOffset to both parts of a "a,b" coordinate string. For example, "120.5,30.25" with 1.0
	 * gives "121.5,31.25". If parsing fails, the input is returned unchanged.
	 */
	private String offsetLoaction(String loc, double fOffset) {
		String ret = loc;
		try {
			String latLngs[] = loc.split(",");
			ret = (Double.valueOf(latLngs[0]) + fOffset) + ","
					+ (Double.valueOf(latLngs[1]) + fOffset);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	@Override
	protected void initView() {
		mMapView.showZoomControls(false);
		// mBaiduMap is set here, and every later map call depends on it.
		mBaiduMap = mMapView.getMap();

		// 设置底图显示模式
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// The range rows come from a string array. The position of a picked row, not its text,
		// decides the radius.
		mStrArrRange = this.getResources().getStringArray(R.array.map_range);
		ListAdapter listAdapter = new ListAdapter(this, mStrArrRange);
		mListViewRange.setAdapter(listAdapter);

		// The info card stays hidden until a house marker is tapped.
		mLayoutHouseInfo.setVisibility(View.GONE);

		// --------新房列表显示实例化
		mListAdapter = new NewHouseListAdapter(this, mListHouses);
		mListSearchHouse.setAdapter(mListAdapter);

		mListSearchHouse.setPullRefreshEnable(true);
		mListSearchHouse.setPullLoadEnable(true);
		mListSearchHouse.setAutoLoadEnable(true);
		mListSearchHouse.setLoadMoreEnable(true);
		// The activity receives refresh and load-more callbacks for the house list.
		mListSearchHouse.setXListViewListener(this);
		mListSearchHouse.setOnItemClickListener(this);
	}

	@Override
	protected void initEvent() {
		// The stored location feeds both the own-location marker and the starting centre.
		String location = _spfHelper.getData("loc_current");
		currentCity = _spfHelper.getData("city");
		locationLatLng = processWxahLoaction(location);
		centerLatLng = locationLatLng;

		// Both extras must be present, because equals is called on each of them.
		intent = getIntent();
		page = intent.getStringExtra("page");
		strKeyword = intent.getStringExtra("serach");
		// "newhouse" opens in list mode. The toggle is always labelled with the mode it switches
		// to.
		if (page.equals("newhouse")) {
			mShowTypeView.setText("地图");
			mLayoutMapView.setVisibility(View.GONE);
			mLayoutListView.setVisibility(View.VISIBLE);
		} else {
			lastHouseIdCursor = 0;
			mShowTypeView.setText("列表");

			mLayoutMapView.setVisibility(View.VISIBLE);
			mLayoutListView.setVisibility(View.GONE);
		}
		if (!strKeyword.equals("")) {
			mEditTextSearchKey.setText(strKeyword);
		}
		// The list is queried even when the map is shown, so it already holds data when the user
		// switches to it.
		initMap();
		QuerySearchList();

		mBtnLocationRange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListViewRange
						.setVisibility(mListViewRange.getVisibility() == View.VISIBLE ? View.GONE
								: View.VISIBLE);
			}
		});
		mListViewRange
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(
							android.widget.AdapterView<?> parent, View view,
							int position, long id) {
						// Row p gives radius (p+1)*2. For example, row 0 gives 2 and row 4 gives
						// 10.
						mCurrentRange = (position + 1) * 2;
						mBtnLocationRange.setText(mStrArrRange[position]);
						mListViewRange.setVisibility(View.GONE);
						// In list mode, a new range restarts paging from the first page. Otherwise
						// the map query reruns.
						if (mLayoutListView.getVisibility() == View.VISIBLE) {
							lastHouseIdCursor = 0;
							mListHouses.clear();
							mListSearchHouse.setPullLoadEnable(true);
							QuerySearchList();
						} else {
							search();
						}
					}
				});

		mIvCloseHouseInfo.setClickable(true);
		mIvCloseHouseInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLayoutHouseInfo.setVisibility(View.GONE);
			}
		});
		mLayoutHouseInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mLayoutHouseInfo.setVisibility(View.GONE);
				// Reads the position that OnClickHouse stored as the card's tag.
				int position = (Integer) mLayoutHouseInfo.getTag();
				if (mListHouseInfo != null && position < mListHouseInfo.size()
						&& mListHouseInfo.get(position) != null) {
					MapHouseInfo.DataBean houseInfo = mListHouseInfo
							.get(position);
					Intent intent = new Intent(SearchHouseMapActivity.this,
							HouseDetailActivity.class);

					Bundle mBundle = new Bundle();
					mBundle.putInt("type", HouseDetailActivity.TYPE_NEW);
					mBundle.putString("houseId", houseInfo.getId());
					mBundle.putString("title", houseInfo.getName());
					mBundle.putString("img", houseInfo.getIcon());
					mBundle.putString("eid", houseInfo.getId());
					mBundle.putString("houseName", houseInfo.getName());
					intent.putExtras(mBundle);

					ActivityCompat.startActivity(SearchHouseMapActivity.this,
							intent, null);
				}
			}
		});

		mShowTypeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching modes clears the typed keyword, so the next query is unfiltered by it.
				mEditTextSearchKey.setText("");
				strKeyword = "";
				if (mLayoutMapView.getVisibility() == View.VISIBLE) {
					mShowTypeView.setText("地图");
					mLayoutMapView.setVisibility(View.GONE);
					mLayoutListView.setVisibility(View.VISIBLE);
					// Switching to the list resets paging and queries again. autoRefresh runs 100
					// ms later on the main thread.
					lastHouseIdCursor = 0;
					mListHouses.clear();
					mListSearchHouse.setPullLoadEnable(true);

					QuerySearchList();

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mListSearchHouse.autoRefresh();
						}
					}, 100);

					// page records the visible mode so the search screen can be opened in it.
					page = "newhouse";
				} else {
					mShowTypeView.setText("列表");
					mLayoutMapView.setVisibility(View.VISIBLE);
					mLayoutListView.setVisibility(View.GONE);
					page = "map";
				}
			}
		});
		mBtnLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recentres on the device location and redraws the markers from the current lists,
				// without a new query.
				centerLatLng = locationLatLng;
				if (bClusterModel)
					ShowAreaOverlay();
				else
					ShowHouseOverlay();
			}
		});

		mEditTextSearchKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the search field hands over to the search screen with the current mode
				// and closes this one.
				Intent intent = new Intent(view.getContext(),
						SearchHouseActivity.class);
				intent.putExtra("page", page);
				startActivity(intent);
				SearchHouseMapActivity.this.finish();
			}
		});

		mEditTextSearchKey
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						mTvCancelSearch.setVisibility(hasFocus ? View.VISIBLE
								: View.GONE);
					}
				});
		mTvCancelSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mTvCancelSearch.setVisibility(View.GONE);
				mEditTextSearchKey.clearFocus();
				hideSoftInput();
			}
		});

		mBtnFanXian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selected state is the cash-back flag sent by both map queries, so toggling
				// it reruns the query.
				mBtnFanXian.setSelected(!mBtnFanXian.isSelected());
				mBtnFanXian.setImageResource(mBtnFanXian.isSelected() ? R.drawable.search_fanxian_hightlight
						: R.drawable.search_fanxian);

				search();
			}
		});

	}

	// 初始化地图相关
	private void initMap() {
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(locationLatLng)
				.zoom(currentZoomLevel).build();

		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// Animates to the device location at the starting zoom. The status listener below then
		// handles every later camera change.
		mBaiduMap.animateMapStatus(msu);

		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {

			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
				Log.e("TAG", "onMapStatusChange()");
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
				Log.i(TAG, "--------------changeFinish------" + mapStatus.zoom);
				Log.e("TAG", "onMapStatusChangeFinish()");
				// On each finished gesture, the zoom is compared with the threshold to switch
				// modes. For example, zooming from 15 to 13.5 enters district mode and queries
				// once.
				float oldZoomLevel = currentZoomLevel;
				currentZoomLevel = mapStatus.zoom;
				boolean bSearch = false;
				if (!bClusterModel && currentZoomLevel < ZOOM_LEVEL) {
					bClusterModel = true;
					bSearch = true;
				} else if (bClusterModel && currentZoomLevel > ZOOM_LEVEL) {
					bClusterModel = false;
					bSearch = true;
				}

				// The range control is hidden in district mode, because the district query sends
				// no radius.
				mLayoutLocationRange.setVisibility(bClusterModel ? View.GONE
						: View.VISIBLE);

				// 地图中心点改变
				if (centerLatLng.latitude != mapStatus.target.latitude
						|| centerLatLng.longitude != mapStatus.target.longitude) {
					centerLatLng = mapStatus.target;
					if (!bClusterModel) {
						bSearch = true;
					}
				}
				if (bSearch) {
					search();
				}

				// The markers are redrawn now from the current lists. When a query result arrives,
				// its handler redraws them again.
				if (bClusterModel) {
					ShowAreaOverlay();
				} else {
					ShowHouseOverlay();
				}
			}
		});

	}

	// 初始化筛选菜单
	private void initFilterDropDownView() {
		String titleList[] = { "区域", "户型", "类型", "价格" };
		// This activity is passed as the listener, so a finished filter selection calls
		// onFilterDone.
		dropDownMenu.setMenuAdapter(new DropMenuAdapter(this, titleList, this));
		// currentCity is set by initEvent, which runs before this method.
		dropDownMenu.setCurrentLoc(currentCity);
	}

	@Override
	public void onFilterDone(int nType) {
		// A new filter drops any keyword and updates the menu's position indicator from FilterUrl.
		strKeyword = "";
		dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position,
				FilterUrl.instance().positionTitle);
		// Only type 0 moves the camera. A city without a district zooms to 13 in district mode; a
		// city with a district zooms to 15 in house mode. If no coordinate is known, the camera
		// stays put.
		if (nType == 0) {
			if (!FilterUrl.instance().city.isEmpty()
					&& FilterUrl.instance().cityArea.isEmpty()) {
				LatLng latLng = DropMenuAdapter
						.getCoordinateOfCity(FilterUrl.instance().city);
				if (latLng != null) {
					clearOverlay();
					centerLatLng = latLng;
					currentZoomLevel = ZOOM_LEVEL - 1f;
					bClusterModel = true;
					MapStatus mMapStatus = new MapStatus.Builder()
							.target(centerLatLng).zoom(currentZoomLevel)
							.build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
							.newMapStatus(mMapStatus);
					mBaiduMap.setMapStatus(mMapStatusUpdate);
				}
			} else if (!FilterUrl.instance().city.isEmpty()
					&& !FilterUrl.instance().cityArea.isEmpty()) {
				LatLng latLng = DropMenuAdapter.getCoordinateOfCity(
						FilterUrl.instance().city,
						FilterUrl.instance().cityArea);
				if (latLng != null) {
					clearOverlay();

					centerLatLng = latLng;
					currentZoomLevel = ZOOM_LEVEL + 1f;
					bClusterModel = false;
					MapStatus mMapStatus = new MapStatus.Builder()
							.target(centerLatLng).zoom(currentZoomLevel)
							.build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
							.newMapStatus(mMapStatus);
					mBaiduMap.setMapStatus(mMapStatusUpdate);

				}
			}
			mLayoutLocationRange.setVisibility(bClusterModel ? View.GONE
					: View.VISIBLE);
		}
		// List mode restarts paging with the new filters. Map mode reruns the query for the
		// current mode.
		if (mLayoutListView.getVisibility() == View.VISIBLE) {
			lastHouseIdCursor = 0;
			mListHouses.clear();
			mListSearchHouse.setPullLoadEnable(true);
			QuerySearchList();
		} else {
			Log.e("TAG", "onFilterDone search()");
			search();
		}
		dropDownMenu.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		// The MapView is paused before the activity's own pause, and it is resumed after it in
		// onResume.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
		// Clears the shared FilterUrl so filters chosen here do not carry over to the next screen
		// that reads it.
		FilterUrl.instance().clear();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh only stops the spinner. It does not reload data.
		mListSearchHouse.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		mListSearchHouse.stopRefresh();

		// Loads the page after lastHouseIdCursor.
		QuerySearchList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Row 0 is skipped, and the other rows map to mListHouses shifted by one.
		if (position > 0) {
			NewhomeData item = mListHouses.get(position - 1);

			Intent intent = new Intent(this, HouseDetailActivity.class);

			Bundle mBundle = new Bundle();
			mBundle.putInt("type", HouseDetailActivity.TYPE_NEW);
			mBundle.putString("houseId", item.getId());
			mBundle.putString("title", item.getName());
			mBundle.putString("img", item.getIcon());

			mBundle.putString("eid", item.getId());
			mBundle.putString("houseName", item.getName());
			intent.putExtras(mBundle);

			// The row's image view is the shared element of the transition into the details
			// screen.
			ActivityOptionsCompat options = ActivityOptionsCompat
					.makeSceneTransitionAnimation(this,
							view.findViewById(R.id.img),
							getString(R.string.transaction_house_list_detail));
			ActivityCompat.startActivity(this, intent, options.toBundle());
		}
	}

	// 拉取新房列表数据
	public void QuerySearchList() {
		String direction = "";
		// The first page is sent with no direction, and later pages with "up".
		if (lastHouseIdCursor != 0)
			direction = "up";
		// "20" is the page size. The cursor is sent as text.
		final Observable<NewhomeSimple> observable = _apiManager.getService()
				.SearchNewHouse(centerLatLng.latitude, centerLatLng.longitude,
						FilterUrl.instance().bedroomStart,
						FilterUrl.instance().bedroomEnd,
						FilterUrl.instance().priceStart,
						FilterUrl.instance().priceEnd,
						FilterUrl.instance().useType, currentCity,
						FilterUrl.instance().cityArea,
						strKeyword, "20", "" + lastHouseIdCursor, direction);

		AppObservable.bindActivity(this, observable).subscribe(
				this::processSuccessSearchNewHouse, this::processError);
	}

	final void processSuccessSearchNewHouse(NewhomeSimple newhomeSimple) {
		// A null response changes nothing, and the loading indicators keep running.
		if (newhomeSimple != null) {
			List<NewhomeData> datas = newhomeSimple.getData();
			// A keyword search replaces the whole list when it finds houses. The keyword is then
			// cleared, so later loads are unfiltered.
			if (!strKeyword.equals("")) {
				if (datas.size() > 0) {
					mListHouses.clear();
					mListHouses.addAll(datas);
					strKeyword = "";
				}
			} else {
				if (datas.size() > 0)
					lastHouseIdCursor = 0;
				if (lastHouseIdCursor == 0) {
					if (datas.size() > 0) {
						mListHouses.addAll(datas);
						// The cursor becomes the id of the page's last house. For example, a page
						// ending with id "57" makes the next request send "57" with direction
						// "up". The id must parse as an int.
						lastHouseIdCursor = Integer.parseInt(datas.get(
								datas.size() - 1).getId());
					}
				} else {

					if (datas.size() > 0) {
						mListHouses.clear();
						mListHouses.addAll(datas);
						strKeyword = "";
					}
				}
			}

			mListSearchHouse.stopRefresh();

			mListSearchHouse.stopLoadMore();

			// Once the server reports no more data, load-more is disabled until a reset enables it
			// again.
			if (newhomeSimple.getNoMoreData()) {
				mListSearchHouse.setPullLoadEnable(false);
			}
			mListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Hides the keyboard for the search field. Any error is only printed.
	 */
	private void hideSoftInput() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditTextSearchKey.getWindowToken(), 0);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Shows the range strings, one row each. Row positions map to radii in the listener set by
	 * initEvent.
	 */
	public static class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private CharSequence[] items;
		private ViewHolder holder;

		public ListAdapter(Context context, CharSequence[] items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused through a ViewHolder stored as the view's tag, so the content
			// TextView is looked up only when a row is first inflated.
			if (null == convertView) {
				convertView = inflater.inflate(
						R.layout.dialog_search_location_range_item, parent,
						false);
				holder = new ViewHolder();
				holder.content = (TextView) convertView
						.findViewById(R.id.content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			CharSequence item = items[position];
			holder.content.setText(item);

			return convertView;
		}

		class ViewHolder {
			private TextView content;
		}
	}

}

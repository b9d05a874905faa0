/*
 * Shows a paged list of articles for one nid and the stored city, with pull-to-refresh and
 * load-more. newInstance stores the nid in the fragment's arguments, and onCreate reads it back.
 * onCreateView builds the list and starts the first fetch if nothing is loaded yet.
 * getInfoListRest requests the current page through an observable bound to the fragment, then
 * showInfoList or processError updates the adapter, the empty views and the paging flags. page,
 * isRefreshing and isLoding are shared: refresh sets page to 1, load-more increments it, and an
 * offline or failed load-more steps it back.
 */
package com.elvolor.house.fragment.house;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvolor.house.R;
import com.elvolor.house.activity.house.HouseInfoDetailActivity;
import com.elvolor.house.adapter.news.NewsAdapter;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.Article;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.fragment.BaseFragment;
import com.elvolor.house.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.app.AppObservable;

public class HouseActivityFragment extends BaseFragment implements XListView.IXListViewListener,AdapterView.OnItemClickListener{

	static final String TAG = HouseActivityFragment.class.getSimpleName();
	private XListView list_news;
	private NewsAdapter adapter;
	private LinearLayout layout_loading_failed,layout_loading,ll_loding_empty;
	private Button btn_reload;

	/**
	 * Sent as the page-size argument and compared with the returned count in showInfoList.
	 */
	private int PAGE_NEWS = 10;// 页大小
	
	private List<Article> activities = new ArrayList<>();
	/**
	 * One-based: page 1 replaces the adapter's data, and any higher page appends to it.
	 */
	private int page = 1;
	private boolean isRefreshing, isLoding;
	private String city;
	private String nid="";

	public static final String ARG_NID="nid";


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view= inflater.inflate(R.layout.fragment_house_info, container, false);
		initView(view);
		initEvent();
		city=_spfHelper.getData("city", "合肥市");
		// When the view is recreated with articles already held, no fetch is started.
		if(activities.size()<=0){
			getInfoListRest();
		}
		return view;
	}
	public static HouseActivityFragment newInstance(String nid){
		HouseActivityFragment fragment=new HouseActivityFragment();
		Bundle bundle=new Bundle();
		bundle.putString(ARG_NID, nid);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Expects arguments to be set, as newInstance does, and falls back to an empty nid.
		nid=getArguments().getString(ARG_NID,"");
		
	}
	
	private void getInfoListRest(){
		// Undoes the increment from onLoadMore. For example, a load-more from page 2 makes page 3;
		// offline, it goes back to 2.
		if(!NetUtil.checkNet(_activity)){
			Toast.makeText(_mApplication, R.string.no_net, Toast.LENGTH_SHORT).show();
			list_news.stopRefresh();
			if(page>1){
				page--;
			}
			isRefreshing = false;
			isLoding = false;
		}else{
			// The first page is requested with "up" and every later page with "down".
			String action="up";
			if(page>1){
				action="down";
			}
			// Page is set back to its value at request time when the reply arrives, so any change
			// made while the request was pending is overwritten.
			final int reqPage=page;
			Observable<ReturnValue<Article>> observable= AppObservable
					.bindFragment(this,_apiManager.getService()
					.queryHouseRecommendActivityRest("2",page+"",city,PAGE_NEWS+"",action,nid));
			// The API manager's processReturnValue turns the reply into the article list that
			// showInfoList receives.
			observable.map(_apiManager::processReturnValue)
					.subscribe(list->{
								page=reqPage;
								showInfoList(list);
							},
							throwable->{
								page=reqPage;
								processError(throwable);
							});
		}
		
	}
	
	/**
	 * 显示当前页内容
	 * @param items
	 */
	final void showInfoList(List<Article> items){
		int size=items.size();
		layout_loading.setVisibility(View.GONE);
		if (size <= 0 && items.size()<= 0) {
			list_news.setEmptyView(ll_loding_empty);
		}
		//处理数据
		if (page > 1) {
			adapter.addDatas(items);
			isLoding = false;
		} else {
			adapter.setDatas(items);
			isRefreshing = false;
		}
		//停止刷新
		if(list_news!=null){
			// Load-more stays enabled only when the returned page is full. For example, 7
			// returned gives 7 < 10, so it is turned off.
			if (size < PAGE_NEWS) {
				list_news.setLoadMoreEnable(false);
			} else {
				list_news.setLoadMoreEnable(true);
			}
			list_news.stopRefresh();
		}
	}
	
	final void processError(Throwable throwable){
		if(list_news!=null){
			list_news.stopRefresh();
		}
		isRefreshing = false;
		isLoding = false;
		Toast.makeText(_mApplication, R.string.server_error, Toast.LENGTH_SHORT).show();
		Log.e(TAG, "获取房产活动信息--->出错");
		// Same step-back as the offline path, so a failed load-more can be retried for the same
		// page.
		if(page>1){
			page--;
		}
		// The failed view is shown only when nothing is loaded; otherwise the existing rows stay
		// visible.
		if (activities.size() <= 0) {
			layout_loading.setVisibility(View.INVISIBLE);
			list_news.setEmptyView(layout_loading_failed);
		}
	}
	
	@Override
	protected void initView(View view) {
		list_news=(XListView)view.findViewById(R.id.list_news);
		layout_loading=(LinearLayout)view.findViewById(R.id.ll_loading);
		layout_loading_failed=(LinearLayout)view.findViewById(R.id.ll_loading_failed);
		ll_loding_empty=(LinearLayout)view.findViewById(R.id.ll_loading_empty);
		btn_reload=(Button)view.findViewById(R.id.btn_reload);
		
	}

	@Override
	protected void initEvent() {
		list_news.setAutoLoadEnable(true);
		list_news.setXListViewListener(this);
		list_news.setOnItemClickListener(this);
		list_news.setLoadMoreEnable(true);

		// Retrying restarts from page 1 and shows the loading view while the request runs.
		btn_reload.setOnClickListener(v->{
			page = 1;
			layout_loading_failed.setVisibility(View.INVISIBLE);
			list_news.setEmptyView(layout_loading);
			getInfoListRest();
		});
		// The loading view stands as the empty view until the first reply replaces it.
		list_news.setEmptyView(layout_loading);
		adapter=new NewsAdapter(_activity, activities);
		list_news.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		// Ignores refresh gestures while a refresh is already in flight; load-more uses isLoding
		// in the same way.
		if (!isRefreshing) {
			isRefreshing = true;
			page = 1;
			getInfoListRest();
		}
	}
 
	@Override
	public void onLoadMore() {
		if (!isLoding) {
			isLoding = true;
			page++;
			getInfoListRest();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not an article, so list positions are offset by one against the article
		// list.
		if (position >= 1) {
			Article item = activities.get(position-1);
			Bundle bun = new Bundle();
			bun.putInt("from", 0);
			bun.putString("id", item.getArticleid());
			bun.putString("title", item.getTitle());
			bun.putString("url", item.getUrl());
			// Only the first comma-separated file name is passed on as the image.
			String[] imgNameList = item.getFilename().split(",");
			if (imgNameList.length > 0) {
				bun.putString("img", imgNameList[0]);
			}
			Intent intent = new Intent(_activity, HouseInfoDetailActivity.class);
			intent.putExtras(bun);
			_activity.startActivity(intent);
		}
		
	}

	

	
}

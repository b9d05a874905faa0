/*
 * Shows a paged message thread between the logged-in member and another party and lets the user
 * post a reply. The stored "mtype" decides the order of ids: for "平台" or "第三方" the intent's zid
 * goes in the request's mid slot and the stored mid in its zid slot, otherwise the other way
 * round. Both requests post form parameters to one endpoint. The list request decodes a
 * ReturnValuePackage<Homepl> with Gson, creates the adapter on the first non-empty result and
 * updates it afterwards. Pull-to-refresh reloads page 1 and load-more asks for the next page, and
 * a fixed two-second timer stops the loading indicators.
 */
package com.elvolor.house.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.adapter.house.ConversationAdapter;
import com.elvolor.house.customview.xlistview.XListView;
import com.elvolor.house.entity.Homepl;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.ReturnValuePackage;
import com.elvolor.house.util.HttpUtil;
import com.elvolor.house.util.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 留言详情界面
 */
public class ConversationActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private RelativeLayout newheaderbar_leftBtn, include_comment;
	private TextView tv_comment, tv_cancle_comment, tv_submit_comment, tv_title;
	private EditText et_comment;
	private XListView lv_converlist;
	private String nid, zid, title;
	/**
	 * Stays true until the first non-empty response, which decides between creating the adapter
	 * and reusing it.
	 */
	private boolean isFirst = true;
	private Handler handler = new Handler();
	private List<Homepl> list;
	private ConversationAdapter adapter;
	/**
	 * mtype is read once in onCreate and picks the id order for every later request.
	 */
	private String mid, mtype;
	/**
	 * Last page requested; getConversationData sets it from its pager argument and onLoadMore
	 * increments it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation_old);
		nid = getIntent().getStringExtra("nid");
		zid = getIntent().getStringExtra("zid");
		title = getIntent().getStringExtra("title");
		// ADJUST_RESIZE shrinks the window for the keyboard so the comment bar above it stays
		// visible.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		initView();

		mtype = getInfoSP("mtype");
		// Same branch as the submit, refresh and load-more paths, so every request for this thread
		// uses one id order.
		if("平台".equals(mtype) || "第三方".equals(mtype)){
			getConversationData(zid, "up", nid, getInfoSP("mid"), "10", "1");
		}else{
			getConversationData(getInfoSP("mid"), "up", nid, zid, "10", "1");
		}

	}

	@Override
	protected void initView() {
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		tv_comment.setOnClickListener(this);

		et_comment = (EditText) findViewById(R.id.et_comment);

		newheaderbar_leftBtn = (RelativeLayout) findViewById(R.id.newheaderbar_leftBtn);
		newheaderbar_leftBtn.setOnClickListener(this);

		include_comment = (RelativeLayout) findViewById(R.id.include_comment);

		tv_cancle_comment = (TextView) findViewById(R.id.tv_cancle_comment);
		tv_cancle_comment.setOnClickListener(this);

		tv_submit_comment = (TextView) findViewById(R.id.tv_submit_comment);
		tv_submit_comment.setOnClickListener(this);

		lv_converlist = (XListView) findViewById(R.id.lv_converlist);
		// Enables the load-more footer, whose trigger calls onLoadMore.
		lv_converlist.setPullLoadEnable(true);
		lv_converlist.setXListViewListener(this);
		
		tv_title = (TextView) findViewById(R.id.newheaderbar__title);
		tv_title.setText(title);
	}

	@Override
	protected void initEvent() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newheaderbar_leftBtn:
			finish();
			break;
		case R.id.tv_comment:
			// The comment bar opens only when stored "isLogin" is "1"; otherwise the login screen
			// opens on top of this one.
			if ("1".equals(getInfoSP("isLogin"))) {
				showComment();
			} else {
				startActivity(new Intent(ConversationActivity.this,
						LoginActivity.class));
			}
			break;
		case R.id.tv_cancle_comment:
			closeCommnet();
			break;
		case R.id.tv_submit_comment:
			// The text is trimmed and sent as is, even when empty.
			String content = et_comment.getText().toString().trim();
			//当聊天类型为 平台 或 第三方时
			if("平台".equals(mtype) || "第三方".equals(mtype)){
				// The platform side sends type "hf", other members send "ly"; the id order matches
				// the list request.
				addComment(zid, "hf", nid, getInfoSP("mid"), content);
			}else{
				addComment(getInfoSP("mid"), "ly", nid, zid, content);	
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * 留言
	 */
	public void addComment(String mid, String type, String nid, String zid,
			String content) {
		RequestParams params = new RequestParams();
		params.put("method", "json");
		params.put("common", "addlh");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("type", type);
		params.put("nid", nid);
		params.put("zid", zid);
		params.put("content", content);
		HttpUtil.post(
				"http://app-server.example/client/v1/wxah/clientAction.do?",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						ToastUtil.showShort(ConversationActivity.this, "发送成功！");
						closeCommnet();
						
						if("平台".equals(mtype) || "第三方".equals(mtype)){
							// mid, nid and zid here are addComment's parameters; in the platform
							// branch mid already holds the thread's zid, so the reload repeats the
							// initial query at page 1.
							getConversationData(mid, "up", nid, getInfoSP("mid"), "10", "1");
						}else{
							getConversationData(getInfoSP("mid"), "up", nid, zid, "10", "1");
						}
						
						
					}

					@Override
					public void onFailure(Throwable error) {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.server_error),
								Toast.LENGTH_SHORT).show();
						super.onFailure(error);
					}
				});
	}

	/**
	 * 获取留言列表
	 */
	public void getConversationData(String mid, String type, String nid,
			String zid, String size, String pager) {
		// pager arrives as a string such as "1" or "3" and becomes the page used for scrolling
		// below.
		this.page = Integer.parseInt(pager);
		RequestParams params = new RequestParams();

		params.put("method", "json");
		params.put("common", "queryalllh");
		params.put("classes", "appinterface");
		params.put("mid", mid);
		params.put("type", type);
		params.put("nid", nid);
		params.put("zid", zid);
		params.put("size", size);
		params.put("page", pager);
		HttpUtil.post(
				"http://app-server.example/client/v1/wxah/clientAction.do?",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String content) {
						Gson gson = new Gson();
						ReturnValuePackage<Homepl> returnValuePackage = gson
								.fromJson(
										content,
										new TypeToken<ReturnValuePackage<Homepl>>() {
										}.getType());
						ReturnValue<Homepl> jsonData = returnValuePackage
								.getJsondata();
						// The field is replaced by each response's list, which is then handed to
						// the adapter.
						list = jsonData.getList();

						// A null or empty list leaves the rows already shown untouched.
						if (list != null && list.size() > 0) {
							if (isFirst) {
								adapter = new ConversationAdapter(
										ConversationActivity.this, list,
										getInfoSP("mtype"));
								lv_converlist.setAdapter(adapter);
								isFirst = false;
							} else {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}
							// Pages hold 10 rows, matching the "10" size argument, so page 3
							// scrolls to position (3 - 1) * 10 = 20.
							lv_converlist.setSelection((page - 1) * 10);
						}

					}

					@Override
					public void onFailure(Throwable error) {
						Toast.makeText(getApplicationContext(),
								getResources().getString(R.string.server_error),
								Toast.LENGTH_SHORT).show();
						super.onFailure(error);
					}
				});
	}

	private void showComment() {
		include_comment.setVisibility(View.VISIBLE);
		// Focus goes to the input first so that the keyboard opened next types into it.
		et_comment.requestFocus();
		InputMethodManager manager = (InputMethodManager) include_comment
				.getContext().getSystemService(INPUT_METHOD_SERVICE);
		// 开启软盘
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void closeCommnet() {
		// peekDecorView returns null before the window's views exist, and then there is no window
		// token to hide the keyboard from.
		View v = getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		include_comment.setVisibility(View.GONE);
		// Clearing the text keeps a sent or cancelled draft from showing the next time the bar
		// opens.
		et_comment.setText("");
	}

	@Override
	public void onRefresh() {
		
		if("平台".equals(mtype) || "第三方".equals(mtype)){
			getConversationData(zid, "up", nid, getInfoSP("mid"), "10", "1");
		}else{
			getConversationData(getInfoSP("mid"), "up", nid, zid, "10", "1");
		}
		
		// onLoad runs 2000 ms later whether or not the response has arrived.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// For example page goes from 1 to 2, and the request sends "2" with type "down".
		page++;
		
		if("平台".equals(mtype) || "第三方".equals(mtype)){
			getConversationData(zid, "down", nid, getInfoSP("mid"), "10", ""+page);
		}else{
			getConversationData(getInfoSP("mid"), "down", nid, zid, "10", ""+page);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Ends both the refresh and load-more animations and labels the header with the current time
	 * as yyyy-MM-dd HH:mm:ss.
	 */
	private void onLoad() {
		
		lv_converlist.stopLoadMore();
		lv_converlist.stopRefresh();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		lv_converlist.setRefreshTime(str);
	}

}

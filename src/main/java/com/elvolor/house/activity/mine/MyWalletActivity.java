/*
 * Shows the user's wallet figures and a four-item grid that opens wallet-related screens. onCreate
 * gets the ApiManager and calls initView, which binds the views, takes the SpfHelper, builds the
 * grid and runs the first wallet query. onResume runs the query again, so on first start it runs
 * twice and the figures refresh whenever the screen comes back. The withdrawal item first asks the
 * server whether a withdrawal password is set. Both server calls send failures to processError.
 */
package com.elvolor.house.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.adapter.mine.MineGridViewAdapter;
import com.elvolor.house.app.ApiManager;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.bean.mine.MineGridView;
import com.elvolor.house.bean.mine.MyWalletResponse;
import com.elvolor.house.bean.mine.ReturnResult;
import com.elvolor.house.customview.MyGridView;
import com.elvolor.house.helper.SpfHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;

public class MyWalletActivity extends Activity implements View.OnClickListener{
	
	Gson _gson = new Gson();
	private MyWalletActivity _activity = this;
	WxahApplication _mApplication = new WxahApplication();
	
	private TextView mTvBalance;
	private TextView tv_use_balance;
	private TextView tv_extract;
	
	private ApiManager _apiManager;
	private String TAG = MyWalletActivity.class.getSimpleName(); 
	
	MyGridView money_gridview;
	MineGridView moneyGridView ;
	MineGridViewAdapter mineGridViewAdapter;
	SpfHelper _spfHelper;  
	/**
	 * Starts false, so until a check returns error code 0 the withdrawal item goes straight to the
	 * withdrawal screen.
	 */
	private boolean mExtractPwdMissing = false;
	/**
	 * pic and titles are parallel arrays: entry i of each forms grid item i, and gridViewData
	 * loops over pic.length, so titles needs at least as many entries.
	 */
	int [] pic={R.drawable.icon_money_tixian,R.drawable.icon_money_card,R.drawable.icon_money_bill,R.drawable.icon_money_setup};
	String [] titles= {"提现","银行卡","账单","密码设置"};
	List<MineGridView> mList = new ArrayList<MineGridView>();//生成界面的list集合
	/**
	 * Spendable amount from the last successful wallet reply; it stays 0 until one arrives and is
	 * what the withdrawal screen gets as its balance extra.
	 */
	private float blance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wallet);
		
		_apiManager = ApiManager.getInstance();
		
		initView();
	}
	
	//添加数据
	private void gridViewData() {
		// Appends to mList without clearing it first, so this must run only once per activity
		// instance.
		for (int i = 0; i < pic.length; i++) {
			moneyGridView=new MineGridView();
			moneyGridView.setId(pic[i]);
			moneyGridView.setName(titles[i]);
			mList.add(moneyGridView);
		}
		mineGridViewAdapter = new MineGridViewAdapter(mList, this);
		money_gridview.setAdapter(mineGridViewAdapter);
		money_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Picks the action by the item's displayed title, not its position, so each string
				// compared below must match an entry of titles exactly or that item does nothing.
				TextView title = (TextView) view.findViewById(R.id.tv_mine_title);
				String msg = title.getText().toString();
				Intent intent = new Intent();
				 if (msg.equals("提现")) {
					 // the answer reads the flag and opens the next screen
					 CheckExtractPwdSet();
				}else if (msg.equals("银行卡")) {
					intent = new Intent(_activity,MyBankCardActivity.class);
					intent.putExtra("from", "wallet" );
					startActivity(intent);
					
				}else if (msg.equals("账单")) {
					intent = new Intent(_activity,MyBillActivity.class);
					startActivity(intent);
					
				}else if (msg.equals("密码设置")) {
					intent = new Intent(_activity,ResetSetBankPwdActivity.class);
					startActivity(intent);
					
				}
			}
		 });
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the wallet so the amounts show their latest server values each time the screen
		// returns to the front.
		QueryMyWallet();
	}
	
	protected void initView()
	{
		mTvBalance 		= (TextView) findViewById(R.id.tv_balance);
		tv_use_balance   =(TextView)findViewById(R.id.tv_use_balance);
		tv_extract       =(TextView)findViewById(R.id.tv_extract);
		money_gridview = (MyGridView) findViewById(R.id.money_gridview);
		findViewById(R.id.ll_back).setOnClickListener(this);
		
		// Must be set before QueryMyWallet below, which reads the token from it.
		_spfHelper = WxahApplication.getInstance().getSpfHelper();
		gridViewData();
		QueryMyWallet();
		
	}
	
	public void CheckExtractPwdSet()
	{
		String token = _spfHelper.getData("token","");
		
		// bindActivity ties the request to this activity and delivers the result on the main
		// thread, so the handlers can show toasts and start activities directly.
		AppObservable.
		bindActivity(this, _apiManager.getService().CheckInfoStatus(token,"1")).
		subscribe(returnResult -> processSuccessCheckInfoStatus(returnResult), 
				throwable -> processError(throwable));
	}
	
	/**
	 * Only error code 0 updates the flag: data "1" sets it true and anything else sets it false.
	 * Other codes keep the previous value. Then it opens the password or the withdrawal screen.
	 */
	final void processSuccessCheckInfoStatus(ReturnResult ReturnResult){
		if(ReturnResult.getErrorCode()==0)
		{
			mExtractPwdMissing = ReturnResult.getData().equals("1");
		}
		Intent intent;
		if(mExtractPwdMissing)//未设置密码
		{
			Toast.makeText(_activity, "取现密码未设置,请先设置取现密码", Toast.LENGTH_SHORT).show();
			intent = new Intent(_activity,ResetSetBankPwdActivity.class);
			startActivity(intent);
		}
		else
		{
			intent = new Intent(_activity,ExtractBankActivity.class);
			intent.putExtra("balance", blance);
			startActivity(intent);
		}
	}
	
	/**
	 * Failures show a short message; the screen keeps whatever values it showed before.
	 */
	final void processError(Throwable throwable) {
		Toast.makeText(_activity, R.string.server_error, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 查询钱包信息
	 * */
	private void QueryMyWallet()
	{
		String token = _spfHelper.getData("token");
		
		AppObservable.
		bindActivity(this, _apiManager.getService().MyWallet(token)).
		subscribe(myWalletResponse -> processSuccessMyWallet(myWalletResponse), 
				throwable -> processError(throwable));
	}
	
	final void processSuccessMyWallet(MyWalletResponse response){
		// A non-zero error code leaves the labels and blance unchanged and shows no message.
		if(response.getErrorCode()==0)
		{
		    blance = Float.valueOf(response.getAble());
			// Only the balance label gets the currency sign; the other two show raw values, turned
			// into text by the empty-string concatenation.
			mTvBalance.setText("¥"+response.getBalance());
			tv_use_balance.setText(response.getAble()+"");
			tv_extract.setText(response.getExtract()+"");
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.ll_back:
			finish();
			break;
		default:break;
		}
	}
}

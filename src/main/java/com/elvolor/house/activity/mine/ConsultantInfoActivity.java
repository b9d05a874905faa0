/*
 * Shows one consultant's page: the extras give the name, id, avatar and phone, and the consultant
 * id is then used to fetch the detail that fills the house card and the list of other consultants.
 * A progress dialog opened in initView stays up until that request succeeds, fails or returns a
 * non-success code. The three rows open a call prompt, a chat (or login) and the house detail
 * page, and tapping another consultant opens a new instance of this same activity. Follow state is
 * only toggled locally, from the fab or from the star menu item, and that item shows only once the
 * app bar has collapsed past barHeiht.
 */
package com.elvolor.house.activity.mine;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.activity.house.HouseDetailActivity;
import com.elvolor.house.activity.im.ChatActivity;
import com.elvolor.house.adapter.house.ConsultantAdapter;
import com.elvolor.house.bean.house.Consultant;
import com.elvolor.house.bean.house.ConsultantDetail;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.customview.ObservableNestedScrollView;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.customview.smartlayout.SmartLinearLayout;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.entity.entityNewhome;
import com.elvolor.house.util.DensityUtil;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.app.AppObservable;

/**
 * 经纪人主页
 */
public class ConsultantInfoActivity extends BaseActivity implements View.OnClickListener,
AppBarLayout.OnOffsetChangedListener
{

	/**
	 * Log tag used by every Log call here.
	 */
	static final String TAG = ConsultantInfoActivity.class.getSimpleName();

	@InjectView(R.id.toolbar)
	Toolbar toolbar;
	@InjectView(R.id.ctl)
	CollapsingToolbarLayout ctl;
	@InjectView(R.id.appbar)
	AppBarLayout appbar;
	@InjectView(R.id.fab)
	FloatingActionButton fab;
	@InjectView(R.id.fresco_avatar)
	SimpleDraweeView frescoAvatar;
	@InjectView(R.id.img)
	SimpleDraweeView img;
	@InjectView(R.id.tv_title)
	TextView tvTitle;
	@InjectView(R.id.tv_status)
	TextView tvStatus;
	@InjectView(R.id.tv_price)
	TextView tvPrice;
	@InjectView(R.id.tv_address)
	TextView tvAddress;
	@InjectView(R.id.list_other_consultant)
	NoScrollListView listOtherConsultant;
	@InjectView(R.id.rl_phone)
	RelativeLayout rlPhone;
	@InjectView(R.id.rl_msg)
	RelativeLayout rlMsg;
	@InjectView(R.id.ll_bottom)
	SmartLinearLayout llBottom;
	@InjectView(R.id.scroll)
	ObservableNestedScrollView scroll;
	@InjectView(R.id.rl_house)
	RelativeLayout rlHouse;

	/**
	 * Created and shown in initView, then cancelled by processResult or by the request's error
	 * handler.
	 */
	private YoDialog progressDialog;
	private String nick = "";
	/**
	 * Consultant id from the extras. It keys the detail query, the chat screen and the call
	 * statistic.
	 */
	String mid = "";
	private String avatar = "";

	/**
	 * Flipped only by processFollow, which sends no request.
	 */
	private boolean isFollow;  // 是否已经关注
	/**
	 * Mirrors the star item's visibility, so onOffsetChanged calls setVisible only when the state
	 * changes.
	 */
	private boolean isShowMenu;
	private MenuItem menuStar;
	/**
	 * 159dp converted to pixels: the collapse distance at which the star menu item appears.
	 */
	private int barHeiht;
	/**
	 * Built once and kept until phone changes; see tipCallDialog.
	 */
	private YoDialog phoneDialog;
	private String phoneDialogNumber;
	private ConsultantAdapter adapter;

	String phone = "";
	/**
	 * nid and eid both receive the homebase id in processResult and stay "" until the reply
	 * arrives.
	 */
	String nid = "";
	private String eid="";
	private String imgStr = "";
	private String homename = "";
	private List<Consultant> consultants = new ArrayList<>();

	/**
	 * Detail request started in initConsultantInfo, unsubscribed in onDestroy.
	 */
	private Subscription subscription;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView( R.layout.activity_consultant_info );
		// Must run before initView and initEvent, which dereference the injected views.
		ButterKnife.inject( this );
		// With no extras, the fields keep their "" defaults. getString without a default returns
		// null for a missing key, whereas phone falls back to "".
		Bundle bundle = getIntent().getExtras();
		if ( bundle != null )
		{
			nick = bundle.getString( "nick" );
			mid = bundle.getString( "mid" );
			avatar = bundle.getString( "avatar" );
			phone = bundle.getString( "phone", "" );
		}
		// The order matters: initEvent creates the adapter that processResult later fills, and
		// initView opens the dialog that the reply or the error closes.
		initView();
		initEvent();
		initConsultantInfo();
	}

	private void initConsultantInfo()
	{
		// bindActivity delivers results on the main thread and drops them once the activity is
		// finishing, so the callbacks can touch views directly.
		subscription = AppObservable.bindActivity( this, _apiManager.getService().queryConsultantInfoRest(
				mid ) ).subscribe(
				this::processResult,
				throwable ->
				{
					if ( progressDialog != null )
					{
						progressDialog.cancel();
					}
					Log.e( TAG, "查询经纪人详情异常！" );
					ToastUtil.showShort( _mApplication, R.string.server_error );
				} );
	}

	final void processResult( ReturnValue<ConsultantDetail> returnValue )
	{
		// Only the return code "0000" counts as success. Any other code logs, toasts and still
		// reaches the dialog cancel below.
		if ( returnValue.getRetCode().equals( "0000" ) )
		{
			ConsultantDetail item = returnValue.getRetVal();
			entityNewhome newhome = item.getHomebase();
			// A null consultant list leaves the adapter's data as it was instead of clearing it.
			if ( item.getConsultants() != null )
			{
				consultants = item.getConsultants();
				adapter.setDatas( consultants );
			}
			// The server's phone number replaces the one from the extras and is the one the call
			// dialog uses.
			phone = item.getPhone();

			imgStr = newhome.getIcon();
			nid = newhome.getId();
			eid=newhome.getId();
			homename = newhome.getName();

			// The image URL is the "house.server" system property (or its default), a fixed upload
			// path and the icon file name.
			img.setImageURI( Uri.parse( System.getProperty( "house.server", "https://images.example" ) + "/client/v1/checksystemupdate/upload/file/" + imgStr ) );
			tvAddress.setText( newhome.getAddress() );
			tvPrice.setText( newhome.getPrice() );
			tvStatus.setText( newhome.getStatus() );
			tvTitle.setText( homename );
		} else
		{
			Log.e( TAG, "查询经纪人详情异常！" );
			ToastUtil.showShort( _mApplication, R.string.server_error );
		}

		if ( progressDialog != null )
		{
			progressDialog.cancel();
		}
	}

	@Override
	protected void initView()
	{
		setSupportActionBar( toolbar );
		getSupportActionBar().setDisplayHomeAsUpEnabled( true );
		barHeiht = DensityUtil.dip2px( this, 159.0F );

		// off is the change in vertical scroll: t=300 and oldt=280 give 20, which hides the bottom
		// bar. Scrolling back or no change shows it.
		scroll.setOnScrollListener( ( l, t, oldl, oldt ) ->
		{
			int off = t - oldt;
			if ( off > 0 )
			{
				llBottom.hide();
			} else
			{
				llBottom.show();
			}
		} );

		ctl.setTitle( nick );
		ctl.setCollapsedTitleTextAppearance( R.style.Toolbar_TextAppearance );
		// Cannot be dismissed by touching outside, so it stays until the request finishes.
		progressDialog = new YoDialog.Builder( this ).
				setCustomView( R.layout.dialog_progress ).
				cancelableOut( false ).show();

		rlPhone.setOnClickListener( this );
		rlMsg.setOnClickListener( this );
		rlHouse.setOnClickListener( this );

		// The phone number is not passed on, so the new page starts with "" and takes the number
		// from its own detail reply.
		listOtherConsultant.setOnItemClickListener( ( AdapterView<?> parent, View view, int position, long id ) ->
		{
			Consultant item = ( Consultant ) adapter.getItem( position );

			Intent intentConsultant = new Intent( this, ConsultantInfoActivity.class );
			Bundle bundle = new Bundle();
			bundle.putString( "nick", item.getName() );
			bundle.putString( "avatar", item.getImg() );
			bundle.putString( "mid", item.getMid() );
			intentConsultant.putExtras( bundle );
			startActivity( intentConsultant );
		} );
	}

	@Override
	protected void initEvent()
	{
		// Must exist before the detail reply arrives, because processResult calls
		// adapter.setDatas.
		adapter = new ConsultantAdapter( this );
		listOtherConsultant.setAdapter( adapter );
		frescoAvatar.setImageURI( Uri.parse( System.getProperty( "house.server", "https://images.example" ) + "/client/v1/checksystemupdate/upload/file/" + avatar ) );

		fab.setOnClickListener( v ->
		{
			processFollow();
		} );
	}

	/**
	 * Keeps the fab and the star menu item in step.
	 */
	private void processFollow()
	{
		// Both branches update the fab and menuStar together, so the two controls always show the
		// same state.
		if ( !isFollow )
		{
			isFollow = true;
			fab.setBackgroundTintList( ColorStateList.valueOf( Color.WHITE ) );
			fab.setImageResource( R.drawable.ic_fab_stared );
			menuStar.setIcon( R.drawable.ic_fab_stared );
			ToastUtil.showShort( _mApplication, "成功关注 " + nick + "！" );
		} else
		{
			isFollow = false;
			fab.setBackgroundTintList( ColorStateList.valueOf( getResources().getColor( R.color.stared ) ) );
			fab.setImageResource( R.drawable.ic_fab_star );
			menuStar.setIcon( R.drawable.ic_fab_star );
			ToastUtil.showShort( _mApplication, "取消关注 " + nick + "！" );
		}
	}

	@Override
	protected void onDestroy()
	{
		// Stops delivery of a detail reply that arrives after the page is gone.
		if ( subscription != null )
		{
			subscription.unsubscribe();
			subscription = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick( View v )
	{
		// The three rows get this listener in initView; any other id is ignored.
		switch ( v.getId() )
		{
			//立即致电
			case R.id.rl_phone:

				tipCallDialog();
				break;
			//发送消息
			case R.id.rl_msg:
				startChat();
				break;
			case R.id.rl_house:
				lookHouseDetail();
				break;
			default:
				break;
		}
	}

	private void lookHouseDetail()
	{
		// Before the detail reply, nid, eid, homename and imgStr are still "", and those empty
		// values are what get passed on.
		Intent intent = new Intent( this, HouseDetailActivity.class );
		Bundle bundle = new Bundle();
		bundle.putInt( "type", 1 );
		bundle.putString( "houseId", nid );
		bundle.putString( "title", homename );
		bundle.putString( "img", imgStr );
		bundle.putString("eid",eid);
		bundle.putString("houseName",homename);

		intent.putExtras( bundle );
		startActivity( intent );
	}

	private void startChat()
	{
		//未登陆
		if ( _mApplication.getUserInfo().getIsLogin() == 0 )
		{
			startActivity( new Intent( this, LoginActivity.class ) );
		} else
		{
			Intent intent = new Intent( this, ChatActivity.class );
			intent.putExtra( "mid", mid );
			intent.putExtra( "avatar", avatar );
			intent.putExtra( "name", nick );
			startActivity( intent );
		}
	}

	private void tipCallDialog()
	{
		// Reused until phone changes, then rebuilt so the prompt shows the current number. onPositive
		// reads phone again when clicked.
		if ( phoneDialog == null || !TextUtils.equals( phoneDialogNumber, phone ) )
		{
			// Remembered so the next call can tell whether phone has changed since the dialog was
			// built.
			phoneDialogNumber = phone;
			phoneDialog = new YoDialog.Builder( this ).setContent(
					"确定拨打 " + phone + " 吗？" ).setPositiveText(
					android.R.string.ok ).setNegativeText( android.R.string.cancel ).
					callback( new YoDialog.ButtonCallback()
					{
						// The call statistic is sent before the dialer opens. Its subscription is
						// not kept, and its result and errors are only logged.
						@Override
						public void onPositive( YoDialog dialog )
						{
							//统计拨打电话次数
							_apiManager.getService().sumCallPhoneRest(
									mid,"置业顾问",phone,mid,_spfHelper.getData("phone"),nid )
									.subscribe(
											result -> Log.i( TAG, "Retrofit回调线程------>" + Thread.currentThread().getName() ),
											throwable -> Log.e( TAG, "提交电话统计异常！" ) );
							dialog.cancel();
							// ACTION_DIAL opens the dialer and needs no runtime permission.
							Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:" + phone ) );
							startActivity( intent );
						}

						@Override
						public void onNegative( YoDialog dialog )
						{
							dialog.cancel();
						}
					} ).build();
		}
		phoneDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.menu_consultant_info, menu );
		// Kept hidden until onOffsetChanged sees the app bar collapsed past barHeiht.
		menuStar = menu.findItem( R.id.action_star );
		menuStar.setVisible( false );

		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		if ( item.getItemId() == R.id.action_star )
		{
			processFollow();
		}

		// Passing the item to super lets the base class handle the other items, such as home/up.
		return super.onOptionsItemSelected( item );
	}

	@Override
	public void onOffsetChanged( AppBarLayout appBarLayout, int verticalOffset )
	{
		// The offset is 0 when the app bar is fully expanded and grows more negative as it
		// collapses. With a barHeiht of 477, an offset of -477 shows the star and -476 hides it.
		if ( verticalOffset <= -barHeiht )
		{
			if ( ( menuStar != null ) && !isShowMenu )
			{
				menuStar.setVisible( true );
				isShowMenu = true;
			}
		} else
		{
			if ( ( menuStar != null ) && isShowMenu )
			{
				menuStar.setVisible( false );
				isShowMenu = false;
			}
		}
	}

	@Override
	protected void onResume()
	{
		// The offset listener is attached only while the activity is resumed and is removed in
		// onPause.
		this.appbar.addOnOffsetChangedListener( this );
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		this.appbar.removeOnOffsetChangedListener( this );
	}
}

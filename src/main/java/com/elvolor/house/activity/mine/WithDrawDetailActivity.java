/*
 * Shows the details of one withdrawal record, identified by a code from the launching intent and
 * fetched through the API service. onCreate binds the views, builds the toolbar, progress dialog
 * and list footer, attaches the adapter and only then starts the request, because showResult uses
 * all of them. The result fills the bank, amount, masked account, type, time and serial fields,
 * and the nested adapter draws the audit steps as a vertical timeline with distinct first and last
 * rows. The request's subscription is added to _mSubscriptions and bound to the activity through
 * AppObservable.
 */
package com.elvolor.house.activity.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.HOutAudit;
import com.elvolor.house.bean.mine.HOutRecord;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.customview.dialog.YoDialog;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.app.AppObservable;
import rx.functions.Action1;

public class WithDrawDetailActivity extends BaseActivity {
	@InjectView(R.id.toolbar)
	Toolbar mToolbar;
	@InjectView(R.id.iv_bank_logo)
	ImageView mIvBankLogo;
	@InjectView(R.id.tv_top_bank_name)
	TextView mTvTopBankName;
	@InjectView(R.id.tv_deal_money)
	TextView mTvDealMoney;
	@InjectView(R.id.tv_count_name)
	TextView mTvCountName;
	@InjectView(R.id.tv_bank_name)
	TextView mTvBankName;
	@InjectView(R.id.tv_bank_number)
	TextView mTvBankNumber;
	@InjectView(R.id.tv_deal_type)
	TextView mTvDealType;
	@InjectView(R.id.tv_deal_time)
	TextView mTvDealTime;
	@InjectView(R.id.tv_deal_code)
	TextView mTvDealCode;
	@InjectView(R.id.listView)
	NoScrollListView mListView;
	@InjectView(R.id.scrollView)
	ScrollView scrollView;
	/**
	 * Replaced in onCreate by the intent extra, which is null when the extra is missing; initData
	 * sends no request when it is null or empty.
	 */
	private String code = "";
	private List<HOutAudit> mList = new ArrayList<>();
	private CashStateDetailAdapter mCashStateDetailAdapter;
	private YoDialog mYoDialog;
	/**
	 * Lives in the list footer rather than the activity layout, so initView finds it by hand
	 * instead of through injection.
	 */
	private LinearLayout ll_deal_ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_setLightSystemBarTheme(false);
		super.onCreate(savedInstanceState);
		code = getIntent().getStringExtra("code");
		setContentView(R.layout.activity_withdraw_detail);
		ButterKnife.inject(this);
		// Order matters: initView creates mYoDialog and the footer, and initEvent creates the
		// adapter, and showResult needs all three once initData's request returns.
		initView();
		initEvent();
		initData();
	}

	private void initData() {
		if (!TextUtils.isEmpty(code)) {
			// Both callbacks dismiss the progress dialog: success passes the result to showResult,
			// and failure shows the server_error toast.
			_mSubscriptions.add(
					AppObservable.bindActivity(this, _apiManager.getService().handOutDetial(code))
							.subscribe(new Action1<ReturnValue<HOutRecord>>() {
								@Override
								public void call(ReturnValue<HOutRecord> result) {
									showResult(result);
								}
							}, new Action1<Throwable>() {
								@Override
								public void call(Throwable throwable) {
									mYoDialog.cancel();
									Toast.makeText(WithDrawDetailActivity.this, R.string.server_error, Toast.LENGTH_SHORT).show();
								}
							}));
		}
	}

	/**
	 * Dismisses the progress dialog and, for a non-null result, copies the record's fields into
	 * the header views and its audit records into the timeline list. An empty or null audit list
	 * leaves the adapter unchanged.
	 */
	final void showResult(ReturnValue<HOutRecord> hOutRecordReturnValue) {
		mYoDialog.cancel();
		if (hOutRecordReturnValue != null) {
			HOutRecord hOutRecord = hOutRecordReturnValue.getRetVal();
			mList = hOutRecord.getAuditrecords();
			if (mList != null && mList.size() > 0) {
				mCashStateDetailAdapter.setData(mList);
				mListView.setSelection(mCashStateDetailAdapter.getCount() + 1);
			}
			StringBuffer bankNum = new StringBuffer(hOutRecord.getBankcode());
			setBankLogo(hOutRecord.getBank(), mIvBankLogo);
			mTvTopBankName.setText(hOutRecord.getBank());
			mTvDealMoney.setText("-" + hOutRecord.getMoney());
			mTvCountName.setText(hOutRecord.getName());
			mTvBankName.setText(hOutRecord.getBank());
			// Keeps the first six and last four characters and puts eight asterisks between them,
			// e.g. "1234567890123456" becomes "123456********3456"; the bank code therefore needs
			// at least ten characters.
			mTvBankNumber.setText(bankNum.substring(0, 6) + "********" + bankNum.substring(bankNum.length() - 4, bankNum.length()));
			// Only type 1 gets a label here; any other type leaves the text the layout defines.
			if (hOutRecord.getType() == 1) {
				mTvDealType.setText("提现-快速提现");
			}
			mTvDealTime.setText(TimeUtil.getTime(hOutRecord.getTime()));
			mTvDealCode.setText(hOutRecord.getCsumcode());
			// The footer row is shown only for audit status 3, which the adapter also labels as
			// the final successful step.
			if (hOutRecord.getAuditstatus() == 3) {
				ll_deal_ok.setVisibility(View.VISIBLE);
			}
			// The scroll runs after a 200 ms delay, giving the list and footer time to lay out
			// with the new content so the scroll reaches the real bottom.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					scrollView.fullScroll(ScrollView.FOCUS_DOWN);// 滚动到底部
				}
			}, 200);
		}
	}

	@Override
	protected void initView() {
		mToolbar.setTitle("账单详情");
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Shown before any request starts and dismissed in showResult or in the error callback.
		mYoDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress).show();
		View view = View.inflate(this, R.layout.activity_withdrawdetail_list_foot, null);
		ll_deal_ok = (LinearLayout) view.findViewById(R.id.ll_deal_ok);
		// The footer is added here, before initEvent calls setAdapter, which older ListView
		// versions require.
		mListView.addFooterView(view);
	}

	@Override
	protected void initEvent() {
		mCashStateDetailAdapter = new CashStateDetailAdapter(this);
		mListView.setAdapter(mCashStateDetailAdapter);
	}

	/**
	 * Holds its own copy of the audit records and renders each one as a timeline row. Rows are
	 * neither clickable nor selectable.
	 */
	class CashStateDetailAdapter extends BaseAdapter {
		private List<HOutAudit> list = new ArrayList<>();
		private LayoutInflater inflater;

		public CashStateDetailAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Clears and refills the internal list instead of keeping the caller's list, then notifies
		 * the ListView so that it redraws.
		 */
		public void setData(List<HOutAudit> data) {
			list.clear();
			list.addAll(data);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row and its ViewHolder when one is given; otherwise it inflates a new
		 * row and stores the holder in the tag.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.activity_cash_state_detail_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			HOutAudit hOutAudit = list.get(position);
			// A recycled row keeps whatever state its previous position set, so every marker and
			// the text colour are reset to the layout defaults before the position rules apply.
			viewHolder.ivDown.setVisibility(View.VISIBLE);
			viewHolder.ivTop.setVisibility(View.VISIBLE);
			viewHolder.ivTipsEmpty.setVisibility(viewHolder.tipsEmptyDefault);
			viewHolder.ivTipsDeep.setVisibility(viewHolder.tipsDeepDefault);
			viewHolder.tvState
					.setTextColor(_mApplication.getResources().getColor(R.color.text_black));
			// The first row hides the upward line, shows the hollow marker and colours its state
			// text orange. The last row then hides the downward line and shows the filled marker.
			// For a single row both rules apply, so neither line shows and the later last-row rule
			// decides the marker: filled.
			if (position == 0) {
				viewHolder.ivTop.setVisibility(View.GONE);
				viewHolder.ivTipsEmpty.setVisibility(View.VISIBLE);
				viewHolder.ivTipsDeep.setVisibility(View.GONE);
				viewHolder.tvState
						.setTextColor(Color.parseColor("#f3b337"));
			}
			if (position == list.size() - 1) {
				viewHolder.ivTipsDeep.setVisibility(View.VISIBLE);
				viewHolder.ivTipsEmpty.setVisibility(View.GONE);
				viewHolder.ivDown.setVisibility(View.GONE);
			}
			viewHolder.tvTime.setText(TimeUtil.getTime(hOutAudit.getTime()));
			// Maps status codes 0 to 4 to step labels; any other code leaves the label text
			// untouched.
			switch (hOutAudit.getStatus()) {
				case 0:
					viewHolder.tvState.setText("待处理");
					break;
				case 1:
					viewHolder.tvState.setText("申请成功");
					break;
				case 2:
					viewHolder.tvState.setText("银行处理中");
					break;
				case 3:
					viewHolder.tvState.setText("到账成功");
					break;
				case 4:
					viewHolder.tvState.setText("到账失败");
					break;
			}
			return convertView;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * Returning false for every position makes the rows inert, so they are not clickable and
		 * show no selection highlight.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		/**
		 * Caches the row's views and the two marker visibilities set by the layout, so getView can
		 * restore those visibilities on recycled rows.
		 */
		class ViewHolder {
			@InjectView(R.id.iv_top)
			ImageView ivTop;
			@InjectView(R.id.iv_tips_deep)
			ImageView ivTipsDeep;
			@InjectView(R.id.iv_down)
			ImageView ivDown;
			@InjectView(R.id.iv_tips_empty)
			ImageView ivTipsEmpty;
			@InjectView(R.id.tv_time)
			TextView tvTime;
			@InjectView(R.id.tv_state)
			TextView tvState;

			int tipsEmptyDefault;
			int tipsDeepDefault;

			ViewHolder(View view) {
				ButterKnife.inject(this, view);
				tipsEmptyDefault = ivTipsEmpty.getVisibility();
				tipsDeepDefault = ivTipsDeep.getVisibility();
			}
		}
	}
	/**
	 * Picks a logo by testing substrings of the bank name in a fixed order and using the first
	 * match. The broadest substring is tested last, so a name that also contains a more specific
	 * one gets that specific logo. An empty name, or a name that matches none of them, leaves the
	 * image unchanged.
	 */
	public void setBankLogo(String s, ImageView mIvBankLogo) {
		if (!TextUtils.isEmpty(s)) {
			if (s.contains("农业")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_nye);
			} else if (s.contains("建设")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_jshe);
			} else if (s.contains("光大")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_gda);
			} else if (s.contains("工商")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_gshang);
			} else if (s.contains("徽商")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_hshang);
			} else if (s.contains("交通")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_jtong);
			} else if (s.contains("广发")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_gfa);
			} else if (s.contains("华夏")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_hxia);
			} else if (s.contains("福建兴业")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_xye);
			} else if (s.contains("民生")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_msheng);
			} else if (s.contains("深证发展")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_shzhen);
			} else if (s.contains("中信")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_zhxin);
			} else if (s.contains("中国")) {
				mIvBankLogo.setImageResource(R.drawable.bank_logo_zhguo);
			}
		}
	}
}

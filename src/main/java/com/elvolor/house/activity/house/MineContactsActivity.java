/*
 * Lists contact relations for the member id in the application's user info, one row per
 * MemberRelation labelled by its level, each row holding its members in a nested list. onCreate
 * binds the views, initView sets up the toolbar and the relation adapter, and initData starts the
 * request whose result arrives in callback. Tick state is kept on the MemberRelation and
 * Tb_ahr_member objects themselves; both adapters and the menu handler read and write those flags.
 * The OK action gathers the ticked members into SharePerson objects, returns them as JSON under
 * the "json" extra with result code 2, and finishes.
 */
package com.elvolor.house.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.bean.mine.MemberRelation;
import com.elvolor.house.bean.mine.SharePerson;
import com.elvolor.house.bean.mine.Tb_ahr_member;
import com.elvolor.house.customview.NoScrollListView;
import com.elvolor.house.entity.ReturnValue;
import com.elvolor.house.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineContactsActivity extends BaseActivity {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.listView)
    ListView listView;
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

    private MineContactsActivity _activity = this;
    private ContactsAdapter adapter = null;
    /**
     * Replaced by the list from each successful response and may become null there. The adapter
     * copies the elements, so both lists hold the same MemberRelation objects and a flag set
     * through either is seen by the other.
     */
    private List<MemberRelation> memberRelations = new ArrayList<MemberRelation>();
    /**
     * Filled only by the OK action, with the ticked members.
     */
    private List<SharePerson> user = new ArrayList<SharePerson>();
    private String TAG = MineContactsActivity.class.getSimpleName();
    private Callback<ReturnValue<MemberRelation>> callback = new Callback<ReturnValue<MemberRelation>>() {
        @Override
        public void success(ReturnValue<MemberRelation> returnValue, Response response) {
            // A null body changes nothing and leaves the loading view up. Otherwise loading is
            // hidden, and only a non-empty list reaches the adapter; with no rows the ListView
            // shows llLoadingEmpty, its empty view.
            if (returnValue != null) {
                memberRelations = returnValue.getList();
                llLoading.setVisibility(View.GONE);
                if (memberRelations != null && memberRelations.size() > 0) {
                    adapter.setData(memberRelations);
                }
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // The failed panel stays up until reload calls initData, which hides it again.
            llLoading.setVisibility(View.GONE);
            llLoadingFailed.setVisibility(View.VISIBLE);
            error.printStackTrace();
            ToastUtil.showShort(MineContactsActivity.this, R.string.server_error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _setLightSystemBarTheme(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_contact);
        ButterKnife.inject(this);

        initView();
        initEvent();

        initData();
    }

    private void initData() {
        // Both panels are reset first so reload can reuse this method: a retry after a failure
        // shows loading instead of the failed panel.
        llLoadingFailed.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        _apiManager.getService().memberRelation(_mApplication.getUserInfo().getMid(), callback);
    }

    @Override
    protected void initView() {
        toolbar.setTitle("我的人脉");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The adapter starts empty and the callback fills it. setEmptyView makes the ListView show
        // llLoadingEmpty while the adapter has no items.
        adapter = new ContactsAdapter(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(llLoadingEmpty);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Also reached from the injector's debounced click listener on btn_reload.
     */
    @OnClick(R.id.btn_reload)
    public void reload() {
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mine_contact, menu);
        return true;
    }

    /**
     * True means the next select-all press ticks everything. It flips only on that menu item, so
     * ticking boxes by hand changes neither it nor the item's title.
     */
    private boolean isAll = true;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_all) {
            //全选全不选
            if (memberRelations != null && memberRelations.size() > 0) {
                // Nothing happens when the list is null or empty. Example: two relations with
                // three and one members get two relation flags and four member flags set to the
                // same value. setData then copies the list again and redraws, so the checkboxes
                // match the flags.
                if (isAll) {
                    for (int i = 0; i < memberRelations.size(); i++) {
                        MemberRelation memberRelation = memberRelations.get(i);
                        memberRelation.setIsChecked(true);
                        List<Tb_ahr_member> tb_ahr_members = memberRelation.getMembers();
                        for (int j = 0; j < tb_ahr_members.size(); j++) {
                            tb_ahr_members.get(j).setIsChecked(true);
                        }
                    }
                    isAll = false;
                    item.setTitle("取消全选");
                } else {
                    for (int i = 0; i < memberRelations.size(); i++) {
                        MemberRelation memberRelation = memberRelations.get(i);
                        memberRelation.setIsChecked(false);
                        List<Tb_ahr_member> tb_ahr_members = memberRelation.getMembers();
                        for (int j = 0; j < tb_ahr_members.size(); j++) {
                            tb_ahr_members.get(j).setIsChecked(false);
                        }
                    }
                    isAll = true;
                    item.setTitle("全选");
                }
                adapter.setData(memberRelations);
            }
        } else if (id == R.id.action_ok) {
            //点击了确定，返回数据至上一页
            if (memberRelations != null && memberRelations.size() > 0) {
                // Walks the adapter's rows by the indices of memberRelations. This works because
                // setData gave the adapter the same elements in the same order. With a null or
                // empty list the action does nothing and the screen stays open.
                for (int i = 0; i < memberRelations.size(); i++) {
                    MemberRelation memberRelation = (MemberRelation) adapter.getItem(i);
                    List<Tb_ahr_member> tb_ahr_members = memberRelation.getMembers();
                    for (int j = 0; j < tb_ahr_members.size(); j++) {
                        Tb_ahr_member tb_ahr_member = tb_ahr_members.get(j);
                        // Only member flags are read. A relation ticked as a whole still
                        // contributes its members, because its checkbox listener already set each
                        // member's flag.
                        if (tb_ahr_member.isChecked()) {
                            user.add(new SharePerson(tb_ahr_member.getName(), tb_ahr_member.getPhone(), "", tb_ahr_member.getMid()));
                        }
                    }
                }
                Intent intent = new Intent();
                Gson gson = new Gson();
                // With no member ticked, the result intent carries no json extra, but result code
                // 2 is still sent. Example: member A ticked and member B not gives a JSON array
                // with a single entry for A.
                if (user.size() > 0) {
                    String json = gson.toJson(user);
                    Log.i(TAG, json);
                    intent.putExtra("json", json);
                }
                setResult(2, intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //listView内的ListView
    class ContactsItemAdapter extends BaseAdapter {

        /**
         * Adapter for one relation's nested member list. ContactsAdapter builds a new one every
         * time that relation's row is drawn.
         */
        private LayoutInflater inflater;
        /**
         * The constructor replaces this default with the caller's list. So setData clears and
         * refills that same list object, and checkbox changes write into the caller's members.
         */
        private List<Tb_ahr_member> members = new ArrayList<Tb_ahr_member>();

        public ContactsItemAdapter(Context context, List<Tb_ahr_member> members) {
            inflater = LayoutInflater.from(context);
            this.members = members;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        public void setData(List<Tb_ahr_member> members) {
            this.members.clear();
            this.members.addAll(members);
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row reuses the ViewHolder kept in its tag; only a new row is inflated and
            // bound.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_mine_contact_item_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Tb_ahr_member tb_ahr_member = members.get(position);
            viewHolder.tvContactName.setText(tb_ahr_member.getName());
            viewHolder.tvContactPhone.setText(tb_ahr_member.getPhone());
            // The listener is removed before setChecked because, on a recycled row, the old
            // listener belongs to another member and would write this member's state into it.
            viewHolder.cbSelContact.setOnCheckedChangeListener(null);
            viewHolder.cbSelContact.setChecked(tb_ahr_member.isChecked());//如果已经选了，就默认显示
            // Each tick writes straight into the member object, which the OK action reads later.
            viewHolder.cbSelContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //相当于每一行数据的属性（是否选中）
                    //每点击一下checkbox、选中或取消，都相当于改变了tb_ahr_member的值，扩充到list中
                    tb_ahr_member.setIsChecked(isChecked);
                }
            });
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_contact_name)
            TextView tvContactName;
            @InjectView(R.id.tv_contact_phone)
            TextView tvContactPhone;
            @InjectView(R.id.cb_sel_contact)
            CheckBox cbSelContact;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Adapter for the outer list: one row per MemberRelation, with a level label, a checkbox for
     * the whole relation and a nested member list.
     */
    class ContactsAdapter extends BaseAdapter {

        /**
         * Shared across calls and reassigned at the start of every getView, so it only holds the
         * holder of the row being bound.
         */
        ViewHolder viewHolder = null;
        private List<MemberRelation> list = new ArrayList<MemberRelation>();
        private LayoutInflater inflate;
        private Context context;

        public ContactsAdapter(Context context) {
            inflate = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * Copies the elements into the adapter's own list. data must not be null, since addAll
         * would throw.
         */
        public void setData(List<MemberRelation> data) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();//不通知的话，无法填充数据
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.activity_mine_contact_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final MemberRelation member = list.get(position);
            // Levels 1 to 3 get a label. Any other level sets no text, so the label keeps whatever
            // the layout or a recycled row left there.
            int level = member.getLevel();
            switch (level) {
                case 1:
                    viewHolder.tvDatePoint.setText("一度人脉");
                    break;
                case 2:
                    viewHolder.tvDatePoint.setText("二度人脉");
                    break;
                case 3:
                    viewHolder.tvDatePoint.setText("三度人脉");
                    break;
                default:
                    break;
            }
            //每条人脉关系中的联系人列表。
            ContactsItemAdapter itemAdapter = new ContactsItemAdapter(context, member.getMembers());
            // 复用的行上还挂着上一条数据的监听器，先移除再设置选中状态
            viewHolder.cbSelContact.setOnCheckedChangeListener(null);
            viewHolder.cbSelContact.setChecked(member.isChecked());//设置默认是否为全选状态
            // A fresh member adapter is attached on every bind, so the member checkboxes always
            // show the current flags.
            viewHolder.listViewItem.setAdapter(itemAdapter);
            viewHolder.cbSelContact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking the relation copies its state to every member; for example,
                    // unticking a relation with three members clears all three flags.
                    // notifyDataSetChanged then rebinds the rows and builds new member adapters
                    // that show the change. Ticking members one by one never updates the
                    // relation's flag.
                    if (isChecked) {
                        member.setIsChecked(true);
                        List<Tb_ahr_member> tb_ahr_member = member.getMembers();

                        for(int i=0; i < tb_ahr_member.size(); i++) {
                            tb_ahr_member.get(i).setIsChecked(true);
                        }
                    } else {
                        member.setIsChecked(false);
                        List<Tb_ahr_member> tb_ahr_member = member.getMembers();

                        for(int i=0; i < tb_ahr_member.size(); i++) {
                            tb_ahr_member.get(i).setIsChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }



        class ViewHolder {
            @InjectView(R.id.tv_date_point)
            TextView tvDatePoint;
            @InjectView(R.id.cb_sel_contact)
            CheckBox cbSelContact;
            @InjectView(R.id.listView_item)
            NoScrollListView listViewItem;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

}

/*
 * Binds comment entities into list rows showing avatar, name, text, time, location, like and reply
 * counts and up to three attached images. setDatas and the addDatas overloads mutate the list
 * handed to the constructor and then notify the view. Tapping like or report reads the "isLogin"
 * value from SpfHelper, and a value of "0" sends the user to LoginActivity. A like is written back
 * into the Comment itself, so a later rebind of the same position shows the liked icon and the
 * raised count.
 */
package com.elvolor.house.adapter.blog;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.activity.account.LoginActivity;
import com.elvolor.house.app.WxahApplication;
import com.elvolor.house.entity.Comment;
import com.elvolor.house.helper.SpfHelper;

import java.util.List;

public class BlogAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    private LayoutInflater inflater;

    /**
     * Holds the holder of whichever row was bound most recently, so it changes with every getView
     * call.
     */
    private ViewHolder holder;

    private List<Comment> items;
    private SpfHelper spfHelper;


    public BlogAdapter(Context context, List<Comment> items) {
        this.context = context;
        this.spfHelper = WxahApplication.getInstance().getSpfHelper();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * 设置数据，重新设置之前的
     *
     * @param beans
     */
    public void setDatas(List<Comment> beans) {
        // Clears and refills the same list object the caller passed in. If beans is that same
        // list, the clear empties it before addAll, and the result is empty.
        items.clear();
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 添加数据，添加到原来数据的末尾
     *
     * @param beans
     */
    public void addDatas(List<Comment> beans) {
        items.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 添加数据，添加到原来数据的指定位置
     *
     * @param position
     * @param beans
     */
    public void addDatas(int position, List<Comment> beans) {
        // position must lie between 0 and the current size, or ArrayList throws
        // IndexOutOfBoundsException.
        items.addAll(position, beans);
        notifyDataSetChanged();
    }

    /**
     * 清除数据
     */
    public void clearDatas() {
        // Does not notify the view, so rows refresh only at the next notifyDataSetChanged, such as
        // the one setDatas or addDatas makes.
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_blog, parent, false);
            holder = new ViewHolder();
            initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Comment item = items.get(position);

        holder.head.setImageURI(Uri.parse("https://app.example/client/v1/checksystemupdate/upload/file/"+item.getImg()));
        holder.tv_name.setText(item.getMname());
        holder.tv_content.setText(item.getConcent());
        holder.tv_time.setText(item.getCtime());
        holder.tv_agree_num.setText(item.getActionZ());
        // Restores the default colours captured in initView, because a like paints this text blue
        // and a recycled row would otherwise keep that colour.
        holder.tv_agree_num.setTextColor(holder.agreeNumColors);
        holder.tv_comment_num.setText(item.getRemark());

        // An empty location hides the line with GONE, so it takes no space.
        if(!item.getLocation().equals("")){
            holder.tv_loaction.setVisibility(View.VISIBLE);
            holder.tv_loaction.setText(item.getLocation());
        }else{
            holder.tv_loaction.setVisibility(View.GONE);
        }

        /**
         * 回复数
         */
        if (!TextUtils.isEmpty(item.getRemark())
                && Integer.parseInt(item.getRemark()) > 0) {
            // The reply count must parse as an integer, and a non-numeric value throws
            // NumberFormatException. For example, "3" shows 查看3条评论 and stores the position in the
            // label's tag, while "0" or an empty value hides the label.
            holder.item_personal_zan_imgitem_personal_zan_lab
                    .setVisibility(View.VISIBLE);
            holder.item_personal_zan_imgitem_personal_zan_lab.setText("查看"
                    + item.getRemark() + "条评论");
            holder.item_personal_zan_imgitem_personal_zan_lab.setTag(position);
        } else {
            holder.item_personal_zan_imgitem_personal_zan_lab
                    .setVisibility(View.GONE);
        }

        holder.img1.setOnClickListener(this);
        holder.img2.setOnClickListener(this);
        holder.img3.setOnClickListener(this);

        /**
         * 图片
         */
        final String fileName = item.getFilename();
        if(!TextUtils.isEmpty(fileName)){
            holder.ll_imgs.setVisibility(View.VISIBLE);
            // Names are comma-separated. String.split drops trailing empty entries, so "a.jpg,"
            // gives one image. With four or more names only the first three are shown. img1 is
            // never hidden here and relies on the visibility of ll_imgs.
            String[] imgA = fileName.split(",");
            if (imgA.length == 1) {
                String userpicUrl = "https://app.example/client/v1/checksystemupdate/upload/file/" + imgA[0];
                holder.img1.setImageURI(Uri.parse(userpicUrl));
                holder.img2.setVisibility(View.GONE);
                holder.img3.setVisibility(View.GONE);
            } else if (imgA.length == 2) {
                String userpicUrl = "https://app.example/client/v1/checksystemupdate/upload/file/" + imgA[0];
                holder.img1.setImageURI(Uri.parse(userpicUrl));
                userpicUrl = "https://app.example/client/v1/checksystemupdate/upload/file/" + imgA[1];
                holder.img2.setImageURI(Uri.parse(userpicUrl));
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.GONE);
            }
            else if (imgA.length >=3) {
                String userpicUrl = "https://app.example/client/v1/checksystemupdate/upload/file/" + imgA[0];
                holder.img1.setImageURI(Uri.parse(userpicUrl));
                userpicUrl = "https://app.example/client/v1/checksystemupdate/upload/file/" + imgA[1];
                holder.img2.setImageURI(Uri.parse(userpicUrl));
                userpicUrl = "https://app.example/client/v1/checksystemupdate/upload/file/" + imgA[2];
                holder.img3.setImageURI(Uri.parse(userpicUrl));
                holder.img2.setVisibility(View.VISIBLE);
                holder.img3.setVisibility(View.VISIBLE);
            }

        }else{
            // TextUtils.isEmpty also treats null as empty, so a comment without a file name hides
            // the whole image strip.
            holder.ll_imgs.setVisibility(View.GONE);
        }

        /**
         * 举报
         */
        holder.ll_report.setOnClickListener(v -> {
            // Only a stored login flag of exactly "0", compared ignoring case, starts the login
            // screen.
            if ("0".equalsIgnoreCase(spfHelper.getData("isLogin"))) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });

        /**
         * 点赞
         */

        if ("z".equals(item.getIsaction())) {
            // "z" marks a comment the user has already liked. Both branches set the icon because
            // recycled rows carry the previous state.
            holder.img_agree.setBackgroundResource(R.drawable.icon_zan_already);
        } else {
            holder.img_agree.setBackgroundResource(R.drawable.ico_zan);
        }

        // the row's own holder, since the field changes as other rows are bound
        final ViewHolder rowHolder = holder;
        // When the user is logged in, it marks the entity liked and raises the count parsed from
        // getActionZ; for example, "5" becomes 6, stored as "6" and shown as " 6" in blue.
        // Updating the entity keeps the change after the row scrolls away and is rebound.
        holder.ll_agree.setOnClickListener(v -> {
            if ("0".equalsIgnoreCase(spfHelper.getData("isLogin"))) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                rowHolder.img_agree.setBackgroundResource(R.drawable.icon_zan_already);
                item.setIsaction("z");
                int number = Integer.parseInt(item.getActionZ()) + 1;
                item.setActionZ(number + "");
                rowHolder.tv_agree_num.setText(" " + number);
                rowHolder.tv_agree_num.setTextColor(0xff576b95);
            }
        });

        holder.ll_comment.setOnClickListener(v -> {
        });
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img1:
                break;
            case R.id.img2:
                break;
            case R.id.img3:
                break;
            default:
                break;
        }
    }

    /**
     * Fills the current holder field, so it must run after getView creates a new ViewHolder. It
     * also stores the default text colours of the like count for restoring on later binds.
     */
    private void initView(View convertView) {
        holder.head = (SimpleDraweeView) convertView.findViewById(R.id.head);
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_loaction = (TextView) convertView.findViewById(R.id.tv_location);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);

        holder.img_agree = (ImageView) convertView.findViewById(R.id.img_agree);
        holder.tv_agree_num = (TextView) convertView.findViewById(R.id.tv_agree_num);
        holder.agreeNumColors = holder.tv_agree_num.getTextColors();

        holder.img_comment = (ImageView) convertView.findViewById(R.id.img_comment);
        holder.ll_agree = (LinearLayout) convertView.findViewById(R.id.ll_agree);
        holder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);

        holder.tv_comment_num = (TextView) convertView.findViewById(R.id.tv_comment_num);
        holder.item_personal_zan_imgitem_personal_zan_lab = (TextView) convertView
                .findViewById(R.id.item_personal_zan_imgitem_personal_zan_lab);
        holder.ll_imgs = (LinearLayout) convertView.findViewById(R.id.ll_imgs);
        holder.img1 = (SimpleDraweeView) convertView.findViewById(R.id.img1);
        holder.img2 = (SimpleDraweeView) convertView.findViewById(R.id.img2);
        holder.img3 = (SimpleDraweeView) convertView.findViewById(R.id.img3);
        holder.ll_report = (LinearLayout) convertView.findViewById(R.id.ll_report);
    }

    /**
     * Created once per inflated row and kept in the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        public SimpleDraweeView head;
        public TextView tv_name, tv_content,tv_time,tv_loaction;
        public ImageView img_agree,img_comment;
        public SimpleDraweeView img1, img2, img3;
        public LinearLayout ll_agree, ll_comment, ll_imgs,ll_report;

        public TextView tv_agree_num, tv_comment_num,item_personal_zan_imgitem_personal_zan_lab;
        public ColorStateList agreeNumColors;
    }
}

/*
 * Feeds a list view of news articles and picks one of five row layouts per article: single image,
 * three images, ad banner, text only, or a special-topic banner. When the adapter is built for a
 * special channel, every row uses the special-topic banner. getItemViewType decides the type, then
 * getView inflates the layout once per recycled view and keeps a holder in its tag. getView then
 * loads images from the article's comma-separated file names, and processBaseNews fills the shared
 * title, source, visit count, time and label. The holder being filled sits in a field shared by
 * getView, initBaseView and processBaseNews, so these run in that order for one row at a time.
 * Image URLs join the house.server system property, or a fixed host when it is unset, with a fixed
 * upload path and the file name.
 */
package com.elvolor.house.adapter.news;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;
import com.elvolor.house.entity.Article;
import com.elvolor.house.util.TimeUtil;

import java.util.List;

/**
 * 多种类型的新闻
 */
public class NewsAdapter extends BaseAdapter {
    /**
     * ListView recycles views by type index, so this must cover every type returned for a valid
     * position, 0 through 4. TYPE_INVALID is returned only for positions past the end.
     */
    private static final int NEWS_TYPE_COUNT = 5;
    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MUL = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_SPECIAL = 4;   //专题
    public static final int TYPE_INVALID = -1;
    private LayoutInflater inflater;
    private List<Article> news;
    /**
     * The holder of the row currently being built or rebound, set in getView and read by
     * initBaseView and processBaseNews.
     */
    private BaseViewHolder holder;
    /**
     * When true, every row gets TYPE_SPECIAL regardless of the article's ad flag or type.
     */
    private boolean isSpecialChannel;

    public NewsAdapter(Context context, List<Article> news) {
        this(context, news, false);
    }

    /**
     * @param isSpecialChannel 是否是专题新闻
     */
    public NewsAdapter(Context context, List<Article> news, boolean isSpecialChannel) {
        this.inflater = LayoutInflater.from(context);
        this.news = news;
        this.isSpecialChannel = isSpecialChannel;
    }

    /**
     * 设置新闻数据
     */
    public void setDatas(List<Article> beans) {
        // Refills the list given to the constructor rather than replacing it, so the caller's
        // reference stays in sync.
        this.news.clear();
        this.news.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(List<Article> beans) {
        this.news.addAll(beans);
        notifyDataSetChanged();
    }

    public void addDatas(int index, List<Article> beans) {
        // As with List.addAll, index must lie between 0 and the current size inclusive.
        this.news.addAll(index, beans);
        notifyDataSetChanged();
    }


    public void clearDatas() {
        // No change notification is sent here, so the list view shows the cleared list only after
        // a later notify.
        news.clear();
    }


    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return NEWS_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Order of decisions: past the end gives -1, a special channel gives special, and an ad
        // flag of 0 gives ad. Otherwise the type string maps "0" to single, "1" to multi, "2" to
        // ad and "3" to text.
        int type = TYPE_INVALID;
        if (position < news.size()) {
            Article item = news.get(position);
            if (isSpecialChannel) {
                type = TYPE_SPECIAL;
            } else {
                if (item.getIsad() == 0) { //广告新闻
                    type = TYPE_AD;
                } else {
                    switch (item.getType()) {
                        case "0":  //单图新闻
                            type = TYPE_SINGLE;
                            break;
                        case "1":  //多图新闻
                            type = TYPE_MUL;
                            break;
                        case "2":  //广告
                            type = TYPE_AD;
                            break;
                        case "3":   //纯文字新闻类型
                            type = TYPE_TEXT;
                            break;
                    }
                    // Known types pass through unchanged. A type string outside "0" to "3" leaves
                    // type at TYPE_INVALID, which the default case turns into TYPE_TEXT. For
                    // example, an ad flag of 1 with type "7" becomes a text row.
                    switch (type) {
                        case TYPE_TEXT:
                            type = TYPE_TEXT;
                            break;
                        case TYPE_MUL:
                            type = TYPE_MUL;
                            break;
                        case TYPE_AD:
                            type = TYPE_AD;
                            break;
                        case TYPE_SINGLE:
                            type = TYPE_SINGLE;
                            break;
                        default:
                            type = TYPE_TEXT;
                            break;
                    }
                }
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type picks both the layout and the holder subclass that is cast below. A recycled
        // convertView reaches this adapter with the same type, so its tagged holder matches.
        final int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_SINGLE://单图
                    convertView = inflater.inflate(R.layout.item_news_single, parent, false);
                    holder = new ViewHolderSingle();
                    ((ViewHolderSingle) holder).img = (SimpleDraweeView) convertView.findViewById(R.id.img);
                    break;
                case TYPE_MUL:  //多图
                    // The three images share a width-to-height ratio of 1.39, so their height
                    // follows from the width they get in the row.
                    convertView = inflater.inflate(R.layout.item_news_mul, parent, false);
                    holder = new ViewHolderMul();
                    ((ViewHolderMul) holder).img1 = (SimpleDraweeView) convertView.findViewById(R.id.img1);
                    ((ViewHolderMul) holder).img2 = (SimpleDraweeView) convertView.findViewById(R.id.img2);
                    ((ViewHolderMul) holder).img3 = (SimpleDraweeView) convertView.findViewById(R.id.img3);
                    ((ViewHolderMul) holder).img1.setAspectRatio(1.39f);
                    ((ViewHolderMul) holder).img2.setAspectRatio(1.39f);
                    ((ViewHolderMul) holder).img3.setAspectRatio(1.39f);
                    break;
                case TYPE_AD://广告
                    convertView = inflater.inflate(R.layout.item_news_ads, parent, false);
                    // Ad banners are 3.46 times as wide as they are tall.
                    holder = new ViewHolderAd();
                    ((ViewHolderAd) holder).img = (SimpleDraweeView) convertView.findViewById(R.id.img);
                    ((ViewHolderAd) holder).img.setAspectRatio(3.46f);
                    break;
                case TYPE_SPECIAL: //专题新闻
                    convertView = inflater.inflate(R.layout.item_news_ads, parent, false);
                    // Special-topic rows reuse the ad layout and holder, differing only in a 1.9
                    // ratio.
                    holder = new ViewHolderAd();
                    ((ViewHolderAd) holder).img = (SimpleDraweeView) convertView.findViewById(R.id.img);
                    ((ViewHolderAd) holder).img.setAspectRatio(1.9f);
                    break;
                case TYPE_TEXT:
                default:
                    convertView = inflater.inflate(R.layout.item_news_text, parent, false);
                    holder = new ViewHolderText();
                    break;
            }
            // Runs after the switch because initBaseView writes into the holder field just
            // created.
            initBaseView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        final Article item = news.get(position);
        // String.split never returns null, so the null checks below always pass. A value
        // "a.jpg,b.jpg" gives two names.
        String[] imgNameList = item.getFilename().split(",");
        switch (type) {
            case TYPE_SINGLE:  //单图
                if (imgNameList != null && imgNameList.length > 0) {
                    String picUrl = System.getProperty("house.server", "https://files.example") + "/client/v1/checksystemupdate/upload/file/" + imgNameList[0];
                    ((ViewHolderSingle) holder).img.setImageURI(Uri.parse(picUrl));
                    // Single-image rows hide the time, and processBaseNews never shows it again
                    // for them.
                    holder.time.setVisibility(View.GONE);
                }
                break;
            case TYPE_MUL:  //多图
                ViewHolderMul holderMul = (ViewHolderMul) holder;
                if (imgNameList != null && imgNameList.length > 0) {
                    String picUrl = System.getProperty("house.server", "https://files.example") + "/client/v1/checksystemupdate/upload/file/" + imgNameList[0];
                    holderMul.img1.setImageURI(Uri.parse(picUrl));
                }

                // A missing second or third image is cleared with null so a recycled row does not
                // keep pictures from an earlier article. For example, "a,b" loads two images and
                // clears img3.
                if (imgNameList.length > 1) {
                    String picUrl = System.getProperty("house.server", "https://files.example") + "/client/v1/checksystemupdate/upload/file/" + imgNameList[1];
                    holderMul.img2.setImageURI(Uri.parse(picUrl));
                } else {
                    holderMul.img2.setImageURI(null);
                }

                if (imgNameList.length > 2) {
                    String picUrl = System.getProperty("house.server", "https://files.example") + "/client/v1/checksystemupdate/upload/file/" + imgNameList[2];
                    holderMul.img3.setImageURI(Uri.parse(picUrl));
                } else {
                    holderMul.img3.setImageURI(null);
                }
                break;
            case TYPE_AD:  //广告

                if (imgNameList != null && imgNameList.length > 0) {
                    Log.i(NewsAdapter.class.getSimpleName(), imgNameList[0]);

                    String picUrl = System.getProperty("house.server", "https://files.example") + "/client/v1/checksystemupdate/upload/file/" + imgNameList[0];
                    ((ViewHolderAd) holder).img.setImageURI(Uri.parse(picUrl));
                }
                break;
            case TYPE_SPECIAL:
                if (imgNameList != null && imgNameList.length > 0) {
                    Log.i(NewsAdapter.class.getSimpleName(), imgNameList[0]);

                    String picUrl = System.getProperty("house.server", "https://files.example") + "/client/v1/checksystemupdate/upload/file/" + imgNameList[0];
                    ((ViewHolderAd) holder).img.setImageURI(Uri.parse(picUrl));
                }
                break;
            case TYPE_TEXT: //纯文字新闻
                break;
        }

        // Runs after the type-specific images. The shared fields use the same holder, and the ad
        // case reads the type.
        processBaseNews(item, type);
        return convertView;
    }

    /***
     * 底部显示处理
     */
    private void processBaseNews(final Article item, int type) {
        // The label is chosen by newslb in this order: hot, promoted, special topic, live, then ad
        // rows by type, otherwise no label. Only the live branch shows tv_live_state, which is
        // hidden first for that reason.
        holder.title.setText(item.getTitle());
        holder.tv_infosource.setText(item.getInfosource());
        holder.tv_visit_num.setText(item.getVisitnum());
        holder.time.setText(TimeUtil.getNewsTime(item.getOpttime_new()));
        String newslb = item.getNewslb();
        holder.tv_live_state.setVisibility(View.GONE);
        // newslb must not be null, since equals is called on it.
        if (newslb.equals("热门")) {
            holder.tv_tag.setBackgroundResource(R.drawable.background_news_hot);
            holder.tv_tag.setText("热门");
            holder.tv_tag.setVisibility(View.VISIBLE);
        }
        //推广新闻
        else if (newslb.equals("推广")) {
            holder.tv_tag.setBackgroundResource(R.drawable.background_news_tuiguang);
            holder.tv_tag.setText("推广");
            holder.tv_tag.setVisibility(View.VISIBLE);
        } else if (newslb.equals("专题")) {
            holder.tv_tag.setBackgroundResource(R.drawable.background_news_tuiguang);
            holder.tv_tag.setText("专题");
            holder.tv_tag.setVisibility(View.VISIBLE);
        }
        //直播状态
        else if (newslb.equals("直播")) {
            // Live rows show only the live-state label, not the tag.
            holder.tv_tag.setVisibility(View.GONE);
            String status = item.getZbstate();
            if (TextUtils.isEmpty(status)) {
                status = "直播进行中";
            }
            holder.tv_live_state.setText(status);
            // A status text other than the three known values is shown with whatever background
            // the recycled label already had.
            if (status.equals("直播进行中")) {
                holder.tv_live_state.setBackgroundResource(R.drawable.background_zhibo_ing);
            } else if (status.equals("直播预告")) {
                holder.tv_live_state.setBackgroundResource(R.drawable.background_zhibo_pre);
            } else if (status.equals("直播结束")) {
                holder.tv_live_state.setBackgroundResource(R.drawable.background_zhibo_over);
            }
            holder.tv_live_state.setVisibility(View.VISIBLE);
        }
        //广告新闻
        else if (type == TYPE_AD) {
            // Ad rows without a matching label show the tag with the text and background it
            // already has, and hide the time.
            holder.tv_live_state.setVisibility(View.GONE);
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.GONE);
        } else {
            holder.tv_live_state.setVisibility(View.GONE);
            holder.tv_tag.setVisibility(View.GONE);
        }
    }

    /***
     * 初始化视图
     */
    private void initBaseView(View convertView) {
        // Every row layout is expected to contain these six ids, since all holder types share
        // them.
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.tv_infosource = (TextView) convertView.findViewById(R.id.tv_infosource);
        holder.tv_visit_num = (TextView) convertView.findViewById(R.id.tv_visit_num);
        holder.time = (TextView) convertView.findViewById(R.id.tv_time);

        holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        holder.tv_live_state = (TextView) convertView.findViewById(R.id.tv_live_state);
    }

    /***
     * 基本view
     */
    protected class BaseViewHolder {
        /**
         * Fields shared by all row types; the subclasses add only their image views, and the
         * text-only holder adds none.
         */
        protected TextView title;
        protected TextView tv_infosource;
        protected TextView tv_visit_num;
        protected TextView time;
        protected TextView tv_tag;
        protected TextView tv_live_state;
    }

    /***
     * 单图样式
     */
    private class ViewHolderSingle extends BaseViewHolder {
        /**
         * Loaded with the first file name only.
         */
        private SimpleDraweeView img;
    }

    /***
     * 多图样式
     */
    private class ViewHolderMul extends BaseViewHolder {
        /**
         * img1 is left as it was when there is no first name, while img2 and img3 are cleared when
         * their names are missing.
         */
        private SimpleDraweeView img1;
        private SimpleDraweeView img2;
        private SimpleDraweeView img3;
    }

    /***
     * 广告样式
     */
    private class ViewHolderAd extends BaseViewHolder {
        /**
         * Used for both ad rows and special-topic rows, which set different aspect ratios on it.
         */
        private SimpleDraweeView img;
    }

    /***
     * 纯文字样式
     */
    private class ViewHolderText extends BaseViewHolder {

    }
}

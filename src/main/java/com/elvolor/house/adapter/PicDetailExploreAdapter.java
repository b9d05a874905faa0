/*
 * Backs a three-column grid of local picture files, where each square cell shows its file through
 * a Fresco request decoded at 200x200 and carries a checkbox and an alpha kept per position.
 * initData builds the two static state lists, one entry per file, when the adapter is constructed.
 * Callers toggle selection with setChecked and change fading with setAlpha, but this class never
 * calls notifyDataSetChanged, so the grid shows the changes only when it rebinds. getCheckedList
 * turns the checked positions into file URI strings.
 */
package com.elvolor.house.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.elvolor.house.R;
import com.elvolor.house.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicDetailExploreAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ViewHolder holder;
    private List<File> pics;
    private int height;
    private int width;
    /**
     * Static, so every instance shares these lists, and each constructor call replaces them with
     * lists sized to its own pics.
     */
    private static List<Boolean> mChecked;
    private static List<Float> mAlphas;

    public PicDetailExploreAdapter(Context context, List<File> pics) {
        this.inflater=LayoutInflater.from(context);
        this.pics=pics;
        initData();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Screen width less a 22dp margin, split into three columns with integer division; for
        // example, 1080 px less a 66 px margin gives 1014 / 3 = 338 px.
        this.width = (dm.widthPixels- DensityUtil.dip2px(context,22.0F))/3;
        this.height = this.width;
    }

    private void initData(){
        mChecked=new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            mChecked.add(false);
        }
        mAlphas=new ArrayList<>();
        for(int i=0;i<pics.size();i++){
            mAlphas.add(1.0f);
        }

    }

    public boolean getChecked(int position){
        return mChecked.get(position);
    }

    /**
     * Flips the stored flag rather than setting it, so calling it twice restores the original
     * state.
     */
    public void setChecked(int position){
        mChecked.set(position,!mChecked.get(position));
    }

    public float getAlpha(int position){
        return mAlphas.get(position);
    }

    public void setAlpha(int position,float f){
        mAlphas.set(position,f);
    }

    //获取当前选中文件的path
    public ArrayList<String> getCheckedList(){
        // file:// URIs come out in pics order. The list is empty when nothing is checked.
        ArrayList<String> checkedFiles=new ArrayList<>();
        for (int i = 0; i < pics.size(); i++) {
            if(mChecked.get(i)){
                File f=pics.get(i);
                checkedFiles.add(Uri.fromFile(f).toString());
            }
        }
        return checkedFiles;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println(position);
        // Only a freshly inflated row gets the fixed square size and a new holder; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_explore_pic_detail,parent,false);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    this.width, this.height);
            convertView.setLayoutParams(layoutParams);
            holder.pic=(SimpleDraweeView)convertView.findViewById(R.id.pic);
            holder.checkbox=(CheckBox)convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // Alpha and checkbox state are reapplied on every bind so that a recycled cell does not
        // keep the previous position's values.
        holder.pic.setAlpha(getAlpha(position));

        File item = pics.get(position);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(item))
                .setResizeOptions(new ResizeOptions(200, 200))
                .build();
        // Passing the old controller lets Fresco reuse it for a recycled cell instead of building
        // a new one.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.pic.getController())
                .setImageRequest(request)
                .build();
        holder.pic.setController(controller);

        holder.checkbox.setChecked(mChecked.get(position));

        return convertView;
    }


    private class ViewHolder{
        SimpleDraweeView pic;
        CheckBox checkbox;
    }

}

/*
 * Looks up the five views of a conversation row by resource id and stores them in the matching
 * fields of the row's view holder. inject asks the finder for each view as required and casts it
 * to the field's type. Each call carries a field description so that a failure can name the field
 * it was meant for. reset sets the same five fields back to null so the holder no longer refers to
 * those views.
 */
package com.elvolor.house.adapter.im;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvolor.house.R;

public class ConversationListAdapter$MyViewHolder$$ViewInjector<T extends com.elvolor.house.adapter.im.ConversationListAdapter.MyViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The finder reports a missing view against this description instead of returning null, so
    // every id here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.fresco_head, "field 'frescoHead'");
    target.frescoHead = (SimpleDraweeView) finder.castView(view, R.id.fresco_head, "field 'frescoHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
  }

  /**
   * Clears exactly the fields set in inject.
   */
  @Override public void reset(T target) {
    target.frescoHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvNum = null;
  }
}

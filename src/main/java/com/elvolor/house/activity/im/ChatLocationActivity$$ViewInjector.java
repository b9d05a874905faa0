/*
 * Binds the map view and toolbar in the activity's layout to the matching fields of the target
 * activity. A missing view or one of the wrong type makes the lookup fail instead of leaving a
 * field null. reset clears both references again.
 */
package com.elvolor.house.activity.im;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.elvolor.house.R;

public class ChatLocationActivity$$ViewInjector<T extends ChatLocationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.mapView = null;
    target.toolbar = null;
  }
}

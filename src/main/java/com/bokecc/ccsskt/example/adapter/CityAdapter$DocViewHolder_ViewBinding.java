/*
 * Binds the three views of one city row into a CityAdapter.DocViewHolder by finding them by id
 * inside the row view, and clears them again on unbind. The constructor must run first, and a
 * second unbind throws because target is already null.
 */
package com.bokecc.ccsskt.example.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bokecc.ccsskt.example.R;

public final class CityAdapter$DocViewHolder_ViewBinding implements Unbinder {
  private CityAdapter.DocViewHolder target;

  @UiThread
  public CityAdapter$DocViewHolder_ViewBinding(CityAdapter.DocViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the row lacks that id or the
    // view has another type, so a row layout missing any of these ids cannot bind.
    target.mName = Utils.findRequiredViewAsType(source, R.id.id_city_item_name, "field 'mName'", TextView.class);
    target.mDelay = Utils.findRequiredViewAsType(source, R.id.id_city_item_delay, "field 'mDelay'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.id_city_choose_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CityAdapter.DocViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDelay = null;
    target.mIcon = null;
  }
}

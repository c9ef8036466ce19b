/*
 * Finds the three views of MyWorksListActivity and assigns them to its @BindView fields, as
 * ButterKnife.bind in onCreate expects. findRequiredViewAsType throws if an id is missing or the
 * view has another type. unbind clears the fields and may run only once.
 */
package com.solnonor.enterprise.stylist.ui.works.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;

public class MyWorksListActivity_ViewBinding implements Unbinder {
  private MyWorksListActivity target;

  @UiThread
  public MyWorksListActivity_ViewBinding(MyWorksListActivity target) {
    // The single-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorksListActivity_ViewBinding(MyWorksListActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.peaf_common_nav_menu, "field 'navigationView'", CommonNavigationView.class);
    target.worksMainFrame = Utils.findRequiredViewAsType(source, R.id.peaf_works_main_frame, "field 'worksMainFrame'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.peaf_work_list_grid, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorksListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.worksMainFrame = null;
    target.gridView = null;
  }
}

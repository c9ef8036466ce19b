/*
 * Finds the three views that WorkListActivity marks with @BindView and stores them in its fields,
 * then nulls those fields on unbind. The one-argument constructor searches the activity window's
 * decor view, and the two-argument one searches the given root.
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

public class WorkListActivity_ViewBinding implements Unbinder {
  private WorkListActivity target;

  @UiThread
  public WorkListActivity_ViewBinding(WorkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkListActivity_ViewBinding(WorkListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing from the layout or the view
    // has a different type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.peaf_common_nav_menu, "field 'navigationView'", CommonNavigationView.class);
    target.worksMainFrame = Utils.findRequiredViewAsType(source, R.id.peaf_works_main_frame, "field 'worksMainFrame'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.peaf_work_list_grid, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkListActivity target = this.target;
    // unbind works only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.worksMainFrame = null;
    target.gridView = null;
  }
}

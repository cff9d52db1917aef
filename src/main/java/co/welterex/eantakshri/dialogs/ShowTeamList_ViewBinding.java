/*
 * Fills ShowTeamList's four bound view fields from the inflated sheet layout when ButterKnife.bind
 * runs, and sets them to null on unbind.
 */
package co.welterex.eantakshri.dialogs;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.welterex.eantakshri.R;

public class ShowTeamList_ViewBinding implements Unbinder {
  private ShowTeamList target;

  @UiThread
  public ShowTeamList_ViewBinding(ShowTeamList target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type, so
    // a layout change that drops one of these views fails at binding time.
    target.rvTeamList = Utils.findRequiredViewAsType(source, R.id.rvTeamList, "field 'rvTeamList'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txtLable = Utils.findRequiredViewAsType(source, R.id.txtLable, "field 'txtLable'", TextView.class);
    target.txtShare = Utils.findRequiredViewAsType(source, R.id.txtShare, "field 'txtShare'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowTeamList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind throws instead of running twice.
    this.target = null;

    target.rvTeamList = null;
    target.progress_bar = null;
    target.txtLable = null;
    target.txtShare = null;
  }
}

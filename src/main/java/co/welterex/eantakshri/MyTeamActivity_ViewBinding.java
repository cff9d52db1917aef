/*
 * Connects MyTeamActivity's eight annotated view fields to views found by id, and sets them to
 * null on unbind so the binding no longer holds the activity's views. The one-argument constructor
 * searches from the window's decor view; the two-argument one accepts any root view.
 */
package co.welterex.eantakshri;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyTeamActivity_ViewBinding implements Unbinder {
  private MyTeamActivity target;

  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamActivity_ViewBinding(MyTeamActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed. If the layout lacks one of these ids, or holds a view of
    // a different class there, construction fails instead of leaving a null field.
    target.rvTeam = Utils.findRequiredViewAsType(source, R.id.rvTeam, "field 'rvTeam'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbar = Utils.findRequiredViewAsType(source, R.id.ivToolbar, "field 'ivToolbar'", ImageView.class);
    target.ivToolbarHome = Utils.findRequiredViewAsType(source, R.id.ivToolbarHome, "field 'ivToolbarHome'", ImageView.class);
    target.txtCreateTeam = Utils.findRequiredViewAsType(source, R.id.txtCreateTeam, "field 'txtCreateTeam'", TextView.class);
    target.txtSuggestion = Utils.findRequiredViewAsType(source, R.id.txtSuggestion, "field 'txtSuggestion'", TextView.class);
    target.clLoading = Utils.findRequiredViewAsType(source, R.id.clLoading, "field 'clLoading'", ConstraintLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    MyTeamActivity target = this.target;
    // Throws on a repeat call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTeam = null;
    target.tvToolbarTitle = null;
    target.ivToolbar = null;
    target.ivToolbarHome = null;
    target.txtCreateTeam = null;
    target.txtSuggestion = null;
    target.clLoading = null;
    target.edtSearch = null;
  }
}

/*
 * Connects JoinTeamActivity's view fields to the views in its layout and clears them later. The
 * one-argument constructor uses the activity window's decor view as the search root. The
 * two-argument constructor looks up each id in that root and assigns the typed view, and unbind
 * sets the same seven fields to null. unbind works once per binding: a second call finds target
 * already null and throws.
 */
package co.welterex.eantakshri;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class JoinTeamActivity_ViewBinding implements Unbinder {
  private JoinTeamActivity target;

  public JoinTeamActivity_ViewBinding(JoinTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JoinTeamActivity_ViewBinding(JoinTeamActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is missing or the view has
    // a different type.
    target.rvJoinTeam = Utils.findRequiredViewAsType(source, R.id.rvJoinTeam, "field 'rvJoinTeam'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarHome = Utils.findRequiredViewAsType(source, R.id.ivToolbarHome, "field 'ivToolbarHome'", ImageView.class);
    target.txtPlay = Utils.findRequiredViewAsType(source, R.id.txtPlay, "field 'txtPlay'", TextView.class);
    target.txtShareTeamId = Utils.findRequiredViewAsType(source, R.id.txtShareTeamId, "field 'txtShareTeamId'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.txtSuggestion = Utils.findRequiredViewAsType(source, R.id.txtSuggestion, "field 'txtSuggestion'", TextView.class);
  }

  @Override
  public void unbind() {
    JoinTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvJoinTeam = null;
    target.tvToolbarTitle = null;
    target.ivToolbarHome = null;
    target.txtPlay = null;
    target.txtShareTeamId = null;
    target.edtSearch = null;
    target.txtSuggestion = null;
  }
}

/*
 * Wires CreateTeamActivity's view fields to views in its layout and clears them again, following
 * ButterKnife's Unbinder pattern. The constructor looks up each view under the given root and
 * casts it to the field's type. unbind nulls the same fields, so the activity's views are no
 * longer reachable through them.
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

public class CreateTeamActivity_ViewBinding implements Unbinder {
  private CreateTeamActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or every lookup fails.
   */
  public CreateTeamActivity_ViewBinding(CreateTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateTeamActivity_ViewBinding(CreateTeamActivity target, View source) {
    this.target = target;

    target.rvCreateTeam = Utils.findRequiredViewAsType(source, R.id.rvCreateTeam, "field 'rvCreateTeam'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarHome = Utils.findRequiredViewAsType(source, R.id.ivToolbarHome, "field 'ivToolbarHome'", ImageView.class);
    target.txtPlay = Utils.findRequiredViewAsType(source, R.id.txtPlay, "field 'txtPlay'", TextView.class);
    target.txtSendInvite = Utils.findRequiredViewAsType(source, R.id.txtSendInvite, "field 'txtSendInvite'", TextView.class);
    // The layout id and the field name differ here and at edtTeamName, so renaming either layout
    // id means changing this lookup too.
    target.imgTeamImage = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'imgTeamImage'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
    target.edtTeamName = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtTeamName'", EditText.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateTeamActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCreateTeam = null;
    target.tvToolbarTitle = null;
    target.ivToolbarHome = null;
    target.txtPlay = null;
    target.txtSendInvite = null;
    target.imgTeamImage = null;
    target.share = null;
    target.edtTeamName = null;
    target.txtMessage = null;
  }
}

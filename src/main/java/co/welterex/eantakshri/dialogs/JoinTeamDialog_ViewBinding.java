/*
 * Fills the two view fields of a JoinTeamDialog from its inflated layout and sets them back to
 * null on unbind.
 */
package co.welterex.eantakshri.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.welterex.eantakshri.R;

public class JoinTeamDialog_ViewBinding implements Unbinder {
  private JoinTeamDialog target;

  public JoinTeamDialog_ViewBinding(JoinTeamDialog target, View source) {
    this.target = target;

    target.edtTeamCode = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtTeamCode'", EditText.class);
    target.txtJoin = Utils.findRequiredViewAsType(source, R.id.txtJoin, "field 'txtJoin'", TextView.class);
  }

  @Override
  public void unbind() {
    JoinTeamDialog target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTeamCode = null;
    target.txtJoin = null;
  }
}

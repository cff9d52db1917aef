/*
 * Binds the nine views of PlayAntakshriDialog from the inflated layout into its fields and clears
 * them on unbind. These are the two tab labels, the two tab panels, the join input and button, the
 * code label, and the invite and share buttons.
 */
package co.welterex.eantakshri.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.welterex.eantakshri.R;

public class PlayAntakshriDialog_ViewBinding implements Unbinder {
  private PlayAntakshriDialog target;

  public PlayAntakshriDialog_ViewBinding(PlayAntakshriDialog target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking any of these ids fails when the dialog binds,
    // before init sets its listeners.
    target.txtCreateRoomToolbar = Utils.findRequiredViewAsType(source, R.id.txtCreateRoomToolbar, "field 'txtCreateRoomToolbar'", TextView.class);
    target.txtJoinRoomToolbar = Utils.findRequiredViewAsType(source, R.id.txtJoinRoomToolbar, "field 'txtJoinRoomToolbar'", TextView.class);
    target.clJoinRoom = Utils.findRequiredViewAsType(source, R.id.clJoinRoom, "field 'clJoinRoom'", ConstraintLayout.class);
    target.clCreateRoom = Utils.findRequiredViewAsType(source, R.id.clCreateRoom, "field 'clCreateRoom'", ConstraintLayout.class);
    target.txtJoinRoom = Utils.findRequiredViewAsType(source, R.id.txtJoinRoom, "field 'txtJoinRoom'", TextView.class);
    target.txtSendInvite = Utils.findRequiredViewAsType(source, R.id.txtSendInvite, "field 'txtSendInvite'", TextView.class);
    // The field txtRoomCode is bound to the layout id txtCode, so the field name and the view id
    // differ.
    target.txtRoomCode = Utils.findRequiredViewAsType(source, R.id.txtCode, "field 'txtRoomCode'", TextView.class);
    target.edtJoinRoom = Utils.findRequiredViewAsType(source, R.id.edtJoinRoom, "field 'edtJoinRoom'", EditText.class);
    target.txtShareInvite = Utils.findRequiredViewAsType(source, R.id.txtShareInvite, "field 'txtShareInvite'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayAntakshriDialog target = this.target;
    // A second unbind throws, because the first cleared target; after unbinding, the dialog's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCreateRoomToolbar = null;
    target.txtJoinRoomToolbar = null;
    target.clJoinRoom = null;
    target.clCreateRoom = null;
    target.txtJoinRoom = null;
    target.txtSendInvite = null;
    target.txtRoomCode = null;
    target.edtJoinRoom = null;
    target.txtShareInvite = null;
  }
}

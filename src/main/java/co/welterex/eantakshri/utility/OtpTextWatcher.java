/*
 * Moves keyboard focus across four one-character OTP fields, edt_1 through edt_4. Each field needs
 * its own watcher built with that field, because afterTextChanged picks its action from the
 * field's id. When a field reaches one character, focus moves to the next field. When a field is
 * cleared, focus moves back to the previous one. edt_1 never moves back and edt_4 never moves
 * forward.
 */
package co.welterex.eantakshri.utility;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import co.welterex.eantakshri.R;

public class OtpTextWatcher implements TextWatcher {

  private View view;
  private EditText edt1, edt2, edt3, edt4;

  public OtpTextWatcher(View v) {
    this.view = v;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * Looks up the target field from the root of the watched view, so all four fields must share one
   * view hierarchy. An id outside the four cases leaves focus where it is.
   */
  private void requFocus(int id, View view) {
    view = view.getRootView().findViewById(id);
    switch (id) {
      case R.id.edt_1:
        view.requestFocus();
        break;
      case R.id.edt_2:
        view.requestFocus();
        break;
      case R.id.edt_3:
        view.requestFocus();
        break;
      case R.id.edt_4:
        view.requestFocus();
        break;
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    String text = s.toString();
    // Only exact lengths 0 and 1 act. For example, a paste that leaves "12" in edt_2 has length 2,
    // so focus stays put.
    switch (view.getId()) {
      case R.id.edt_1:
        if (text.length() == 1)
          requFocus(R.id.edt_2, view);
        break;
      case R.id.edt_2:
        if (text.length() == 1)
          requFocus(R.id.edt_3, view);
        else if (text.length() == 0)
          requFocus(R.id.edt_1, view);
        break;

      case R.id.edt_3:
        if (text.length() == 1)
          requFocus(R.id.edt_4, view);
        else if (text.length() == 0)
          requFocus(R.id.edt_2, view);
        break;

      case R.id.edt_4:
        if (text.length() == 0)
          requFocus(R.id.edt_3, view);
        break;
    }
  }
}

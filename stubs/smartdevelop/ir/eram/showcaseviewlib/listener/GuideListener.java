// Stand-in for the show-case guide's listener, for running the app under Robolectric: told when the
// guide is dismissed, with the view it pointed at.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {

    void onDismiss(View view);
}

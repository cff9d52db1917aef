/*
 * Fills the about-us screen's toolbar title and body from getPageTitle and getPageText, hides the
 * ivToolbar icon, and makes the home icon go back.
 */
package co.welterex.eantakshri;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a title and a fixed text on the about-us layout, like TermsAndCondition.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because the findViewById calls below return null until
        // it is.
        setContentView(R.layout.about_us_layout);
        ((TextView) findViewById(R.id.tvToolbarTitle)).setText(getPageTitle());
        ((TextView) findViewById(R.id.txt_about_us)).setText(getPageText());
        findViewById(R.id.ivToolbar).setVisibility(View.GONE);
        findViewById(R.id.ivToolbarHome).setOnClickListener(view -> onBackPressed());
    }

    /**
     * This and getPageText are protected, so a subclass can reuse the screen with other text.
     */
    protected String getPageTitle() {
        return "About us";
    }

    protected String getPageText() {
        return "eAntakshri is the song game for teams of friends.\n\n"
                + "Make a team, invite your friends with the team code, and meet other teams in a room. "
                + "Up to four teams take turns singing, each starting from the word the team before gave them.";
    }
}

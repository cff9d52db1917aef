/*
 * Shows a terms-of-use screen. It loads the about-us layout, binds its views and titles the
 * toolbar. It renders a fixed HTML notice with tappable links into one text view, hides the
 * toolbar's right icon, and sends the back icon to the normal back behavior.
 */
package co.welterex.eantakshri;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TermsAndCondition extends BaseActivity{

    @BindView(R.id.ivToolbarHome)
    ImageView imgBack;

    @BindView(R.id.ivToolbar)
    ImageView imgNotification;

    @BindView(R.id.tvToolbarTitle)
    TextView txtToolbarTitle;

    @BindView(R.id.txt_about_us)
    TextView txtTermOfUse;

    Spanned termsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        // Binding must follow setContentView because it looks the views up in the window that the
        // layout fills. In the reverse order the required lookups fail.
        ButterKnife.bind(TermsAndCondition.this);
        txtToolbarTitle.setText("Terms of use");
        termsText = Html.fromHtml("Welcome to eantakshari! <br /> <br />  The terms and conditions outline the rules and regulations for the use of Acme Studio's Website/App, located at  <a href='http://www.songgame.example//'> songgame.example</a> <br /><br /> By accessing it we assume you accept these terms and conditions. Do not continue to use Eantakshari if you do not agree to take all of the terms and conditions stated on the page : <a href='http://www.songgame.example/termsandconditions/'> songgame.example/termsandconditions</a> ");
        // Without LinkMovementMethod, the anchor spans that fromHtml builds would look like links
        // but would not respond to taps. The text is set after the movement method, and the view
        // keeps both.
        txtTermOfUse.setMovementMethod(LinkMovementMethod.getInstance());
        txtTermOfUse.setText(termsText);
        imgNotification.setVisibility(View.GONE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onBackPressed();
            }
        });
    }
}

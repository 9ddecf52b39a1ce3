/*
 * Shows the end of the consent flow: a reset message or a finished message, plus a close button
 * that opens MainActivity and finishes this screen. onCreate must set the layout before bindViews
 * looks up the views, and bindViews must run before setupViews uses them.
 */
package com.alvezo.notification.manager.laws.gdpr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvezo.notification.manager.MainActivity;
import com.alvezo.notification.manager.R;

public class GDPRResultActivity extends Activity {

    private TextView messageView;
    private LinearLayout closeButtonLayout;
    private TextView closeView;

    private void bindViews() {
        messageView = findViewById(R.id.tv_text);
        closeButtonLayout = findViewById(R.id.ll_button_close);
        closeView = findViewById(R.id.tv_close);
    }

    private void setupViews() {

        // LinkMovementMethod lets any links in the message text respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        String menu = getString(R.string.menu);

        // FLAG_RESET_EEA chooses the message. When it is absent it counts as false, and the
        // finished message, with the menu label formatted in, is shown.
        boolean resetEEA = getIntent().getBooleanExtra("FLAG_RESET_EEA", false);
        if (resetEEA) {
            messageView.setText(getString(R.string.gdpr_reseted));
        } else {
            messageView.setText(getString(R.string.gdpr_finished, menu));
        }

        String linkCloseText = getString(R.string.gdpr_close).toUpperCase();
        SpannableString spannableString = new SpannableString(linkCloseText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        closeView.setText(spannableString);
        // The whole button layout takes the click, not just the label. The FLAG_EEA extra is
        // passed on to MainActivity and defaults to true when it is missing.
        closeButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GDPRResultActivity.this, MainActivity.class);
                intent.putExtra("FLAG_EEA", getIntent().getBooleanExtra("FLAG_EEA", true));
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gdpr_result);

        bindViews();

        setupViews();
    }
}

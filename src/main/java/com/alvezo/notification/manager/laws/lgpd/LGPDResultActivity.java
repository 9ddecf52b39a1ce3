/*
 * The last screen of the consent flow shows either a reset confirmation or a completion message
 * naming the menu. Tapping the underlined close button returns to MainActivity.
 */
package com.alvezo.notification.manager.laws.lgpd;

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

public class LGPDResultActivity extends Activity {
    private TextView messageText;
    private LinearLayout closeButtonLayout;
    private TextView closeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_result);

        bindViews();
        setupContent();
    }

    private void bindViews(){
        messageText = findViewById(R.id.tv_text);
        closeButtonLayout = findViewById(R.id.ll_button_close);
        closeText = findViewById(R.id.tv_close);
    }

    private void setupContent(){
        // Lets any links inside the message text be tapped.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        String menuString = getString(R.string.menu);
        // A true FLAG_RESET_EEA selects the reset text; otherwise the completion text is formatted
        // with the menu string.
        if(getIntent().getBooleanExtra("FLAG_RESET_EEA", false)){
            messageText.setText(getString(R.string.gdpr_reseted));
        }else{
            messageText.setText(getString(R.string.lgpd_finished, menuString));
        }
        String buttonText = getString(R.string.gdpr_close).toUpperCase();
        SpannableString content = new SpannableString(buttonText);
        content.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        closeText.setText(content);
        closeButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LGPDResultActivity.this, MainActivity.class);
                // FLAG_EEA is passed on to MainActivity and defaults to true when this activity
                // was started without it. finish then removes this screen so back does not return
                // to it.
                intent.putExtra("FLAG_EEA", getIntent().getBooleanExtra("FLAG_EEA", true));
                startActivity(intent);
                finish();
            }
        });
    }
}

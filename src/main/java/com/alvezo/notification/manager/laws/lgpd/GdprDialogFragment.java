/*
 * Shows one consent screen, chosen by the "preference" argument (ADMOB_3, FIREBASE_ANALYTICS or
 * FIREBASE_CRASHLYTICS), and reports the user's yes or no to the host. It must be created through
 * newInstance so that onCreate can read the key. It must also be attached to a context that
 * implements ConsentListener, which onAttach stores and onDetach clears. onCreateView fills in the
 * texts for the key and makes the body's learn-more words open a scrollable AlertDialog of policy
 * links built in code. The agree and disagree views both report through notifyResult.
 */
package com.alvezo.notification.manager.laws.lgpd;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvezo.notification.manager.R;
import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;

import java.util.List;

public class GdprDialogFragment extends Fragment {

    /**
     * The host receives the key this screen was created for, plus true for agree or false for
     * disagree.
     */
    public interface ConsentListener{
        void onConsentResult(String preference, Boolean allowed);
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private ConsentListener listener;
    /**
     * Read from the arguments in onCreate. onCreateView calls equals on it, so it must be non-null
     * by then.
     */
    private String preference;

    public GdprDialogFragment() {}

    /**
     * Builds the AdMob screen's dialog, listing from top to bottom: the app's policy link, the
     * AdMob policy link, a partners heading, then one link per ad provider known to
     * ConsentInformation. Margins and padding are raw pixel values. The OK button has no listener,
     * so it only dismisses the dialog.
     */
    private void showPrivacyPolicyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);

        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(40,20, 40, 20);

        String url = "<a href=" + getString(R.string.privacy_policy_url) + ">" + requireContext().getString(R.string.app_name) + "</a>";
        TextView textView = new TextView(getActivity());
        // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod is what lets a
        // tap open it.
        textView.setText(Html.fromHtml(url));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        layout.addView(textView, linearLayoutParams);

        String urlAdmob = "<a href=" + getString(R.string.admob_privacy_policy_url) + ">" + getString(R.string.custom_google_ads) + "</a>";
        TextView textAdmob = new TextView(getActivity());
        textAdmob.setText(Html.fromHtml(urlAdmob));
        textAdmob.setMovementMethod(LinkMovementMethod.getInstance());

        layout.addView(textAdmob, linearLayoutParams);

        TextView googlePartnersTitle = new TextView(getActivity());
        googlePartnersTitle.setText(R.string.google_partners);
        googlePartnersTitle.setPadding(40,40,40,20);
        layout.addView(googlePartnersTitle);

        ConsentInformation consentInformation = ConsentInformation.getInstance(getActivity());
        List<AdProvider> adProviderList = consentInformation.getAdProviders();
        // When the provider list is empty, a single link to a fixed help page is shown instead of
        // per-provider links.
        if (adProviderList.isEmpty()) {
            String partnersUrl = "<a href=https://support.google.com/admob/answer/9931967>" + getString(R.string.msg_open_in_web) + "</a>";
            TextView partnersTextView = new TextView(getActivity());
            partnersTextView.setText(Html.fromHtml(partnersUrl));
            partnersTextView.setMovementMethod(LinkMovementMethod.getInstance());
            layout.addView(partnersTextView, linearLayoutParams);
        } else {
            for (AdProvider adProvider : adProviderList) {
                String partnersUrl = "<a href=" + adProvider.getPrivacyPolicyUrlString() + ">" + adProvider.getName() + "</a>";
                TextView partnersTextView = new TextView(getActivity());
                partnersTextView.setText(Html.fromHtml(partnersUrl));
                partnersTextView.setMovementMethod(LinkMovementMethod.getInstance());
                layout.addView(partnersTextView, linearLayoutParams);
            }
        }

        scrollView.addView(layout);
        builder.setTitle(R.string.privacy_policy)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * Uses the same layout as the AdMob dialog but lists only the app's policy link and the
     * Firebase policy link. Both Firebase screens open it.
     */
    private void showFirebasePolicyDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Dialog);

        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(40,20, 40, 20);

        String url = "<a href=" + getString(R.string.privacy_policy_url) + ">" + requireContext().getString(R.string.app_name) + "</a>";
        TextView textView = new TextView(getActivity());
        textView.setText(Html.fromHtml(url));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        layout.addView(textView, linearLayoutParams);

        String urlFirebase = "<a href=" + getString(R.string.firebase_privacy_policy_url) + ">" + getString(R.string.firebase_privacy_policy) + "</a>";
        TextView textFirebase = new TextView(getActivity());
        textFirebase.setText(Html.fromHtml(urlFirebase));
        textFirebase.setMovementMethod(LinkMovementMethod.getInstance());

        layout.addView(textFirebase, linearLayoutParams);

        scrollView.addView(layout);
        builder.setTitle(R.string.privacy_policy)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * The key goes into the arguments Bundle rather than a field, so the framework hands it back
     * in onCreate when it recreates the fragment.
     */
    public static GdprDialogFragment newInstance(String preference) {
        GdprDialogFragment dialogFragment = new GdprDialogFragment();
        Bundle args = new Bundle();

        args.putString("preference", preference);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement ConsentListener, attaching fails with a RuntimeException.
        if (context instanceof ConsentListener) {
            listener = (ConsentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            preference = getArguments().getString("preference");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gdpr_dialog, container, false);
        TextView titleTextView = view.findViewById(R.id.tv_title);
        TextView textTextView = view.findViewById(R.id.tv_text);
        TextView understandTextView = view.findViewById(R.id.tv_understand);

        String learnMoreLink = getString(R.string.gdpr_learn_more);
        String nameApp = getString(R.string.app_name);
        // The three branches differ only in their string resources and in which policy dialog the
        // span opens. An unknown key keeps the layout's own texts and sets no span.
        if(preference.equals("ADMOB_3")){
            String title = getString(R.string.gdpr_admob_title);
            String understand = getString(R.string.gdpr_admob_understand);
            String message = getString(R.string.gdpr_admob_main_text, nameApp);

            // The formatted message must contain the learn-more string, because indexOf gives -1
            // otherwise and the span would start before the text. For example, a 10-character
            // match at index 120 makes the span cover 120 to 130.
            int start = message.indexOf(learnMoreLink);
            int end = start + learnMoreLink.length();

            SpannableString spannableText = new SpannableString(message);
            spannableText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPrivacyPolicyDialog();
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the ClickableSpan would still be drawn, but taps would
            // not reach its onClick.
            textTextView.setMovementMethod(LinkMovementMethod.getInstance());

            titleTextView.setText(title);
            textTextView.setText(spannableText);
            understandTextView.setText(understand);
        }else if(preference.equals("FIREBASE_ANALYTICS")){
            String title = getString(R.string.gdpr_firebase_analytics_title);
            String understand = getString(R.string.gdpr_firebase_analytics_understand);
            String message = getString(R.string.gdpr_firebase_analytics_main_text, nameApp);

            int start = message.indexOf(learnMoreLink);
            int end = start + learnMoreLink.length();

            SpannableString spannableText = new SpannableString(message);
            spannableText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showFirebasePolicyDialog();
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textTextView.setMovementMethod(LinkMovementMethod.getInstance());

            titleTextView.setText(title);
            textTextView.setText(spannableText);
            understandTextView.setText(understand);
        }else if(preference.equals("FIREBASE_CRASHLYTICS")){
            String title = getString(R.string.gdpr_firebase_crashlytics_title);
            String understand = getString(R.string.gdpr_firebase_crashlytics_understand);
            String message = getString(R.string.gdpr_firebase_crashlytics_main_text, nameApp);

            int start = message.indexOf(learnMoreLink);
            int end = start + learnMoreLink.length();

            SpannableString spannableText = new SpannableString(message);
            spannableText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showFirebasePolicyDialog();
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textTextView.setMovementMethod(LinkMovementMethod.getInstance());

            titleTextView.setText(title);
            textTextView.setText(spannableText);
            understandTextView.setText(understand);
        }

        TextView agreeTextView = view.findViewById(R.id.tv_yes);
        TextView disagreeTextView = view.findViewById(R.id.tv_no);

        // The disagree label is uppercased and underlined along its full length, from 0 to its
        // length.
        String disagreeText = getString(R.string.gdpr_disagree).toUpperCase();
        SpannableString disagreeTextContent = new SpannableString(disagreeText);
        disagreeTextContent.setSpan(new UnderlineSpan(), 0, disagreeTextContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        disagreeTextView.setText(disagreeTextContent, TextView.BufferType.SPANNABLE);

        // Both clicks only report the answer; replacing or removing this fragment is up to the
        // listener.
        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyResult(true);
            }
        });

        disagreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyResult(false);
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Keeps a click that arrives after detaching from calling into the old activity.
        listener = null;
    }

    public void notifyResult(Boolean allowed) {
        // Copies the field to a local variable so the null check and the call use the same
        // reference.
        ConsentListener listener = this.listener;
        if (listener != null) {
            listener.onConsentResult(preference, allowed);
        }
    }
}

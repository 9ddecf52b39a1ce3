/*
 * Shows one consent question, chosen by the key given to newInstance, and reports the user's yes
 * or no to the hosting activity. The key travels through the fragment arguments into consentType
 * in onCreate, and onCreateView uses it to pick the title, main text and button wording. The
 * learn-more phrase inside the main text is made clickable and opens a privacy dialog built in
 * code, with AdMob and Firebase variants. The host must implement OnConsentListener, which is
 * captured in onAttach and cleared in onDetach.
 */
package com.alvezo.notification.manager.laws.gdpr;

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
import com.alvezo.notification.manager.e.ConsentPreferences;
import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInformation;

import java.util.List;

public class ConsentDialogFragment extends Fragment {

    /**
     * Consent key for this instance, one of the ConsentPreferences keys. It is read from the
     * arguments in onCreate and sent back with the answer so the host knows which question was
     * answered.
     */
    private String consentType;

    /**
     * Does nothing while the fragment is detached, because listener is then null. Otherwise it
     * forwards the answer tagged with consentType.
     */
    public void sendConsentChoice(Boolean consentChoice) {
        if (listener != null) {
            listener.onConsentResult(consentType, consentChoice);
        }
    }

    /**
     * The hosting activity, set in onAttach and cleared in onDetach so that a detached fragment
     * keeps no reference to it.
     */
    private OnConsentListener listener;

    public interface OnConsentListener {
        void onConsentResult(String consentType, Boolean result);
    }

    /**
     * Builds and shows a scrolling dialog of policy links. Each TextView gets LinkMovementMethod;
     * without it, the anchors produced by Html.fromHtml would show but not respond to taps.
     */
    private void showAdmobPrivacyDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConsentDialogFragment.this.getActivity(), R.style.Dialog);

        ScrollView scrollView = new ScrollView(getActivity());

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are raw pixel values, applied to every link row that is added with these
        // params.
        linearLayoutParams.setMargins(40, 20, 40, 20);

        // The anchor markup is assembled as a string and then parsed by Html.fromHtml. The app
        // name becomes the visible link text.
        String link = "<a href=" + getString(R.string.privacy_policy_url) + ">";

        TextView privacyPolicyView = new TextView(getActivity());
        String privacyPolicy = link + requireContext().getString(R.string.app_name) + "</a>";
        privacyPolicyView.setText(Html.fromHtml(privacyPolicy));
        privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        linearLayout.addView(privacyPolicyView, linearLayoutParams);

        link = "<a href=" + getString(R.string.admob_privacy_policy_url) + ">";

        TextView admobPrivacyPolicyView = new TextView(getActivity());
        String admobPrivacyPolicy = link + getString(R.string.custom_google_ads) + "</a>";
        admobPrivacyPolicyView.setText(Html.fromHtml(admobPrivacyPolicy));
        admobPrivacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        linearLayout.addView(admobPrivacyPolicyView, linearLayoutParams);

        // The partners heading is added without the shared params, so it gets padding in place of
        // margins.
        TextView googlePartnersView = new TextView(getActivity());
        googlePartnersView.setText(R.string.google_partners);
        googlePartnersView.setPadding(40, 40, 40, 20);
        linearLayout.addView(googlePartnersView);

        // Providers come from the consent SDK's ConsentInformation. An empty list falls back to a
        // single link to a fixed support page in place of per-provider links.
        List<AdProvider> providers = ConsentInformation.getInstance(getActivity()).getAdProviders();
        if (providers.isEmpty()) {
            link = "<a href=https://support.google.com/admob/answer/9012903";
            link += ">" + getString(R.string.msg_open_in_web) + "</a>";

            TextView linkView = new TextView(getActivity());
            linkView.setText(Html.fromHtml(link));
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
            linearLayout.addView(linkView, linearLayoutParams);
        } else {
            for (AdProvider provider : providers) {
                // One link per provider: its privacy policy URL as the href, its name as the text.
                link = "<a href=" + provider.getPrivacyPolicyUrlString() + ">";
                link += provider.getName() + "</a>";

                TextView linkView = new TextView(getActivity());
                linkView.setText(Html.fromHtml(link));
                linkView.setMovementMethod(LinkMovementMethod.getInstance());
                linearLayout.addView(linkView, linearLayoutParams);
            }
        }

        // ScrollView accepts a single child, so every row goes into the vertical LinearLayout
        // first.
        scrollView.addView(linearLayout);

        // The OK button has no listener, so tapping it only dismisses the dialog.
        alertDialog.setTitle(R.string.privacy_policy)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, null);

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Same layout as the AdMob dialog, but with only two links: the app's policy and Firebase's.
     */
    private void showFirebasePrivacyDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ConsentDialogFragment.this.getActivity(), R.style.Dialog);

        ScrollView scrollView = new ScrollView(getActivity());

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(40, 20, 40, 20);

        String link = "<a href=" + getString(R.string.privacy_policy_url) + ">";

        TextView privacyPolicyView = new TextView(getActivity());
        String privacyPolicy = link + requireContext().getString(R.string.app_name) + "</a>";
        privacyPolicyView.setText(Html.fromHtml(privacyPolicy));
        privacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        linearLayout.addView(privacyPolicyView, linearLayoutParams);

        link = "<a href=" + getString(R.string.firebase_privacy_policy_url) + ">";

        TextView firebasePrivacyPolicyView = new TextView(getActivity());
        String firebasePrivacyPolicy = link + getString(R.string.firebase_privacy_policy) + "</a>";
        firebasePrivacyPolicyView.setText(Html.fromHtml(firebasePrivacyPolicy));
        firebasePrivacyPolicyView.setMovementMethod(LinkMovementMethod.getInstance());
        linearLayout.addView(firebasePrivacyPolicyView, linearLayoutParams);

        scrollView.addView(linearLayout);

        alertDialog.setTitle(R.string.privacy_policy)
                .setView(scrollView)
                .setPositiveButton(android.R.string.ok, null);

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * The key is stored in the arguments bundle rather than only in a field, so it is still there
     * when the system recreates the fragment and onCreate reads it again.
     */
    public static ConsentDialogFragment newInstance(String preference) {
        ConsentDialogFragment fragment = new ConsentDialogFragment();
        Bundle args = new Bundle();
        args.putString("preference", preference);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnConsentListener makes attach fail with a
        // RuntimeException, so the problem shows at once rather than as answers that are silently
        // dropped.
        if (context instanceof OnConsentListener) {
            listener = (OnConsentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, consentType stays null.
        if (getArguments() != null) {
            consentType = getArguments().getString("preference");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gdpr_dialog, container, false);

        TextView titleView = view.findViewById(R.id.tv_title);
        TextView mainTextView = view.findViewById(R.id.tv_text);
        TextView understandView = view.findViewById(R.id.tv_understand);

        // Each main-text string is expected to contain this learn-more phrase, and its position
        // sets the clickable span. Example: a phrase 10 characters long starting at index 40 gives
        // a span from 40 to 50.
        String myLink = getString(R.string.gdpr_learn_more);
        String appName = getString(R.string.app_name);
        // At most one branch matches. A key other than the three known ones leaves the title and
        // texts as inflated from the layout.
        if (consentType.equals(ConsentPreferences.ADMOB)) {
            String title = getString(R.string.gdpr_admob_title);
            String understand = getString(R.string.gdpr_admob_understand);
            String fullText = getString(R.string.gdpr_admob_main_text, appName);
            int linkIndex = fullText.indexOf(myLink);
            int linkIndexFinish = linkIndex + myLink.length();

            SpannableString spannableString = new SpannableString(fullText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showAdmobPrivacyDialog();
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span. The
            // movement method set on the next line is what routes taps to the ClickableSpan.
            spannableString.setSpan(clickableSpan, linkIndex, linkIndexFinish, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mainTextView.setMovementMethod(LinkMovementMethod.getInstance());

            titleView.setText(title);
            mainTextView.setText(spannableString);
            understandView.setText(understand);
        } else if (consentType.equals(ConsentPreferences.FIREBASE_ANALYTICS)) {
            String title = getString(R.string.gdpr_firebase_analytics_title);
            String understand = getString(R.string.gdpr_firebase_analytics_understand);
            String fullText = getString(R.string.gdpr_firebase_analytics_main_text, appName);
            int linkIndex = fullText.indexOf(myLink);
            int linkIndexFinish = linkIndex + myLink.length();

            SpannableString spannableString = new SpannableString(fullText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showFirebasePrivacyDialog();
                }
            };
            spannableString.setSpan(clickableSpan, linkIndex, linkIndexFinish, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mainTextView.setMovementMethod(LinkMovementMethod.getInstance());

            titleView.setText(title);
            mainTextView.setText(spannableString);
            understandView.setText(understand);
        } else if (consentType.equals(ConsentPreferences.FIREBASE_CRASHLYTICS)) {
            String title = getString(R.string.gdpr_firebase_crashlytics_title);
            String understand = getString(R.string.gdpr_firebase_crashlytics_understand);
            String fullText = getString(R.string.gdpr_firebase_crashlytics_main_text, appName);
            int linkIndex = fullText.indexOf(myLink);
            int linkIndexFinish = linkIndex + myLink.length();

            SpannableString spannableString = new SpannableString(fullText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    showFirebasePrivacyDialog();
                }
            };
            spannableString.setSpan(clickableSpan, linkIndex, linkIndexFinish, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mainTextView.setMovementMethod(LinkMovementMethod.getInstance());

            titleView.setText(title);
            mainTextView.setText(spannableString);
            understandView.setText(understand);
        }

        TextView yesView = view.findViewById(R.id.tv_yes);
        TextView noView = view.findViewById(R.id.tv_no);

        // The disagree label is upper-cased and underlined from index 0 to its full length so that
        // it reads as a link.
        String linkText = getString(R.string.gdpr_disagree).toUpperCase();
        SpannableString spannableString = new SpannableString(linkText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // BufferType.SPANNABLE keeps the underline span in the TextView's text.
        noView.setText(spannableString, TextView.BufferType.SPANNABLE);

        // Both buttons report through sendConsentChoice. What gets stored and which step follows
        // is decided by the listener.
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendConsentChoice(Boolean.TRUE);
            }
        });

        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendConsentChoice(Boolean.FALSE);
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here so that any tap arriving after detach is dropped by the null check in
        // sendConsentChoice.
        listener = null;
    }

}

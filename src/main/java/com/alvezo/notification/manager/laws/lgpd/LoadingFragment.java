/*
 * Only inflates a loading layout, which LGPDCheckerActivity shows before it picks the first
 * consent step.
 */
package com.alvezo.notification.manager.laws.lgpd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvezo.notification.manager.R;

public class LoadingFragment extends Fragment {

    public LoadingFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root view's layout_ attributes from the XML are
        // ignored.
        View view = inflater.inflate(R.layout.fragment_gdpr_loading, null);
        return view;
    }

}

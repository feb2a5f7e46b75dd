package uk.co.tordalor.cybelor.ui.onboarding;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * The get-started button of the last onboarding page: closes the onboarding dialog that holds the
 * pages, which shows the screen underneath again.
 */
public final class OnboardingGetStartedClickListener implements View.OnClickListener {
    public final OnboardingPageFragment fragment;

    public OnboardingGetStartedClickListener(OnboardingPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The page fragments live inside OnboardingFragment's pager, so the parent is the dialog.
        DialogFragment onboarding = (DialogFragment) this.fragment.requireParentFragment();
        onboarding.dismiss();
    }
}

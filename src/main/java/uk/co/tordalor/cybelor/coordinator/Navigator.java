/*
 * Performs screen navigation on whatever FragmentActivity is stored in the public activity field,
 * and each navigation method skips its work while that field is null. Most open methods put their
 * inputs into a Bundle, replace the contents of R.id.fragmentContainer with a new fragment that
 * slides in from the right, and add the change to the back stack so back returns to the previous
 * screen. The reset methods set FragmentUtil.enabled, rebuild the stack and run the pending
 * transactions at once before lowering the flag. showDialog skips a dialog whose tag is already
 * present, and resetToMain logs a failed transaction run through the logger.
 */
package uk.co.tordalor.cybelor.coordinator;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.utils.log.LogTags;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.auth.AuthFlow;
import uk.co.tordalor.cybelor.ui.auth.AuthFragment;
import uk.co.tordalor.cybelor.ui.event.EditEventFragment;
import uk.co.tordalor.cybelor.ui.event.EventFragment;
import uk.co.tordalor.cybelor.ui.garden.EditGardenFragment;
import uk.co.tordalor.cybelor.ui.garden.GardenFragment;
import uk.co.tordalor.cybelor.ui.main.MainFragment;
import uk.co.tordalor.cybelor.ui.settings.SettingsFragment;
import uk.co.tordalor.cybelor.ui.settings.SettingsPagerAdapter;
import uk.co.tordalor.cybelor.ui.web.WebFragment;
import uk.co.tordalor.cybelor.utils.FragmentUtil;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.Logger;

public final class Navigator {
    /**
     * Public and mutable, so it is set from outside. Each method copies it into a local first, so
     * one call always works on a single activity.
     */
    public FragmentActivity activity;
    /**
     * Declared as Logger but cast to CrashlyticsLogger in resetToMain; that cast holds because the
     * constructor only accepts a CrashlyticsLogger.
     */
    public final Logger logger;
    public final String onboardingTag;
    public final String shareTag;

    public Navigator(CrashlyticsLogger logger) {
        super();
        this.logger = logger;
        this.onboardingTag = "onboarding_fragment";
        this.shareTag = "share_fragment";
    }

    /**
     * Pops only the top entry, and the pop is queued rather than run at once.
     */
    public final void popBackStack() {
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
    }

    public final void openEditEvent(String eventUid, String gardenUid) {
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Only enter and exit animations are set, so pop animations stay at none and going
            // back does not play these slides.
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            Bundle arguments = new Bundle();
            // Neither uid is null-checked here, unlike openEvent, so a null value reaches the
            // fragment's arguments as null.
            arguments.putString(EditEventFragment.ARG_EVENT_UID, eventUid);
            arguments.putString(EditEventFragment.ARG_GARDEN_UID, gardenUid);
            Fragment fragment = new EditEventFragment();
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragmentContainer, fragment, null);
            // A null name leaves the entry unnamed, so it can only be removed by a plain pop or by
            // clearing the whole stack.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public final void openEditGarden(String gardenUid) {
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            Bundle arguments = new Bundle();
            // gardenUid is not checked, so null is stored as it is.
            arguments.putString(EditGardenFragment.gardenUidArgKey, gardenUid);
            Fragment fragment = new EditGardenFragment();
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragmentContainer, fragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public final void openAuth(AuthFlow authFlow) {
        Intrinsics.checkNotNullParameter(authFlow, "authFlow");
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            Bundle arguments = new Bundle();
            // The enum is stored by name() as a String, so renaming an AuthFlow constant changes
            // the value the fragment receives.
            arguments.putString(AuthFragment.AUTH_FLOW_ARG, authFlow.name());
            Fragment fragment = new AuthFragment();
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragmentContainer, fragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Trace: with stack [A, B], the queued pop removes B. The garden screen and then the
     * edit-garden screen are pushed on top, and executePendingTransactions runs all three in
     * order. Back from the edit screen then shows the garden screen, and back again shows A.
     */
    public final void resetToGarden(String gardenUid) {
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentUtil.enabled = true;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack();
            // Called with animate true, so the garden screen slides in even during the reset.
            openGarden(gardenUid, true);
            openEditGarden(gardenUid);
            FragmentManager pendingManager = activity.getSupportFragmentManager();
            pendingManager.executePendingTransactions();
            FragmentUtil.enabled = false;
        }
    }

    public final void openEvent(String eventUid, String gardenUid) {
        Intrinsics.checkNotNullParameter(eventUid, "eventUid");
        Intrinsics.checkNotNullParameter(gardenUid, "gardenUid");
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            Bundle arguments = new Bundle();
            arguments.putString(EventFragment.ARG_EVENT_UID, eventUid);
            arguments.putString(EventFragment.ARG_GARDEN_UID, gardenUid);
            Fragment fragment = new EventFragment();
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragmentContainer, fragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public final void openGarden(String gardenUid, boolean animate) {
        Intrinsics.checkNotNullParameter(gardenUid, "gardenUid");
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            // 0 means no animation resource, so animate false makes the garden screen appear at
            // once.
            int enter = animate ? R.anim.enter_from_right : 0;
            int exit = animate ? R.anim.exit_to_left : 0;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(enter, exit);
            Bundle arguments = new Bundle();
            // The key is written as a literal here instead of a constant, so it must stay equal to
            // the key used when these arguments are read.
            arguments.putString("garden_uid", gardenUid);
            Fragment fragment = new GardenFragment();
            fragment.setArguments(arguments);
            // This screen is tagged "garden_fragment" so it can be found later with
            // findFragmentByTag; the other open methods pass a null tag.
            transaction.replace(R.id.fragmentContainer, fragment, "garden_fragment");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public final void resetToMain() {
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            // Clear the whole back stack and show the main screen straight away
            FragmentUtil.enabled = true;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction startFragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // The main screen is tagged "MainFragment" and not added to the back stack, so it
            // becomes the root screen.
            startFragmentTransaction.replace(R.id.fragmentContainer, new MainFragment(), "MainFragment");
            startFragmentTransaction.commit();
            // executePendingTransactions can throw IllegalStateException. It is caught and logged
            // as an error instead of rethrown, so the flag below is still lowered.
            try {
                FragmentManager pendingManager = activity.getSupportFragmentManager();
                pendingManager.executePendingTransactions();
            } catch (IllegalStateException exception) {
                String tag = LogTags.tag(Navigator.class);
                EventLevel level = EventLevel.error;
                ((CrashlyticsLogger) logger).logEvent(tag, exception, null, level, null);
            }

            FragmentUtil.enabled = false;
        }
    }

    public final void openSettings(SettingsPagerAdapter.Page initialTab) {
        Intrinsics.checkNotNullParameter(initialTab, "initialTab");
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            Bundle arguments = new Bundle();
            // The tab is stored by ordinal, so reordering the Page constants changes which tab a
            // stored index opens.
            arguments.putInt(SettingsFragment.initialTabKey, initialTab.ordinal());
            Fragment fragment = new SettingsFragment();
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragmentContainer, fragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public final void showDeeplinkError() {
        final Context activity = this.activity;
        if(activity != null) {
            // Shows the message from a string resource as a long toast on the current activity.
            Toast.makeText(activity, activity.getString(R.string.could_not_open_deeplink), Toast.LENGTH_LONG).show();
        }
    }

    public final void openWeb(String url, String youTubeId) {
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            Bundle arguments = new Bundle();
            arguments.putString(WebFragment.urlArgKey, url);
            // The YouTube key is put only when an id is given, so the fragment sees the key as
            // absent rather than set to null; url is stored without a check.
            if (youTubeId != null) {
                arguments.putString(WebFragment.youtubeIdArgKey, youTubeId);
            }
            Fragment fragment = new WebFragment();
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragmentContainer, fragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Shows the fragment with these arguments over the current screen, as the open methods above
     * do, so back returns to the screen below.
     */
    public final void openFragment(Fragment fragment, Bundle arguments) {
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            // setArguments replaces any arguments the fragment already had with this bundle.
            fragment.setArguments(arguments);
            transaction.replace(R.id.fragmentContainer, fragment, null);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Shows the dialog under tag, unless a fragment with that tag is already showing.
     */
    public final void showDialog(DialogFragment fragment, Bundle arguments, String tag) {
        final FragmentActivity activity = this.activity;
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The lookup matches any fragment under this tag, not only dialogs, so an existing
            // non-dialog fragment with the same tag also stops the dialog from showing.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                fragment.setArguments(arguments);
                // show commits a transaction that adds the dialog under the tag without putting it
                // on the back stack.
                fragment.show(fragmentManager, tag);
            }
        }
    }
}

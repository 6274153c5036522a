/*
 * Hosts a chain of AbstractFragments in one container. The first fragment's class comes from the
 * intent extra "fragment_extral_name", or from getDefaultFragmentClass when the extra is empty.
 * Each fragment gets a navigation listener through which it asks for the next fragment class, and
 * that fragment is then added on top or swapped in. Each transaction is tagged with a running
 * index and, except for the first, put on the back stack. A new intent goes to the fragment tagged
 * most recently, and any fragment the intent names is shown next.
 */
package in.kaka.lib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.orhanobut.logger.Logger;

import in.kaka.lib.R;
import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.fragments.base.AbstractFragment;

public class FragmentControlActivity extends BaseActivity {
    public static int containerId = R.id.fragmentControlLayout;
    private final String TAG = FragmentControlActivity.class.getSimpleName();
    /**
     * Assigned only while null, so it holds the first fragment shown since the last back key
     * press.
     */
    private AbstractFragment currentFragment;
    /**
     * Source of fragment tags: the next fragment gets this value as its tag, and it is then
     * increased, so the latest fragment's tag is fragmentIndex - 1.
     */
    private int fragmentIndex = 0;
    private boolean firstLaunch = true;
    /**
     * Fragments call this to move on; add true stacks the new fragment over the current one, and
     * false replaces it.
     */
    private AbstractFragment.OnNavigateListener navigateListener = new AbstractFragment.OnNavigateListener() {

        @Override
        public void onNavigate(Class<? extends AbstractFragment> clazz, Bundle bundle, boolean add) {
            showFragment(instantiateFragment(clazz.getName()), bundle, add);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_control_main);
        showFragment(createFragment(getIntent(), true), getIntent().getExtras(), false);
    }

    /**
     * A null fragment, meaning the class could not be instantiated, is skipped without changing
     * the index or the back stack.
     */
    private void showFragment(AbstractFragment fragment, Bundle args, boolean add) {
        if (fragment != null) {
            fragment.setNavigationListener(navigateListener);
            fragment.setArguments(args);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Logger.d("add " + add + " @ abstractFragment " + fragment);
            if (add) {
                ft.add(containerId, fragment, String.valueOf(fragmentIndex));
            } else {
                if (currentFragment == null) {
                    currentFragment = fragment;
                }
                ft.replace(containerId, fragment, String.valueOf(fragmentIndex));
            }
            if (currentFragment == null) {
                currentFragment = fragment;
            }
            // The first transaction stays off the back stack, so pressing back on the first
            // fragment leaves the activity instead of showing an empty container.
            if (firstLaunch) {
                firstLaunch = false;
            } else {
                ft.addToBackStack(null);
            }
            fragmentIndex++;
            // Allows committing after state has been saved, for example from onNewIntent; such a
            // transaction can be lost if the activity is then restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // For example, after fragments tagged "0" and "1" have been shown, fragmentIndex is 2 and
        // tag "1" is looked up, which is the fragment shown last.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(String.valueOf(fragmentIndex - 1));
        Logger.d("onNewIntentFromActivity %s", fragment);
        if (fragment instanceof AbstractFragment) {
            ((AbstractFragment) fragment).handleIntent(intent);
        }
        // useDefault is false here, so an intent without a fragment name shows no new fragment.
        showFragment(createFragment(intent, false), intent.getExtras(), false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            currentFragment = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Subclasses return the fragment shown when the launching intent names none; createFragment
     * calls getName on the returned class, so it must not be null when the intent has no name.
     */
    protected Class<? extends AbstractFragment> getDefaultFragmentClass() {
        return null;
    }

    private AbstractFragment createFragment(Intent intent, boolean useDefault) {
        String fragmentClassName = intent.getStringExtra("fragment_extral_name");

        if (TextUtils.isEmpty(fragmentClassName) && useDefault) {
            fragmentClassName = getDefaultFragmentClass().getName();
        }
        return instantiateFragment(fragmentClassName);
    }

    private AbstractFragment instantiateFragment(String fragmentClassName) {
        Logger.d("fragment className = " + fragmentClassName);
        AbstractFragment fragment = null;
        try {
            // A class name that cannot be instantiated, or a fragment that is not an
            // AbstractFragment, throws; the exception is logged and null returned, which
            // showFragment ignores.
            fragment = (AbstractFragment) Fragment.instantiate(getApplicationContext(), fragmentClassName);
        } catch (Exception e) {
            Logger.e(e, "cannot create fragment %s", fragmentClassName);
        }
        return fragment;
    }
}

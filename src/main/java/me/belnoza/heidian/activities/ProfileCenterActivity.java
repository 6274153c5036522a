/*
 * Opens the profile center as a separate screen, with the fragment-control base class hosting
 * ProfileCenterFragment.
 */
package me.belnoza.heidian.activities;

import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.AbstractFragment;

import me.belnoza.heidian.fragments.ProfileCenterFragment;

public class ProfileCenterActivity extends FragmentControlActivity {
    @Override
    protected Class<? extends AbstractFragment> getDefaultFragmentClass() {
        return ProfileCenterFragment.class;
    }
}

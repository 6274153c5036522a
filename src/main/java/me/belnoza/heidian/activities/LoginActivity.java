/*
 * Shows the login screen by having the fragment-control base class host LoginFragment; onCreate
 * adds nothing to the base behaviour.
 */
package me.belnoza.heidian.activities;

import android.os.Bundle;

import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.AbstractFragment;

import me.belnoza.heidian.fragments.LoginFragment;

public class LoginActivity extends FragmentControlActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends AbstractFragment> getDefaultFragmentClass() {
        return LoginFragment.class;
    }
}

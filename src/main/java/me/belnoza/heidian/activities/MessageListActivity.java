/*
 * Hosts MessageListFragment through the fragment-control base class. Both onCreate and onNewIntent
 * only pass through to the base, so any handling of a new intent is whatever the base class does.
 */
package me.belnoza.heidian.activities;

import android.content.Intent;
import android.os.Bundle;

import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.AbstractFragment;

import me.belnoza.heidian.fragments.MessageListFragment;

public class MessageListActivity extends FragmentControlActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends AbstractFragment> getDefaultFragmentClass() {
        return MessageListFragment.class;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}

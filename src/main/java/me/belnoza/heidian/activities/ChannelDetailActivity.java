/*
 * Hosts the channel detail screen by letting the fragment-control base class show
 * ChannelDetailFragment in its container. It also passes the topic list's drag signal on to that
 * fragment.
 */
package me.belnoza.heidian.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.AbstractFragment;

import me.belnoza.heidian.fragments.channel.ChannelDetailFragment;
import me.belnoza.heidian.fragments.channel.ChannelTopicListFragment;

public class ChannelDetailActivity extends FragmentControlActivity
        implements ChannelTopicListFragment.ScrollStateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends AbstractFragment> getDefaultFragmentClass() {
        return ChannelDetailFragment.class;
    }

    /**
     * The topic list calls this when the user starts dragging, and it hides the detail fragment's
     * keyboard.
     */
    @Override
    public void onScrollDragging() {
        // The cast assumes the fragment in containerId is always a ChannelDetailFragment. The null
        // check covers a drag that arrives before any fragment has been attached.
        Fragment f = getSupportFragmentManager().findFragmentById(containerId);
        if (f != null) {
            ((ChannelDetailFragment) f).hideKeyboard();
        }
    }
}

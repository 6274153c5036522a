/*
 * Shows topic details by relying on the fragment-hosting base activity, with TopicDetailFragment
 * as its default fragment.
 */
package me.belnoza.heidian.activities;

import android.os.Bundle;

import in.kaka.lib.activities.FragmentControlActivity;
import in.kaka.lib.fragments.base.AbstractFragment;

import me.belnoza.heidian.fragments.community.TopicDetailFragment;

/**
 * 功能描述: 话题详情
 */
public class TopicDetailActivity extends FragmentControlActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Class<? extends AbstractFragment> getDefaultFragmentClass() {
        return TopicDetailFragment.class;
    }
}

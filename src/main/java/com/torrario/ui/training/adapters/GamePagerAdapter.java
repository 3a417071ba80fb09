package com.torrario.ui.training.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torrario.dto.Slot;
import com.torrario.ui.adapter.pager.GameViewPagerAdapter;
import com.torrario.ui.fragments.GameViewFragment;
import com.torrario.ui.training.fragment.TrainingGameFragment;

import java.util.List;

public class GamePagerAdapter extends GameViewPagerAdapter {

    public GamePagerAdapter(FragmentManager fm, Context context, List<Slot> slots) {
        super(fm, context, slots);
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are cached by position: each one is created on first request and reused
        // afterwards.
        GameViewFragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = TrainingGameFragment.newInstance(slots.get(position), sport, displayMode, displayStyle);
            fragments.put(position, fragment);
        }
        // A fresh listener is attached on every call, so cached fragments also report with their
        // current position.
        fragment.setSelectionListener(new GameViewListenerAdapter(listener, position));
        return fragment;
    }

}

/*
 * Supplies one GameViewFragment per slot to a pager and caches fragments by position, so getItem
 * returns the same instance again and refreshSlot can reach it. Sport, display mode and style are
 * read only when a fragment is first created, so their setters should run before pages are built;
 * advertisements and the listener are reapplied on every getItem. Each fragment's callbacks go
 * through GameViewListenerAdapter, which adds the slot index before forwarding to the single
 * GameViewListener. POSITION_NONE from getItemPosition makes notifyDataSetChanged rebuild all
 * pages.
 */
package com.torrario.ui.adapter.pager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.torrario.dto.Advertisement;
import com.torrario.dto.Game;
import com.torrario.dto.Slot;
import com.torrario.dto.Sport;
import com.torrario.ui.fragments.GameViewFragment;

import java.util.List;

public class GameViewPagerAdapter extends FragmentStatePagerAdapter {
    
    protected List<Slot> slots;
    protected Context context;
    /**
     * Never cleared here; when the base class asks for a destroyed page again, getItem hands back
     * the cached instance instead of a new one.
     */
    protected SparseArray<GameViewFragment> fragments = new SparseArray<GameViewFragment>();
    protected Sport sport;
    protected GameViewListener listener;
    protected int displayStyle;
    protected int displayMode;
    protected List<Advertisement> advertisements;

    public GameViewPagerAdapter(FragmentManager fm, Context context, List<Slot> slots) {
        super(fm);
        this.context = context;
        this.slots = slots;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        GameViewFragment fragment = fragments.get(position);
        if (fragment == null) {
            // Built with the sport, mode and style current at this moment; later setDisplayMode
            // calls reach existing fragments only through refreshSlot.
            fragment = GameViewFragment.newInstance(slots.get(position), sport, displayMode, displayStyle);
            fragments.put(position, fragment);
        }
        // A new wrapper is made on each call, capturing whatever listener is set now.
        fragment.setSelectionListener(new GameViewListenerAdapter(
                listener, position));
        fragment.showAdvertisements(advertisements);
        
        return fragment;
    }
    
    /**
     * Does nothing if no fragment is cached at slotIndex; clearView picks reloadSlot over
     * bindSlot, both using the current sport and mode.
     */
    public void refreshSlot(int slotIndex, boolean clearView) {
    	GameViewFragment f = fragments.get(slotIndex);
    	if (f != null) {
    		if (clearView) {
    			f.reloadSlot(sport, slots.get(slotIndex), displayMode);
    		} else {
    			f.bindSlot(sport, slots.get(slotIndex), displayMode);
    		}
    	}
    }
    
    public void setSport(Sport sport) {
    	this.sport = sport;
    }
    
    public void setListener(GameViewListener listener) {
    	this.listener = listener;
    }

    public void setAdvertisements(List<Advertisement> advertisements) {
        this.advertisements = advertisements;
        for (int i=0; i<fragments.size(); i++) {
            // Skips cached fragments whose position now lies past the slot list; for example, with
            // five cached pages and three slots, positions 3 and 4 are left alone.
            if (fragments.keyAt(i) < slots.size()) {
                GameViewFragment f = fragments.valueAt(i);
                if (f != null) {
                    f.showAdvertisements(advertisements);
                }
            }
        }
    }
    
    @Override
    public int getCount() {
    	// Example: three slots, one with status 10, give a count of 2.
    	int totalSlots = 0;
    	for (Slot slot:slots) {
    		// slots with status 10 are not counted
    		if (slot.getStatus() != 10) {
    			totalSlots++;
    		}
    	}
    	return totalSlots;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
        for (int i = 0; i < fragments.size(); i++) {
            GameViewFragment fragment = fragments.valueAt(i);
            if (fragment != null) {
                // Style changes reach existing fragments through setOnline and are stored for
                // fragments created later.
                fragment.setOnline(displayStyle);
            }
        }
    }

    public void setDisplayMode(int mode) {
        // Only stored; it takes effect for new fragments and in refreshSlot.
        this.displayMode = mode;
    }

    public interface GameViewListener {
    	void onSlotSelected(int slot);
        void onItemAction(int slot, int position);
        void onGameSelected(int slot, Game game);
        void onGameScrolled(int slot, Game game, float scrollY);
        void onGameRefresh(int slot);
        void onGameError(int slot);
    }

    /**
     * Translates one fragment's callbacks into GameViewListener calls tagged with its slot: page
     * request to onItemAction, chosen to onGameSelected, moved to onGameScrolled, team action to
     * onGameRefresh, result action to onGameError, start to onSlotSelected; with a null listener
     * every callback is dropped.
     */
    public class GameViewListenerAdapter implements GameViewFragment.GameSelectionListener  {
       
    	private GameViewListener listener;
       
    	private int slotIndex;
       
        public GameViewListenerAdapter(GameViewListener listener, int slotIndex) {
            this.listener = listener;
            this.slotIndex = slotIndex;
        }
       
        @Override
        public void onPageRequested(int position) {
            if (listener != null)
                listener.onItemAction(slotIndex, position);
        }

		@Override
		public void onGameChosen(Game game) {
			if (listener != null)
				listener.onGameSelected(slotIndex, game);
		}

		@Override
		public void onGameMoved(Game game, float scrollY) {
			if (listener != null)
				listener.onGameScrolled(slotIndex, game, scrollY);
		}

		@Override
		public void onTeamAction() {
			if (listener != null)
				listener.onGameRefresh(slotIndex);
		}

		@Override
		public void onResultAction() {
			if (listener != null)
				listener.onGameError(slotIndex);
		}

		@Override
		public void onGameStart() {
			if (listener != null)
				listener.onSlotSelected(slotIndex);
		}
        
    }
}

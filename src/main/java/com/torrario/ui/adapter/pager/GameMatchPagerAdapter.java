/*
 * Pages through a game's matches with one GameMatchView per position, cached in a SparseArray so
 * each position builds its view once and reuses it whenever the pager shows that page again.
 * instantiateItem rebinds the cached view to the current match and click listener every time,
 * while setGame pushes new matches into views that already exist. getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged re-instantiates every page. Highlighting is applied when
 * a view is created if requested, and can later be toggled on all cached views.
 */
package com.torrario.ui.adapter.pager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.torrario.dto.Game;
import com.torrario.dto.GameMatch;
import com.torrario.ui.view.game.GameMatchView;

public class GameMatchPagerAdapter extends PagerAdapter {

    private Game game;
    /**
     * Keyed by page position; destroyItem only detaches a view from the container, so entries stay
     * here and are reused.
     */
    private SparseArray<GameMatchView> views = new SparseArray<GameMatchView>();
    private OnMatchClickListener listener;
    private boolean showHighlight = false;

    public GameMatchPagerAdapter(Game game, boolean showHighlight) {
        this.game = game;
        this.showHighlight = showHighlight;
    }

    private void bindMatch(GameMatchView view, GameMatch match) {
        view.bindMatch(match, game.isRetro());
        // The listener is read at bind time, so a listener set later reaches a page only on its
        // next instantiateItem.
        view.setOnClickListener(listener);
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be destroyed and re-instantiated on notifyDataSetChanged, which
        // rebinds the cached views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GameMatchView view = views.get(position);
        if (view == null) {
            view = new GameMatchView(container.getContext());
            if (showHighlight) {
            	view.highlight();
            }
            views.put(position, view);
        }
        bindMatch(view, game.getMatches().get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    public void setGame(Game game) {
        this.game = game;
        // Walks the new game's match count; positions without a cached view are bound later by
        // instantiateItem.
        for (int i=0; i<game.getMatches().size(); i++) {
            GameMatchView view = views.get(i);
            if (view != null) {
                // Only setMatch is called here; the retro flag and listener are applied when
                // instantiateItem next binds this view.
                view.setMatch(game.getMatches().get(i));
            }
        }
    }

    public void setOnMatchClickListener(OnMatchClickListener listener) {
        this.listener = listener;
    }

    public void setHighlight(GameMatchView view, boolean highlight)   {
    	view.setHighlightView(highlight);
    }
    
    public void setAllHighlight(boolean highlight) {
    	// Covers only views created so far; pages built later get a highlight solely through
    	// showHighlight at creation.
    	for (int i=0; i<views.size(); i++) {
    		setHighlight(views.valueAt(i), highlight);
    	}
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return game.getMatches().size();
    }

    public int[] getTopCoord() {
        // Reads the cached view at position 0, so page 0 must have been instantiated first.
        return views.get(0).getTopItemCoord();
    }

    public interface OnMatchClickListener {
        public void onMatchClick(GameMatch match);
    }

}

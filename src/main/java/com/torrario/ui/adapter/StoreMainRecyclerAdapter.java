/*
 * Shows store categories as vertical rows, each holding a horizontal prize list that loads more
 * prizes as it is scrolled. A row's holder builds its nested list once. Each bind hands the holder
 * a category and attaches a Paginate helper, whose callbacks advance that category's page and ask
 * the loader for it. pagesByCategory remembers the last requested page per category id across
 * binds, so a recycled row resumes from it.
 */
package com.torrario.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.PrizesResponse;
import com.torrario.ui.fragments.StoreFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoreMainRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Keyed by category id. The getter returns this same map, so the caller sees the live page
     * counts and can change them.
     */
    private HashMap<Integer, Integer> pagesByCategory = new HashMap<>();

    private List<PrizesResponse> categories = new ArrayList<>();

    private StoreFragment.PrizeClickListener prizeListener;

    private StoreFragment.PagingCallback loader;


    protected class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.store_item_recycler_view)
        protected RecyclerView recyclerView;
        @Bind(R.id.store_item_category_title)
        protected TextView title;
        @Bind(R.id.store_item_category_counter)
        protected TextView counter;


        /**
         * The page of the category currently bound to this holder, reset on each bind.
         */
        private int page;

        private PrizeRecyclerAdapter prizeAdapter;

        private com.paginate.Paginate scrollHelper;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            prizeAdapter = new PrizeRecyclerAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(prizeAdapter);
        }


        public void bindCategory(final PrizesResponse category) {
            // A category that has never been paged starts at page 1.
            page = pagesByCategory.containsKey(category.getCategoryId()) ? pagesByCategory.get(category.getCategoryId()) : 1;

            // Release the paging helper attached for the previously bound category
            if (scrollHelper != null)
                scrollHelper.unbind();

            // A new helper is attached on every bind, with callbacks closing over this category,
            // so paging always targets the category the row shows now.
            scrollHelper = com.paginate.Paginate.with(recyclerView, new com.paginate.Paginate.Callbacks() {
                @Override
                public void onLoadMore() {
                    // The page is advanced and saved before the load is requested, so a rebind
                    // during the load resumes at the new page.
                    page++;
                    pagesByCategory.put(category.getCategoryId(), page);
                    loader.loadPage(category.getCategoryId(), page);
                }

                @Override
                public boolean hasLoadedAllItems() {
                    // Paging stops once the page reaches the loader's page count, or once the
                    // category already holds all its items: for example page 3 of 3, or 40 of 40
                    // items.
                    return page >= loader.getPageCount(category.getCategoryId()) || category.getTotalCount() == category.getItems().size();
                }

                @Override
                public boolean isLoading() {
                    return loader.isLoading();
                }
            }).addLoadingListItem(true).build();

            prizeAdapter.setPrizesResponse(category);
            prizeAdapter.notifyDataSetChanged();
            prizeAdapter.setListener(prizeListener);
            counter.setText(String.valueOf(category.getTotalCount()));
            title.setText(category.getCategoryTitle());
        }
    }

    public ViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_store_item, parent, false);
        return new ViewHolder(view);
    }

    public HashMap<Integer, Integer> getPagesByCategory() {
        return pagesByCategory;
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.bindCategory(categories.get(position));
    }

    /**
     * Must be set before any row reaches the end of its prize list, because the paging callbacks
     * call it without a null check.
     */
    public void setLoader(StoreFragment.PagingCallback loader) {
        this.loader = loader;
    }

    public void setPrizeListener(StoreFragment.PrizeClickListener prizeListener) {
        this.prizeListener = prizeListener;
    }

    /**
     * Only swaps the list; nothing here notifies the RecyclerView of the change.
     */
    public void setCategories(List<PrizesResponse> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCategoryViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindViewHolder((ViewHolder) viewholder, position);
    }
}

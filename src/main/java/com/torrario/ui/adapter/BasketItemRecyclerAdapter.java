/*
 * Lists the merchandise of a basket in a RecyclerView, with one extra footer row showing the
 * basket totals. setBasket supplies both the row items and the Basket object that the footer
 * reads, so it must run before binding. Rows show the prize image, title, color and size and
 * prices, and forward taps to a BasketCartFragment.QuantityListener. The money price views are
 * hidden at creation, so only bonus prices appear.
 */
package com.torrario.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.Basket;
import com.torrario.dto.Merchandise;
import com.torrario.ui.fragments.BasketCartFragment;
import com.torrario.util.TextFormatter;

import java.util.ArrayList;
import java.util.List;

public class BasketItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Merchandise> items = new ArrayList<>();
    private BasketCartFragment.QuantityListener listener;
    private Basket basket;

    public void setBasket(Basket basket) {
        // Appends to what is already held and sends no change notification; a call after display
        // needs a separate notify to show.
        items.addAll(basket.getItems());
        this.basket = basket;
    }

    public void setListener(BasketCartFragment.QuantityListener listener) {
        this.listener = listener;
    }

    // The last position holds the totals footer
    @Override
    public int getItemCount() {
        // For example, three items give a count of 4, and position 3 is the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last item gets type 1, the footer.
        return position == items.size() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bindTotals reads the basket field, so the footer cannot be bound before setBasket has
        // run.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindTotals();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_baket_item, parent, false);
            holder =  new ViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_basket_footer, parent, false);
            holder =  new FooterViewHolder(view);
        }

        return holder;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.basket_item_img)
        protected ImageView image;

        @Bind(R.id.basket_item_title)
        protected TextView title;

        @Bind(R.id.basket_item_params)
        protected TextView params;

        @Bind(R.id.basket_item_remove_btn)
        protected View remove;

        @Bind(R.id.basket_item_money_cost)
        protected TextView balanceMoney;

        @Bind(R.id.basket_item_bonus_cost)
        protected TextView balanceBonus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hidden once here, so the money price bind still writes is never shown.
            balanceMoney.setVisibility(View.GONE);
        }

        public void bind(final Merchandise item) {
            ImageLoader.getInstance().displayImage(item.getPrize().getMainImage(), image);
            title.setText(item.getPrize().getTitle());

            String colorTitle = item.getStock().getColor().getTitle();
            String sizeTitle = item.getStock().getSize().getTitle();
            // Joins the stock's color and size titles, for example "Red, M".
            params.setText(colorTitle + ", " + sizeTitle);
            balanceMoney.setText(String.valueOf(TextFormatter.formatCoins(item.getPrize().getPrice())));
            balanceBonus.setText(TextFormatter.createCoinText(itemView.getContext(),
                    balanceBonus, item.getPrize().getBonusPrice()));

            // The remove button reports the merchandise's own id, while the image tap below
            // reports the prize's id.
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so one set after binding still receives
                    // taps.
                    if (listener != null) {
                        listener.onIncrease(item.getId());
                    }
                }
            });

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDecrease(item.getPrize().getId());
                    }
                }
            });
        }

    }

    protected class FooterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.basket_all_money_cost)
        protected TextView priceMoney;

        @Bind(R.id.basket_all_bonus_cost)
        protected TextView priceBonus;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Like the rows, the footer hides the money total and shows only the bonus total.
            priceMoney.setVisibility(View.GONE);
        }

        public void bindTotals() {
            priceBonus.setText(TextFormatter.createCoinText(itemView.getContext(), priceBonus, basket.getPriceBonus()));
            // The price is narrowed to int before formatting.
            priceMoney.setText(TextFormatter.formatCoins((int) basket.getPrice()));
        }
    }
}

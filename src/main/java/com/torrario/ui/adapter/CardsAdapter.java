/*
 * Shows a list of payment cards in a RecyclerView and labels each one with the brand inferred from
 * the first six characters of its number. The RecyclerView calls onCreateViewHolder and
 * onBindViewHolder, which hand off to createCardHolder and bindCardHolder. The holder fills its
 * own views, and the adapter attaches a click listener that reports the tapped Card to the
 * registered OnCardClickListener. setCards swaps the whole list and redraws every row.
 */
package com.torrario.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.payment.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CardsAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private OnCardClickListener cardClickListener;
    /**
     * Starts empty, so getItemCount is 0 before setCards runs; setCards stores the caller's list
     * itself, so it must not be null.
     */
    private List<Card> cards;

    public CardsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        cards = new ArrayList<>();
    }

    public CardHolder createCardHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_cards_item, parent, false);
        return new CardHolder(view);
    }

    public void bindCardHolder(final CardHolder cardHolder, int position) {
        cardHolder.bindCard(cards.get(position));
        cardHolder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time instead of capturing the bound one, so a row
                // that has moved since binding still reports its current card; NO_POSITION means
                // the row is being removed, and the click is dropped.
                int position = cardHolder.getAdapterPosition();
                if (cardClickListener != null && position != RecyclerView.NO_POSITION)
                    cardClickListener.onCardClick(cards.get(position));
            }
        });
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
        notifyDataSetChanged();
    }

    public void setCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCardHolder((CardHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    protected static class CardHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.card_logo)
        protected ImageView cardLogo;
        @Bind(R.id.card_title)
        protected TextView cardTitle;
        @Bind(R.id.card_desc)
        protected TextView cardDesc;

        private Pattern visaPattern;
        private Pattern mastercardPattern;

        /**
         * The two patterns are compiled once per holder and reused for every card it binds.
         */
        public CardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Matched against the first six characters of the card number
            visaPattern = Pattern.compile("(4[0-9]{5,})");
            mastercardPattern = Pattern.compile("(5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)");
        }

        public void setItemClickListener(View.OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }

        public void bindCard(Card card) {
            cardTitle.setText(card.getPurse());
            // Requires the purse to have at least six characters, or substring throws. Visa is
            // tested first: "411111" matches 4 plus five digits; "222100" fails that test and
            // matches the 222[1-9] branch as MasterCard; anything else gets the no-card icon and
            // empty text. find() may match anywhere within the six characters, not only at the
            // start.
            if (visaPattern.matcher(card.getPurse().substring(0, 6)).find()) {
                cardLogo.setImageResource(R.drawable.ic_visa);
                cardDesc.setText("Visa");
            } else if (mastercardPattern.matcher(card.getPurse().substring(0, 6)).find()) {
                cardLogo.setImageResource(R.drawable.ic_mastercard);
                cardDesc.setText("MasterCard");
            } else {
                cardLogo.setImageResource(R.drawable.ic_no_cards);
                cardDesc.setText("");
            }
        }
    }


    public interface OnCardClickListener {
        void onCardClick(Card card);
    }
}

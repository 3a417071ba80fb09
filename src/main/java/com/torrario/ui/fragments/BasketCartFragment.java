/*
 * Shows the basket's items with quantity controls and a button that either sends the user on to
 * pick an address or closes the screen when the basket is empty. The hosting activity must
 * implement CartListener; onAttach stores it and onDetach drops it. The basket comes from the
 * arguments in onCreate and is handed to the adapter in onCreateView, whose increase and decrease
 * clicks are forwarded by position to the host.
 */
package com.torrario.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.Basket;
import com.torrario.ui.adapter.BasketItemRecyclerAdapter;

public class BasketCartFragment extends AsyncFragment {

    public static final String EXTRA_BASKET = "EXTRA_BASKET";

    public static final String TAG = BasketCartFragment.class.getSimpleName();
    @Bind(R.id.basket_recycler)
    protected RecyclerView itemRecyclerView;
    @Bind(R.id.basket_choose_address_btn)
    protected TextView choseAddressBtn;
    @Bind(R.id.basket_empty_view)
    protected TextView emptyView;
    private Basket basket;
    private BasketItemRecyclerAdapter adapter;
    private CartListener listener;

    public static BasketCartFragment newInstance(Basket basket) {
        BasketCartFragment fragment = new BasketCartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_BASKET, basket);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty swaps the list for the empty text and makes the button finish the activity; otherwise
     * the button asks the host for the address step. Each call replaces the click listener.
     */
    private void updateEmptyState(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        itemRecyclerView.setVisibility(!empty ? View.VISIBLE : View.GONE);
        if (empty) {
            choseAddressBtn.setText(R.string.basket_continue_shoping);
            choseAddressBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            choseAddressBtn.setText(R.string.basket_set_address);
            choseAddressBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddressClick();
                }
            });
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context not implementing CartListener throws at attach, so forwarding can call
        // listener without a null check while attached.
        if (context instanceof CartListener) {
            listener = (CartListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnBuyListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments basket stays null and is passed to the adapter as is.
        if (getArguments() != null) {
            basket = (Basket) getArguments().getSerializable(EXTRA_BASKET);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basket_cart, container, false);
        ButterKnife.bind(this, view);
        adapter = new BasketItemRecyclerAdapter();
        adapter.setListener(new QuantityListener() {
            @Override
            public void onIncrease(int position) {
                listener.onIncrease(position);
            }

            @Override
            public void onDecrease(int position) {
                listener.onDecrease(position);
            }
        });

        itemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemRecyclerView.setAdapter(adapter);
        adapter.setBasket(basket);
        adapter.notifyDataSetChanged();
        // An item count of exactly 1 is treated as empty.
        updateEmptyState(adapter.getItemCount() == 1);
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the activity after detaching.
        listener = null;
    }

    public interface CartListener {
        void onAddressClick();
        void onIncrease(int position);
        void onDecrease(int position);
    }

    /**
     * Adapter-facing callback; onCreateView relays its positions unchanged to CartListener.
     */
    public interface QuantityListener {
        void onIncrease(int position);
        void onDecrease(int position);
    }

}

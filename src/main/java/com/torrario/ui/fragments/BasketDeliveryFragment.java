/*
 * Shows a delivery-details form for a basket, with a pay button that displays the basket's bonus
 * price and a coin icon. newInstance puts the basket in the arguments Bundle and onCreate reads it
 * back; onCreateView binds and fills the views. The host activity, captured in onAttach as an
 * OnBuyListener, gets either the typed form values or an error when a balance would go negative.
 * The host reference is held only between onAttach and onDetach.
 */
package com.torrario.ui.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.dto.Basket;
import com.torrario.dto.User;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

public class BasketDeliveryFragment extends Fragment {

    public static final String TAG = BasketDeliveryFragment.class.getSimpleName();

    @Bind(R.id.basket_name)
    protected EditText name;

    @Bind(R.id.basket_city)
    protected EditText city;

    @Bind(R.id.basket_address)
    protected EditText address;

    @Bind(R.id.basket_phone)
    protected EditText phone;

    @Bind(R.id.basket_email)
    protected EditText email;

    @Bind(R.id.basket_comment)
    protected EditText comment;

    @Bind(R.id.basket_pay_btn)
    protected TextView payBtn;

    private BasketDeliveryFragment.OnBuyListener listener;

    private Basket basket;

    /**
     * The basket must be Serializable, and the key here has to match the one onCreate reads.
     */
    public static BasketDeliveryFragment newInstance(Basket basket) {
        BasketDeliveryFragment fragment = new BasketDeliveryFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_BASKET", basket);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the listener fails at attach time rather than at the
        // first tap.
        if (context instanceof BasketDeliveryFragment.OnBuyListener) {
            listener = (BasketDeliveryFragment.OnBuyListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBuyListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            basket = (Basket) getArguments().getSerializable("EXTRA_BASKET");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_basket_delivery, container, false);
        ButterKnife.bind(this, fragmentView);

        String coin = TextFormatter.formatCoinValue(basket.getPriceBonus());
        String res = getString(R.string.basket_order_pay) + " " + coin;
        SpannableString s = new SpannableString(res);

        Drawable d = getContext().getResources().getDrawable(R.drawable.ic_coin);
        if (d != null) {
            // mutate gives this drawable its own state, so the bounds and tint below do not change
            // other users of the same icon resource.
            d.mutate();
            // The cast applies to the text size before the integer math, so a 42.5px text size
            // gives 42 * 3 / 4 = 31px square.
            d.setBounds(0, 0, (int) payBtn.getTextSize() * 3/4, (int) payBtn.getTextSize() * 3/4);
            // SRC_ATOP tints the icon with the button's default text color.
            d.setColorFilter(payBtn.getTextColors().getDefaultColor(), PorterDuff.Mode.SRC_ATOP);

            ImageSpan sp = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            // The span covers only the final character of the label, so the icon is drawn in place
            // of the last character of the formatted price.
            s.setSpan(sp, s.length()-1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        payBtn.setText(s);

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If either balance would go below zero after paying, the error callback is sent;
                // for example, a bonus balance of 50 against a bonus price of 80 gives -30. The
                // form fields are read only when both checks pass.
                if (((float) basket.getBonusBalance() - basket.getPriceBonus() < 0) ||
                        (basket.getBalance() - basket.getPrice() < 0)) {
                    listener.onBuyError();
                } else {
                    listener.onBuy(
                            name.getText().toString(),
                            city.getText().toString(),
                            address.getText().toString(),
                            phone.getText().toString(),
                            email.getText().toString(),
                            comment.getText().toString()
                    );
                }
            }
        });

        // Runs after binding because it writes into the bound fields; address and comment are left
        // for the user to fill.
        fillUserInfo();

        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference taken in onAttach so the fragment no longer holds the activity.
        listener = null;
    }

    private void fillUserInfo() {
        User user = UserPreferences.getInstance().getUser();

        name.setText(user.getName());
        city.setText(user.getCity());
        email.setText(user.getEmail());
        phone.setText(user.getPhone());
    }

    public interface OnBuyListener {
        void onBuy(String name, String city, String address, String phone, String email, String comment);

        void onBuyError();
    }

}

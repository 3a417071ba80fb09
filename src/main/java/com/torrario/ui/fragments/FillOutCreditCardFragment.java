/*
 * Dialog that asks for a sum, shows the minimum from UserPreferences as a hint, and on apply opens
 * WebPaymentActivity with that sum negated. onCreateDialog inflates the view, binds it, and sets
 * text and click handlers before wrapping it in an AlertDialog. That order matters because
 * setupViews and setupListeners use the bound fields.
 */
package com.torrario.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.khlfantasy.R;
import com.torrario.ui.activity.WebPaymentActivity;
import com.torrario.util.TextFormatter;
import com.torrario.util.UserPreferences;

public class FillOutCreditCardFragment extends DialogFragment {

    public static final String TAG = FillOutCreditCardFragment.class.getSimpleName();

    @Bind(R.id.card_sum)
    protected EditText sumEditText;

    @Bind(R.id.card_sum_layout)
    protected TextInputLayout sumLayout;

    @Bind(R.id.card_cancel_button)
    protected Button cancelButton;

    @Bind(R.id.card_apply_button)
    protected Button applyButton;


    /**
     * Empty input returns false with no message, and input below the minimum shows a toast and
     * returns false. With a minimum of 100, entering 50 shows the toast and keeps the dialog open,
     * while 100 passes.
     */
    private boolean isSumValid() {
        boolean result = false;

        if (!TextUtils.isEmpty(sumEditText.getText().toString())) {
            Double sum = Double.parseDouble(sumEditText.getText().toString());
            if (sum < UserPreferences.getInstance().getMinWithdrawSum()) {
                Toast.makeText(getActivity(), R.string.empty_sum, Toast.LENGTH_LONG).show();
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // No parent is passed because the AlertDialog supplies the container once setView is
        // called.
        View view = inflater.inflate(R.layout.fragment_fill_out_email_card, null);
        ButterKnife.bind(this, view);

        setupViews();
        setupListeners();

        builder.setView(view);
        return builder.create();
    }

    protected void setupListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSumValid()) {
                    int sum = Integer.parseInt(sumEditText.getText().toString());
                    // The amount is passed negated, so an entry of 500 is sent as -500.
                    WebPaymentActivity.startFromActivity(FillOutCreditCardFragment.this.getActivity(), -sum);
                    dismiss();
                }
            }
        });
    }

    protected void setupViews() {
        applyButton.setText(R.string.fill_out);
        // The hint is the withdraw_min_sum string filled in with the formatted minimum.
        sumLayout.setHint(getString(R.string.withdraw_min_sum, TextFormatter.formatCoins(UserPreferences.getInstance().getMinWithdrawSum())));
    }

}

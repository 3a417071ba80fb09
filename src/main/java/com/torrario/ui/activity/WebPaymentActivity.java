package com.torrario.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrario.api.request.PaymentUrlRequest;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.payment.PaymentUrlResponse;
import com.torrario.ui.activity.base.UpdatableActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows the payment system's page: asks the server for its address and fields and posts them.
 * A positive amount is a deposit, a negative one a withdrawal.
 */
public class WebPaymentActivity extends UpdatableActivity {

    private static final String EXTRA_AMOUNT = "EXTRA_AMOUNT";

    private WebView webView;

    /**
     * The caller reloads its history on request code 7 with RESULT_OK.
     */
    public static void startFromFragment(Fragment fragment, float amount) {
        Intent intent = new Intent(fragment.getActivity(), WebPaymentActivity.class);
        intent.putExtra(EXTRA_AMOUNT, amount);
        fragment.startActivityForResult(intent, 7);
    }

    public static void startFromActivity(Activity activity, int amount) {
        Intent intent = new Intent(activity, WebPaymentActivity.class);
        intent.putExtra(EXTRA_AMOUNT, (float) amount);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        asyncExecutor.execute(new PaymentUrlRequest(this, getIntent().getFloatExtra(EXTRA_AMOUNT, 0)),
                new RequestCallback<PaymentUrlResponse>() {
                    @Override
                    public void handleSuccess(TaskResult<PaymentUrlResponse> result) {
                        postFields(result.getData());
                    }

                    @Override
                    public void handleError(Exception e) {
                        finish();
                    }
                });
    }

    private void postFields(PaymentUrlResponse response) {
        StringBuilder body = new StringBuilder();
        try {
            if (response.getParams() != null) {
                for (Pair<String, String> field : response.getParams().getParamsMap()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(field.first, "UTF-8")).append('=')
                            .append(URLEncoder.encode(field.second, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        webView.postUrl(response.getUrl(), body.toString().getBytes());
        // The payment has been handed to the payment page, so the caller reloads its history on
        // return.
        setResult(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

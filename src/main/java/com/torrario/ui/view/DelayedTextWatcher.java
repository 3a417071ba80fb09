/*
 * Debounces text edits: each change cancels the pending callback and reposts it with the latest
 * text. The listener therefore hears only the text that stood 1.5 seconds after the last edit. One
 * DelayedUpdate instance is reused, which is what lets removeCallbacks find and cancel it.
 */
package com.torrario.ui.view;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * A text watcher that passes the entered text to a listener once typing has paused for 1.5 seconds
 */
public class DelayedTextWatcher implements TextWatcher {
    private TextView textView;
    private TextChangeListener listener;
    private DelayedUpdate updater;
    private Handler handler;

    public DelayedTextWatcher(TextView textView, TextChangeListener changeListener) {
        this.textView = textView;
        this.listener = changeListener;
        updater = new DelayedUpdate(changeListener, textView);
        // Bound to the constructing thread's Looper, so the watcher must be created on a thread
        // that has one, and the listener runs on that thread.
        handler = new Handler();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cancelling before posting is what makes this a debounce; without it each edit would fire
        // its own delayed call.
        handler.removeCallbacks(updater);
        updater.setText(s.toString());
        handler.postDelayed(updater, 1500L);
    }

    private class DelayedUpdate implements Runnable {

        private TextChangeListener listener;
        private TextView textView;
        private String text;

        public DelayedUpdate(TextChangeListener listener, TextView textView) {
            this.listener = listener;
            this.textView = textView;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            // A null listener makes the posted update a no-op.
            if (listener != null) {
                listener.onTextDelayed(textView, text);
            }
        }
    }

    /**
     * An Interface to receive the callback when the text has been changed
     */
    public interface TextChangeListener {
        void onTextDelayed(TextView textView, String text);
    }
}

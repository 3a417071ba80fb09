/*
 * Calls SettleListener.onSettled once the text has stayed unchanged for 1500 ms after an edit.
 * Every afterTextChanged snapshots the text, replaces pendingCheck with a new SettleRunnable and
 * posts it delayed on a Handler bound to the constructing thread; a runnable notifies only if it
 * is still the latest posted check and its snapshot matches the current text.
 */
package com.torrario.ui.view.watcher;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

public class SettleTextWatcher implements TextWatcher
{
    public interface SettleListener
    {
        void onSettled();
    }

    private Handler handler;
    private SettleListener listener;
    private String text;
    private Runnable pendingCheck;

    public SettleTextWatcher(SettleListener listener)
    {
        this.handler = new Handler();
        this.listener = listener;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        text = editable.toString();
        pendingCheck = new SettleRunnable(text, listener);
        // Earlier checks are not removed; they still run but return early. With edits at 0 ms and
        // 1000 ms, the first check fires at 1500 ms and is ignored, the second fires at 2500 ms
        // and notifies.
        handler.postDelayed(pendingCheck, 1500);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
    {
        // Nothing to do.
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
    {
        // Nothing to do.
    }

    private class SettleRunnable implements Runnable
    {
        private String text;
        private SettleListener listener;

        public SettleRunnable(String text, SettleListener listener)
        {
            this.text = text;
            this.listener = listener;
        }

        @Override
        public void run()
        {
            // This is a stale check: another edit was made after this snapshot was taken.
            if(this != pendingCheck || !text.equals(SettleTextWatcher.this.text))
            {
                return;
            }

            // A null listener turns a settled check into a no-op.
            if(listener != null)
            {
                listener.onSettled();
            }
        }
    }
}

package com.torrario.util.task;

import android.os.Handler;

/**
 * Re-posts itself on the handler after each tick for as long as the callback returns true.
 */
public class RepeatingTask implements Runnable {
	public static interface RepeatCallback {
		boolean onTick(RepeatingTask ctx);
	}
	
	private Handler handler;
	private RepeatCallback listener;
	private int intervalMs;
	
	public RepeatingTask(Handler handler, RepeatCallback listener, int intervalMs) {
		this.handler = handler;
		this.listener = listener;
		this.intervalMs = intervalMs;
	}
	
	@Override
	public void run() {
		if (listener != null) {
			// The next tick is posted intervalMs after this one finishes, so the time spent in
			// onTick adds to each period.
			if (listener.onTick(this)) {
				handler.postDelayed(this, intervalMs);
			} else {
				// Returning false ends the loop and also drops any pending post of this same
				// runnable.
				handler.removeCallbacks(this);
			}
		}
	}
}

/*
 * Shows the user's raffles and covers them with a touch-absorbing panel whose text and button
 * depend on a registration state kept in UserPreferences. onCreate reads an optional raffle id,
 * onCreateView binds the views, builds the adapter over the shared list and draws the panel from
 * the stored state, and onActivityCreated loads the list asynchronously. onResume fetches the user
 * again and redraws the panel only when the stored registration value has changed. The list and
 * adapter come from onCreateView, and the list callback fills them in place.
 */
package com.torrario.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.stickyheaders.StickyHeaderDecoration;
import com.khlfantasy.R;
import com.torrario.api.request.RaffleListRequest;
import com.torrario.api.request.UserRequest;
import com.torrario.api2.ActivateHaierTask;
import com.torrario.api2.TaskResult;
import com.torrario.async.core.RequestCallback;
import com.torrario.dto.User;
import com.torrario.dto.raffles.RaffleItem;
import com.torrario.ui.activity.RaffleDetailsActivity;
import com.torrario.ui.activity.SettingsActivity;
import com.torrario.ui.adapter.RatingsRecyclerAdapter;
import com.torrario.util.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RafflesFragment extends AsyncFragment {

	public static final String TAG = RafflesFragment.class.getSimpleName();

	private final static String EXTRA_RAFFLE_ID = "EXTRA_RAFFLE_ID";

	/**
	 * Id of a raffle whose details open once the list has loaded; 0 means none.
	 */
	private int raffleId;

	/**
	 * Leaves the argument bundle empty, so onCreate reads raffleId as 0.
	 */
	public static RafflesFragment newInstance() {
		RafflesFragment fragment = new RafflesFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public static RafflesFragment newInstance(int raffleId) {
		RafflesFragment fragment = new RafflesFragment();
		Bundle args = new Bundle();
		args.putInt(EXTRA_RAFFLE_ID, raffleId);
		fragment.setArguments(args);
		return fragment;
	}

	private RatingsRecyclerAdapter adapter;
	/**
	 * The adapter holds this same list, so filling it and notifying the adapter updates the
	 * screen.
	 */
	private List<RaffleItem> raffles;

	@Bind(R.id.raffles_recycler) protected RecyclerView recyclerView;
	@Bind(R.id.raffles_empty_view) protected TextView emptyView;

	@Bind(R.id.raffles_blocked) protected View blockedView;
	@Bind(R.id.raffles_blocked_text) protected TextView blockedText;
	@Bind(R.id.raffles_blocked_btn) protected TextView blockedBtn;

	public RafflesFragment() {
	}

	private void setEmptyState(boolean isEmpty) {
		emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
	}

	/**
	 * The old value is read before saveUser overwrites it, so the comparison can see a change:
	 * stored 0 and server 2 redraws and hides the panel. On error the panel keeps its current
	 * state.
	 */
	private void checkRegistration() {
		asyncExecutor.execute(new UserRequest(getActivity()), new RequestCallback<User>() {
			@Override
			public void handleSuccess(TaskResult<User> result) {
				int haierReg = UserPreferences.getInstance().getHaierRegistration();
				User user = result.getData();
				UserPreferences.getInstance().saveUser(user);
				if (haierReg != user.getHaierRegistration()) {
					updateBlockedView();
				}
			}

			@Override
			public void handleError(Exception e) {
			}
		});
	}

	/**
	 * Values 0 and 1 show the panel with different texts but the same button action, 2 hides it,
	 * and any other value leaves visibility as it was.
	 */
	public void updateBlockedView() {
		int haierReg = UserPreferences.getInstance().getHaierRegistration();

		// Swallow all touches so the content underneath stays unusable while blocked
		blockedView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so the list underneath cannot be scrolled
				// or tapped through the panel.
				return true;
			}
		});

		switch (haierReg) {
			case 0:
				blockedView.setVisibility(View.VISIBLE);
				blockedText.setText(R.string.haier_register_dialog_text);
				// Makes links inside the string resource clickable.
				blockedText.setMovementMethod(LinkMovementMethod.getInstance());
				blockedBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String email = UserPreferences.getInstance().getEmail();
						// With a non-empty stored email the activation task runs and a toast names
						// that email; otherwise the user is asked to set one.
						if (email != null && !email.isEmpty()) {
							asyncExecutor.execute(new ActivateHaierTask(getActivity()));
							Toast.makeText(getActivity(), getString(R.string.haier_register_dialog_toast, email), Toast.LENGTH_SHORT).show();
						} else {
							showRegisterDialog();
						}
					}
				});
				break;
			case 1:
				blockedView.setVisibility(View.VISIBLE);
				blockedText.setText(R.string.haier_register_dialog_confirm_text);
				blockedText.setMovementMethod(LinkMovementMethod.getInstance());
				blockedBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String email = UserPreferences.getInstance().getEmail();
						if (email != null && !email.isEmpty()) {
							asyncExecutor.execute(new ActivateHaierTask(getActivity()));
							Toast.makeText(getActivity(), getString(R.string.haier_register_dialog_toast, UserPreferences.getInstance().getEmail()), Toast.LENGTH_SHORT).show();
						} else {
							showRegisterDialog();
						}
					}
				});
				break;
			case 2:
				blockedView.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * The positive button opens settings, where an email can be entered.
	 */
	public void showRegisterDialog() {
		MaterialDialog.Builder dialog = new MaterialDialog.Builder(getActivity());
		dialog.content(R.string.haier_register_dialog_error);
		dialog.positiveText(R.string.haier_register_set_email);
		dialog.negativeText(R.string.cancel);
		dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
				SettingsActivity.start(getActivity());
			}

		});
		dialog.onNegative(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
				materialDialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		asyncExecutor.execute(new RaffleListRequest(getContext()), new RequestCallback<List<RaffleItem>>() {
			@Override
			public void handleSuccess(TaskResult<List<RaffleItem>> result) {
				List<RaffleItem> raffleItemList = result.getData();
				Iterator<RaffleItem> iterator = raffleItemList.iterator();
				while(iterator.hasNext()) {
					RaffleItem raffleItem = iterator.next();
					// Keeps only statuses 1 through 4, so status 0 or 5 is dropped; removing
					// through the iterator avoids a ConcurrentModificationException.
					if(!(raffleItem.getRaffle().getStatus() >= 1 && raffleItem.getRaffle().getStatus() <= 4)) {
						iterator.remove();
					}
				}

				Collections.sort(raffleItemList, new Comparator<RaffleItem>() {
					@Override
					public int compare(RaffleItem lhs, RaffleItem rhs) {
						return rhs.getRaffle().getEndDate().compareTo(lhs.getRaffle().getEndDate());
					}
				});
				// Collections.sort is stable, so this status sort keeps the previous
				// latest-end-date-first order within each status. Two status-2 raffles stay in
				// end-date order, and all status-1 raffles come before them.
				Collections.sort(raffleItemList, new Comparator<RaffleItem>() {
					@Override
					public int compare(RaffleItem lhs, RaffleItem rhs) {
						return lhs.getRaffle().getStatus() - rhs.getRaffle().getStatus();
					}
				});
				raffles.addAll(raffleItemList);
				adapter.notifyDataSetChanged();
				setEmptyState(adapter.getItemCount() == 0);
				// The field is reset and the argument removed so the details screen opens only
				// once, even if the fragment is later recreated from its arguments.
				if (raffleId != 0) {
					RaffleDetailsActivity.start(getContext(), raffleId);
					raffleId = 0;
					getArguments().remove(EXTRA_RAFFLE_ID);
				}
			}

			@Override
			public void handleError(Exception e) {
				// A failed load shows the empty message instead of the list.
				setEmptyState(true);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was created without either factory.
		if (getArguments() != null) {
			raffleId = getArguments().getInt(EXTRA_RAFFLE_ID, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ratings, container, false);
		// Binding must happen before any bound field is touched below.
		ButterKnife.bind(this, rootView);

		raffles = new ArrayList<>();

		adapter = new RatingsRecyclerAdapter(raffles);
		adapter.setListener(new RatingsRecyclerAdapter.RaffleClickListener() {
			@Override
			public void onRaffleClick(int id) {
				RaffleDetailsActivity.start(getContext(), id);
			}
		});
		// The sticky header decoration takes its headers from the same adapter.
		recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);

		// Draws the panel from the stored value right away; onResume then checks it against the
		// server.
		updateBlockedView();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so a state changed in settings or by activation is picked up on
		// return.
		checkRegistration();
	}
}

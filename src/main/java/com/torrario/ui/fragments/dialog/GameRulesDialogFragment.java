/*
 * Full-screen dialog that shows a game's title, icon and expandable list of scoring rules, and
 * closes on a swipe. newInstance packs the scoring list, title and image URL into the arguments,
 * onCreate reads them back, and onCreateView prepares a transparent, untitled window, binds the
 * views, loads the image and fills the list. Touches on the container feed a gesture detector, and
 * the dialog is dismissed when SwipeDismissListener reports the swipe as done.
 */
package com.torrario.ui.fragments.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.GameScoring;
import com.torrario.ui.adapter.GameRulesExpandableRecyclerAdapter;
import com.torrario.ui.gesture.SwipeDismissListener;
import com.torrario.ui.view.TouchableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GameRulesDialogFragment extends FullscreenAsyncDialogFragment {

    public static final String TAG = GameRulesDialogFragment.class.getSimpleName();

    @Bind(R.id.game_rules_game)
    protected TextView gameTv;
    @Bind(R.id.game_rules_icon)
    protected ImageView gameImg;
    @Bind(R.id.game_rules_list)
    protected TouchableRecyclerView rulesList;
    @Bind(R.id.game_rules_container)
    protected View container;

    private String title;
    private String imageUrl;
    /**
     * An ArrayList rather than a List because it travels through the Bundle as a Serializable.
     */
    private ArrayList<GameScoring> scoring;

    private GameRulesExpandableRecyclerAdapter rulesAdapter;
    private LinearLayoutManager layoutManager;

    private GestureDetectorCompat gestureDetector;

    /**
     * Arguments survive fragment recreation, so the data goes in here; the list is copied into a
     * new ArrayList so that it can be stored as a Serializable.
     */
    public static GameRulesDialogFragment newInstance(List<GameScoring> scoring,
                                                      String title, String imageUrl) {
        GameRulesDialogFragment dialogFragment = new GameRulesDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_scoring", new ArrayList<>(scoring));
        bundle.putString("extra_title", title);
        // Stored with putSerializable but read with getString; a String is Serializable, so both
        // calls refer to the same value.
        bundle.putSerializable("extra_image", imageUrl);

        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all three fields stay null and are passed on as null in onCreateView.
        if(getArguments() != null) {
            // Unchecked cast of the stored Serializable back to ArrayList<GameScoring>.
            scoring = (ArrayList<GameScoring>) getArguments().get("extra_scoring");
            title = getArguments().getString("extra_title");
            imageUrl = getArguments().getString("extra_image");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both calls must happen before content is added to the window, which is after
        // onCreateView returns; requestFeature throws once content is set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_game_rules_dialog, container, false);

        // Runs the whole binder chain, filling both rootView fields and the four views used below.
        ButterKnife.bind(this, view);

        gameTv.setText(title);
        // The image loads asynchronously into gameImg.
        ImageLoader.getInstance().displayImage(imageUrl, gameImg);

        rulesAdapter = new GameRulesExpandableRecyclerAdapter(scoring);

        layoutManager = new LinearLayoutManager(getContext());
        rulesList.setLayoutManager(layoutManager);
        rulesList.setAdapter(rulesAdapter);

        // SwipeDismissListener gets the container and a callback; dismiss runs only when the
        // listener calls onDismissed.
        gestureDetector = new GestureDetectorCompat(getContext(), new SwipeDismissListener(
                this.container,
                new SwipeDismissListener.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        dismiss();
                    }
                }));

        this.container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning the detector's result means the container consumes only the touches
                // the detector reports as handled.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        return view;
    }
}

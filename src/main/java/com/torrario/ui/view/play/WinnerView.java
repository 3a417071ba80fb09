/*
 * A panel showing a game winner's avatar, name, score and prize. The constructors inflate
 * layout_last_winner and bind the four views through init. setWinner then fills them from a
 * GameFantasyTeam, loading the avatar through ImageLoader with TextFormatter's stub options and
 * building the score and prize text with TextFormatter.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.GameFantasyTeam;
import com.torrario.util.TextFormatter;

public class WinnerView extends RelativeLayout {

    @Bind(R.id.online_player_ava_image)
    protected ImageView winnerImage;

    @Bind(R.id.winner_name)
    protected TextView winnerName;

    @Bind(R.id.winner_score)
    protected TextView winnerScore;

    @Bind(R.id.winner_prize)
    protected TextView winnerPrize;

    public WinnerView(Context context) {
        super(context);
        init(context);
    }

    public WinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_last_winner, this);
        ButterKnife.bind(this);
    }

    public void setWinner(GameFantasyTeam winner) {
        // A null winner leaves every view as it was, so a reused view keeps the previous winner's
        // content. A non-null winner must have a user, because getUser is dereferenced for both
        // the image and the name.
        if (winner != null) {
            ImageLoader.getInstance().displayImage(winner.getUser().getImage(),
                winnerImage,
                TextFormatter.createStubImageOptions().build());
            // The score is formatted as a decimal first, and that string is then passed with the
            // view to createStarText, whose result replaces the text.
            winnerScore.setText(TextFormatter.createStarText(getContext(),
                winnerScore,
                TextFormatter.formatDecimal(winner.getScore())));
            winnerName.setText(winner.getUser().getName());
            // Bonus awards are styled with createCoinText. Other awards are formatted with
            // formatCoins.
            if (winner.isBonus()) {
                winnerPrize.setText(TextFormatter.createCoinText(getContext(),
                    winnerPrize,
                    winner.getAward()));
            } else {
                winnerPrize.setText(TextFormatter.formatCoins(winner.getAward()));
            }
        }
    }
}

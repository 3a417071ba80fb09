/*
 * A row that shows either a fantasy-team role slot or a sportsman, with a photo, a club image and
 * titles. Every constructor goes through init, which inflates the layout and binds the four views.
 * setFantasyTeamRole shows the role's short and full titles and, when a sportsman fills the role,
 * loads that sportsman's photo and club image. setSportsman hides the short title and puts the
 * sportsman's name in the title view. Images load through the ImageLoader singleton; the photo
 * uses stub options from TextFormatter and the club image does not.
 */
package com.torrario.ui.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.khlfantasy.R;
import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Sportsman;
import com.torrario.util.TextFormatter;

public class RoleView extends LinearLayout {

    @Bind(R.id.role_sportsman_image)
    protected ImageView photoImageView;
    @Bind(R.id.role_sportsman_club)
    protected ImageView clubImageView;
    @Bind(R.id.role_sportsman_short_title)
    protected TextView roleShortTitle;
    @Bind(R.id.role_sportsman_title)
    protected TextView roleTitle;

    public RoleView(Context context) {
        super(context);
        init(context);
    }

    public RoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_sportsman_role, this);
        ButterKnife.bind(this);
    }

    /**
     * role must not be null. The short title is made visible on each call because setSportsman may
     * have hidden it when the same view was used before.
     */
    public void setFantasyTeamRole(FantasyTeamRole role) {
        roleShortTitle.setVisibility(View.VISIBLE);
        roleShortTitle.setText(role.getRoleShortTitle());
        roleTitle.setText(role.getRoleTitle());
        if (role.getSportsman() != null) {
            photoImageView.setVisibility(View.VISIBLE);
            clubImageView.setVisibility(View.VISIBLE);
            DisplayImageOptions.Builder stubOptions = TextFormatter.createStubImageOptions();
            ImageLoader.getInstance().displayImage(role.getSportsman().getImage(), photoImageView, stubOptions.build());
            if (role.getSportsman().getTeam() != null) {
                ImageLoader.getInstance().displayImage(role.getSportsman().getTeam().getImage(), clubImageView);
            } else {
                // The pending club load is cancelled before clearing, so an earlier request for
                // this ImageView cannot finish later and put back another team's image.
                ImageLoader.getInstance().cancelDisplayTask(clubImageView);
                clubImageView.setImageDrawable(null);
            }
        } else {
            // With no sportsman, the titles are still set, and the images are only hidden, not
            // cleared.
            photoImageView.setVisibility(View.GONE);
            clubImageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null sportsman hides both images but leaves the title and the short title as they were.
     */
    public void setSportsman(Sportsman sportsman) {
        if (sportsman != null) {
            // The short title is hidden and the title view is reused for the sportsman's name.
            roleShortTitle.setVisibility(View.GONE);
            clubImageView.setVisibility(View.VISIBLE);
            photoImageView.setVisibility(View.VISIBLE);
            roleTitle.setText(sportsman.getShortFullName());
            DisplayImageOptions.Builder stubOptions = TextFormatter.createStubImageOptions();
            ImageLoader.getInstance().displayImage(sportsman.getImage(), photoImageView, stubOptions.build());
            if (sportsman.getTeam() != null) {
                ImageLoader.getInstance().displayImage(sportsman.getTeam().getImage(), clubImageView);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(clubImageView);
                clubImageView.setImageDrawable(null);
            }
        } else {
            photoImageView.setVisibility(View.GONE);
            clubImageView.setVisibility(View.GONE);
        }
    }
}

/*
 * Turns an end-time string into a message with the end date and the days or hours left, shows it
 * through the attached MessageView, and closes that view once the time has passed. attach must
 * precede every other call, since each one dereferences view. If PluralsFormatter cannot be built,
 * counts are inserted as plain numbers.
 */
package com.torrario.ui.presenter;

import android.app.Activity;

import com.khlfantasy.R;
import com.plurals.res.compat.PluralsFormatter;
import com.torrario.dto.pojo.ProInfoDescripton;
import com.torrario.ui.mvp.MessageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ProInfoPresenter {
    protected MessageView view;
    private PluralsFormatter pluralsFormatter;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");

    private String formatElapsedTime(String finishedTime) {
        String message = "";
        try {
            Date finishTime = timeFormat.parse(finishedTime);
            // Compares the end time, parsed in the default zone, with the current time shifted
            // back by that zone's raw offset.
            long diff = finishTime.getTime() - (new Date().getTime() - TimeZone.getDefault().getRawOffset());
            if (diff <= 0) {
                // The message is still built after closing.
                onExpired();
            }
            // Whole days truncate toward zero: 2.5 days (216,000,000 ms) gives 2 days, while 20
            // hours gives 0 and drops to the hour count of 20.
            int diffDays = (int) (diff / (24 * 60 * 60 * 1000));
            String endTimeFormatted = dateFormat.format(finishTime);
            if (diffDays > 0) {
                if (pluralsFormatter != null) {
                    String timeForm = pluralsFormatter.getQuantityString(R.plurals.days_counter, diffDays, diffDays);
                    message = view.getHostActivity().getString(R.string.pro_pref_elapsed_time, endTimeFormatted, timeForm);
                } else {
                    message = view.getHostActivity().getString(R.string.pro_pref_elapsed_time, endTimeFormatted, String.valueOf(diffDays));
                }
            } else {
                int diffHours = (int) (diff / (60 * 60 * 1000));
                if (pluralsFormatter != null) {
                    String timeForm = pluralsFormatter.getQuantityString(R.plurals.hours_counter, diffHours, diffHours);
                    message = view.getHostActivity().getString(R.string.pro_pref_elapsed_time, endTimeFormatted, timeForm);
                } else {
                    message = view.getHostActivity().getString(R.string.pro_pref_elapsed_time, endTimeFormatted, String.valueOf(diffHours));
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a ParseException for a string not matching timeFormat, yields
            // the not-available text.
            message = view.getHostActivity().getString(R.string.pro_pref_elapsed_time_na);
        }
        return message;
    }

    private void onExpired() {
        view.close();
    }

    public void detach() {
        view = null;
    }

    public void attach(MessageView view) {
        this.view = view;
        try {
            pluralsFormatter = new PluralsFormatter(view.getHostActivity().getResources());
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public void showElapsedTime(String time) {
        view.showMessage(formatElapsedTime(time));
    }

    public void setProgress(boolean prolongation) {
        view.setRenewChecked(prolongation);
    }

    public List<ProInfoDescripton> getProInfoDescriptions() {
        Activity activity = view.getHostActivity();
        final List<ProInfoDescripton> list = new ArrayList<>(4);
        // Three fixed title and description pairs, each given the host activity.
        list.add(new ProInfoDescripton(R.string.pro_info_first_title, R.string.pro_info_first_description, activity));
        list.add(new ProInfoDescripton(R.string.pro_info_second_title, R.string.pro_info_second_description, activity));
        list.add(new ProInfoDescripton(R.string.pro_info_third_title, R.string.pro_info_third_description, activity));
        return list;
    }
}

/*
 * Builds a RatingsRecyclerAdapter from four raffles parsed with the app's Gson builder. It puts
 * the adapter in a RecyclerView on a plain activity and idles the main looper so the rows are laid
 * out. It then checks the grouping through header ids, the bound header text and the place text of
 * the rows. The tall screen set in @Config lets all four rows be laid out as children at once.
 */
package com.torrario.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.khlfantasy.R;
import com.torrario.api.gson.Gson;
import com.torrario.dto.raffles.RaffleItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The raffle list groups raffles under one header per state (active, finished, stopped), each
 * header counting the raffles of its group, and shows the user's place in each raffle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RaffleListHeadersTest {

    @Test
    public void rafflesAreGroupedUnderCountedStateHeaders() {
        // Status 1 and 2 fall under Active (2 raffles), 4 under Finished and 3 under Stopped.
        // Places: my_place 3 of players_number 120 shows "3/120", and my_place 0 shows the
        // not-participating text.
        List<RaffleItem> raffles = Gson.commonBuilder().create().fromJson("["
                + "{\"my_place\":3,\"raffle\":{\"id\":1,\"title\":\"Cap\",\"status\":1,\"players_number\":120,\"end_time\":\"2030-01-01 10:00:00\"}},"
                + "{\"my_place\":0,\"raffle\":{\"id\":2,\"title\":\"Scarf\",\"status\":2,\"players_number\":40,\"end_time\":\"2030-01-02 10:00:00\"}},"
                + "{\"my_place\":1,\"raffle\":{\"id\":3,\"title\":\"Puck\",\"status\":4,\"players_number\":9,\"end_time\":\"2020-01-01 10:00:00\"}},"
                + "{\"my_place\":0,\"raffle\":{\"id\":4,\"title\":\"Stick\",\"status\":3,\"players_number\":0,\"end_time\":\"2020-02-01 10:00:00\"}}]",
                new TypeToken<List<RaffleItem>>() {}.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RatingsRecyclerAdapter adapter = new RatingsRecyclerAdapter(raffles);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Layout runs only once the main looper is idled; before that the list has no children to
        // count or find.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, list.getChildCount());
        String[] expectedHeader = {"Active 2", "Active 2", "Finished 1", "Stopped 1"};
        // Equal header ids put rows under one header, so rows 0 and 1 share one and each change of
        // state starts a new one.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertNotEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
        for (int i = 0; i < 4; i++) {
            // A new header holder is bound for each position, so no text is left over from the
            // position before. For position 2 the header and counter join as "Finished 1".
            RecyclerView.ViewHolder header = adapter.onCreateHeaderViewHolder(list);
            adapter.onBindHeaderViewHolder(header, i);
            assertEquals(expectedHeader[i], text(header.itemView, R.id.drawing_header) + " " + text(header.itemView, R.id.drawing_counter));
        }
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Cap", text(first, R.id.drawing_item_title_tv));
        assertEquals("3/120", text(first, R.id.drawing_item_place_tv));
        assertEquals(activity.getString(R.string.raffle_not_participate),
                text(list.getLayoutManager().findViewByPosition(1), R.id.drawing_item_place_tv));
    }

    /**
     * Throws if the id is missing under root or its view is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

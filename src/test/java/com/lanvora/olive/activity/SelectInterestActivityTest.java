/*
 * Robolectric tests for SelectInterestActivity with a user from RegisterActivityTest.signIn. The
 * screen is a RecyclerView of three category cards; each card holds a ViewPager of GridViews that
 * page interests by ten, plus a page indicator. Taps on an interest add it to the user's interest
 * list on the stub OliveServer and remove it again. Dots is a Canvas that records the x of each
 * drawCircle call, split by paint style, so the indicator can be checked without reading pixels.
 * firstCard waits for three adapter items and then idles the looper for a second, so the cards
 * exist as laid-out children.
 */
package com.lanvora.olive.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvora.olive.Await;
import com.lanvora.olive.OliveTestRunner;
import com.lanvora.olive.R;
import com.lanvora.olive.commons.base.entity.DicInterest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.OliveServer;

/** Choosing interests after registering (on a screen tall enough for the three cards). */
@RunWith(OliveTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SelectInterestActivityTest {

    /** Records where the indicator draws its dots: hollow ones and the filled one. */
    private static class Dots extends Canvas {
        final List<Float> hollow = new ArrayList<>();
        /**
         * The value stays -1 until a filled circle is drawn; only the last filled x is kept.
         */
        float filled = -1;

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // A FILL circle counts as the filled dot. STROKE and FILL_AND_STROKE circles count as
            // hollow.
            if (paint.getStyle() == Paint.Style.FILL) {
                filled = cx;
            } else {
                hollow.add(cx);
            }
        }
    }

    /** Waits for the activity's three cards and lays them out; returns the first. */
    private static View firstCard(SelectInterestActivity activity) {
        RecyclerView cards = activity.findViewById(R.id.recycler_view);
        Await.until("three category cards", () -> cards.getAdapter().getItemCount() == 3);
        // lets the next frames (layout of the cards and their pagers) run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The adapter count can reach 3 before layout. The child count proves that all three cards
        // were laid out, which the h1000dp qualifier gives room for.
        assertEquals(3, cards.getChildCount());
        return cards.getChildAt(0);
    }

    @Test
    public void cardsPageTheirInterestsByTenAndATapTogglesTheInterestOnTheServer() {
        int userId = RegisterActivityTest.signIn();
        try (ActivityController<SelectInterestActivity> controller = Robolectric.buildActivity(SelectInterestActivity.class).setup()) {
            RecyclerView cards = controller.get().findViewById(R.id.recycler_view);
            View sports = firstCard(controller.get());
            assertEquals("运动", ((TextView) sports.findViewById(R.id.cardTitle)).getText().toString());
            int[] pages = new int[3];
            for (int i = 0; i < 3; i++) {
                pages[i] = ((ViewPager) cards.getChildAt(i).findViewById(R.id.pager)).getAdapter().getCount();
            }
            // 12, 5 and 4 interests in the server's dictionary
            assertEquals("[2, 1, 1]", Arrays.toString(pages));

            GridView grid = (GridView) ((ViewPager) sports.findViewById(R.id.pager)).getChildAt(0);
            // The first page holds 10 of the 12 sports interests.
            assertEquals(10, grid.getAdapter().getCount());
            DicInterest basketball = (DicInterest) grid.getAdapter().getItem(0);
            View item = grid.getChildAt(0);
            // The same item is clicked twice with the interest id as row id. The first click adds
            // it on the server and the second removes it, and each change is polled for.
            grid.performItemClick(item, 0, basketball.getInterestId());
            Await.until("interest added", () -> interests(userId).contains(basketball.getInterestId()));
            grid.performItemClick(item, 0, basketball.getInterestId());
            Await.until("interest removed", () -> !interests(userId).contains(basketball.getInterestId()));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> interests(int userId) {
        // The server's user map holds "interests" untyped, so it is cast to a list of ids.
        return (List<Integer>) OliveServer.shared().user(userId).get("interests");
    }

    @Test
    public void pageIndicatorFillsTheDotOfThePagersCurrentPage() {
        RegisterActivityTest.signIn();
        try (ActivityController<SelectInterestActivity> controller = Robolectric.buildActivity(SelectInterestActivity.class).setup()) {
            View sports = firstCard(controller.get());
            ViewPager pager = sports.findViewById(R.id.pager);
            View indicator = sports.findViewById(R.id.indicator);
            Dots before = new Dots();
            indicator.draw(before);
            pager.setCurrentItem(1);
            Dots after = new Dots();
            indicator.draw(after);
            // The indicator draws a hollow dot for each of the two pages and then a filled dot on
            // the current one. So after moving to page 1 the filled x equals the second hollow
            // dot, and the first hollow dot sits where the filled dot was on page 0.
            assertEquals(2, after.hollow.size());
            assertEquals(after.hollow.get(0), before.filled, 0);
            assertEquals(after.hollow.get(1), after.filled, 0);
        }
    }
}

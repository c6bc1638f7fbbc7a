/*
 * Drives the daily sign-in screen under Robolectric against the shared test backend. openSign
 * walks from the main screen's me tab to the sign screen. marks reads the calendar by binding
 * every adapter item off-screen, and blanks gives the offset of day 1 so that a date can become a
 * cell index. The first test signs in, then checks the popup, the streak count, today's mark and
 * the toast on a second try. The second test pages one month back and two forward and checks the
 * missed and open marks. The backend starts once per class, and each test runs logged in.
 */
package com.soltevel.yuanmeng.activitys;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.TestBackend;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.BaseViewHolder;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.CustomRecyclerView;
import com.soltevel.yuanmeng.views.MuliTypeAdapter.MultiTypeAdapter;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.soltevel.yuanmeng.activitys.MyIntegralActivityTest.click;
import static com.soltevel.yuanmeng.activitys.MyIntegralActivityTest.next;
import static com.soltevel.yuanmeng.activitys.MyIntegralActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 每日签到, reached from the me tab's icon grid. */
@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Before
    public void login() {
        TestBackend.login();
    }

    private static SignActivity openSign() {
        // setup() takes the activity through create, start and resume, so its views and tabs exist
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_user).performClick();
        // Idling the main looper runs whatever the tab click queued, so the user tab's icon grid
        // is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView icons = main.findViewById(R.id.rcv_user_icons);
        // A RecyclerView makes no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition(3) would return null.
        icons.measure(0, 0);
        icons.layout(0, 0, 480, 800);
        icons.findViewHolderForAdapterPosition(3).itemView.performClick();
        // next is the imported helper that gives the SignActivity started from main.
        SignActivity sign = next(main, SignActivity.class);
        // marks already skips the seven weekday heads, so this waits until more than a week of day
        // cells is bound, meaning the month's data has arrived.
        TestBackend.await(() -> marks(sign).size() > 7);
        return sign;
    }

    /** The calendar's cells after the 7 weekday heads: "" for a blank, else the day's mark (v signed, x missed, - open). */
    private static List<String> marks(SignActivity sign) {
        CustomRecyclerView rv = sign.findViewById(R.id.rv);
        MultiTypeAdapter adapter = rv.getAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 7; i < adapter.getItemCount(); i++) {
            // Each item gets a freshly created and bound holder straight from the adapter, so
            // cells outside the laid-out area are read too.
            BaseViewHolder h = adapter.onCreateViewHolder(rv, adapter.getItemViewType(i));
            adapter.onBindViewHolder(h, i);
            TextView day = h.itemView.findViewById(R.id.tv_value), mark = h.itemView.findViewById(R.id.if_tv);
            // Day text is checked first, so a blank cell reads "" whatever its mark view's
            // visibility is.
            l.add(day.getText().length() == 0 ? "" : mark.getVisibility() != View.VISIBLE ? "-" : mark.getText().toString());
        }
        return l;
    }

    /** Blank cells before day 1 in a week that starts on Sunday. */
    private static int blanks(DateTime month) {
        // Joda numbers Monday 1 to Sunday 7, so % 7 turns Sunday into 0 blanks and Saturday into
        // 6; a month starting on Wednesday (3) gets 3 blanks for Sunday to Tuesday.
        return month.withDayOfMonth(1).getDayOfWeek() % 7;
    }

    @Test
    public void signingInGivesThePointsAndTheStreakOnceADay() {
        SignActivity sign = openSign();
        DateTime today = new DateTime();
        // Example: with 3 blanks, the 15th is cell 3 + 15 - 1 = 17.
        int cell = blanks(today) + today.getDayOfMonth() - 1;
        // Today must still be open here, so the user must not have signed in today before this
        // test.
        assertEquals("-", marks(sign).get(cell));

        click(sign, R.id.rl_sign);
        // The reward popup is found through the application shadow's latest popup window, and only
        // once it exists is its message read.
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("1", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", text(sign, R.id.tv_sign_day));
        // The calendar mark updates after the sign reply, so it is awaited rather than asserted at
        // once.
        TestBackend.await(() -> marks(sign).get(cell).equals("v"));

        // The count is taken before the second click so the wait ends only on a new toast, not on
        // one shown earlier.
        int toasts = ShadowToast.shownToastCount();
        click(sign, R.id.rl_sign);
        TestBackend.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarMarksMissedDaysAndLeavesDaysToComeOpen() {
        SignActivity sign = openSign();
        DateTime last = new DateTime().minusMonths(1);
        click(sign, R.id.tv_minus);
        assertEquals(last.getYear() + "年" + last.getMonthOfYear() + "月", text(sign, R.id.tv_data));
        int days = last.dayOfMonth().getMaximumValue();
        // The wait ends when the grid holds exactly last month's cells and no open day, which
        // shows the current month's data has been replaced.
        TestBackend.await(() -> marks(sign).size() == blanks(last) + days && !marks(sign).contains("-"));
        for (int i = 0; i < blanks(last); i++) assertEquals("", marks(sign).get(i));
        // Every day of last month must read missed, which requires the user to have no sign-ins in
        // that month.
        for (int i = blanks(last); i < blanks(last) + days; i++) assertEquals("x", marks(sign).get(i));

        DateTime coming = new DateTime().plusMonths(1);
        // The first tv_plus returns to the current month and the second moves on to next month.
        click(sign, R.id.tv_plus);
        click(sign, R.id.tv_plus);
        // No missed mark is left once next month's cells are bound, so the previous data is gone.
        TestBackend.await(() -> marks(sign).size() == blanks(coming) + coming.dayOfMonth().getMaximumValue() && !marks(sign).contains("x"));
        assertEquals("-", marks(sign).get(blanks(coming)));
    }
}

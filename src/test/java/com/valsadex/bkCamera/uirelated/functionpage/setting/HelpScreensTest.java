/*
 * Opens ProblemPageActivity, CommonProblemActivity and UseTutorialsActivity with explicit intents
 * and checks their texts, list rows, panel folding and tutorial paging. Every tap idles the main
 * looper so the click handler and its re-enable message have both run before the next tap or
 * assertion. Each test ends by tapping its back control and checking that the activity is
 * finishing.
 */
package com.valsadex.bkCamera.uirelated.functionpage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.ypc_endscop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    private static <T extends Activity> T open(Class<T> cls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    // ButterKnife ignores a click until the previous one's re-enable message has run.
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the re-enable message, so the next tap on any view is not ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void faqPageNumbersQuestionsAndBackFinishes() {
        ProblemPageActivity a = open(ProblemPageActivity.class);
        assertEquals(a.getString(R.string.App_Setting_Problem), text(a, R.id.app_topbar_center_text));
        assertEquals("1." + a.getString(R.string.App_Setting_Problem_Q1), text(a, R.id.problem_q1));
        // The ninth question is shown as number 8 and problem_q8 is empty, so the numbering skips
        // the blank question.
        assertEquals("8." + a.getString(R.string.App_Setting_Problem_Q9), text(a, R.id.problem_q9));
        assertEquals("", text(a, R.id.problem_q8));
        // The ninth answer is built from numbered parts joined by line breaks, starting "1." and
        // then "\n2.".
        assertTrue(text(a, R.id.problem_a9).startsWith("1." + a.getString(R.string.App_Setting_Problem_A9_1) + "\n2."));
        tap(a, R.id.app_topbar_left_image);
        assertTrue(a.isFinishing());
    }

    @Test
    public void askQuestionUnresolvedReplyOnceAndFoldPanel() {
        CommonProblemActivity a = open(CommonProblemActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // After questions 1 and 3 are tapped the list holds 6 rows, with question 3 and its answer
        // at positions 3 and 4.
        tap(a, R.id.problem1);
        tap(a, R.id.problem3);
        // A 4000-pixel-tall layout binds every row, so findViewHolderForAdapterPosition does not
        // return null for the rows read below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals(a.getString(R.string.App_Common_Problem_Q3), rowText(rv, 3));
        assertEquals(a.getString(R.string.App_Common_Problem_Q3_A), rowText(rv, 4));

        View unresolved = rv.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.problem_unresolved);
        unresolved.performClick();
        // The second click on "unresolved" adds nothing: the count rises from 6 to 7 only once.
        unresolved.performClick();
        assertEquals(7, rv.getAdapter().getItemCount());
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        String reply = rowText(rv, 6);
        // The reply must have its placeholder filled in, checked by the absence of "XXX".
        assertTrue(reply, reply.contains("support@mail.example") && !reply.contains("XXX"));

        tap(a, R.id.show_hide_problem);
        assertEquals(View.GONE, a.findViewById(R.id.problem_list).getVisibility());
        assertEquals(a.getString(R.string.App_Common_Problem_Open), text(a, R.id.show_hide_problem_tv));
        // Folding the panel flips the arrow icon vertically with a scaleY of -1 and switches the
        // label to the open text.
        assertEquals(-1f, a.findViewById(R.id.show_hide_problem_icon).getScaleY(), 0f);
        tap(a, R.id.show_hide_problem);
        assertEquals(View.VISIBLE, a.findViewById(R.id.problem_list).getVisibility());
        assertEquals(a.getString(R.string.App_Common_Problem_Close), text(a, R.id.show_hide_problem_tv));
        tap(a, R.id.back);
        assertTrue(a.isFinishing());
    }

    private static String rowText(RecyclerView rv, int pos) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView
                .findViewById(R.id.problem_message)).getText().toString();
    }

    @Test
    public void tutorialModelPickedAndPagesStepped() {
        UseTutorialsActivity a = open(UseTutorialsActivity.class);
        // The first model starts on the page-one drawable shared with w600, and last_page is
        // hidden on the first page.
        assertEquals(R.drawable.ic_w300_w600_page1, page(a));
        assertEquals(View.GONE, a.findViewById(R.id.last_page).getVisibility());
        tap(a, R.id.next_page);
        assertEquals(R.drawable.ic_w300_page2, page(a));

        // Picking w600 goes back to page one and highlights w600 while w300 returns to black.
        tap(a, R.id.w600);
        assertEquals(R.drawable.ic_w300_w600_page1, page(a));
        assertEquals(a.getColor(R.color.app_model_select), ((TextView) a.findViewById(R.id.w600)).getCurrentTextColor());
        assertEquals(a.getColor(R.color.appblack), ((TextView) a.findViewById(R.id.w300)).getCurrentTextColor());
        tap(a, R.id.next_page);
        assertEquals(R.drawable.ic_w600_page2, page(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.last_page).getVisibility());
        tap(a, R.id.next_page);
        // Two more taps reach the shared page-three drawable, where next_page is hidden, and
        // last_page steps back to the w600 page two.
        tap(a, R.id.next_page);
        assertEquals(R.drawable.ic_w300_w600_page3, page(a));
        assertEquals(View.GONE, a.findViewById(R.id.next_page).getVisibility());
        tap(a, R.id.last_page);
        assertEquals(R.drawable.ic_w600_page2, page(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.next_page).getVisibility());

        // Picking w400 resets paging too, so one tap on next shows the w400 page two.
        tap(a, R.id.w400);
        tap(a, R.id.next_page);
        assertEquals(R.drawable.ic_w400_page2, page(a));
        tap(a, R.id.app_topbar_left_image);
        assertTrue(a.isFinishing());
    }

    /**
     * Robolectric's drawable shadow reports the resource id the drawable was created from, which
     * lets the tests compare pages by id.
     */
    private static int page(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
    }
}

/*
 * Plays the timed quiz from start to end. It opens SliderQuestion from the home button, waits for
 * the progress dialog to give way to the pager, and answers the twenty pages by clicking buttons.
 * The helpers find each page fragment by its pager tag, pick the right choice and a wrong one by
 * comparing button text with the page's answer, and return the latest dialog as the result. The
 * other tests run the clock down on the main looper, cut the network or the server to reach the
 * retry snackbar, and recreate the activity to check that only one quiz ends in a result.
 */
package com.selsania.drivinglicence;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.selsania.drivinglicence.fragments.FragmentSliderQuestion;
import com.selsania.drivinglicence.quiz.SliderQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import quizapi.QuizApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SliderQuestionTest {

    private SliderQuestion openLoadedQuiz() throws Exception {
        SliderQuestion quiz = Screens.openFromHome(R.id.btn_quiz, SliderQuestion.class);
        // The progress dialog is already showing with this message before any response is handled.
        assertEquals("Preparing Question", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // The pager being shown is how the test knows that the questions arrived; by then the
        // progress dialog must be dismissed.
        Screens.waitFor(() -> quiz.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return quiz;
    }

    private FragmentSliderQuestion page(SliderQuestion quiz, int position) {
        // FragmentPagerAdapter tags each page as android:switcher:<pager id>:<position>, so this
        // finds a page without holding the adapter; findFragmentByTag gives null for a page that
        // has not been created.
        return (FragmentSliderQuestion) quiz.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    private Button[] choices(FragmentSliderQuestion page) {
        return new Button[]{(Button) page.choice1, (Button) page.choice2, (Button) page.choice3, (Button) page.choice4};
    }

    private void assertBackground(int drawable, Button button) {
        // getCreatedFromResId gives the drawable resource a background was inflated from, so this
        // checks which drawable the click set.
        assertEquals(drawable, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    /**
     * Answers the first {@code right} questions right and the others wrong, and gives the result
     * dialog.
     */
    private Dialog play(SliderQuestion quiz, int right) {
        ViewPager pager = quiz.findViewById(R.id.pager);
        // Each answer must move the pager on by one, which getCurrentItem matching i checks at the
        // top of every pass.
        for (int i = 0; i < 20; i++) {
            assertEquals(i, pager.getCurrentItem());
            FragmentSliderQuestion page = page(quiz, i);
            assertEquals((i + 1) + " / 20", page.remainQuestion.getText().toString());
            // With one matching choice among four, correct ends as that button and wrong as the
            // last button that does not match. Below right the correct one is clicked, and
            // otherwise the wrong one, so right 10 gives ten correct answers and then ten wrong
            // ones.
            Button correct = null, wrong = null;
            for (Button choice : choices(page)) {
                if (choice.getText().toString().equals(page.mainAnswer)) correct = choice;
                else wrong = choice;
            }
            (i < right ? correct : wrong).performClick();
            // The correct choice gets bg_button_correct whichever button was clicked, and a wrong
            // click also marks the clicked button incorrect.
            assertBackground(R.drawable.bg_button_correct, correct);
            if (i >= right) assertBackground(R.drawable.bg_button_incorrect, wrong);
            // Every choice stops being clickable after one answer, so a page cannot be scored
            // twice.
            for (Button choice : choices(page)) assertFalse(choice.isClickable());
            // One second of looper time lets the move to the next page run before the next pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // After the twentieth answer, the latest dialog is the result dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void quizPlayedThroughShowsScoreAndPassOrFail() throws Exception {
        SliderQuestion quiz = openLoadedQuiz();
        TextView timer = quiz.findViewById(R.id.txt_timer);
        // The clock starts at twenty minutes.
        assertEquals("20:00", timer.getText().toString());
        // Ten right out of twenty passes; nine right fails, as the run below shows.
        Dialog passed = play(quiz, 10);
        assertEquals("10", ((TextView) passed.findViewById(R.id.txt_score)).getText().toString());
        assertEquals("Congratulation !!! You Passed", ((TextView) passed.findViewById(R.id.txt_result_status)).getText().toString());
        // Replay starts SliderQuestion again; Home then finishes this quiz and starts
        // MainActivity.
        passed.findViewById(R.id.btnReplay).performClick();
        assertEquals(SliderQuestion.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        passed.findViewById(R.id.btnHome).performClick();
        assertTrue(quiz.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());

        // A fresh quiz is opened for the failing run, because the first one was finished by Home.
        Dialog failed = play(openLoadedQuiz(), 9);
        assertEquals("9", ((TextView) failed.findViewById(R.id.txt_score)).getText().toString());
        assertEquals("Sorry !!! You failed. \n Try Again", ((TextView) failed.findViewById(R.id.txt_result_status)).getText().toString());
    }

    @Test
    public void clockRunningOutShowsResult() throws Exception {
        SliderQuestion quiz = openLoadedQuiz();
        TextView timer = quiz.findViewById(R.id.txt_timer);
        // Only the first question is answered right, so the final score is 1.
        for (Button choice : choices(page(quiz, 0))) {
            if (choice.getText().toString().equals(page(quiz, 0).mainAnswer)) choice.performClick();
        }
        // 1110 seconds is 18:30 of the 20:00, leaving 01:30, so the text starts with 01: and is
        // not red yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1110));
        assertTrue(timer.getText().toString().startsWith("01:"));
        assertNotEquals(ContextCompat.getColor(quiz, R.color.colorRed), timer.getCurrentTextColor());
        // Sixty more seconds leave 00:30; below one minute the timer text turns red.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(timer.getText().toString().startsWith("00:"));
        assertEquals(ContextCompat.getColor(quiz, R.color.colorRed), timer.getCurrentTextColor());
        // One more minute passes the end, so the timer shows 00:00 and the result dialog shows a
        // fail with score 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("00:00", timer.getText().toString());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("1", ((TextView) result.findViewById(R.id.txt_score)).getText().toString());
        assertEquals("Sorry !!! You failed. \n Try Again", ((TextView) result.findViewById(R.id.txt_result_status)).getText().toString());

        // The activity's own back button also finishes the quiz and starts MainActivity.
        quiz.findViewById(R.id.btnBack).performClick();
        assertTrue(quiz.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsRetryThatLoadsQuestions() throws Exception {
        // setNetwork(null) makes the app see no active network; the previous network is kept so it
        // can be restored.
        NetworkInfo online = Screens.setNetwork(null);
        SliderQuestion quiz = Screens.openFromHome(R.id.btn_quiz, SliderQuestion.class);
        // A snackbar's text view joins the activity's view hierarchy only once the snackbar shows,
        // so its presence is the wait condition.
        Screens.waitFor(() -> quiz.findViewById(R.id.snackbar_text) != null);
        TextView message = quiz.findViewById(R.id.snackbar_text);
        assertEquals("No internet connection!", message.getText().toString());
        assertEquals(Color.YELLOW, message.getCurrentTextColor());

        Screens.setNetwork(online);
        // With the network back, the snackbar's action retries the load and the quiz starts at
        // page one.
        quiz.findViewById(R.id.snackbar_action).performClick();
        Screens.waitFor(() -> quiz.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        assertEquals("1 / 20", page(quiz, 0).remainQuestion.getText().toString());
    }

    @Test
    public void serverErrorOrNoAnswerOffersRetry() throws Exception {
        SliderQuestion quiz = null;
        // Status 500 sends an error response, while 0 makes the server close the connection
        // unanswered, so both ways of failing are checked.
        for (int status : new int[]{500, 0}) {
            Screens.failNextScreen(status);
            // failed is an effectively final copy for the lambda, because quiz is reassigned on
            // each pass.
            SliderQuestion failed = quiz = Screens.openFromHome(R.id.btn_quiz, SliderQuestion.class);
            Screens.waitFor(() -> failed.findViewById(R.id.snackbar_text) != null);
            assertEquals("Couldn't load the questions", ((TextView) quiz.findViewById(R.id.snackbar_text)).getText().toString());
            // Either failure also dismisses the progress dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Points the app back at the working server before retrying the last quiz opened.
        QuizApiServer.startAsProxy();
        SliderQuestion retried = quiz;
        quiz.findViewById(R.id.snackbar_action).performClick();
        Screens.waitFor(() -> retried.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingOrTurningTheDeviceMidQuizStopsTheOldQuiz() throws Exception {
        ActivityController<SliderQuestion> left = Screens.launchFromHome(R.id.btn_quiz, SliderQuestion.class);
        // The first quiz is left with Back and destroyed without waiting for its questions.
        left.get().onBackPressed();
        left.pause().stop().destroy();

        ActivityController<SliderQuestion> controller = Screens.launchFromHome(R.id.btn_quiz, SliderQuestion.class);
        SliderQuestion before = controller.get();
        Screens.waitFor(() -> before.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        // An answer on page 19 gives the old quiz state that the recreated quiz must not carry
        // over, as the later 1 / 20 check shows.
        page(before, 19).choice1.performClick();
        // With no network, the recreated activity shows the retry snackbar instead of loading at
        // once.
        NetworkInfo online = Screens.setNetwork(null);
        controller.recreate().visible();
        SliderQuestion quiz = controller.get();
        Screens.waitFor(() -> quiz.findViewById(R.id.snackbar_text) != null);
        Screens.setNetwork(online);
        quiz.findViewById(R.id.snackbar_action).performClick();
        Screens.waitFor(() -> quiz.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        assertEquals("1 / 20", page(quiz, 0).remainQuestion.getText().toString());
        // Twenty minutes of looper time lets every quiz clock that is still running reach its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        // only the new quiz's clock ends in a result
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.txt_score) != null).count());
    }
}

/*
 * Runs a timed quiz on one screen: it fetches a set of random multiple-choice questions over the
 * network, gives one to each of twenty pager pages and starts a countdown. netCheck shows a
 * progress dialog and either calls fetchData or offers RETRY when there is no connection. A good
 * response fills list, then setQuestion binds the entries to the pages, attaches the adapter and
 * starts the timer. The score lives in correctAnswer, raised through correctAnswerIncrease and
 * read only when the countdown ends, which opens a result dialog and requests an interstitial ad.
 * Back, Home and Replay each finish this screen, and onDestroy cancels any timer however the
 * screen closes.
 */
package com.selsania.drivinglicence.quiz;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.selsania.drivinglicence.MainActivity;
import com.selsania.drivinglicence.R;
import com.selsania.drivinglicence.fragments.FragmentSliderQuestion;
import com.selsania.drivinglicence.helper.ConstantForAll;
import com.selsania.drivinglicence.helper.DatabaseHelper;
import com.selsania.drivinglicence.helper.RetrofitAPI;
import com.selsania.drivinglicence.model.MultipleChoiceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SliderQuestion extends AppCompatActivity {

    /**
     * Twenty page fragments, created fresh in onCreate and given their question in setQuestion;
     * getItem hands out these same instances by position, so the pager shows exactly these
     * objects.
     */
    FragmentSliderQuestion question1, question2, question3, question4, question5;
    FragmentSliderQuestion question6, question7, question8, question9, question10;
    FragmentSliderQuestion question11, question12, question13, question14, question15;
    FragmentSliderQuestion question16, question17, question18, question19, question20;

    /**
     * Static, so it holds the pager of the latest instance; it stays null until a fetch has
     * succeeded and setQuestion has run.
     */
    public static ViewPager pager;
    public static int pagerPosition;

    TextView timerText;
    ImageButton imageButton;

    DatabaseHelper databaseHelper;
    /**
     * Starts at zero for each instance and only ever goes up; it is read once, when the countdown
     * finishes.
     */
    int correctAnswer = 0;

    /**
     * Filled once by a successful fetch; entry i becomes the question shown on page i.
     */
    ArrayList<MultipleChoiceModel> list = new ArrayList<>();

    private InterstitialAd interstitial;

    /**
     * Rewritten on every tick, so it always holds the time remaining, which is also what a new
     * CountDownTimer built from it would start with.
     */
    private long mTimeLeftInMillis = ConstantForAll.START_TIME_IN_MILLIS;
    boolean mTimerRunning = false;
    CountDownTimer timer;

    private class ViewPagerAdapterClass extends FragmentPagerAdapter {

        public ViewPagerAdapterClass(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0 to 18 map to question1 through question19; every other position, including
         * any past 19, falls through to question20.
         */
        @Override
        public Fragment getItem(int position) {

            if (position == 0) {
                return question1;
            } else if (position == 1) {
                return question2;
            } else if (position == 2) {
                return question3;
            } else if (position == 3) {
                return question4;
            } else if (position == 4) {
                return question5;
            } else if (position == 5) {
                return question6;
            } else if (position == 6) {
                return question7;
            } else if (position == 7) {
                return question8;
            } else if (position == 8) {
                return question9;
            } else if (position == 9) {
                return question10;
            } else if (position == 10) {
                return question11;
            } else if (position == 11) {
                return question12;
            } else if (position == 12) {
                return question13;
            } else if (position == 13) {
                return question14;
            } else if (position == 14) {
                return question15;
            } else if (position == 15) {
                return question16;
            } else if (position == 16) {
                return question17;
            } else if (position == 17) {
                return question18;
            } else if (position == 18) {
                return question19;
            } else {
                return question20;
            }
        }

        /**
         * The page count comes from the shared limit, the same number fetchData asks the server
         * for.
         */
        @Override
        public int getCount() {
            return ConstantForAll.QUIZ_QUESTION_LIMIT;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Starts afresh when recreated, as on turning the device: restored pages would take the
        // place of the new fragments below, which setQuestion fills. The pager keeps no state
        // either.
        super.onCreate(null);
        setContentView(R.layout.activity_slider_question);


        databaseHelper = new DatabaseHelper(this);

        Bundle extras = getIntent().getExtras();

        question1 = new FragmentSliderQuestion();
        question2 = new FragmentSliderQuestion();
        question3 = new FragmentSliderQuestion();
        question4 = new FragmentSliderQuestion();
        question5 = new FragmentSliderQuestion();
        question6 = new FragmentSliderQuestion();
        question7 = new FragmentSliderQuestion();
        question8 = new FragmentSliderQuestion();
        question9 = new FragmentSliderQuestion();
        question10 = new FragmentSliderQuestion();
        question11 = new FragmentSliderQuestion();
        question12 = new FragmentSliderQuestion();
        question13 = new FragmentSliderQuestion();
        question14 = new FragmentSliderQuestion();
        question15 = new FragmentSliderQuestion();
        question16 = new FragmentSliderQuestion();
        question17 = new FragmentSliderQuestion();
        question18 = new FragmentSliderQuestion();
        question19 = new FragmentSliderQuestion();
        question20 = new FragmentSliderQuestion();


        // Loading starts here; the pager has no adapter until the questions arrive.
        netCheck();

        imageButton = findViewById(R.id.btnBack);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(SliderQuestion.this, MainActivity.class);
                // the timer only exists once the questions have been loaded
                if (timer != null) {
                    timer.cancel();
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Shared between netCheck and the fetch callbacks, which dismiss whichever dialog was shown
     * last.
     */
    ProgressDialog progressDialog;

    /**
     * Shows the progress dialog first. Each exit path then dismisses it: the offline branch does
     * so right away, a successful fetch does so after the questions are set, and a failed one
     * before offering RETRY.
     */
    public void netCheck() {
        // A new dialog is made on each call, so a RETRY shows its own and the field then points at
        // it.
        progressDialog = new ProgressDialog(SliderQuestion.this);
        progressDialog.setMessage("Preparing Question");
        progressDialog.show();

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all, so no request is sent and the offline
        // Snackbar is shown instead.
        if (connectivityManager.getActiveNetworkInfo() != null) {
            fetchData();
        } else {
            progressDialog.dismiss();
            Snackbar snackbar = Snackbar.make(findViewById(R.id.rel_container), "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            netCheck();
                        }
                    });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

    }

    public void fetchData() {
        // The limit goes as a string, so a limit of 20 is sent as "20"; the call runs in the
        // background and Retrofit delivers its callback on the main thread.
        Call<List<MultipleChoiceModel>> call = RetrofitAPI.getService().getRandomQuestionList("" + ConstantForAll.QUIZ_QUESTION_LIMIT);
        call.enqueue(new Callback<List<MultipleChoiceModel>>() {
            @Override
            public void onResponse(Call<List<MultipleChoiceModel>> call, Response<List<MultipleChoiceModel>> response) {
                // Nothing to fill once the screen has gone; an error status comes without a body.
                if (isDestroyed()) return;
                if (response.body() == null) {
                    // Passing an empty body to onFailure gives an error status the same
                    // dismiss-and-RETRY handling as a network failure; the status code travels in
                    // the exception, such as "HTTP 500".
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                Log.i("Bxx", "fetch == " + response.body().size());
                // setQuestion reads entries 0 to 19 by index, so the response must hold at least
                // twenty questions.
                list.addAll(response.body());
                setQuestion();
                // Dismissed only after the pages are bound, so the dialog stays up until the pager
                // is ready.
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(@NonNull Call<List<MultipleChoiceModel>> call, Throwable t) {
                progressDialog.dismiss();
                Snackbar.make(findViewById(R.id.rel_container), "Couldn't load the questions", Snackbar.LENGTH_INDEFINITE)
                        .setAction("RETRY", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                netCheck();
                            }
                        }).show();
            }
        });

    }

    private void setQuestion() {
        pager = findViewById(R.id.pager);
        // With the limit equal to the page count, ViewPager keeps every page created, so no page
        // is torn down and rebuilt while swiping.
        pager.setOffscreenPageLimit(ConstantForAll.QUIZ_QUESTION_LIMIT);
        pager.setAdapter(new ViewPagerAdapterClass(getSupportFragmentManager()));

        // Page i receives list entry i together with its own index i.
        question1.setQuestion(list.get(0), 0);
        question2.setQuestion(list.get(1), 1);
        question3.setQuestion(list.get(2), 2);
        question4.setQuestion(list.get(3), 3);
        question5.setQuestion(list.get(4), 4);
        question6.setQuestion(list.get(5), 5);
        question7.setQuestion(list.get(6), 6);
        question8.setQuestion(list.get(7), 7);

        question9.setQuestion(list.get(8), 8);
        question10.setQuestion(list.get(9), 9);
        question11.setQuestion(list.get(10), 10);
        question12.setQuestion(list.get(11), 11);
        question13.setQuestion(list.get(12), 12);
        question14.setQuestion(list.get(13), 13);
        question15.setQuestion(list.get(14), 14);
        question16.setQuestion(list.get(15), 15);
        question17.setQuestion(list.get(16), 16);
        question18.setQuestion(list.get(17), 17);
        question19.setQuestion(list.get(18), 18);
        question20.setQuestion(list.get(19), 19);

        // The countdown starts only once the questions are bound, so loading time does not count
        // against the quiz.
        startTimer();
        findViewById(R.id.pager).setVisibility(View.VISIBLE);
    }

    public void correctAnswerIncrease() {
        correctAnswer++;
    }

    public int countCorrectAnswer() {
        return correctAnswer;
    }

    /**
     * super is not called; as with the on-screen back button, this finishes the screen, cancels
     * any timer and opens MainActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(SliderQuestion.this, MainActivity.class);
        if (timer != null) {
            timer.cancel();
        }
        startActivity(intent);
    }

    /**
     * A timer left running would show its result on this screen once it has gone.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void startTimer() {
        // Counts down from the time left, ticking once a second; onFinish fires when it reaches
        // zero.
        timer = new CountDownTimer(mTimeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // The timer view is assigned in updateCountDownText on each tick. It is then
                // reused here to show the clock at zero before the score appears.
                mTimerRunning = false;
                timerText.setText("00:00");
                showResult(countCorrectAnswer());
            }
        }.start();

        // Set when the countdown starts and cleared in onFinish.
        mTimerRunning = true;

    }

    private void updateCountDownText() {

        // Whole seconds are split into minutes and seconds: 125000 ms is 125 s, giving 2 minutes
        // and 5 seconds, shown as "02:05".
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        Log.i("BxxT", "min = " + minutes);
        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        // The view is looked up on each tick, and that lookup is what leaves timerText ready for
        // onFinish.
        timerText = findViewById(R.id.txt_timer);
        timerText.setText(timeLeftFormatted);
        // From the first tick under 60 seconds the text turns red, and nothing here turns it back.
        if (minutes == 0) {
            timerText.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
        }
    }

    /**
     * Called from onFinish with the count of correct answers at that moment.
     */
    private void showResult(final int score) {
        callAD();
        Toast.makeText(SliderQuestion.this, "test123", Toast.LENGTH_SHORT).show();
        final Dialog dialog = new Dialog(this);
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_result);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView home, replay, result_status, txt_result_score;
        home = dialog.findViewById(R.id.btnHome);
        replay = dialog.findViewById(R.id.btnReplay);
        result_status = dialog.findViewById(R.id.txt_result_status);
        txt_result_score = dialog.findViewById(R.id.txt_score);
        txt_result_score.setText("" + score);
        // Ten correct answers is the pass mark: a score of 9 shows the failure text, 10 or more
        // the pass text.
        if (score < 10) {
            result_status.setText("Sorry !!! You failed. \n Try Again");
        } else {
            result_status.setText("Congratulation !!! You Passed");
        }
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Home only dismisses and finishes, returning to whatever lies below this screen,
                // whereas back explicitly starts MainActivity.
                dialog.dismiss();
                finish();
            }

        });
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay starts a new instance of this screen with its own fresh fetch, timer and
                // score, in place of this one.
                dialog.dismiss();
                finish();
                Intent i = new Intent(SliderQuestion.this, SliderQuestion.class);
                i.putExtra("position", 0);
                i.putExtra("category", "computer");
                startActivity(i);
            }
        });

        dialog.show();
    }

    /**
     * Builds a new interstitial on each call, requests an ad for the configured unit and shows it
     * from onAdLoaded as soon as one arrives; if none loads, nothing is shown.
     */
    public void callAD() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

}

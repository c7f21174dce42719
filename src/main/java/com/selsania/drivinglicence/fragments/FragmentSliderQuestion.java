/*
 * Shows one multiple-choice question of a paged quiz and grades the tap on it, inside a host
 * activity that is always cast to SliderQuestion. setQuestion, which must run after onCreateView,
 * copies a MultipleChoiceModel into the main* fields and fills the text views. onClick locks all
 * four choices, colours the picked and correct buttons and reports a correct answer to the
 * activity. After one second it either turns the shared pager to the next page or, on the last
 * page, asks the activity for the total and opens the result dialog. onDestroy drops any of those
 * delayed steps still waiting.
 */
package com.selsania.drivinglicence.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.selsania.drivinglicence.MainActivity;
import com.selsania.drivinglicence.R;
import com.selsania.drivinglicence.helper.ConstantForAll;
import com.selsania.drivinglicence.model.MultipleChoiceModel;
import com.selsania.drivinglicence.quiz.SliderQuestion;

public class FragmentSliderQuestion extends Fragment implements View.OnClickListener {
    public View view;
    public TextView question, choice1, choice2, choice3, choice4, remainQuestion;

    public String mainQuestion = "", mainChoice1 = "", mainChoice2 = "", mainChoice3 = "", mainChoice4 = "", mainAnswer = "", mainLevel = "Level 1";
    public int currentPage = 0;
    public String sendingCategory = "";
    public int sendingLevel = 1;
    /**
     * Bound to the looper of the thread that builds the fragment; both delayed steps in onClick
     * post here, so onDestroy can cancel them in one call.
     */
    private Handler mHandler = new Handler();
    AdView mAdview ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so layout params set on the layout's root view are not
        // applied.
        view = inflater.inflate(R.layout.layout_question, null);
        question = view.findViewById(R.id.txtQuestion);
        choice1 = view.findViewById(R.id.btnChoice1);
        choice2 = view.findViewById(R.id.btnChoice2);
        choice3 = view.findViewById(R.id.btnChoice3);
        choice4 = view.findViewById(R.id.btnChoice4);

        // Ads are initialized and a new banner request is sent every time the view is created.
        MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));
        mAdview = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

        remainQuestion = view.findViewById(R.id.remain_question);

        choice1.setOnClickListener(this);
        choice2.setOnClickListener(this);
        choice3.setOnClickListener(this);
        choice4.setOnClickListener(this);
        return view;
    }

    /**
     * Needs onCreateView to have run, since it writes to remainQuestion and view; calling it
     * earlier throws NullPointerException. position is zero-based: position 0 gives currentPage 1
     * and the counter "1 / 20" with the limit of 20, and currentPage is also the pager index of
     * the following page.
     */
    public void setQuestion(MultipleChoiceModel mcm, int position) {
        mainQuestion = mcm.getQuestion();
        mainChoice1 = mcm.getChoice1();
        mainChoice2 = mcm.getChoice2();
        mainChoice3 = mcm.getChoice3();
        mainChoice4 = mcm.getChoice4();
        mainAnswer = mcm.getAnswer();
        mainLevel = "Level " + position;
        currentPage = position + 1;
        Log.i("Bxx", "cu = " + currentPage);
        remainQuestion.setText((currentPage) + " / " + ConstantForAll.QUIZ_QUESTION_LIMIT);
        settingQuestionAnswer();
        view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Until setQuestion runs, the main* fields still hold their empty defaults, so this first
        // pass shows blank text.
        settingQuestionAnswer();
    }

    private void settingQuestionAnswer() {
        question.setText(mainQuestion);
        choice1.setText(mainChoice1);
        choice2.setText(mainChoice2);
        choice3.setText(mainChoice3);
        choice4.setText(mainChoice4);
    }

    @Override
    public void onClick(View view) {
        // The cast works only because each of the four choice views is a Button in the layout;
        // only those four carry this listener.
        Button btn = (Button) view;
        String tempChoice = btn.getText().toString();
        // All four choices are locked before grading so a second tap can't count another answer or
        // post a second page change.
        choice1.setClickable(false);
        choice2.setClickable(false);
        choice3.setClickable(false);
        choice4.setClickable(false);

        Log.i("question", " " + tempChoice + " " + mainAnswer);

        // Grading compares the button's visible text with the stored answer, so the answer must
        // equal one choice exactly, case and spacing included.
        if (tempChoice.equals(mainAnswer)) {
            btn.setBackgroundResource(R.drawable.bg_button_correct);
            btn.setTextColor(Color.WHITE);
            ((SliderQuestion) getActivity()).correctAnswerIncrease();

        } else {
            btn.setTextColor(Color.WHITE);
            btn.setBackgroundResource(R.drawable.bg_button_incorrect);
            // The correct choice is found by its text; when choices 1 to 3 don't match, choice4 is
            // coloured without a further check.
            if (choice1.getText().equals(mainAnswer)) {
                choice1.setBackgroundResource(R.drawable.bg_button_correct);
                choice1.setTextColor(Color.WHITE);
            } else if (choice2.getText().equals(mainAnswer)) {
                choice2.setBackgroundResource(R.drawable.bg_button_correct);
                choice2.setTextColor(Color.WHITE);
            } else if (choice3.getText().equals(mainAnswer)) {
                choice3.setBackgroundResource(R.drawable.bg_button_correct);
                choice3.setTextColor(Color.WHITE);
            } else {
                choice4.setBackgroundResource(R.drawable.bg_button_correct);
                choice4.setTextColor(Color.WHITE);
            }

        }
        // Last question shows the result, otherwise move to the next page after a short delay
        if (currentPage == ConstantForAll.QUIZ_QUESTION_LIMIT) {
            // With the limit of 20, the tap on position 19 (currentPage 20) lands here; the
            // one-second delay keeps the colours visible before the dialog.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    int correctAnswers = ((SliderQuestion) getActivity()).countCorrectAnswer();
                    Log.i("check", "test: " + correctAnswers);
                    showResult(correctAnswers);
                }
            }, 1000);
        } else {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    // currentPage is position + 1, so a tap on position 4 sets page index 5, the
                    // next question.
                    SliderQuestion.pager.setCurrentItem(currentPage);
                }
            }, 1000);
        }
    }


    /**
     * The activity's callAD runs before the dialog is built; an outside tap doesn't close the
     * dialog, leaving Home and Replay as its buttons.
     */
    private void showResult(int score) {
        ((SliderQuestion) getActivity()).callAD();
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dlg_result);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btnHome = dialog.findViewById(R.id.btnHome);
        TextView btnReplay = dialog.findViewById(R.id.btnReplay);
        TextView txtResultStatus = dialog.findViewById(R.id.txt_result_status);
        TextView txtScore = dialog.findViewById(R.id.txt_score);
        txtScore.setText(score + "");
        // The pass mark is 10 correct answers: 9 shows the failure text, 10 or more the pass text.
        if (score < 10)
            txtResultStatus.setText("Sorry !!! You failed. \n Try Again");
        else
            txtResultStatus.setText("Congratulation !!! You Passed");

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Home finishes the quiz activity and opens MainActivity as a new screen.
                getActivity().finish();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });

        btnReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replay always restarts at position 0 in the "computer" category, whatever
                // category was played before, in place of this quiz.
                dialog.dismiss();
                getActivity().finish();
                Intent intent = new Intent(getActivity(), SliderQuestion.class);
                intent.putExtra("position", 0);
                intent.putExtra("category", "computer");
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * A pending move or result would otherwise run once the quiz has gone.
     */
    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

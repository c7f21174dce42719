/*
 * Wires the home screen's four buttons, each to an explicit Intent that starts one screen of the
 * app. Only the quiz button adds extras: a starting position of 0 and the category "computer". The
 * traffic-sign, practice and driving-centre screens start with no extras.
 */
package com.selsania.drivinglicence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selsania.drivinglicence.DrivingCenter.DrivingCenter;
import com.selsania.drivinglicence.TrafficSign.TrafficSign;
import com.selsania.drivinglicence.quiz.PracticeQuestion;
import com.selsania.drivinglicence.quiz.SliderQuestion;

/**
 * Home screen: one button for each part of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // No listener finishes the home activity, so Back from any screen opened here returns to
        // it.
        findViewById(R.id.btn_quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same extras as the result dialog's Replay.
                Intent intent = new Intent(MainActivity.this, SliderQuestion.class);
                intent.putExtra("position", 0);
                // MainActivityTest asserts that the opened quiz reads this category back from its
                // intent.
                intent.putExtra("category", "computer");
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_traffic_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TrafficSign.class));
            }
        });
        findViewById(R.id.btn_practice_question).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PracticeQuestion.class));
            }
        });
        findViewById(R.id.btn_driving_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, DrivingCenter.class));
            }
        });
    }
}

/*
 * Checks that the app starts through its App application class, that the default typeface reports
 * the bundled font asset, and that the quiz and traffic-sign buttons open their screens.
 */
package com.selsania.drivinglicence;

import android.graphics.Typeface;

import com.selsania.drivinglicence.TrafficSign.TrafficSign;
import com.selsania.drivinglicence.helper.App;
import com.selsania.drivinglicence.quiz.SliderQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithBundledFontAndOpensQuizAndTrafficSigns() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Robolectric's Typeface shadow reports the asset path a typeface was created from as its
        // family name, so this shows that DEFAULT now holds the asset font.
        assertEquals("fonts/PhilosopherRegular.ttf", shadowOf(Typeface.DEFAULT).getFontDescription().getFamilyName());

        SliderQuestion quiz = Screens.openFromHome(R.id.btn_quiz, SliderQuestion.class);
        assertEquals("computer", quiz.getIntent().getStringExtra("category"));
        // openFromHome itself asserts that the click started TrafficSign, so this line needs no
        // assertion of its own.
        Screens.openFromHome(R.id.btn_traffic_sign, TrafficSign.class);
    }
}

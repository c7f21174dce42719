/*
 * Static values shared across the app; none is final, and START_TIME_IN_MILLIS of 1200000 ms
 * equals 20 minutes.
 */
package com.selsania.drivinglicence.helper;

public class ConstantForAll {
    public static String LIMIT="200";
    public static String CATEGORY_LIMIT="10";
    public static String IMAGE_URL="http://media.example/drivingApp/upload/";
    public static int QUIZ_QUESTION_LIMIT =20;
    public static int QUESTION_LIMIT =10;
    public static long START_TIME_IN_MILLIS = 1200000;
    public static long DELAY_TIME= 250;
    }

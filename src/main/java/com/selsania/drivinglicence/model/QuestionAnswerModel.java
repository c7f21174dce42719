/*
 * Declares an empty model class without any fields or methods.
 */
package com.selsania.drivinglicence.model;

public class QuestionAnswerModel {
}

/*
 * Holds one multiple-choice question: its text, four choice strings and the answer string, all
 * read through getters, with no constructor or setter to fill them. The checked flag is the one
 * field with a setter, so it is the only state that code outside the class can change on a
 * question.
 */
package com.selsania.drivinglicence.model;

public class MultipleChoiceModel {
    private String question;
    private String choice1;
    private String choice2;
    private String choice3;
    private String choice4;
    private String answer;
    /**
     * Whether the practice list shows this question's answer; false until set.
     */
    private boolean checked;

    public String getQuestion() {
        return question;
    }

    public String getChoice1() {
        return choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public String getChoice4() {
        return choice4;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

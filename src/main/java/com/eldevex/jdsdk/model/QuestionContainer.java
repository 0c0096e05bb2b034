/*
 * Holds QuestionBean, a plain mutable question-and-answer pair of strings with a getter and setter
 * for each.
 */
package com.eldevex.jdsdk.model;

public class QuestionContainer {

    public static class QuestionBean{

        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        @Override
        public String toString() {
            // The printed label is QuestionListBean rather than the class name, which matters when
            // searching logs for these objects.
            return "QuestionListBean{" +
                    "question='" + question + '\'' +
                    ", answer='" + answer + '\'' +
                    '}';
        }
    }


}

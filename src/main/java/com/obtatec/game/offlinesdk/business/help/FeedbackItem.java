/*
 * A plain holder for one feedback entry: the constructor sets title, hint and summary, and checked
 * starts false.
 */
package com.obtatec.game.offlinesdk.business.help;

public class FeedbackItem {
    public String title;
    public String hint;
    public String summary;
    public boolean checked;

    public FeedbackItem(String title, String hint, String summary) {
        this.title = title;
        this.hint = hint;
        this.summary = summary;
    }

}

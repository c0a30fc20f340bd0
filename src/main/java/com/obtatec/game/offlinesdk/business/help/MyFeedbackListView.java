/*
 * Shows the player's submitted questions as a paged list. The view installs a FeedbackListAdapter
 * over the myQuestionListItem layout and a FeedbackPageLoader that turns each server page into
 * FeedbackItem objects. The loader reads the paging fields from the JSON response and converts
 * each entry of myQuestions. It then flags items whose question text differs from the previous
 * item's, keeping that comparison going across pages through the lastQuestion field.
 */
package com.obtatec.game.offlinesdk.business.help;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.PagedListLoader;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds.Layouts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFeedbackListView extends AbstractGameListView<FeedbackItem> {

    public MyFeedbackListView(Context context) {
        super(context);
    }

    public MyFeedbackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFeedbackListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initHeader() {
        adapter = new FeedbackListAdapter<FeedbackItem>(this, Layouts.myQuestionListItem);
    }

    @Override
    protected void initData() {
        pageLoader = new FeedbackPageLoader(this);
    }

    private static class FeedbackPageLoader extends PagedListLoader<FeedbackItem> {

        /**
         * Question text of the last item marked. It is kept across pages so that the first item of
         * a page is compared with the last item of the page before; it is cleared when the first
         * page is parsed.
         */
        private String lastQuestion = "";

        public FeedbackPageLoader(MyFeedbackListView target) {
            super(target);
        }

        @Override
        protected JSONArray extractArray(String data) throws JSONException {
            JSONObject json = new JSONObject(data);
            int curPage = json.optInt("curPage", 1);
            if (isPageGap(curPage)) {
                return null;
            }
            currentPage = curPage;
            hasNextPage = json.optBoolean("hasNext", false);
            return json.getJSONArray("myQuestions");
        }

        @Override
        protected ArrayList<FeedbackItem> parseItems(JSONArray myQuestions) {
            ArrayList<FeedbackItem> items = new ArrayList<FeedbackItem>();
            int len = myQuestions.length();
            // A JSONException from getJSONObject stops the loop and skips markNewQuestions, so the
            // items collected so far are returned without their checked flags set here.
            try {
                for (int i = 0; i < len; i++) {
                    JSONObject question = myQuestions.getJSONObject(i);
                    FeedbackItem item = parseFeedback(question);
                    if (item != null) {
                        items.add(item);
                    }
                }
                markNewQuestions(items);
            } catch (JSONException e) {
            }
            return items;
        }

        // An item is checked when its question differs from the one before it
        private void markNewQuestions(ArrayList<FeedbackItem> items) {
            // Example: summaries A, A, B give checked true, false, true. If the next page starts
            // with B, that item gets false, because lastQuestion still holds B.
            if (isFirstPage()) {
                lastQuestion = "";
            }
            for (int i = 0; i < items.size(); i++) {
                FeedbackItem item = items.get(i);
                String question = item.summary;
                item.checked = !question.equals(lastQuestion);
                lastQuestion = question;
            }
        }

        private FeedbackItem parseFeedback(JSONObject question) {
            FeedbackItem item = null;
            try {
                // A missing question or time makes the whole entry come back as null so parseItems
                // drops it, while a missing answer becomes an empty string through optString.
                String summary = question.getString("question");
                String date = question.getString("time");
                String answer = question.optString("answer");
                // The constructor takes summary, answer, date, in an order different from the one
                // in which the fields are read.
                item = new FeedbackItem(summary, answer, date);
            } catch (JSONException e) {
            } catch (Exception e) {
            }
            return item;
        }
    }
}

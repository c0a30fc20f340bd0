/*
 * Supplies feedback list rows by handing the base adapter a holder. The holder finds three text
 * views in a row view and later fills them from a FeedbackItem passed as the tag. The base adapter
 * gets the list view, a null second argument and the row layout. Rows whose hint is empty show a
 * fixed not-yet-answered string instead.
 */
package com.obtatec.game.offlinesdk.business.help;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.ui.ItemListAdapter;
import com.obtatec.game.offlinesdk.business.core.ui.ViewEventHandler;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.bitmap.ViewBinder;

public class FeedbackListAdapter<T> extends ItemListAdapter<T> {

    public FeedbackListAdapter(AbstractGameListView<T> gameListView, int layoutResId) {
        super(gameListView, null, layoutResId);
    }

    @Override
    protected ViewEventHandler createHolder() {
        return new ItemViewHolder();
    }

    private static class ItemViewHolder extends ViewEventHandler {

        public TextView titleView;
        public TextView contentView;
        public TextView summaryView;


        @Override
        public void onViewEvent(View view, ViewBinder viewBinder) {
            titleView = (TextView) view.findViewById(ResourceIds.Ids.question);
            contentView = (TextView) view.findViewById(ResourceIds.Ids.answer);
            summaryView = (TextView) view.findViewById(ResourceIds.Ids.questionTime);
        }

        @Override
        public void onEvent(int eventCode, Object tag) {
            // The tag must be a FeedbackItem whatever T is; any other type throws
            // ClassCastException.
            FeedbackItem item = (FeedbackItem) tag;
            setTitle(item);
            setSummary(item);
            setContent(item);
        }

        private void setTitle(FeedbackItem item) {
            titleView.setText(item.title);
        }

        private void setSummary(FeedbackItem item) {
            summaryView.setText(item.summary);
        }

        private void setContent(FeedbackItem item) {
            String hint = item.hint;
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // notResponseYet string resource.
            if (TextUtils.isEmpty(hint)) {
                contentView.setText(ResourceIds.Strings.notResponseYet);
            } else {
                contentView.setText(hint);
            }
        }
    }

}

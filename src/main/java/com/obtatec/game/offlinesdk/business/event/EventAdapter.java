/*
 * Builds the rows of the event list and picks a row holder from each item's type. Activity items
 * get an ActivityViewHolder, which also shows a progress subtitle. Official, cost and sign items
 * get a BasicViewHolder. Every call to getView inflates a fresh eventListItem layout and ignores
 * the recycled convertView. It then hands the shared ViewBinder to the holder and passes item.info
 * as the data. When the last position is requested, onReachEnd is called so the owner can react to
 * the end of the list.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.ui.ItemListAdapter;
import com.obtatec.game.offlinesdk.business.core.ui.RatioImageView;
import com.obtatec.game.offlinesdk.business.core.ui.ViewEventHandler;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.bitmap.ViewBinder;
import com.obtatec.gameservice.utils.DeviceUtils;

public class EventAdapter extends ItemListAdapter<EventItem> {


    public EventAdapter(final AbstractGameListView<EventItem> listView, final ViewBinder binder) {
        super(listView, binder, -1);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewEventHandler holder = null;
        EventItem item = getItem(position);
        // A missing item returns the view that was passed in unchanged and skips the end-of-list
        // check below.
        if (item == null) {
            return convertView;
        }

        // Both branches inflate the same layout and differ only in the holder. The holder is not
        // kept with the view, which is why every call builds a new one. Any other type falls
        // through with convertView untouched.
        switch (item.type) {
            case EventItem.TYPE_ACTIVITY:
                holder = new ActivityViewHolder();
                convertView = DeviceUtils.getLayoutInflater().inflate(ResourceIds.Layouts.eventListItem, null);
                holder.onViewEvent(convertView, binder);
                holder.onEvent(position, item.info);
                break;
            case EventItem.TYPE_OFFICIAL:
            case EventItem.TYPE_COST:
            case EventItem.TYPE_SIGN:
                holder = new BasicViewHolder();
                convertView = DeviceUtils.getLayoutInflater().inflate(ResourceIds.Layouts.eventListItem, null);
                holder.onViewEvent(convertView, binder);
                holder.onEvent(position, item.info);
                break;
            default:
                break;

        }
        // This runs once the final row is built. For example, with 20 items it runs on position
        // 19. It also runs for items of unknown type.
        if (position == getCount() - 1) {
            onReachEnd();
        }
        return convertView;
    }

    /**
     * Returns null because getView creates its own holders from the item type.
     */
    @Override
    protected ViewEventHandler createHolder() {
        return null;
    }


    /**
     * Binds a name and image onto the row. onEvent casts data to BasicInfo, which is what
     * parseBasic produces for official, cost and sign entries.
     */
    private static class BasicViewHolder extends ViewEventHandler {

        private TextView titleView;
        private ImageView imageView;
        private ViewBinder imageLoader;

        @Override
        public void onViewEvent(final View view, final ViewBinder imageLoader) {
            titleView = (TextView) view.findViewById(ResourceIds.Ids.eventName);
            imageView = (ImageView) view.findViewById(ResourceIds.Ids.eventImage);
            this.imageLoader = imageLoader;
        }

        @Override
        public void onEvent(final int position, final Object data) {
            bindTitle(position, (EventItem.BasicInfo) data);
            bindImage(position, (EventItem.BasicInfo) data);
        }

        private void bindTitle(final int position, final EventItem.BasicInfo data) {
            titleView.setText(data.name);
        }


        /**
         * An empty or null URL shows the default drawable right away. Otherwise the view is tagged
         * with the row position and passed to the binder, with the same drawable as its fallback.
         */
        private void bindImage(final int position, final EventItem.BasicInfo data) {
            ImageView imageView = BasicViewHolder.this.imageView;
            final String url = data.imageUrl;
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(ResourceIds.Drawables.eventItemDefault);
            } else {
                imageView.setTag(position);
                imageLoader.bindImage(position, url, imageView, ResourceIds.Drawables.eventItemDefault);
            }
        }
    }

    /**
     * Used for activity rows. It binds the name, the image and a subtitle from activeProgress, and
     * it needs ActivityInfo2 data.
     */
    private static class ActivityViewHolder extends ViewEventHandler {

        private TextView titleView;
        private RatioImageView imageView;
        private ViewBinder imageLoader;
        private TextView subtitleView;

        @Override
        public void onViewEvent(final View view, final ViewBinder imageLoader) {
            titleView = (TextView) view.findViewById(ResourceIds.Ids.eventName);
            imageView = (RatioImageView) view.findViewById(ResourceIds.Ids.eventImage);
            // Sets a fixed default ratio on the image view as soon as the row's views are looked
            // up.
            imageView.setDefaultRatio(2.5538461F);
            subtitleView = (TextView) view.findViewById(ResourceIds.Ids.eventActiveProgress);
            this.imageLoader = imageLoader;
        }

        @Override
        public void onEvent(final int position, final Object data) {
            bindTitle(position, (EventItem.ActivityInfo2) data);
            bindImage(position, (EventItem.ActivityInfo2) data);
        }

        private void bindTitle(final int position, final EventItem.ActivityInfo2 data) {
            titleView.setText(data.name);
            subtitleView.setText(data.activeProgress);
            // activeProgress comes from optString, which yields an empty string when the key is
            // absent. In that case the subtitle is hidden instead of showing blank text.
            subtitleView.setVisibility(data.activeProgress.isEmpty() ? View.GONE : View.VISIBLE);
        }


        private void bindImage(final int position, final EventItem.ActivityInfo2 data) {
            ImageView imageView = ActivityViewHolder.this.imageView;
            final String url = data.imageUrl;
            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(ResourceIds.Drawables.eventItemDefault);
            } else {
                imageView.setTag(position);
                imageLoader.bindImage(position, url, imageView, ResourceIds.Drawables.eventItemDefault);
            }
        }
    }

}

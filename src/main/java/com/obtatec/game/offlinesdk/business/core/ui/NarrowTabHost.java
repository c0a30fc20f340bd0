/*
 * Tab pager variant whose tabs share the activity width instead of the screen width and never
 * exceed the standard tab width dimension.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.model.ParcelableItem;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.utils.DeviceUtils;

import java.util.ArrayList;

public class NarrowTabHost extends TabPagerController {

    public NarrowTabHost(Activity activity, View container, String json) {
        super(activity, container, json);
    }

    public NarrowTabHost(Activity context, View titleView, ArrayList<ParcelableItem> items) {
        super(context, titleView, items);
    }

    @Override
    protected int computeTabWidth(int size) {
        // Takes the smaller of an even share and the cap. For example, a 900 px width with 60 px
        // reserved and 4 tabs gives 210, which is kept only if the cap is at least 210.
        return Math.min((DeviceUtils.getDimenPixelSize(ResourceIds.Dimens.activityWidth) - getReservedWidth()) / size, (int) activity.getResources()
                .getDimension(ResourceIds.Dimens.viewPagerTabWidth));
    }
    
}

package com.obtatec.account.sdk.core.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * The SIM picker's rows: each SIM's icon ("simIcon") and name ("simName").
 */
public class SelectSimAdapter extends SimpleAdapter {

    public SelectSimAdapter(Context context, List<Map<String, Object>> sims) {
        // Keys bind in order: "simIcon" to the icon and "simName" to the text.
        super(context, sims, android.R.layout.activity_list_item, new String[] {"simIcon", "simName"},
                new int[] {android.R.id.icon, android.R.id.text1});
    }
}

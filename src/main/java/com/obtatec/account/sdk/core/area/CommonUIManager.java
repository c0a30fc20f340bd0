package com.obtatec.account.sdk.core.area;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;
import java.util.Map;

/**
 * Pickers of the profile screen.
 */
public class CommonUIManager {

    /** Lets the user pick a province, then one of its cities, from the city database; answers
     *  "province city". */
    public static void ChoiceCity(final Activity activity, final CommonListener listener) {
        final NetWorkProvider provider = NetWorkProvider.getInstance(activity);
        final List<Map<String, String>> provices = provider.queryprovices();
        // The listener runs only when a city is picked. Dismissing either dialog calls nothing.
        new AlertDialog.Builder(activity).setItems(names(provices), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the list the names were built from, so the row and the item match.
                final String provice = provices.get(which).get("hanzi");
                // The cities are queried only after a province is tapped.
                final List<Map<String, String>> citys = provider.queryCityByProviceId(provices.get(which).get("proviceid"));
                new AlertDialog.Builder(activity).setItems(names(citys), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Province P and city C give "P C".
                        listener.onCompleted(provice + " " + citys.get(which).get("hanzi"));
                    }
                }).show();
            }
        }).show();
    }

    private static String[] names(List<Map<String, String>> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).get("hanzi");
        }
        return names;
    }
}

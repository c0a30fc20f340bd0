/*
 * Hosts one fragment chosen by the "fragmentName" intent extra. onCreate asks FragmentFactory for
 * it, hands it the "fragmentArgs" bundle and adds it under a tag equal to that name. The tag lets
 * onActivityResult find the customer service fragment again and pass results for request code 2 on
 * to it.
 */
package com.obtatec.game.offlinesdk.business;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceFragment;
import com.obtatec.gameservice.utils.Logger;
import com.obtatec.gameservice.utils.ResourceIds;

public class SdkHoldingActivity extends DialogThemeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activityFragment);
        String fragmentName = getFragmentName();
        final Fragment fragment = FragmentFactory.create(fragmentName);
        // An unknown or missing name leaves nothing to show, so the activity logs the name and
        // closes at once.
        if (fragment == null) {
            Logger.log("SdkHoldingActivity", "create fragment err = " + fragmentName);
            finish();
        } else {
            fragment.setArguments(getFragmentArgs());
            // The tag must stay equal to fragmentName, because onActivityResult looks the customer
            // service fragment up by that same string.
            getFragmentManager().beginTransaction().add(ResourceIds.ViewIds.fragmentContainer, fragment, fragmentName).commit();
        }
    }

    private String getFragmentName() {
        // Without an intent the name is empty, which matches no factory case, so onCreate
        // finishes.
        return getIntent() == null ? "" : getIntent().getStringExtra("fragmentName");
    }

    private Bundle getFragmentArgs() {
        return getIntent() == null ? new Bundle() : getIntent().getBundleExtra("fragmentArgs");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with non-null data is forwarded, and the cast expects the fragment
        // under the customer service tag to be that type.
        if (requestCode == 2 && data != null) {
            CustomerServiceFragment f = (CustomerServiceFragment) getFragmentManager().
                    findFragmentByTag("com.obtatec.pay.ic.CUSTOMER_SERVICE");
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}

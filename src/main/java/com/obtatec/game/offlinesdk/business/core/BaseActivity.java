/*
 * Base for the SDK's activities. Each instance registers with SdkManager on create and unregisters
 * on destroy, so the shared service keeps track of the open activities. It also offers a title
 * setter whose click closes the page.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;

public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, after super.onDestroy.
        SdkManager.getInstance().registerActivity(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }

    protected void setTitleText(String title) {
        // The current layout must contain the titleName view. WebViewActivity overrides this
        // method so that a title click goes back instead of closing.
        TextView titleName = (TextView) findViewById(ResourceIds.Ids.titleName);
        titleName.setText(title);
        titleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkManager.getInstance().unregisterActivity(this);
    }

}

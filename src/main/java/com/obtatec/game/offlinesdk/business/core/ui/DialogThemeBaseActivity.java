/*
 * Base for dialog-styled activities. setTitleText sets the title and also wires the two header
 * buttons, so the buttons do nothing until it has been called. The view with id back runs onClose
 * and finishes this activity; the view with id close runs onConfirm and then asks
 * GameServiceManager to finish every activity.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.BaseActivity;
import com.obtatec.game.offlinesdk.floatwindow.helper.ResourceIds;
import com.obtatec.gameservice.GameServiceManager;

public abstract class DialogThemeBaseActivity extends BaseActivity {

    private View close;

    @Override
    public void setTitleText(String text) {
        ((TextView) findViewById(ResourceIds.Ids.titleName)).setText(text);
        bindCloseButton();
        bindConfirmButton();
    }

    private void bindCloseButton() {
        close = findViewById(ResourceIds.Ids.back);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hook runs before finish, so subclasses act while the activity is still
                // active.
                onClose();
                finish();
            }
        });
    }

    protected void onClose() {
    }

    protected void onConfirm() {
    }

    private void bindConfirmButton() {
        findViewById(ResourceIds.Ids.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirm();
                // Closes the whole stack, not only this activity.
                GameServiceManager.getInstance().finishAllActivities();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

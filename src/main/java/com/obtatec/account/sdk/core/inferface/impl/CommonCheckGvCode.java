package com.obtatec.account.sdk.core.inferface.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.obtatec.account.sdk.core.inferface.CheckGvCodeInterface;
import com.obtatec.account.sdk.core.utils.ResourceUtil;

/**
 * Passes when no code is asked (the code area is not shown) or a code was typed; otherwise marks
 * the field.
 */
public class CommonCheckGvCode implements CheckGvCodeInterface {

    @Override
    public boolean checkGvCode(Context context, RelativeLayout authCodeLayout, EditText authCodeInput) {
        // A hidden or gone code area passes without the field being read. Spaces alone count as
        // empty after trim.
        if (authCodeLayout.getVisibility() != View.VISIBLE
                || !TextUtils.isEmpty(authCodeInput.getText().toString().trim())) {
            return true;
        }
        // Focus goes to the field first, so the error popup shows on it.
        authCodeInput.requestFocus();
        authCodeInput.setError(context.getString(ResourceUtil.getStringId("gn_account_error_auth_code")));
        return false;
    }
}

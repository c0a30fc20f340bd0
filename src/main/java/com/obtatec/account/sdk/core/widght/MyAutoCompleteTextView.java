package com.obtatec.account.sdk.core.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The phone number field of the change-account screen, with the stored numbers as suggestions.
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * This is the only constructor, so the view needs an AttributeSet and is meant to be inflated
     * from XML.
     */
    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

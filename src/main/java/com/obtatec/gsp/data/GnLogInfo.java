package com.obtatec.gsp.data;

import android.content.Context;

import com.obtatec.gsp.result.GnOperatorType;

/**
 * One entry of the operation log: what happened, in which app, with its message.
 */
public class GnLogInfo {
    private final String mPackageName;
    private final GnOperatorType mType;
    private final String mTag;
    private final String mMessage;
    private final boolean mIsError;
    /**
     * Set when the entry is built, not when it is printed or sent.
     */
    private final long mTime = System.currentTimeMillis();

    public GnLogInfo(Context context, GnOperatorType type, String tag, String message, boolean isError) {
        // Only the package name is kept, so the entry holds no reference to the Context.
        mPackageName = context.getPackageName();
        mType = type;
        mTag = tag;
        mMessage = message;
        mIsError = isError;
    }

    @Override
    public String toString() {
        // Example: "<millis> pkg OPENADERROR error tag: msg". A non-error entry has a single space
        // in place of " error ".
        return mTime + " " + mPackageName + " " + mType + (mIsError ? " error " : " ") + mTag + ": " + mMessage;
    }
}

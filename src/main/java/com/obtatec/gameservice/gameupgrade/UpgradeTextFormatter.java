/*
 * Builds a styled upgrade message: a tip line from a string resource, a newline, then a size label
 * followed by the package size. When the UpdateInfo reports a patch, the full size is wrapped in a
 * strikethrough span and the patch size is appended after it.
 */
package com.obtatec.gameservice.gameupgrade;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;

import com.obtatec.gameservice.utils.DeviceUtils;
import com.obtatec.gameservice.utils.ResourceIds.StringIds;

public class UpgradeTextFormatter {
    public static CharSequence buildUpgradeMessage(UpdateInfo upgradeInfo) {
        SpannableStringBuilder message = new SpannableStringBuilder();
        String newVersionTips = DeviceUtils.getStringRes(StringIds.newVersionTips);
        message.append(newVersionTips);
        message.append("\n");
        CharSequence detailInfo = buildDetailLine(upgradeInfo);
        message.append(detailInfo);

        return message;
    }

    private static CharSequence buildDetailLine(UpdateInfo upgradeInfo) {
        SpannableStringBuilder append = new SpannableStringBuilder();

        append.append(DeviceUtils.getStringRes(StringIds.newPackageSize));
        CharSequence versionInfo = buildVersionText(upgradeInfo);
        append.append(versionInfo);

        return append;
    }

    private static CharSequence buildVersionText(UpdateInfo upgradeInfo) {
        // Concatenating with an empty string turns the size field into text, whatever its type.
        CharSequence packageSize = upgradeInfo.packageSize + "";
        // With a patch, the full size is struck through and followed by the patch size
        if (upgradeInfo.hasPatch()) {
            SpannableStringBuilder versionText = new SpannableStringBuilder();
            versionText.append(strikeThrough(packageSize));
            versionText.append("");
            versionText.append(upgradeInfo.patchSize + "");

            packageSize = versionText;
        }
        return packageSize;
    }

    private static SpannableStringBuilder strikeThrough(CharSequence text) {
        return applySpan(text, new StrikethroughSpan());
    }

    /**
     * The span covers the whole text, from 0 to its length, and the exclusive flags stop it from
     * growing when text is inserted at either end.
     */
    private static SpannableStringBuilder applySpan(CharSequence text, CharacterStyle style) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(style, 0, text.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}

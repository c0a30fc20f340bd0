/*
 * Holds fixed lists of message type names, each lowercased with Locale.US at class load, and
 * answers whether a type string is supported through a case-insensitive lookup. The static
 * initializer fills every list before any method can run, so isSupportedType never sees an unset
 * list.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class MessageTypeFilter {
    /**
     * isSupportedType consults this list alone; it holds twelve entries.
     */
    private static ArrayList<String> mainTypes;
    private static ArrayList<String> extendedTypes;
    private static ArrayList<String> compactTypes;
    private static ArrayList<String> tickTypes;
    private static ArrayList<String> customTextTypes;

    static {
        initMainTypes();
        initExtendedTypes();
        initCompactTypes();
        initTickTypes();
        initCustomTextTypes();
    }

    private static void initMainTypes() {
        mainTypes = new ArrayList<>();
        mainTypes.add(normalizeType("custom"));
        mainTypes.add(normalizeType("ATickExpire"));
        mainTypes.add(normalizeType("ATickGive"));
        mainTypes.add(normalizeType("PointGive"));
        mainTypes.add(normalizeType("msgPush"));
        mainTypes.add(normalizeType("msgInstalled"));
        mainTypes.add(normalizeType("msgFavor"));
        mainTypes.add(normalizeType("expire"));
        mainTypes.add(normalizeType("give"));
        mainTypes.add(normalizeType("msgText"));
        mainTypes.add(normalizeType("giftGive"));
        mainTypes.add(normalizeType("gameTickExpire"));
    }

    /**
     * Holds the same twelve entries as mainTypes, in the same order.
     */
    private static void initExtendedTypes() {
        extendedTypes = new ArrayList<String>();
        extendedTypes.add(normalizeType("custom"));
        extendedTypes.add(normalizeType("ATickExpire"));
        extendedTypes.add(normalizeType("ATickGive"));
        extendedTypes.add(normalizeType("PointGive"));
        extendedTypes.add(normalizeType("msgPush"));
        extendedTypes.add(normalizeType("msgInstalled"));
        extendedTypes.add(normalizeType("msgFavor"));
        extendedTypes.add(normalizeType("expire"));
        extendedTypes.add(normalizeType("give"));
        extendedTypes.add(normalizeType("msgText"));
        extendedTypes.add(normalizeType("giftGive"));
        extendedTypes.add(normalizeType("gameTickExpire"));
    }

    /**
     * Holds the main entries minus msgPush, msgInstalled and msgFavor, which leaves nine.
     */
    private static void initCompactTypes() {
        compactTypes = new ArrayList<String>();
        compactTypes.add(normalizeType("custom"));
        compactTypes.add(normalizeType("ATickExpire"));
        compactTypes.add(normalizeType("ATickGive"));
        compactTypes.add(normalizeType("PointGive"));
        compactTypes.add(normalizeType("expire"));
        compactTypes.add(normalizeType("give"));
        compactTypes.add(normalizeType("msgText"));
        compactTypes.add(normalizeType("giftGive"));
        compactTypes.add(normalizeType("gameTickExpire"));
    }

    /**
     * Holds the compact entries minus custom and msgText, which leaves seven.
     */
    private static void initTickTypes() {
        tickTypes = new ArrayList<String>();
        tickTypes.add(normalizeType("ATickExpire"));
        tickTypes.add(normalizeType("ATickGive"));
        tickTypes.add(normalizeType("PointGive"));
        tickTypes.add(normalizeType("expire"));
        tickTypes.add(normalizeType("give"));
        tickTypes.add(normalizeType("giftGive"));
        tickTypes.add(normalizeType("gameTickExpire"));
    }

    /**
     * Holds only the two text types, custom and msgText.
     */
    private static void initCustomTextTypes() {
        customTextTypes = new ArrayList<String>();
        customTextTypes.add(normalizeType("custom"));
        customTextTypes.add(normalizeType("msgText"));
    }

    /**
     * A null or empty type returns false before normalizing, which also keeps toLowerCase from
     * being called on null. The lowercased input is then compared with the lowercase entries, so
     * "MSGPUSH" and "msgpush" both match "msgPush". contains scans the twelve entries one by one.
     */
    public static boolean isSupportedType(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        type = normalizeType(type);
        return mainTypes.contains(type);
    }

    private static String normalizeType(String type) {
        return type.toLowerCase(Locale.US);
    }
}

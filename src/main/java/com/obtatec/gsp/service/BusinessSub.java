package com.obtatec.gsp.service;

import android.content.Context;

import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnJsonUtil;
import com.obtatec.gsp.util.GnLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the components the platform checks from the component config in assets.
 */
class BusinessSub {
    static final String COMPONENT_CONFIG = "gn_component_config.json";

    /**
     * The platform argument is not kept.
     */
    BusinessSub(GnCommplatformImplForBase platform) {
    }

    Map<Integer, GnComponentConfigData> readGnComponentConfig(Context context) {
        try {
            // The whole asset is read into memory, then decoded as UTF-8.
            byte[] data = GnCommonUtil.readInputStream(context.getAssets().open(COMPONENT_CONFIG));
            return GnJsonUtil.parserComponentConfig(context, new String(data, "UTF-8"));
        } catch (Exception e) {
            GnLogUtil.w("GSPSDK", "读取assets下的组件配置失败:" + e);
            return new HashMap<Integer, GnComponentConfigData>();
        }
    }
}

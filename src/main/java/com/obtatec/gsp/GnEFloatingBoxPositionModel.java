package com.obtatec.gsp;

/**
 * The screen corner where the floating box starts.
 */
public enum GnEFloatingBoxPositionModel {
    /**
     * LEFT_BOTTOM is the default held in GnCommonConfig.sOriginPositionModel.
     */
    LEFT_BOTTOM, LEFT_TOP, RIGHT_BOTTOM, RIGHT_TOP
}

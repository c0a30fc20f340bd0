package com.obtatec.gsp.data;

/**
 * A component and the ids of the components it depends on.
 */
public class GnDependConfigData {
    public int id;
    /**
     * Ids of other components, on the same scale as GnComponentConfigData.id and
     * GnEDependComponent values.
     */
    public int[] depend;
}

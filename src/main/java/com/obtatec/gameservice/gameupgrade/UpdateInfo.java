package com.obtatec.gameservice.gameupgrade;

/**
 * The game server's upgrade answer. The upgrade type is "force", "normal", "silent" or "none";
 * sizes are in MB.
 */
public class UpdateInfo {
    private String upgradeType;
    public String packageName;
    public String packageSize;
    public String patchSize;
    public String url;
    /** Size of the file at url. */
    public String fileSizeMb;
    /** Preference key that marks this version as not to be offered again. */
    public String ignoreKey;

    /**
     * newVersionName and gameId are not kept. appSize fills both packageSize and fileSizeMb.
     */
    public UpdateInfo(String upgradeType, String packageName, String newVersionName, String newVersionCode,
                      String appSize, String patchSize, String gameId, String downloadUrl) {
        this.upgradeType = upgradeType;
        this.packageName = packageName;
        this.packageSize = appSize;
        this.patchSize = patchSize;
        this.url = downloadUrl;
        this.fileSizeMb = appSize;
        // For example, package com.a.b with version code 12 gives "upgrade_ignore_com.a.b_12".
        this.ignoreKey = "upgrade_ignore_" + packageName + "_" + newVersionCode;
    }

    public boolean hasPatch() {
        try {
            // A null or non-numeric patch size counts as no patch; "0.5" counts as one.
            return Float.parseFloat(patchSize) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isNeedUpdate() {
        // Silent, none and any unknown type all give false.
        return isForceUpdate() || "normal".equals(upgradeType);
    }

    public boolean isForceUpdate() {
        return "force".equals(upgradeType);
    }

    public boolean isSilentUpgrade() {
        return "silent".equals(upgradeType);
    }
}

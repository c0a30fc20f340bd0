/*
 * Maps fixed resource names to integer ids, with one public static field per name, grouped into
 * nested classes by resource type: string, dimen, color, drawable, id, layout and style. Each
 * field is set by a private finder that passes the name and a fixed type string to
 * DeviceUtils.getResourceId. Java runs a nested class's static initializers only when that class
 * is first used. So every lookup in, say, StringIds runs at once, in declaration order, on that
 * first access. The results are then kept in the fields, and nothing in this class looks them up
 * again.
 */
package com.obtatec.gameservice.utils;

/**
 * Has only static members and no instance state. The finders are private, so callers outside reach
 * the lookups only through the nested classes' fields.
 */
public final class ResourceIds {

    /**
     * Every finder here has the same shape: it forwards the name unchanged and adds its own fixed
     * type string. The same name passed through two finders is therefore a different lookup each
     * time and can give a different id.
     */
    private static int findColorId(String colorName) {
        return DeviceUtils.getResourceId(colorName, "color");
    }

    /**
     * Passes type "dimen". The int it returns is whatever DeviceUtils.getResourceId gives back for
     * the name; no pixel size or other dimension value is computed here.
     */
    private static int findDimenId(String dimenName) {
        return DeviceUtils.getResourceId(dimenName, "dimen");
    }

    /**
     * Passes type "drawable". DrawableIds uses it for every one of its fields, including those
     * whose field names mention a colour or a shape.
     */
    private static int findDrawableId(String drawableName) {
        return DeviceUtils.getResourceId(drawableName, "drawable");
    }

    /**
     * Passes type "id", the type used for view ids. ViewIds uses it even for names such as
     * zzz_height and zzz_width, so those are looked up as ids, not as dimensions.
     */
    private static int findViewId(String fieldName) {
        return DeviceUtils.getResourceId(fieldName, "id");
    }

    /**
     * 根据布局名获取布局id
     */
    private static int findLayoutId(String layoutName) {
        // Passes type "layout" and is called only from LayoutIds.
        return DeviceUtils.getResourceId(layoutName, "layout");
    }

    /**
     * Passes type "string". StringIds calls it both bare and as ResourceIds.findStringId; both
     * forms are the same call to this private method.
     */
    private static int findStringId(String fieldName) {
        return DeviceUtils.getResourceId(fieldName, "string");
    }

    /**
     * Passes type "style". StyleIds gives it names with their capitals, such as
     * zzz_Activity_GiftDialog, and they are forwarded unchanged.
     */
    private static int findStyleId(String styleName) {
        return DeviceUtils.getResourceId(styleName, "style");
    }

    /**
     * Reading any one field, for example StringIds.cancel, makes the JVM run every lookup in this
     * class in order, so that first read pays for all of them. Most fields are plain static ints
     * that other code is able to reassign; only loginFailedTryAgainLater is final.
     */
    public static final class StringIds {
        /**
         * Worked example: this runs DeviceUtils.getResourceId("zzz_no_upgrade", "string"), and the
         * result stays in noUpgrade for as long as the class is loaded.
         */
        public static int noUpgrade = findStringId("zzz_no_upgrade");
        public static int noNetMsg = findStringId("zzz_no_net_msg");//网络不通提示文字
        public static int userNotLogin = findStringId("zzz_user_not_login");//未登录状态提示
        public static int quitGame = findStringId("zzz_quit_game");
        public static int quitDialogDefaultContent = findStringId("zzz_quit_dialog_default_content");//游戏退出的提示信息
        /**
         * The name passed is zzz_go_gamhall, exactly as written. The lookup matches that string,
         * not the field name goGameHall, so renaming the field leaves the lookup unchanged.
         */
        public static int goGameHall = findStringId("zzz_go_gamhall");
        public static int installGameHallTips = findStringId("zzz_install_gamehall_tips");

        /**
         * Fields may sit apart from each other, separated by blank lines, but the initialization
         * pass treats the spacing as meaningless: each call simply runs in turn from top to
         * bottom.
         */
        public static int installNow = findStringId("zzz_install_now");

        public static int activityNotFound = findStringId("zzz_activity_not_found");

        public static int cannotLaunchGame = findStringId("zzz_can_not_launch_game");

        public static int cancel = findStringId("zzz_cancel");

        public static int copyOk = findStringId("zzz_copy_ok");

        public static int downloadGameHall = findStringId("zzz_download_gamehall");
        public static int downloadManagerError = findStringId("zzz_download_manager_error");

        /**
         * The download-related strings from here on are separate names with separate lookups. None
         * of the fields is derived from another, so changing one resource name affects only the
         * field that passes it.
         */
        public static int downloadNow = findStringId("zzz_download_now");
        public static int downloadSuccess = findStringId("zzz_download_success");
        public static int downloadTitle = findStringId("zzz_download_title");
        public static int emptyMessage = findStringId("zzz_empty_message");
        public static int foundNoGallery = findStringId("zzz_found_no_gallery");
        public static int hintTitle = findStringId("zzz_hint_title");
        public static int offlineRecommendGameDownload = findStringId("zzz_offline_recommend_game_download");
        public static int pointMarket = findStringId("zzz_point_market");

        /**
         * statusContinueDownload, statusDownloading, statusInstall and statusOpen each resolve
         * their own string name.
         */
        public static int statusContinueDownload = findStringId("zzz_status_continue_download");
        public static int statusDownloading = findStringId("zzz_status_downloading");

        public static int statusInstall = findStringId("zzz_status_install");
        public static int statusOpen = findStringId("zzz_status_open");


        public static int upgradeGameHall = findStringId("zzz_upgrade_gamehall");
        public static int upgradeNow = findStringId("zzz_upgrade_now");

        /**
         * The success and failure overlay messages are two distinct string entries. Each is
         * resolved by its own call and stored in its own field.
         */
        public static int overlayPermissionGrantedSuccess = findStringId("zzz_overlay_permission_granted_success");
        public static int overlayPermissionGrantedFailed = findStringId("zzz_overlay_permission_granted_failed");
        /**
         * The ResourceIds. prefix on calls like this one names the same private findStringId used
         * bare above. It changes nothing about the lookup or its result.
         */
        public static int permissionSettingTitle = ResourceIds.findStringId("zzz_permission_setting_title");
        public static int overlayPermissionContent = ResourceIds.findStringId("zzz_overlay_permission_content");
        public static int setting = ResourceIds.findStringId("zzz_setting");

        public static int fileNotExists = ResourceIds.findStringId("zzz_file_not_exists");//文件不存在
        public static int notHaveWriteStoragePermission = ResourceIds.findStringId("zzz_not_have_write_storage_permission");//权限不足

        /**
         * Resolves zzz_waitting_for_game_upgrade, spelled as given. That string, and not the field
         * name, is what the lookup has to match.
         */
        public static int waitingForGameUpgrade = findStringId("zzz_waitting_for_game_upgrade");

        //升级对话框标题
        public static int upgradeDialogGameUpgradeTitle = ResourceIds.findStringId("zzz_upgrade_dialog_game_upgrade_title");
        //不再提醒
        public static int noMoreHint = ResourceIds.findStringId("zzz_no_more_hint");
        /**
         * Has no comment of its own, unlike its neighbours, but is resolved in the same StringIds
         * initialization pass as they are.
         */
        public static int newVersionTips = ResourceIds.findStringId("zzz_new_version_tips");
        //可升级版本
        public static int newVersionName = ResourceIds.findStringId("zzz_new_version_name");
        //安装包大小
        public static int newPackageSize = ResourceIds.findStringId("zzz_new_package_size");
        /**
         * The field gameHallDescription resolves the shorter name zzz_game_hall_des.
         */
        public static int gameHallDescription = ResourceIds.findStringId("zzz_game_hall_des");
        /**
         * Uses the name zzz_not_upgrede as written; the field name notUpgraded plays no part in
         * the lookup.
         */
        public static int notUpgraded = ResourceIds.findStringId("zzz_not_upgrede");
        public static int checkNet = ResourceIds.findStringId("zzz_check_net");
        /**
         * Resolves zzz_download_unknow_error as written. The field that follows,
         * downloadNetworkError, uses the full word network in both its field name and its lookup
         * name.
         */
        public static int downloadUnknownError = findStringId("zzz_download_unknow_error");
        public static int downloadNetworkError = findStringId("zzz_download_network_error");
        public static int back = findStringId("zzz_back");//返回
        public static int keepGoing = findStringId("zzz_keep_going");//继续
        /**
         * Stands apart from the commented back/keepGoing pair above, but is resolved the same way
         * and in the same pass.
         */
        public static int mobileNetTip = findStringId("zzz_mobile_net_tip");

        public static int sdcardError = findStringId("zzz_sdcard_error");//SD卡错误
        public static int sdcardLowSpace = findStringId("zzz_sdcard_low_space");//SD卡空间不足

        public static int quitUpgradeTip = findStringId("zzz_quit_upgrade_tip");

        public static int continueUpgrade = findStringId("zzz_continue_upgrade");//继续升级
        public static int quitUpgrade = findStringId("zzz_quit_upgrade");//退出升级

        public static int downloadCompleteTip = findStringId("zzz_download_complete_tip");//下载完成

        /**
         * Like every other entry here, it is resolved once during class initialization; later
         * changes to the app's resources are not picked up by this field.
         */
        public static int downloadApkInvalidTip = findStringId("zzz_download_apk_invalid_tip");

        public static int downloadInit = findStringId("zzz_download_init");

        public static int downloadProgressTip = findStringId("zzz_download_progress_tip");


        public static int silentInstallTip = findStringId("zzz_silent_install_tip");

        public static int installing = findStringId("zzz_installing");//正在安装

        public static int downloadNotFindDevice = findStringId("zzz_download_not_find_device");//未发现存储设备

        /**
         * The same name, zzz_modify_cellphone, is also looked up in DrawableIds. Here the type is
         * string and there it is drawable, so the two calls ask for different resources and can
         * return different ids.
         */
        public static int modifyCellphone = findStringId("zzz_modify_cellphone");

        public static int needWritePermission = findStringId("zzz_need_write_permission");

        /**
         * This is the only final field in StringIds. Its initializer is a method call, so it is
         * not a compile-time constant. It cannot serve as a switch case label, and callers read it
         * at run time like the other fields rather than having its value copied into them.
         */
        public static final int loginFailedTryAgainLater = findStringId("zzz_login_failed_try_again_later");
    }

    /**
     * Should any lookup in a nested class throw, the JVM marks that whole class as failed. The
     * first read then gets ExceptionInInitializerError and every later read gets
     * NoClassDefFoundError, so one failing entry breaks every field of the class.
     */
    public static final class DimenIds {

        /**
         * An ordinary dimen lookup of zzz_zero; the field holds the id returned for that name, not
         * the number 0.
         */
        public static int zero = findDimenId("zzz_zero");

        /**
         * The floatQuitDialog entries are not all contiguous;
         * floatQuitDialogPositiveButtonMarginLeft and others appear further down. Order in this
         * list only sets the order in which the lookups run.
         */
        public static int floatQuitDialogContentTextMarginTop = findDimenId("zzz_float_quit_dialog_content_text_margin_top");
        public static int floatQuitDialogContentMarginTop = findDimenId("zzz_float_quit_dialog_content_margin_top");
        public static int floatQuitDialogContentImageMarginTop = findDimenId("zzz_float_quit_dialog_content_image_margin_top");
        public static int floatQuitDialogContentImageMarginHorizon = findDimenId("zzz_float_quit_dialog_content_image_margin_horizon");
        public static int floatQuitDialogImageViewHeight = findDimenId("zzz_float_quit_dialog_image_view_height");
        public static int floatQuitDialogTitleCloseIconSize = findDimenId("zzz_float_quit_dialog_title_close_icon_size");
        public static int floatQuitDialogContentTextSize = findDimenId("zzz_float_quit_dialog_content_text_size");
        public static int floatQuitDialogButtonGeneralPadding = findDimenId("zzz_float_quit_dialog_button_general_padding");
        public static int floatQuitDialogButtonBarHeight = findDimenId("zzz_float_quit_dialog_button_bar_height");
        public static int floatQuitDialogContentMarginRight = findDimenId("zzz_float_quit_dialog_content_margin_right");
        public static int floatQuitDialogContentMarginLeft = findDimenId("zzz_float_quit_dialog_content_margin_left");
        public static int floatQuitDialogTitleViewHeight = findDimenId("zzz_float_quit_dialog_title_view_height");
        public static int floatUpgradeDialogContentTextSize = findDimenId("zzz_float_upgrade_dialog_content_text_size");
        public static int floatDialogTitleTextViewSize = findDimenId("zzz_float_dialog_title_text_view_size");
        public static int floatUpgradeBgTitleMarginBottom = findDimenId("zzz_float_upgrade_bg_title_margin_bottom");
        public static int floatUpgradeBgTitleMarginTop = findDimenId("zzz_float_upgrade_bg_title_margin_top");
        public static int floatUpgradeBgCloseButtonMarginRight = findDimenId("zzz_float_upgrade_bg_close_button_margin_right");
        public static int floatUpgradeBgCloseButtonMarginTop = findDimenId("zzz_float_upgrade_bg_close_button_margin_top");
        public static int floatUpgradeDialogCloseIconSize = findDimenId("zzz_float_upgrade_dialog_close_icon_size");
        public static int floatUpgradeDialogContentMarginLeft = findDimenId("zzz_float_upgrade_dialog_content_margin_left");
        public static int floatUpgradeDialogButtonTextSize = findDimenId("zzz_float_upgrade_dialog_button_text_size");
        public static int floatUpgradeDialogContentMarginRight = findDimenId("zzz_float_upgrade_dialog_content_margin_right");
        /**
         * Sits among the floatUpgradeDialog fields but resolves its own floatQuitDialog name,
         * independent of its neighbours.
         */
        public static int floatQuitDialogPositiveButtonMarginLeft = findDimenId("zzz_float_quit_dialog_positive_button_margin_left");
        public static int floatQuitDialogButtonHeight = findDimenId("zzz_float_quit_dialog_button_height");
        public static int floatUpgradeDialogBottomBorderMarginTop = findDimenId("zzz_float_upgrade_dialog_bottom_border_margin_top");
        public static int floatUpgradeDialogBottomBorderHeight = findDimenId("zzz_float_upgrade_dialog_bottom_border_height");
        public static int floatUpgradeBgHeight = findDimenId("zzz_float_upgrade_bg_height");
        public static int floatQuitDialogWidth = findDimenId("zzz_float_quit_dialog_width");

        /**
         * The dialog fields from here resolve names without the float prefix. They are therefore
         * separate entries from the floatDialog ones further down; for example,
         * dialogButtonBarHeight and floatDialogButtonBarHeight are looked up separately.
         */
        public static int dialogButtonBarHeight = findDimenId("zzz_dialog_button_bar_height");
        public static int dialogButtonBorderSize = findDimenId("zzz_dialog_button_border_size");
        public static int dialogButtonLayoutPaddingHorizon = findDimenId("zzz_dialog_button_layout_padding_horizon");
        public static int dialogButtonLayoutPaddingVertical = findDimenId("zzz_dialog_button_layout_padding_vertical");
        public static int dialogButtonSize = findDimenId("zzz_dialog_button_size");
        public static int dialogContentMarginLeftRight = findDimenId("zzz_dialog_content_margin_left_right");
        public static int dialogContentMarginTop = findDimenId("zzz_dialog_content_margin_top");
        public static int dialogContentPaddingBottom = findDimenId("zzz_dialog_content_padding_bottom");
        public static int dialogDefaultWidth = findDimenId("zzz_dialog_default_width");
        public static int dialogMessageMaxHeight = findDimenId("zzz_dialog_message_max_height");
        public static int dialogMessageSize = findDimenId("zzz_dialog_message_size");
        public static int dialogTitleHeight = findDimenId("zzz_dialog_title_height");
        public static int dialogTitleMarginLeft = findDimenId("zzz_dialog_title_margin_left");
        public static int dialogTitleSize = findDimenId("zzz_dialog_title_size");
        /**
         * The money fields resolve their own names in the same pass; nothing here links them to
         * the dialog entries around them.
         */
        public static int moneyInfoMarginLeft = findDimenId("zzz_money_info_margin_left");
        public static int moneyInfoMarginRight = findDimenId("zzz_money_info_margin_right");
        public static int moneyListItemTextMaxWidth = findDimenId("zzz_money_list_item_text_max_width");
        public static int myMoneyTabMarginTop = findDimenId("zzz_my_money_tab_margin_top");
        public static int singleChoiceButtonSize = findDimenId("zzz_single_choice_button_size");
        public static int singleChoicePaddingLeft = findDimenId("zzz_single_choice_padding_left");
        public static int singleChoicePaddingRight = findDimenId("zzz_single_choice_padding_right");
        public static int singleChoicePaddingTopBottom = findDimenId("zzz_single_choice_padding_top_bottom");
        /**
         * The permission dialog's width, height and paddings are four separate dimen names, each
         * resolved on its own.
         */
        public static int permissionDialogWidth = findDimenId("zzz_permission_dialog_width");
        public static int permissionDialogHeight = findDimenId("zzz_permission_dialog_height");
        public static int permissionDialogPaddingVertical = findDimenId("zzz_permission_dialog_padding_vertical");
        public static int permissionDialogPaddingHorizon = findDimenId("zzz_permission_dialog_padding_horizon");
        /**
         * The numbers 14 and 13 are only part of the resource names passed in. The ids returned
         * carry no size that this class reads or checks.
         */
        public static int permissionTextSize14 = findDimenId("zzz_permission_text_size_14");
        public static int permissionTextSize13 = findDimenId("zzz_permission_text_size_13");
        public static int permissionContentMarginTop = findDimenId("zzz_permission_content_margin_top");
        public static int permissionButtonMarginTop = findDimenId("zzz_permission_button_margin_top");
        public static int permissionButtonWidth = findDimenId("zzz_permission_button_width");
        public static int permissionButtonHeight = findDimenId("zzz_permission_button_height");
        /**
         * permissionButtonCorner and permissionButtonRadius are two lookups of two different
         * names; nothing here ties them to one shared value.
         */
        public static int permissionButtonCorner = findDimenId("zzz_permission_button_corner");
        public static int permissionButtonRadius = findDimenId("zzz_permission_button_radius");

        /**
         * The silent-install paddings split horizontal and vertical into two names, resolved one
         * after the other.
         */
        public static int floatSilentInstallDialogPaddingHorizon = findDimenId("zzz_float_silent_install_dialog_padding_horizon");
        public static int floatSilentInstallDialogPaddingVertical = findDimenId("zzz_float_silent_install_dialog_padding_vertical");

        /**
         * The four checkbox margins are separate entries, one per side, each resolved by its own
         * call.
         */
        public static int floatUpgradeDialogCheckboxMarginBottom = findDimenId("zzz_float_upgrade_dialog_checkbox_margin_bottom");
        public static int floatUpgradeDialogCheckboxMarginLeft = findDimenId("zzz_float_upgrade_dialog_checkbox_margin_left");
        public static int floatUpgradeDialogCheckboxMarginRight = findDimenId("zzz_float_upgrade_dialog_checkbox_margin_right");
        public static int floatUpgradeDialogCheckboxMarginTop = findDimenId("zzz_float_upgrade_dialog_checkbox_margin_top");

        public static int floatDialogContentPaddingLeft = findDimenId("zzz_float_dialog_content_padding_left");
        public static int floatDialogContentPaddingRight = findDimenId("zzz_float_dialog_content_padding_right");
        public static int floatUpgradeDialogCheckboxWidth = findDimenId("zzz_float_upgrade_dialog_checkbox_width");
        public static int floatUpgradeDialogCheckboxHintTextSize = findDimenId("zzz_float_upgrade_dialog_checkbox_hint_text_size");


        // Float download dialog dimens.
        public static int floatDownloadBgTitleMarginTop = findDimenId("zzz_float_download_bg_title_margin_top");
        /**
         * These follow the unnumbered floatDownloadBgTitleMarginTop entry and are found the same
         * way. Grouping them under a comment has no effect on the lookups.
         */
        public static int floatDownloadDialogTitleMarginBottom = findDimenId("zzz_float_download_dialog_title_margin_bottom");
        public static int floatDownloadDialogProgressBarWidth = findDimenId("zzz_float_download_dialog_progress_bar_width");
        public static int floatDownloadDialogProgressBarHeight = findDimenId("zzz_float_download_dialog_progress_bar_height");

        /**
         * The float dialog title entries, height, text margin and cross icon size and margin, each
         * resolve their own name.
         */
        public static int floatDialogTitleViewHeight = findDimenId("zzz_float_dialog_title_view_height");
        public static int floatDialogTitleTextMarginLeft = findDimenId("zzz_float_dialog_title_text_margin_left");
        public static int floatDialogTitleCrossIconSize = findDimenId("zzz_float_dialog_title_cross_icon_size");
        public static int floatDialogTitleCrossIconMarginRight = findDimenId("zzz_float_dialog_title_cross_icon_margin_right");

        public static int floatDialogContentPaddingTop = findDimenId("zzz_float_dialog_content_padding_top");
        public static int floatDialogContentPaddingBottom = findDimenId("zzz_float_dialog_content_padding_bottom");
        public static int floatDialogMessageSize = findDimenId("zzz_float_dialog_message_size");
        public static int floatDialogMessageMaxHeight = findDimenId("zzz_float_dialog_message_max_height");

        /**
         * floatDialogButtonBarHeight and floatDialogButtonSize pair with the dialog ones higher up
         * but pass different names.
         */
        public static int floatDialogButtonBarHeight = findDimenId("zzz_float_dialog_button_bar_height");
        public static int floatDialogButtonSize = findDimenId("zzz_float_dialog_button_size");

        public static int floatDownloadBgContentMarginTop = findDimenId("zzz_float_download_bg_content_margin_top");

        /**
         * The last DimenIds entry. Like every field here, it is assigned once during class
         * initialization and never recomputed by this class.
         */
        public static int floatDialogContentTextViewSize = findDimenId("zzz_float_dialog_content_text_view_size");
    }

    /**
     * Bare findColorId and ResourceIds.findColorId are the same private method, so mixing the two
     * forms below changes nothing. Each field holds the id given back for its name, not a colour
     * value computed here.
     */
    public static final class ColorIds {
        public static int floatQuitDialogTitleViewBgColor = findColorId("zzz_float_quit_dialog_title_view_bg_color");
        /**
         * floatTransparent is looked up as a color by name; this class never reads or checks what
         * colour the entry holds.
         */
        public static int floatTransparent = findColorId("zzz_float_transparent");
        public static int floatUpgradeDialogTitleTextColor = findColorId("zzz_float_upgrade_dialog_title_text_color");
        public static int floatQuitDialogContentTextColor = findColorId("zzz_float_quit_dialog_content_text_color");
        public static int dialogMessageColor = findColorId("zzz_dialog_message_color");
        public static int floatButtonBorderColor = ResourceIds.findColorId("zzz_float_button_border_color");
        public static int floatPositiveButtonNormalColor = ResourceIds.findColorId("zzz_float_positive_button_normal_color");

        public static int mainGreen = findColorId("zzz_main_green");

        public static int moneyListItemColor = findColorId("zzz_money_list_item_color");

        /**
         * negativeButtonBackgroundNormal is a color here, while negativeButtonBackgroundPressed is
         * a drawable in DrawableIds. The normal and pressed backgrounds therefore come from
         * different resource types.
         */
        public static int negativeButtonBackgroundNormal = ResourceIds.findColorId("zzz_negative_button_background_normal");
        public static int negativeButtonColor = findColorId("zzz_negative_button_color");
        /**
         * negativeButtonColor and negativeButtonColorNew are two distinct names with two lookups;
         * neither field is derived from the other.
         */
        public static int negativeButtonColorNew = findColorId("zzz_negative_button_color_new");

        public static int negativeButtonNormalColor = ResourceIds.findColorId("zzz_negative_button_normal_color");
        public static int negativeButtonPressColor = ResourceIds.findColorId("zzz_negative_button_press_color");
        /**
         * positiveButtonBackgroundNormal is a color, but positiveButtonColor is looked up in
         * DrawableIds as a drawable. A field's name alone does not tell which type it was resolved
         * under.
         */
        public static int positiveButtonBackgroundNormal = findColorId("zzz_positive_button_background_normal");
        public static int positiveButtonColorNew = ResourceIds.findColorId("zzz_positive_button_color_new");
        public static int positiveButtonPressColor = ResourceIds.findColorId("zzz_positive_button_press_color");
        public static int white = findColorId("zzz_white");

        /**
         * The three permission text colours resolve separate names: one for text and two for
         * button text, green and grey.
         */
        public static int permissionTextColor = findColorId("zzz_permission_text_color");
        public static int permissionButtonTextGreen = findColorId("zzz_permission_button_text_green");
        public static int permissionButtonTextGrey = findColorId("zzz_permission_button_text_grey");
        public static int floatUpgradeDialogCheckboxTextColor = findColorId("zzz_float_upgrade_dialog_checkbox_text_color");

        public static int dialogTitleColor = findColorId("zzz_dialog_title_color");
        public static int floatDialogContentTextColor = findColorId("zzz_float_dialog_content_text_color");

        /**
         * floatDialogLayoutBg resolves a color entry, whereas floatDialogBottomWithCorner in
         * DrawableIds resolves a drawable.
         */
        public static int floatDialogLayoutBg = ResourceIds.findColorId("zzz_float_dialog_layout_bg");

        public static int floatDialogButtonTextDefaultColor = ResourceIds.findColorId("zzz_float_dialog_button_text_default_color");

        public static int floatMainColorGreen = ResourceIds.findColorId("zzz_float_main_color_green");

        /**
         * The last ColorIds entry. Like floatMainColorGreen above, it is a plain lookup whose
         * result is kept for the life of the class.
         */
        public static int floatMainColorRed = ResourceIds.findColorId("zzz_float_main_color_red");


    }

    /**
     * The first read of any field below runs the DeviceUtils lookups for every entry in this class
     * at once.
     */
    public static final class DrawableIds {
        public static int dialogThemeException = findDrawableId("zzz_dialog_theme_exception");
        public static int activationCodeReceiveProgress = findDrawableId("zzz_activation_code_receive_progress");
        public static int quitDialogDefaultAd = ResourceIds.findDrawableId("zzz_quit_dialog_default_ad");
        /**
         * floatCloseNormal/floatClosePress and floatDialogCloseNormal/floatDialogClosePress are
         * separate pairs of names, each looked up on its own.
         */
        public static int floatCloseNormal = ResourceIds.findDrawableId("zzz_float_close_normal");
        public static int floatClosePress = ResourceIds.findDrawableId("zzz_float_close_press");
        public static int floatQuitGameNormal = findDrawableId("zzz_float_quit_game_normal");

        public static int floatQuitGamePress = ResourceIds.findDrawableId("zzz_float_quit_game_press");
        public static int floatGoGameHallNormal = findDrawableId("zzz_float_go_gamehall_normal");
        public static int floatGoGameHallPress = ResourceIds.findDrawableId("zzz_float_go_gamehall_press");

        public static int floatDialogCloseNormal = ResourceIds.findDrawableId("zzz_float_dialog_close_normal");
        public static int floatDialogClosePress = ResourceIds.findDrawableId("zzz_float_dialog_close_press");

        public static int floatButtonGreyPress = ResourceIds.findDrawableId("zzz_float_button_grey_press");
        public static int floatButtonGreyNormal = findDrawableId("zzz_float_button_grey_normal");

        /**
         * floatUpgradeBackground is a drawable, while the float upgrade sizes come from DimenIds.
         * This class keeps them apart.
         */
        public static int floatUpgradeBackground = findDrawableId("zzz_float_upgrade_background");

        public static int floatDialogBottomWithCorner = ResourceIds.findDrawableId("zzz_float_dialog_bottom_with_corner");

        public static int floatButtonGreenNormal = ResourceIds.findDrawableId("zzz_float_button_green_normal");
        public static int floatButtonGreenPress = findDrawableId("zzz_float_button_green_press");

        public static int accountIconForeground = findDrawableId("zzz_account_icon_foreground");

        public static int amigoProgressBgLight = findDrawableId("zzz_amigo_progress_bg_light");

        public static int amigoProgressPrimaryLight = findDrawableId("zzz_amigo_progress_primary_light");
        /**
         * The indeterminate frames are declared in text order of their suffix, so _1 is followed
         * by _10 through _17, and _2 comes after _19. Each field is independent, so this order
         * only decides the order in which the lookups run.
         */
        public static int amigoProgressbarIndeterminate1 = findDrawableId("zzz_amigo_progressbar_indeterminate_1");
        public static int amigoProgressbarIndeterminate10 = findDrawableId("zzz_amigo_progressbar_indeterminate_10");
        public static int amigoProgressbarIndeterminate11 = findDrawableId("zzz_amigo_progressbar_indeterminate_11");
        public static int amigoProgressbarIndeterminate12 = findDrawableId("zzz_amigo_progressbar_indeterminate_12");
        public static int amigoProgressbarIndeterminate13 = findDrawableId("zzz_amigo_progressbar_indeterminate_13");
        public static int amigoProgressbarIndeterminate14 = findDrawableId("zzz_amigo_progressbar_indeterminate_14");
        public static int amigoProgressbarIndeterminate15 = findDrawableId("zzz_amigo_progressbar_indeterminate_15");
        public static int amigoProgressbarIndeterminate16 = findDrawableId("zzz_amigo_progressbar_indeterminate_16");
        public static int amigoProgressbarIndeterminate17 = findDrawableId("zzz_amigo_progressbar_indeterminate_17");
        public static int amigoProgressbarIndeterminate19 = findDrawableId("zzz_amigo_progressbar_indeterminate_19");
        public static int amigoProgressbarIndeterminate2 = findDrawableId("zzz_amigo_progressbar_indeterminate_2");
        public static int amigoProgressbarIndeterminate20 = findDrawableId("zzz_amigo_progressbar_indeterminate_20");
        public static int amigoProgressbarIndeterminate21 = findDrawableId("zzz_amigo_progressbar_indeterminate_21");
        public static int amigoProgressbarIndeterminate22 = findDrawableId("zzz_amigo_progressbar_indeterminate_22");
        public static int amigoProgressbarIndeterminate23 = findDrawableId("zzz_amigo_progressbar_indeterminate_23");
        public static int amigoProgressbarIndeterminate3 = findDrawableId("zzz_amigo_progressbar_indeterminate_3");
        public static int amigoProgressbarIndeterminate4 = findDrawableId("zzz_amigo_progressbar_indeterminate_4");
        public static int amigoProgressbarIndeterminate5 = findDrawableId("zzz_amigo_progressbar_indeterminate_5");
        public static int amigoProgressbarIndeterminate6 = findDrawableId("zzz_amigo_progressbar_indeterminate_6");
        public static int amigoProgressbarIndeterminate7 = findDrawableId("zzz_amigo_progressbar_indeterminate_7");
        public static int amigoProgressbarIndeterminate8 = findDrawableId("zzz_amigo_progressbar_indeterminate_8");
        public static int amigoProgressbarIndeterminate9 = findDrawableId("zzz_amigo_progressbar_indeterminate_9");

        /**
         * circleProgressBarMini and circleProgressBarNormal here are drawables, while StyleIds has
         * same-named entries under type style. These are separate lookups.
         */
        public static int circleProgressBarMini = findDrawableId("zzz_circle_progress_bar_mini");
        public static int circleProgressBarNormal = findDrawableId("zzz_circle_progress_bar_normal");

        public static int circleProgressMini = findDrawableId("zzz_circle_progress_mini");
        public static int dailySignGiftDetailBackground = findDrawableId("zzz_daily_sign_gift_detail_background");
        public static int dialogButtonBackground = findDrawableId("zzz_dialog_button_background");
        public static int dialogNegativeButtonBackground = findDrawableId("zzz_dialog_negative_button_background");
        public static int dialogPositiveButtonBackground = findDrawableId("zzz_dialog_positive_button_background");
        public static int dialogSingleButtonBackground = findDrawableId("zzz_dialog_single_button_background");
        /**
         * grabGift resolves the name zzz_grap_gift exactly as written.
         */
        public static int grabGift = findDrawableId("zzz_grap_gift");
        public static int loadingProgressBar = findDrawableId("zzz_loading_progress_bar");
        public static int negativeButtonBackgroundPressed = findDrawableId("zzz_negative_button_background_pressed");
        public static int positiveButtonBackgroundPressed = findDrawableId("zzz_positive_button_background_pressed");
        /**
         * Named like a colour, yet resolved with type drawable. Any code that uses this field gets
         * a drawable id.
         */
        public static int positiveButtonColor = findDrawableId("zzz_positive_button_color");

        public static int progressBar = findDrawableId("zzz_progress_bar");
        /**
         * progressBarIndeterminate resolves the shorter name zzz_progress_bar_indeter.
         */
        public static int progressBarIndeterminate = findDrawableId("zzz_progress_bar_indeter");
        public static int singleButtonBackgroundPressed = findDrawableId("zzz_single_button_background_pressed");
        public static int singleChoice = findDrawableId("zzz_single_choice");
        public static int singleChoiceDown = findDrawableId("zzz_single_choice_down");

        public static int spinnerLoading = findDrawableId("zzz_spinner_loading");

        public static int userIcon = findDrawableId("zzz_user_icon");


        /**
         * The three permission shape names end in shap. Those spellings are what the lookups
         * match, whatever the field names say.
         */
        public static int permissionGreenButtonShape = findDrawableId("zzz_permission_green_btn_shap");
        public static int permissionGreyButtonShape = findDrawableId("zzz_permission_grey_btn_shap");
        public static int permissionWhiteShape = findDrawableId("zzz_permission_white_shap");

        public static int floatButtonGreen = ResourceIds.findDrawableId("zzz_float_button_green");
        public static int floatButtonGrey = ResourceIds.findDrawableId("zzz_float_button_grey");

        /**
         * The checkbox on and off images are two drawable names resolved separately.
         */
        public static int floatDialogCheckboxOn = ResourceIds.findDrawableId("zzz_float_dialog_checkbox_on");
        public static int floatDialogCheckboxOff = ResourceIds.findDrawableId("zzz_float_dialog_checkbox_off");

        /**
         * floatPlay, floatRocket, floatError and floatPause are each a single drawable name with
         * no pressed variant looked up here.
         */
        public static int floatPlay = findDrawableId("zzz_float_play");

        public static int floatRocket = ResourceIds.findDrawableId("zzz_float_rocket");

        public static int floatError = ResourceIds.findDrawableId("zzz_float_error");

        public static int floatPause = ResourceIds.findDrawableId("zzz_float_pause");

        public static int commonTitleClose = ResourceIds.findDrawableId("zzz_common_title_close");

        /**
         * Same name as StringIds.modifyCellphone, but with type drawable, so it is a separate
         * lookup with its own result.
         */
        public static int modifyCellphone = findDrawableId("zzz_modify_cellphone");
    }

    /**
     * View id lookups under type id. Because the type string differs, back here and StringIds.back
     * both pass zzz_back yet name two different resources.
     */
    public static final class ViewIds {

        public static int close = ResourceIds.findViewId("zzz_close");
        public static int titleName = ResourceIds.findViewId("zzz_title_name");
        public static int back = ResourceIds.findViewId("zzz_back");//返回
        public static int fragmentContainer = ResourceIds.findViewId("zzz_fragment_container");
        public static int transparentView = ResourceIds.findViewId("zzz_transparent_view");

        /**
         * exceptionDescription resolves zzz_exception_discription as written.
         */
        public static int exceptionDescription = ResourceIds.findViewId("zzz_exception_discription");
        public static int unnetworkIcon = ResourceIds.findViewId("zzz_unnetwork_icon");
        public static int unnetwork = ResourceIds.findViewId("zzz_unnetwork");
        public static int pageLoading = ResourceIds.findViewId("zzz_page_loading");

        public static int buttonLayout = findViewId("zzz_button_layout");
        public static int dialogContentLayout = findViewId("zzz_dialog_content_layout");
        public static int dialogMessage = findViewId("zzz_dialog_message");
        public static int dialogTitle = findViewId("zzz_dialog_title");
        /**
         * height and width, below, are ids of type id named zzz_height and zzz_width, not
         * dimensions.
         */
        public static int height = findViewId("zzz_height");
        public static int negativeButton = findViewId("zzz_negative_button");
        public static int positiveButton = findViewId("zzz_positive_button");
        public static int singleChoiceButton = findViewId("zzz_single_choice_button");
        public static int singleListView = findViewId("zzz_single_list");
        public static int singleText = findViewId("zzz_single_text");
        public static int width = findViewId("zzz_width");
        /**
         * The permission view ids here are separate names, resolved after the general dialog ids
         * in the same pass.
         */
        public static int permissionCancel = ResourceIds.findViewId("zzz_permission_cancel");
        public static int requestPermissionClose = ResourceIds.findViewId("zzz_request_permission_close");
        public static int goSetting = ResourceIds.findViewId("zzz_go_setting");
    }

    /**
     * Layout lookups through findLayoutId. As with the other groups, every field here is resolved
     * on first use of this class.
     */
    public static final class LayoutIds {

        public static int activityFragment = findLayoutId("zzz_activity_fragment");
        public static int roundPullToRefreshHeader = findLayoutId("zzz_round_pull_to_refresh_header");

        public static int dialog = findLayoutId("zzz_dialog");
        public static int singleItem = findLayoutId("zzz_single_item");
        public static int singleList = findLayoutId("zzz_single_list");
        /**
         * requestPermissionLayout and commonRequestPermissionLayout pass two different names and
         * so get two separate ids.
         */
        public static int requestPermissionLayout = ResourceIds.findLayoutId("zzz_request_permission_layout");
        public static int commonRequestPermissionLayout = findLayoutId("zzz_common_request_permission_layout");
    }

    public static final class StyleIds {
        public static int quitDialogStyle = findStyleId("zzz_quit_dialog");
        /**
         * Capitals in names such as zzz_Activity_GiftDialog are passed unchanged, so the mixed
         * case must match the style's declared name exactly.
         */
        public static int activityGiftDialogStyle = findStyleId("zzz_Activity_GiftDialog");
        public static int circleProgressBarStyle = findStyleId("zzz_CircleProgressBar");
        public static int circleProgressBarMiniStyle = findStyleId("zzz_CircleProgressBarMini");
        public static int circleProgressBarNormalStyle = findStyleId("zzz_CircleProgressBarNormal");
        public static int dialogStyle = findStyleId("zzz_Dialog");
        public static int gameHallCircleProgressBarStyle = findStyleId("zzz_GameHall_CircleProgressBar");
        /**
         * Resolves zzz_GameHall_LoadindProgressBar_Horizontal as spelled, which differs from the
         * field name.
         */
        public static int gameHallLoadingProgressBarHorizontalStyle = findStyleId("zzz_GameHall_LoadindProgressBar_Horizontal");
        public static int gameHallProgressBarHorizontalStyle = findStyleId("zzz_GameHall_ProgressBar_Horizontal");
        public static int giftDialogStyle = findStyleId("zzz_GiftDialog");
        public static int moneyContentMarginStyle = findStyleId("zzz_MoneyContentMarginStyle");
        public static int moneyListItemTextViewStyle = findStyleId("zzz_MoneyListItemTextViewStyle");
        /**
         * The last entry. Like the rest, it is set once during StyleIds initialization and never
         * looked up again.
         */
        public static int activityDialogStyle = findStyleId("zzz_activity_dialog");
    }
}

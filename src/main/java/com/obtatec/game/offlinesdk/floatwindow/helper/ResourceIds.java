/*
 * Resolves Android resource identifiers by name at run time rather than through a generated R
 * class. Each nested class covers one resource type. It fills its public static int fields by
 * passing a literal name and a fixed type string to DeviceUtils.getResourceId. The lookups run in
 * each nested class's static initializer, top to bottom, the first time that class is touched, and
 * only once. The nested classes initialize independently, so reading one color field resolves
 * every color name but no strings or layouts. Whatever DeviceUtils.getResourceId relies on must be
 * ready before any field here is first read.
 */
package com.obtatec.game.offlinesdk.floatwindow.helper;

import com.obtatec.gameservice.utils.DeviceUtils;

/**
 * The outer class has no fields or methods of its own and only serves as a namespace. Loading it
 * does not initialize any nested class, so no lookup runs until a nested class's field is read.
 * Every field in the nested classes is a plain static int, not a static final constant. The
 * compiler therefore cannot inline them: each use reads the stored value at run time, and none of
 * them can serve as a case label in a switch statement.
 */
public final class ResourceIds {

    /**
     * Drawable identifiers. Every initializer calls findDrawable, which is static and may be
     * called from initializers written above its declaration. For example, the first read of
     * Drawables.logo runs all the initializers in order. For logo that is
     * DeviceUtils.getResourceId("zzz_logo", "drawable"). Later reads return the stored int with no
     * further lookup. The JVM makes first-time initialization thread-safe: a second thread
     * touching the class meanwhile waits until every field has been assigned.
     */
    public static final class Drawables {
        /**
         * The same names recur under other types: "zzz_game_recommend" in Ids and Strings,
         * "zzz_my_prize" in Ids, and "zzz_my_message" in Ids, Strings and Layouts. The type string
         * keeps them apart, so each pairing of name and type is a separate resource with its own
         * identifier. Renaming one means changing only the literal in the class for that type.
         */
        public static int gameRecommend = findDrawable("zzz_game_recommend");
        public static int myPrize = findDrawable("zzz_my_prize");
        public static int myMessage = findDrawable("zzz_my_message");
        public static int startPage = findDrawable("zzz_start_page");

        /**
         * Normal and pressed images are two independent names, each resolved by its own call.
         * Nothing here ties the two halves of a pair together, so renaming one half leaves the
         * other field untouched.
         */
        public static int noticeCrossNormal = findDrawable("zzz_notice_cross_normal");
        public static int noticeCrossPressed = findDrawable("zzz_notice_cross_pressed");
        
        /**
         * The pay, quit-game and gamehall entries follow the same normal/press naming, and some
         * pairs declare the pressed name first. Declaration order only sets the order in which
         * lookups run. It has no effect on the values stored.
         */
        public static int arrow = findDrawable("zzz_arrow");
        public static int cancelPayNormal = findDrawable("zzz_cancel_pay_normal");
        public static int cancelPayPress = findDrawable("zzz_cancel_pay_press");
		public static int payPress = findDrawable("zzz_pay_press");		
		public static int payNormal = findDrawable("zzz_pay_normal");
		public static int quitGamePress = findDrawable("zzz_quit_game_press");
		public static int quitGameNormal = findDrawable("zzz_quit_game_normal");
		/**
		 * The key here is "zzz_go_gamehall_*", while Strings.goGamhall looks up "zzz_go_gamhall".
		 * Only the literal decides what is found, so the drawable and the string names are spelled
		 * independently.
		 */
		public static int goGamehallPress = findDrawable("zzz_go_gamehall_press");
		public static int goGamehallNormal = findDrawable("zzz_go_gamehall_normal");
		/**
		 * Resolved like every other drawable, under the type "drawable". How the drawable is
		 * drawn, static or animated, depends on the resource itself, not on this lookup.
		 */
		public static int activationCodeReceiveProgress = findDrawable("zzz_activation_code_receive_progress");
		/**
		 * The name is passed exactly as written. The field name is not used in the lookup, so
		 * renaming the field alone changes nothing about which resource is found.
		 */
		public static int dialogThemeException=findDrawable("zzz_dialog_theme_exception");
		
        /**
         * Names are matched exactly as written, and each field's spelling follows its string.
         * singleMessge reads "zzz_single_messge", and offlineGameFeedBack reads
         * "zzz_offline_game_feed_back". Strings uses "zzz_offline_game_feedback" and Layouts uses
         * "zzz_offlinegame_feedback". These are three distinct names, and only the literal decides
         * which resource each field gets.
         */
        public static int roundPullToRefreshIcon = findDrawable("zzz_round_pull_to_refresh_icon");
        public static int singleMessge = findDrawable("zzz_single_messge");
        public static int singleGift = findDrawable("zzz_single_gift");
        public static int offlineGameFeedBack = findDrawable("zzz_offline_game_feed_back");
        public static int eventItemDefault = findDrawable("zzz_event_item_default");
        public static int defaultIcon = findDrawable("zzz_default_icon");
        public static int backSrcWhite=findDrawable("zzz_back_src_white");
        public static int backSrcLight=findDrawable("zzz_back_src_light");
        /**
         * The two payment-method icons and messagePayIcon further down are separate lookups.
         * Adding another method means adding a name here and a matching drawable resource.
         */
        public static int aliPayIcon = findDrawable("zzz_ali_pay_icon");
        /**
         * closeIcon and the closeNormal/closePress pair are three separate resources. Code wanting
         * a pressed state must read the pair, because closeIcon has no pressed counterpart here.
         */
        public static int closeIcon = findDrawable("zzz_close_icon");
        public static int closeNormal = findDrawable("zzz_close_normal");
        public static int closePress = findDrawable("zzz_close_press");
        public static int dialogBg = findDrawable("zzz_dialog_bg");
        /**
         * Each of event, gift, help, mycenter and strategy comes with a "_pressed" partner. The
         * same base names "zzz_event", "zzz_gift", "zzz_help" and "zzz_strategy" are also looked
         * up in Strings, where they refer to different resources.
         */
        public static int event = findDrawable("zzz_event");
        public static int eventPressed = findDrawable("zzz_event_pressed");
        /**
         * Left and right variants of the hidden float image, each with its own hint version, are
         * distinct names. Code choosing a side must read the matching field itself; nothing here
         * maps one side to the other.
         */
        public static int gameFloatHideLeft = findDrawable("zzz_game_float_hide_left");
        public static int gameFloatHideLeftHint = findDrawable("zzz_game_float_hide_left_hint");
        public static int gameFloatHideRight = findDrawable("zzz_game_float_hide_right");
        public static int gameFloatHideRightHint = findDrawable("zzz_game_float_hide_right_hint");
        /**
         * Three more float images, not tied to a side. They are independent of the left/right
         * variants above, so a change to one set does not affect the other.
         */
        public static int gameFloatHint = findDrawable("zzz_game_float_hint");
        public static int gameFloatNormal = findDrawable("zzz_game_float_normal");
        public static int gameFloatPressed = findDrawable("zzz_game_float_pressed");
        /**
         * Popup backgrounds are also split by side. Matching a popup side to the side of the float
         * images is left to the code that reads these fields.
         */
        public static int gamePopupBgLeft = findDrawable("zzz_game_popup_bg_left");
        public static int gamePopupBgRight = findDrawable("zzz_game_popup_bg_right");
        public static int gift = findDrawable("zzz_gift");
        public static int giftPressed = findDrawable("zzz_gift_pressed");
        public static int help = findDrawable("zzz_help");
        public static int helpPressed = findDrawable("zzz_help_pressed");
        /**
         * "zzz_hint" is also resolved in Ids, where it names a view rather than an image. The two
         * identifiers differ because the type strings differ.
         */
        public static int hint = findDrawable("zzz_hint");
        public static int logo = findDrawable("zzz_logo");
        /**
         * The lottery images include their own close pair, lotteryDrawViewCloseNormal and
         * lotteryDrawViewClosePress. This pair is separate from closeNormal and closePress above,
         * so changing one close image does not change the other.
         */
        public static int lotteryDrawBackground = findDrawable("zzz_lottery_draw_background");
        public static int lotteryDrawIcon = findDrawable("zzz_lottery_draw_icon");
        public static int lotteryDrawImg = findDrawable("zzz_lottery_draw_img");
        public static int lotteryDrawViewCloseNormal = findDrawable("zzz_lottery_draw_view_close_normal");
        public static int lotteryDrawViewClosePress = findDrawable("zzz_lottery_draw_view_close_press");
        public static int lotteryViewBackground = findDrawable("zzz_lottery_view_background");
        public static int messagePayIcon = findDrawable("zzz_message_pay_icon");
        public static int mycenter = findDrawable("zzz_mycenter");
        public static int mycenterPressed = findDrawable("zzz_mycenter_pressed");
        public static int payFloatingWindowDefault = findDrawable("zzz_pay_floating_window_default");
        /**
         * A default/press pair, using "default" where most other pairs in this class use "normal".
         * Only the literal names matter to the lookup.
         */
        public static int popupLotteryDrawDefault = findDrawable("zzz_popup_lottery_draw_default");
        public static int popupLotteryDrawPress = findDrawable("zzz_popup_lottery_draw_press");
        /**
         * The realname images hold normal/pressed pairs for both the auth and the delay tips
         * buttons. realnameCommitAgree and realnameCommitDisagree are two distinct drawables, not
         * two states of one. "realname_commit_agree", without the prefix, is also looked up in
         * Ids.
         */
        public static int realnameCloseButton = findDrawable("zzz_realname_close_button");
        public static int realnameCommitAgree = findDrawable("zzz_realname_commit_agree");
        public static int realnameCommitDisagree = findDrawable("zzz_realname_commit_disagree");
        public static int realnameCommitInputBg = findDrawable("zzz_realname_commit_input_bg");
        public static int realnameCursor = findDrawable("zzz_realname_cursor");
        public static int realnameSucessTitleBg = findDrawable("zzz_realname_sucess_title_bg");
        public static int realnameTipsAuthNormal = findDrawable("zzz_realname_tips_auth_normal");
        public static int realnameTipsAuthPressed = findDrawable("zzz_realname_tips_auth_pressed");
        public static int realnameTipsDelayNormal = findDrawable("zzz_realname_tips_delay_normal");
        public static int realnameTipsDelayPressed = findDrawable("zzz_realname_tips_delay_pressed");
        public static int realnameTitleBg = findDrawable("zzz_realname_title_bg");
        /**
         * shackHandOne and shackHandTwo are two separate resources rather than states of one
         * drawable. Any switching between them is done by the code that reads the fields.
         */
        public static int shackBackground = findDrawable("zzz_shack_background");
        public static int shackCloud = findDrawable("zzz_shack_cloud");
        public static int shackHandOne = findDrawable("zzz_shack_hand_one");
        public static int shackHandTwo = findDrawable("zzz_shack_hand_two");
        /**
         * These two are looked up in addition to startPage near the top of the class. All three
         * are independent names, and nothing here chooses between them by screen orientation.
         */
        public static int startPageLandscape = findDrawable("zzz_start_page_landscape");
        public static int startPagePortrait = findDrawable("zzz_start_page_portrait");
        public static int strategy = findDrawable("zzz_strategy");
        public static int strategyPressed = findDrawable("zzz_strategy_pressed");
        public static int wechatPayIcon = findDrawable("zzz_wechat_pay_icon");
        /**
         * backLight and backDownLight are separate from backSrcWhite and backSrcLight above; each
         * field resolves only its own name.
         */
        public static int backLight = findDrawable("zzz_back_light");
        public static int backDownLight = findDrawable("zzz_back_down_light");
        public static int commonTitleClose = findDrawable("zzz_common_title_close");
        /**
         * "zzz_qq" and "zzz_wechat" are also resolved in Ids, and "zzz_qq" in Strings too. The
         * identifiers differ by type even though the names match.
         */
        public static int qq = findDrawable("zzz_qq");
        public static int wechat = findDrawable("zzz_wechat");
        /**
         * "zzz_service_time_interval" also resolves in Ids and Strings. "zzz_supervise" also
         * resolves in Strings, while Ids looks up "zzz_spuervise", which is a different name.
         */
        public static int serviceTimeInterval = findDrawable("zzz_service_time_interval");
        public static int supervise = findDrawable("zzz_supervise");
        public static int telephone = findDrawable("zzz_telephone");
        /**
         * "zzz_game_upgrade" is also looked up as an id and as a string. Each type has its own
         * identifier.
         */
        public static int gameUpgrade = findDrawable("zzz_game_upgrade");

        /**
         * Delegates with the fixed type "drawable". Because it is private, every lookup in this
         * class stays with that one type. If the call throws, the exception escapes the static
         * initializer. The JVM then marks Drawables as failed: the first access gets
         * ExceptionInInitializerError and every later access gets NoClassDefFoundError.
         */
        private static int findDrawable(String resourceName) {
            return DeviceUtils.getResourceId(resourceName, "drawable");
        }
    }

    /**
     * View identifiers, resolved by name under the type "id". Unlike generated R.id constants they
     * are read at run time. A findViewById using one of them only finds a view whose id was
     * declared with exactly this name. Reading any field here resolves every name in the class at
     * once.
     */
    public static final class Ids {
    	
        /**
         * Shares its name with Drawables.gameRecommend and Strings.gameRecommend. Under the type
         * "id" it resolves to the view identifier, not to the image or the text.
         */
        public static int gameRecommend = findId("zzz_game_recommend");
        /**
         * The notice screen's ids: a jump view, a checkbox with its button, and the web content
         * holder. Each is looked up separately, so renaming one in a layout requires changing only
         * its own literal.
         */
        public static int noticeJumpView = findId("zzz_notice_jump_view");
        public static int noticeCheckbox = findId("zzz_notice_checkbox");
        public static int noticeCheckboxBtn = findId("zzz_notice_checkbox_btn");
        public static int noticeWebContent = findId("zzz_notice_web_content");
        
        /**
         * The key is "zzz_spuervise" exactly as written, not "zzz_supervise", which Drawables and
         * Strings use. The id and those two are separate names.
         */
        public static int spuervise = findId("zzz_spuervise");
        public static int serviceTimeInterval = findId("zzz_service_time_interval");
        /**
         * "zzz_wechat_official_account" is also a name in Strings. Under "id" it identifies a
         * view, not the text.
         */
        public static int wechatOfficialAccount = findId("zzz_wechat_official_account");
        /**
         * The feedback form's ids. The submit button, the submitting indicator, the chosen image
         * and its remove control each have a name of their own, so they can be found and toggled
         * independently.
         */
        public static int feedbackSubmitting = findId("zzz_feedback_submitting");
        public static int removeImage = findId("zzz_remove_image");
        public static int feedbackSubmitButton = findId("zzz_feedback_submit_button");
        public static int feedbackImage = findId("zzz_feedback_image");
        public static int selectImage = findId("zzz_select_image");
        public static int feedbackContact = findId("zzz_feedback_contact");
        public static int feedbackContent = findId("zzz_feedback_content");
        /**
         * "zzz_custom_phone" and "zzz_custom_tips" are also looked up in Strings. Here they
         * resolve as view ids.
         */
        public static int customPhone = findId("zzz_custom_phone");
        public static int customTips = findId("zzz_custom_tips");
        /**
         * The question and answer ids, together with questionTime, serve list rows. Each row
         * inflated from a layout carries the same ids, so findViewById on a row returns that row's
         * own view.
         */
        public static int question = findId("zzz_question");
        public static int questionTime = findId("zzz_question_time");
        public static int answer = findId("zzz_answer");
        /**
         * messageEmpty is an id of its own, separate from the messageTitle, messageContent and
         * messageTime ids that follow.
         */
        public static int messageEmpty = findId("zzz_message_empty");
        public static int messageTitle = findId("zzz_message_title");
        public static int messageContent = findId("zzz_message_content");
        public static int messageTime = findId("zzz_message_time");
        /**
         * "zzz_personal_center_welfare" and "zzz_personal_center_event" are also names in Strings.
         * The id and the string with the same name are different resources with different
         * identifiers.
         */
        public static int personalCenterWelfare = findId("zzz_personal_center_welfare");
        public static int personalCenterEvent = findId("zzz_personal_center_event");
        public static int personalCenterCustomerService = findId("zzz_personal_center_customer_service");
        /**
         * Dialog title icon and close button ids. They differ from titleClose and titleName
         * further down, which use the names "zzz_title_close" and "zzz_title_name".
         */
        public static int dialogTitleIcon = findId("zzz_dialog_title_icon");
        public static int dialogCloseButton = findId("zzz_dialog_close_button");
        /**
         * The name keeps its uppercase V. Resource names are case-sensitive, so "zzz_textview"
         * would be a different name and would not find this id.
         */
        public static int textView = findId("zzz_textView");
        public static int icon = findId("zzz_icon");
        /**
         * "zzz_hint" is also a drawable name. Under "id" it identifies a view.
         */
        public static int hint = findId("zzz_hint");
        /**
         * "pay_describe" and the three realname names below carry no "zzz_" prefix. They are
         * looked up exactly as written, without the prefix that most other names here share.
         */
        public static int payDescribe = findId("pay_describe");
        public static int realnameCommitCheckbox = findId("realname_commit_checkbox");
        public static int realnameCommitAgree = findId("realname_commit_agree");
        public static int realnameCommitName = findId("realname_commit_name");
        /**
         * Title bar ids. titleBarGroup further down is a separate name, and back and close there
         * are separate from titleClose.
         */
        public static int titleClose = findId("zzz_title_close");
        public static int titleName = findId("zzz_title_name");
        /**
         * List and footer ids. footerRefreshingAnim and footerText are the ids a pull-to-refresh
         * footer would need; the matching layout name is Layouts.pullToRefreshFooter.
         */
        public static int listview = findId("zzz_listview");
        public static int footerRefreshingAnim = findId("zzz_footer_refreshing_anim");
        public static int footerText = findId("zzz_footer_text");
        /**
         * Loading and no-network ids. "zzz_exception_discription" is also a string name, and the
         * two must keep that exact spelling in both places for both lookups to match.
         */
        public static int pageLoading = findId("zzz_page_loading");
        public static int unnetwork = findId("zzz_unnetwork");
        public static int unnetworkIcon = findId("zzz_unnetwork_icon");
        public static int exceptionDiscription = findId("zzz_exception_discription");
        /**
         * transparentView, flInner and pullToRefreshIconView are three independent names. flInner
         * reads "zzz_fl_inner", and only that literal matters to the lookup.
         */
        public static int transparentView=findId("zzz_transparent_view");
        public static int flInner=findId("zzz_fl_inner");
        public static int pullToRefreshIconView=findId("zzz_pull_to_refresh_icon_view");
        /**
         * "zzz_my_gift" is also a string name. "zzz_my_prize" and "zzz_my_message" are also
         * drawable names, and "zzz_my_message" is a string and a layout name as well, each with a
         * separate identifier.
         */
        public static int myGift=findId("zzz_my_gift");
        public static int myPrize=findId("zzz_my_prize");
        public static int myMessage=findId("zzz_my_message");
        public static int myFeedBack=findId("zzz_my_feed_back");
        public static int switchAccount=findId("zzz_switch_account");
        /**
         * The user center header id and the icon and name ids below are looked up independently of
         * Layouts.singlePersonalCenter or any other layout. Nothing here checks that they sit in
         * the same layout.
         */
        public static int userCenterHeader=findId("zzz_user_center_header");
        public static int userIcon = findId("zzz_user_icon");
        public static int userName = findId("zzz_user_name");
        /**
         * itemIcon and itemProperty are generic row ids. itemHint at the end of the class is a
         * separate name.
         */
        public static int itemIcon = findId("zzz_item_icon");
        public static int itemProperty = findId("zzz_item_property");
        /**
         * Event row ids. eventActiveProgress has a dimension partner in
         * Dimens.eventActiveProgressMarginTop under a different name,
         * "zzz_event_active_progress_margin_top".
         */
        public static int eventName = findId("zzz_event_name");
        public static int eventImage = findId("zzz_event_image");
        public static int eventActiveProgress = findId("zzz_event_active_progress");
        /**
         * "zzz_recharge" is also a string name. rechargeParent is a separate id, so a parent
         * container and its child are found independently.
         */
        public static int rechargeParent = findId("zzz_recharge_parent");
        public static int recharge = findId("zzz_recharge");
        /**
         * pageWebview is the id of a web view holder. Layouts.webviewPage and Layouts.gnWebview
         * are layout names and resolve under a different type.
         */
        public static int pageWebview = findId("zzz_page_webview");
        /**
         * "zzz_address" is also a string name. "zzz_name" and "zzz_tel" are looked up here only as
         * ids.
         */
        public static int name = findId("zzz_name");
        public static int tel = findId("zzz_tel");
        public static int address = findId("zzz_address");
        /**
         * Container ids for scrolling, paging and tabs. tabParent and tabText are separate from
         * the tabhost id, so each can be found on its own.
         */
        public static int scrollView = findId("zzz_scroll_view");
        public static int pager = findId("zzz_pager");
        public static int tabhost = findId("zzz_tabhost");
        public static int tabParent = findId("zzz_tab_parent");
        public static int tabText = findId("zzz_tab_text");
        /**
         * Ten count-down ids, each resolved by its own name: two each for hours, minutes and
         * seconds, the day text, the day image, and two split texts. The minutes names use
         * "minis", so the field and the literal both read countDownMinisH and
         * "zzz_count_down_minis_h".
         */
        public static int countDownMinisH = findId("zzz_count_down_minis_h");
        public static int countDownMinisL = findId("zzz_count_down_minis_l");
        public static int countDownHoursH = findId("zzz_count_down_hours_h");
        public static int countDownHoursL = findId("zzz_count_down_hours_l");
        public static int countDownDayImg = findId("zzz_count_down_day_img");
        public static int countDownDay = findId("zzz_count_down_day");
        public static int countDownSecondsH = findId("zzz_count_down_seconds_h");
        public static int countDownSecondsL = findId("zzz_count_down_seconds_l");
        public static int countDownHoursMinisSplitText = findId("zzz_count_down_hours_minis_split_text");
        public static int countDownMinisSecondsSplitText = findId("zzz_count_down_minis_seconds_split_text");
        /**
         * "zzz_back" is also a string name. back, close and titleBarGroup are independent lookups.
         */
        public static int back = findId("zzz_back");
        public static int close = findId("zzz_close");
        public static int titleBarGroup = findId("zzz_title_bar_group");
        /**
         * Like the payment and realname ids above, these three names have no "zzz_" prefix and are
         * looked up exactly as written.
         */
        public static int server = findId("server");
        public static int roleName = findId("role_name");
        public static int roleId = findId("role_id");
        /**
         * activityContent, offlineGameTitle and content are plain container ids, each its own
         * name; content reads "zzz_content".
         */
        public static int activityContent=findId("zzz_activity_content");
        public static int offlineGameTitle=findId("zzz_offline_game_title");
        public static int content=findId("zzz_content");
        /**
         * The ids for a gift row: hint, separator line, animated icon, name, progress, remainder
         * text and the grab button. Each view can be found independently in an inflated row.
         */
        public static int giftHint=findId("zzz_gift_hint");
        public static int giftSeperateLine=findId("zzz_gift_seperate_line");
        public static int alphaAnimIcon=findId("zzz_alpha_anim_icon");
        public static int giftName=findId("zzz_gift_name");
        public static int activationProgress=findId("zzz_activation_progress");
        public static int giftRemainderText=findId("zzz_gift_remainder_text");
        public static int grabGiftBtn=findId("zzz_grab_gift_btn");
        /**
         * The game recommendation row mirrors the gift row with its own names. gameHint,
         * recommendSeperateLine, gameName, gameRemainderText and gameDownloadBtn do not share
         * identifiers with the gift ids, and alphaAnimBg is separate from alphaAnimIcon.
         */
        public static int topBlankLine=findId("zzz_top_blank_line");
        public static int gameHint=findId("zzz_game_hint");
        public static int recommendSeperateLine=findId("zzz_recommend_seperate_line");
        public static int gameName=findId("zzz_game_name");
        public static int gameRemainderText=findId("zzz_game_remainder_text");
        public static int gameDownloadBtn=findId("zzz_game_download_btn");
        public static int alphaAnimBg=findId("zzz_alpha_anim_bg");
        /**
         * "zzz_telephone", "zzz_qq" and "zzz_wechat" are also drawable names, and the first two
         * are string names too. Under "id" they identify views.
         */
        public static int telephone = findId("zzz_telephone");
        public static int image = findId("zzz_image");
        /**
         * title and detail are generic ids, distinct from titleName and messageTitle, which have
         * names of their own.
         */
        public static int title = findId("zzz_title");
        public static int detail = findId("zzz_detail");
        public static int qq = findId("zzz_qq");
        public static int wechat = findId("zzz_wechat");
        public static int workingTime = findId("zzz_working_time");
        /**
         * Lottery ids. lotteryClick is the name of a view, separate from the lottery drawables and
         * dimensions, which resolve under their own types.
         */
        public static int lotteryImg=findId("zzz_lottery_img");
        public static int lotteryText=findId("zzz_lottery_text");
        public static int lotteryClick=findId("zzz_lottery_click");
        /**
         * "zzz_game_upgrade" is also a drawable and a string name. The id here refers only to a
         * view.
         */
        public static int gameUpgrade = findId("zzz_game_upgrade");
        public static int itemHint = findId("zzz_item_hint");
        /**
         * modifyCellphone and offlineNotification are looked up by their literal names like every
         * other id. Their position at the end only makes them the last lookups to run during
         * initialization.
         */
        public static int modifyCellphone = findId("zzz_modify_cellphone");
        public static int offlineNotification = findId("zzz_offline_notification");
        /**
         * Delegates with the fixed type "id". Like the other private finders, it is only reachable
         * from this class's initializers, so no other code can look up ids through it.
         */
        private static int findId(String resourceName) {
            return DeviceUtils.getResourceId(resourceName, "id");
        }
    }

    /**
     * Style and attribute identifiers. findStyle resolves whole styles under "style", and
     * findStyleable resolves single attributes under "attr". Both run during the class's static
     * initialization in the order the fields appear, so the array is filled before defaultRatio
     * and relative.
     */
    public static final class Styles {
        /**
         * Holds a style resource id, which can be passed wherever an Android API takes a style or
         * theme resource id.
         */
        public static int quitDialog = findStyle("zzz_quit_dialog");
        /**
         * Element 0 is the "zzz_relative" attribute and element 1 is "zzz_defaultRatio". A
         * TypedArray from obtainStyledAttributes(attrs, relativeAndDefaultRatio) reports each
         * attribute at its position here: getX(0, ...) reads relative and getX(1, ...) reads
         * defaultRatio. Reordering the array changes those indices for every caller.
         */
        public static int[] relativeAndDefaultRatio = new int[] {
                findStyleable("zzz_relative"), findStyleable("zzz_defaultRatio")
        };
        /**
         * Resolves "zzz_defaultRatio" a second time. It equals relativeAndDefaultRatio[1] as long
         * as getResourceId returns the same id for the same name and type. It holds the attribute
         * id, not an index into a TypedArray.
         */
        public static int defaultRatio = findStyleable("zzz_defaultRatio");
        /**
         * Likewise a second lookup of "zzz_relative". It matches relativeAndDefaultRatio[0] under
         * the same condition and is also an attribute id, not an index.
         */
        public static int relative = findStyleable("zzz_relative");

        /**
         * Delegates with the fixed type "style". It resolves a style as a whole, unlike
         * findStyleable below, which resolves a single attribute.
         */
        private static int findStyle(String resourceName) {
            return DeviceUtils.getResourceId(resourceName, "style");
        }

        /**
         * Looks up the attribute (type "attr") of a styleable entry, as obtainStyledAttributes
         * needs it.
         */
        private static int findStyleable(String resourceName) {
            // The type is "attr", not "styleable": styleable entries in a generated R class are
            // int arrays built at compile time and cannot be resolved to one identifier by name.
            // Their member attributes can, which is why the array above is assembled from separate
            // attr lookups.
            return DeviceUtils.getResourceId(resourceName, "attr");
        }
    }

    /**
     * Dimension identifiers, not sizes. Each field holds the id of a "dimen" resource. A caller
     * gets pixels through Resources methods such as getDimensionPixelSize or getDimension. For
     * example, zeroPixel holds the identifier of "zzz_zero_pixel", not the number 0, and using it
     * directly as a size would apply the identifier's value.
     */
    public static final class Dimens {
   	
        /**
         * The quit dialog's content text size is a separate name from the quitDialog* group
         * further down and from dialogMessageTextSize below; each resolves on its own.
         */
        public static int floatQuitDialogContentTextSize = findDimen("zzz_float_quit_dialog_content_text_size");
        public static int messageTitleMarginTop=findDimen("zzz_message_title_margin_top");
        /**
         * Generic dialog sizes: the frame, the button bar, the content padding on four sides, and
         * the title with its icon and cross. Pay, quit, realname and supervise dialogs further
         * down use names of their own, so changing one of these does not reach them.
         */
        public static int dialogWidth = findDimen("zzz_dialog_width");
        public static int dialogHeight = findDimen("zzz_dialog_height");
        public static int dialogButtonBorderSize = findDimen("zzz_dialog_button_border_size");
        public static int dialogButtonBarHeight = findDimen("zzz_dialog_button_bar_height");
        public static int dialogButtonTextSize = findDimen("zzz_dialog_button_text_size");
        public static int dialogMessageTextSize = findDimen("zzz_dialog_message_text_size");
        public static int dialogContentHeight = findDimen("zzz_dialog_content_height");
        public static int dialogContentPaddingLeft = findDimen("zzz_dialog_content_padding_left");
        public static int dialogContentPaddingRight = findDimen("zzz_dialog_content_padding_right");
        public static int dialogContentPaddingTop = findDimen("zzz_dialog_content_padding_top");
        public static int dialogContentPaddingBottom = findDimen("zzz_dialog_content_padding_bottom");
        public static int dialogTitleViewHeight = findDimen("zzz_dialog_title_view_height");
        public static int dialogTitleIconWidth = findDimen("zzz_dialog_title_icon_width");
        public static int dialogTitleTextSize = findDimen("zzz_dialog_title_text_size");
        public static int dialogTitleIconMarginLeft = findDimen("zzz_dialog_title_icon_margin_left");
        public static int dialogTitleTextMarginLeft = findDimen("zzz_dialog_title_text_margin_left");
        public static int dialogTitleCrossIconSize = findDimen("zzz_dialog_title_cross_icon_size");
        public static int dialogTitleCrossIconMarginRight = findDimen("zzz_dialog_title_cross_icon_margin_right");
        public static int dialogButtonMarginLeft = findDimen("zzz_dialog_button_margin_left");
        public static int dialogButtonMarginRight = findDimen("zzz_dialog_button_margin_right");
        public static int dialogButtonMarginBottom = findDimen("zzz_dialog_button_margin_bottom");
        public static int dialogButtonRadius = findDimen("zzz_dialog_button_radius");
        /**
         * dialogPayTextMarginTop belongs to the generic dialog group by name. It is unrelated to
         * the payDialog* entries below, which resolve separately.
         */
        public static int dialogPayTextMarginTop=findDimen("zzz_dialog_pay_text_margin_top");
        
        /**
         * Float button sizes. floatMargin, floatEdgeWidth, floatEdgeHeight and floatSize are
         * distinct from floatViewWidth and floatViewEdgeWidth further down, which resolve other
         * names.
         */
        public static int floatMargin = findDimen("zzz_float_margin");
        public static int floatEdgeWidth = findDimen("zzz_float_edge_width");
        public static int floatEdgeHeight = findDimen("zzz_float_edge_height");
        public static int floatSize = findDimen("zzz_float_size");
        /**
         * Popup menu sizes. popupIconSize and popupIconHeight are two resources, so width and
         * height can differ. popupItemFirstMargin and popupHintMargin, resolved later in the
         * class, belong with these by name.
         */
        public static int popupHeight = findDimen("zzz_popup_height");
        public static int popupWidth = findDimen("zzz_popup_width");
        public static int popupIconSize = findDimen("zzz_popup_icon_size");
        public static int popupIconHeight = findDimen("zzz_popup_icon_height");
        public static int popupHintSize = findDimen("zzz_popup_hint_size");
        public static int popupTextsize = findDimen("zzz_popup_textsize");
        public static int popupItemMargin = findDimen("zzz_popup_item_margin");
        public static int popupItemHeight = findDimen("zzz_popup_item_height");
        public static int popupItemWidth = findDimen("zzz_popup_item_width");
        public static int popupIconMarginTop = findDimen("zzz_popup_icon_margin_top");
        /**
         * Two first-child left margins, one named for the left layout and one for the right. The
         * caller picks whichever matches the side in use; nothing here selects one.
         */
        public static int popupFirstChildLeftMarginLeft = findDimen("zzz_popup_first_child_left_margin_left");
        public static int popupFirstChildRightMarginLeft = findDimen("zzz_popup_first_child_right_margin_left");
        
        /**
         * The pay dialog's own sizes, separate from the generic dialog group. For example,
         * payDialogButtonBarHeight and dialogButtonBarHeight are two names that may resolve to
         * different values.
         */
        public static int payDialogTitleViewHeight = findDimen("zzz_pay_dialog_title_view_height");
        public static int payDialogInfoViewHeight = findDimen("zzz_pay_dialog_info_view_height");
        public static int payDialogGeneralMarginLeft = findDimen("zzz_pay_dialog_general_margin_left");
        public static int payDialogTextMarginLeft = findDimen("zzz_pay_dialog_text_margin_left");
        public static int payDialogGeneralMarginRight = findDimen("zzz_pay_dialog_general_margin_right");
        public static int payDialogInfoTextSize = findDimen("zzz_pay_dialog_info_text_size");
        public static int payDialogPayItemHeight = findDimen("zzz_pay_dialog_pay_item_height");
        public static int payDialogDescribeMarginLeft = findDimen("zzz_pay_dialog_describe_margin_left");
        public static int payDialogTitleCloseIconSize = findDimen("zzz_pay_dialog_title_close_icon_size");
        public static int payDialogButtonBarHeight = findDimen("zzz_pay_dialog_button_bar_height");
        public static int payDialogButtonMarginLeft = findDimen("zzz_pay_dialog_button_margin_left");
        public static int payDialogButtonMarginRight = findDimen("zzz_pay_dialog_button_margin_right");
        public static int payDialogPositiveButtonMarginLeft = findDimen("zzz_pay_dialog_positive_button_margin_left");
        public static int payDialogButtonHeight = findDimen("zzz_pay_dialog_button_height");
        
        /**
         * Float view width and edge width, distinct from floatEdgeWidth above.
         * "zzz_float_view_edge_width" and "zzz_float_edge_width" are different names.
         */
        public static int floatViewWidth = findDimen("zzz_float_view_width");
        public static int floatViewEdgeWidth = findDimen("zzz_float_view_edge_width");
        
        /**
         * Lottery icon and text sizes, separate from lotteryViewTextSize and
         * lotteryDrawImgMarginLeft in the shack group below.
         */
        public static int lotteryDrawIconWidth=findDimen("zzz_lottery_draw_icon_width");
        public static int lotteryDrawIconHeight=findDimen("zzz_lottery_draw_icon_height");
        public static int lotteryDrawTextNumberSize=findDimen("zzz_lottery_draw_text_number_size");
        public static int lotteryDrawTextSize=findDimen("zzz_lottery_draw_text_size");
        /**
         * Belongs with the popup group by name but appears after the lottery entries. Only the
         * literal matters to the lookup, and the position only changes when it runs.
         */
        public static int popupHintMargin=findDimen("zzz_popup_hint_margin");
        
        /**
         * The quit dialog's layout sizes. They parallel the pay dialog group but resolve their own
         * names, for example "zzz_quit_dialog_button_height" versus
         * "zzz_pay_dialog_button_height".
         */
        public static int quitDialogContentMarginLeft=findDimen("zzz_quit_dialog_content_margin_left");
        public static int quitDialogContentMarginRight=findDimen("zzz_quit_dialog_content_margin_right");
        public static int quitDialogTitleViewHeight=findDimen("zzz_quit_dialog_title_view_height");
        public static int quitDialogButtonBarHeight=findDimen("zzz_quit_dialog_button_bar_height");
        public static int quitDialogButtonMarginLeft=findDimen("zzz_quit_dialog_button_margin_left");
        public static int quitDialogButtonMarginRight=findDimen("zzz_quit_dialog_button_margin_right");
        public static int quitDialogButtonHeight=findDimen("zzz_quit_dialog_button_height");
        public static int quitDialogPositiveButtonMarginLeft=findDimen("zzz_quit_dialog_positive_button_margin_left");
        public static int quitDialogTitleCloseIconSize=findDimen("zzz_quit_dialog_title_close_icon_size");
        public static int quitDialogGeneralMarginRight=findDimen("zzz_quit_dialog_general_margin_right");
        public static int quitDialogButtonGeneralPadding=findDimen("zzz_quit_dialog_button_general_padding");
        /**
         * The popup's first-item margin, separate from popupItemMargin above. Code using it for
         * the first item and popupItemMargin for the others needs both resources defined.
         */
        public static int popupItemFirstMargin = findDimen("zzz_popup_item_first_margin");
        
        /**
         * Shack view sizes, plus a lottery text size and image margin that resolve their own
         * names.
         */
        public static int shackViewMarginTop = findDimen("zzz_shack_view_margin_top");
        public static int shackViewTextSize = findDimen("zzz_shack_view_text_size");
        public static int lotteryViewTextSize = findDimen("zzz_lottery_view_text_size");
        public static int shackViewCloseBtnSize = findDimen("zzz_shack_view_close_btn_size");
        public static int lotteryDrawImgMarginLeft = findDimen("zzz_lottery_draw_img_margin_left");
        
        /**
         * Sizes for the view that leads to the lottery draw, each resolved by its own
         * "zzz_click_goto_lottery_draw_view_*" name. lotteryDrawViewMargin reads
         * "zzz_lottery_draw_view_margin".
         */
        public static int clickGotoLotteryDrawViewWidth = findDimen("zzz_click_goto_lottery_draw_view_width");
        public static int clickGotoLotteryDrawViewHeight = findDimen("zzz_click_goto_lottery_draw_view_height");
        public static int clickGotoLotteryDrawViewCloseSize = findDimen("zzz_click_goto_lottery_draw_view_close_size");
        public static int clickGotoLotteryDrawViewGiftSize = findDimen("zzz_click_goto_lottery_draw_view_gift_size");
        public static int lotteryDrawViewMargin = findDimen("zzz_lottery_draw_view_margin");
        
        /**
         * The realname dialogs' sizes. The fields mix "realname" and "realName" in their Java
         * names, and the resource names likewise use both "zzz_realname_" and "zzz_real_name_".
         * Each literal must match its resource exactly.
         */
        public static int realnameDialogCloseImgMarginRight = findDimen("zzz_realname_dialog_close_img_margin_right");
        public static int realNameCheckLoadingBodyHeight = findDimen("zzz_real_name_check_loading_body_height");
        public static int realNameCheckLoadingBarSize = findDimen("zzz_real_name_check_loading_bar_size");
        public static int realNameCheckLoadingTextMarginTop = findDimen("zzz_real_name_check_loading_text_margin_top");
        public static int realNameDialogWidth = findDimen("zzz_real_name_dialog_width");
        public static int realNameDialogTitleHeight = findDimen("zzz_real_name_dialog_title_height");
        public static int realNameDialogCheckResultMarginTop = findDimen("zzz_real_name_dialog_check_result_margin_top");
        public static int realNameDialogCheckResultMarginLeft = findDimen("zzz_real_name_dialog_check_result_margin_left");
        public static int realNameDialogCheckResultTextSize = findDimen("zzz_real_name_dialog_check_result_text_size");
        public static int realnameTipsButtonTextSize = findDimen("zzz_realname_tips_button_text_size");
        public static int realnameCommitButtonHeight = findDimen("zzz_realname_commit_button_height");
        public static int realnameCommitButtonMarginBottom = findDimen("zzz_realname_commit_button_margin_bottom");
        public static int realnameCommitButtonMarginHorizon = findDimen("zzz_realname_commit_button_margin_horizon");
        public static int realnameTipsContentMarginHorizon = findDimen("zzz_realname_tips_content_margin_horizon");
        public static int realnameTipsContentHeight = findDimen("zzz_realname_tips_content_height");
        public static int realnameTipsContentMarginTop = findDimen("zzz_realname_tips_content_margin_top");
        public static int realnameTipsBottomMarginBottom = findDimen("zzz_realname_tips_bottom_margin_bottom");
        public static int realnameTipsButtonMarginHorizon = findDimen("zzz_realname_tips_button_margin_horizon");
        public static int realnameTipsButtonWidth = findDimen("zzz_realname_tips_button_width");
        public static int realnameTipsButtonWidthSingle = findDimen("zzz_realname_tips_button_width_single");
        public static int realnameTipsButtonHeight = findDimen("zzz_realname_tips_button_height");
        public static int realnameCommitHeight = findDimen("zzz_realname_commit_height");
        public static int realnameCommitContentHeight = findDimen("zzz_realname_commit_content_height");
        public static int realnameCommitBottomHeight = findDimen("zzz_realname_commit_bottom_height");
        public static int realnameCommitAgreeMarginCheckbox = findDimen("zzz_realname_commit_agree_margin_checkbox");
        public static int realnameCommitNameSize = findDimen("zzz_realname_commit_name_size");
        public static int realnameCommitIdSize = findDimen("zzz_realname_commit_id_size");
        public static int realnameCommitWarnTextSize = findDimen("zzz_realname_commit_warn_text_size");
        public static int realnameCommitAgreeTextSize = findDimen("zzz_realname_commit_agree_text_size");
        public static int realnameCommitContentMarginHorizon = findDimen("zzz_realname_commit_content_margin_horizon");
        public static int realnameCommitContentMarginTop = findDimen("zzz_realname_commit_content_margin_top");
        public static int realnameCommitInputBgHeight = findDimen("zzz_realname_commit_input_bg_height");
        public static int realnameCommitInputNameMarginLeft = findDimen("zzz_realname_commit_input_name_margin_left");
        public static int realnameCommitInputEditWidth = findDimen("zzz_realname_commit_input_edit_width");
        public static int realnameCommitInputIdMarginLeft = findDimen("zzz_realname_commit_input_id_margin_left");
        public static int realnameCommitInputNameWarnMarginTop = findDimen("zzz_realname_commit_input_name_warn_margin_top");
        public static int realnameCommitInputIdWarnMarginTop = findDimen("zzz_realname_commit_input_id_warn_margin_top");
        /**
         * realnameIdMagintopName reads "zzz_realname_id_magintop_name". The lookup depends only on
         * that literal, so the resource must carry the same spelling.
         */
        public static int realnameAgreeCheckboxSize=findDimen("zzz_realname_agree_checkbox_size");
        public static int realnameIdMagintopName=findDimen("zzz_realname_id_magintop_name");
        public static int realnameEdittextNameviewWidth=findDimen("zzz_realname_edittext_nameview_width");
        public static int realnameProgressMarginLeft=findDimen("zzz_realname_progress_margin_left");
        public static int realNameTitleTextSize=findDimen("zzz_real_name_title_text_size");
        /**
         * Holds the id of "zzz_one_dip", not the value 1. Converting it yields the pixel size that
         * resource defines for the current screen density.
         */
        public static int oneDip = findDimen("zzz_one_dip");
        /**
         * activationCodeCopyTextViewTextSize is a separate name from activationKeyCopyWidth and
         * giftDetailActivationKeyCopyWidth further down.
         */
        public static int activationCodeCopyTextViewTextSize = findDimen("zzz_activation_code_copy_text_view_text_size");
        /**
         * Supervise dialog sizes, resolved under "zzz_supervise_*" names. The id for the same
         * feature uses "zzz_spuervise", which does not affect these dimension lookups.
         */
        public static int superviseDialogWidth = findDimen("zzz_supervise_dialog_width");
        public static int superviseTipTextSize = findDimen("zzz_supervise_tip_text_size");
        public static int superviseTipMarginTop = findDimen("zzz_supervise_tip_margin_top");
        public static int superviseTipMarginHorizon = findDimen("zzz_supervise_tip_margin_horizon");
        public static int superviseButtonMarginBottom = findDimen("zzz_supervise_button_margin_bottom");
        public static int superviseButtonMarginHorizon = findDimen("zzz_supervise_button_margin_horizon");
        public static int superviseButtonMarginTop = findDimen("zzz_supervise_button_margin_top");
        /**
         * Horizontal and vertical padding for the silent-install dialog, as two resources so the
         * two can differ.
         */
        public static int silentInstallDialogPaddingHorizon = findDimen("zzz_silent_install_dialog_padding_horizon");
        public static int silentInstallDialogPaddingVertical = findDimen("zzz_silent_install_dialog_padding_vertical");
        
        /**
         * zeroPixel and onePixel, like oneDip, twoDipWidth and twoPix further down, are
         * identifiers. Each still needs a Resources call to become a pixel count.
         */
        public static int zeroPixel = findDimen("zzz_zero_pixel");
        public static int onePixel = findDimen("zzz_one_pixel");
        public static int unnetworkWordSize = findDimen("zzz_unnetwork_word_size");
        /**
         * loadindIconHeight reads "zzz_loadind_icon_height". Its width partner, loadindIconWidth,
         * is declared much further down with the same spelling. The two resolve independently.
         */
        public static int loadindIconHeight=findDimen("zzz_loadind_icon_height");
        public static int footerTextHeight=findDimen("zzz_footer_text_height");
        /**
         * Three title-related heights exist: titleHeight here, and bigTitleHeight and
         * commonTitleHeight further down, each resolving a different name.
         */
        public static int titleHeight=findDimen("zzz_title_height");
        public static int titleTextsize=findDimen("zzz_title_textsize");
        /**
         * The ask form's content area: its box, the "must" hint, the title, the input, the
         * attachment text, button, limit and name, and the delete control. Each margin, padding
         * and text size is a separate resource.
         */
        public static int askContentHeight = findDimen("zzz_ask_content_height");
        public static int askContentMarginLeft = findDimen("zzz_ask_content_margin_left");
        public static int askContentMarginRight = findDimen("zzz_ask_content_margin_right");
        public static int askContentMarginTop = findDimen("zzz_ask_content_margin_top");
        public static int askContentMustHintSize = findDimen("zzz_ask_content_must_hint_size");
        public static int askContentMustHintMarginLeft = findDimen("zzz_ask_content_must_hint_margin_left");
        public static int askContentMustHintMarginTop = findDimen("zzz_ask_content_must_hint_margin_top");
        public static int askContentTitleMarginLeft = findDimen("zzz_ask_content_title_margin_left");
        public static int askContentTitleMarginTop = findDimen("zzz_ask_content_title_margin_top");
        public static int askContentTitleTextSize = findDimen("zzz_ask_content_title_text_size");
        public static int askContentInputHeight = findDimen("zzz_ask_content_input_height");
        public static int askContentInputMarginLeft = findDimen("zzz_ask_content_input_margin_left");
        public static int askContentInputMarginRight = findDimen("zzz_ask_content_input_margin_right");
        public static int askContentInputMarginTop = findDimen("zzz_ask_content_input_margin_top");
        public static int askContentInputPaddingLeft = findDimen("zzz_ask_content_input_padding_left");
        public static int askContentInputPaddingTop = findDimen("zzz_ask_content_input_padding_top");
        public static int askContentInputTextSize = findDimen("zzz_ask_content_input_text_size");
        public static int askContentAttachTextMarginLeft = findDimen("zzz_ask_content_attach_text_margin_left");
        public static int askContentAttachTextMarginTop = findDimen("zzz_ask_content_attach_text_margin_top");
        public static int askContentAttachTextSize = findDimen("zzz_ask_content_attach_text_size");
        public static int askContentAttachBtnWidth = findDimen("zzz_ask_content_attach_btn_width");
        public static int askContentAttachBtnHeight = findDimen("zzz_ask_content_attach_btn_height");
        public static int askContentAttachBtnMarginLeft = findDimen("zzz_ask_content_attach_btn_margin_left");
        public static int askContentAttachBtnMarginTop = findDimen("zzz_ask_content_attach_btn_margin_top");
        public static int askContentAttachLimitMarginLeft = findDimen("zzz_ask_content_attach_limit_margin_left");
        public static int askContentAttachLimitMarginTop = findDimen("zzz_ask_content_attach_limit_margin_top");
        public static int askContentAttachLimitTextSize = findDimen("zzz_ask_content_attach_limit_text_size");
        public static int askContentAttachNameMarginLeft = findDimen("zzz_ask_content_attach_name_margin_left");
        public static int askContentAttachNameMaxWidth = findDimen("zzz_ask_content_attach_name_max_width");
        public static int askContentAttachNameTextSize = findDimen("zzz_ask_content_attach_name_text_size");
        public static int askContentAttachAddTextSize = findDimen("zzz_ask_content_attach_add_text_size");
        public static int askContentDeleteAttachSize = findDimen("zzz_ask_content_delete_attach_size");
        public static int askContentDeleteAttachMarginTop = findDimen("zzz_ask_content_delete_attach_margin_top");
        /**
         * The ask form's contact area, with separate QQ and phone text views and edit fields. The
         * QQ edit field has its own margins and padding, distinct from the phone's.
         */
        public static int askContactHeight = findDimen("zzz_ask_contact_height");
        public static int askContactMarginLeft = findDimen("zzz_ask_contact_margin_left");
        public static int askContactMarginRight = findDimen("zzz_ask_contact_margin_right");
        public static int askContactMarginTop = findDimen("zzz_ask_contact_margin_top");
        /**
         * contactEdittextQqTextSize and contactEdittextPhoneTextSize resolve names without the
         * "ask" prefix. They are different resources from askContactTextviewQqTextSize and
         * askContactTextviewPhoneTextSize below.
         */
        public static int contactEdittextQqTextSize = findDimen("zzz_contact_edittext_qq_text_size");
        public static int contactEdittextPhoneTextSize = findDimen("zzz_contact_edittext_phone_text_size");
        /**
         * The ask commit button and the general must-hint sizes. askMustHintSize differs from
         * askContentMustHintSize above, because each resolves its own name.
         */
        public static int askCommitWidth = findDimen("zzz_ask_commit_width");
        public static int askCommitHeight = findDimen("zzz_ask_commit_height");
        public static int askCommitMarginTop = findDimen("zzz_ask_commit_margin_top");
        public static int askCommitMarginBottom = findDimen("zzz_ask_commit_margin_bottom");
        public static int askCommitTextSize = findDimen("zzz_ask_commit_text_size");
        public static int askMustHintSize = findDimen("zzz_ask_must_hint_size");
        public static int askMustHintMarginLeft = findDimen("zzz_ask_must_hint_margin_left");
        public static int askMustHintMarginTop = findDimen("zzz_ask_must_hint_margin_top");
        public static int askContactTextviewQqMarginTop = findDimen("zzz_ask_contact_textview_qq_margin_top");
        public static int askContactTextviewQqMarginLeft = findDimen("zzz_ask_contact_textview_qq_margin_left");
        public static int askContactTextviewQqTextSize = findDimen("zzz_ask_contact_textview_qq_text_size");
        public static int askContactEdittextQqWidth = findDimen("zzz_ask_contact_edittext_qq_width");
        public static int askContactEdittextQqHeight = findDimen("zzz_ask_contact_edittext_qq_height");
        public static int askContactEdittextQqMarginRight = findDimen("zzz_ask_contact_edittext_qq_margin_right");
        public static int askContactEdittextQqMarginTop = findDimen("zzz_ask_contact_edittext_qq_margin_top");
        public static int askContactEdittextQqMarginLeft = findDimen("zzz_ask_contact_edittext_qq_margin_left");
        public static int askContactEdittextQqPaddingLeft = findDimen("zzz_ask_contact_edittext_qq_padding_left");
        public static int askContactTextviewPhoneMarginTop = findDimen("zzz_ask_contact_textview_phone_margin_top");
        public static int askContactTextviewPhoneTextSize = findDimen("zzz_ask_contact_textview_phone_text_size");
        public static int askContactEdittextPhoneWidth = findDimen("zzz_ask_contact_edittext_phone_width");
        public static int askContactEdittextPhoneHeight = findDimen("zzz_ask_contact_edittext_phone_height");
        public static int askContactEdittextPhonePaddingLeft = findDimen("zzz_ask_contact_edittext_phone_padding_left");
        public static int askContactEdittextPhoneMarginTop = findDimen("zzz_ask_contact_edittext_phone_margin_top");
        /**
         * A padding shared by name across edit texts. Any field that reads it follows
         * "zzz_edittext_padding_left" rather than one of the more specific paddings above.
         */
        public static int edittextPaddingLeft=findDimen("zzz_edittext_padding_left");
        /**
         * Sizes for rows in the my-question list: empty header and bottom, row height, time line,
         * the line margins, and the Q and A markers. myQuestionMarginLeft and the related names
         * further down are a separate group.
         */
        public static int myQuestionItemEmptyHeaderHeight=findDimen("zzz_my_question_item_empty_header_height");
        public static int myQuestionItemEmptyBottomHeight=findDimen("zzz_my_question_item_empty_bottom_height");
        public static int myQuestionItemHeight=findDimen("zzz_my_question_item_height");
        public static int myQuestionTimeTextSize=findDimen("zzz_my_question_time_text_size");
        public static int myQuestionTimeLineHeight=findDimen("zzz_my_question_time_line_height");
        public static int myQuestionLineMarginBoundary=findDimen("zzz_my_question_line_margin_boundary");
        public static int myQuestionLineMarginMiddle=findDimen("zzz_my_question_line_margin_middle");
        public static int myQuestionLineMarginTop=findDimen("zzz_my_question_line_margin_top");
        public static int myQuestionQMarginLeft=findDimen("zzz_my_question_q_margin_left");
        public static int myQuestionQMarginTop=findDimen("zzz_my_question_q_margin_top");
        public static int myQuestionQuestionMarginLeft=findDimen("zzz_my_question_question_margin_left");
        public static int myQuestionQuestionMarginRight=findDimen("zzz_my_question_question_margin_right");
        public static int myQuestionAMarginTop=findDimen("zzz_my_question_a_margin_top");
        public static int myQuestionAnswerMarginRight=findDimen("zzz_my_question_answer_margin_right");
        /**
         * Empty-state sizes when there are no questions. listEmptyHeaderHeight follows them, and
         * is separate from listviewEmptyHeaderHeight, moneyListEmptyHeaderHeight and
         * emptyHeaderHeight elsewhere in the class.
         */
        public static int noQuestionWidth=findDimen("zzz_no_question_width");
        public static int noQuestionHeight=findDimen("zzz_no_question_height");
        public static int noQuestionTipMarginTop=findDimen("zzz_no_question_tip_margin_top");
        public static int noQuestionTipTextSize=findDimen("zzz_no_question_tip_text_size");
        public static int listEmptyHeaderHeight=findDimen("zzz_list_empty_header_height");
        public static int tabwidgetDividerPadding=findDimen("zzz_tabwidget_divider_padding");
        /**
         * Event row sizes: image, content, name, arrow and entrance. The parent's height and
         * paddings are separate resources, so the row frame and its contents can be tuned
         * independently.
         */
        public static int eventItemImageHeight=findDimen("zzz_event_item_image_height");
        public static int eventItemContentHeight=findDimen("zzz_event_item_content_height");
        public static int eventItemNameMarginLeft=findDimen("zzz_event_item_name_margin_left");
        public static int eventItemNameMaxWidth=findDimen("zzz_event_item_name_max_width");
        public static int eventItemNameTextSize=findDimen("zzz_event_item_name_text_size");
        public static int eventItemArrowWidth=findDimen("zzz_event_item_arrow_width");
        public static int eventItemArrowHeight=findDimen("zzz_event_item_arrow_height");
        public static int eventItemArrowMarginRight=findDimen("zzz_event_item_arrow_margin_right");
        public static int eventItemEntranceMarginRight=findDimen("zzz_event_item_entrance_margin_right");
        public static int eventItemEntranceTextSize=findDimen("zzz_event_item_entrance_text_size");
        public static int eventItemParentHeight=findDimen("zzz_event_item_parent_height");
        public static int eventItemParentPaddingBottom=findDimen("zzz_event_item_parent_padding_bottom");
        public static int eventItemParentPaddingLeft=findDimen("zzz_event_item_parent_padding_left");
        public static int eventItemParentPaddingRight=findDimen("zzz_event_item_parent_padding_right");
        /**
         * listviewEmptyHeaderHeight reads "zzz_listview_empty_header_height", a different name
         * from listEmptyHeaderHeight above.
         */
        public static int listviewEmptyHeaderHeight=findDimen("zzz_listview_empty_header_height");
        public static int loadingTextMarginTop=findDimen("zzz_loading_text_margin_top");
        /**
         * The no-network icon's width and height are separate resources.
         * exceptionDiscriptionMarginTop follows its literal
         * "zzz_exception_discription_margin_top".
         */
        public static int unnetworkIconWidth=findDimen("zzz_unnetwork_icon_width");
        public static int unnetworkIconHeight=findDimen("zzz_unnetwork_icon_height");
        public static int exceptionDiscriptionMarginTop=findDimen("zzz_exception_discription_margin_top");
        /**
         * Recharge button sizes. rechangeBtnParentHeight reads "zzz_rechange_btn_parent_height",
         * and the resource must use that exact name for the lookup to match.
         */
        public static int rechargeBtnWidth=findDimen("zzz_recharge_btn_width");
        public static int rechargeBtnHeight=findDimen("zzz_recharge_btn_height");
        public static int rechargeBtnMarginBottom=findDimen("zzz_recharge_btn_margin_bottom");
        public static int rechargeBtnTextSize=findDimen("zzz_recharge_btn_text_size");
        public static int rechangeBtnParentHeight=findDimen("zzz_rechange_btn_parent_height");
        /**
         * Main tab sizes for the icon, text and padding. tabHeight follows and is a separate
         * resource from mainTabHeight.
         */
        public static int mainTabHeight=findDimen("zzz_main_tab_height");
        public static int mainTabMarginLeft=findDimen("zzz_main_tab_margin_left");
        public static int mainTabMarginRight=findDimen("zzz_main_tab_margin_right");
        public static int mainTabIconWidth=findDimen("zzz_main_tab_icon_width");
        public static int mainTabIconHeight=findDimen("zzz_main_tab_icon_height");
        public static int mainTabIconMarginTop=findDimen("zzz_main_tab_icon_margin_top");
        public static int mainTabTextMarginTop=findDimen("zzz_main_tab_text_margin_top");
        public static int mainTabTextSize=findDimen("zzz_main_tab_text_size");
        public static int mainTabPaddingBottom=findDimen("zzz_main_tab_padding_bottom");
        public static int tabHeight=findDimen("zzz_tab_height");
        /**
         * Header and footer paddings, distinct from roundHeaderFooterTopPadding and
         * roundHeaderFooterBottomPadding near the end of the class.
         */
        public static int headerFooterTopPadding=findDimen("zzz_header_footer_top_padding");
        public static int headerFooterBottomPadding=findDimen("zzz_header_footer_bottom_padding");
        public static int loadindIconWidth=findDimen("zzz_loadind_icon_width");
        /**
         * dividerPadding and tabwidgetDividerPadding above resolve different names, so a divider
         * can be padded differently in tab widgets.
         */
        public static int dividerPadding=findDimen("zzz_divider_padding");
        public static int subTabTextSize=findDimen("zzz_sub_tab_text_size");
        public static int subTabItemWidth=findDimen("zzz_sub_tab_item_width");
        /**
         * List padding on three sides; there is no bottom counterpart among these names.
         * itemDividerHeight and listSingleDividerHeight further down are separate resources.
         */
        public static int listPaddingTop=findDimen("zzz_list_padding_top");
        public static int listPaddingLeft=findDimen("zzz_list_padding_left");
        public static int listPaddingRight=findDimen("zzz_list_padding_right");
        public static int itemDividerHeight=findDimen("zzz_item_divider_height");
        /**
         * Gift row sizes. giftIconWidthHeight reads "zzz_gifticon_width_height", one resource for
         * both dimensions, so a change to it moves width and height together.
         */
        public static int giftItemPaddingBottom=findDimen("zzz_gift_item_padding_bottom");
        public static int giftIconWidthHeight=findDimen("zzz_gifticon_width_height");
        public static int giftItemIconMarginLeft=findDimen("zzz_gift_item_icon_margin_left");
        public static int giftItemIconMarginTop=findDimen("zzz_gift_item_icon_margin_top");
        public static int giftItemNameMarginTop=findDimen("zzz_gift_item_name_margin_top");
        public static int giftItemTimeWordMarginTop=findDimen("zzz_gift_item_time_word_margin_top");
        public static int giftItemActivateWordMarginLeft=findDimen("zzz_gift_item_activate_word_margin_left");
        public static int giftItemActivateWordMarginRight=findDimen("zzz_gift_item_activate_word_margin_right");
        public static int giftDetailActivateWordMarginLeft=findDimen("zzz_gift_detail_activate_word_margin_left");
        public static int giftItemCopyMarginRight=findDimen("zzz_gift_item_copy_margin_right");
        public static int giftItemCopyWidth=findDimen("zzz_gift_item_copy_width");
        public static int giftItemCopyMarginLeft=findDimen("zzz_gift_item_copy_margin_left");
        public static int giftItemActivatePaddingTop=findDimen("zzz_gift_item_activate_padding_top");
        public static int giftItemActivatePaddingBottom=findDimen("zzz_gift_item_activate_padding_bottom");
        public static int giftItemNameTextSize=findDimen("zzz_gift_item_name_text_size");
        public static int giftItemRemainderTextSize=findDimen("zzz_gift_item_remainder_text_size");
        public static int giftItemRemainderMarginTop=findDimen("zzz_gift_item_remainder_margin_top");
        public static int giftItemTimeTextSize=findDimen("zzz_gift_item_time_text_size");
        public static int giftItemKeyTextSize=findDimen("zzz_gift_item_key_text_size");
        public static int giftItemActivateWordHeight=findDimen("zzz_gift_item_activate_word_height");
        public static int gameListButtonTextSize=findDimen("zzz_game_list_button_text_size");
        /**
         * Gift detail paddings. giftnamePaddingLeftright and giftdetailPaddingLeftright are each
         * one resource for both sides, while the detail title and key paddings are given per side.
         */
        public static int giftnamePaddingLeftright=findDimen("zzz_giftname_padding_leftright");
        public static int gameListNameSize=findDimen("zzz_game_list_name_size");
        public static int giftdetailPaddingLeftright=findDimen("zzz_giftdetail_padding_leftright");
        public static int giftdetailtitlePaddingRight=findDimen("zzz_giftdetailtitle_padding_right");
        public static int giftdetailtitlePaddingLeft=findDimen("zzz_giftdetailtitle_padding_left");
        public static int giftdetailtitlePaddingTop=findDimen("zzz_giftdetailtitle_padding_top");
        public static int giftdetailtitlePaddingBottom=findDimen("zzz_giftdetailtitle_padding_bottom");
        public static int giftdetailkeyPaddingRight=findDimen("zzz_giftdetailkey_padding_right");
        public static int giftdetailkeyPaddingLeft=findDimen("zzz_giftdetailkey_padding_left");
        public static int giftdetailkeyPaddingTop=findDimen("zzz_giftdetailkey_padding_top");
        public static int giftdetailkeyPaddingBottom=findDimen("zzz_giftdetailkey_padding_bottom");
        public static int giftdetailPaddingTop=findDimen("zzz_giftdetail_padding_top");
        public static int giftdetailPaddingBottom=findDimen("zzz_giftdetail_padding_bottom");
        /**
         * Grab button sizes, each under a "zzz_giftgrap_" name, followed by the content spacing
         * for the gift text.
         */
        public static int giftgrapWidth=findDimen("zzz_giftgrap_width");
        public static int giftgrapHeight=findDimen("zzz_giftgrap_height");
        public static int giftgrapMarginTop=findDimen("zzz_giftgrap_margin_top");
        public static int giftContentMarginTop=findDimen("zzz_gift_content_margin_top");
        public static int giftContentLineSpace=findDimen("zzz_gift_content_line_space");
        /**
         * Activation key sizes. activationKeyPaddingleft is here, while its right-side partner,
         * activationKeyPaddingright, appears near the daily sign entries. The two are independent
         * resources.
         */
        public static int activationKeyPaddingleft=findDimen("zzz_activation_key_paddingleft");
        public static int activationKeyMarginLeft=findDimen("zzz_activation_key_margin_left");
        public static int activationProgressHeight=findDimen("zzz_activation_progress_height");
        public static int activationProgressMargintop=findDimen("zzz_activation_progress_margintop");
        public static int activationProgressMarginright=findDimen("zzz_activation_progress_marginright");
        public static int activationKeyCopyWidth=findDimen("zzz_activation_key_copy_width");
        /**
         * Gift dialog spacings and the copy control height, each a separate name from the gift row
         * group.
         */
        public static int giftdialogLineMargintop=findDimen("zzz_giftdialog_line_margintop");
        public static int giftdialogTextMargintop=findDimen("zzz_giftdialog_text_margintop");
        public static int giftdialogCopyHeight=findDimen("zzz_giftdialog_copy_height");
        /**
         * The first gift-list row group. giftListItemPaddingRight reads
         * "zzz_gift_list_item_padding_right". A later entry, giftListItemPaddingRights, reads
         * "zzz_gift_list_item_padding_rights", which is a different resource despite the similar
         * field name.
         */
        public static int giftListItemPaddingRight=findDimen("zzz_gift_list_item_padding_right");
        public static int giftListItemProgressMarginTop=findDimen("zzz_gift_list_item_progress_margin_top");
        public static int giftListItemTipsMarginTop=findDimen("zzz_gift_list_item_tips_margin_top");
        public static int listSingleDividerHeight=findDimen("zzz_list_single_divider_height");
        /**
         * Sizes for the "wanka" list, resolved under "zzz_wanka_" names, followed by the add-info
         * row's time, summary and title.
         */
        public static int wankaListItemPaddingBottom=findDimen("zzz_wanka_list_item_padding_bottom");
        public static int wankaListItemHeight=findDimen("zzz_wanka_list_item_height");
        public static int wankaListItemTitleMarginRight=findDimen("zzz_wanka_list_item_title_margin_right");
        public static int addInfoItemTimeMarginRight=findDimen("zzz_add_info_item_time_margin_right");
        public static int addInfoItemTimeTextSize=findDimen("zzz_add_info_item_time_text_size");
        public static int addInfoItemSummaryMarginTop=findDimen("zzz_add_info_item_summary_margin_top");
        public static int addInfoItemSummaryTextSize=findDimen("zzz_add_info_item_summary_text_size");
        public static int addInfoItemTitleMarginLeft=findDimen("zzz_add_info_item_title_margin_left");
        public static int addInfoItemTitleMarginRight=findDimen("zzz_add_info_item_title_margin_right");
        public static int addInfoItemTitleTextSize=findDimen("zzz_add_info_item_title_text_size");
        /**
         * Money screen sizes for the info header, the number, the recharge button, the intro link
         * and the tab. moneyListItemTextMaxWidth and moneyConsumeItemTextMaxWidth are two limits,
         * so the two lists can cap text differently.
         */
        public static int moneyInfoHeight=findDimen("zzz_money_info_height");
        public static int moneyInfoMarginLeft=findDimen("zzz_money_info_margin_left");
        public static int moneyInfoMarginRight=findDimen("zzz_money_info_margin_right");
        public static int moneyNumMarginLeft=findDimen("zzz_money_num_margin_left");
        public static int moneyNumMoneyMarginLeft=findDimen("zzz_money_num_money_margin_left");
        public static int moneyNumMoneyTextSize=findDimen("zzz_money_num_money_text_size");
        public static int moneyRechargeBtnWidth=findDimen("zzz_money_recharge_btn_width");
        public static int moneyRechargeBtnHeight=findDimen("zzz_money_recharge_btn_height");
        public static int moneyRechargeBtnMarginRight=findDimen("zzz_money_recharge_btn_margin_right");
        public static int moneyRechargeBtnMarginTop=findDimen("zzz_money_recharge_btn_margin_top");
        public static int moneyRechargeBtnTextSize=findDimen("zzz_money_recharge_btn_text_size");
        public static int moneyIntroLinkMarginTop=findDimen("zzz_money_intro_link_margin_top");
        public static int moneyIntroLinkTextSize=findDimen("zzz_money_intro_link_text_size");
        public static int myMoneyTabMarginTop=findDimen("zzz_my_money_tab_margin_top");
        public static int moneyListItemTextMaxWidth=findDimen("zzz_money_list_item_text_max_width");
        public static int moneyConsumeItemTextMaxWidth=findDimen("zzz_money_consume_item_text_max_width");
        public static int moneyListItemDividerHeight=findDimen("zzz_money_list_item_divider_height");
        public static int moneyListEmptyHeaderHeight=findDimen("zzz_money_list_empty_header_height");
        /**
         * emptyHeaderHeight is a generic empty header, distinct from the list- and money-specific
         * ones above.
         */
        public static int emptyHeaderHeight=findDimen("zzz_empty_header_height");
        /**
         * Record row sizes for the number, channel and time.
         */
        public static int recordItemHeight=findDimen("zzz_record_item_height");
        public static int recordItemNumMarginLeft=findDimen("zzz_record_item_num_margin_left");
        public static int recordItemNumMarginTop=findDimen("zzz_record_item_num_margin_top");
        public static int recordItemNumTextSize=findDimen("zzz_record_item_num_text_size");
        public static int recordItemChannelTextSize=findDimen("zzz_record_item_channel_text_size");
        public static int recordItemChannelMarginRight=findDimen("zzz_record_item_channel_margin_right");
        public static int recordItemTimeTextSize=findDimen("zzz_record_item_time_text_size");
        public static int recordItemTimePaddingBottom=findDimen("zzz_record_item_time_padding_bottom");
        /**
         * The name ends in "lineSpace" with an uppercase S. Names are case-sensitive, so the
         * resource must match this casing exactly.
         */
        public static int moneyConsumeContentLineSpace=findDimen("zzz_money_consume_content_lineSpace");
        /**
         * acoinNumTextSize and itemOpenButtonMarginRight are standalone names with no partners in
         * this group.
         */
        public static int acoinNumTextSize=findDimen("zzz_acoin_num_text_size");
        public static int itemOpenButtonMarginRight=findDimen("zzz_item_open_button_margin_right");
        /**
         * User center sizes for the item text, the icon, the name and the recharge button, then
         * the header height and the hint margin.
         */
        public static int userCenterItemNameSize=findDimen("zzz_user_center_item_name_size");
        public static int userCenterItemInfoSize=findDimen("zzz_user_center_item_info_size");
        public static int userIconSize=findDimen("zzz_user_icon_size");
        public static int userIconMarginLeft=findDimen("zzz_user_icon_margin_left");
        public static int userDrawablePaddingLeft=findDimen("zzz_user_drawable_padding_left");
        public static int userNameMarginLeft=findDimen("zzz_user_name_margin_left");
        public static int userNameMarginRight=findDimen("zzz_user_name_margin_right");
        public static int userNameMaxWidth=findDimen("zzz_user_name_max_width");
        public static int userNameTextSize=findDimen("zzz_user_name_text_size");
        public static int userRechargeExpandWidth=findDimen("zzz_user_recharge_expand_width");
        public static int userRechargeBtnWidth=findDimen("zzz_user_recharge_btn_width");
        public static int userRechargeBtnHeight=findDimen("zzz_user_recharge_btn_height");
        public static int userRechargeBtnTextSize=findDimen("zzz_user_recharge_btn_text_size");
        public static int userRechargeBtnMarginRight=findDimen("zzz_user_recharge_btn_margin_right");
        public static int userCenterHeaderHeight=findDimen("zzz_user_center_header_height");
        public static int userCenterHintMarginTop=findDimen("zzz_user_center_hint_margin_top");
        /**
         * Feedback form sizes. Several fields pair a content and a contact edit with their own
         * heights, paddings and margins. feedbackContentEditHight and feedbackContactEditHight
         * read the "hight" spelling of their literals, and feedbackComitMarginTop reads
         * "zzz_feedback_comit_margin_top".
         */
        public static int feedbackContentHeight=findDimen("zzz_feedback_content_height");
        public static int feedbackPaddingHorizon=findDimen("zzz_feedback_padding_horizon");
        public static int feedbackPaddingBottom=findDimen("zzz_feedback_padding_bottom");
        public static int feedbackContentPadding=findDimen("zzz_feedback_content_padding");
        public static int feedbackEditTextSize=findDimen("zzz_feedback_edit_text_size");
        public static int selectImageLayoutMarginTop=findDimen("zzz_select_image_layout_margin_top");
        public static int selectImageLayoutHeight=findDimen("zzz_select_image_layout_height");
        public static int feedbackSelectImageHeight=findDimen("zzz_feedback_select_image_height");
        public static int selectImageMarginLeft=findDimen("zzz_select_image_margin_left");
        public static int feedbackContactHeight=findDimen("zzz_feedback_contact_height");
        public static int feedbackContactMarginTop=findDimen("zzz_feedback_contact_margin_top");
        public static int feedbackContactTipsMarginTop=findDimen("zzz_feedback_contact_tips_margin_top");
        public static int feedbackContactTipsSize=findDimen("zzz_feedback_contact_tips_size");
        public static int feedbackContentEditHight=findDimen("zzz_feedback_content_edit_hight");
        public static int feedbackContentEditPadding=findDimen("zzz_feedback_content_edit_padding");
        public static int feedbackContentEditSize=findDimen("zzz_feedback_content_edit_size");
        public static int feedbackContactEditHight=findDimen("zzz_feedback_contact_edit_hight");
        public static int feedbackCustomPhonePaddingLeft=findDimen("zzz_feedback_custom_phone_padding_left");
        public static int feedbackCustomPhonePaddingTop=findDimen("zzz_feedback_custom_phone_padding_top");
        public static int feedbackCustomPhonePaddingBottom=findDimen("zzz_feedback_custom_phone_padding_bottom");
        public static int feedbackCustomPhoneIconSize=findDimen("zzz_feedback_custom_phone_icon_size");
        public static int feedbackCustomPhoneMarginLeft=findDimen("zzz_feedback_custom_phone_margin_left");
        public static int feedbackWorkTimeMarginTop=findDimen("zzz_feedback_work_time_margin_top");
        public static int feedbackCustomPhoneLayoutMarginTop=findDimen("zzz_feedback_custom_phone_layout_margin_top");
        public static int feedbackComitMarginTop=findDimen("zzz_feedback_comit_margin_top");
        public static int feedbackContactEditMarginTop=findDimen("zzz_feedback_contact_edit_margin_top");
        public static int feedbackContentMarginTop=findDimen("zzz_feedback_content_margin_top");
        public static int feedbackSubmitHeight=findDimen("zzz_feedback_submit_height");
        public static int feedbackSubmitMarginTop=findDimen("zzz_feedback_submit_margin_top");
        public static int feedbackSubmitSize=findDimen("zzz_feedback_submit_size");
        public static int feedbackFaqHeight=findDimen("zzz_feedback_faq_height");
        public static int feedbackFaqMarginTop=findDimen("zzz_feedback_faq_margin_top");
        public static int feedbackFaqSize=findDimen("zzz_feedback_faq_size");
        public static int feedbackImageSize=findDimen("zzz_feedback_image_size");
        public static int feedbackImageMarginLeft=findDimen("zzz_feedback_image_margin_left");
        public static int feedbackImageCancelSize=findDimen("zzz_feedback_image_cancel_size");
        public static int feedbackImageCancelMarginRight=findDimen("zzz_feedback_image_cancel_margin_right");
        public static int feedbackCustomLayoutHeight=findDimen("zzz_feedback_custom_layout_height");
        public static int feedbackCustomLayoutMarginTop=findDimen("zzz_feedback_custom_layout_margin_top");
        public static int feedbackCustomTextSize=findDimen("zzz_feedback_custom_text_size");
        public static int feedbackCustomLayoutPadding=findDimen("zzz_feedback_custom_layout_padding");
        public static int feedbackCustomPhoneMarginTop=findDimen("zzz_feedback_custom_phone_margin_top");
        public static int feedbackCustomDrawablePadding=findDimen("zzz_feedback_custom_drawable_padding");
        public static int feedbackCustomQqMarginTop=findDimen("zzz_feedback_custom_qq_margin_top");
        public static int feedbackCustomTimeMarginTop=findDimen("zzz_feedback_custom_time_margin_top");
        /**
         * The submit dialog's padding and text sizes, given per part: message, tips and phone.
         * Each part can be tuned without touching the others.
         */
        public static int feedbackSubmitDialogPaddingLeft=findDimen("zzz_feedback_submit_dialog_padding_left");
        public static int feedbackSubmitDialogPaddingTop=findDimen("zzz_feedback_submit_dialog_padding_top");
        public static int feedbackSubmitDialogMessageSize=findDimen("zzz_feedback_submit_dialog_message_size");
        public static int feedbackSubmitDialogMessagePaddingBottom=findDimen("zzz_feedback_submit_dialog_message_padding_bottom");
        public static int feedbackSubmitDialogTipsPaddingBottom=findDimen("zzz_feedback_submit_dialog_tips_padding_bottom");
        public static int feedbackSubmitDialogTipsSize=findDimen("zzz_feedback_submit_dialog_tips_size");
        public static int feedbackSubmitDialogPhonePaddingBottom=findDimen("zzz_feedback_submit_dialog_phone_padding_bottom");
        public static int feedbackSubmitDialogPhoneSize=findDimen("zzz_feedback_submit_dialog_phone_size");
        public static int feedbackSubmitDialogPaddingBottom=findDimen("zzz_feedback_submit_dialog_padding_bottom");
        /**
         * The submitting indicator's size, the progress text margin and the submit button's bottom
         * margin. These are separate from feedbackSubmitHeight, feedbackSubmitMarginTop and
         * feedbackSubmitSize above.
         */
        public static int feedbackSubmittingSize=findDimen("zzz_feedback_submitting_size");
        public static int feedbackProgressTextMarginLeft=findDimen("zzz_feedback_progress_text_margin_left");
        public static int feedbackSubmitButtonMarginBottom=findDimen("zzz_feedback_submit_button_margin_bottom");
        /**
         * The my-feedback list and question sizes. myQuestionTextSize and myQuestionTimeMarginTop
         * are separate from the myQuestion row group defined earlier.
         */
        public static int myFeedbackListPaddingHorizon=findDimen("zzz_my_feedback_list_padding_horizon");
        public static int myFeedbackListDividerHeight=findDimen("zzz_my_feedback_list_divider_height");
        public static int myQuestionMarginLeft=findDimen("zzz_my_question_margin_left");
        public static int myQuestionMarginTop=findDimen("zzz_my_question_margin_top");
        public static int myQuestionTextSize=findDimen("zzz_my_question_text_size");
        public static int myQuestionMarginRight=findDimen("zzz_my_question_margin_right");
        public static int myQuestionTimeMarginRight=findDimen("zzz_my_question_time_margin_right");
        public static int myFeedbackTimeTextSize=findDimen("zzz_my_feedback_time_text_size");
        public static int myQuestionTimeMarginTop=findDimen("zzz_my_question_time_margin_top");
        /**
         * The service answer box, with separate paddings on four sides, a text size and two
         * content spacings.
         */
        public static int serviceAnswerLayoutMarginTop=findDimen("zzz_service_answer_layout_margin_top");
        public static int serviceAnswerLayoutPaddingLeft=findDimen("zzz_service_answer_layout_padding_left");
        public static int serviceAnswerLayoutPaddingTop=findDimen("zzz_service_answer_layout_padding_top");
        public static int serviceAnswerLayoutPaddingBottom=findDimen("zzz_service_answer_layout_padding_bottom");
        public static int serviceAnswerTextSize=findDimen("zzz_service_answer_text_size");
        public static int serviceAnswerLayoutPaddingRight=findDimen("zzz_service_answer_layout_padding_right");
        public static int serviceAnswerContentMarginTop=findDimen("zzz_service_answer_content_margin_top");
        public static int serviceAnswerTimeMarginTop=findDimen("zzz_service_answer_time_margin_top");
        /**
         * miniCircleProgressSize is a standalone name; nothing else in this class refers to the
         * same resource.
         */
        public static int miniCircleProgressSize=findDimen("zzz_mini_circle_progress_size");
        /**
         * User center list spacings. userCenterItemIconMarginLeft and userCenterItemNameMarginLeft
         * are separate from userIconMarginLeft and userNameMarginLeft above.
         */
        public static int userCenterListMarginTop=findDimen("zzz_user_center_list_margin_top");
        public static int userCenterItemIconMarginLeft=findDimen("zzz_user_center_item_icon_margin_left");
        public static int userCenterItemNameMarginLeft=findDimen("zzz_user_center_item_name_margin_left");
        public static int userCenterItemInfoMarginRight=findDimen("zzz_user_center_item_info_margin_right");
        /**
         * Sizes for the empty gift state and the more-hot-gift link.
         */
        public static int noGiftDrawablePadding=findDimen("zzz_no_gift_drawable_padding");
        public static int moreHotGiftMarginBottom=findDimen("zzz_more_hot_gift_margin_bottom");
        public static int moreHotGiftMarginTop=findDimen("zzz_more_hot_gift_margin_top");
        public static int moreHotGiftSize=findDimen("zzz_more_hot_gift_size");
        public static int noGiftTextSize=findDimen("zzz_no_gift_text_size");
        /**
         * Game list sizes for the row, icon and name. gameListNameMarginRight, declared later,
         * completes the name margins, and gameListNameSize and gameListButtonTextSize sit with the
         * gift entries above.
         */
        public static int gameListItemHeight=findDimen("zzz_game_list_item_height");
        public static int gameListIconSize=findDimen("zzz_game_list_icon_size");
        public static int gameListIconMarginTop=findDimen("zzz_game_list_icon_margin_top");
        public static int gameListIconMarginLeft=findDimen("zzz_game_list_icon_margin_left");
        public static int gameListNameMarginLeft=findDimen("zzz_game_list_name_margin_left");
        /**
         * Sub-tab paddings, line height and margin, plus the tab line's top margin. subTabTextSize
         * and subTabItemWidth above are separate resources.
         */
        public static int subTabPaddingLeft=findDimen("zzz_sub_tab_padding_left");
        public static int subTabPaddingRight=findDimen("zzz_sub_tab_padding_right");
        public static int subTabLineHeight=findDimen("zzz_sub_tab_line_height");
        public static int tabLineMarginTop=findDimen("zzz_tab_line_margin_top");
        public static int subTabMargin=findDimen("zzz_sub_tab_margin");
        /**
         * These two names end in "marginLeft" and "marginRight" with uppercase letters, and must
         * match that casing in the resources.
         */
        public static int secondTitleBackMarginLeft=findDimen("zzz_second_title_back_marginLeft");
        public static int secondTitleBackMarginRight=findDimen("zzz_second_title_back_marginRight");
        /**
         * Game ticket sizes for the title, description, time, value and rule. Each has its own
         * text size and top margin, and the value and rule widths cap those two columns
         * separately.
         */
        public static int gameTicketBodyMarginLeft=findDimen("zzz_game_ticket_body_margin_left");
        public static int gameTicketTitleTextSize=findDimen("zzz_game_ticket_title_text_size");
        public static int gameTicketDescriptionTextSize=findDimen("zzz_game_ticket_description_text_size");
        public static int gameTicketTimeTextSize=findDimen("zzz_game_ticket_time_text_size");
        public static int gameTicketValueTextSize=findDimen("zzz_game_ticket_value_text_size");
        public static int gameTicketRuleTextSize=findDimen("zzz_game_ticket_rule_text_size");
        public static int gameTicketTitleMarginLeft=findDimen("zzz_game_ticket_title_margin_left");
        public static int gameTicketTitleMarginTop=findDimen("zzz_game_ticket_title_margin_top");
        public static int gameTicketDescriptionMarginTop=findDimen("zzz_game_ticket_description_margin_top");
        public static int gameTicketTimeMarginTop=findDimen("zzz_game_ticket_time_margin_top");
        public static int gameTicketValueMarginTop=findDimen("zzz_game_ticket_value_margin_top");
        public static int gameTicketRuleMarginTop=findDimen("zzz_game_ticket_rule_margin_top");
        public static int gameTicketHeaderPaddingLeft=findDimen("zzz_game_ticket_header_padding_left");
        public static int gameTicketValueWidth=findDimen("zzz_game_ticket_value_width");
        public static int gameTicketRuleWidth=findDimen("zzz_game_ticket_rule_width");
        public static int gameTicketBodyPaddingLeft=findDimen("zzz_game_ticket_body_padding_left");
        /**
         * paddingViewWidth stands alone. The see-more game ticket sizes that follow are separate
         * from seeMoreTextsize and seeMoreMarginRight near the end.
         */
        public static int paddingViewWidth=findDimen("zzz_padding_view_width");
        public static int seeMoreGameTicketTextSize=findDimen("zzz_see_more_game_ticket_text_size");
        public static int seeMoreGameTicketBgWidth=findDimen("zzz_see_more_game_ticket_bg_width");
        public static int seeMoreGameTicketLayoutPaddingTb=findDimen("zzz_see_more_game_ticket_layout_padding_tb");
        /**
         * User info item sizes. A later group, starting with userInfoItemHigh, covers other user
         * info names; none of these names is shared between the two groups.
         */
        public static int userInfoItemLayoutMargin=findDimen("zzz_user_info_item_layout_margin");
        public static int userInfoItemTextMargin=findDimen("zzz_user_info_item_text_margin");
        public static int userInfoItemMarginTop=findDimen("zzz_user_info_item_margin_top");
        public static int userInfoTextSize=findDimen("zzz_user_info_text_size");
        public static int userInfoItemTitleSize=findDimen("zzz_user_info_item_title_size");
        public static int userInfoItemTitleMarginTop=findDimen("zzz_user_info_item_title_margin_top");
        public static int userInfoVipLevelTextSize=findDimen("zzz_user_info_vip_level_text_size");
        
        /**
         * A second gift list block with its own paddings and margins. activationKeyPaddingright
         * pairs by name with activationKeyPaddingleft above, and myGiftBlankHigh reads
         * "zzz_my_gift_blank_high".
         */
        public static int giftListPaddingHorizon=findDimen("zzz_gift_list_padding_horizon");
        public static int gameListNameMarginRight=findDimen("zzz_game_list_name_margin_right");
        public static int giftListNameMarginTop=findDimen("zzz_gift_list_name_margin_top");
        public static int giftItemTipsMarginTop=findDimen("zzz_gift_item_tips_margin_top");
        public static int giftActivateWordMarginLeft=findDimen("zzz_gift_activate_word_margin_left");
        public static int giftActivateTextMarginTop=findDimen("zzz_gift_activate_text_margin_top");
        public static int giftActivateWordMarginTop=findDimen("zzz_gift_activate_word_margin_top");
        public static int activationKeyPaddingright=findDimen("zzz_activation_key_paddingright");
        public static int myGiftBlankHigh=findDimen("zzz_my_gift_blank_high");
        
        
        
        /**
         * Daily sign sizes for the gift content, button, count, description and already-signed
         * text, and the gift row margins. dailySignGiftRowFirstItemMargin is separate from
         * dailySignGiftRowMargin, so the first item can be spaced differently.
         */
        public static int dailySignGiftContentPadding = findDimen("zzz_daily_sign_gift_content_padding");
        public static int dailySignButtonMarginTop = findDimen("zzz_daily_sign_button_margin_top");
        public static int dailySignGiftTipTextSize = findDimen("zzz_daily_sign_gift_tip_text_size");
        public static int dailySignCountTextSize = findDimen("zzz_daily_sign_count_text_size");
        public static int dailySignCountMarginTop = findDimen("zzz_daily_sign_count_margin_top");
        public static int dailySignDescMargin = findDimen("zzz_daily_sign_desc_margin");
        public static int dailySignDescMarginTop = findDimen("zzz_daily_sign_desc_margin_top");
        public static int dailySignDescTextSize = findDimen("zzz_daily_sign_desc_text_size");
        public static int dailySignGiftContentViewMargin=findDimen("zzz_daily_sign_gift_content_view_margin");
        public static int dailyAlreadySignTextSize = findDimen("zzz_daily_already_sign_text_size");
        public static int dailyAlreadySignHigh = findDimen("zzz_daily_already_sign_high");
        public static int dailySignGiftRowFirstItemMargin = findDimen("zzz_daily_sign_gift_row_first_item_margin");
        public static int dailySignGiftRowMargin = findDimen("zzz_daily_sign_gift_row_margin");
        public static int dailySignGiftRowPaddingBottom = findDimen("zzz_daily_sign_gift_row_padding_bottom");
        public static int dailySignGiftIconSize = findDimen("zzz_daily_sign_gift_icon_size");
        /**
         * The daily gift dialog's own width, height, icon, title and description sizes, separate
         * from the generic dialogWidth and dialogHeight.
         */
        public static int dailyGiftDialogWidth = findDimen("zzz_daily_gift_dialog_width");
        public static int dailyGiftDialogHeight = findDimen("zzz_daily_gift_dialog_height");
        public static int dailyGiftDialogIconSize = findDimen("zzz_daily_gift_dialog_icon_size");
        public static int dailyGiftDialogIconMargin = findDimen("zzz_daily_gift_dialog_icon_margin");
        public static int dailyGiftDialogTitleMarginTop = findDimen("zzz_daily_gift_dialog_title_margin_top");
        public static int dailyGiftDialogTitleMarginLeft = findDimen("zzz_daily_gift_dialog_title_margin_left");
        public static int dailyGiftDialogTitleMarginRight = findDimen("zzz_daily_gift_dialog_title_margin_right");
        public static int dailyGiftDialogTitleTextSize = findDimen("zzz_daily_gift_dialog_title_text_size");
        public static int dailyGiftDialogDescTextSize = findDimen("zzz_daily_gift_dialog_desc_text_size");
        public static int dailyGiftDialogDescMarginTop = findDimen("zzz_daily_gift_dialog_desc_margin_top");
        public static int dailyGiftDialogDescMarginRight = findDimen("zzz_daily_gift_dialog_desc_margin_right");
        /**
         * dailySignTipBlankViewHeight, titleGradientHeight and myWalletContentMargin are unrelated
         * names that sit together here. titleGradientHeight reads "zzz_title_gradient_height", not
         * the "zzz_title_gradient" color name.
         */
        public static int dailySignTipBlankViewHeight = findDimen("zzz_daily_sign_tip_blank_view_height");
        public static int titleGradientHeight = findDimen("zzz_title_gradient_height");
        public static int myWalletContentMargin = findDimen("zzz_my_wallet_content_margin");


        /**
         * Activity margins, then offline game sizes for the item button, the list hint, line and
         * row, and the remain and title text.
         */
        public static int activityHorizontalMargin = findDimen("zzz_activity_horizontal_margin");
        public static int activityVerticalMargin = findDimen("zzz_activity_vertical_margin");
        public static int offlineGameItemButtonWidth = findDimen("zzz_offline_game_item_button_width");
        public static int offlineGameItemButtonHeight = findDimen("zzz_offline_game_item_button_height");
        public static int offlineGameListItemHintHeight=findDimen("zzz_offline_game_list_item_hint_height");
        public static int offlineGameListItemHintMarginLeft=findDimen("zzz_offline_game_list_item_hint_margin_left");
        public static int offlineGameListItemHintTextSize=findDimen("zzz_offline_game_list_item_hint_text_size");
    
        public static int offlineGameListLineHeight=findDimen("zzz_offline_game_list_line_height");
        public static int offlineGameListItemHeight=findDimen("zzz_offline_game_list_item_height");
        public static int offlineGameRemainTextSize=findDimen("zzz_offline_game_remain_text_size");
        public static int offlineGameItemTitleTextSize=findDimen("zzz_offline_game_item_title_text_size");
        public static int offlineGameRecommendItemTitleMarginTop= findDimen("zzz_offline_game_recommend_item_title_margin_top");
        /**
         * eventActiveProgressMarginTop pairs by name with the eventActiveProgress id, but as a
         * "dimen" it resolves to a separate resource.
         */
        public static int eventActiveProgressMarginTop = findDimen("zzz_event_active_progress_margin_top");
        /**
         * Usercenter item margins. They use "usercenter" without a separator, a different set of
         * names from the "user_center" entries above.
         */
        public static int usercenterItemMarginLeft = findDimen("zzz_usercenter_item_margin_left");
        public static int usercenterItemValueMarginRight = findDimen("zzz_usercenter_item_value_margin_right");
        public static int usercenterArrowMarginRight = findDimen("zzz_usercenter_arrow_margin_right");
        /**
         * Single usercenter sizes for the icon, username, header, separator line, items,
         * switch-account text and arrow.
         */
        public static int singleUsercenterIconWidth = findDimen("zzz_single_usercenter_icon_width");
        public static int singleUsercenterUsernameMarginTop = findDimen("zzz_single_usercenter_username_margin_top");
        public static int singleUsercenterUsernameTextSize = findDimen("zzz_single_usercenter_username_text_size");
        public static int singleUsercenterHeaderHeight = findDimen("zzz_single_usercenter_header_height");
        public static int singleUsercenterSeparateLineHeight = findDimen("zzz_single_usercenter_separate_line_height");
        public static int singleUsercenterItemHeight = findDimen("zzz_single_usercenter_item_height");
        public static int singleUsercenterSwitchAccountMarginBottom = findDimen("zzz_single_usercenter_switch_account_margin_bottom");
        public static int singleUsercenterSwitchAccountTextSize = findDimen("zzz_single_usercenter_switch_account_text_size");
        public static int singleUsercenterItemMarginLeft = findDimen("zzz_single_usercenter_item_margin_left");
        public static int singleUsercenterItemMarginRight = findDimen("zzz_single_usercenter_item_margin_right");
        public static int singleUsercenterArrowMarginRight = findDimen("zzz_single_usercenter_arrow_margin_right");
        public static int singleUsercenterItemTextSize = findDimen("zzz_single_usercenter_item_text_size");
        /**
         * Standalone sizes for the download button text, the separator line and the user info
         * arrow.
         */
        public static int downloadButtonTextSize = findDimen("zzz_download_button_text_size");
        public static int seperateLineHeight = findDimen("zzz_seperate_line_height");
        public static int userInfoItemArrowMarginRight = findDimen("zzz_user_info_item_arrow_margin_right");
        /**
         * Wallet item sizes. walletItemValue and walletItemName resolve "zzz_wallet_item_value"
         * and "zzz_wallet_item_name", and walletItemValueNoArrow is a separate resource from
         * walletItemValue.
         */
        public static int walletItemSpaceHeight = findDimen("zzz_wallet_item_space_height");
        public static int walletItemMarginLeft = findDimen("zzz_wallet_item_margin_left");
        public static int walletItemValueMarginRight = findDimen("zzz_wallet_item_value_margin_right");
        public static int walletItemNameMarginLeft = findDimen("zzz_wallet_item_name_margin_left");
        public static int walletItemValue = findDimen("zzz_wallet_item_value");
        public static int walletItemName = findDimen("zzz_wallet_item_name");
        public static int walletLineMarginLeft = findDimen("zzz_wallet_line_margin_left");
        public static int walletItemHeight = findDimen("zzz_wallet_item_height");
        public static int walletItemValueNoArrow = findDimen("zzz_wallet_item_value_no_arrow");
        /**
         * Three more standalone sizes. giftDetailActivationKeyCopyWidth differs from
         * activationKeyCopyWidth above, since each is resolved by its own name.
         */
        public static int offlineGameListItemMarginLeftright = findDimen("zzz_offline_game_list_item_margin_leftright");
        public static int giftContentHeight = findDimen("zzz_gift_content_height");
        public static int giftDetailActivationKeyCopyWidth = findDimen("zzz_gift_detail_activation_key_copy_width");
        /**
         * Billboard sizes for the day icon, count-down items, banner, content, host and rank
         * blocks, user rows, prize images and text, description, and the achieve-prize button.
         * More billboard entries follow further down, interleaved with address dialog sizes.
         */
        public static int billboardDayIconSize = findDimen("zzz_billboard_day_icon_size");
        public static int billboardDayItemMargin = findDimen("zzz_billboard_day_item_margin");
        public static int billboardCountDownItemWidth = findDimen("zzz_billboard_count_down_item_width");
        public static int billboardCountDownItemHeight = findDimen("zzz_billboard_count_down_item_height");
        public static int billboardCountDownEndTextSize = findDimen("zzz_billboard_count_down_end_text_size");
        public static int billboardCountDownEndTextMarginTop = findDimen("zzz_billboard_count_down_end_text_margin_top");
        public static int billboardCountDownNumberTextSize = findDimen("zzz_billboard_count_down_number_text_size");
        public static int billboardBannerHeight = findDimen("zzz_billboard_banner_height");
        public static int billboardContentMarginTop = findDimen("zzz_billboard_content_margin_top");
        public static int billboardEventDescIconMarginRight = findDimen("zzz_billboard_event_desc_icon_margin_right");
        public static int billboardHeadBlankMarginTop = findDimen("zzz_billboard_head_blank_margin_top");
        public static int billboardPrizeHeadTextSize = findDimen("zzz_billboard_prize_head_text_size");
        public static int billboardCountDownViewMarginTop = findDimen("zzz_billboard_count_down_view_margin_top");
        public static int billboardPrizeTextWidth = findDimen("zzz_billboard_prize_text_width");
        public static int billboardHeadMarginTop = findDimen("zzz_billboard_head_margin_top");
        public static int billboardHostIconMargin = findDimen("zzz_billboard_host_icon_margin");
        public static int billboardHostSpendMarginTop = findDimen("zzz_billboard_host_spend_margin_top");
        public static int billboardHostRankingTextSize = findDimen("zzz_billboard_host_ranking_text_size");
        public static int billboardHostSpendTextSize = findDimen("zzz_billboard_host_spend_text_size");
        public static int billboardHostIconSize = findDimen("zzz_billboard_host_icon_size");
        public static int billboardRankFirstFlagViewMarginTop = findDimen("zzz_billboard_rank_first_flag_view_margin_top");
        public static int billboardRankFirstSpendMarginTop = findDimen("zzz_billboard_rank_first_spend_margin_top");
        public static int billboardRankNameMarginTop = findDimen("zzz_billboard_rank_name_margin_top");
        public static int billboardRankFirstIconSize = findDimen("zzz_billboard_rank_first_icon_size");
        public static int billboardRankOtherMarginTop = findDimen("zzz_billboard_rank_other_margin_top");
        public static int billboardRankViewMarginTop = findDimen("zzz_billboard_rank_view_margin_top");
        public static int billboardMargin = findDimen("zzz_billboard_margin");
        public static int billboardUserNameMargin = findDimen("zzz_billboard_user_name_margin");
        public static int billboardUserRankMargin = findDimen("zzz_billboard_user_rank_margin");
        public static int billboardUserSpendMargin = findDimen("zzz_billboard_user_spend_margin");
        public static int billboardItemHeight = findDimen("zzz_billboard_item_height");
        public static int billboardItemRankTextSize = findDimen("zzz_billboard_item_rank_text_size");
        public static int billboardUserNameTextSize = findDimen("zzz_billboard_user_name_text_size");
        public static int billboardSpendTextSize = findDimen("zzz_billboard_spend_text_size");
        public static int billboardRankSize = findDimen("zzz_billboard_rank_size");
        public static int billboardItemUserNameMarginBottom = findDimen("zzz_billboard_item_user_name_margin_bottom");
        public static int billboardPrizeImgWidth = findDimen("zzz_billboard_prize_img_width");
        public static int billboardPrizeImgHeight = findDimen("zzz_billboard_prize_img_height");
        public static int billboardPrizeNameTextSize = findDimen("zzz_billboard_prize_name_text_size");
        public static int billboardPrizeRankTextSize = findDimen("zzz_billboard_prize_rank_text_size");
        public static int billboardPrizeMargin = findDimen("zzz_billboard_prize_margin");
        public static int billboardPrizeDescHeight = findDimen("zzz_billboard_prize_desc_height");
        public static int billboardDescPadding = findDimen("zzz_billboard_desc_padding");
        public static int billboardBelongTextHeight = findDimen("zzz_billboard_belong_text_height");
        public static int billboardAchievePrizeBtnMarginRight = findDimen("zzz_billboard_achieve_prize_btn_margin_right");
        public static int billboardAchievePrizeBtnWidth = findDimen("zzz_billboard_achieve_prize_btn_width");
        public static int billboardAchievePrizeBtnHeight = findDimen("zzz_billboard_achieve_prize_btn_height");
        /**
         * The second gift-list row group. giftListItemPaddingRights reads
         * "zzz_gift_list_item_padding_rights" with an s, a different resource from the earlier
         * giftListItemPaddingRight, so the two must not be swapped.
         */
        public static int giftListItemPaddingLeft = findDimen("zzz_gift_list_item_padding_left");
        public static int giftListItemPaddingRights = findDimen("zzz_gift_list_item_padding_rights");
        public static int giftListItemMargin = findDimen("zzz_gift_list_item_margin");
        public static int giftListItemNameMarginTop = findDimen("zzz_gift_list_item_name_margin_top");
        public static int giftListItemNameTextSize = findDimen("zzz_gift_list_item_name_text_size");
        public static int giftListItemRemainderMarginTop = findDimen("zzz_gift_list_item_remainder_margin_top");
        public static int giftListItemContentMarginTop = findDimen("zzz_gift_list_item_content_margin_top");
        public static int giftListItemRemainderTextSize = findDimen("zzz_gift_list_item_remainder_text_size");
        public static int giftListItemTipsTextSize = findDimen("zzz_gift_list_item_tips_text_size");
        public static int giftListItemContentTextSize = findDimen("zzz_gift_list_item_content_text_size");
        public static int giftListItemContentMarginBottom = findDimen("zzz_gift_list_item_content_margin_bottom");
        public static int giftListItemTimeWordMarginTop = findDimen("zzz_gift_list_item_time_word_margin_top");
        public static int giftListItemTimeTextSize = findDimen("zzz_gift_list_item_time_text_size");
        public static int giftListItemTimeWordMarginBottom = findDimen("zzz_gift_list_item_time_word_margin_bottom");
        public static int giftListItemActivateWordMarginLeft = findDimen("zzz_gift_list_item_activate_word_margin_left");
        public static int giftListItemActivateWordMarginRight = findDimen("zzz_gift_list_item_activate_word_margin_right");
        public static int giftListItemCopyMarginRight = findDimen("zzz_gift_list_item_copy_margin_right");
        
        /**
         * Address submit dialog sizes, then grabGiftBtnMarginRight, which is separate from the
         * giftgrap sizes above.
         */
        public static int addressSubmitDialogMarginLeft = findDimen("zzz_address_submit_dialog_margin_left");
        public static int addressSubmitDialogMarginRight = findDimen("zzz_address_submit_dialog_margin_right");
        public static int addressDialogEdittextItemHeight = findDimen("zzz_address_dialog_edittext_item_height");
        public static int addressSubmitDialogMarginTop = findDimen("zzz_address_submit_dialog_margin_top");
        public static int grabGiftBtnMarginRight = findDimen("zzz_grab_gift_btn_margin_right");
        /**
         * Further billboard sizes. billboardRankThreeFlagViewMarginTop and
         * billboardRankSpendMarginTop complement the first-rank entries above under different
         * names.
         */
        public static int billboardRankingUserItemHeight = findDimen("zzz_billboard_ranking_user_item_height");
        public static int billboardPrizeNameMarginTop = findDimen("zzz_billboard_prize_name_margin_top");
        public static int billboardPrizeRankingHeight = findDimen("zzz_billboard_prize_ranking_height");
        /**
         * twoDipWidth and twoPix are two resources, "zzz_two_dip_width" and "zzz_two_pix". Each is
         * an identifier, and their pixel values come from the resources themselves.
         */
        public static int twoDipWidth = findDimen("zzz_two_dip_width");
        public static int bigTitleHeight = findDimen("zzz_big_title_height");
        public static int billboardRankThreeFlagViewMarginTop = findDimen("zzz_billboard_rank_three_flag_view_margin_top");
        public static int billboardRankSpendMarginTop = findDimen("zzz_billboard_rank_spend_margin_top");
        public static int twoPix = findDimen("zzz_two_pix");
        public static int exceptionMarginTop = findDimen("zzz_exception_margin_top");
        
        /**
         * Billboard ranking description sizes and the ball icon size, resolved after the other
         * billboard names.
         */
        public static int billboardRankingDescWidth = findDimen("zzz_billboard_ranking_desc_width");
        public static int billboardRankingDescHeight = findDimen("zzz_billboard_ranking_desc_height");
        public static int ballIconSize = findDimen("zzz_ball_icon_size");
        /**
         * The round header and footer paddings and the refreshing content height, separate from
         * headerFooterTopPadding and headerFooterBottomPadding above.
         */
        public static int roundHeaderFooterTopPadding=findDimen("zzz_round_header_footer_top_padding");
        public static int roundHeaderFooterBottomPadding=findDimen("zzz_round_header_footer_bottom_padding");
        public static int refreshingContentHeight = findDimen("zzz_refreshing_content_height");
        /**
         * See-more margin and text size, distinct from the see-more game ticket sizes above.
         */
        public static int seeMoreMarginRight = findDimen("zzz_see_more_margin_right");
        public static int seeMoreTextsize = findDimen("zzz_see_more_textsize");
        
        /**
         * The user info item's height, width and radius, the padding and margins, and then the my
         * wallet sizes. userInfoItemHigh reads "zzz_user_info_item_high".
         */
        public static int userInfoItemHigh = findDimen("zzz_user_info_item_high");
        public static int userInfoItemWidth = findDimen("zzz_user_info_item_width");
        public static int userInfoItemRadius = findDimen("zzz_user_info_item_radius");
        public static int userInfoPadding = findDimen("zzz_user_info_padding");
        public static int userInfoMarginTop = findDimen("zzz_user_info_margin_top");
        public static int userInfoMarginHoriz = findDimen("zzz_user_info_margin_horiz");
        public static int myWalletTextSize = findDimen("zzz_my_wallet_text_size");
        public static int myWalletPadding = findDimen("zzz_my_wallet_padding");
        public static int myWalletItemWidth = findDimen("zzz_my_wallet_item_width");
        public static int myWalletItemLine = findDimen("zzz_my_wallet_item_line");
        /**
         * statusBarHeight is the identifier of "zzz_status_bar_height". It yields whatever size
         * that resource defines, not a height measured from the running device.
         */
        public static int statusBarHeight = findDimen("zzz_status_bar_height");
        public static int footImgMarginRight = findDimen("zzz_foot_img_margin_right");
        /**
         * activityWidth here and activityHeight a few entries below are separate resources, with
         * viewPagerTabWidth and the customer service sizes between them.
         */
        public static int activityWidth = findDimen("zzz_activity_width");
        public static int viewPagerTabWidth = findDimen("zzz_view_pager_tab_width");
        /**
         * Customer service row, title and detail sizes. The same feature has a layout and a string
         * named "zzz_customer_service", which resolve under other types.
         */
        public static int customerServiceItemMargin = findDimen("zzz_customer_service_item_margin");
        public static int customerServiceItemHeight = findDimen("zzz_customer_service_item_height");
        public static int customerServiceTitleTextMargin = findDimen("zzz_customer_service_title_text_margin");
        public static int customerServiceTitleTextSize = findDimen("zzz_customer_service_title_text_size");
        public static int customerServiceDetailTextSize = findDimen("zzz_customer_service_detail_text_size");
        public static int activityHeight = findDimen("zzz_activity_height");
        /**
         * Common title sizes, separate from titleHeight and titleTextsize above.
         */
        public static int commonTitleHeight = findDimen("zzz_common_title_height");
        public static int commonTitleCloseBtnMarginRight = findDimen("zzz_common_title_close_btn_margin_right");
        public static int commonTitleTextSize = findDimen("zzz_common_title_text_size");
        /**
         * Float shack view margins, distinct from shackViewMarginTop above, which resolves
         * "zzz_shack_view_margin_top".
         */
        public static int floatShackViewMarginTop = findDimen("zzz_float_shack_view_margin_top");
        public static int floatShackViewMarginRight = findDimen("zzz_float_shack_view_margin_right");
        /**
         * upgradeHintSize is the last lookup in the class. The finder declared after it still
         * works, because static methods are callable from any initializer regardless of order.
         */
        public static int upgradeHintSize = findDimen("zzz_upgrade_hint_size");
        /**
         * Delegates with the fixed type "dimen". The result is an identifier that still has to be
         * converted to pixels through Resources.
         */
        private static int findDimen(String resourceName) {
            return DeviceUtils.getResourceId(resourceName, "dimen");
        }
    }

    /**
     * Color identifiers, not color values. A method expecting an ARGB int, such as
     * TextView.setTextColor(int), would read the identifier's bits as a color. The value has to be
     * fetched first, for example with Resources.getColor or ContextCompat.getColor.
     */
    public static final class Colors {
        /**
         * A lone notice color, then the generic dialog colors for the title, content, layout and
         * buttons. The content text has separate green and orange names besides its default.
         */
        public static int noticeGoldcoinNumColor = findColor("zzz_notice_goldcoin_num_color");
        public static int dialogTitleViewBgColor = findColor("zzz_dialog_title_view_bg_color");
        public static int dialogTitleTextColor = findColor("zzz_dialog_title_text_color");
        public static int dialogContentTextColor = findColor("zzz_dialog_content_text_color");
        public static int dialogContentTextGreen = findColor("zzz_dialog_content_text_green");
        public static int dialogContentTextOrange = findColor("zzz_dialog_content_text_orange");
        public static int dialogContentBg = findColor("zzz_dialog_content_bg");
        public static int dialogLayoutBg = findColor("zzz_dialog_layout_bg");
        public static int dialogButtonTextDefaultColor = findColor("zzz_dialog_button_text_default_color");
        public static int dialogButtonTextHighlightColor = findColor("zzz_dialog_button_text_highlight_color");
        public static int dialogButtonBgNormalColor = findColor("zzz_dialog_button_bg_normal_color");
        public static int dialogButtonBgHighlightColor = findColor("zzz_dialog_button_bg_highlight_color");
        /**
         * The button border color and a green button background, separate from the normal and
         * highlight button backgrounds above.
         */
        public static int buttonBorderColor=findColor("zzz_button_border_color");
        public static int dialogButtonBgGreenColor = findColor("zzz_dialog_button_bg_green_color");
        /**
         * Basic color names. mainRed, mainGreen and payRed further down are different resources
         * from red and green here, so changing one leaves the others as they are.
         */
        public static int black=findColor("zzz_black");
        public static int red=findColor("zzz_red");
        public static int green=findColor("zzz_green");
        public static int white=findColor("zzz_white");
        public static int gray=findColor("zzz_gray");
        public static int orange=findColor("zzz_orange");
        /**
         * Pay, transparency, quit dialog and popup colors. transparent and transparentHalf resolve
         * different names.
         */
        public static int payGray = findColor("zzz_pay_gray");
        public static int transparent = findColor("zzz_transparent");
        public static int payRed = findColor("zzz_pay_red");
        public static int quitDialogContentTextColor = findColor("zzz_quit_dialog_content_text_color");
        public static int popViewTextColor = findColor("zzz_pop_view_text_color");
        /**
         * Standalone colors for the recharge button, the no-network text, the time line and the
         * footer, each looked up by its own name.
         */
        public static int rechargeBtnBgColor = findColor("zzz_recharge_btn_bg_color");
        public static int unnetworkWordColor = findColor("zzz_unnetwork_word_color");
        public static int timeLayoutLineColor = findColor("zzz_time_layout_line_color");
        public static int footerTextBgColor = findColor("zzz_footer_text_bg_color");
        public static int footerTextColor = findColor("zzz_footer_text_color");
        /**
         * Main tab colors. mainTabUnselected reads "zzz_main_tab_unselected", a different resource
         * from mainTabUnselectedTextColor further down.
         */
        public static int mainTabUnselected = findColor("zzz_main_tab_unselected");
        public static int mainTabTextNormalColor = findColor("zzz_main_tab_text_normal_color");
        public static int mainTabTextSelectedColor = findColor("zzz_main_tab_text_selected_color");
        public static int tabwidgetDivider = findColor("zzz_tabwidget_divider");
        /**
         * localPageBg is a standalone background color.
         */
        public static int localPageBg = findColor("zzz_local_page_bg");
        
        /**
         * "zzz_loading_text" is also a string name; here it resolves to a color. The sub-tab, game
         * list and gift colors follow. giftTextBlack and giftTextGray read "zzz_gifttext_black"
         * and "zzz_gifttext_gray".
         */
        public static int loadingText=findColor("zzz_loading_text");
        public static int subtabTextSelected=findColor("zzz_subtab_text_selected");
        public static int subtabTextUnselected=findColor("zzz_subtab_text_unselected");
        public static int gameListName=findColor("zzz_game_list_name");
        /**
         * "zzz_gift_activation" is also a string name. As a color it has its own identifier.
         */
        public static int giftActivation=findColor("zzz_gift_activation");
        public static int giftTextBlack=findColor("zzz_gifttext_black");
        public static int giftTextGray=findColor("zzz_gifttext_gray");
        /**
         * Feedback and question colors. "zzz_feedback_custom_phone" is also a string name, and the
         * color lookup here does not touch it.
         */
        public static int feedbackEditHint=findColor("zzz_feedback_edit_hint");
        public static int feedbackTips=findColor("zzz_feedback_tips");
        public static int feedbackSelectImage=findColor("zzz_feedback_select_image");
        public static int feedbackCustomText=findColor("zzz_feedback_custom_text");
        public static int feedbackCustomPhone=findColor("zzz_feedback_custom_phone");
        public static int myFeedbackListBg=findColor("zzz_my_feedback_list_bg");
        public static int myQuestionText=findColor("zzz_my_question_text");
        public static int myQuestionTimeText=findColor("zzz_my_question_time_text");
        public static int serviceAnswerText=findColor("zzz_service_answer_text");
        public static int commentCommitButtonText=findColor("zzz_comment_commit_button_text");
        /**
         * User name, center item, money and gift hint colors. moneyInfoHighlight and
         * moneyInfoNormal are two resources for the two states.
         */
        public static int userNameTextColor=findColor("zzz_user_name_text_color");
        public static int userCenterItemNameColor=findColor("zzz_user_center_item_name_color");
        public static int moneyInfoHighlight=findColor("zzz_money_info_highlight");
        public static int moneyInfoNormal=findColor("zzz_money_info_normal");
        public static int moreHotGiftColor=findColor("zzz_more_hot_gift_color");
        public static int noGiftDesColor=findColor("zzz_no_gift_des_color");
        /**
         * Title and tab colors. userInfo reads "zzz_user_info", a separate name from
         * userInfoColor's "zzz_user_info_color".
         */
        public static int titleTextColor=findColor("zzz_title_text_color");
        public static int titleColor=findColor("zzz_title_color");
        public static int normalTabwidgetBg = findColor("zzz_normal_tabwidget_bg");
        public static int seeMoreTextColor = findColor("zzz_see_more_text_color");
        public static int userInfoColor = findColor("zzz_user_info_color");
        public static int userInfo = findColor("zzz_user_info");
        public static int userInfoTitleColor = findColor("zzz_user_info_title_color");
        /**
         * Lottery, check, realname, activation code, supervise, install, no-question and help
         * colors, each resolved by its own name.
         */
        public static int clickJoinLotteryDrawColor = findColor("zzz_click_join_lottery_draw_color");
        public static int checkInformationTextColor = findColor("zzz_check_information_text_color");
        public static int realnameWarnTextColor = findColor("zzz_realname_warn_text_color");
        public static int realnameTextColor = findColor("zzz_realname_text_color");
        public static int realnameEditHintTextColor = findColor("zzz_realname_edit_hint_text_color");
        public static int realnameAgreeColor = findColor("zzz_realname_agree_color");
        public static int realnameAgreementColor = findColor("zzz_realname_agreement_color");
        public static int activationCodeShowTxtColorDefault = findColor("zzz_activation_code_show_txt_color_default");
        public static int superviseTipTextColor = findColor("zzz_supervise_tip_text_color");
        public static int installPageColor = findColor("zzz_install_page_color");
        public static int noQuestionTipColor = findColor("zzz_no_question_tip_color");
        public static int helpTabwidgetBgColor = findColor("zzz_help_tabwidget_bg_color");
        public static int helpHorizentalLineColor = findColor("zzz_help_horizental_line_color");
        
        /**
         * Recharge, gift content and list colors. giftContentBackground reads
         * "zzz_gift_content_background", a different resource from giftContentBackgroundColor
         * further down.
         */
        public static int rechargeParentTopLineColor=findColor("zzz_recharge_parent_top_line_color");
        public static int giftContentBackground=findColor("zzz_gift_content_background");
        public static int giftcontentTitle=findColor("zzz_giftcontent_title");
        public static int addInfoItemTimeColor=findColor("zzz_add_info_item_time_color");
        public static int wankaListItemTitleTextColor=findColor("zzz_wanka_list_item_title_text_color");
        public static int moneyNumColor=findColor("zzz_money_num_color");
        public static int moneyIntroLinkColor=findColor("zzz_money_intro_link_color");
        public static int moneyHeaderSuffixColor=findColor("zzz_money_header_suffix_color");
        public static int moneyListItemColor=findColor("zzz_money_list_item_color");
        public static int moneyListItemTimeColor=findColor("zzz_money_list_item_time_color");
        /**
         * Feedback screen and submit dialog colors, split by part so that the message, tips and
         * phone can be colored independently.
         */
        public static int feedbackBg=findColor("zzz_feedback_bg");
        public static int feedbackEditTextColor=findColor("zzz_feedback_edit_text_color");
        public static int feedbackSubmitDialogMessage=findColor("zzz_feedback_submit_dialog_message");
        public static int feedbackSubmitDialogTips=findColor("zzz_feedback_submit_dialog_tips");
        public static int feedbackSubmitDialogPhone=findColor("zzz_feedback_submit_dialog_phone");
        public static int feedbackSubmittingColor=findColor("zzz_feedback_submitting_color");
        /**
         * Game ticket colors, with separate valid and invalid title colors. The caller decides
         * which one applies.
         */
        public static int gameTicketDescriptionTextColor=findColor("zzz_game_ticket_description_text_color");
        public static int gameTicketTimeTextColor=findColor("zzz_game_ticket_time_text_color");
        public static int gameTicketTitleInvalidTextColor=findColor("zzz_game_ticket_title_invalid_text_color");
        public static int gameTicketTitleValidTextColor=findColor("zzz_game_ticket_title_valid_text_color");
        public static int seeMoreGameTicketTextColor=findColor("zzz_see_more_game_ticket_text_color");
        public static int userMyWalletMoreGameTicketColor=findColor("zzz_user_my_wallet_more_game_ticket_color");
        public static int gameNormalItemLineBackground=findColor("zzz_game_normal_item_line_background");
        /**
         * Daily sign colors, then the title gradient's opaque and transparent ends.
         * "zzz_title_gradient" is not shared with any dimension name, because the dimension is
         * "zzz_title_gradient_height".
         */
        public static int dailySignBackColor = findColor("zzz_daily_sign_back_color");
        public static int dailySignGiftContentBackground = findColor("zzz_daily_sign_gift_content_background");
        public static int dailySignGiftTipTextColor = findColor("zzz_daily_sign_gift_tip_text_color");
        public static int dailySignCountTextColor = findColor("zzz_daily_sign_count_text_color");
        public static int dailySignDescTextColor = findColor("zzz_daily_sign_desc_text_color");
        public static int dailySignHighLightTextColor = findColor("zzz_daily_sign_high_light_text_color");
        public static int dailyAlreadySignTextColor = findColor("zzz_daily_already_sign_text_color");
        public static int titleGradient = findColor("zzz_title_gradient");
        public static int titleGradientTransparent = findColor("zzz_title_gradient_transparent");

        /**
         * Offline list colors. Both the normal and the green buttons have separate normal and
         * press colors.
         */
        public static int offlineHintTextColor = findColor("zzz_offline_hint_text_color");
        public static int offlineTitleTextColor = findColor("zzz_offline_title_text_color");
        public static int offlineListButtonColor = findColor("zzz_offline_list_button_color");
        public static int offlineListButtonPressColor = findColor("zzz_offline_list_button_press_color");
        public static int offlineListColor = findColor("zzz_offline_list_color");
        public static int offlineListGreenButtonColor = findColor("zzz_offline_list_green_button_color");
        public static int offlineListGreenButtonPressColor = findColor("zzz_offline_list_green_button_press_color");
        /**
         * Event progress and single user center colors. singleSeperateLineColor differs from
         * seperateLineColor below.
         */
        public static int eventActivityProgressTextColor = findColor("zzz_event_activity_progress_text_color");
        public static int singleUserCenterTextPressed = findColor("zzz_single_user_center_text_pressed");
        public static int singleSeperateLineColor = findColor("zzz_single_seperate_line_color");
        public static int singleUsercenterItemTextColor = findColor("zzz_single_usercenter_item_text_color");
        /**
         * Main, separator, wallet, gift content and text colors, resolved after the offline set.
         */
        public static int mainGreen = findColor("zzz_main_green");
        public static int mainRed = findColor("zzz_main_red");
        public static int seperateLineColor = findColor("zzz_seperate_line_color");
        public static int walletLineColor = findColor("zzz_wallet_line_color");
        public static int giftContentBackgroundColor = findColor("zzz_gift_content_background_color");
        public static int mainTextColor = findColor("zzz_main_text_color");
        public static int secondaryTextColor = findColor("zzz_secondary_text_color");
        public static int mainTabUnselectedTextColor = findColor("zzz_main_tab_unselected_text_color");
        public static int listItemPressedBackground = findColor("zzz_list_item_pressed_background");
        /**
         * Billboard rank and host colors. hostSpendTextColor and hostSpendColor resolve two
         * different names.
         */
        public static int rankSpendColor = findColor("zzz_rank_spend_color");
        public static int rankNameColor = findColor("zzz_rank_name_color");
        public static int hostRankingTextColor = findColor("zzz_host_ranking_text_color");
        public static int hostSpendTextColor = findColor("zzz_host_spend_text_color");
        public static int hostSpendColor = findColor("zzz_host_spend_color");
        public static int giftListItemNameTextColor = findColor("zzz_gift_list_item_name_text_color");
        /**
         * statusBarColor and chosenStatusBarColor are two resources. Which one is applied is
         * decided by the code that reads them.
         */
        public static int statusBarColor = findColor("zzz_status_bar_color");
        public static int transparentHalf = findColor("zzz_transparent_half");
        public static int chosenStatusBarColor = findColor("zzz_chosen_status_bar_color");
        /**
         * Customer service and title colors. customerServiceDetailDefaultColor and
         * customerServiceDetailGreyColor are alternatives for the same detail text.
         */
        public static int customerServiceTitleColor = findColor("zzz_customer_service_title_color");
        public static int customerServiceDetailDefaultColor = findColor("zzz_customer_service_detail_default_color");
        public static int customerServiceDetailGreyColor = findColor("zzz_customer_service_detail_grey_color");
        public static int commonDialogTitleColor = findColor("zzz_common_dialog_title_color");
        public static int commonTitleTextColor = findColor("zzz_common_title_text_color");
        /**
         * Delegates with the fixed type "color". The result is an identifier that still has to be
         * resolved to an ARGB value before use as a color.
         */
        private static int findColor(String resourceName) {
            return DeviceUtils.getResourceId(resourceName, "color");
        }
    }

    /**
     * String identifiers. They suit APIs that take a resource id, such as TextView.setText(int) or
     * Context.getString(int). Passing one to a method expecting text would not work, because the
     * field is an int and not a CharSequence.
     */
    public static final class Strings {
        /**
         * Several names here are shared with other types: "zzz_game_recommend", "zzz_my_message",
         * "zzz_personal_center_welfare" and "zzz_personal_center_event". As strings they have
         * identifiers of their own.
         */
        public static int gameRecommend = findString("zzz_game_recommend");
        public static int weakUpgradeTips = findString("zzz_weak_upgrade_tips");
        public static int allActivities = findString("zzz_all_activities");
        public static int submitFeedbackSuccess = findString("zzz_submit_feedback_success");
        public static int myMessage = findString("zzz_my_message");
        public static int openQqError = findString("zzz_open_qq_error");
        public static int offlineGotoLogin = findString("zzz_offline_goto_login");
        public static int offlineMyPrize = findString("zzz_offline_my_prize");
        public static int personalCenterWelfare = findString("zzz_personal_center_welfare");
        public static int personalCenterEvent = findString("zzz_personal_center_event");
        public static int personalCenter = findString("zzz_personal_center");

        /**
         * Install and upgrade prompts. upgradeBackground reads "zzz_upgrade_background" and is a
         * string, not a drawable.
         */
        public static int installTip = findString("zzz_install_tip");
        public static int installContentTip = findString("zzz_install_content_tip");
        public static int installNow = findString("zzz_install_now");
        public static int upgradeTip = findString("zzz_upgrade_tip");
        public static int upgradeNow = findString("zzz_upgrade_now");
        public static int upgradeNotNow = findString("zzz_upgrade_not_now");
        public static int upgradeBackground = findString("zzz_upgrade_background");
        /**
         * popupMyCenter sits apart from the popup strings further down but resolves the same way.
         */
        public static int popupMyCenter = findString("zzz_popup_my_center");
        /**
         * Download, order and payment strings. aliPay, wechatPay and messagePay have matching icon
         * names in Drawables under the type "drawable".
         */
        public static int downloading = findString("zzz_downloading");
        public static int beginToDownload = findString("zzz_begin_to_download");
        public static int creatingOrder = findString("zzz_creating_order");
        public static int createOrderFail = findString("zzz_create_order_fail");
        public static int chosenPayMethod = findString("zzz_chosen_pay_method");
        public static int aliPay = findString("zzz_ali_pay");
        public static int wechatPay = findString("zzz_wechat_pay");
        public static int messagePay = findString("zzz_message_pay");
        public static int cancelPayTip = findString("zzz_cancel_pay_tip");
        public static int exitPay = findString("zzz_exit_pay");
        public static int continuePay = findString("zzz_continue_pay");
        /**
         * Popup entry labels, which line up by name with the pressed and normal images in
         * Drawables. yuan follows; empty reads "zzz_empty".
         */
        public static int popupGift = findString("zzz_popup_gift");
        public static int popupActivity = findString("zzz_popup_activity");
        public static int popupStrategy = findString("zzz_popup_strategy");
        public static int popupHelp = findString("zzz_popup_help");
        public static int yuan = findString("zzz_yuan");
        public static int empty=findString("zzz_empty");
        /**
         * Lottery, quit-game and gamehall labels. goGamhall reads "zzz_go_gamhall", which differs
         * from the "zzz_go_gamehall_*" drawable names.
         */
        public static int lotteryDraw=findString("zzz_lottery_draw");
        public static int clickLotteryDraw=findString("zzz_click_lottery_draw");
        public static int quitGame=findString("zzz_quit_game");
        public static int goGamhall=findString("zzz_go_gamhall");
        /**
         * Realname and checking strings, including the name and id hints and warnings.
         * realNameCheck reads "zzz_real_name_check", while most others here use "zzz_realname_".
         */
        public static int checkInformation=findString("zzz_check_information");
        public static int checkSuccess=findString("zzz_check_success");
        public static int realnameStartGame=findString("zzz_realname_start_game");
        public static int realnameAuthDelay=findString("zzz_realname_auth_delay");
        public static int realnameAuthNow=findString("zzz_realname_auth_now");
        public static int realnameName=findString("zzz_realname_name");
        public static int realnameId=findString("zzz_realname_id");
        public static int realnameAgree=findString("zzz_realname_agree");
        public static int realnameDeal=findString("zzz_realname_deal");
        public static int realnameCommit=findString("zzz_realname_commit");
        public static int realnameRecommit=findString("zzz_realname_recommit");
        public static int realnameCommitting=findString("zzz_realname_committing");
        public static int realnameWarnName=findString("zzz_realname_warn_name");
        public static int realnameWarnId=findString("zzz_realname_warn_id");
        public static int realnameHintName=findString("zzz_realname_hint_name");
        public static int realnameHintId=findString("zzz_realname_hint_id");
        public static int realNameCheck=findString("zzz_real_name_check");
        /**
         * Request error, supervise tip and contact prompt. "zzz_supervise" appears below as its
         * own string, distinct from superviseTip's "zzz_supervise_tip".
         */
        public static int codeRequestError = findString("zzz_code_request_error");
        public static int superviseTip = findString("zzz_supervise_tip");
        public static int contactCustomerService = findString("zzz_contact_customer_service");
        
        /**
         * test, channel and the following strings are looked up like every other name. Their
         * values come from the resources.
         */
        public static int test=findString("zzz_test");
        public static int channel=findString("zzz_channel");
        public static int emptyMessage=findString("zzz_empty_message");
        public static int appName=findString("zzz_app_name");
        public static int gameListBottomtips=findString("zzz_game_list_bottomtips");
        public static int gameListLoadFail=findString("zzz_game_list_load_fail");
        public static int checkNet=findString("zzz_check_net");
        public static int noData=findString("zzz_no_data");
        public static int noUpgrade=findString("zzz_no_upgrade");
        public static int noNetMsg=findString("zzz_no_net_msg");
        /**
         * The ask form's strings, parallel to the ask dimensions. addAttcah reads
         * "zzz_add_attcah", and the resource must carry exactly that name.
         */
        public static int ask=findString("zzz_ask");
        public static int myQuestion=findString("zzz_my_question");
        public static int commit=findString("zzz_commit");
        public static int attachTooLargeHint=findString("zzz_attach_too_large_hint");
        public static int askCommitSuccessHint=findString("zzz_ask_commit_success_hint");
        public static int notResponseYet=findString("zzz_not_response_yet");
        public static int noQuestionTip=findString("zzz_no_question_tip");
        public static int noEventTip=findString("zzz_no_event_tip");
        public static int backToGame=findString("zzz_back_to_game");
        public static int askContent=findString("zzz_ask_content");
        public static int askInputHint=findString("zzz_ask_input_hint");
        public static int askAttach=findString("zzz_ask_attach");
        public static int askAttachLimit=findString("zzz_ask_attach_limit");
        public static int myQuestionQuestion=findString("zzz_my_question_question");
        public static int myQuestionAnswer=findString("zzz_my_question_answer");
        /**
         * "zzz_qq" is also a drawable and an id name. Here it resolves the string.
         */
        public static int qq=findString("zzz_qq");
        public static int contactPhone=findString("zzz_contact_phone");
        public static int clickInto=findString("zzz_click_into");
        public static int loadingText=findString("zzz_loading_text");
        public static int exceptionDiscription=findString("zzz_exception_discription");
        public static int rechargeRightNow=findString("zzz_recharge_right_now");
        /**
         * "zzz_back" is also an id name.
         */
        public static int back=findString("zzz_back");
        public static int addAttcah=findString("zzz_add_attcah");
        public static int plzSelectImage=findString("zzz_plz_select_image");
        public static int contactEdittextQqHint=findString("zzz_contact_edittext_qq_hint");
        public static int contactEdittextPhoneHint=findString("zzz_contact_edittext_phone_hint");
        /**
         * Section labels. "zzz_event", "zzz_strategy", "zzz_help" and "zzz_gift" are also drawable
         * names, with different identifiers.
         */
        public static int userCenter=findString("zzz_user_center");
        public static int event = findString("zzz_event");
        public static int strategy = findString("zzz_strategy");
        public static int help = findString("zzz_help");
        /**
         * myGift's "zzz_my_gift" is also an id name. mine, welfare and forum have no counterparts
         * in the other types.
         */
        public static int myGift = findString("zzz_my_gift");
        public static int mine = findString("zzz_mine");
        public static int welfare = findString("zzz_welfare");
        public static int forum = findString("zzz_forum");
        public static int hidFloatView = findString("zzz_hid_float_view");
        /**
         * Gift strings for the list, time, activation, remainder, state, grab results, dialog and
         * copy.
         */
        public static int gift=findString("zzz_gift");
        public static int giftList=findString("zzz_gift_list");
        public static int giftItemTimeWord=findString("zzz_gift_item_time_word");
        public static int giftActivation=findString("zzz_gift_activation");
        public static int giftRemainder=findString("zzz_gift_remainder");
        public static int giftIsover=findString("zzz_gift_isover");
        public static int giftIsgrab=findString("zzz_gift_isgrab");
        public static int grabFail=findString("zzz_grab_fail");
        public static int grabSucc=findString("zzz_grab_succ");
        public static int giftDialogClose=findString("zzz_gift_dialog_close");
        public static int grabTip=findString("zzz_grab_tip");
        public static int copy=findString("zzz_copy");
        public static int copyOk=findString("zzz_copy_ok");
        /**
         * Strategy strings, with strategyDetial reading "zzz_strategy_detial".
         */
        public static int strategyList=findString("zzz_strategy_list");
        public static int strategyDetial=findString("zzz_strategy_detial");
        public static int strategyTitle=findString("zzz_strategy_title");
        /**
         * Money strings. aCoin, acoinConsume, myAcoin and the ticket strings resolve different
         * names, although their meanings overlap by name.
         */
        public static int recharge=findString("zzz_recharge");
        public static int myAcoin=findString("zzz_my_acoin");
        public static int rechargeRecord=findString("zzz_recharge_record");
        public static int consumeRecord=findString("zzz_consume_record");
        public static int aCoin=findString("zzz_a_coin");
        public static int moneyIntroLink=findString("zzz_money_intro_link");
        public static int reminder=findString("zzz_reminder");
        public static int acoinConsume=findString("zzz_acoin_consume");
        public static int aticketConsume=findString("zzz_aticket_consume");
        public static int moneyConsume=findString("zzz_money_consume");
        public static int acoinDes=findString("zzz_acoin_des");
        public static int myAticket=findString("zzz_my_aticket");
        /**
         * myMsg reads "zzz_my_msg", a separate resource from myMessage's "zzz_my_message" and from
         * singleMyMessage further down.
         */
        public static int myMsg=findString("zzz_my_msg");
        public static int about=findString("zzz_about");
        /**
         * Feedback strings. customPhone, customTips and feedbackCustomPhone share their names with
         * an id, an id and a color respectively.
         */
        public static int feedbackContentHint=findString("zzz_feedback_content_hint");
        public static int uploadImage=findString("zzz_upload_image");
        public static int feedbackContactHint=findString("zzz_feedback_contact_hint");
        public static int feedbackContactTips=findString("zzz_feedback_contact_tips");
        public static int supervise=findString("zzz_supervise");
        public static int feedbackFaqTitle=findString("zzz_feedback_faq_title");
        public static int customPhone=findString("zzz_custom_phone");
        public static int thanksForFeedback=findString("zzz_thanks_for_feedback");
        public static int customTips=findString("zzz_custom_tips");
        public static int feedbackSuccess=findString("zzz_feedback_success");
        public static int serviceNoAnswer=findString("zzz_service_no_answer");
        public static int serviceAnswer=findString("zzz_service_answer");
        public static int noFeedbackData=findString("zzz_no_feedback_data");
        public static int feedbackCustomPhone=findString("zzz_feedback_custom_phone");
        public static int waitSubmitting=findString("zzz_wait_submitting");
        public static int feedbackCustomQq=findString("zzz_feedback_custom_qq");
        public static int feedbackCustomWeixin=findString("zzz_feedback_custom_weixin");
        public static int feedbackWorkTime=findString("zzz_feedback_work_time");
        public static int freeflowFeedback=findString("zzz_freeflow_feedback");
        public static int freeflowFeedbackSuccess=findString("zzz_freeflow_feedback_success");
        public static int feedbackFail=findString("zzz_feedback_fail");
        /**
         * ok and cancel are the generic button labels. The "found no" and device strings that
         * follow are separate messages.
         */
        public static int ok=findString("zzz_ok");
        public static int cancel=findString("zzz_cancel");
        public static int foundNoDownloadManager=findString("zzz_found_no_download_manager");
        public static int downloadManagerError=findString("zzz_download_manager_error");
        public static int foundNoCamera=findString("zzz_found_no_camera");
        public static int foundNoGallery=findString("zzz_found_no_gallery");
        public static int foundNoCrop=findString("zzz_found_no_crop");
        public static int deviceNotFound=findString("zzz_device_not_found");
        public static int sdcardError=findString("zzz_sdcard_error");
        /**
         * Version, count-down, gift and gamehall strings. downloadGamehall and upgradeGamehall are
         * two names, so the two prompts can differ.
         */
        public static int currentVersion=findString("zzz_current_version");
        public static int couldUse=findString("zzz_could_use");
        public static int knowCountDown=findString("zzz_know_count_down");
        public static int noGiftDes=findString("zzz_no_gift_des");
        public static int moreHotGift=findString("zzz_more_hot_gift");
        public static int giftVaildDes=findString("zzz_gift_vaild_des");
        public static int hintTitle=findString("zzz_hint_title");
        public static int downloadNow=findString("zzz_download_now");
        public static int downloadGamehall=findString("zzz_download_gamehall");
        public static int upgradeGamehall=findString("zzz_upgrade_gamehall");
        public static int gameHallDownloading=findString("zzz_game_hall_downloading");
        /**
         * Game ticket strings. vaildGameTicket reads "zzz_vaild_game_ticket" and validGameTicket
         * reads "zzz_valid_game_ticket": these are two different resources, so one cannot stand in
         * for the other.
         */
        public static int myGameAticket=findString("zzz_my_game_aticket");
        public static int vaildGameTicket=findString("zzz_vaild_game_ticket");
        public static int expired=findString("zzz_expired");
        public static int gameTick=findString("zzz_game_tick");
        public static int moreGameTick=findString("zzz_more_game_tick");
        public static int seeMore=findString("zzz_see_more");
        public static int vaildTime=findString("zzz_vaild_time");
        public static int gameTicketCount=findString("zzz_game_ticket_count");
        public static int noGameTicket=findString("zzz_no_game_ticket");
        public static int validGameTicket=findString("zzz_valid_game_ticket");
        /**
         * VIP, wallet and point strings, one per wallet item.
         */
        public static int userVip=findString("zzz_user_vip");
        public static int userWallet=findString("zzz_user_wallet");
        public static int pointMarket=findString("zzz_point_market");
        public static int pointPrize=findString("zzz_point_prize");
        public static int pointNewMessage=findString("zzz_point_new_message");
        public static int pointACoin=findString("zzz_point_a_coin");
        public static int pointATicket=findString("zzz_point_a_ticket");
        public static int pointGameTicket=findString("zzz_point_game_ticket");
        public static int pointWalletACoin=findString("zzz_point_wallet_a_coin");
        public static int pointWalletATicket=findString("zzz_point_wallet_a_ticket");
        /**
         * Gift percent, login, VIP, sign, billboard, permission and download strings.
         */
        public static int giftRemainderPercent=findString("zzz_gift_remainder_percent");
        public static int noGiftToGrap=findString("zzz_no_gift_to_grap");
        public static int pleaseLogin=findString("zzz_please_login");
        public static int vipLevelInvalid=findString("zzz_vip_level_invalid");
        public static int dailySign=findString("zzz_daily_sign");
        public static int weeklyTop=findString("zzz_weekly_top");
        public static int alreadySign=findString("zzz_already_sign");
        public static int dailyAlreadySignText=findString("zzz_daily_already_sign_text");
        public static int permissionException=findString("zzz_permission_exception");
        public static int downloadSuccess=findString("zzz_download_success");
        public static int downloadTitle=findString("zzz_download_title");
        /**
         * Offline gift and game launch strings, then the download state labels: downloading,
         * install, open and continue.
         */
        public static int offlineGiftHint = findString("zzz_offline_gift_hint");
        public static int offlineGetGift = findString("zzz_offline_get_gift");
        public static int canNotLaunchGame = findString("zzz_can_not_launch_game");
        public static int statusDownloading = findString("zzz_status_downloading");
        public static int statusInstall = findString("zzz_status_install");
        public static int statusOpen = findString("zzz_status_open");
        public static int statusContinueDownload = findString("zzz_status_continue_download");
        /**
         * Single-mode strings. singlePersonalCenter's "zzz_single_personal_center" is also a
         * layout name, resolved there under "layout".
         */
        public static int singleMyMessage = findString("zzz_single_my_message");
        public static int singleMyPrize = findString("zzz_single_my_prize");
        public static int singleSwitchAccount = findString("zzz_single_switch_account");
        public static int singlePersonalCenter = findString("zzz_single_personal_center");
        public static int singleEventList = findString("zzz_single_event_list");
        /**
         * Wallet labels. walletAticketValue is separate from walletAticket, so the value text and
         * the label can differ.
         */
        public static int walletAcoin = findString("zzz_wallet_acoin");
        public static int walletAticket = findString("zzz_wallet_aticket");
        public static int walletGameticket = findString("zzz_wallet_gameticket");
        public static int walletAticketValue = findString("zzz_wallet_aticket_value");
        /**
         * offlineGameFeedback reads "zzz_offline_game_feedback". The drawable uses
         * "zzz_offline_game_feed_back" and the layout uses "zzz_offlinegame_feedback", so the
         * three are independent names.
         */
        public static int more = findString("zzz_more");
        public static int offlineGameFeedback = findString("zzz_offline_game_feedback");
        public static int copyAndReturn = findString("zzz_copy_and_return");
        /**
         * Billboard strings, including colon as its own resource, the prize and event
         * descriptions, and the prize-getting prompts.
         */
        public static int userCostBillboard = findString("zzz_user_cost_billboard");
        public static int currentCostRanking = findString("zzz_current_cost_ranking");
        public static int billboardCountDownEnd = findString("zzz_billboard_count_down_end");
        public static int colon = findString("zzz_colon");
        public static int billboardPrizeDesc = findString("zzz_billboard_prize_desc");
        public static int billboardEventDesc = findString("zzz_billboard_event_desc");
        public static int billboard = findString("zzz_billboard");
        public static int hostRanking = findString("zzz_host_ranking");
        public static int hostSpend = findString("zzz_host_spend");
        public static int notInBillboard = findString("zzz_not_in_billboard");
        public static int eventIsFinished = findString("zzz_event_is_finished");
        public static int congratulationAchieve = findString("zzz_congratulation_achieve");
        public static int getPrize = findString("zzz_get_prize");
        public static int checkOut = findString("zzz_check_out");
        /**
         * Address and role strings. recevedHint reads "zzz_recever_hint"; the field name plays no
         * part, and only that literal has to match a string resource.
         */
        public static int addressCustomerName = findString("zzz_address_customer_name");
        public static int addressCustomerTel = findString("zzz_address_customer_tel");
        public static int addressCustomerAddressinfo = findString("zzz_address_customer_addressinfo");
        public static int roleInfoServer = findString("zzz_role_info_server");
        public static int roleInfoName = findString("zzz_role_info_name");
        public static int roleInfoId = findString("zzz_role_info_id");
        public static int submitFailed = findString("zzz_submit_failed");
        public static int address = findString("zzz_address");
        public static int role = findString("zzz_role");
        public static int recevedHint = findString("zzz_recever_hint");
        public static int telHint = findString("zzz_tel_hint");
        public static int addressHint = findString("zzz_address_hint");
        public static int serverHint = findString("zzz_server_hint");
        public static int roleNameHint = findString("zzz_role_name_hint");
        public static int roleIdHint = findString("zzz_role_id_hint");
        public static int giftContent = findString("zzz_gift_content");
        /**
         * Login and customer service strings. "zzz_customer_service" is also a layout name.
         * telephone, wechatOfficialAccount and serviceTimeInterval share names with drawables or
         * ids.
         */
        public static int loginExpired = findString("zzz_login_expired");
        public static int customerService = findString("zzz_customer_service");
        public static int telephone = findString("zzz_telephone");
        public static int officialQq = findString("zzz_official_qq");
        public static int wechatOfficialAccount = findString("zzz_wechat_official_account");
        public static int serviceTimeInterval = findString("zzz_service_time_interval");
        public static int openCallError = findString("zzz_open_call_error");
        /**
         * Upgrade and login progress strings. gameUpgrade's "zzz_game_upgrade" also names a
         * drawable and an id.
         */
        public static int gameUpgrade = findString("zzz_game_upgrade");
        public static int checkingGameUpgrade = findString("zzz_checking_game_upgrade");
        public static int notNeedUpgrade = findString("zzz_not_need_upgrade");
        public static int logining = findString("zzz_logining");
        public static int loginFailed = findString("zzz_login_failed");
        /**
         * Version name and release info strings, then the plugin wait, quit dialog, shack and
         * lottery strings.
         */
        public static int gspCurrentVersionName = findString("zzz_gsp_current_version_name");
        public static int gspNewestVersionName = findString("zzz_gsp_newest_version_name");
        public static int gspReleaseInfo = findString("zzz_gsp_release_info");
        public static int waittingForPluginInit = findString("zzz_waitting_for_plugin_init");
        public static int quitDialogDefaultContent = findString("zzz_quit_dialog_default_content");
        public static int shackPhoneShowFloatView = findString("zzz_shack_phone_show_float_view");
        public static int lotteryRunning = findString("zzz_lottery_running");
        public static int clickJoinLotteryDraw = findString("zzz_click_join_lottery_draw");
        /**
         * pullToRefreshPullLabel and pullToRefreshReleaseLabel are two names for the two refresh
         * states, with dataError declared between them. Declaration order does not affect which
         * value each holds.
         */
        public static int pullToRefreshPullLabel = findString("zzz_pull_to_refresh_pull_label");
        public static int dataError = findString("zzz_data_error");
        public static int pullToRefreshReleaseLabel = findString("zzz_pull_to_refresh_release_label");
        /**
         * Gamehall download success, activity-not-found and image description strings.
         */
        public static int gameHallDownloadSuccess = findString("zzz_game_hall_download_success");
        public static int activityNotFound = findString("zzz_activity_not_found");
        public static int securityImageViewMyGiftItem = findString("zzz_security_image_view_my_gift_item");
        public static int securityImageViewGameList = findString("zzz_security_image_view_game_list");
        /**
         * Offline recommendation strings, the last lookups in this class.
         */
        public static int offlineRecommendGameHint = findString("zzz_offline_recommend_game_hint");
        public static int offlineRecommendGameDownload = findString("zzz_offline_recommend_game_download");
        /**
         * Delegates with the fixed type "string". The identifier it returns is the same kind
         * TextView.setText(int) and Context.getString(int) accept.
         */
        private static int findString(String resourceName) {
            return DeviceUtils.getResourceId(resourceName, "string");
        }
    }

    /**
     * Layout identifiers, suitable for LayoutInflater.inflate or setContentView. Reading any one
     * field initializes the whole class and resolves every layout name here.
     */
    public static final class Layouts {
        /**
         * Notice, feedback and message layouts. "zzz_my_message" is also a drawable, id and string
         * name; here it resolves the layout.
         */
        public static int noticeActivity = findLayout("zzz_notice_activity");
        public static int submitFeedback = findLayout("zzz_submit_feedback");
        public static int feedbackSubmitDialog = findLayout("zzz_feedback_submit_dialog");
        public static int feedbackBlankHeader = findLayout("zzz_feedback_blank_header");
        public static int myFeedback = findLayout("zzz_my_feedback");
        public static int myQuestionListItem = findLayout("zzz_my_question_list_item");
        public static int offlineGiftList = findLayout("zzz_offline_gift_list");
        public static int myMessage = findLayout("zzz_my_message");
        public static int messageListItem = findLayout("zzz_message_list_item");
        public static int messageView = findLayout("zzz_message_view");
        /**
         * Offline welfare, event, mine and personal center layouts, each looked up by its own
         * name.
         */
        public static int offlineWelfareActivity = findLayout("zzz_offline_welfare_activity");
        public static int offlineEventActivity = findLayout("zzz_offline_event_activity");
        public static int mineActivity = findLayout("zzz_mine_activity");
        public static int personalCenterActivity = findLayout("zzz_personal_center_activity");
        /**
         * Blank header, pull-to-refresh footer and load helper layouts. dialogThemeLoadHelperView
         * is a separate layout from loadHelperView, so the two can differ.
         */
        public static int gameListviewBlankHeader = findLayout("zzz_game_listview_blank_header");
        public static int pullToRefreshFooter = findLayout("zzz_pull_to_refresh_footer");
        public static int loadHelperView = findLayout("zzz_load_helper_view");
        public static int dialogThemeLoadHelperView = findLayout("zzz_dialog_theme_load_helper_view");
        public static int roundPullToRefreshHeader=findLayout("zzz_round_pull_to_refresh_header");
        /**
         * "zzz_single_personal_center" is also a string name. The layouts that follow cover event
         * rows, the web view page, the address dialog, sub tabs and the count-down view.
         */
        public static int singlePersonalCenter=findLayout("zzz_single_personal_center");
        public static int eventListItem=findLayout("zzz_event_list_item");
        public static int webviewPage=findLayout("zzz_webview_page");
        public static int addressSubmitDialog=findLayout("zzz_address_submit_dialog");
        public static int subTabItem=findLayout("zzz_sub_tab_item");
        public static int countDownView=findLayout("zzz_count_down_view");
        /**
         * Game activity and offline game layouts. offlinegameFeedback reads
         * "zzz_offlinegame_feedback", which is not the string's "zzz_offline_game_feedback".
         */
        public static int gameActivity=findLayout("zzz_game_activity");
        public static int offlineEventList=findLayout("zzz_offline_event_list");
        public static int offlineGameGift=findLayout("zzz_offline_game_gift");
        public static int offlineGameList=findLayout("zzz_offline_game_list");
        public static int offlinegameFeedback=findLayout("zzz_offlinegame_feedback");
        public static int offlineGameGiftItem=findLayout("zzz_offline_game_gift_item");
        public static int offlineRecommendGameItem = findLayout("zzz_offline_recommend_game_item");
        /**
         * The role info dialog and the two tab-with-pager layouts.
         * tabViewpagerWithTransparentContent and dialogTabViewpager are separate resources, as are
         * webviewPage and gnWebview.
         */
        public static int roleInfoSubmitDialog=findLayout("zzz_role_info_submit_dialog");
        public static int tabViewpagerWithTransparentContent=findLayout("zzz_tab_viewpager_with_transparent_content");
        public static int dialogTabViewpager=findLayout("zzz_dialog_tab_viewpager");
        public static int gnWebview=findLayout("zzz_gn_webview");
        /**
         * "zzz_customer_service" is also a string name; under "layout" it resolves the screen's
         * layout.
         */
        public static int customerService=findLayout("zzz_customer_service");
        /**
         * Delegates with the fixed type "layout". Like the other finders, it runs only from this
         * class's static initializer, once per class initialization.
         */
        private static int findLayout(String resourceName) {
            return DeviceUtils.getResourceId(resourceName, "layout");
        }
    }
}

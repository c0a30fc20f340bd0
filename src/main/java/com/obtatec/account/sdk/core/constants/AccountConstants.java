package com.obtatec.account.sdk.core.constants;

/**
 * Where the account server and its web pages are.
 */
public class AccountConstants {

    public static class URL {
        /**
         * Every API endpoint is this base plus a path; the two web pages below are on another
         * host.
         */
        private static final String API = "https://id.example/account/";
        /**
         * The base followed by "login".
         */
        public static final String GSP_LOGIN = API + "login";
        public static final String GSP_AUTO_LOGIN = API + "autologin";
        public static final String GET_TOKEN = API + "token";
        public static final String REFRESH_GVC = API + "gvc";
        public static final String ONE_KEY_GET_SMS_INFO = API + "register/sms";
        public static final String GET_ONE_KEY_REGISTER_RESULT = API + "register/result";
        public static final String GET_USER_PROFILE = API + "profile/get";
        public static final String SET_USER_PROPERTIES = API + "profile/set";
        public static final String UPLOAD_PORTRAIT = API + "portrait/upload";
        public static final String GET_PORTRAIT = API + "portrait/get";
        public static final String DOWN_SMS_REGISTER_URL = "https://id.account-host.example/user/register";
        public static final String FORGET_PASSWORD_URL = "https://id.account-host.example/user/forgetpwd";
    }
}

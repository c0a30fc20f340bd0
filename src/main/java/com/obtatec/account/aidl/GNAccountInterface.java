package com.obtatec.account.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * The account service's binder interface, written by hand in the form the aidl tool gives. The
 * service is not exported, so clients are in the same process and get the Stub itself.
 */
public interface GNAccountInterface extends IInterface {
    String getInfo(String appUid) throws RemoteException;

    String getAccountStatus() throws RemoteException;

    Bitmap getCurrentPortrait() throws RemoteException;

    String getUserId() throws RemoteException;

    String getWeiboAccessToken(String appUid, String accountId) throws RemoteException;

    String getBaiduPcsToken(String appUid, String token) throws RemoteException;

    void logoutGioneeAccount() throws RemoteException;

    boolean hasAccountInfo() throws RemoteException;

    void dataStatistics(String data) throws RemoteException;

    String preOneKeyRegister(int simId) throws RemoteException;

    void getOneKeyRegisterResult(String session, String activityName) throws RemoteException;

    int getUserLevel() throws RemoteException;

    String getProfileInfo(String appUid, String accountId) throws RemoteException;

    boolean setProfileInfo(String appUid, String accountId, String fim, String fam, String rem,
            String rem2, int gnd, String bid, String csl, String phm, String qq, String adr,
            String loc, String job, String edu) throws RemoteException;

    String getTokenInfo(String appUid, String accountId) throws RemoteException;

    String getLastAppidTokenInfo(String appUid) throws RemoteException;

    Map getBIInfo(String appUid) throws RemoteException;

    boolean isAccountLoginByAppid(String appUid) throws RemoteException;

    boolean callAccountLoginPt(String app, String tn, String psw) throws RemoteException;

    int loginAccountPt(String app, String tn, String psw, String email, String deviceID,
            String hpsw) throws RemoteException;

    String getLastAppidToken(String callerAppId, String oppParentApp) throws RemoteException;

    Bitmap getCurrentPortrait2() throws RemoteException;

    List<String> getLoginedPhoneNumbers() throws RemoteException;

    Map getLastLoginedInfo() throws RemoteException;

    boolean syncMainAccount(String app) throws RemoteException;

    boolean callAccountLogin(String app, String pid, String password) throws RemoteException;

    int verify(String appName, String enPlatformVO) throws RemoteException;

    String getTokenInfoForStandalone(String appUid, String accountId) throws RemoteException;

    String request(int type, String requestStr, Bitmap image) throws RemoteException;

    String getAccountStatusV2() throws RemoteException;

    abstract class Stub extends Binder implements GNAccountInterface {
        /**
         * Must be the same string in attachInterface and queryLocalInterface, or asInterface finds
         * nothing.
         */
        private static final String DESCRIPTOR = "com.obtatec.account.aidl.GNAccountInterface";

        public Stub() {
            // Registers this object so queryLocalInterface(DESCRIPTOR) on it gives back the Stub
            // itself.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and also when the binder holds no local object under
         * DESCRIPTOR; no proxy is ever built for a remote binder.
         */
        public static GNAccountInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof GNAccountInterface ? (GNAccountInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so asBinder and asInterface round-trip to the same
            // object.
            return this;
        }
    }
}

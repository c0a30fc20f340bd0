package com.obtatec.account.sdk.core.db.accountinfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.db.accountinfo.vo.SnsInfoRowEntity;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The accounts, their social accounts and their players per app, in SQLite. Each write stamps
 * the row's time, so "last" means the row written most recently. A null key matches no row.
 */
public class AccountInfoMainDao extends SQLiteOpenHelper {
    private static final String HOST = "account_host";
    private static final String PLAYER = "player_info";
    private final Context mContext;

    public AccountInfoMainDao(Context context) {
        // Version 1. onUpgrade does nothing, so raising the version leaves the tables as they are.
        super(context, "gn_account.db", null, 1);
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // u is the key: one row per account, and a second write for it replaces the first.
        db.execSQL("CREATE TABLE " + HOST + " (u TEXT PRIMARY KEY, pk TEXT, tn TEXT, e TEXT, na TEXT,"
                + " ptr TEXT, ul INTEGER, host INTEGER, time INTEGER)");
        // One row per social id and type. There is no time column, so these rows have no "last".
        db.execSQL("CREATE TABLE sns_info (u TEXT, type INTEGER, sid TEXT, na TEXT, gd INTEGER, lt TEXT,"
                + " ptr TEXT, PRIMARY KEY (sid, type))");
        // One player per account and app.
        db.execSQL("CREATE TABLE " + PLAYER + " (u TEXT, a TEXT, pid TEXT, na TEXT, time INTEGER,"
                + " PRIMARY KEY (u, a))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public PlayerInfoRowEntity getPlayerInfo(String u, String appId) {
        // A null account or app id gives null without a query.
        return firstPlayer("u = ? AND a = ?", u, appId);
    }

    public PlayerInfoRowEntity getLastPlayerInfo(String appId) {
        return firstPlayer("a = ?", appId);
    }

    /**
     * With no selection, this is the newest player of any app.
     */
    public PlayerInfoRowEntity getLastPlayerInfo() {
        return firstPlayer(null);
    }

    public AccountInfoMainRowEntity getAccountHostInfo(String u) {
        List<AccountInfoMainRowEntity> rows = hosts("u = ?", u);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The stored row of this account and host, or a new empty row. */
    public AccountInfoMainRowEntity getAccountHostInfo(String u, int host) {
        List<AccountInfoMainRowEntity> rows = hosts("u = ? AND host = ?", u, String.valueOf(host));
        // Never null, unlike the other lookups. As u is unique, host only filters that one row.
        return rows.isEmpty() ? new AccountInfoMainRowEntity() : rows.get(0);
    }

    public AccountInfoMainRowEntity getAccountHostInfoByTn(String tn) {
        List<AccountInfoMainRowEntity> rows = hosts("tn = ?", tn);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<AccountInfoMainRowEntity> getAccountHostInfos() {
        return hosts(null);
    }

    public void deletePlayerInfo(String appId) {
        getWritableDatabase().delete(PLAYER, "a = ?", new String[] {appId});
    }

    public void persistAccountHostInfoToDB(AccountInfoMainRowEntity row) {
        ContentValues values = new ContentValues();
        values.put("u", row.getU());
        values.put("pk", row.getPk());
        values.put("tn", row.getTn());
        values.put("e", row.getE());
        values.put("na", row.getNa());
        values.put("ptr", row.getPtr());
        values.put("ul", row.getUl());
        values.put("host", row.getHost());
        // Stamped now, so this account becomes the first in the newest-first lookups.
        values.put("time", System.currentTimeMillis());
        // REPLACE deletes the old row with the same u and inserts this one.
        getWritableDatabase().insertWithOnConflict(HOST, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void persistAccountSnsInfoRowEntityToDB(SnsInfoRowEntity row) {
        ContentValues values = new ContentValues();
        values.put("u", row.getU());
        values.put("type", row.getType());
        values.put("sid", row.getSid());
        values.put("na", row.getNa());
        values.put("gd", row.getGd());
        values.put("lt", row.getLt());
        values.put("ptr", row.getPtr());
        getWritableDatabase().insertWithOnConflict("sns_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void persistAccountPlayerInfoRowEntityToDB(PlayerInfoRowEntity[] rows) {
        for (PlayerInfoRowEntity row : rows) {
            ContentValues values = new ContentValues();
            values.put("u", row.getU());
            values.put("a", row.getA());
            values.put("pid", row.getPid());
            values.put("na", row.getNa());
            // Rows written in one call can share a millisecond, so their order among themselves is
            // undefined.
            values.put("time", System.currentTimeMillis());
            // Each row is its own insert, so a failure part way leaves the earlier rows written.
            getWritableDatabase().insertWithOnConflict(PLAYER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private PlayerInfoRowEntity firstPlayer(String selection, String... args) {
        // With no args the list is empty, and the query runs.
        if (Arrays.asList(args).contains(null)) {
            return null;
        }
        Cursor c = getReadableDatabase().query(PLAYER, new String[] {"u", "a", "pid", "na"}, selection,
                args, null, null, "time DESC", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            PlayerInfoRowEntity row = new PlayerInfoRowEntity();
            row.setU(c.getString(0));
            row.setA(c.getString(1));
            row.setPid(c.getString(2));
            row.setNa(c.getString(3));
            return row;
        } finally {
            c.close();
        }
    }

    private List<AccountInfoMainRowEntity> hosts(String selection, String... args) {
        List<AccountInfoMainRowEntity> rows = new ArrayList<AccountInfoMainRowEntity>();
        if (Arrays.asList(args).contains(null)) {
            return rows;
        }
        Cursor c = getReadableDatabase().query(HOST, new String[] {"u", "pk", "tn", "e", "na", "ptr", "ul", "host"},
                selection, args, null, null, "time DESC");
        try {
            while (c.moveToNext()) {
                AccountInfoMainRowEntity row = new AccountInfoMainRowEntity();
                row.setU(c.getString(0));
                row.setPk(c.getString(1));
                row.setTn(c.getString(2));
                row.setE(c.getString(3));
                row.setNa(c.getString(4));
                row.setPtr(c.getString(5));
                // A null ul reads as 0.
                row.setUl(c.getInt(6));
                row.setHost(c.getInt(7));
                rows.add(row);
            }
        } finally {
            c.close();
        }
        return rows;
    }
}

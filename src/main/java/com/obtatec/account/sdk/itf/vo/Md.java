package com.obtatec.account.sdk.itf.vo;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * An account's profile: nickname (nim), names (fim, fam), remarks (rem, rem2), gender (gnd: 1
 * male, 2 female), birthday (bid, yyyy-MM-dd), and contact, area (loc), job and education fields.
 * It travels as JSON with these names.
 */
public class Md {
    private String nim;
    private String fim;
    private String fam;
    private String rem;
    private String rem2;
    /**
     * gnd is an Integer rather than an int, so an unset gender stays null and toJson leaves it
     * out; getGnd reports it as 0.
     */
    private Integer gnd;
    private String bid;
    private String csl;
    private String phm;
    private String qq;
    private String adr;
    private String loc;
    private String job;
    private String edu;

    public String getNim() {
        return nim;
    }

    public void setNim(String nim) {
        this.nim = nim;
    }

    public void setFim(String fim) {
        this.fim = fim;
    }

    public void setFam(String fam) {
        this.fam = fam;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public void setRem2(String rem2) {
        this.rem2 = rem2;
    }

    /** 0 when no gender is set. */
    public int getGnd() {
        return gnd == null ? 0 : gnd;
    }

    public void setGnd(Integer gnd) {
        this.gnd = gnd;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCsl(String csl) {
        this.csl = csl;
    }

    public void setPhm(String phm) {
        this.phm = phm;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setAdr(String adr) {
        this.adr = adr;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    /** The fields that are set, under their own names. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The field names are the JSON keys, so renaming a field changes the data sent. putOpt
            // skips null values, so unset fields are absent rather than null.
            for (Field f : fields()) {
                json.putOpt(f.getName(), f.get(this));
            }
        } catch (Exception e) {
            // A reflection failure is rethrown unchecked, so toJson declares no checked exception.
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static Md fromJson(JSONObject json) throws JSONException {
        Md md = new Md();
        try {
            for (Field f : fields()) {
                // Keys that are absent leave the field null. A key that is present but cannot be
                // converted throws JSONException.
                if (json.has(f.getName())) {
                    // Only Integer fields, which here means gnd alone, are read as numbers; every
                    // other field is read as a string.
                    f.set(md, f.getType() == Integer.class ? (Object) json.getInt(f.getName())
                            : json.getString(f.getName()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return md;
    }

    private static List<Field> fields() {
        List<Field> fields = new ArrayList<Field>();
        // getDeclaredFields gives no fixed order, so the key order of toJson is not fixed either.
        for (Field f : Md.class.getDeclaredFields()) {
            // Static and synthetic fields are skipped so only the declared profile fields become
            // keys.
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                // The fields are private, so they must be made accessible before reading or
                // writing them.
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}

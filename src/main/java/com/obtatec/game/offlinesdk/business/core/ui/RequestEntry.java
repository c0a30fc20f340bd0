/*
 * One request for ParallelFetcher: key is the address passed to HttpUtils.postRequest and params
 * holds its fields.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import java.util.HashMap;

public class RequestEntry {
    public String key;
    public HashMap<String, String> params;

    public RequestEntry(String key, HashMap<String, String> params) {
        super();
        this.key = key;
        this.params = params;
    }

}

/*
 * Converts between a parameter map and a query-style string. joinParams sorts the keys, skips
 * empty values and writes key=value pairs joined by a separator. parseQuery splits on '&' and at
 * the first '=', and it glues any piece without '=' back onto the previous value.
 */
package com.melmelia.sdk.crypto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参数工具类
 * 
 */
public final class QueryUtil {

    /**
     * 
     * @param str
     * @return true if str is null or blank.
     */
    public static boolean isBlank(String str) {
        // trim() strips leading and trailing characters up to a space, so "  " also counts as
        // blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Remove empty parameter while joining.
     * 
     * @param queries
     *            (name : value)
     * @param separator
     *            separate each parameter
     * @return Joined string
     */
    public static String joinParams(Map<String, String> queries,
            String separator) {
        StringBuffer sb = new StringBuffer();
        List<String> lst = new ArrayList<String>(queries.keySet());
        // Sorting the keys by natural String order makes the output independent of map iteration
        // order, e.g. {b=2, a=1} gives "a=1&b=2".
        Collections.sort(lst);
        int length = lst.size();
        for (int i = 0; i < length; i++) {
            String key = lst.get(i);
            // A null value becomes "" and is then skipped below, so the key is left out entirely.
            String value = (queries.get(key) == null ? "" : queries.get(key)
                    .toString());
            if (value.length() == 0) {
                continue;
            }
            sb.append(key + "=" + value);
            if (!(separator.trim().length() == 0)) {
                sb.append(separator);
            }
        }
        if (sb.length() > 0 && !(separator.trim().length() == 0)) {
            // deleteCharAt removes one character, which for "&" is the trailing separator added
            // after the last pair.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 
     * @param queryStr
     * @return Query string parse result
     */
    public static Map<String, String> parseQuery(String queryStr) {
        Map<String, String> queries = new HashMap<String, String>();
        String[] params;
        if (QueryUtil.isBlank(queryStr)) {
            params = new String[] {};
        } else {
            // Runs of '&' give empty pieces, which have no '=' and are folded into the previous
            // value below.
            params = queryStr.split("&");
        }
        String key = null;
        String value = null;
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            int idx = param.indexOf("=");
            if (idx == -1) {
                // No '=': treat as part of the previous value
                if (QueryUtil.isBlank(key)) {
                    // Pieces that come before any key, or after a blank key, are dropped.
                    continue;
                } else {
                    if (value == null) {
                        continue;
                    }
                    // The '&' removed by split is restored, e.g. "a=1&2&b=3" gives a="1&2" and
                    // b="3".
                    value = value + "&" + param;
                    queries.put(key, value);
                }
            } else {
                // Splits at the first '=' only, so "k=a=b" gives k="a=b". A repeated key
                // overwrites the earlier value.
                key = param.substring(0, idx);
                value = param.substring(idx + 1);
                queries.put(key, value);
            }
        }

        return queries;
    }

}

/*
 * Stand-in for PersistentCookieJar's SetCookieCache: cookies keyed by name, domain and path, a
 * newer one replacing an older one.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            // The key leaves out the secure and host-only flags, which the library's cache also
            // compares.
            cookies.put(cookie.name() + "|" + cookie.domain() + "|" + cookie.path(), cookie);
        }
    }

    public List<Cookie> all() {
        return new ArrayList<>(cookies.values());
    }

    public List<Cookie> removeExpired() {
        List<Cookie> expired = new ArrayList<>();
        for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
                it.remove();
            }
        }
        return expired;
    }

    public void clear() {
        cookies.clear();
    }
}

package com.umeng.message;

/*
 * Stand-in for the push SDK's agent: keeps the alias of each alias type; no push is received.
 */

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    /** alias type -> alias */
    private final Map<String, String> aliases = new HashMap<String, String>();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    /** Sets the alias of the type, in place of the one it had. */
    public synchronized boolean setExclusiveAlias(String alias, String type) {
        // The alias is only kept in this map; the SDK also sends it to its push server.
        aliases.put(type, alias);
        return true;
    }

    public synchronized boolean deleteAlias(String alias, String type) {
        if (alias != null && alias.equals(aliases.get(type))) {
            aliases.remove(type);
        }
        return true;
    }
}

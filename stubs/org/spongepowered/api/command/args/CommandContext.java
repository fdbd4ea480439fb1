// Stand-in for the Sponge API 7 (no registry here serves it).
package org.spongepowered.api.command.args;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class CommandContext {
    private final Map<String, Object> args = new HashMap<>();

    public boolean hasAny(String key) {
        return args.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getOne(String key) {
        return Optional.ofNullable((T) args.get(key));
    }

    /**
     * Overwrites here; Sponge keeps every value under a key.
     */
    public void putArg(String key, Object value) {
        args.put(key, value);
    }
}

// Stand-in for Minecraft's GameRules: the rules the mod reads and sets.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key<BooleanValue> RULE_DAYLIGHT = new Key<>("doDaylightCycle", () -> new BooleanValue(true));

    private final Map<Key<?>, Object> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> k.defaultValue().get());
    }

    public record Key<T>(String id, Supplier<T> defaultValue) {
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * The server is ignored in this stub; Minecraft passes it on so the rule's change callback
         * runs.
         */
        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }
}

// Stand-in for Minecraft's CompoundTag: typed values by name, printed as SNBT.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public String toString() {
        StringJoiner snbt = new StringJoiner(",", "{", "}");
        values.forEach((key, value) -> snbt.add((key.matches("[A-Za-z0-9._+-]+") ? key : quote(key)) + ":"
                + (value instanceof String text ? quote(text) : value + "f")));
        return snbt.toString();
    }

    /**
     * Always uses double quotes in this stub; Minecraft switches to single quotes when the text
     * contains a double quote.
     */
    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}

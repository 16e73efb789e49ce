// Stand-in for NeoForge's IModInfo: what a mod's neoforge.mods.toml says of it.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getModId();

    String getDisplayName();
}

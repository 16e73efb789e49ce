// Stand-in for Minecraft's HoverEvent: what hovering a text shows.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Object value) {

    public enum Action {
        SHOW_TEXT
    }
}

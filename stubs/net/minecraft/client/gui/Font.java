// Stand-in for Minecraft's Font: there is no renderer, so it only stands for one.
package net.minecraft.client.gui;

public class Font {
}

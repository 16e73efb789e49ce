// Stand-in for Minecraft's DirectionProperty: a block state property holding a direction.
package net.minecraft.world.level.block.state.properties;

public final class DirectionProperty {
}

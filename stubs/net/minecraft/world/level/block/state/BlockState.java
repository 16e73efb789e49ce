// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public final class BlockState {
    private final Block block;
    private final Map<DirectionProperty, Direction> values;

    public BlockState(Block block, Map<DirectionProperty, Direction> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public BlockState setValue(DirectionProperty property, Direction value) {
        Map<DirectionProperty, Direction> newValues = new HashMap<>(values);
        newValues.put(property, value);
        return new BlockState(block, newValues);
    }

    public Direction getValue(DirectionProperty property) {
        // A property that was never set gives null in this stub; Minecraft throws
        // IllegalArgumentException.
        return values.get(property);
    }
}

// Stand-in for Minecraft's Direction: the six faces, their names and steps.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private static final Direction[] BY_2D_DATA = {SOUTH, WEST, NORTH, EAST};

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }

    public static Direction byName(String name) {
        for (Direction direction : values()) {
            if (direction.getName().equals(name)) return direction;
        }
        return null;
    }

    public static Direction fromYRot(double yRot) {
        return BY_2D_DATA[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }
}

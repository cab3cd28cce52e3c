// Stand-in for Minecraft's Mth: clamping.
package net.minecraft.util;

public class Mth {

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}

// Stand-in for Minecraft's ARGB: colour channels of an ARGB int as 0..1.
package net.minecraft.util;

public class ARGB {

    public static float redFloat(int color) {
        return (color >> 16 & 0xFF) / 255.0f;
    }

    public static float greenFloat(int color) {
        return (color >> 8 & 0xFF) / 255.0f;
    }

    public static float blueFloat(int color) {
        return (color & 0xFF) / 255.0f;
    }
}

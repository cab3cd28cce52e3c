// Stand-in for Minecraft's Camera: the mod only passes it through.
package net.minecraft.client;

public class Camera {
}

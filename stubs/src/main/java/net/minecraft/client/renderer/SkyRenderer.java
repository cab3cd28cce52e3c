// Stand-in for Minecraft's SkyRenderer: a mixin target only.
package net.minecraft.client.renderer;

public class SkyRenderer {
}

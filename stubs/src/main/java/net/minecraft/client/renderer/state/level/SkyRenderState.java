// Stand-in for Minecraft's SkyRenderState: the sky values of one frame (colours as ARGB).
package net.minecraft.client.renderer.state.level;

public class SkyRenderState {

    public float starBrightness;
    public int skyColor;
    public int sunriseAndSunsetColor;
}

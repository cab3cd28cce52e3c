// Stand-in for Minecraft's AtmosphericFogEnvironment: a mixin target only.
package net.minecraft.client.renderer.fog.environment;

public class AtmosphericFogEnvironment {
}

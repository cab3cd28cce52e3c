/*
 * Adjusts the vanilla atmospheric fog during rain by hooking two methods of the fog environment.
 * After setupFog fills FogData, the environmental start and end distances are pulled in by
 * configured amounts. After getBaseColor returns, the fog color is desaturated and tinted toward a
 * cool blue-grey. Both effects scale with a smoothstep of the current rain level and return early
 * when that level is zero, so clear weather keeps vanilla fog.
 */
package com.telmerel.alphasticskies.client.mixin;

import com.telmerel.alphasticskies.client.AlphasticSkiesConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.environment.AtmosphericFogEnvironment;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AtmosphericFogEnvironment.class)
public class RainFogMixin {

    /**
     * Floor for the fog end distance after the rain reduction.
     */
    private static final float MIN_FOG_END = 30.0f;

    /**
     * Smallest gap kept between fog start and fog end.
     */
    private static final float MIN_FOG_SPAN = 8.0f;

    private static final float TINT_R = 0.55f;
    private static final float TINT_G = 0.62f;
    private static final float TINT_B = 0.68f;

    // Hermite ease-in/ease-out of t clamped to [0, 1].
    private static float smoothstep(float t) {
        t = Mth.clamp(t, 0.0f, 1.0f);
        // Example: rain 0.25 gives 0.0625 × 2.5 = 0.15625, while 0.5 stays 0.5, so light rain
        // ramps in gently.
        return t * t * (3.0f - 2.0f * t);
    }

    /**
     * Runs after vanilla has filled fog, so the reductions subtract from vanilla's distances
     * instead of replacing them.
     */
    @Inject(method = "setupFog", at = @At("TAIL"))
    private void alphasticskies$cinematicRainDistance(
        FogData fog,
        Camera camera,
        ClientLevel level,
        float renderDistance,
        DeltaTracker deltaTracker,
        CallbackInfo ci
    ) {
        float partialTicks = deltaTracker.getGameTimeDeltaPartialTick(false);
        float rainLevel = level.getRainLevel(partialTicks);
        if (rainLevel <= 0.0f) return;

        float eased = smoothstep(rainLevel);

        // Positive config values pull fog closer, and the pull grows with the eased rain level.
        fog.environmentalStart -= AlphasticSkiesConfig.INSTANCE.rainExtraFogStartReduction * eased;
        fog.environmentalEnd -= AlphasticSkiesConfig.INSTANCE.rainExtraFogEndReduction * eased;

        // End is floored first so start can be clamped against it. For example, an end reduced to
        // 20 becomes 30, and start is then held between 0 and 22.
        fog.environmentalEnd = Math.max(MIN_FOG_END, fog.environmentalEnd);
        fog.environmentalStart = Mth.clamp(fog.environmentalStart, 0.0f, fog.environmentalEnd - MIN_FOG_SPAN);
    }

    @Inject(method = "getBaseColor", at = @At("RETURN"), cancellable = true)
    private void alphasticskies$cinematicRainColor(
        ClientLevel level,
        Camera camera,
        int renderDistance,
        float partialTicks,
        CallbackInfoReturnable<Integer> cir
    ) {
        float rainLevel = level.getRainLevel(partialTicks);
        if (rainLevel <= 0.0f) return;

        int vanillaColor = cir.getReturnValue();
        float r = ARGB.redFloat(vanillaColor);
        float g = ARGB.greenFloat(vanillaColor);
        float b = ARGB.blueFloat(vanillaColor);

        float eased = smoothstep(rainLevel);

        // Pull toward grey, then toward a cool blue-grey tint.
        float luminance = 0.299f * r + 0.587f * g + 0.114f * b;
        // Desaturation runs before tinting, so the tint blends from the greyed color. With both
        // strengths at 1 and full rain, the result is exactly the tint.
        float desat = AlphasticSkiesConfig.INSTANCE.rainDesaturationStrength * eased;
        r = lerp(r, luminance, desat);
        g = lerp(g, luminance, desat);
        b = lerp(b, luminance, desat);

        float tint = AlphasticSkiesConfig.INSTANCE.rainTintStrength * eased;
        r = lerp(r, TINT_R, tint);
        g = lerp(g, TINT_G, tint);
        b = lerp(b, TINT_B, tint);

        // Vanilla alpha is carried over, and only the RGB channels change.
        int alpha = (vanillaColor >>> 24) & 0xFF;
        int newColor = (alpha << 24)
            | (toByte(r) << 16)
            | (toByte(g) << 8)
            | toByte(b);
        cir.setReturnValue(newColor);
    }

    private static int toByte(float v) {
        // Clamps before scaling, so channels pushed out of range still fit 0 to 255.
        return Math.round(Mth.clamp(v, 0f, 1f) * 255f);
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}

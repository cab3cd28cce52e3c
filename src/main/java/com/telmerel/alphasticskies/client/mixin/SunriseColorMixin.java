/*
 * Recolors the vanilla sky each frame and sets how many stars are built. After extractRenderState
 * fills SkyRenderState, star brightness is boosted, and the daytime sky color is saturated and
 * darkened by amounts that fade to neutral as stars brighten. A nonzero sunrise/sunset glow is
 * then replaced by a color sampled from GLOW_STOPS. The glow alpha also blends the sky toward a
 * dark red tint, applied on top of the saturation step. The star count comes from config each time
 * buildStars runs.
 */
package com.telmerel.alphasticskies.client.mixin;

import com.telmerel.alphasticskies.client.AlphasticSkiesConfig;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkyRenderer.class)
public class SunriseColorMixin {

    // Each stop: {position, red, green, blue}.
    private static final float[][] GLOW_STOPS = {
    {0.00f, 0.02f, 0.01f, 0.02f},
    {0.30f, 0.22f, 0.03f, 0.04f},
    {0.60f, 0.65f, 0.12f, 0.06f},
    {0.85f, 0.95f, 0.42f, 0.12f},
    {1.00f, 1.00f, 0.72f, 0.40f}
    };

    /**
     * Dark red that the sky is pulled toward as the glow strengthens.
     */
    private static final float SKY_TINT_R = 0.16f;
    private static final float SKY_TINT_G = 0.02f;
    private static final float SKY_TINT_B = 0.03f;

    private static final float SKY_TINT_MAX_STRENGTH = 1.0f;

    /**
     * Added after scaling so faint stars gain some brightness; the sum is capped at 1.
     */
    private static final float STAR_BRIGHTNESS_FLOOR_BONUS = 0.05f;

    /**
     * Star brightness at which the daytime saturation and darkening have fully faded out.
     */
    private static final float DAY_SATURATION_FADE_END = 0.30f;

    /**
     * Swaps the literal 1500 in buildStars for the configured count, which is read each time
     * buildStars runs.
     */
    @ModifyConstant(method = "buildStars", constant = @Constant(intValue = 1500))
    private int alphasticskies$moreStars(int original) {
        return AlphasticSkiesConfig.INSTANCE.starCount;
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void alphasticskies$recolorSky(
            ClientLevel level,
            float partialTicks,
            Camera camera,
            SkyRenderState state,
            CallbackInfo ci
    ) {
        if (state.starBrightness > 0.0f) {
            // Example: brightness 0.2 with a boost of 2 gives 0.45. Zero brightness is left at
            // zero, so daylight stays starless.
            float boosted = (state.starBrightness * AlphasticSkiesConfig.INSTANCE.starBrightnessBoost) + STAR_BRIGHTNESS_FLOOR_BONUS;
            state.starBrightness = Math.min(1.0f, boosted);
        }

        // Daytime sky is saturated and darkened; the effect fades out as stars appear.
        float duskProgress = Math.min(1.0f, state.starBrightness / DAY_SATURATION_FADE_END);
        // Runs after the boost, so the boosted brightness drives the fade. For example, 0.15 gives
        // a duskProgress of 0.5, halfway between the configured day values and 1.
        float saturationMultiplier = lerp(AlphasticSkiesConfig.INSTANCE.daySaturationBoost, 1.0f, duskProgress);
        float brightnessScale = lerp(AlphasticSkiesConfig.INSTANCE.dayBrightnessScale, 1.0f, duskProgress);

        // Skips repacking when both factors are neutral within a small tolerance, as when
        // duskProgress reaches 1.
        if (saturationMultiplier > 1.001f || brightnessScale < 0.999f) {
            state.skyColor = saturateColor(state.skyColor, saturationMultiplier);
            state.skyColor = darkenColor(state.skyColor, brightnessScale);
        }

        int vanillaGlowColor = state.sunriseAndSunsetColor;
        int alpha8 = (vanillaGlowColor >>> 24) & 0xFF;
        // Without a glow, the saturated sky is kept and no tint is applied.
        if (alpha8 == 0) return;

        // The glow's alpha drives both the gradient position and the sky tint strength.
        float t = alpha8 / 255.0f;
        // Example: alpha 204 gives t = 0.8, which falls between stops 0.60 and 0.85 at localT 0.8,
        // so RGB is about (0.89, 0.36, 0.108).
        float[] glowRgb = sampleGradient(t, GLOW_STOPS);

        int r = toByte(glowRgb[0]);
        int g = toByte(glowRgb[1]);
        int b = toByte(glowRgb[2]);
        state.sunriseAndSunsetColor = (alpha8 << 24) | (r << 16) | (g << 8) | b;

        // Reads the sky color after saturation and darkening, so the tint blends on top of them.
        int vanillaSky = state.skyColor;
        float vr = ((vanillaSky >> 16) & 0xFF) / 255.0f;
        float vg = ((vanillaSky >> 8) & 0xFF) / 255.0f;
        float vb = (vanillaSky & 0xFF) / 255.0f;

        // At full glow alpha the tint strength is 1, and the sky becomes the tint itself: bytes
        // 41, 5, 8.
        float tintStrength = t * SKY_TINT_MAX_STRENGTH;
        float nr = lerp(vr, SKY_TINT_R, tintStrength);
        float ng = lerp(vg, SKY_TINT_G, tintStrength);
        float nb = lerp(vb, SKY_TINT_B, tintStrength);
        int skyAlpha = (vanillaSky >>> 24) & 0xFF;
        state.skyColor = (skyAlpha << 24)
                | (toByte(nr) << 16)
                | (toByte(ng) << 8)
                | toByte(nb);
    }

    /**
     * Rounds, then clamps, absorbing saturation results that leave the 0 to 1 range. For example,
     * 1.25 becomes 319 and is cut to 255.
     */
    private static int toByte(float v) {
        int i = Math.round(v * 255.0f);
        if (i < 0) return 0;
        if (i > 255) return 255;
        return i;
    }

    /**
     * A multiplier of 1 leaves the color as it is, 0 gives a flat grey of its luminance, and
     * values above 1 push channels away from grey. Alpha is kept.
     */
    private static int saturateColor(int color, float multiplier) {
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        float luminance = 0.299f * r + 0.587f * g + 0.114f * b;

        float nr = luminance + (r - luminance) * multiplier;
        float ng = luminance + (g - luminance) * multiplier;
        float nb = luminance + (b - luminance) * multiplier;

        int alpha = (color >>> 24) & 0xFF;
        return (alpha << 24)
                | (toByte(nr) << 16)
                | (toByte(ng) << 8)
                | toByte(nb);
    }

    /**
     * Scales each channel by scale and keeps alpha; a scale of 1 leaves the color unchanged.
     */
    private static int darkenColor(int color, float scale) {
        float r = ((color >> 16) & 0xFF) / 255.0f;
        float g = ((color >> 8) & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;

        int alpha = (color >>> 24) & 0xFF;
        return (alpha << 24)
                | (toByte(r * scale) << 16)
                | (toByte(g * scale) << 8)
                | toByte(b * scale);
    }

    // Linear interpolation between the two stops surrounding t; falls back to the last stop.
    private static float[] sampleGradient(float t, float[][] stops) {
        // Stops must be in ascending position order. A t that sits on a shared position matches
        // the earlier pair first.
        for (int i = 0; i < stops.length - 1; i++) {
            float[] a = stops[i];
            float[] b = stops[i + 1];
            if (t >= a[0] && t <= b[0]) {
                // localT runs from 0 at stop a to 1 at stop b.
                float localT = (t - a[0]) / (b[0] - a[0]);
                return new float[]{
                        lerp(a[1], b[1], localT),
                        lerp(a[2], b[2], localT),
                        lerp(a[3], b[3], localT)
                };
            }
        }
        // Reached only when t lies outside every pair's range, meaning below 0 or above 1 here,
        // and both of those cases return the last stop's color.
        float[] last = stops[stops.length - 1];
        return new float[]{last[1], last[2], last[3]};
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }
}

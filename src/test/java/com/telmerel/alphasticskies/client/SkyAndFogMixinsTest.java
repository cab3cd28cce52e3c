/*
 * Drives the mod's fog, fog colour, star count and sky handlers through ExampleGame with a
 * ClientLevel whose rain level each test sets, and checks the numbers they produce against the
 * config fields. Each test gets a fresh default config installed as the shared instance, so a
 * field changed in one test does not carry into the next.
 */
package com.telmerel.alphasticskies.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telmerel.alphasticskies.example.ExampleGame;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.state.level.SkyRenderState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Fog, stars and sky, through the mixin handlers as the game calls them, driven by the settings.
class SkyAndFogMixinsTest {

    private final AlphasticSkiesConfig config = new AlphasticSkiesConfig();
    private final ClientLevel level = new ClientLevel();

    @BeforeEach
    void start() throws Exception {
        ExampleGame.start();
        AlphasticSkiesConfig.INSTANCE = config;
    }

    @Test
    void rainBringsTheFogInByTheConfiguredReductions() throws Exception {
        assertFog(192, 256, ExampleGame.setupFog(level, 192, 256));
        level.setRainLevel(0.5f);
        // At rain 0.5 the default reductions are halved: start is 192 − 27.5 = 164.5 and end is
        // 256 − 45 = 211.
        assertFog(192 - 55 * 0.5f, 256 - 90 * 0.5f, ExampleGame.setupFog(level, 192, 256));
        level.setRainLevel(1);
        config.rainExtraFogEndReduction = 300;
        // With an end reduction of 300 at full rain, the end is held at 30 instead of −200, and
        // the start is held at 0 in this case and at 22 in the next, below the end.
        assertFog(0, 30, ExampleGame.setupFog(level, 20, 100));
        assertFog(22, 30, ExampleGame.setupFog(level, 100, 100));
    }

    @Test
    void rainGreysAndCoolsTheFogColourAndKeepsItsAlpha() throws Exception {
        assertEquals(0x80C0D8FF, ExampleGame.getBaseColor(level, 0x80C0D8FF));
        level.setRainLevel(1);
        // At full rain each channel drops, 0xC0 to 0xB6, 0xD8 to 0xC6 and 0xFF to 0xDC, while the
        // alpha 0x80 stays.
        assertEquals(0x80B6C6DC, ExampleGame.getBaseColor(level, 0x80C0D8FF));
        config.rainDesaturationStrength = 0;
        config.rainTintStrength = 0;
        assertEquals(0x80C0D8FF, ExampleGame.getBaseColor(level, 0x80C0D8FF));
    }

    @Test
    void vanillaStarsBecomeTheConfiguredCount() throws Exception {
        assertEquals(6000, ExampleGame.buildStars());
        config.starCount = 9000;
        assertEquals(9000, ExampleGame.buildStars());
    }

    @Test
    void daySkyIsMoreSaturatedAndDarker() throws Exception {
        assertEquals(0xFF3A7BB8, sky(0, 0xFF78A7FF, 0).skyColor);
        config.daySaturationBoost = 1;
        config.dayBrightnessScale = 1;
        assertEquals(0xFF78A7FF, sky(0, 0xFF78A7FF, 0).skyColor);
    }

    @Test
    void starBrightnessIsBoostedAndCappedAtOne() throws Exception {
        // 0.5 × 1.8 + 0.05 = 0.95; at 0.6 the same sum is 1.13, which is clamped to 1.
        assertEquals(0.5f * 1.8f + 0.05f, sky(0.5f, 0xFF78A7FF, 0).starBrightness, 1e-6);
        assertEquals(1, sky(0.6f, 0xFF78A7FF, 0).starBrightness);
        config.starBrightnessBoost = 1;
        assertEquals(0.55f, sky(0.5f, 0xFF78A7FF, 0).starBrightness, 1e-6);
    }

    @Test
    void glowTakesTheGradientColourAndTintsTheSky() throws Exception {
        // A glow colour with alpha 0 leaves both colours as they were; with alpha 0xFF both are
        // rewritten.
        SkyRenderState noGlow = sky(1, 0xFF78A7FF, 0x00FF6633);
        assertEquals(0x00FF6633, noGlow.sunriseAndSunsetColor);
        assertEquals(0xFF78A7FF, noGlow.skyColor);
        SkyRenderState glow = sky(1, 0xFF78A7FF, 0xFFFF6633);
        assertEquals(0xFFFFB866, glow.sunriseAndSunsetColor);
        assertEquals(0xFF290508, glow.skyColor);
    }

    private static void assertFog(float start, float end, FogData fog) {
        assertEquals(start, fog.environmentalStart, 1e-3);
        assertEquals(end, fog.environmentalEnd, 1e-3);
    }

    /**
     * The handler rewrites the state's fields in place, so the returned object carries its
     * results.
     */
    private SkyRenderState sky(float starBrightness, int skyColor, int glowColor) throws Exception {
        SkyRenderState state = new SkyRenderState();
        state.starBrightness = starBrightness;
        state.skyColor = skyColor;
        state.sunriseAndSunsetColor = glowColor;
        ExampleGame.extractRenderState(level, state);
        return state;
    }
}

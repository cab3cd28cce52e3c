/*
 * Holds the sky, star, rain-fog and colour-grade tuning values as public fields, stored as
 * pretty-printed JSON in the loader's config directory. When the class initializes, load() fills
 * INSTANCE once, and save() writes the current field values back.
 */
package com.telmerel.alphasticskies.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlphasticSkiesConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger("alphastic-skies-config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("alphastic-skies.json");

    /**
     * This must stay below LOGGER, GSON and CONFIG_PATH, because static initializers run in order
     * and load() uses all three.
     */
    public static AlphasticSkiesConfig INSTANCE = load();

    public float daySaturationBoost = 1.9f;
    public float dayBrightnessScale = 0.72f;

    public int starCount = 6000;
    public float starBrightnessBoost = 1.8f;

    public float rainExtraFogStartReduction = 55f;
    public float rainExtraFogEndReduction = 90f;

    public float rainDesaturationStrength = 0.35f;
    public float rainTintStrength = 0.3f;
    public boolean cinematicGradeEnabled = true;
    public float vignetteStrength = 0.35f;
    public float saturation = 1.15f;
    public float contrast = 1.08f;

    public static AlphasticSkiesConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the file keep their initializer values.
                AlphasticSkiesConfig loaded = GSON.fromJson(reader, AlphasticSkiesConfig.class);
                // An empty file makes Gson return null, which falls through to writing fresh
                // defaults.
                if (loaded != null) {
                    return loaded;
                }
            } catch (IOException | JsonParseException e) {
                LOGGER.error("Failed to load alphastic-skies.json, using defaults", e);
                // Defaults are returned without saving, so a malformed file stays on disk
                // untouched.
                return new AlphasticSkiesConfig();
            }
        }
        AlphasticSkiesConfig defaults = new AlphasticSkiesConfig();
        defaults.save();
        return defaults;
    }

    public void save() {
        try {
            // Failures here or during writing are only logged, so callers never see an exception.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            LOGGER.error("Failed to save alphastic-skies.json", e);
        }
    }
}

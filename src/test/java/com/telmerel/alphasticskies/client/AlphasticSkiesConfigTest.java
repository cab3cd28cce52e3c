/*
 * Checks AlphasticSkiesConfig.load against one JSON file that all tests share, each writing the
 * state it needs first: a missing file is created holding the defaults, keys present override only
 * themselves, an empty file yields the defaults, and unparseable JSON yields the defaults without
 * being overwritten.
 */
package com.telmerel.alphasticskies.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

// The settings file in the config folder (target/config while testing).
class AlphasticSkiesConfigTest {

    /**
     * Relative, so it resolves against the working directory, the same folder the FabricLoader
     * stub gives as the config dir.
     */
    private static final Path FILE = Path.of("config", "alphastic-skies.json");

    @Test
    void missingFileIsWrittenWithTheDefaults() throws Exception {
        Files.deleteIfExists(FILE);
        assertEquals(6000, AlphasticSkiesConfig.load().starCount);
        assertTrue(Files.readString(FILE).contains("\"rainExtraFogEndReduction\": 90.0"));
    }

    @Test
    void valuesInTheFileLoadAndTheRestKeepTheirDefaults() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "{\"starCount\": 9000}");
        AlphasticSkiesConfig config = AlphasticSkiesConfig.load();
        assertEquals(9000, config.starCount);
        assertEquals(1.8f, config.starBrightnessBoost);
    }

    @Test
    void emptyFileGivesTheDefaults() throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, "");
        assertEquals(6000, AlphasticSkiesConfig.load().starCount);
    }

    @Test
    void brokenFileGivesTheDefaultsAndIsKept() throws Exception {
        Files.createDirectories(FILE.getParent());
        // There is no comma between the two entries, so this text cannot be parsed as JSON.
        Files.writeString(FILE, "{\"starCount\": 9000 \"saturation\": 1}");
        assertEquals(6000, AlphasticSkiesConfig.load().starCount);
        assertTrue(Files.readString(FILE).contains("9000"));
    }
}

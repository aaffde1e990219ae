// Stand-in for Forge. It writes no config file, so comments go nowhere.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public record ForgeConfigSpec(List<IntValue> values) {
    /** Reads a TOML file; a value that is missing, no whole number or out of range falls back to its default. */
    public void load(Path file) throws IOException {
        Config config = Config.inMemory();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                config = new TomlParser().parse(reader);
            }
        }
        for (IntValue value : values) {
            // An out-of-range number gets the default in this stub, while Forge clamps it: with
            // range 1..10 and 50 in the file, Forge gives 10.
            value.current.set(config.get(value.path) instanceof Integer number && number >= value.min && number <= value.max ? number : value.defaultValue);
        }
    }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<IntValue> values = new ArrayList<>();

        public Builder comment(String comment) { return this; }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            IntValue value = new IntValue(valuePath, defaultValue, min, max, new AtomicInteger(defaultValue));
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public record IntValue(List<String> path, int defaultValue, int min, int max, AtomicInteger current) {
        public Integer get() { return current.get(); }
    }
}

/*
 * Tests RadarUnlockRegistry's JSON side: parse must throw JsonParseException for each malformed
 * rule, and replaceFromJson must merge rules by advancement into exactly the map that ruleMapping
 * returns.
 */
package dev.welderio.progression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class RadarUnlockRegistryTest {
    private static JsonElement json(String text) {
        return JsonParser.parseString(text.replace('\'', '"'));
    }

    private static ResourceLocation id(String id) {
        return ResourceLocation.m_135820_(id);
    }

    @Test
    void parseRejectsMalformedRules() {
        // In order: no advancement, no entity types, types not in an array, a type that is not a
        // valid id, and an advancement that is not one.
        for (String rule : List.of(
                "{'entity_types': ['minecraft:cow']}",
                "{'advancement': 't:a'}",
                "{'advancement': 't:a', 'entity_types': 'minecraft:cow'}",
                "{'advancement': 't:a', 'entity_types': ['Not An Id']}",
                "{'advancement': 'Not An Id', 'entity_types': ['minecraft:cow']}")) {
            // The rule text is the failure message, naming the case that passed.
            assertThrows(JsonParseException.class, () -> RadarUnlockRegistry.parse(id("t:rule"), json(rule)), rule);
        }
    }

    @Test
    void rulesSharingAnAdvancementMergeAndUnmatchedRulesAddNoKey() {
        RadarUnlockRegistry.replaceFromJson(List.of(
                Map.entry(id("t:one"), json("{'advancement': 't:a', 'entity_types': ['minecraft:cow']}")),
                Map.entry(id("t:two"), json("{'advancement': 't:a', 'entity_types': ['minecraft:pig']}")),
                Map.entry(id("t:none"), json("{'advancement': 't:b', 'entity_types': ['t:nothing']}"))));
        // t:one and t:two both name t:a, so their types merge into one set; t:nothing matches no
        // type, so t:b gets no key rather than an empty set.
        assertEquals(Map.of(id("t:a"), Set.of(id("minecraft:cow"), id("minecraft:pig"))), RadarUnlockRegistry.ruleMapping());
    }
}

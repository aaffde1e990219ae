/*
 * Turns parsed JSON unlock rules into lookup tables that map advancements to entity type ids and
 * back, and answers per-player and per-type questions from them. replaceFromJson parses each entry
 * into a RadarUnlockRule, stores the list in rules and calls rebuildExpandedRules. That rebuild
 * matches every rule against every registered entity type and publishes a CompiledRules snapshot.
 * The query methods only read the current compiled snapshot, so they return empty results until
 * the first rebuild. Both static fields are volatile and are replaced rather than mutated.
 */
package dev.welderio.progression;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

import org.slf4j.Logger;

public final class RadarUnlockRegistry {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Immutable snapshots, replaced as a whole on reload.
     */
    private static volatile List<RadarUnlockRule> rules = List.of();
    /**
     * resolve copies this reference into a local, so both maps it reads come from the same build.
     */
    private static volatile CompiledRules compiled = CompiledRules.EMPTY;

    private RadarUnlockRegistry() {
    }

    /**
     * A rule that fails to parse is logged and dropped, while the other entries still load. An
     * empty iterable leaves no rules and empty compiled maps.
     */
    public static void replaceFromJson(Iterable<Map.Entry<ResourceLocation, JsonElement>> entries) {
        List<RadarUnlockRule> loaded = new ArrayList<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : entries) {
            try {
                loaded.add(parse(entry.getKey(), entry.getValue()));
            } catch (RuntimeException exception) {
                LOGGER.error("Could not load progressive radar rule {}", entry.getKey(), exception);
            }
        }
        // rules must be assigned before the rebuild, because rebuildExpandedRules reads this
        // field, not the local list.
        rules = List.copyOf(loaded);
        rebuildExpandedRules();
        LOGGER.info("Loaded {} progressive radar advancement rule(s)", rules.size());
    }

    /**
     * Expands selectors into concrete ids by scanning the whole entity registry once per rule, so
     * ids in entity_types that are not registered never match. Rules sharing an advancement merge.
     * For example, one rule listing a:x and another whose tag covers a:x and a:y, both for
     * advancement q, give q -> {a:x, a:y} and a:x -> {q}.
     */
    public static void rebuildExpandedRules() {
        Map<ResourceLocation, Set<ResourceLocation>> entitiesByAdvancement = new HashMap<>();
        Map<ResourceLocation, Set<ResourceLocation>> advancementsByEntity = new HashMap<>();
        for (RadarUnlockRule rule : rules) {
            Set<ResourceLocation> entityIds = new HashSet<>();
            BuiltInRegistries.f_256780_.forEach(entityType -> {
                ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(entityType);
                if (selectorMatches(rule, entityType, entityId)) {
                    entityIds.add(entityId);
                    advancementsByEntity
                            .computeIfAbsent(entityId, ignored -> new HashSet<>())
                            .add(rule.advancement());
                }
            });
            // A rule that matches nothing adds no key, so usesAdvancement and advancementIds do
            // not report its advancement.
            if (!entityIds.isEmpty()) {
                entitiesByAdvancement
                        .computeIfAbsent(rule.advancement(), ignored -> new HashSet<>())
                        .addAll(entityIds);
            }
        }
        // Deep copies make the snapshot immutable before readers can see it.
        compiled = new CompiledRules(copyMap(entitiesByAdvancement), copyMap(advancementsByEntity));
    }

    /**
     * Resolves the concrete entity types currently managed or unlocked by a player.
     */
    public static ResolvedProgression resolve(ServerPlayer player) {
        // Reading compiled once keeps managed and unlocked consistent even if a reload swaps the
        // field midway.
        CompiledRules current = compiled;
        // managed holds every entity id that any rule covers. unlocked holds the ids from
        // advancements the player has, which is a subset of managed because both come from one
        // snapshot.
        Set<ResourceLocation> managed = new HashSet<>(current.advancementsByEntity().keySet());
        Set<ResourceLocation> unlocked = new HashSet<>();
        current.entitiesByAdvancement().forEach((advancementId, entityIds) -> {
            if (hasAdvancement(player, advancementId)) {
                unlocked.addAll(entityIds);
            }
        });
        return new ResolvedProgression(managed, unlocked);
    }

    public static boolean manages(EntityType<?> entityType, ResourceLocation entityId) {
        return compiled.advancementsByEntity().containsKey(entityId);
    }

    /**
     * Returns the advancements that can unlock this type.
     */
    public static Set<ResourceLocation> advancementsFor(EntityType<?> entityType, ResourceLocation entityId) {
        return compiled.advancementsByEntity().getOrDefault(entityId, Set.of());
    }

    /**
     * The key set comes from an unmodifiable map, so callers cannot change it.
     */
    public static Set<ResourceLocation> advancementIds() {
        return compiled.entitiesByAdvancement().keySet();
    }

    public static Map<ResourceLocation, Set<ResourceLocation>> ruleMapping() {
        return compiled.entitiesByAdvancement();
    }

    public static boolean usesAdvancement(ResourceLocation advancementId) {
        return compiled.entitiesByAdvancement().containsKey(advancementId);
    }

    /**
     * Any problem surfaces as a RuntimeException, which replaceFromJson catches for each file. A
     * rule needs an advancement and at least one non-empty id list.
     */
    static RadarUnlockRule parse(ResourceLocation fileId, JsonElement element) {
        if (!element.isJsonObject()) {
            throw new JsonParseException("Rule must be a JSON object");
        }
        JsonObject object = element.getAsJsonObject();
        ResourceLocation advancement = parseId(object, "advancement", fileId);
        List<ResourceLocation> entityTypes = parseIds(object, "entity_types", fileId);
        List<ResourceLocation> entityTypeTags = parseIds(object, "entity_type_tags", fileId);
        if (entityTypes.isEmpty() && entityTypeTags.isEmpty()) {
            throw new JsonParseException("Rule must contain entity_types or entity_type_tags");
        }
        return new RadarUnlockRule(advancement, entityTypes, entityTypeTags);
    }

    private static ResourceLocation parseId(JsonObject object, String key, ResourceLocation fileId) {
        // The advancement must be present as a JSON primitive, and a null parse result means the
        // text is not a valid id.
        if (!object.has(key) || !object.get(key).isJsonPrimitive()) {
            throw new JsonParseException("Missing " + key + " in " + fileId);
        }
        ResourceLocation id = ResourceLocation.m_135820_(object.get(key).getAsString());
        if (id == null) {
            throw new JsonParseException("Invalid " + key + " in " + fileId);
        }
        return id;
    }

    private static List<ResourceLocation> parseIds(JsonObject object, String key, ResourceLocation fileId) {
        // An absent list counts as empty, but a value that is present and is not an array is an
        // error.
        if (!object.has(key)) {
            return List.of();
        }
        if (!object.get(key).isJsonArray()) {
            throw new JsonParseException(key + " must be an array in " + fileId);
        }
        List<ResourceLocation> ids = new ArrayList<>();
        JsonArray values = object.getAsJsonArray(key);
        for (JsonElement value : values) {
            // Each element is read as a string, and one bad id rejects the whole rule instead of
            // being skipped.
            ResourceLocation id = ResourceLocation.m_135820_(value.getAsString());
            if (id == null) {
                throw new JsonParseException("Invalid ID in " + key + " of " + fileId);
            }
            ids.add(id);
        }
        return ids;
    }

    private static boolean selectorMatches(RadarUnlockRule rule, EntityType<?> entityType, ResourceLocation entityId) {
        // An exact id match returns before any tag lookups; otherwise the first matching tag
        // returns true.
        if (rule.entityTypes().contains(entityId)) {
            return true;
        }
        for (ResourceLocation tagId : rule.entityTypeTags()) {
            TagKey<EntityType<?>> tag = TagKey.m_203882_(BuiltInRegistries.f_256780_.m_123023_(), tagId);
            if (entityType.m_204041_().m_203656_(tag)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasAdvancement(ServerPlayer player, ResourceLocation advancementId) {
        // An advancement id unknown to the server yields null and counts as not held, and player
        // progress is not consulted.
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(advancementId);
        return advancement != null
                && player.m_8960_().m_135996_(advancement).m_8193_();
    }

    /**
     * Copies each set and then the outer map, so the result cannot be changed through the builder
     * maps passed in.
     */
    private static Map<ResourceLocation, Set<ResourceLocation>> copyMap(
            Map<ResourceLocation, Set<ResourceLocation>> source
    ) {
        Map<ResourceLocation, Set<ResourceLocation>> result = new HashMap<>();
        source.forEach((key, value) -> result.put(key, Set.copyOf(value)));
        return Map.copyOf(result);
    }

    /**
     * Per-player result of resolve. The compact constructor stores immutable copies of both sets.
     */
    public record ResolvedProgression(
            Set<ResourceLocation> managedEntityTypes,
            Set<ResourceLocation> unlockedEntityTypes
    ) {

        public ResolvedProgression {
            managedEntityTypes = Set.copyOf(managedEntityTypes);
            unlockedEntityTypes = Set.copyOf(unlockedEntityTypes);
        }
    }

    private record CompiledRules(
            Map<ResourceLocation, Set<ResourceLocation>> entitiesByAdvancement,
            Map<ResourceLocation, Set<ResourceLocation>> advancementsByEntity
    ) {

        /**
         * The starting snapshot, so queries made before the first reload see empty maps rather
         * than null.
         */
        private static final CompiledRules EMPTY = new CompiledRules(Map.of(), Map.of());
    }
}

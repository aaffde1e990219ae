/*
 * Each test writes a temporary world with a server config and a datapack of advancements, entity
 * type tags and radar rules. It starts a Main host on that world with Alex joined as the local
 * client. It then checks the replies to console lines, along with RadarUnlockRegistry's rules and
 * ClientVisibility's answers. start must come before run, which uses the host that start sets, and
 * the static state of both classes outlives each test.
 */
package dev.welderio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.welderio.client.ClientVisibility;
import dev.welderio.progression.RadarUnlockRegistry;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TagsUpdatedEvent;

import org.junit.jupiter.api.Test;

/** The mod's jobs through the start, which joins the mod to the stand-in host as the game does. */
class WeldeRioTest {
    /**
     * Rule a hides cow and pig behind t:a, which has two criteria; b hides the undead tag, zombie
     * and husk, behind t:b; c hides creeper behind t:c. broken gives no types, so parsing rejects
     * it.
     */
    private static final Map<String, String> DATA = Map.of(
            "advancements/a.json", "{'criteria': {'x': {}, 'y': {}}}",
            "tags/entity_types/mixed.json", "{'values': ['zombie', 'creeper', 'villager']}",
            "tags/entity_types/undead.json", "{'values': ['zombie', 'husk']}",
            "tags/entity_types/empty.json", "{'values': []}",
            "xaero_progressive_radar/a.json", "{'advancement': 't:a', 'entity_types': ['cow', 'pig']}",
            "xaero_progressive_radar/b.json", "{'advancement': 't:b', 'entity_type_tags': ['t:undead']}",
            "xaero_progressive_radar/c.json", "{'advancement': 't:c', 'entity_types': ['creeper']}",
            "xaero_progressive_radar/broken.json", "{'advancement': 't:free'}");
    private Path world;
    private Main host;

    static {
        // Runs once per class: each start builds a new server, while the mod and its client
        // listeners stay on the shared event bus.
        Main.loadMod();
    }

    /** Starts a world with this config and DATA, where Alex joins on the local client. */
    private void start(String config) throws IOException {
        world = Files.createTempDirectory("world");
        write("serverconfig/welderio-server.toml", config);
        DATA.forEach((path, json) -> write("datapacks/t/data/t/" + path, json));
        // t:free gets an advancement file but no valid rule, so it is known yet unmapped.
        List.of("b", "c", "free").forEach(name -> write("datapacks/t/data/t/advancements/" + name + ".json", "{'criteria': {'x': {}}}"));
        host = new Main(world);
        host.run("join Alex");
    }

    private void write(String path, String json) {
        try {
            Files.createDirectories(world.resolve(path).getParent());
            Files.writeString(world.resolve(path), json.replace('\'', '"'));
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private String run(String line) throws IOException {
        // Lines are joined with spaces, so a reply of several lines compares as one string.
        return String.join(" ", host.run(line));
    }

    private static Set<ResourceLocation> ids(String... ids) {
        return Stream.of(ids).map(ResourceLocation::m_135820_).collect(Collectors.toSet());
    }

    private static boolean visible(String type) {
        return ClientVisibility.isVisible(new Entity(BuiltInRegistries.f_256780_.getHolder(ResourceLocation.m_135820_(type)).m_203334_()));
    }

    @Test
    void reloadLoadsRulesAndSkipsMalformedFile() throws IOException {
        start("");
        // The malformed broken.json is skipped without dropping the other three rules.
        assertEquals(ids("t:a", "t:b", "t:c"), RadarUnlockRegistry.ruleMapping().keySet());
        assertEquals(ids("cow", "pig"), RadarUnlockRegistry.ruleMapping().get(ResourceLocation.m_135820_("t:a")));
    }

    @Test
    void tagRulesResolveOnceTagsAreBound() throws IOException {
        start("");
        // A reload applies the rules before it binds the new tags; TagsUpdatedEvent expands them again.
        write("datapacks/t/data/t/tags/entity_types/undead.json", "{'values': ['skeleton']}");
        run("reload");
        assertEquals(ids("skeleton"), RadarUnlockRegistry.ruleMapping().get(ResourceLocation.m_135820_("t:b")));
        assertFalse(visible("skeleton"));
        assertTrue(visible("zombie"));
        // Tags that the client receives leave the server's rules and players alone.
        ClientVisibility.clear();
        MinecraftForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.CLIENT_PACKET_RECEIVED));
        // Nothing resent the cleared rules on the client tag update, so skeleton shows again.
        assertTrue(visible("skeleton"));
    }

    @Test
    void loginSendsRulesThatTheClientApplies() throws IOException {
        // Earlier tests leave rules in ClientVisibility; clearing them first makes cow visible
        // with none.
        ClientVisibility.clear();
        assertTrue(visible("cow"));
        start("");
        // The rules arrive at login and Alex lacks t:a, so cow hides; villager, which no rule
        // names, stays visible.
        assertFalse(visible("cow"));
        assertTrue(visible("villager"));
    }

    @Test
    void advancementPacketsUnhideTypesAndLogoutClears() throws IOException {
        start("");
        run("/progressiveradar advancement grant Alex t:a");
        assertTrue(visible("pig"));
        assertFalse(visible("creeper"));
        // Leaving posts LoggingOut, which drops the client's rules, so creeper shows even though
        // t:c was never done.
        run("leave");
        assertTrue(visible("creeper"));
    }

    @Test
    void radarListsOnlyVisibleEntities() throws IOException {
        start("");
        run("spawn cow villager zombie pig");
        // Cow and pig wait on t:a and zombie waits on t:b, so only villager is listed.
        assertEquals("Radar: minecraft:villager", run("radar"));
        // Granting by type completes t:b, the advancement that maps zombie.
        run("/progressiveradar grant Alex zombie");
        assertEquals("Radar: minecraft:villager minecraft:zombie", run("radar"));
    }

    @Test
    void commandsGrantRevokeAndQuery() throws IOException {
        start("");
        // The tag's zombie and husk both map to t:b: one advancement, one change.
        assertEquals("Granted 1 change(s) over 1 advancement(s) and 1 player(s)", run("/progressiveradar grant Alex #t:undead"));
        assertEquals("Revoked 1 change(s) over 1 advancement(s) and 1 player(s)", run("/progressiveradar revoke Alex husk"));
        assertEquals("Granted 1 change(s) over 1 advancement(s) and 1 player(s)", run("/progressiveradar set Alex cow true"));
        // t:a is already done from the set above, so only 2 of the 3 advancements change.
        assertEquals("Granted 2 change(s) over 3 advancement(s) and 1 player(s)", run("/progressiveradar all Alex true"));
        assertEquals("Revoked 1 change(s) over 1 advancement(s) and 1 player(s)", run("/progressiveradar advancement revoke Alex t:c"));
        // Of zombie, creeper and villager, villager is unmanaged, zombie is unlocked by t:b and
        // creeper is hidden by the revoked t:c.
        assertEquals("Alex: 3 type(s), 1 unmanaged, 2 managed, 1 unlocked, 1 hidden", run("/progressiveradar query Alex #t:mixed"));
        // t:free is not suggested, since no rule maps it.
        assertEquals(Set.of("t:a", "t:b", "t:c"), Set.copyOf(host.run("suggest /progressiveradar advancement grant Alex t")));
        assertEquals("t:c", run("suggest /progressiveradar advancement revoke Alex c"));
    }

    @Test
    void commandFailures() throws IOException {
        start("");
        assertEquals("No mapped advancement found", run("/progressiveradar grant Alex #t:empty"));
        assertEquals("No mapped advancement found", run("/progressiveradar revoke Alex villager"));
        assertEquals("Advancement t:free is not mapped by any rule", run("/progressiveradar advancement grant Alex t:free"));
        assertEquals("Unknown advancement: t:nope", run("/progressiveradar advancement grant Alex t:nope"));
    }

    @Test
    void changedPairsCountOnlyWhatChanged() throws IOException {
        start("");
        run("join Bob");
        run("/progressiveradar advancement grant Bob t:c");
        // Bob already has t:c, so Alex needs 3 grants and Bob 2: 5 changes over 3 advancements and
        // 2 players.
        assertEquals("Granted 5 change(s) over 3 advancement(s) and 2 player(s)", run("/progressiveradar all @a true"));
    }

    @Test
    void permissionLevelComesFromServerConfig() throws IOException {
        start("[commands]\npermissionLevel = 0");
        // A line prefixed with a player's name runs at level 0, which is enough when the config
        // asks for 0; cow waits on t:a, so it is managed and hidden.
        assertEquals("Alex: 1 type(s), 0 unmanaged, 1 managed, 0 unlocked, 1 hidden", run("Alex: /progressiveradar query Alex cow"));
        start("[commands]\npermissionLevel = 9");
        // At level 9 the requirement fails, and the dispatcher reports an unknown command, not a
        // denial.
        assertEquals("Unknown or incomplete command", run("Alex: /progressiveradar query Alex cow"));
    }
}

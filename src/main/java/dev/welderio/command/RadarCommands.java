/*
 * Registers the permission-gated progressiveradar command tree and carries out its subcommands by
 * granting or revoking the advancements that control entity visibility. Entity-based subcommands
 * resolve a single entity type or a tag into types, map them through RadarUnlockRegistry to
 * advancement ids, and pass those ids to setAdvancements. The advancement subcommands take one id
 * that the registry must already use. setAdvancements resolves ids against the server's
 * advancements, changes every criterion for every target player and reports how many
 * player-advancement pairs changed, while query only reads visibility through VisibilityService
 * and reports counts.
 */
package dev.welderio.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import dev.welderio.config.ServerConfig;
import dev.welderio.progression.RadarUnlockRegistry;
import dev.welderio.service.VisibilityService;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.ResourceOrTagArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;

public final class RadarCommands {
    private static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE_REGISTRY = Registries.f_256939_;

    /**
     * Thrown when an entity selection maps to no advancement, when the registry holds no ids, or
     * when none of the chosen ids resolves to an advancement on the server.
     */
    private static final SimpleCommandExceptionType NO_MAPPED_ADVANCEMENT = new SimpleCommandExceptionType(
            Component.m_237115_("commands.welderio.no_mapped_advancement"));

    /**
     * Used when an explicitly named advancement is not one the registry uses.
     */
    private static final DynamicCommandExceptionType UNMANAGED_ADVANCEMENT = new DynamicCommandExceptionType(
            id -> Component.m_237110_("commands.welderio.unmanaged_advancement", id));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        // The permission level is read from config inside the predicate on each check, so a config
        // change applies without registering the command again.
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("progressiveradar")
                .requires(source -> source.m_6761_(ServerConfig.COMMAND_PERMISSION_LEVEL.get()));

        root.then(Commands.m_82127_("set")
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("entity", ResourceOrTagArgument.m_247455_(
                                        buildContext, ENTITY_TYPE_REGISTRY))
                                .then(Commands.m_82129_("visible", BoolArgumentType.bool())
                                        .executes(RadarCommands::setByEntity)))));

        // grant and revoke reuse the set logic with a fixed value instead of a boolean argument.
        root.then(Commands.m_82127_("grant")
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("entity", ResourceOrTagArgument.m_247455_(
                                        buildContext, ENTITY_TYPE_REGISTRY))
                                .executes(context -> setByEntity(context, true)))));

        root.then(Commands.m_82127_("revoke")
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("entity", ResourceOrTagArgument.m_247455_(
                                        buildContext, ENTITY_TYPE_REGISTRY))
                                .executes(context -> setByEntity(context, false)))));

        // all applies the value to every advancement id the registry knows, regardless of entity
        // type.
        root.then(Commands.m_82127_("all")
                .then(Commands.m_82129_("targets", EntityArgument.m_91470_())
                        .then(Commands.m_82129_("visible", BoolArgumentType.bool())
                                .executes(RadarCommands::setAll))));

        LiteralArgumentBuilder<CommandSourceStack> advancement = Commands.m_82127_("advancement");
        advancement.then(Commands.m_82127_("grant")
                .then(advancementArguments(true)));
        advancement.then(Commands.m_82127_("revoke")
                .then(advancementArguments(false)));
        root.then(advancement);

        // query takes a single player, unlike the other subcommands, which accept several targets.
        root.then(Commands.m_82127_("query")
                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("entity", ResourceOrTagArgument.m_247455_(
                                        buildContext, ENTITY_TYPE_REGISTRY))
                                .executes(RadarCommands::query))));

        dispatcher.register(root);
    }

    /**
     * Suggestions list only registry-managed ids, but any id parses; setExplicitAdvancement
     * rejects the unmanaged ones after parsing.
     */
    private static ArgumentBuilder<CommandSourceStack, ?> advancementArguments(boolean visible) {
        return Commands.m_82129_("targets", EntityArgument.m_91470_())
                .then(Commands.m_82129_("advancement", ResourceLocationArgument.m_106984_())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82926_(
                                RadarUnlockRegistry.advancementIds(), builder))
                        .executes(context -> setExplicitAdvancement(context, visible)));
    }

    private static int setByEntity(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        return setByEntity(context, BoolArgumentType.getBool(context, "visible"));
    }

    private static int setByEntity(CommandContext<CommandSourceStack> context, boolean visible)
            throws CommandSyntaxException {
        // A LinkedHashSet drops advancements shared by several types in a tag, so each one is
        // changed once, and it keeps the order in which the types were resolved.
        Set<ResourceLocation> advancementIds = new LinkedHashSet<>();
        for (EntityType<?> entityType : getEntityTypes(context)) {
            ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(entityType);
            advancementIds.addAll(RadarUnlockRegistry.advancementsFor(entityType, entityId));
        }
        // An empty tag and types with no mapping both end here, before any player is touched.
        if (advancementIds.isEmpty()) {
            throw NO_MAPPED_ADVANCEMENT.create();
        }
        return setAdvancements(context, EntityArgument.m_91477_(context, "targets"), advancementIds, visible);
    }

    private static int setAll(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        Set<ResourceLocation> advancementIds = RadarUnlockRegistry.advancementIds();
        if (advancementIds.isEmpty()) {
            throw NO_MAPPED_ADVANCEMENT.create();
        }
        return setAdvancements(context, EntityArgument.m_91477_(context, "targets"),
                advancementIds, BoolArgumentType.getBool(context, "visible"));
    }

    private static int setExplicitAdvancement(CommandContext<CommandSourceStack> context, boolean visible)
            throws CommandSyntaxException {
        Advancement advancement = ResourceLocationArgument.m_106987_(context, "advancement");
        // Only advancements the registry uses may be changed here; any other id raises
        // UNMANAGED_ADVANCEMENT carrying that id.
        if (!RadarUnlockRegistry.usesAdvancement(advancement.m_138327_())) {
            throw UNMANAGED_ADVANCEMENT.create(advancement.m_138327_());
        }
        return setAdvancements(context, EntityArgument.m_91477_(context, "targets"),
                Set.of(advancement.m_138327_()), visible);
    }

    private static int setAdvancements(CommandContext<CommandSourceStack> context,
                                       Collection<ServerPlayer> players,
                                       Set<ResourceLocation> advancementIds,
                                       boolean visible) throws CommandSyntaxException {
        // Ids for which the server's advancement lookup returns null are dropped, and only an
        // entirely empty result aborts the command.
        List<Advancement> advancements = advancementIds.stream()
                .map(id -> context.getSource().m_81377_().m_129889_().m_136041_(id))
                .filter(Objects::nonNull)
                .toList();
        if (advancements.isEmpty()) {
            throw NO_MAPPED_ADVANCEMENT.create();
        }

        // Counts the player-advancement pairs in which at least one criterion changed. With 2
        // players and 3 advancements, where one player already fully had one of them, granting
        // yields 5.
        int changed = 0;
        for (ServerPlayer player : players) {
            for (Advancement advancement : advancements) {
                if (setAdvancement(player, advancement, visible)) {
                    changed++;
                }
            }
        }
        // The lambda passed to the feedback call needs an effectively final copy of the counter.
        int changedCount = changed;
        context.getSource().m_288197_(() -> Component.m_237110_(
                visible ? "commands.welderio.granted" : "commands.welderio.revoked",
                changedCount, advancements.size(), players.size()), false);
        // The changed count becomes the command result, so it is 0 when every player already had
        // the requested state.
        return changed;
    }

    // Awards or revokes every criterion of the advancement; true if any criterion changed.
    private static boolean setAdvancement(ServerPlayer player, Advancement advancement, boolean visible) {
        boolean changed = false;
        for (String criterion : advancement.m_138325_().keySet()) {
            // The non-short-circuit |= makes sure every criterion is processed even after one has
            // already changed.
            changed |= visible
                    ? player.m_8960_().m_135988_(advancement, criterion)
                    : player.m_8960_().m_135998_(advancement, criterion);
        }
        return changed;
    }

    private static int query(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "target");
        List<EntityType<?>> entityTypes = getEntityTypes(context);
        // managed counts the types the registry maps; allowed counts the types VisibilityService
        // reports as visible for the player, whether they are managed or not.
        long managed = entityTypes.stream()
                .filter(type -> RadarUnlockRegistry.manages(type, BuiltInRegistries.f_256780_.m_7981_(type)))
                .count();
        long allowed = entityTypes.stream().filter(type -> VisibilityService.isVisible(player, type)).count();
        // The subtraction below treats every hidden type as managed. For 5 types with 3 managed
        // and 4 visible, this gives hidden 1, unmanaged 2 and unlocked managed 2.
        long hidden = entityTypes.size() - allowed;
        long unmanaged = entityTypes.size() - managed;
        long unlockedManaged = managed - hidden;
        context.getSource().m_288197_(() -> Component.m_237110_(
                "commands.welderio.query",
                player.m_5446_(), entityTypes.size(), unmanaged, managed, unlockedManaged, hidden), false);
        // The command result is the number of visible types among those selected.
        return (int) allowed;
    }

    private static List<EntityType<?>> getEntityTypes(CommandContext<CommandSourceStack> context)
            throws CommandSyntaxException {
        ResourceOrTagArgument.Result<EntityType<?>> result =
                ResourceOrTagArgument.m_245464_(context, "entity", ENTITY_TYPE_REGISTRY);
        // A single id yields a one-element list, a tag yields all of its member types, and an
        // empty tag yields an empty list.
        return result.m_245347_()
                .map(reference -> List.of(reference.m_203334_()),
                        named -> named.m_203614_().map(Holder::m_203334_).toList());
    }

    private RadarCommands() {
    }
}

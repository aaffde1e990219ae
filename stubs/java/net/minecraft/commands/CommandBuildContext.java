// Stand-in for the game. Arguments read the registries of BuiltInRegistries.
package net.minecraft.commands;

public final class CommandBuildContext {
}

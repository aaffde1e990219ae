// Stand-in for Forge.
package net.minecraftforge.fml;

import java.util.*;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    /** The config belongs to the mod whose @Mod class registers it. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        Class<?> caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        configs.add(new ModConfig(type, spec, caller.getAnnotation(Mod.class).value()));
    }

    public List<ModConfig> getConfigs() { return configs; }
}

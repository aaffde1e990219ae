// Stand-in for brigadier.
package com.mojang.brigadier.builder;

public final class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    /**
     * Brigadier's builder also has getLiteral and build.
     */
    private LiteralArgumentBuilder(String literal) { super(literal, null); }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }
}

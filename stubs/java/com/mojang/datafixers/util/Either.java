// Stand-in for Mojang's datafixerupper.
package com.mojang.datafixers.util;

import java.util.function.Function;

public record Either<L, R>(L left, R right) {
    public static <L, R> Either<L, R> left(L value) { return new Either<>(value, null); }

    public static <L, R> Either<L, R> right(R value) { return new Either<>(null, value); }

    public <C> C map(Function<? super L, ? extends C> leftMapper, Function<? super R, ? extends C> rightMapper) {
        // A null left maps as right here, unlike datafixerupper.
        return left != null ? leftMapper.apply(left) : rightMapper.apply(right);
    }
}

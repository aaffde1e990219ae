// Stand-in for the game.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.world.entity.Entity;

public class ClientLevel {
    private final List<Entity> entities = new ArrayList<>();

    public void addEntity(Entity entity) { entities.add(entity); }

    public Iterable<Entity> m_104735_() { return entities; }
}

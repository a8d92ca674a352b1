// Stand-in for the game.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {

    // a player joining the level at its spawn
    public ServerPlayer(ServerLevel level) {
        this.level = level;
        level.m_6907_().add(this);
        m_6034_(0.5, 64, 0.5);
    }
}

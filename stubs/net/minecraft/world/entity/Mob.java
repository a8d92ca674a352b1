// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

public class Mob extends Entity {
    public final EntityType<?> type;
    public MobSpawnType spawnType;

    public Mob(EntityType<?> type) {
        this.type = type;
    }

    /**
     * Only keeps spawnType; the game does more.
     */
    public void m_6518_(Level level, DifficultyInstance difficulty, MobSpawnType spawnType, Object data, Object tag) {
        this.spawnType = spawnType;
    }
}

// Stand-in for the game.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public record EntityType<T>(String name) {
    public static final EntityType<Mob> f_20497_ = new EntityType<>("wither_skeleton");
    public static final EntityType<Mob> f_20458_ = new EntityType<>("husk");
    public static final EntityType<Mob> f_20566_ = new EntityType<>("enderman");
    public static final EntityType<Mob> f_20551_ = new EntityType<>("blaze");
    public static final EntityType<Mob> f_20481_ = new EntityType<>("stray");

    // a new mob of this type, not yet added to the level
    public Mob m_20615_(Level level) {
        return new Mob(this);
    }
}

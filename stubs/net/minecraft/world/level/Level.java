// Stand-in for the game; ServerLevel holds the rest.
package net.minecraft.world.level;

public abstract class Level {

    public boolean m_5776_() {
        // Always false here; the game returns the level's side.
        return false;
    }
}

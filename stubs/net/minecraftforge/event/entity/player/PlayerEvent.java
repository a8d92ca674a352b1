// Stand-in for the loader.
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerEvent {

    // posted after the move
    public record PlayerChangedDimensionEvent(Player getEntity, ResourceKey<Level> getFrom) {
    }
}

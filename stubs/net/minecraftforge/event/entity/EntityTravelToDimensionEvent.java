// Stand-in for the loader.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

// posted before the move
public record EntityTravelToDimensionEvent(Entity getEntity) {
}

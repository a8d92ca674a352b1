// Stand-in for the game.
package net.minecraft.world.entity.ai.village.poi;

public class PoiType {
}

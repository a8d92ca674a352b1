// Stand-in for the game.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block(false); // air
    public static final Block STONE = new Block(true);
    public static final Block NETHER_PORTAL = new NetherPortalBlock();
}

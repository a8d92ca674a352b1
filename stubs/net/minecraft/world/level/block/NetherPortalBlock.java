// Stand-in for the game.
package net.minecraft.world.level.block;

public class NetherPortalBlock extends Block {

    public NetherPortalBlock() {
        super(false);
    }
}

// Bukkit stand-in: a block, which is also its own block data.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
    final Material material;

    public Block(Material material) { this.material = material; }
    public Block getBlockData() { return this; }
    public Material getMaterial() { return material; }
}

// Stand-in for Minecraft's chunk generation status.
package net.minecraft.world.level.chunk.status;

public class ChunkStatus {
}

// Stand-in for Minecraft's ChunkMap, the target of ChunkMapMixin; nothing weaves it here.
package net.minecraft.server.level;

public class ChunkMap {
}

// Stand-in for Minecraft's StaticCache2D.
package net.minecraft.util;

public class StaticCache2D<T> {
}

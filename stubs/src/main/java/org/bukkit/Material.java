// Paper API stand-in.
package org.bukkit;

public enum Material
{
    AIR, STONE, TNT, IRON_SWORD, DIAMOND_SWORD, DIAMOND_AXE, DIAMOND_HELMET, ELYTRA, SHIELD
}

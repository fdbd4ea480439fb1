// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit;

public enum Material {
	AIR, DIAMOND, DIAMOND_BLOCK, DIRT, STONE;

	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name)) return material;
		return null;
	}
}

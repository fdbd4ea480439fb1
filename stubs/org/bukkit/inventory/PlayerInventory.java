// Stand-in for the Bukkit API (no registry here serves it).
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack[] getStorageContents();
}

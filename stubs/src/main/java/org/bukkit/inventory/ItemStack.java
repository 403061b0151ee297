// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private ItemMeta meta;

  /**
   * Returns the stored meta, not a copy as Bukkit does.
   */
  public ItemMeta getItemMeta() { return meta; }

  public boolean setItemMeta(ItemMeta meta) {
    this.meta = meta;
    return true;
  }
}

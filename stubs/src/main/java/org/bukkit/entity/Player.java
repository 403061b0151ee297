// Bukkit API stand-in.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender {
  ItemStack getItemInHand();
  void setItemInHand(ItemStack item);
  boolean performCommand(String command);
}

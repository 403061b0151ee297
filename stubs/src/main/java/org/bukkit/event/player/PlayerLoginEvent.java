// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
  public enum Result { ALLOWED, KICK_FULL, KICK_WHITELIST }

  /**
   * Final; Bukkit's setResult lets listeners change the result.
   */
  private final Result result;
  private String kickMessage;

  public PlayerLoginEvent(Player player, Result result) {
    super(player);
    this.result = result;
  }

  public Result getResult() { return result; }
  public String getKickMessage() { return kickMessage; }
  public void setKickMessage(String kickMessage) { this.kickMessage = kickMessage; }
}

/*
 * Rewrites the login kick, join and quit messages using text from the plugin's config. Each
 * handler reads one message key through the shared static plugin reference. It replaces %player%
 * with the player's name and converts '&' color codes to section-sign codes before setting the
 * text on the event.
 */
package pro.server;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

 public class Events implements Listener
 {
   /**
    * Static, so every Events instance reads the same plugin. The pro_2 constructor sets it when
    * its events field is created.
    */
   public static pro_2 plugin;

   public Events(pro_2 instance)
   {
     this.plugin = instance;
   }

   public Events(Object instance) {
   }

   public void Event(pro_2 instance) {  }

   /**
    * Runs at HIGHEST priority, so the kick result seen here already includes changes from
    * lower-priority handlers. Only server-full and whitelist kicks get a replaced message; other
    * results pass through unchanged.
    */
   @EventHandler(priority=EventPriority.HIGHEST)
   public void onPlayerLoginHIGHEST(PlayerLoginEvent e) {
     Player p = e.getPlayer();
     FileConfiguration config = this.plugin.getConfig();

     if (e.getResult() == PlayerLoginEvent.Result.KICK_FULL) {
       String message = config.getString("FullServerMessage");
       String pName = p.getName();
       // Example: "&cServer full, %player%" for Steve becomes "§cServer full, Steve" after the
       // next line.
       message = message.replace("%player%", pName);
       message = ChatColor.translateAlternateColorCodes('&', message);
       e.setKickMessage(message);
     } else if (e.getResult() == PlayerLoginEvent.Result.KICK_WHITELIST) {
       String message = config.getString("WhitelistMessage");
       String pName = p.getName();
       message = message.replace("%player%", pName);
       message = ChatColor.translateAlternateColorCodes('&', message);
       e.setKickMessage(message);
     }
   }

   @EventHandler
   public void onPlayerJoin(PlayerJoinEvent e) {
     Player p = e.getPlayer();
     FileConfiguration config = this.plugin.getConfig();

     String message = config.getString("onJoin");
     String pName = p.getName();
     message = message.replace("%player%", pName);
     message = ChatColor.translateAlternateColorCodes('&', message);
     e.setJoinMessage(message);
   }
   @EventHandler
   public void onPlayerQuit(PlayerQuitEvent e) {
     Player p = e.getPlayer();
     FileConfiguration config = this.plugin.getConfig();

     String message = config.getString("onQuit");
     String pName = p.getName();
     message = message.replace("%player%", pName);
     message = ChatColor.translateAlternateColorCodes('&', message);
     e.setQuitMessage(message);
   }
 }

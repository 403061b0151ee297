/*
 * Runs the plugin. On enable it saves the default config, hands /psm to a starter executor and
 * registers both the Events listener and itself. As a listener it turns signs headed [Server] into
 * command signs that run their last three lines as the clicking player's command. As the fallback
 * command handler it renames items, sets or clears their lore and prints help text. The command
 * sign works in two steps: creation stamps the colored header, and a right click matches only that
 * exact colored header.
 */
package pro.server;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class pro_2 extends JavaPlugin
  implements Listener
{
  /**
   * Logs through the server's shared "Minecraft" logger rather than the plugin's own logger.
   */
  private final Logger logger = Logger.getLogger("Minecraft");
  /**
   * A starter built at construction. onEnable registers a separate starter instance as the /psm
   * executor.
   */
  public final starter pl = new starter(this);
  /**
   * Creating Events here sets its static plugin reference before onEnable registers the listener.
   */
  Events events = new Events(this);

  YAML database;

  public void onEnable() {
    this.logger.info("[ProServer] is now enabled and ready to use.");
    // Writes the bundled config.yml to the data folder only if no file exists there, so edited
    // messages are kept.
    saveDefaultConfig();
    getCommand("psm").setExecutor(new starter(this));
    getServer().getPluginManager().registerEvents(this.events, this);
    // Registers this class as well, so the sign handlers below receive events.
    getServer().getPluginManager().registerEvents(this, this);
  }

  public void onDisable() {
  }

  /**
   * With proserver.create.sign, a first line of [Server] in any letter case is rewritten to the
   * yellow header that OnPlayerInteractSign matches exactly. Other signs only get a notice, and
   * without the permission the lines stay as typed.
   */
  @EventHandler
  public void OnSignChange(SignChangeEvent event) {
    Player p = event.getPlayer();
    if (event.getPlayer().hasPermission("proserver.create.sign")) {
      if (event.getLine(0).equalsIgnoreCase("[Server]")) {
        p.sendMessage("§eCreating command sign");
        event.setLine(0, "§e[Server]");
        // An empty second line only produces a warning; the sign still keeps its header.
        if (event.getLine(1).isEmpty()) {
          event.getPlayer().sendMessage("§4Please type a command on line 2");
          event.setLine(0, "§e[Server]");
        }

      }
      else {
        p.sendMessage("§eYou made a sign");
      }
    }
  }

  @EventHandler
  public void OnPlayerInteractSign(PlayerInteractEvent event) {
    // Because && binds tighter than ||, this is true for a right click on a block of any of the
    // three sign types.
    if ((event.getAction() == Action.RIGHT_CLICK_BLOCK) && (event.getClickedBlock().getType() == Material.WALL_SIGN) || (event.getAction() == Action.RIGHT_CLICK_BLOCK) && (event.getClickedBlock().getType() == Material.SIGN_POST) || (event.getAction() == Action.RIGHT_CLICK_BLOCK) && (event.getClickedBlock().getType() == Material.SIGN)) { Player player = event.getPlayer();
      Sign sign = (Sign)event.getClickedBlock().getState();
      if ((player.hasPermission("proserver.use.sign")) && 
        (sign.getLine(0).equals("§e[Server]"))) {
        // Lines two to four are joined with single spaces, so time / add / 100 gives "time add
        // 100". The command runs under the player's own permissions, and empty lines leave extra
        // spaces.
        player.performCommand(sign.getLine(1) + " " + sign.getLine(2) + " " + sign.getLine(3));
      }
    }
  }

  /**
   * Joins the arguments with spaces, trims the ends and turns every section sign into '&'.
   * Example: ["&cFire", "Sword"] gives "&cFire Sword". The '&' codes are not translated back, so
   * they stay as literal text.
   */
  public String parseString(String[] array)
  {
    String newString = "";
    for (String part : array) {
      newString = newString + part;
      newString = newString + " ";
    }
    newString = newString.trim();

    newString = newString.replace('§', '&');

    return newString;
  }

  /**
   * Receives this plugin's commands that have no executor of their own: psname, pslore, pshelp,
   * ps-sign and psreset. Returning false makes the server show the command's usage text.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {

    if (cmd.getName().equalsIgnoreCase("psname")) {
      if (!(sender instanceof Player)) {
        sender.sendMessage("You must be a real player!");
        return true;
      }
      Player player = (Player)sender;
      if ((!player.hasPermission("proserver.psname")) || 
        (player.getItemInHand().getItemMeta() == null)) {
        player.sendMessage(ChatColor.RED + "You don't have permission for that!");
        return true;
      }if (args.length == 0)
      {
        // With no arguments only the error message is sent. The item is left unchanged.
        sendError(player, sender);
        return true;
      }
      if (args.length > 0) {
        setName(player, args);
        return true;
      }

    }
    else if (cmd.getName().equalsIgnoreCase("pslore")) {
      if (!(sender instanceof Player)) {
        sender.sendMessage("You need to be a real player!");
        return true;
      }
      Player player = (Player)sender;
      if ((!player.hasPermission("proserver.pslore")) || 
        (player.getItemInHand().getItemMeta() == null)) {
        player.sendMessage(ChatColor.RED + "You don't have permission for that!");
        return true;
      }if (args.length == 0)
      {
        sendError(player, sender);
        return true;
      }
      if (args.length > 0) {
        // All arguments become a single lore line.
        setLore(player, args);
        return true;
      }

    }
    else if (cmd.getName().equalsIgnoreCase("pshelp")) {
      if (!(sender instanceof Player)) {
        sender.sendMessage("You need to be a real player!");
        return true;
      }
      Player player = (Player)sender;
      if ((!player.hasPermission("proserver.pshelp")) || 
        (player.getItemInHand() == null)) {
        player.sendMessage(ChatColor.RED + "You don't have permission for that!");
        return true;
      }if (args.length == 0)
      {
        player.sendMessage(ChatColor.GREEN + "Commands:");
        player.sendMessage(ChatColor.GREEN + "/pslore <What you want the Lore to say>");
        player.sendMessage(ChatColor.GREEN + "Desc: Changes the lore  of the item you have in your hand.");
        player.sendMessage(ChatColor.GREEN + "/psname <What you want to name the item>");
        player.sendMessage(ChatColor.GREEN + "Desc: Changes the item name to what you want.");
        player.sendMessage(ChatColor.GREEN + "/ps-sign");
        player.sendMessage(ChatColor.GREEN + "Desc: Tells you how to use the signs");
        player.sendMessage(ChatColor.DARK_BLUE + "Version 1.1 This version was uploaded on 5/9/2013 check for updates on 5/30/2013");


        return true;
      }if (args.length > 0) {
        player.sendMessage(ChatColor.GREEN + "Commands:");
        player.sendMessage(ChatColor.GREEN + "/pslore <What you want the Lore to say>");
        player.sendMessage(ChatColor.GREEN + "Desc: Changes the lore  of the item you have in your hand.");
        player.sendMessage(ChatColor.GREEN + "/psname <What you want to name the item>");
        player.sendMessage(ChatColor.GREEN + "Desc: Changes the item name to what you want.");
        player.sendMessage(ChatColor.GREEN + "/ps-sign");
        player.sendMessage(ChatColor.GREEN + "Desc: Tells you how to use the signs");
        player.sendMessage(ChatColor.DARK_BLUE + "Version 1.1 This version was uploaded on 5/9/2013 check for updates on 5/30/2013");
        return true;
      }
    }
    else if ((cmd.getName().equalsIgnoreCase("ps-sign")) && 
      (sender instanceof Player)) {
      Player player = (Player)sender;
      if ((player.hasPermission("proserver.help")) && 
        (player.getItemInHand() != null) && 
        (args.length == 0)) {
        player.sendMessage(ChatColor.GREEN + "Sign Design:");
        player.sendMessage(ChatColor.GREEN + "Line one: [Server] My example will be on doing the command /time add 100");
        player.sendMessage(ChatColor.GREEN + "Line two: (comand you want) The second line would be time");
        player.sendMessage(ChatColor.GREEN + "Line three: (Other part of the command) The third line would be add ");
        player.sendMessage(ChatColor.GREEN + "Line Four: (Any other parts of the command.) The fourth line would be 100");
        player.sendMessage(ChatColor.GREEN + "So the sign should look like this");
        player.sendMessage(ChatColor.GREEN + "[Server]");
        player.sendMessage(ChatColor.GREEN + "Time");
        player.sendMessage(ChatColor.GREEN + "add");
        player.sendMessage(ChatColor.GREEN + "100");
        player.sendMessage(ChatColor.GREEN + "Now when you right click it the server will run that command");
        player.sendMessage(ChatColor.GREEN + "If you dont have permission for that command you cant right click it");
        return true;
      }
    }
    else if ((cmd.getName().equalsIgnoreCase("psreset")) && 
      (sender instanceof Player)) {
      Player player = (Player)sender;
      if ((player.hasPermission("proserver.psreset")) && 
        (player.getItemInHand().getItemMeta() != null)) {
        if (args.length == 0) {
          ItemStack itemstack = player.getItemInHand();
          ItemMeta itemmeta = itemstack.getItemMeta();
          // Lore and name are cleared in two rounds on the same meta object, so the second
          // setItemMeta carries both null fields.
          itemmeta.setLore(null);
          itemstack.setItemMeta(itemmeta);
          player.setItemInHand(itemstack);
          itemmeta.setDisplayName(null);
          itemstack.setItemMeta(itemmeta);
          player.setItemInHand(itemstack);
          player.sendMessage(ChatColor.AQUA + "ProServer has reset the items name and lore!");
          return true;
        }if (args.length > 0) {
          sendError(player, sender);
        }
      }
    }
    return false;
  }

  /**
   * Replaces any existing lore with one line. onCommand checked the hand for item meta before this
   * call.
   */
  private void setLore(Player player, String[] args) {
    ItemStack itemstack = player.getItemInHand();
    ItemMeta itemmeta = itemstack.getItemMeta();
    List<String> list = new ArrayList<>();
    list.add(parseString(args));
    itemmeta.setLore(list);
    itemstack.setItemMeta(itemmeta);
    player.setItemInHand(itemstack);
    player.sendMessage(ChatColor.AQUA + "ProServer has changed the items lore!");
  }

  /**
   * Clears only the lore and keeps the display name, unlike the psreset branch.
   */
  private void resetLore(Player player) {
    ItemStack itemstack = player.getItemInHand();
    ItemMeta itemmeta = itemstack.getItemMeta();
    itemmeta.setLore(null);
    itemstack.setItemMeta(itemmeta);
    player.setItemInHand(itemstack);
    player.sendMessage(ChatColor.AQUA + "ProServer has reset the items lore!");
  }

  private void setName(Player player, String[] args) {
    ItemStack itemstack = player.getItemInHand();
    ItemMeta itemmeta = itemstack.getItemMeta();
    itemmeta.setDisplayName(parseString(args));
    itemstack.setItemMeta(itemmeta);
    player.setItemInHand(itemstack);
    player.sendMessage(ChatColor.AQUA + "ProServer has set the items name!");
  }

  /**
   * Sent to the sender, which in every caller is the same player.
   */
  private void sendError(Player player, CommandSender sender) {
    sender.sendMessage(ChatColor.DARK_RED + "Error: " + ChatColor.RED + "Either too few arguments or you have no item in your hand.");
  }
}

/*
 * Handles /psm, registered as its executor in onEnable. With no arguments it suggests /psm reload
 * to permitted senders; with exactly "reload" and proserver.psm.reload it reloads the config,
 * which Events reads on every event.
 */
package pro.server;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class starter
  implements CommandExecutor
{
  pro_2 plugin;

  public starter(pro_2 instance)
  {
    this.plugin = instance;
  }

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (cmd.getName().equalsIgnoreCase("psm"))
    {
      if (args.length == 0)
      {
        if (sender.hasPermission("proserver.psm")) {
          sender.sendMessage(ChatColor.RED + "try using the command /psm reload");
        }

        return true;

      }

      // Any other argument or a missing permission returns false, so the server shows the usage
      // text.
      if ((args.length == 1) && (args[0].equalsIgnoreCase("reload")) && 
        (sender.hasPermission("proserver.psm.reload"))) {
        this.plugin.reloadConfig();
        sender.sendMessage(ChatColor.GREEN + "[ProServer] The config file has been reloaded!");
        return true;
      }

    }

    return false;
  }
}

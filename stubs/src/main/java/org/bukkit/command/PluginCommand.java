// Bukkit API stand-in.
package org.bukkit.command;

public final class PluginCommand extends Command {
  private CommandExecutor executor;

  public PluginCommand(String name, String usage, CommandExecutor executor) {
    super(name, usage);
    this.executor = executor;
  }

  public void setExecutor(CommandExecutor executor) { this.executor = executor; }

  public boolean execute(CommandSender sender, String label, String[] args) {
    boolean done = executor.onCommand(sender, this, label, args);
    // Unlike Bukkit, <command> in the usage is not replaced.
    if (!done) sender.sendMessage(getUsage());
    return done;
  }
}
